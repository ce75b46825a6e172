// Stand-in for TickView (not served here).
package com.github.chengang.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TickView extends View {
    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Flips the state and redraws at once, without the animated tick that the library's TickView
     * plays.
     */
    public void toggle() {
        checked = !checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStrokeWidth(r / 8);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? 0xFF4CAF50 : Color.LTGRAY);
        canvas.drawCircle(cx, cy, r - r / 8, paint);
        tick.reset();
        tick.moveTo(cx - r / 2, cy);
        tick.lineTo(cx - r / 8, cy + r / 3);
        tick.lineTo(cx + r / 2, cy - r / 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(checked ? Color.WHITE : Color.LTGRAY);
        canvas.drawPath(tick, paint);
    }
}
