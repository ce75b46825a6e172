/*
 * Binds an OrderListActivity's back button, list and refresh layout by id, forwards back-button
 * clicks, and clears everything in unbind.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvavan.xdy.R;

/**
 * Binds OrderListActivity's three view fields; the back button calls onViewClicked().
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View backImageButtonView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Rooted at the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImageButton, "field 'backImageButton' and method 'onViewClicked'");
    target.backImageButton = Utils.castView(view, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
    backImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument because the activity's onViewClicked has no View
        // parameter, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    // The view is cast to SmartRefreshLayout, so the layout's refreshLayout element must be that
    // class or a subclass of it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // Throws on a second call, because this.target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageButton = null;
    target.myRecyclerView = null;
    target.refreshLayout = null;

    backImageButtonView.setOnClickListener(null);
    backImageButtonView = null;
  }
}
