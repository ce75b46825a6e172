/*
 * Binds the name text and the divider view of a scenic list row into a
 * ScenicSelectAdapter.ViewHoloder, and clears both on unbind. A lookup throws
 * IllegalStateException if an id is missing or has the wrong type. A second unbind throws because
 * target is already null.
 */
package com.lanvavan.xdy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class ScenicSelectAdapter$ViewHoloder_ViewBinding implements Unbinder {
  private ScenicSelectAdapter.ViewHoloder target;

  public ScenicSelectAdapter$ViewHoloder_ViewBinding(ScenicSelectAdapter.ViewHoloder target,
      View source) {
    this.target = target;

    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  public void unbind() {
    ScenicSelectAdapter.ViewHoloder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenicSpotNameText = null;
    target.view1 = null;
  }
}
