/*
 * Fills the five view fields of MainScenicSpotAdapter.ViewHoloder from a row view when the holder
 * calls ButterKnife.bind, and clears them again in unbind.
 */
package com.lanvavan.xdy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class MainScenicSpotAdapter$ViewHoloder_ViewBinding implements Unbinder {
  private MainScenicSpotAdapter.ViewHoloder target;

  public MainScenicSpotAdapter$ViewHoloder_ViewBinding(MainScenicSpotAdapter.ViewHoloder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws while the holder
    // is being built, naming the field in the message.
    target.scenicImage = Utils.findRequiredViewAsType(source, R.id.scenicImage, "field 'scenicImage'", ImageView.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.lockImage, "field 'lockImage'", ImageView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.distanceText, "field 'distanceText'", TextView.class);
    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainScenicSpotAdapter.ViewHoloder target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that the check above trips on any later call.
    this.target = null;

    target.scenicImage = null;
    target.lockImage = null;
    target.distanceText = null;
    target.scenicSpotNameText = null;
    target.rootLayout = null;
  }
}
