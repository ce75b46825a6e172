/*
 * Shows a list as a row of inflated item views in a horizontal scroll view with its scroll bar
 * hidden. setAdapter reads the adapter's data once, inflates its item layout for each entry, and
 * has the adapter bind each one. Each item reports its position to the click listener.
 */
package com.lanvavan.xdy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 横向滑动的一行条目
 */
public class HorizontalGridView extends HorizontalScrollView {
    /**
     * HorizontalScrollView accepts only one direct child, so every item goes into this row
     * instead.
     */
    private LinearLayout container;
    /**
     * Called directly on every item tap, so it has to be set before any item is clicked.
     */
    private OnClickItemListener onClickItemListener;

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public <T> void setAdapter(Adapter<T> adapter) {
        // Clears the old items, so each call replaces the row rather than adding to it.
        container.removeAllViews();
        for (int i = 0; i < adapter.data.size(); i++) {
            // A copy of i for the click listener to capture, so each item reports its own index.
            final int position = i;
            // The container is passed so the item's layout params resolve, and false because
            // addView attaches it below.
            View itemView = LayoutInflater.from(getContext()).inflate(adapter.onBindItemLayout(), container, false);
            // The type argument is always 0 here.
            adapter.onBindViewHolder(new ViewHolder(itemView), adapter.data.get(i), 0, i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemListener.onClickItemListener(position);
                }
            });
            container.addView(itemView);
        }
    }

    public interface OnClickItemListener {
        void onClickItemListener(int position);
    }

    public static abstract class Adapter<T> {
        /**
         * Read only when setAdapter runs; later changes to the list show only after setAdapter is
         * called again.
         */
        private List<T> data;

        public Adapter(List<T> data) {
            this.data = data;
        }

        public abstract int onBindItemLayout();

        public abstract void onBindViewHolder(ViewHolder holder, T item, int type, int position);
    }

    public static class ViewHolder {
        public View itemView;

        /**
         * Wraps the inflated item view so the adapter can look up its children while binding.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
