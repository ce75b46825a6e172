/*
 * Binds the views of one order list row to the fields of an OrderBeanAdapter.ViewHoloder, and
 * clears them later. The constructor looks up each id in the row's root view and stores the result
 * in the matching holder field. unbind reverses this by nulling every field. Each binding is
 * one-shot: it is built once per holder, and unbind may be called at most once.
 */
package com.lanvavan.xdy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class OrderBeanAdapter$ViewHoloder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private OrderBeanAdapter.ViewHoloder target;

  public OrderBeanAdapter$ViewHoloder_ViewBinding(OrderBeanAdapter.ViewHoloder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view's class. A missing view, or one
    // of another class, throws IllegalStateException naming the field given in the quoted
    // description. So a layout change that drops or retypes a view fails here, when the holder is
    // created, rather than on first use.
    target.orderNumText = Utils.findRequiredViewAsType(source, R.id.orderNumText, "field 'orderNumText'", TextView.class);
    target.orderTypeText = Utils.findRequiredViewAsType(source, R.id.orderTypeText, "field 'orderTypeText'", TextView.class);
    // view1 and bottomView are plain View fields, so they use the untyped lookup, which has no
    // class check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.scenicSpotImage = Utils.findRequiredViewAsType(source, R.id.scenicSpotImage, "field 'scenicSpotImage'", ImageView.class);
    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.scenicSpotTypeText = Utils.findRequiredViewAsType(source, R.id.scenicSpotTypeText, "field 'scenicSpotTypeText'", TextView.class);
    target.headsetImage = Utils.findRequiredViewAsType(source, R.id.headsetImage, "field 'headsetImage'", ImageView.class);
    target.headsetText = Utils.findRequiredViewAsType(source, R.id.headsetText, "field 'headsetText'", TextView.class);
    target.headsetNumText = Utils.findRequiredViewAsType(source, R.id.headsetNumText, "field 'headsetNumText'", TextView.class);
    target.orderTypeImage = Utils.findRequiredViewAsType(source, R.id.orderTypeImage, "field 'orderTypeImage'", ImageView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.orderTimeText, "field 'orderTimeText'", TextView.class);
    target.orderPriceText = Utils.findRequiredViewAsType(source, R.id.orderPriceText, "field 'orderPriceText'", TextView.class);
    target.accountsPayableTitle = Utils.findRequiredViewAsType(source, R.id.accountsPayableTitle, "field 'accountsPayableTitle'", TextView.class);
    // Both buttons are bound as RelativeLayout, so the type check requires the layout to use that
    // class for these two ids.
    target.paymentButton = Utils.findRequiredViewAsType(source, R.id.paymentButton, "field 'paymentButton'", RelativeLayout.class);
    target.cancleOrderButton = Utils.findRequiredViewAsType(source, R.id.cancleOrderButton, "field 'cancleOrderButton'", RelativeLayout.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
  }

  @Override
  public void unbind() {
    OrderBeanAdapter.ViewHoloder target = this.target;
    // Guards against a second call: the first call nulls this.target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are cleared, so the binding no longer holds the holder either.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.orderNumText = null;
    target.orderTypeText = null;
    target.view1 = null;
    target.scenicSpotImage = null;
    target.scenicSpotNameText = null;
    target.scenicSpotTypeText = null;
    target.headsetImage = null;
    target.headsetText = null;
    target.headsetNumText = null;
    target.orderTypeImage = null;
    target.orderTimeText = null;
    target.orderPriceText = null;
    target.accountsPayableTitle = null;
    target.paymentButton = null;
    target.cancleOrderButton = null;
    target.bottomView = null;
  }
}
