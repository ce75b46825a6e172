// Stand-in for MagicIndicator (not served here).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout mContainer;
    private final List<View> mTitles = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;
    private int mSelected;
    private float mLastOffsetSum;

    public CommonNavigator(Context context) {
        super(context);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Titles and indicator are built here at once, so setAdjustMode must come first; the library
     * builds them when the navigator joins its MagicIndicator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mContainer.removeAllViews();
        mTitles.clear();
        LinearLayout titleLayout = new LinearLayout(getContext());
        mContainer.addView(titleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleLayout.addView(title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTitles.add(title);
        }
        // A null indicator fails here, while the library's navigator works without one.
        mIndicator = adapter.getIndicator(getContext());
        mContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator.onPositionDataProvide(mTitles);
        onPageSelected(mSelected);
    }

    public void onPageSelected(int position) {
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position) {
                title.onEnter(i, count, 1f, position > mSelected);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, position > mSelected);
                title.onDeselected(i, count);
            }
        }
        mSelected = position;
        mIndicator.onPageScrolled(position, 0f);
        if (!mAdjustMode && position < count) {
            View title = mTitles.get(position);
            smoothScrollTo((int) (title.getLeft() + title.getWidth() / 2f - getWidth() * mScrollPivotX), 0);
        }
    }

    /**
     * The title bar scrolls only when a page is selected, not during a drag as in the library,
     * which follows touch by default.
     */
    public void onPageScrolled(int position, float positionOffset) {
        mIndicator.onPageScrolled(position, positionOffset);
        float offsetSum = position + positionOffset;
        boolean leftToRight = offsetSum > mLastOffsetSum;
        mLastOffsetSum = offsetSum;
        int count = mTitles.size();
        if (positionOffset == 0f || position + 1 >= count) {
            return;
        }
        IPagerTitleView current = (IPagerTitleView) mTitles.get(position);
        IPagerTitleView next = (IPagerTitleView) mTitles.get(position + 1);
        if (leftToRight) {
            current.onLeave(position, count, positionOffset, true);
            next.onEnter(position + 1, count, positionOffset, true);
        } else {
            next.onLeave(position + 1, count, 1f - positionOffset, false);
            current.onEnter(position, count, 1f - positionOffset, false);
        }
    }
}
