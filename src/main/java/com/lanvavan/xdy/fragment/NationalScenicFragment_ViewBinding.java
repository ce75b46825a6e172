/*
 * Binds NationalScenicFragment's three ButterKnife fields. The constructor looks each view up by
 * id and casts it, failing if the view is missing or of another type, and unbind sets the fields
 * back to null.
 */
package com.lanvavan.xdy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atech.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvavan.xdy.R;

public class NationalScenicFragment_ViewBinding implements Unbinder {
  private NationalScenicFragment target;

  public NationalScenicFragment_ViewBinding(NationalScenicFragment target, View source) {
    this.target = target;

    target.rv_waterfall = Utils.findRequiredViewAsType(source, R.id.str, "field 'rv_waterfall'", StaggerdRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", TextView.class);
  }

  @Override
  public void unbind() {
    NationalScenicFragment target = this.target;
    // target is cleared right after this check, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_waterfall = null;
    target.refreshLayout = null;
    target.tvFooter = null;
  }
}
