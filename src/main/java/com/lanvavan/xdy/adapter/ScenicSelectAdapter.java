/*
 * Lists scenic spot names from ScenicSelectBean items, one scenic_list_item row each, with a
 * divider under every row but the last. BaseQuickAdapter creates a ViewHoloder per row, whose
 * constructor binds the views. It then calls convert with the bean at that position.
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
import com.lanvavan.xdy.bean.ScenicSelectBean;
import com.lanvavan.xdy.utils.ACache;

import java.util.List;

public class ScenicSelectAdapter extends BaseQuickAdapter<ScenicSelectBean, ScenicSelectAdapter.ViewHoloder> {
    /**
     * The list reference passed to the constructor; its size decides which row counts as last.
     */
    List<ScenicSelectBean> list;
    private Context mContext;
    ACache mCache;

    public ScenicSelectAdapter(List<ScenicSelectBean> data, Context context) {
        super(R.layout.scenic_list_item, data);
        mContext = context;
        list = data;
        mCache = ACache.get(mContext);
    }

    @Override
    protected void convert(ViewHoloder holder, ScenicSelectBean bean) {
        holder.scenicSpotNameText.setText(bean.getScenic_name());
        // the last item shows no divider
        if (holder.getAdapterPosition() == list.size()-1){
            holder.view1.setVisibility(View.GONE);
        } else {
            holder.view1.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHoloder extends BaseViewHolder {

        @BindView(R.id.scenicSpotNameText)
        TextView scenicSpotNameText;
        @BindView(R.id.view1)
        View view1;

        public ViewHoloder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
