/*
 * Draws four bars whose heights follow a sine wave. Each draw moves the phase one step and
 * schedules the next frame, so it animates for as long as the view is drawn.
 */
package com.lanvavan.xdy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvavan.xdy.R;

/**
 * 播放中的音频波形动画
 */
public class AudioWaveView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.xdy_blue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = 4;
        // The width is split into 7 equal slots, and the bars fill the even ones: width 70 gives
        // bars 10 px wide at 0, 20, 40 and 60.
        float barWidth = getWidth() / (count * 2f - 1);
        for (int i = 0; i < count; i++) {
            // Height runs from 30 % to 100 % of the view; each bar is 3 steps ahead of the one
            // before it, so the bars move out of phase.
            float barHeight = getHeight() * (0.3f + 0.7f * Math.abs((float) Math.sin((step + i * 3) * 0.3)));
            canvas.drawRect(i * 2 * barWidth, getHeight() - barHeight, i * 2 * barWidth + barWidth, getHeight(), paint);
        }
        step++;
        // Asks for a redraw every 100 ms, which keeps the animation running.
        postInvalidateDelayed(100);
    }
}
