/*
 * Connects ScenicSelectActivity's annotated fields to views under a root view and routes
 * closeButton clicks to onViewClicked through a debouncing listener. The one-argument constructor
 * uses the window's decor view as that root. unbind nulls the fields and detaches the listener,
 * and throws IllegalStateException if it is called a second time.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class ScenicSelectActivity_ViewBinding implements Unbinder {
  private ScenicSelectActivity target;

  /**
   * Keeps the close button so unbind can remove its click listener after the activity field is
   * cleared.
   */
  private View view7f0a00de;

  public ScenicSelectActivity_ViewBinding(ScenicSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScenicSelectActivity_ViewBinding(final ScenicSelectActivity target, View source) {
    this.target = target;

    View view;
    target.auditionRecyclerView = Utils.findRequiredViewAsType(source, R.id.auditionRecyclerView, "field 'auditionRecyclerView'", RecyclerView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    // The close button is looked up once and used both for the typed field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageView.class);
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  public void unbind() {
    ScenicSelectActivity target = this.target;
    // target is nulled before the fields, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auditionRecyclerView = null;
    target.text1 = null;
    target.closeButton = null;
    target.view2 = null;

    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
  }
}
