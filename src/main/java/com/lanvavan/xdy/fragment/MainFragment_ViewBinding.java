/*
 * Wires MainFragment's views from the inflated layout, looking up each field by id and checking
 * its type. Three of them, the location text, the search icon and the floating search button, also
 * get click listeners. All three listeners call the same target.onViewClicked with the tapped
 * view, so that method has to tell them apart by the view it receives. The three views are kept in
 * fields so that unbind can detach their listeners after clearing the target's fields, and unbind
 * may run only once.
 */
package com.lanvavan.xdy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qweather.plugin.view.HorizonView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.widgets.HorizontalGridView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Holds the location view so that unbind can remove its listener; the next two fields do the
   * same for the search icon and the floating button.
   */
  private View view2131165265;

  private View view2131165238;

  private View view2131165332;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.vp_oo, "field 'mContentVp'", ViewPager.class);
    target.hgv = Utils.findRequiredViewAsType(source, R.id.hgv, "field 'hgv'", HorizontalGridView.class);
    target.hgv2 = Utils.findRequiredViewAsType(source, R.id.hgv2, "field 'hgv2'", HorizontalGridView.class);
    // The view is fetched untyped first and then cast, so that the same reference can both be
    // given a listener and be kept for removing it.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view2131165265 = view;
    // DebouncingOnClickListener passes clicks on to doClick but ignores a click that arrives right
    // after another, so a quick double tap leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    view2131165238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.lay_rt2 = Utils.findRequiredViewAsType(source, R.id.lay_rt2, "field 'lay_rt2'", LinearLayout.class);
    target.ll_lay_rt1 = Utils.findRequiredViewAsType(source, R.id.ll_lay_rt1, "field 'll_lay_rt1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_search, "field 'floatingActionButton' and method 'onViewClicked'");
    target.floatingActionButton = Utils.castView(view, R.id.fab_search, "field 'floatingActionButton'", FloatingActionButton.class);
    view2131165332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.horizonView = Utils.findRequiredViewAsType(source, R.id.horizon_view, "field 'horizonView'", HorizonView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are cleared first, and the three click listeners are removed
    // after them.
    target.mContentVp = null;
    target.hgv = null;
    target.hgv2 = null;
    target.tvLocation = null;
    target.ivHeader = null;
    target.ivSearch = null;
    target.magicIndicator = null;
    target.lay_rt2 = null;
    target.ll_lay_rt1 = null;
    target.floatingActionButton = null;
    target.refreshLayout = null;
    target.horizonView = null;

    // Setting the listeners to null stops these views from calling back into a fragment whose
    // bindings are gone.
    view2131165265.setOnClickListener(null);
    view2131165265 = null;
    view2131165238.setOnClickListener(null);
    view2131165238 = null;
    view2131165332.setOnClickListener(null);
    view2131165332 = null;

    this.target = null;
  }
}
