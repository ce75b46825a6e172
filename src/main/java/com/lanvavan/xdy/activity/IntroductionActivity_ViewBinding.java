/*
 * Binds IntroductionActivity's view fields to views found under a root view and routes clicks on
 * the back and player buttons to its onViewClicked. The constructor looks up each view by id,
 * checks its type and stores it in the target's field. It also keeps the two clickable views so
 * their listeners can be removed later. unbind reverses this: it nulls every field it set and
 * detaches both listeners, and it may run only once per binding.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity target;

  private View backImageButtonView;

  private View playerButtonView;

  @UiThread
  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    // Uses the activity window's decor view as the search root, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionActivity_ViewBinding(final IntroductionActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException naming this field and method if the
    // layout lacks the id, so a renamed or removed view fails at bind time rather than later as a
    // null field.
    view = Utils.findRequiredView(source, R.id.backImageButton, "field 'backImageButton' and method 'onViewClicked'");
    // castView fails the same way when the view is not an ImageView.
    target.backImageButton = Utils.castView(view, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
    // Kept only so unbind can detach the listener.
    backImageButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, then passes the view to onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    target.jjTitle = Utils.findRequiredViewAsType(source, R.id.jjTitle, "field 'jjTitle'", TextView.class);
    target.jjImage = Utils.findRequiredViewAsType(source, R.id.jjImage, "field 'jjImage'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.playerButton, "field 'playerButton' and method 'onViewClicked'");
    // playerButton is bound as a ConstraintLayout, matching the field type in the activity.
    target.playerButton = Utils.castView(view, R.id.playerButton, "field 'playerButton'", ConstraintLayout.class);
    playerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.jjText = Utils.findRequiredViewAsType(source, R.id.jjText, "field 'jjText'", TextView.class);
    target.mpTitle = Utils.findRequiredViewAsType(source, R.id.mpTitle, "field 'mpTitle'", TextView.class);
    target.mpImage = Utils.findRequiredViewAsType(source, R.id.mpImage, "field 'mpImage'", ImageView.class);
    target.mpText = Utils.findRequiredViewAsType(source, R.id.mpText, "field 'mpText'", TextView.class);
    target.kfsjTitle = Utils.findRequiredViewAsType(source, R.id.kfsjTitle, "field 'kfsjTitle'", TextView.class);
    target.kfsjImage = Utils.findRequiredViewAsType(source, R.id.kfsjImage, "field 'kfsjImage'", ImageView.class);
    target.kfsjText = Utils.findRequiredViewAsType(source, R.id.kfsjText, "field 'kfsjText'", TextView.class);
    target.jddzTitle = Utils.findRequiredViewAsType(source, R.id.jddzTitle, "field 'jddzTitle'", TextView.class);
    target.jddzImage = Utils.findRequiredViewAsType(source, R.id.jddzImage, "field 'jddzImage'", ImageView.class);
    target.jddzText = Utils.findRequiredViewAsType(source, R.id.jddzText, "field 'jddzText'", TextView.class);
    target.jtlxTitle = Utils.findRequiredViewAsType(source, R.id.jtlxTitle, "field 'jtlxTitle'", TextView.class);
    target.jtlxImage = Utils.findRequiredViewAsType(source, R.id.jtlxImage, "field 'jtlxImage'", ImageView.class);
    target.jtlxText = Utils.findRequiredViewAsType(source, R.id.jtlxText, "field 'jtlxText'", TextView.class);
    target.wxtsTitle = Utils.findRequiredViewAsType(source, R.id.wxtsTitle, "field 'wxtsTitle'", TextView.class);
    target.wxtsImage = Utils.findRequiredViewAsType(source, R.id.wxtsImage, "field 'wxtsImage'", ImageView.class);
    target.wxtsText = Utils.findRequiredViewAsType(source, R.id.wxtsText, "field 'wxtsText'", TextView.class);
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target before nulling the field lets a second unbind be caught: the first call
    // clears this.target, so any later call throws IllegalStateException.
    IntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned so the activity no longer references the bound
    // views.
    target.backImageButton = null;
    target.titleName = null;
    target.titleLayout = null;
    target.bannerImage = null;
    target.jjTitle = null;
    target.jjImage = null;
    target.image1 = null;
    target.timeText = null;
    target.playerButton = null;
    target.jjText = null;
    target.mpTitle = null;
    target.mpImage = null;
    target.mpText = null;
    target.kfsjTitle = null;
    target.kfsjImage = null;
    target.kfsjText = null;
    target.jddzTitle = null;
    target.jddzImage = null;
    target.jddzText = null;
    target.jtlxTitle = null;
    target.jtlxImage = null;
    target.jtlxText = null;
    target.wxtsTitle = null;
    target.wxtsImage = null;
    target.wxtsText = null;
    target.scrollable = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity;
    // the saved views are then cleared.
    backImageButtonView.setOnClickListener(null);
    backImageButtonView = null;
    playerButtonView.setOnClickListener(null);
    playerButtonView = null;
  }
}
