// Stand-in for the staggedrv waterfall-list module (not served here); it has no pull-to-refresh of its own.
package com.atech.staggedrv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggerdRecyclerView extends RecyclerView {

    public StaggerdRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableRefresh(boolean enable) {
    }

    public void link(StaggedAdapter adapter, int spanCount) {
        setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        setAdapter(adapter);
    }

    public void addDecoration(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }
}
