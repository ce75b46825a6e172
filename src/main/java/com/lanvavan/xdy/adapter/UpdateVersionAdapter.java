/*
 * Lists plain strings, one update_version_list_item row each, placing each string in the row's
 * title text. BaseQuickAdapter builds a ViewHoloder per row, whose constructor binds both views.
 * It then passes the holder and the string at that position to convert.
 */
package com.lanvavan.xdy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvavan.xdy.R;

import java.util.List;

public class UpdateVersionAdapter extends BaseQuickAdapter<String, UpdateVersionAdapter.ViewHoloder> {
    private Context mContext;

    public UpdateVersionAdapter(List<String> data, Context context) {
        super(R.layout.update_version_list_item, data);
        mContext = context;
    }

    @Override
    protected void convert(ViewHoloder holder, String item) {
        // Only the title changes per row; titleimage is bound but left as the layout defines it.
        holder.titleText.setText(item);
    }

    public class ViewHoloder extends BaseViewHolder {
        @BindView(R.id.titleimage)
        ImageView titleimage;
        @BindView(R.id.titleText)
        TextView titleText;

        public ViewHoloder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
