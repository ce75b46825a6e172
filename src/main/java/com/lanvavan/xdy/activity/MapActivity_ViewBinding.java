/*
 * Connects a MapActivity to the views of its layout. The constructor looks up each id under a root
 * view, checks its type, and writes the result into the activity's fields, while clickable views
 * also get a listener that forwards to onViewClicked. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after nulling the activity's fields.
 * Construct it once after the layout is in place, and call unbind once.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lanvavan.xdy.R;

/**
 * Binds MapActivity's 21 view fields and sends clicks on nine of them to onViewClicked.
 */
public class MapActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private MapActivity target;

  /**
   * This field and the eight below hold the clickable views, so unbind can remove their listeners;
   * they match the nine views that get listeners in the constructor.
   */
  private View backButtonView;

  private View scanningButtonView;

  private View enlargeButtonView;

  private View narrowButtonView;

  private View locationLayoutView;

  private View playRadioLayoutView;

  private View iv_voice_announcementView;

  private View playButtonView;

  private View mapTipsButtonView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * or the required lookups fail.
   */
  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or present with a different view type, makes the lookup throw, so
   * the layout must contain every id bound here; source can be any view whose subtree holds them.
   */
  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // The text passed to the lookup only labels the error message; findRequiredView returns a
    // plain View, and castView then checks it against the field's declared type.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The anonymous listener captures the constructor's final target, not this.target, so it keeps
    // calling the activity until unbind removes it. The clicked view is passed on so onViewClicked
    // can tell the controls apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable use the one-step typed lookup and need no local reference.
    target.auditionImage = Utils.findRequiredViewAsType(source, R.id.auditionImage, "field 'auditionImage'", ImageView.class);
    target.mapSelectLayout = Utils.findRequiredViewAsType(source, R.id.mapSelectLayout, "field 'mapSelectLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.scanningButton, "field 'scanningButton' and method 'onViewClicked'");
    target.scanningButton = Utils.castView(view, R.id.scanningButton, "field 'scanningButton'", ImageView.class);
    scanningButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allUnlockngLayout = Utils.findRequiredViewAsType(source, R.id.allUnlockngLayout, "field 'allUnlockngLayout'", ConstraintLayout.class);
    target.topScenicNameText = Utils.findRequiredViewAsType(source, R.id.topScenicNameText, "field 'topScenicNameText'", TextView.class);
    // The map widget is bound like any other view; this binding only stores the reference.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.enlargeButton, "field 'enlargeButton' and method 'onViewClicked'");
    target.enlargeButton = Utils.castView(view, R.id.enlargeButton, "field 'enlargeButton'", RelativeLayout.class);
    enlargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.narrowButton, "field 'narrowButton' and method 'onViewClicked'");
    target.narrowButton = Utils.castView(view, R.id.narrowButton, "field 'narrowButton'", RelativeLayout.class);
    narrowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'onViewClicked'");
    target.locationLayout = Utils.castView(view, R.id.locationLayout, "field 'locationLayout'", ConstraintLayout.class);
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playRadioLayout, "field 'playRadioLayout' and method 'onViewClicked'");
    target.playRadioLayout = Utils.castView(view, R.id.playRadioLayout, "field 'playRadioLayout'", ConstraintLayout.class);
    playRadioLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name, underscores included, must match the activity's field exactly, since the
    // binding writes to it directly.
    view = Utils.findRequiredView(source, R.id.iv_voice_announcement, "field 'iv_voice_announcement' and method 'onViewClicked'");
    target.iv_voice_announcement = Utils.castView(view, R.id.iv_voice_announcement, "field 'iv_voice_announcement'", ImageView.class);
    iv_voice_announcementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scenicSpotImage = Utils.findRequiredViewAsType(source, R.id.scenicSpotImage, "field 'scenicSpotImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playButton, "field 'playButton' and method 'onViewClicked'");
    target.playButton = Utils.castView(view, R.id.playButton, "field 'playButton'", ImageView.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scenicSpotProgressText = Utils.findRequiredViewAsType(source, R.id.scenicSpotProgressText, "field 'scenicSpotProgressText'", TextView.class);
    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.autoGuideButton = Utils.findRequiredViewAsType(source, R.id.autoGuideButton, "field 'autoGuideButton'", Switch.class);
    target.autoGuideLayout = Utils.findRequiredViewAsType(source, R.id.autoGuideLayout, "field 'autoGuideLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.mapTipsButton, "field 'mapTipsButton' and method 'onViewClicked'");
    target.mapTipsButton = Utils.castView(view, R.id.mapTipsButton, "field 'mapTipsButton'", RelativeLayout.class);
    mapTipsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapTipsText = Utils.findRequiredViewAsType(source, R.id.mapTipsText, "field 'mapTipsText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and clearing this.target first lets the rest of the method work on the
    // activity while marking the binding as used, so a second call hits the guard.
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; each of the 21 fields
    // filled in the constructor is cleared here.
    target.backButton = null;
    target.auditionImage = null;
    target.mapSelectLayout = null;
    target.scanningButton = null;
    target.allUnlockngLayout = null;
    target.topScenicNameText = null;
    target.bmapView = null;
    target.enlargeButton = null;
    target.narrowButton = null;
    target.locationLayout = null;
    target.locationImage = null;
    target.playRadioLayout = null;
    target.iv_voice_announcement = null;
    target.scenicSpotImage = null;
    target.playButton = null;
    target.scenicSpotProgressText = null;
    target.scenicSpotNameText = null;
    target.autoGuideButton = null;
    target.autoGuideLayout = null;
    target.mapTipsButton = null;
    target.mapTipsText = null;

    // Removing each listener breaks the link from the view to the listener that holds the
    // activity; the view references are then dropped as well.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    scanningButtonView.setOnClickListener(null);
    scanningButtonView = null;
    enlargeButtonView.setOnClickListener(null);
    enlargeButtonView = null;
    narrowButtonView.setOnClickListener(null);
    narrowButtonView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    playRadioLayoutView.setOnClickListener(null);
    playRadioLayoutView = null;
    iv_voice_announcementView.setOnClickListener(null);
    iv_voice_announcementView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    mapTipsButtonView.setOnClickListener(null);
    mapTipsButtonView = null;
  }
}
