/*
 * Builds, in code, a centered progress spinner with a white message underneath on a translucent
 * black panel, themed by CustomerDialogTheme; setMessage changes the text after creation.
 */
package com.lanvavan.xdy.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvavan.xdy.R;

public class LoadingDialog extends Dialog {
    private TextView messageText;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomerDialogTheme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // ARGB: alpha 0xCC (about 80 % opaque) over black.
        layout.setBackgroundColor(0xCC000000);
        // 20 dp in pixels; at density 2.0 this is 20 * 2 + 0.5, truncated to 40 px.
        int padding = CommonUtils.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        layout.addView(messageText);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
