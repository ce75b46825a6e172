/*
 * Connects UpdateVersionActivity to its layout. The constructor finds twelve required views by id
 * and assigns them to the activity's fields. Clicks on closeButton and submitButton go through
 * debounced listeners to the shared onViewClicked(View), which branches on the view id. unbind
 * nulls those fields, removes both listeners, and can run only once.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class UpdateVersionActivity_ViewBinding implements Unbinder {
    private UpdateVersionActivity target;

    /**
     * The views that hold listeners, kept so unbind can clear them.
     */
    private View closeButtonView;
    private View submitButtonView;

    /**
     * Uses the window's decor view as the search root for every id.
     */
    public UpdateVersionActivity_ViewBinding(UpdateVersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdateVersionActivity_ViewBinding(final UpdateVersionActivity target, View source) {
        this.target = target;

        View view;
        // closeButton is found once as a View, and castView then checks that it is an ImageView
        // before the field is set.
        view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageView.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
        // submitButton is bound as a RelativeLayout to match the field type in the activity, so
        // changing the layout element's type means changing both.
        view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
        target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", RelativeLayout.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners pass the clicked view, so onViewClicked can choose between
                // closing and downloading.
                target.onViewClicked(p0);
            }
        });
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.yxzText = Utils.findRequiredViewAsType(source, R.id.yxzText, "field 'yxzText'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.zjText = Utils.findRequiredViewAsType(source, R.id.zjText, "field 'zjText'", TextView.class);
        target.percentageText = Utils.findRequiredViewAsType(source, R.id.percentageText, "field 'percentageText'", TextView.class);
        target.downLoadTextLayout = Utils.findRequiredViewAsType(source, R.id.downLoadTextLayout, "field 'downLoadTextLayout'", RelativeLayout.class);
        // The id is download_progress while the field is downloadProgress.
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UpdateVersionActivity target = this.target;
        // target is the only marker that binding is active; after the first unbind it is null, and
        // a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeButton = null;
        target.image1 = null;
        target.text5 = null;
        target.myRecyclerView = null;
        target.submitButton = null;
        target.text1 = null;
        target.yxzText = null;
        target.text2 = null;
        target.zjText = null;
        target.percentageText = null;
        target.downLoadTextLayout = null;
        target.downloadProgress = null;

        // Removing the listeners matters because each one captures target.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
