/*
 * Connects TestDistanceActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields and routes submit clicks to onViewClicked; unbind later
 * clears those fields and the listener.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class TestDistanceActivity_ViewBinding implements Unbinder {
  private TestDistanceActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View submitButtonView;

  /**
   * Searches from the window's decor view, so any id in the activity's layout can be found.
   */
  public TestDistanceActivity_ViewBinding(TestDistanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestDistanceActivity_ViewBinding(final TestDistanceActivity target, View source) {
    this.target = target;

    View view;
    target.backImageButton = Utils.findRequiredViewAsType(source, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
    target.distanceEdit = Utils.findRequiredViewAsType(source, R.id.distanceEdit, "field 'distanceEdit'", EditText.class);
    // The submit view is looked up once and used for both the field and the listener; castView
    // then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestDistanceActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageButton = null;
    target.text1 = null;
    target.titleLayout = null;
    target.distanceEdit = null;
    target.submitButton = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
