/*
 * Binds the icon ImageView and the title TextView of an update_version_list_item row into an
 * UpdateVersionAdapter.ViewHoloder, then nulls both on unbind. Each lookup throws
 * IllegalStateException if its id is absent or of another type. A second unbind throws because
 * target is already null.
 */
package com.lanvavan.xdy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class UpdateVersionAdapter$ViewHoloder_ViewBinding implements Unbinder {
  private UpdateVersionAdapter.ViewHoloder target;

  public UpdateVersionAdapter$ViewHoloder_ViewBinding(UpdateVersionAdapter.ViewHoloder target,
      View source) {
    this.target = target;

    target.titleimage = Utils.findRequiredViewAsType(source, R.id.titleimage, "field 'titleimage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateVersionAdapter.ViewHoloder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleimage = null;
    target.titleText = null;
  }
}
