/*
 * Binds the two TextViews and the LinearLayout of one activation row into
 * ShareStoreAdapter.MyHolder, then nulls them in unbind. The layout id ll_contaner feeds the
 * differently spelled field llContaner, so renaming either side needs the matching change here.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class OrderDetailActivity$ShareStoreAdapter$MyHolder_ViewBinding implements Unbinder {
  private OrderDetailActivity.ShareStoreAdapter.MyHolder target;

  @UiThread
  public OrderDetailActivity$ShareStoreAdapter$MyHolder_ViewBinding(OrderDetailActivity.ShareStoreAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
    target.llContaner = Utils.findRequiredViewAsType(source, R.id.ll_contaner, "field 'llContaner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity.ShareStoreAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_date_time = null;
    target.llContaner = null;
  }
}
