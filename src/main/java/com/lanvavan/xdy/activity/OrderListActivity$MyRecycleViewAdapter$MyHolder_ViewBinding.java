/*
 * Connects the views of one order row to its holder for ButterKnife: the constructor looks up
 * eight ids in the row view, including the nested list and the two button containers, and unbind
 * clears them. The outer adapter's holder triggers this through ButterKnife.bind(this, itemView)
 * in its constructor, after which onBindViewHolder can use every field.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class OrderListActivity$MyRecycleViewAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder; it is set to null in unbind so that a second unbind throws
   * IllegalStateException instead of clearing the fields again.
   */
  private OrderListActivity.MyRecycleViewAdapter.MyHolder target;

  public OrderListActivity$MyRecycleViewAdapter$MyHolder_ViewBinding(
      OrderListActivity.MyRecycleViewAdapter.MyHolder target, View source) {
    this.target = target;

    target.rl_order_recycleview = Utils.findRequiredViewAsType(source, R.id.rl_order_recycleview, "field 'rl_order_recycleview'", RecyclerView.class);
    target.orderNumText = Utils.findRequiredViewAsType(source, R.id.orderNumText, "field 'orderNumText'", TextView.class);
    target.orderTypeText = Utils.findRequiredViewAsType(source, R.id.orderTypeText, "field 'orderTypeText'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.orderTimeText, "field 'orderTimeText'", TextView.class);
    // The cancel and pay controls are looked up as RelativeLayout, so the row layout must declare
    // them with that type or the lookup throws.
    target.cancleOrderButton = Utils.findRequiredViewAsType(source, R.id.cancleOrderButton, "field 'cancleOrderButton'", RelativeLayout.class);
    target.paymentButton = Utils.findRequiredViewAsType(source, R.id.paymentButton, "field 'paymentButton'", RelativeLayout.class);
    target.accountsPayableTitle = Utils.findRequiredViewAsType(source, R.id.accountsPayableTitle, "field 'accountsPayableTitle'", TextView.class);
    target.orderPriceText = Utils.findRequiredViewAsType(source, R.id.orderPriceText, "field 'orderPriceText'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListActivity.MyRecycleViewAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_order_recycleview = null;
    target.orderNumText = null;
    target.orderTypeText = null;
    target.orderTimeText = null;
    target.cancleOrderButton = null;
    target.paymentButton = null;
    target.accountsPayableTitle = null;
    target.orderPriceText = null;
  }
}
