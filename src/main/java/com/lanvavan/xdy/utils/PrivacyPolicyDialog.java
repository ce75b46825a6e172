/*
 * Presents a centred notice dialog, sized to 88% of the screen width. Its text asks the user to
 * read the user agreement and privacy policy, and says that tapping the acknowledgement button
 * counts as accepting every term. Views whose ids are passed in dismiss the dialog on tap and then
 * report the tap to the registered listener, which must be set before the first click. The context
 * has to be an Activity because onCreate casts it to read the display width.
 */
package com.lanvavan.xdy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvavan.xdy.R;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnCenterItemClickListener listener;
    private int layoutResID;  //布局文件id
    private int[] listenedItem; //监听的控件id
    TextView tipsText;

    public PrivacyPolicyDialog(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.dialogActivityNoEditTheme);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.88);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Each id must be present in layoutResID; a missing one makes findViewById return null and
        // the call throws.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("    欢迎您使用藏译通APP！在您使用藏译通APP前，请认真阅读并了解我们的《用户协议》和《隐私政策》各条款，包括但不限于："
                + "为了给您提供更优质的翻译服务，我们将会在经过明示授权的前提下，使用您的设备权限；为帮助我们提供个性化服务，我们会收集您的部分必要信息；未经您的同意，我们不会向第三方主动提供、分享您的信息。"
                + "\n    请认真阅读以上条款。点击“我知道了”我们将视为您已同意并接受全部条款。");

        // The layout must contain a view with id tipsText, or setText below throws.
        tipsText = findViewById(R.id.tipsText);
        tipsText.setText(builder);

        // LinkMovementMethod lets any clickable spans in the text receive taps instead of ignoring
        // them.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());




    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PrivacyPolicyDialog dialog, View view);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Called after dismiss, with the view the user tapped, so the caller can tell the buttons
        // apart.
        listener.OnCenterItemClick(this, v);
    }
}
