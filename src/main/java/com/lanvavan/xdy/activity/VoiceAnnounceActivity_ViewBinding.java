/*
 * Connects VoiceAnnounceActivity's title text, back button, MagicIndicator and ViewPager to its
 * fields. A back-button click is forwarded to onViewClicked(View) through a debouncing listener.
 * unbind() clears those fields once and detaches the listener, and a repeated call throws.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VoiceAnnounceActivity_ViewBinding implements Unbinder {
  private VoiceAnnounceActivity target;

  private View view7f090067;

  public VoiceAnnounceActivity_ViewBinding(VoiceAnnounceActivity target) {
    // Lookup starts at the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceAnnounceActivity_ViewBinding(final VoiceAnnounceActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    // A missing id or a view of the wrong class makes binding throw IllegalStateException with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.backImageButton, "field 'backImageButton' and method 'onViewClicked'");
    target.backImageButton = Utils.castView(view, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VoiceAnnounceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first is what makes a second unbind() throw.
    this.target = null;

    target.titleName = null;
    target.backImageButton = null;
    target.magicIndicator = null;
    target.viewPager = null;

    view7f090067.setOnClickListener(null);
    view7f090067 = null;
  }
}
