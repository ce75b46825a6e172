/*
 * Connects SearchActivity's annotated fields to views under a root view and wires three clickable
 * views to onViewClicked. backImage, cleanButton and selectText each get a debouncing listener
 * that passes the clicked view on, so the activity can switch on its id. The one-argument
 * constructor uses the window's decor view as the root. unbind nulls every field, detaches the
 * three listeners, and throws IllegalStateException if it is called again.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind; a later call uses that to detect the repeat.
   */
  private SearchActivity target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view7f0a00ad;

  /**
   * Holds the clean button so unbind can remove its listener.
   */
  private View view7f0a00d9;

  /**
   * Holds the selectText view so unbind can remove its listener.
   */
  private View view7f0a02f0;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The back button is looked up once, typed for the field, and given the click listener.
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    view7f0a00ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can tell the three sources apart.
        target.onViewClicked(p0);
      }
    });
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.selectImage, "field 'selectImage'", ImageView.class);
    target.selectEdit = Utils.findRequiredViewAsType(source, R.id.selectEdit, "field 'selectEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cleanButton, "field 'cleanButton' and method 'onViewClicked'");
    target.cleanButton = Utils.castView(view, R.id.cleanButton, "field 'cleanButton'", ImageView.class);
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectText, "field 'selectText' and method 'onViewClicked'");
    target.selectText = Utils.castView(view, R.id.selectText, "field 'selectText'", TextView.class);
    view7f0a02f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound only as fields and get no listeners here.
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.selectLayout, "field 'selectLayout'", ConstraintLayout.class);
    target.jqTitle = Utils.findRequiredViewAsType(source, R.id.jqTitle, "field 'jqTitle'", TextView.class);
    target.jqRecyclerView = Utils.findRequiredViewAsType(source, R.id.jqRecyclerView, "field 'jqRecyclerView'", RecyclerView.class);
    target.jdTitle = Utils.findRequiredViewAsType(source, R.id.jdTitle, "field 'jdTitle'", TextView.class);
    target.jdRecyclerView = Utils.findRequiredViewAsType(source, R.id.jdRecyclerView, "field 'jdRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.selectImage = null;
    target.selectEdit = null;
    target.cleanButton = null;
    target.selectText = null;
    target.selectLayout = null;
    target.jqTitle = null;
    target.jqRecyclerView = null;
    target.jdTitle = null;
    target.jdRecyclerView = null;

    // All three listeners are detached after the fields are nulled.
    view7f0a00ad.setOnClickListener(null);
    view7f0a00ad = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
    view7f0a02f0.setOnClickListener(null);
    view7f0a02f0 = null;
  }
}
