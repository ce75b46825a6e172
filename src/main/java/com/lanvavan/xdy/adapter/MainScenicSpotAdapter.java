/*
 * Binds ScenicSpotBean items into rows of R.layout.scenic_spot_list_item through BaseQuickAdapter,
 * which builds a ViewHoloder per row and calls convert for each visible item. convert loads the
 * picture with crop and rounded corners, writes the getJuli() text and the name, and shows the
 * lock icon unless the apply state string is "1". It also sets side margins mirrored by position
 * parity, with an extra bottom margin on the last item. Holder fields are filled by ButterKnife in
 * the holder constructor, and convert relies on them being set.
 */
package com.lanvavan.xdy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.bean.ScenicSpotBean;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;

import java.util.List;

public class MainScenicSpotAdapter extends BaseQuickAdapter<ScenicSpotBean, MainScenicSpotAdapter.ViewHoloder> {
    private Context mContext;
    /**
     * Same reference passed to the superclass. Only its size is read, to find the last position.
     */
    List<ScenicSpotBean> list;
    ACache mCache;

    public MainScenicSpotAdapter(List<ScenicSpotBean> data , Context context) {
        super(R.layout.scenic_spot_list_item, data);
        mContext = context;
        list = data;
        mCache = ACache.get(context);
    }

    @Override
    protected void convert(ViewHoloder helper, ScenicSpotBean item) {
        // CenterCrop fills the view first, then RoundedCorners rounds the cropped result with a
        // radius of dip2px(8).
        RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(mContext, 8));
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), roundedCorners);

        // Loading into the holder's reused ImageView replaces any Glide request still pending from
        // the item it showed before.
        Glide.with(mContext).load(item.getPicture())
                .apply(options)
                .into(helper.scenicImage);

        helper.distanceText.setText(item.getJuli());

        // The apply state is compared as a string, and only exactly "1" hides the lock. "01", " 1"
        // or any other value shows it.
        if(item.getApplyState().equals("1")) {
            helper.lockImage.setVisibility(View.GONE);

        } else {
            helper.lockImage.setVisibility(View.VISIBLE);
        }

        helper.scenicSpotNameText.setText(item.getAttractionsName());

        // Parity decides the margins. Even positions get left 16 and right 8, odd positions left 8
        // and right 16. Top is 21 and bottom 0 each time, all scaled by dip2px.
        if (helper.getAdapterPosition() % 2 == 0) {
            // The cast requires rootLayout's parent to be a RelativeLayout; otherwise a
            // ClassCastException is thrown.
            RelativeLayout.LayoutParams rootParams =
                    (RelativeLayout.LayoutParams)helper.rootLayout.getLayoutParams();
            rootParams.setMargins(CommonUtils.dip2px(mContext, 16),
                    CommonUtils.dip2px(mContext, 21),
                    CommonUtils.dip2px(mContext, 8),
                    0);
            // Writing bottom 0 on every bind undoes the 15 that a reused holder may carry from
            // once being the last row.
            helper.rootLayout.setLayoutParams(rootParams);

            // Only the final row gets a bottom margin of 15. With 3 items, position 2 is even and
            // last, giving 16, 21, 8, 15.
            if (helper.getAdapterPosition() == list.size() - 1) {
                RelativeLayout.LayoutParams rootParams2 =
                        (RelativeLayout.LayoutParams)helper.rootLayout.getLayoutParams();
                rootParams2.setMargins(CommonUtils.dip2px(mContext, 16),
                        CommonUtils.dip2px(mContext, 21),
                        CommonUtils.dip2px(mContext, 8),
                        CommonUtils.dip2px(mContext, 15));
                helper.rootLayout.setLayoutParams(rootParams2);
            }
        } else {
            RelativeLayout.LayoutParams rootParams =
                    (RelativeLayout.LayoutParams)helper.rootLayout.getLayoutParams();
            rootParams.setMargins(CommonUtils.dip2px(mContext, 8),
                    CommonUtils.dip2px(mContext, 21),
                    CommonUtils.dip2px(mContext, 16),
                    0);
            helper.rootLayout.setLayoutParams(rootParams);

            // With 4 items, position 3 is odd and last, giving 8, 21, 16, 15.
            if (helper.getAdapterPosition() == list.size() - 1) {
                RelativeLayout.LayoutParams rootParams2 =
                        (RelativeLayout.LayoutParams)helper.rootLayout.getLayoutParams();
                rootParams2.setMargins(CommonUtils.dip2px(mContext, 8),
                        CommonUtils.dip2px(mContext, 21),
                        CommonUtils.dip2px(mContext, 16),
                        CommonUtils.dip2px(mContext, 15));
                helper.rootLayout.setLayoutParams(rootParams2);
            }
        }
    }

    /**
     * Row holder whose fields stay null until ButterKnife.bind in the constructor runs the
     * matching ViewBinding.
     */
    public class ViewHoloder extends BaseViewHolder {
        @BindView(R.id.scenicImage)
        ImageView scenicImage;

        @BindView(R.id.lockImage)
        ImageView lockImage;

        @BindView(R.id.distanceText)
        TextView distanceText;

        @BindView(R.id.scenicSpotNameText)
        TextView scenicSpotNameText;

        @BindView(R.id.rootLayout)
        ConstraintLayout rootLayout;

        public ViewHoloder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
