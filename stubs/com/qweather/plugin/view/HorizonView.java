// Stand-in for the QWeather plugin (not served here): shows the configured city; it fetches no weather, so no temperature or icon.
package com.qweather.plugin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HorizonView extends LinearLayout {
    private final TextView cityText;

    public HorizonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cityText = new TextView(context);
    }

    public void setDefaultBack(boolean defaultBack) {
        setBackgroundColor(defaultBack ? 0x33000000 : Color.TRANSPARENT);
    }

    public void setStroke(int width, int color, int radius, int backColor) {
        GradientDrawable background = new GradientDrawable();
        background.setStroke(width, color);
        background.setCornerRadius(radius);
        background.setColor(backColor);
        setBackground(background);
    }

    /**
     * This only styles the city label that show() fills, whereas the plugin adds a temperature
     * text here, which this stub never shows.
     */
    public void addTemp(int textSize, int textColor) {
        cityText.setTextSize(textSize);
        cityText.setTextColor(textColor);
    }

    public void addWeatherIcon(int iconSize) {
    }

    public void setViewGravity(String gravity) {
        setGravity(Gravity.CENTER_VERTICAL | ("left".equals(gravity) ? Gravity.START : "right".equals(gravity) ? Gravity.END : Gravity.CENTER_HORIZONTAL));
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void show() {
        removeAllViews();
        cityText.setText(QWeatherConfig.location);
        addView(cityText);
    }
}
