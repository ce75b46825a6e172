/*
 * Slides a floating action button out below its CoordinatorLayout on positive consumed vertical
 * scroll and back to its resting place on negative scroll. onStartNestedScroll accepts only
 * vertical scrolls, so onNestedScroll runs for those alone. The constructor signature with Context
 * and AttributeSet lets the behavior be named from layout XML.
 */
package com.lanvavan.xdy.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NestedFABBehavior extends FloatingActionButton.Behavior {


    public NestedFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //向下滚动时隐藏fab，向上滚动时显示fab
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only consumed distance is checked; a zero value leaves the button where it is, and each
        // event starts a fresh animation from the current position.
        if (dyConsumed > 0) {
            animateOut(child);
        } else if (dyConsumed < 0) {
            animateIn(child);
        }
    }


    //动画：下降隐藏到底部
    private void animateOut(FloatingActionButton button) {
        // Casting assumes the button sits directly in a CoordinatorLayout; other layout params
        // would throw ClassCastException.
        int bottomMargin = ((CoordinatorLayout.LayoutParams) button.getLayoutParams()).bottomMargin;
        // Moving by height plus bottom margin puts it fully off the bottom: 56 px high with a 16
        // px margin gives 72 px.
        button.animate().translationY(button.getHeight() + bottomMargin).setInterpolator(new LinearInterpolator()).start();
    }

    //动画：上移到原始位置
    private void animateIn(FloatingActionButton button) {
        button.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
    }


    //只处理在垂直方向的滑动事件
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // Exact equality means a combined horizontal and vertical axis value returns false.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
