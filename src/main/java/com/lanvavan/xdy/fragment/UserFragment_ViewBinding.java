/*
 * Looks up UserFragment's views by id in an inflated view tree, stores them in the fragment's
 * fields, and sends clicks on ten of them to the fragment's onViewClicked. The constructor does
 * all the binding at once and must receive a source that contains every listed id. unbind later
 * reverses this by nulling the fragment's fields and detaching each listener. The ten private
 * click fields are the state the two share: they keep the clickable views so unbind can still
 * reach them after the fragment's fields are cleared.
 */
package com.lanvavan.xdy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavan.xdy.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null and so detects a
   * repeated call.
   */
  private UserFragment target;

  /**
   * Each clickable view is kept here as well as in the fragment because unbind nulls the
   * fragment's fields before removing listeners, and vertifaCodeLayout has no fragment field at
   * all.
   */
  private View userImageClick;
  private View myOrderLayoutClick;
  private View feedbackLayoutClick;
  private View clearCacheLayoutClick;
  private View checkUpdateLayoutClick;
  private View aboutUsLayoutClick;
  private View extensionCodeLayoutClick;
  private View setUpLayoutClick;
  private View setDistanceLayoutClick;
  private View vertifaCodeLayoutClick;

  /**
   * A missing id or a mismatched view type makes the Utils lookups throw with the given
   * description string naming the field or method. Construction then stops partway instead of
   * leaving a field null.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the same view object can be stored
    // in the fragment and also kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.userImage, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.userImage, "field 'userImage'", ImageView.class);
    userImageClick = view;
    // DebouncingOnClickListener drops clicks that arrive while it is still debouncing an earlier
    // one. Every listener passes the clicked view, which is the only thing telling the ten sources
    // apart inside the shared onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a listener, so unbind only has to null this field.
    target.userTopLayout = Utils.findRequiredViewAsType(source, R.id.userTopLayout, "field 'userTopLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.myOrderLayout, "field 'myOrderLayout' and method 'onViewClicked'");
    target.myOrderLayout = Utils.castView(view, R.id.myOrderLayout, "field 'myOrderLayout'", AppCompatTextView.class);
    myOrderLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // line1 through line6 are stored as plain View because no cast type is requested for them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.feedbackLayout, "field 'feedbackLayout' and method 'onViewClicked'");
    target.feedbackLayout = Utils.castView(view, R.id.feedbackLayout, "field 'feedbackLayout'", AppCompatTextView.class);
    feedbackLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // cacheText and checkUpdateText are bound only as fields, while their enclosing layouts
    // receive the click listeners.
    target.clearCacheImage = Utils.findRequiredViewAsType(source, R.id.clearCacheImage, "field 'clearCacheImage'", ImageView.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cacheText, "field 'cacheText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clearCacheLayout, "field 'clearCacheLayout' and method 'onViewClicked'");
    target.clearCacheLayout = Utils.castView(view, R.id.clearCacheLayout, "field 'clearCacheLayout'", ConstraintLayout.class);
    clearCacheLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.checkUpdateImage = Utils.findRequiredViewAsType(source, R.id.checkUpdateImage, "field 'checkUpdateImage'", ImageView.class);
    target.checkUpdateText = Utils.findRequiredViewAsType(source, R.id.checkUpdateText, "field 'checkUpdateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkUpdateLayout, "field 'checkUpdateLayout' and method 'onViewClicked'");
    target.checkUpdateLayout = Utils.castView(view, R.id.checkUpdateLayout, "field 'checkUpdateLayout'", ConstraintLayout.class);
    checkUpdateLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    view = Utils.findRequiredView(source, R.id.aboutUsLayout, "field 'aboutUsLayout' and method 'onViewClicked'");
    target.aboutUsLayout = Utils.castView(view, R.id.aboutUsLayout, "field 'aboutUsLayout'", AppCompatTextView.class);
    aboutUsLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.extensionCodeLayout, "field 'extensionCodeLayout' and method 'onViewClicked'");
    target.extensionCodeLayout = Utils.castView(view, R.id.extensionCodeLayout, "field 'extensionCodeLayout'", AppCompatTextView.class);
    extensionCodeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    view = Utils.findRequiredView(source, R.id.setUpLayout, "field 'setUpLayout' and method 'onViewClicked'");
    target.setUpLayout = Utils.castView(view, R.id.setUpLayout, "field 'setUpLayout'", AppCompatTextView.class);
    setUpLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are bound in the middle of the clickable ones, but each still gets only a field
    // and no listener.
    target.userPhoneText = Utils.findRequiredViewAsType(source, R.id.userPhoneText, "field 'userPhoneText'", TextView.class);
    target.userBackgroundImage = Utils.findRequiredViewAsType(source, R.id.userBackgroundImage, "field 'userBackgroundImage'", ImageView.class);
    target.versionUpdateImage = Utils.findRequiredViewAsType(source, R.id.versionUpdateImage, "field 'versionUpdateImage'", ImageView.class);
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    view = Utils.findRequiredView(source, R.id.setDistanceLayout, "field 'setDistanceLayout' and method 'onViewClicked'");
    target.setDistanceLayout = Utils.castView(view, R.id.setDistanceLayout, "field 'setDistanceLayout'", AppCompatTextView.class);
    setDistanceLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // vertifaCodeLayout is the one clickable view not assigned to a fragment field. Its
    // description names only the method, and vertifaCodeLayoutClick is its only reference here.
    view = Utils.findRequiredView(source, R.id.vertifaCodeLayout, "method 'onViewClicked'");
    vertifaCodeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before anything else, so a second call fails the null check and
    // throws instead of running again.
    this.target = null;

    // After this block the fragment no longer references any bound view. Each field set in the
    // constructor must be listed here, or that reference survives unbind.
    target.userImage = null;
    target.userTopLayout = null;
    target.myOrderLayout = null;
    target.line1 = null;
    target.feedbackLayout = null;
    target.line2 = null;
    target.clearCacheImage = null;
    target.cacheText = null;
    target.clearCacheLayout = null;
    target.line3 = null;
    target.checkUpdateImage = null;
    target.checkUpdateText = null;
    target.checkUpdateLayout = null;
    target.line4 = null;
    target.aboutUsLayout = null;
    target.extensionCodeLayout = null;
    target.line5 = null;
    target.setUpLayout = null;
    target.userPhoneText = null;
    target.userBackgroundImage = null;
    target.versionUpdateImage = null;
    target.line6 = null;
    target.setDistanceLayout = null;

    // Listeners are removed through the saved click views because the fragment's fields are
    // already null. Each saved view is dropped afterwards. All ten clickable views are handled,
    // including vertifaCodeLayout.
    userImageClick.setOnClickListener(null);
    userImageClick = null;
    myOrderLayoutClick.setOnClickListener(null);
    myOrderLayoutClick = null;
    feedbackLayoutClick.setOnClickListener(null);
    feedbackLayoutClick = null;
    clearCacheLayoutClick.setOnClickListener(null);
    clearCacheLayoutClick = null;
    checkUpdateLayoutClick.setOnClickListener(null);
    checkUpdateLayoutClick = null;
    aboutUsLayoutClick.setOnClickListener(null);
    aboutUsLayoutClick = null;
    extensionCodeLayoutClick.setOnClickListener(null);
    extensionCodeLayoutClick = null;
    setUpLayoutClick.setOnClickListener(null);
    setUpLayoutClick = null;
    setDistanceLayoutClick.setOnClickListener(null);
    setDistanceLayoutClick = null;
    // Without this pair, vertifaCodeLayout would keep a listener that still calls the fragment,
    // since no fragment field points at it.
    vertifaCodeLayoutClick.setOnClickListener(null);
    vertifaCodeLayoutClick = null;
  }
}
