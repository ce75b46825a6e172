/*
 * Binds the single name TextView of a select_list_item row into a
 * SelectPortBeanAdapter.ViewHoloder, and nulls it on unbind. A missing or mistyped view throws
 * IllegalStateException at lookup. Calling unbind twice throws because target is already cleared.
 */
package com.lanvavan.xdy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class SelectPortBeanAdapter$ViewHoloder_ViewBinding implements Unbinder {
  private SelectPortBeanAdapter.ViewHoloder target;

  public SelectPortBeanAdapter$ViewHoloder_ViewBinding(SelectPortBeanAdapter.ViewHoloder target,
      View source) {
    this.target = target;

    target.scenicSpotNameText = Utils.findRequiredViewAsType(source, R.id.scenicSpotNameText, "field 'scenicSpotNameText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPortBeanAdapter.ViewHoloder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenicSpotNameText = null;
  }
}
