/*
 * Looks up the six views of one order line row by id and stores them in the
 * MyRecycle2ViewAdapter.MyHolder fields, then clears them again on unbind. The constructor runs on
 * the UI thread with the row's root view, and Utils.findRequiredViewAsType throws when an id is
 * absent or holds another view type, naming the field in its message.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class OrderDetailActivity$MyRecycle2ViewAdapter$MyHolder_ViewBinding implements Unbinder {
  private OrderDetailActivity.MyRecycle2ViewAdapter.MyHolder target;

  @UiThread
  public OrderDetailActivity$MyRecycle2ViewAdapter$MyHolder_ViewBinding(OrderDetailActivity.MyRecycle2ViewAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.scenicSpotTypeText = Utils.findRequiredViewAsType(source, R.id.scenicSpotTypeText, "field 'scenicSpotTypeText'", TextView.class);
    target.scenicSpotDetailText = Utils.findRequiredViewAsType(source, R.id.scenicSpotDetailText, "field 'scenicSpotDetailText'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.secnic_price = Utils.findRequiredViewAsType(source, R.id.secnic_price, "field 'secnic_price'", TextView.class);
    target.scenicSpotImage = Utils.findRequiredViewAsType(source, R.id.scenicSpotImage, "field 'scenicSpotImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity.MyRecycle2ViewAdapter.MyHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenicSpotNameText = null;
    target.scenicSpotTypeText = null;
    target.scenicSpotDetailText = null;
    target.num = null;
    target.secnic_price = null;
    target.scenicSpotImage = null;
  }
}
