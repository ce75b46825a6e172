/*
 * Looks up LocalScenicFragment's grid and refresh layout by id in the inflated view and stores
 * them in its fields; unbind later sets them back to null. findRequiredViewAsType throws when a
 * view is absent or of another type.
 */
package com.lanvavan.xdy.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atech.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvavan.xdy.R;

public class LocalScenicFragment_ViewBinding implements Unbinder {
  private LocalScenicFragment target;

  public LocalScenicFragment_ViewBinding(LocalScenicFragment target, View source) {
    this.target = target;

    target.rv_waterfall = Utils.findRequiredViewAsType(source, R.id.str, "field 'rv_waterfall'", StaggerdRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LocalScenicFragment target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_waterfall = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
