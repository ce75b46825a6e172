/*
 * Shows a one-line list of scenic names from SelectScenicBean items, one select_list_item row
 * each. BaseQuickAdapter creates a ViewHoloder per row, whose constructor binds the name view.
 * convert then writes getScenic_name into that view for the bean at that position.
 */
package com.lanvavan.xdy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.bean.SelectScenicBean;

import java.util.List;

public class SelectScenicBeanAdapter extends BaseQuickAdapter<SelectScenicBean, SelectScenicBeanAdapter.ViewHoloder> {
    List<SelectScenicBean> list;
    private Context mContext;

    public SelectScenicBeanAdapter(List<SelectScenicBean> data, Context context) {
        super(R.layout.select_list_item, data);
        mContext = context;
        list = data;
    }

    @Override
    protected void convert(ViewHoloder holder, SelectScenicBean bean) {
        // Uses the scenic name; SelectPortBeanAdapter shows getAttractions_name from the same bean
        // type and layout instead.
        holder.scenicSpotNameText.setText(bean.getScenic_name());
    }

    public class ViewHoloder extends BaseViewHolder {

        @BindView(R.id.scenicSpotNameText)
        TextView scenicSpotNameText;

        public ViewHoloder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
