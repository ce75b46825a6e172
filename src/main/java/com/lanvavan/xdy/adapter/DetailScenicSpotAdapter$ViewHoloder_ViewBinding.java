/*
 * Wires the six view fields of DetailScenicSpotAdapter.ViewHoloder to views in a row and later
 * clears them. The constructor runs when the holder calls ButterKnife.bind and looks up each id
 * under source. unbind then drops every reference, and a second call throws.
 */
package com.lanvavan.xdy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class DetailScenicSpotAdapter$ViewHoloder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which marks the bindings as cleared.
   */
  private DetailScenicSpotAdapter.ViewHoloder target;

  public DetailScenicSpotAdapter$ViewHoloder_ViewBinding(DetailScenicSpotAdapter.ViewHoloder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing under source or the view
    // is of another class. A layout mismatch therefore fails while the holder is built, not later
    // as a null.
    target.scenicImage = Utils.findRequiredViewAsType(source, R.id.scenicImage, "field 'scenicImage'", ImageView.class);
    target.goneLayout = Utils.findRequiredViewAsType(source, R.id.goneLayout, "field 'goneLayout'", RelativeLayout.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.lockImage, "field 'lockImage'", ImageView.class);
    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.auditionImage = Utils.findRequiredViewAsType(source, R.id.auditionImage, "field 'auditionImage'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DetailScenicSpotAdapter.ViewHoloder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes any later unbind hit the check above
    // and throw.
    this.target = null;

    target.scenicImage = null;
    target.goneLayout = null;
    target.lockImage = null;
    target.scenicSpotNameText = null;
    target.auditionImage = null;
    target.rootLayout = null;
  }
}
