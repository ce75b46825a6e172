/*
 * Shows a centred dialog built from a layout resource id, sized in onCreate to 88% of the screen
 * width with content-wrapping height, and closable by tapping outside. Each view id passed in gets
 * this dialog as its click handler, so a tap closes the dialog first and then hands the dialog and
 * the tapped view to the registered listener. setIntegral writes text into the numberText view
 * with its trailing part enlarged, so it needs onCreate to have run first.
 */
package com.lanvavan.xdy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavan.xdy.R;

public class PayDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private OnCenterItemClickListener listener;
    private int layoutResID;  //布局文件id
    private int[] listenedItem; //监听的控件id
    TextView numberText;
    ImageView laungeTypeImage;
    /**
     * context must be an Activity, since onCreate casts it to read the display size.
     */
    public PayDialog(Context context, int layoutResID, int[] listenedItem ) {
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

        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a display 1080 pixels wide gives 1080 * 0.88 = 950.4, which is truncated to
        // 950.
        lp.width = (int) (d.getWidth() * 0.88);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Every id must exist in the inflated layout; findViewById returns null for a missing one
        // and the call on it throws.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
        numberText = findViewById(R.id.numberText);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PayDialog dialog, View view);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Runs after dismiss, so the listener sees the dialog already closing; the listener must
        // be set before any click.
        listener.OnCenterItemClick(this, v);
    }

    public void setIntegral(String text){
        SpannableStringBuilder integral =new SpannableStringBuilder(text);
        AbsoluteSizeSpan sizeSpan=new  AbsoluteSizeSpan(60);
        ACache cache = ACache.get(context);
        // Language type "2" enlarges the last nine characters and any other or absent value the
        // last two, so text needs at least that many characters or setSpan throws. For "12345"
        // with another type the span covers indices 3 to 5, the final "45", at 60 pixels.
        if(cache.getAsString("languageType")!=null&& cache.getAsString("languageType").equals("2")){
            integral.setSpan(sizeSpan,text.length()-9,text.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }else {
            integral.setSpan(sizeSpan,text.length()-2,text.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        }
        numberText.setText(integral);
    }
}
