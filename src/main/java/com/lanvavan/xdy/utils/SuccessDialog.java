/*
 * Shows a message dialog with a tick that switches once, and closes itself 1.5 seconds after each
 * show. setMessage works before or after the view exists: the text is stored and applied in init
 * when the dialog is created, or set directly if the view is already there. An empty message
 * leaves the layout's own text.
 */
package com.lanvavan.xdy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.chengang.library.TickView;
import com.lanvavan.xdy.R;

public class SuccessDialog extends Dialog {

    private Context context;
    private TextView tvMsg;
    private String msg;
    TickView tickViewAccent;

    public SuccessDialog(Context context) {
        super(context, R.style.CustomerDialogTheme);
        this.context = context;
    }

    public void setMessage(String msg) {
        this.msg = msg;
        if (tvMsg != null && !TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.success_dialog_loading_layout, null);
        setContentView(view);
        tvMsg = view.findViewById(R.id.tv_msg);

        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
        }

        tickViewAccent=view.findViewById(R.id.tick_view_accent);
        tickViewAccent.setClickable(false);
        tickViewAccent.setEnabled(false);
        // Clicks are disabled first so a tap cannot toggle the tick back; toggle then switches it
        // once each time the dialog is created.
        tickViewAccent.toggle();

    }

    @Override
    public void dismiss() {
        // Skips closing when the Activity is finishing; context must be an Activity for this cast.
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // new Handler() binds to the calling thread's Looper, so show must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();//1.5秒后关闭
            }
        }, 1500);
    }
}
