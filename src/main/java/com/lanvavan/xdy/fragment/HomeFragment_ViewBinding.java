/*
 * Binds a HomeFragment to the views of its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it onto the fragment. For ten of those
 * views it also installs a click listener that forwards the tapped view to the fragment's
 * onViewClicked, and it keeps each of them in its own field here. unbind may run only once after
 * construction: it nulls all twenty-six view fields on the fragment, then uses the kept references
 * to detach the ten listeners.
 */
package com.lanvavan.xdy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvavan.xdy.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; that null is what marks the
   * bindings as already cleared.
   */
  private HomeFragment target;

  /**
   * Holds the clickable locationImage view so unbind can still reach it after the fragment's field
   * is nulled; each view7f field below does the same for one other clickable view.
   */
  private View view7f080156;

  private View view7f080143;

  private View view7f08016a;

  private View view7f080129;

  private View view7f080135;

  private View view7f080134;

  private View view7f080082;

  private View view7f080086;

  private View view7f080138;

  private View view7f080053;

  /**
   * source is the root of the inflated layout; every lookup throws if its id is missing or the
   * view has the wrong type, and the quoted string names the field in that error.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first because that same object is both stored
    // here and given a listener; the cast for the fragment's field comes after.
    view = Utils.findRequiredView(source, R.id.locationImage, "field 'locationImage' and method 'onViewClicked'");
    target.locationImage = Utils.castView(view, R.id.locationImage, "field 'locationImage'", ImageView.class);
    view7f080156 = view;
    // The debouncing listener lets a quick double tap call doClick only once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every one of the ten listeners calls this same method, so onViewClicked must tell the
        // views apart by the one it is passed.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityNameText, "field 'cityNameText' and method 'onViewClicked'");
    target.cityNameText = Utils.castView(view, R.id.cityNameText, "field 'cityNameText'", TextView.class);
    view7f080143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // scanningButton and selectEdit are only assigned as fields; no click handling is attached to
    // them here.
    target.scanningButton = Utils.findRequiredViewAsType(source, R.id.scanningButton, "field 'scanningButton'", ImageView.class);
    target.selectEdit = Utils.findRequiredViewAsType(source, R.id.selectEdit, "field 'selectEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectImage, "field 'selectImage' and method 'onViewClicked'");
    target.selectImage = Utils.castView(view, R.id.selectImage, "field 'selectImage'", ImageView.class);
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.selectLayout, "field 'selectLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bannerImage, "field 'bannerImage' and method 'onViewClicked'");
    target.bannerImage = Utils.castView(view, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    view7f080129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bannerNameText = Utils.findRequiredViewAsType(source, R.id.bannerNameText, "field 'bannerNameText'", TextView.class);
    target.scenicSpotImage = Utils.findRequiredViewAsType(source, R.id.scenicSpotImage, "field 'scenicSpotImage'", ImageView.class);
    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.scenicSpotProgressText = Utils.findRequiredViewAsType(source, R.id.scenicSpotProgressText, "field 'scenicSpotProgressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.playButton, "field 'playButton' and method 'onViewClicked'");
    target.playButton = Utils.castView(view, R.id.playButton, "field 'playButton'", ImageView.class);
    view7f080135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playRadioLayout, "field 'playRadioLayout' and method 'onViewClicked'");
    target.playRadioLayout = Utils.castView(view, R.id.playRadioLayout, "field 'playRadioLayout'", ConstraintLayout.class);
    view7f080134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rqzgText, "field 'rqzgText' and method 'onViewClicked'");
    target.rqzgText = Utils.castView(view, R.id.rqzgText, "field 'rqzgText'", TextView.class);
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // view1 is kept as a plain View, so no cast or type check is done.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.jlzjText, "field 'jlzjText' and method 'onViewClicked'");
    target.jlzjText = Utils.castView(view, R.id.jlzjText, "field 'jlzjText'", TextView.class);
    view7f080086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.allScenicSpotLayout = Utils.findRequiredViewAsType(source, R.id.allScenicSpotLayout, "field 'allScenicSpotLayout'", ConstraintLayout.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.ablayout = Utils.findRequiredViewAsType(source, R.id.ablayout, "field 'ablayout'", AppBarLayout.class);
    target.auditionImage = Utils.findRequiredViewAsType(source, R.id.auditionImage, "field 'auditionImage'", ImageView.class);
    target.auditionRecyclerView = Utils.findRequiredViewAsType(source, R.id.auditionRecyclerView, "field 'auditionRecyclerView'", RecyclerView.class);
    target.allScenicImage = Utils.findRequiredViewAsType(source, R.id.allScenicImage, "field 'allScenicImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.selectToActivityLayout, "field 'selectToActivityLayout' and method 'onViewClicked'");
    target.selectToActivityLayout = Utils.castView(view, R.id.selectToActivityLayout, "field 'selectToActivityLayout'", LinearLayout.class);
    view7f080138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.auditionLayout = Utils.findRequiredViewAsType(source, R.id.auditionLayout, "field 'auditionLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.autoGuideImage, "field 'autoGuideImage' and method 'onViewClicked'");
    target.autoGuideImage = Utils.castView(view, R.id.autoGuideImage, "field 'autoGuideImage'", ImageView.class);
    view7f080053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // If any lookup above throws, the constructor stops there and the fragment keeps only the
    // fields assigned before the failure.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call to unbind, or a call after a failed constructor's object is discarded, fails
    // here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a step below throws, a later call still
    // sees the bindings as cleared.
    this.target = null;

    // Nulling the fields means the fragment no longer points at the destroyed view tree, so the
    // views can be collected while the fragment object lives on.
    target.locationImage = null;
    target.cityNameText = null;
    target.selectImage = null;
    target.selectEdit = null;
    target.scanningButton = null;
    target.selectLayout = null;
    target.bannerImage = null;
    target.bannerNameText = null;
    target.scenicSpotImage = null;
    target.scenicSpotNameText = null;
    target.scenicSpotProgressText = null;
    target.playButton = null;
    target.playRadioLayout = null;
    target.rqzgText = null;
    target.view1 = null;
    target.jlzjText = null;
    target.allScenicSpotLayout = null;
    target.myRecyclerView = null;
    target.ablayout = null;
    target.auditionImage = null;
    target.auditionRecyclerView = null;
    target.allScenicImage = null;
    target.selectToActivityLayout = null;
    target.auditionLayout = null;
    target.autoGuideImage = null;
    target.refreshLayout = null;

    // The listeners are removed through the references kept here, since the fragment's own fields
    // are already null. Each anonymous listener holds the fragment, so removing it also stops the
    // view from keeping the fragment alive.
    view7f080156.setOnClickListener(null);
    view7f080156 = null;
    view7f080143.setOnClickListener(null);
    view7f080143 = null;
    view7f08016a.setOnClickListener(null);
    view7f08016a = null;
    view7f080129.setOnClickListener(null);
    view7f080129 = null;
    view7f080135.setOnClickListener(null);
    view7f080135 = null;
    view7f080134.setOnClickListener(null);
    view7f080134 = null;
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f080086.setOnClickListener(null);
    view7f080086 = null;
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
    view7f080053.setOnClickListener(null);
    view7f080053 = null;
  }
}
