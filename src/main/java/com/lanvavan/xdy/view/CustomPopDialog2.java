/*
 * Shows a bitmap with a caption below it in a plain white dialog with no title. The layout is
 * built entirely in code by the nested Builder: set the image and text, then call create, and show
 * the result.
 */
package com.lanvavan.xdy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavan.xdy.utils.CommonUtils;

/**
 * 二维码弹窗：二维码图片及其下方的文字
 */
public class CustomPopDialog2 extends Dialog {

    public CustomPopDialog2(Context context) {
        super(context);
    }

    /**
     * Holds the image and text until create; setters return the builder so calls can be chained.
     */
    public static class Builder {
        private Context context;
        private Bitmap image;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Every call builds a new dialog and layout from the current values.
         */
        public CustomPopDialog2 create() {
            CustomPopDialog2 dialog = new CustomPopDialog2(context);
            // Must come before setContentView, since window features cannot change once content is
            // set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 20 dp of padding, turned into pixels for the current density.
            int padding = CommonUtils.dip2px(context, 20);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(Color.WHITE);
            layout.setPadding(padding, padding, padding, padding);
            ImageView imageView = new ImageView(context);
            // A null image leaves the square blank, but it still takes up its space.
            imageView.setImageBitmap(image);
            // A fixed 240 dp square, whatever the bitmap's own size.
            int size = CommonUtils.dip2px(context, 240);
            layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.BLACK);
            // The size is in scaled pixels, so it follows the user's font size setting.
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
            // Content is set here, so later changes to the builder do not affect this dialog.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
