/*
 * Connects the views of one inner order-item row to its holder for ButterKnife: the constructor
 * looks up six ids inside the row view and stores them in the holder's fields, and unbind clears
 * those fields. The holder's constructor triggers this through ButterKnife.bind(this, rootView),
 * which finds this class by the holder's binary name plus _ViewBinding.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class OrderListActivity$MyRecycle2ViewAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind relies on this to
   * detect a second call.
   */
  private OrderListActivity.MyRecycle2ViewAdapter.MyHolder target;

  public OrderListActivity$MyRecycle2ViewAdapter$MyHolder_ViewBinding(
      OrderListActivity.MyRecycle2ViewAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name is used in that error message.
    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.scenicSpotTypeText = Utils.findRequiredViewAsType(source, R.id.scenicSpotTypeText, "field 'scenicSpotTypeText'", TextView.class);
    target.scenicSpotDetailText = Utils.findRequiredViewAsType(source, R.id.scenicSpotDetailText, "field 'scenicSpotDetailText'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.secnic_price = Utils.findRequiredViewAsType(source, R.id.secnic_price, "field 'secnic_price'", TextView.class);
    target.scenicSpotImage = Utils.findRequiredViewAsType(source, R.id.scenicSpotImage, "field 'scenicSpotImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderListActivity.MyRecycle2ViewAdapter.MyHolder target = this.target;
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
