/*
 * Connects the views of UserAccountActivity's window to that activity's fields and sends clicks on
 * six of them to the activity. The constructor looks up every view by id and assigns the results
 * straight into the target's fields. It also keeps its own reference to each clickable view and
 * attaches a debouncing listener that forwards to the single onViewClicked(View). Because all six
 * share that method, the activity has to tell them apart by view id. unbind() reverses the
 * constructor once, nulling the activity's fields and detaching every listener, and a second call
 * fails.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class UserAccountActivity_ViewBinding implements Unbinder {
  private UserAccountActivity target;

  /**
   * Each of these six fields keeps one clickable view so unbind() can remove its listener after
   * the activity's matching field has already been set to null.
   */
  private View view7f090067;

  private View view7f090326;

  private View view7f0901f5;

  private View view7f090082;

  private View view7f090319;

  private View view7f090094;

  public UserAccountActivity_ViewBinding(UserAccountActivity target) {
    // With no root view given, lookup starts at the window's decor view, so ids anywhere in the
    // activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public UserAccountActivity_ViewBinding(final UserAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, using the quoted description in its message,
    // when the id is missing from the layout; castView throws when the view found is not the
    // expected class.
    view = Utils.findRequiredView(source, R.id.backImageButton, "field 'backImageButton' and method 'onViewClicked'");
    target.backImageButton = Utils.castView(view, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
    view7f090067 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives while an earlier
    // debounced click is still being handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.userPhoneText = Utils.findRequiredViewAsType(source, R.id.userPhoneText, "field 'userPhoneText'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", ConstraintLayout.class);
    // The agreement and privacy-policy texts, the two binding buttons and the log-out button are
    // wired the same way as the back button, each into the same onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.userAgreementText, "field 'userAgreementText' and method 'onViewClicked'");
    target.userAgreementText = Utils.castView(view, R.id.userAgreementText, "field 'userAgreementText'", TextView.class);
    view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.privacyPolicyText, "field 'privacyPolicyText' and method 'onViewClicked'");
    target.privacyPolicyText = Utils.castView(view, R.id.privacyPolicyText, "field 'privacyPolicyText'", TextView.class);
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAgreementLayout = Utils.findRequiredViewAsType(source, R.id.userAgreementLayout, "field 'userAgreementLayout'", ConstraintLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.qqImage = Utils.findRequiredViewAsType(source, R.id.qqImage, "field 'qqImage'", ImageView.class);
    target.qqTypeImage = Utils.findRequiredViewAsType(source, R.id.qqTypeImage, "field 'qqTypeImage'", ImageView.class);
    target.qqTypeText = Utils.findRequiredViewAsType(source, R.id.qqTypeText, "field 'qqTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qqBindingButton, "field 'qqBindingButton' and method 'onViewClicked'");
    target.qqBindingButton = Utils.castView(view, R.id.qqBindingButton, "field 'qqBindingButton'", RelativeLayout.class);
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.wxImage = Utils.findRequiredViewAsType(source, R.id.wxImage, "field 'wxImage'", ImageView.class);
    target.wxTypeImage = Utils.findRequiredViewAsType(source, R.id.wxTypeImage, "field 'wxTypeImage'", ImageView.class);
    target.wxTypeText = Utils.findRequiredViewAsType(source, R.id.wxTypeText, "field 'wxTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wxBindingButton, "field 'wxBindingButton' and method 'onViewClicked'");
    target.wxBindingButton = Utils.castView(view, R.id.wxBindingButton, "field 'wxBindingButton'", RelativeLayout.class);
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.logOutButton, "field 'logOutButton' and method 'onViewClicked'");
    target.logOutButton = Utils.castView(view, R.id.logOutButton, "field 'logOutButton'", RelativeLayout.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local and nulling the field before any cleanup makes a repeated
    // unbind() throw instead of touching the activity again.
    UserAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backImageButton = null;
    target.titleName = null;
    target.titleLayout = null;
    target.view1 = null;
    target.userPhoneText = null;
    target.phoneLayout = null;
    target.userAgreementText = null;
    target.view2 = null;
    target.privacyPolicyText = null;
    target.userAgreementLayout = null;
    target.text1 = null;
    target.qqImage = null;
    target.qqTypeImage = null;
    target.qqTypeText = null;
    target.qqBindingButton = null;
    target.view3 = null;
    target.wxImage = null;
    target.wxTypeImage = null;
    target.wxTypeText = null;
    target.wxBindingButton = null;
    target.loginLayout = null;
    target.logOutButton = null;

    // Listeners are removed through the binding's own references because the activity's fields
    // were nulled just above.
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
  }
}
