/*
 * Connects PaymentActivity's fields to views in its layout and sends clicks on the back button,
 * both radio buttons, both payment rows and the submit button to its onViewClicked method. The
 * constructor resolves every id in the given root and casts each view to the field's type. The six
 * clickable views are also held in this object's fields so their listeners can be removed later.
 * unbind reverses everything once, nulling the activity's view fields and detaching the listeners;
 * calling it again throws.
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

public class PaymentActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; non-null from construction until unbind, which treats null as already
     * unbound.
     */
    private PaymentActivity target;

    /**
     * Kept only so unbind can detach the click listeners, each of which holds a reference to the
     * activity.
     */
    private View backImageButtonView;
    private View zfbRadioButtonView;
    private View wxRadioButtonView;
    private View submitButtonView;
    private View zfbLayoutView;
    private View wxLayoutView;

    public PaymentActivity_ViewBinding(PaymentActivity target) {
        // Looks views up under the window's decor view, so the content view must already be set or
        // the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id or a view that fails the cast throws
     * IllegalStateException, so a layout used with this activity needs all of these ids.
     */
    public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
        this.target = target;

        View view;
        // A clickable view is fetched once untyped, then cast for the field, and the untyped
        // reference is stored for unbinding.
        view = Utils.findRequiredView(source, R.id.backImageButton, "field 'backImageButton' and method 'onViewClicked'");
        target.backImageButton = Utils.castView(view, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
        backImageButtonView = view;
        // Each debouncing listener forwards the clicked view to the same target.onViewClicked,
        // which receives the view to tell the six sources apart; the listener suppresses rapid
        // repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
        target.iv_feature = Utils.findRequiredViewAsType(source, R.id.iv_feature, "field 'iv_feature'", ConstraintLayout.class);
        target.scenicSpotImage = Utils.findRequiredViewAsType(source, R.id.scenicSpotImage, "field 'scenicSpotImage'", ImageView.class);
        target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
        target.scenicSpotTypeText = Utils.findRequiredViewAsType(source, R.id.scenicSpotTypeText, "field 'scenicSpotTypeText'", TextView.class);
        target.scenicSpotDetailText = Utils.findRequiredViewAsType(source, R.id.scenicSpotDetailText, "field 'scenicSpotDetailText'", TextView.class);
        target.headsetImage = Utils.findRequiredViewAsType(source, R.id.headsetImage, "field 'headsetImage'", ImageView.class);
        // Lookups go by id, not field name: tvTop reads tv_paomadeng, and ivadd, rlFeature and
        // tvNum also read ids spelled differently. Renaming a field therefore needs no layout
        // change, but renaming an id does.
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_paomadeng, "field 'tvTop'", TextView.class);
        target.headsetNameText = Utils.findRequiredViewAsType(source, R.id.headsetNameText, "field 'headsetNameText'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.headsetNumText = Utils.findRequiredViewAsType(source, R.id.headsetNumText, "field 'headsetNumText'", TextView.class);
        target.headsetTipsText = Utils.findRequiredViewAsType(source, R.id.headsetTipsText, "field 'headsetTipsText'", TextView.class);
        target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
        target.earphoneDistanceText = Utils.findRequiredViewAsType(source, R.id.earphoneDistanceText, "field 'earphoneDistanceText'", TextView.class);
        target.headsetLayout = Utils.findRequiredViewAsType(source, R.id.headsetLayout, "field 'headsetLayout'", ConstraintLayout.class);
        // view1, view2 and view3 are fetched without a cast, so any View class in the layout
        // satisfies them.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.accountsPayableText = Utils.findRequiredViewAsType(source, R.id.accountsPayableText, "field 'accountsPayableText'", TextView.class);
        target.accountsPayableTitle = Utils.findRequiredViewAsType(source, R.id.accountsPayableTitle, "field 'accountsPayableTitle'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
        target.priceTitle = Utils.findRequiredViewAsType(source, R.id.priceTitle, "field 'priceTitle'", TextView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.zfbImage = Utils.findRequiredViewAsType(source, R.id.zfbImage, "field 'zfbImage'", ImageView.class);
        target.zfbTitle = Utils.findRequiredViewAsType(source, R.id.zfbTitle, "field 'zfbTitle'", TextView.class);
        target.zfbTips = Utils.findRequiredViewAsType(source, R.id.zfbTips, "field 'zfbTips'", TextView.class);
        // The radio buttons get click listeners, not checked-change listeners, so onViewClicked
        // sees user taps but not programmatic check changes.
        view = Utils.findRequiredView(source, R.id.zfbRadioButton, "field 'zfbRadioButton' and method 'onViewClicked'");
        target.zfbRadioButton = Utils.castView(view, R.id.zfbRadioButton, "field 'zfbRadioButton'", RadioButton.class);
        zfbRadioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.wxImage = Utils.findRequiredViewAsType(source, R.id.wxImage, "field 'wxImage'", ImageView.class);
        target.wxTitle = Utils.findRequiredViewAsType(source, R.id.wxTitle, "field 'wxTitle'", TextView.class);
        target.wxTips = Utils.findRequiredViewAsType(source, R.id.wxTips, "field 'wxTips'", TextView.class);
        target.tv_price_detail = Utils.findRequiredViewAsType(source, R.id.tv_price_detail, "field 'tv_price_detail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wxRadioButton, "field 'wxRadioButton' and method 'onViewClicked'");
        target.wxRadioButton = Utils.castView(view, R.id.wxRadioButton, "field 'wxRadioButton'", RadioButton.class);
        wxRadioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.paymentLayout, "field 'paymentLayout'", ConstraintLayout.class);
        target.qrzfText = Utils.findRequiredViewAsType(source, R.id.qrzfText, "field 'qrzfText'", TextView.class);
        target.ivadd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivadd'", ImageView.class);
        // submitButton is cast to RelativeLayout, so the layout must use that class or a subclass
        // for this id, or the cast throws.
        view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
        target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", RelativeLayout.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The payment rows and their radio buttons are separate click targets, each wired to the
        // same handler.
        view = Utils.findRequiredView(source, R.id.zfbLayout, "field 'zfbLayout' and method 'onViewClicked'");
        target.zfbLayout = Utils.castView(view, R.id.zfbLayout, "field 'zfbLayout'", ConstraintLayout.class);
        zfbLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.chioce = Utils.findRequiredViewAsType(source, R.id.chioce, "field 'chioce'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.wxLayout, "field 'wxLayout' and method 'onViewClicked'");
        target.wxLayout = Utils.castView(view, R.id.wxLayout, "field 'wxLayout'", ConstraintLayout.class);
        wxLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields bound without a listener, like these tip texts, are only assigned; unbind resets
        // them but has nothing to detach.
        target.tipsTextOhterScenicSpot = Utils.findRequiredViewAsType(source, R.id.tipsTextOhterScenicSpot, "field 'tipsTextOhterScenicSpot'", TextView.class);
        target.tipsTextOhter = Utils.findRequiredViewAsType(source, R.id.tipsTextOhter, "field 'tipsTextOhter'", TextView.class);
        target.rlFeature = Utils.findRequiredViewAsType(source, R.id.rl_feature, "field 'rlFeature'", RecyclerView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // rl_date and rlFeature are RecyclerViews; this binding only assigns them and sets no
        // adapter or layout manager.
        target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaymentActivity target = this.target;
        // Throws if unbind already ran, since target is then null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the resets below, so even if one of them fails, a repeat call
        // still throws instead of running twice.
        this.target = null;

        // Each field assigned in the constructor is reset here, so reading any of them after
        // unbind gives null; a field newly bound above needs a matching line here.
        target.backImageButton = null;
        target.titleName = null;
        target.titleLayout = null;
        target.iv_feature = null;
        target.scenicSpotImage = null;
        target.scenicSpotNameText = null;
        target.scenicSpotTypeText = null;
        target.scenicSpotDetailText = null;
        target.headsetImage = null;
        target.tvTop = null;
        target.headsetNameText = null;
        target.tv_total_price = null;
        target.headsetNumText = null;
        target.headsetTipsText = null;
        target.locationImage = null;
        target.earphoneDistanceText = null;
        target.headsetLayout = null;
        target.view1 = null;
        target.accountsPayableText = null;
        target.accountsPayableTitle = null;
        target.priceText = null;
        target.priceTitle = null;
        target.topLayout = null;
        target.titleText = null;
        target.view2 = null;
        target.zfbImage = null;
        target.zfbTitle = null;
        target.zfbTips = null;
        target.zfbRadioButton = null;
        target.view3 = null;
        target.wxImage = null;
        target.wxTitle = null;
        target.wxTips = null;
        target.tv_price_detail = null;
        target.wxRadioButton = null;
        target.paymentLayout = null;
        target.qrzfText = null;
        target.ivadd = null;
        target.submitButton = null;
        target.zfbLayout = null;
        target.chioce = null;
        target.wxLayout = null;
        target.tipsTextOhterScenicSpot = null;
        target.tipsTextOhter = null;
        target.rlFeature = null;
        target.tvNum = null;
        target.rl_date = null;

        // The listeners capture the activity, so detaching them removes that reference from the
        // views before the held view fields are dropped.
        backImageButtonView.setOnClickListener(null);
        backImageButtonView = null;
        zfbRadioButtonView.setOnClickListener(null);
        zfbRadioButtonView = null;
        wxRadioButtonView.setOnClickListener(null);
        wxRadioButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        zfbLayoutView.setOnClickListener(null);
        zfbLayoutView = null;
        wxLayoutView.setOnClickListener(null);
        wxLayoutView = null;
    }
}
