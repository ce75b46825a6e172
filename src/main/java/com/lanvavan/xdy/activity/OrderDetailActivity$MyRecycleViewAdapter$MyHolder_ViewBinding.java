/*
 * Binds the name and date-time TextViews of a receiver row into MyRecycleViewAdapter.MyHolder and
 * nulls them on unbind, which may run once because it clears target first and throws
 * IllegalStateException on a repeat call.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class OrderDetailActivity$MyRecycleViewAdapter$MyHolder_ViewBinding implements Unbinder {
  private OrderDetailActivity.MyRecycleViewAdapter.MyHolder target;

  @UiThread
  public OrderDetailActivity$MyRecycleViewAdapter$MyHolder_ViewBinding(OrderDetailActivity.MyRecycleViewAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the row lacks either id or the view there is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity.MyRecycleViewAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_date_time = null;
  }
}
