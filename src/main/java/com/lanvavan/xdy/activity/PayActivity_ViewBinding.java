/*
 * Binds PayActivity's layout views to its fields and sends clicks on six of them to its
 * onViewClicked method, then undoes both on request. The constructor finds each view by id in the
 * given root, casts it to the field's declared type and stores it on the activity. Clickable views
 * are also kept in this object's own fields so unbind can later detach their listeners. unbind may
 * run only once; after it, the activity's bound view fields are null.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set in the constructor and cleared by unbind, which treats null
     * here as a sign that it already ran.
     */
    private PayActivity target;

    /**
     * Views that received click listeners, held so unbind can remove those listeners; the activity
     * fields alone do not cover them, since the back button has no activity field.
     */
    private View zfbLayoutView;
    private View submitButtonView;
    private View wxLayoutView;
    private View zfbRadioButtonView;
    private View wxRadioButtonView;
    private View backImageButtonView;

    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id, or a view of the wrong class for the cast, throws
     * instead of leaving the field null, so the layout must contain every id used here.
     */
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
        View view;
        // A view that is both a field and a click target is found once, cast for the field, and
        // the untyped view is kept for the listener.
        view = Utils.findRequiredView(source, R.id.zfbLayout, "field 'zfbLayout' and method 'onViewClicked'");
        target.zfbLayout = Utils.castView(view, R.id.zfbLayout, "field 'zfbLayout'", ConstraintLayout.class);
        zfbLayoutView = view;
        // The debouncing listener suppresses rapid repeated clicks; every handler here passes the
        // clicked view to the same target.onViewClicked, so that method gets the view it needs to
        // tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
        target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", RelativeLayout.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxLayout, "field 'wxLayout' and method 'onViewClicked'");
        target.wxLayout = Utils.castView(view, R.id.wxLayout, "field 'wxLayout'", ConstraintLayout.class);
        wxLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields without a listener are only looked up and assigned, with nothing to detach later.
        target.rlFeature = Utils.findRequiredViewAsType(source, R.id.rl_feature, "field 'rlFeature'", RecyclerView.class);
        target.priceTitle = Utils.findRequiredViewAsType(source, R.id.priceTitle, "field 'priceTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.zfbRadioButton, "field 'zfbRadioButton' and method 'onViewClicked'");
        target.zfbRadioButton = Utils.castView(view, R.id.zfbRadioButton, "field 'zfbRadioButton'", RadioButton.class);
        zfbRadioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxRadioButton, "field 'wxRadioButton' and method 'onViewClicked'");
        target.wxRadioButton = Utils.castView(view, R.id.wxRadioButton, "field 'wxRadioButton'", RadioButton.class);
        wxRadioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
        target.iv_feature = Utils.findRequiredViewAsType(source, R.id.iv_feature, "field 'iv_feature'", ConstraintLayout.class);
        target.qrzfText = Utils.findRequiredViewAsType(source, R.id.qrzfText, "field 'qrzfText'", TextView.class);
        target.scenicSpotImage = Utils.findRequiredViewAsType(source, R.id.scenicSpotImage, "field 'scenicSpotImage'", ImageView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
        target.accountsPayableText = Utils.findRequiredViewAsType(source, R.id.accountsPayableText, "field 'accountsPayableText'", TextView.class);
        target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
        target.earphoneDistanceText = Utils.findRequiredViewAsType(source, R.id.earphoneDistanceText, "field 'earphoneDistanceText'", TextView.class);
        target.scenicSpotTypeText = Utils.findRequiredViewAsType(source, R.id.scenicSpotTypeText, "field 'scenicSpotTypeText'", TextView.class);
        target.headsetLayout = Utils.findRequiredViewAsType(source, R.id.headsetLayout, "field 'headsetLayout'", ConstraintLayout.class);
        target.scenicSpotDetailText = Utils.findRequiredViewAsType(source, R.id.scenicSpotDetailText, "field 'scenicSpotDetailText'", TextView.class);
        target.tipsTextOhterScenicSpot = Utils.findRequiredViewAsType(source, R.id.tipsTextOhterScenicSpot, "field 'tipsTextOhterScenicSpot'", TextView.class);
        target.headsetImage = Utils.findRequiredViewAsType(source, R.id.headsetImage, "field 'headsetImage'", ImageView.class);
        // The back button gets a click listener but no activity field; only backImageButtonView
        // keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.backImageButton, "method 'onViewClicked'");
        backImageButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field resets keeps the guard above working even if a later
        // step throws.
        this.target = null;

        // Each field assigned in the constructor is reset here, so code that reads these fields
        // after unbind sees null; a newly bound field needs a matching line.
        target.titleLayout = null;
        target.zfbLayout = null;
        target.submitButton = null;
        target.wxLayout = null;
        target.rlFeature = null;
        target.priceTitle = null;
        target.zfbRadioButton = null;
        target.wxRadioButton = null;
        target.topLayout = null;
        target.iv_feature = null;
        target.qrzfText = null;
        target.scenicSpotImage = null;
        target.priceText = null;
        target.accountsPayableText = null;
        target.scenicSpotNameText = null;
        target.earphoneDistanceText = null;
        target.scenicSpotTypeText = null;
        target.headsetLayout = null;
        target.scenicSpotDetailText = null;
        target.tipsTextOhterScenicSpot = null;
        target.headsetImage = null;

        // Each listener captures the activity, so removing it drops the reference from the view to
        // the activity; the held view fields are then nulled as well.
        zfbLayoutView.setOnClickListener(null);
        zfbLayoutView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        wxLayoutView.setOnClickListener(null);
        wxLayoutView = null;
        zfbRadioButtonView.setOnClickListener(null);
        zfbRadioButtonView = null;
        wxRadioButtonView.setOnClickListener(null);
        wxRadioButtonView = null;
        backImageButtonView.setOnClickListener(null);
        backImageButtonView = null;
    }
}
