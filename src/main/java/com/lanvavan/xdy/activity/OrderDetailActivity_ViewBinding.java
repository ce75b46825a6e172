/*
 * Binds an OrderDetailActivity to its layout: one constructor pass fills the activity's view
 * fields by id and attaches forwarding click listeners, and unbind reverses both. Only
 * backImageButton is both a field and a click target; five more ids are looked up only to attach
 * listeners, and they are kept in this object's fields, never in the activity. Every listener
 * calls the same onViewClicked with the tapped view.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

/**
 * Binds OrderDetailActivity's 25 view fields and sends clicks on six ids to onViewClicked.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is the guard against unbinding
   * twice.
   */
  private OrderDetailActivity target;

  /**
   * Holds the back button so its listener can be removed; the five fields after it hold views the
   * activity never sees, so this object is their only reference for cleanup.
   */
  private View backImageButtonView;

  private View cancleOrderButtonView;

  private View copyButtonView;

  private View paymentButtonView;

  private View scanningButtonView;

  private View scanningButton2View;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Convenience form rooted at the window's decor view; call it only after the content view is
    // set, so that all ids are present.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Found once, then both cast into the activity field and reused for the listener, so the
    // lookup is not repeated.
    view = Utils.findRequiredView(source, R.id.backImageButton, "field 'backImageButton' and method 'onViewClicked'");
    target.backImageButton = Utils.castView(view, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
    backImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These 24 views only fill fields: typed lookup, no listener, no local reference. A wrong type
    // in the layout, for example a TextView where a ConstraintLayout is expected, throws here.
    target.orderTypeImage = Utils.findRequiredViewAsType(source, R.id.orderTypeImage, "field 'orderTypeImage'", ImageView.class);
    target.orderTypeText = Utils.findRequiredViewAsType(source, R.id.orderTypeText, "field 'orderTypeText'", TextView.class);
    target.scanningLayout = Utils.findRequiredViewAsType(source, R.id.scanningLayout, "field 'scanningLayout'", ConstraintLayout.class);
    target.scanningLayout2 = Utils.findRequiredViewAsType(source, R.id.scanningLayout2, "field 'scanningLayout2'", ConstraintLayout.class);
    target.collectionTimeTitle = Utils.findRequiredViewAsType(source, R.id.collectionTimeTitle, "field 'collectionTimeTitle'", TextView.class);
    target.collectionTimeText = Utils.findRequiredViewAsType(source, R.id.collectionTimeText, "field 'collectionTimeText'", TextView.class);
    target.paymentMethodTitle = Utils.findRequiredViewAsType(source, R.id.paymentMethodTitle, "field 'paymentMethodTitle'", TextView.class);
    target.paymentMethodText = Utils.findRequiredViewAsType(source, R.id.paymentMethodText, "field 'paymentMethodText'", TextView.class);
    target.accountsPayableTitle = Utils.findRequiredViewAsType(source, R.id.accountsPayableTitle, "field 'accountsPayableTitle'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", ConstraintLayout.class);
    target.orderNumText = Utils.findRequiredViewAsType(source, R.id.orderNumText, "field 'orderNumText'", TextView.class);
    target.orderTimeText1 = Utils.findRequiredViewAsType(source, R.id.orderTimeText1, "field 'orderTimeText1'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.orderTimeText, "field 'orderTimeText'", TextView.class);
    target.orderPriceText = Utils.findRequiredViewAsType(source, R.id.orderPriceText, "field 'orderPriceText'", TextView.class);
    target.fenxiang = Utils.findRequiredViewAsType(source, R.id.fenxiang, "field 'fenxiang'", ConstraintLayout.class);
    target.countDownTextStart = Utils.findRequiredViewAsType(source, R.id.countDownTextStart, "field 'countDownTextStart'", TextView.class);
    target.countDownText = Utils.findRequiredViewAsType(source, R.id.countDownText, "field 'countDownText'", TextView.class);
    target.countDownTextEnd = Utils.findRequiredViewAsType(source, R.id.countDownTextEnd, "field 'countDownTextEnd'", TextView.class);
    // Three RecyclerViews are bound: this one, rl_order_lo and ll_right. This binding sets no
    // adapter or layout manager on them.
    target.rl_fenxiang = Utils.findRequiredViewAsType(source, R.id.rl_fenxiang, "field 'rl_fenxiang'", RecyclerView.class);
    target.orderTimeTitle1 = Utils.findRequiredViewAsType(source, R.id.orderTimeTitle1, "field 'orderTimeTitle1'", TextView.class);
    target.rl_order_lo = Utils.findRequiredViewAsType(source, R.id.rl_order_lo, "field 'rl_order_lo'", RecyclerView.class);
    target.linquren = Utils.findRequiredViewAsType(source, R.id.linquren, "field 'linquren'", ConstraintLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", RecyclerView.class);
    // The description names only the method because no field is written; the view is still
    // required, so a layout without cancleOrderButton fails here.
    view = Utils.findRequiredView(source, R.id.cancleOrderButton, "method 'onViewClicked'");
    cancleOrderButtonView = view;
    // Each forwarding listener passes the clicked view, so onViewClicked can tell cancel, copy,
    // payment and the two scanning ids apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyButton, "method 'onViewClicked'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentButton, "method 'onViewClicked'");
    paymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanningButton, "method 'onViewClicked'");
    scanningButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scanningButton2 is separate from scanningButton and needs its own id in the layout.
    view = Utils.findRequiredView(source, R.id.scanningButton2, "method 'onViewClicked'");
    scanningButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears this.target before touching the activity, so a second call throws
    // IllegalStateException instead of nulling the fields twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 25 activity fields are set to null, so the activity holds no view references after
    // unbind; activity code that reads them afterwards gets null.
    target.backImageButton = null;
    target.orderTypeImage = null;
    target.orderTypeText = null;
    target.scanningLayout = null;
    target.scanningLayout2 = null;
    target.collectionTimeTitle = null;
    target.collectionTimeText = null;
    target.paymentMethodTitle = null;
    target.paymentMethodText = null;
    target.accountsPayableTitle = null;
    target.priceText = null;
    target.bottomLayout = null;
    target.orderNumText = null;
    target.orderTimeText1 = null;
    target.orderTimeText = null;
    target.orderPriceText = null;
    target.fenxiang = null;
    target.countDownTextStart = null;
    target.countDownText = null;
    target.countDownTextEnd = null;
    target.rl_fenxiang = null;
    target.orderTimeTitle1 = null;
    target.rl_order_lo = null;
    target.linquren = null;
    target.ll_right = null;

    // Each of the six stored views loses its listener and is released; the listeners hold the
    // activity, so this ends each view's link to it.
    backImageButtonView.setOnClickListener(null);
    backImageButtonView = null;
    cancleOrderButtonView.setOnClickListener(null);
    cancleOrderButtonView = null;
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;
    scanningButtonView.setOnClickListener(null);
    scanningButtonView = null;
    scanningButton2View.setOnClickListener(null);
    scanningButton2View = null;
  }
}
