/*
 * Connects WebToastActivity's root layout, back button and title text to its fields, and forwards
 * back-button clicks to the activity. unbind() releases them once and detaches the click listener.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class WebToastActivity_ViewBinding implements Unbinder {
  private WebToastActivity target;

  private View view7f090067;

  public WebToastActivity_ViewBinding(WebToastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebToastActivity_ViewBinding(final WebToastActivity target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other activities, this one's handler takes no arguments, so the clicked view
        // is not passed on.
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    WebToastActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the fields makes any later unbind() call throw.
    this.target = null;

    target.rootLayout = null;
    target.backButton = null;
    target.titleText = null;

    // The listener is removed through the binding's own reference because the activity's
    // backButton field was already set to null.
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
  }
}
