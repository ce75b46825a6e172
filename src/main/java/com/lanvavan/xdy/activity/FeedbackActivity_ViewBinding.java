/*
 * Connects FeedbackActivity's layout views to its fields and sends clicks from nine views to its
 * onViewClicked: the back button, the seven evaluation rows and the submit button. Each clickable
 * view is looked up once, cast into its field and remembered in a matching ...ClickView field,
 * which unbind later uses to remove the listener. The constructor must run before the activity
 * touches any bound field. unbind may be called only once, after which every bound field is null.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a repeat call.
   */
  private FeedbackActivity target;

  /**
   * Holds the view whose listener unbind must clear; each of the nine ...ClickView fields pairs
   * with one clickable view.
   */
  private View backImageButtonClickView;

  private View layout1ClickView;

  private View layout2ClickView;

  private View layout3ClickView;

  private View layout4ClickView;

  private View layout5ClickView;

  private View layout6ClickView;

  private View layout7ClickView;

  private View submitButtonClickView;

  /**
   * Searches the whole window's decor view, so the activity's content view has to be set before
   * this runs.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id not found, or found with a different class, throws at once with the named field in the
   * message. A renamed or removed view in activity_feedback therefore fails here rather than as a
   * later null pointer.
   */
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImageButton, "field 'backImageButton' and method 'onViewClicked'");
    target.backImageButton = Utils.castView(view, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
    backImageButtonClickView = view;
    // Debouncing ignores clicks that come in too close together; each accepted click is passed on
    // with its view, so onViewClicked can switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
    // Each row's TextView is bound apart from the row, because the activity reads and recolors
    // textN while only the row layoutN receives the click.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onViewClicked'");
    target.layout1 = Utils.castView(view, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    layout1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onViewClicked'");
    target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    layout2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout3, "field 'layout3' and method 'onViewClicked'");
    target.layout3 = Utils.castView(view, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    layout3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout4, "field 'layout4' and method 'onViewClicked'");
    target.layout4 = Utils.castView(view, R.id.layout4, "field 'layout4'", RelativeLayout.class);
    layout4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout5, "field 'layout5' and method 'onViewClicked'");
    target.layout5 = Utils.castView(view, R.id.layout5, "field 'layout5'", RelativeLayout.class);
    layout5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout6, "field 'layout6' and method 'onViewClicked'");
    target.layout6 = Utils.castView(view, R.id.layout6, "field 'layout6'", RelativeLayout.class);
    layout6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'text7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout7, "field 'layout7' and method 'onViewClicked'");
    target.layout7 = Utils.castView(view, R.id.layout7, "field 'layout7'", RelativeLayout.class);
    layout7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit text is bound without a listener; the activity reads its content only when a
    // logged-in user submits.
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", RelativeLayout.class);
    submitButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind throw rather than
    // clear again.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; any later use of them in
    // the activity becomes a NullPointerException.
    target.backImageButton = null;
    target.titleName = null;
    target.titleLayout = null;
    target.text1 = null;
    target.layout1 = null;
    target.text2 = null;
    target.layout2 = null;
    target.text3 = null;
    target.layout3 = null;
    target.text4 = null;
    target.layout4 = null;
    target.text5 = null;
    target.layout5 = null;
    target.text6 = null;
    target.layout6 = null;
    target.text7 = null;
    target.layout7 = null;
    target.contentEditText = null;
    target.submitButton = null;
    target.scrollable = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable and from calling onViewClicked after unbind.
    backImageButtonClickView.setOnClickListener(null);
    backImageButtonClickView = null;
    layout1ClickView.setOnClickListener(null);
    layout1ClickView = null;
    layout2ClickView.setOnClickListener(null);
    layout2ClickView = null;
    layout3ClickView.setOnClickListener(null);
    layout3ClickView = null;
    layout4ClickView.setOnClickListener(null);
    layout4ClickView = null;
    layout5ClickView.setOnClickListener(null);
    layout5ClickView = null;
    layout6ClickView.setOnClickListener(null);
    layout6ClickView = null;
    layout7ClickView.setOnClickListener(null);
    layout7ClickView = null;
    submitButtonClickView.setOnClickListener(null);
    submitButtonClickView = null;
  }
}
