/*
 * Connects the five view fields of MainScenicSpotAuditionAdapter.ViewHoloder to views found under
 * a row view, and releases them in unbind. The constructor runs from ButterKnife.bind in the
 * holder.
 */
package com.lanvavan.xdy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class MainScenicSpotAuditionAdapter$ViewHoloder_ViewBinding implements Unbinder {
  private MainScenicSpotAuditionAdapter.ViewHoloder target;

  public MainScenicSpotAuditionAdapter$ViewHoloder_ViewBinding(
      MainScenicSpotAuditionAdapter.ViewHoloder target, View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is absent under source or the view
    // is not of the given class. A layout mismatch therefore fails as soon as the holder is
    // created.
    target.scenicImage = Utils.findRequiredViewAsType(source, R.id.scenicImage, "field 'scenicImage'", ImageView.class);
    target.auditionImage = Utils.findRequiredViewAsType(source, R.id.auditionImage, "field 'auditionImage'", ImageView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.distanceText, "field 'distanceText'", TextView.class);
    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainScenicSpotAuditionAdapter.ViewHoloder target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenicImage = null;
    target.auditionImage = null;
    target.distanceText = null;
    target.scenicSpotNameText = null;
    target.rootLayout = null;
  }
}
