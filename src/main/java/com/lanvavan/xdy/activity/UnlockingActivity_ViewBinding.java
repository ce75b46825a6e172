/*
 * Wires UnlockingActivity to its layout. The constructor looks up 29 required views by id and
 * assigns them to the activity's fields. It also attaches a debounced click listener to four of
 * them: closeButton, paymentLayout, paymentLayoutOther and paymentAloneLayoutOther. Each of these
 * calls the activity's single onViewClicked with the clicked view, so the activity can branch on
 * its id. unbind reverses all of this: it nulls the 29 fields, removes the four listeners, drops
 * its own references, and may run only once.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class UnlockingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private UnlockingActivity target;

    /**
     * The four views that were given click listeners, held only so unbind can remove those same
     * listeners.
     */
    private View closeButtonView;
    private View paymentLayoutView;
    private View paymentLayoutOtherView;
    private View paymentAloneLayoutOtherView;

    /**
     * Binds against the window's decor view, so every id in the activity's content is within
     * reach.
     */
    public UnlockingActivity_ViewBinding(UnlockingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call throws if its id is missing from the layout or the view has
     * a different type. A layout change that drops or retypes any of these ids therefore fails as
     * soon as binding runs.
     */
    public UnlockingActivity_ViewBinding(final UnlockingActivity target, View source) {
        this.target = target;

        View view;
        // The id rv_order_feature does not match the field name rlOrderFeature, so a rename has to
        // change both sides.
        target.rlOrderFeature = Utils.findRequiredViewAsType(source, R.id.rv_order_feature, "field 'rlOrderFeature'", RecyclerView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        // Clickable views use findRequiredView and then castView, so one lookup serves both the
        // field and the listener.
        view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageView.class);
        closeButtonView = view;
        // The debouncing listener filters out rapid repeat clicks before it calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets onViewClicked tell the four click sources apart by id.
                target.onViewClicked(p0);
            }
        });
        // Plain display views: they are bound to fields but get no listener.
        target.recommendImage = Utils.findRequiredViewAsType(source, R.id.recommendImage, "field 'recommendImage'", ImageView.class);
        target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
        target.scenicSpotDetailText = Utils.findRequiredViewAsType(source, R.id.scenicSpotDetailText, "field 'scenicSpotDetailText'", TextView.class);
        target.originalPriceText = Utils.findRequiredViewAsType(source, R.id.originalPriceText, "field 'originalPriceText'", TextView.class);
        target.concessionalRateText = Utils.findRequiredViewAsType(source, R.id.concessionalRateText, "field 'concessionalRateText'", TextView.class);
        // Second click source; its view is kept in paymentLayoutView so unbind can find it.
        view = Utils.findRequiredView(source, R.id.paymentLayout, "field 'paymentLayout' and method 'onViewClicked'");
        target.paymentLayout = Utils.castView(view, R.id.paymentLayout, "field 'paymentLayout'", RelativeLayout.class);
        paymentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.remarksText = Utils.findRequiredViewAsType(source, R.id.remarksText, "field 'remarksText'", TextView.class);
        target.originalPriceLayout = Utils.findRequiredViewAsType(source, R.id.originalPriceLayout, "field 'originalPriceLayout'", ConstraintLayout.class);
        target.recommendImageOther = Utils.findRequiredViewAsType(source, R.id.recommendImageOther, "field 'recommendImageOther'", ImageView.class);
        target.scenicSpotNameTextOther = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameTextOther, "field 'scenicSpotNameTextOther'", TextView.class);
        target.scenicSpotDetailTextOther = Utils.findRequiredViewAsType(source, R.id.scenicSpotDetailTextOther, "field 'scenicSpotDetailTextOther'", TextView.class);
        target.originalPriceTextOther = Utils.findRequiredViewAsType(source, R.id.originalPriceTextOther, "field 'originalPriceTextOther'", TextView.class);
        target.concessionalRateTextOther = Utils.findRequiredViewAsType(source, R.id.concessionalRateTextOther, "field 'concessionalRateTextOther'", TextView.class);
        // Third click source, also sent to onViewClicked with the view as its argument.
        view = Utils.findRequiredView(source, R.id.paymentLayoutOther, "field 'paymentLayoutOther' and method 'onViewClicked'");
        target.paymentLayoutOther = Utils.castView(view, R.id.paymentLayoutOther, "field 'paymentLayoutOther'", RelativeLayout.class);
        paymentLayoutOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.remarksTextOther = Utils.findRequiredViewAsType(source, R.id.remarksTextOther, "field 'remarksTextOther'", TextView.class);
        target.concessionalRateLayout = Utils.findRequiredViewAsType(source, R.id.concessionalRateLayout, "field 'concessionalRateLayout'", ConstraintLayout.class);
        target.aloneScenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.aloneScenicSpotNameText, "field 'aloneScenicSpotNameText'", TextView.class);
        target.explanationOfScenicSpotsText = Utils.findRequiredViewAsType(source, R.id.explanationOfScenicSpotsText, "field 'explanationOfScenicSpotsText'", TextView.class);
        target.concessionalRateAloneTextOther = Utils.findRequiredViewAsType(source, R.id.concessionalRateAloneTextOther, "field 'concessionalRateAloneTextOther'", TextView.class);
        // Fourth click source; its view is saved in paymentAloneLayoutOtherView.
        view = Utils.findRequiredView(source, R.id.paymentAloneLayoutOther, "field 'paymentAloneLayoutOther' and method 'onViewClicked'");
        target.paymentAloneLayoutOther = Utils.castView(view, R.id.paymentAloneLayoutOther, "field 'paymentAloneLayoutOther'", RelativeLayout.class);
        paymentAloneLayoutOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.remarksAloneTextOther = Utils.findRequiredViewAsType(source, R.id.remarksAloneTextOther, "field 'remarksAloneTextOther'", TextView.class);
        target.scenicSpotLayout = Utils.findRequiredViewAsType(source, R.id.scenicSpotLayout, "field 'scenicSpotLayout'", ConstraintLayout.class);
        // The field tvRecommend is bound to the id tv_tuijian; because the names differ, search by
        // the id when changing the layout.
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tvRecommend'", TextView.class);
        target.purchasedText = Utils.findRequiredViewAsType(source, R.id.purchasedText, "field 'purchasedText'", TextView.class);
        target.payText = Utils.findRequiredViewAsType(source, R.id.payText, "field 'payText'", TextView.class);
        target.scenicSpotButtonText = Utils.findRequiredViewAsType(source, R.id.scenicSpotButtonText, "field 'scenicSpotButtonText'", TextView.class);
    }

    @Override
    public void unbind() {
        UnlockingActivity target = this.target;
        // target also serves as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds any reference to the bound views.
        target.rlOrderFeature = null;
        target.titleText = null;
        target.closeButton = null;
        target.recommendImage = null;
        target.scenicSpotNameText = null;
        target.scenicSpotDetailText = null;
        target.originalPriceText = null;
        target.concessionalRateText = null;
        target.paymentLayout = null;
        target.remarksText = null;
        target.originalPriceLayout = null;
        target.recommendImageOther = null;
        target.scenicSpotNameTextOther = null;
        target.scenicSpotDetailTextOther = null;
        target.originalPriceTextOther = null;
        target.concessionalRateTextOther = null;
        target.paymentLayoutOther = null;
        target.remarksTextOther = null;
        target.concessionalRateLayout = null;
        target.aloneScenicSpotNameText = null;
        target.explanationOfScenicSpotsText = null;
        target.concessionalRateAloneTextOther = null;
        target.paymentAloneLayoutOther = null;
        target.remarksAloneTextOther = null;
        target.scenicSpotLayout = null;
        target.tvRecommend = null;
        target.purchasedText = null;
        target.payText = null;
        target.scenicSpotButtonText = null;

        // The listeners are removed too, because each anonymous listener captures target.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        paymentLayoutView.setOnClickListener(null);
        paymentLayoutView = null;
        paymentLayoutOtherView.setOnClickListener(null);
        paymentLayoutOtherView = null;
        paymentAloneLayoutOtherView.setOnClickListener(null);
        paymentAloneLayoutOtherView = null;
    }
}
