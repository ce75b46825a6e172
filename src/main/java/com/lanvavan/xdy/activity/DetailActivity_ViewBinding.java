/*
 * Wires DetailActivity's layout views into its fields and sends clicks from five of them (back
 * button, player button, unlocking layout, expand-all image and voice announcement image) to its
 * single onViewClicked method. The constructor looks up each id under the source view and casts it
 * to the field's type. It keeps each clickable view in its own field so that unbind can detach
 * that listener later. unbind is the counterpart and may be called at most once; afterwards the
 * activity's view fields are null and the five listeners are removed.
 */
package com.lanvavan.xdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private DetailActivity target;

  /**
   * Kept only so unbind can clear this listener; the other four ...ClickView fields follow the
   * same pattern.
   */
  private View backImageButtonClickView;

  private View playerButtonClickView;

  private View unlockingLayoutClickView;

  private View expandAllImageClickView;

  private View ivVoiceAnnouncementClickView;

  /**
   * Uses the window's decor view as the search root, so every id must already be in the activity's
   * window; call this only after the content view is set.
   */
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong class, with the quoted field
   * name in the message, so a layout change that drops or retypes a view fails here rather than
   * later as a null field.
   */
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same reference is both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.backImageButton, "field 'backImageButton' and method 'onViewClicked'");
    target.backImageButton = Utils.castView(view, R.id.backImageButton, "field 'backImageButton'", ImageView.class);
    backImageButtonClickView = view;
    // The debouncing listener ignores clicks that arrive too close together; each accepted click
    // passes its view on, and the activity tells the five buttons apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playerButton, "field 'playerButton' and method 'onViewClicked'");
    target.playerButton = Utils.castView(view, R.id.playerButton, "field 'playerButton'", ImageView.class);
    playerButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.scenicSpotProgressText = Utils.findRequiredViewAsType(source, R.id.scenicSpotProgressText, "field 'scenicSpotProgressText'", TextView.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.playerLayout, "field 'playerLayout'", ConstraintLayout.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.detailText, "field 'detailText'", TextView.class);
    // maskView is kept as a plain View, so no cast is done.
    target.maskView = Utils.findRequiredView(source, R.id.maskView, "field 'maskView'");
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unlockingLayout, "field 'unlockingLayout' and method 'onViewClicked'");
    target.unlockingLayout = Utils.castView(view, R.id.unlockingLayout, "field 'unlockingLayout'", ConstraintLayout.class);
    unlockingLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expandAllImage, "field 'expandAllImage' and method 'onViewClicked'");
    target.expandAllImage = Utils.castView(view, R.id.expandAllImage, "field 'expandAllImage'", ImageView.class);
    expandAllImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", NestedScrollView.class);
    // The layout id is iv_voice_announcement while the field is ivVoiceAnnouncement; the quoted
    // name in the error message uses the field's spelling.
    view = Utils.findRequiredView(source, R.id.iv_voice_announcement, "field 'ivVoiceAnnouncement' and method 'onViewClicked'");
    target.ivVoiceAnnouncement = Utils.castView(view, R.id.iv_voice_announcement, "field 'ivVoiceAnnouncement'", ImageView.class);
    ivVoiceAnnouncementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local first and nulling this.target before clearing fields means a second
    // unbind call hits the exception instead of clearing twice.
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageButton = null;
    target.image1 = null;
    target.titleName = null;
    target.titleLayout = null;
    target.bannerImage = null;
    target.playerButton = null;
    target.seekBar = null;
    target.scenicSpotProgressText = null;
    target.playerLayout = null;
    target.detailText = null;
    target.maskView = null;
    target.image2 = null;
    target.unlockingLayout = null;
    target.expandAllImage = null;
    target.myRecyclerView = null;
    target.scrollable = null;
    target.ivVoiceAnnouncement = null;

    // Listeners are removed because each one holds the activity; leaving them would keep the
    // activity reachable from its views after unbind.
    backImageButtonClickView.setOnClickListener(null);
    backImageButtonClickView = null;
    playerButtonClickView.setOnClickListener(null);
    playerButtonClickView = null;
    unlockingLayoutClickView.setOnClickListener(null);
    unlockingLayoutClickView = null;
    expandAllImageClickView.setOnClickListener(null);
    expandAllImageClickView = null;
    ivVoiceAnnouncementClickView.setOnClickListener(null);
    ivVoiceAnnouncementClickView = null;
  }
}
