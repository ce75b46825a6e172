/*
 * Binds DetailScenicBean items into rows of R.layout.detail_scenic_spot_list_item.
 * BaseQuickAdapter creates a ViewHoloder per row, whose constructor has ButterKnife fill its
 * fields, and then calls convert for each item shown. convert loads the picture cropped with
 * rounded corners, picks the lock or audition icon from the apply state and sets the name. It
 * gives even and odd positions mirrored side margins, with extra bottom space on the final item.
 * goneLayout is shown only for the item whose port id matches the value cached under
 * "detailPortId".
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
import com.lanvavan.xdy.bean.DetailScenicBean;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;

import java.util.List;

public class DetailScenicSpotAdapter extends BaseQuickAdapter<DetailScenicBean, DetailScenicSpotAdapter.ViewHoloder> {
    private Context mContext;
    /**
     * Same list reference handed to BaseQuickAdapter. convert reads only its size, to spot the
     * last position.
     */
    List<DetailScenicBean> list;
    /**
     * Read on every bind for the "detailPortId" key.
     */
    ACache mCache;

    public DetailScenicSpotAdapter(List<DetailScenicBean> data , Context context) {
        super(R.layout.detail_scenic_spot_list_item, data);
        mContext = context;
        list = data;
        mCache = ACache.get(context);
    }

    @Override
    protected void convert(ViewHoloder helper, DetailScenicBean item) {
        // Transforms apply in order: CenterCrop fills the ImageView bounds first, then
        // RoundedCorners with radius dip2px(8) rounds that cropped bitmap.
        RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(mContext, 8));
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), roundedCorners);

        // Glide.with(mContext) ties the load to the context's lifecycle. Loading into a reused
        // ImageView replaces any request still pending for the item it showed before.
        Glide.with(mContext).load(item.getPictureAddr())
                .apply(options)
                .into(helper.scenicImage);

        // 0 shows the audition badge, 1 shows nothing, 2 shows the lock
        if(item.getApplyState() == 0) {
            helper.lockImage.setVisibility(View.GONE);
            helper.auditionImage.setVisibility(View.VISIBLE);
        } else if (item.getApplyState() == 1) {
            helper.lockImage.setVisibility(View.GONE);
            helper.auditionImage.setVisibility(View.GONE);
        } else if (item.getApplyState() == 2) {
            helper.lockImage.setVisibility(View.VISIBLE);
            helper.auditionImage.setVisibility(View.GONE);
        }

        helper.scenicSpotNameText.setText(item.getAttractionsName());

        // Side margins are mirrored by parity. Positions 0, 2, 4 get left 16 and right 8, while
        // positions 1, 3, 5 get left 8 and right 16. Top is always 21 and bottom 0, all passed
        // through dip2px.
        if (helper.getAdapterPosition() % 2 == 0) {
            // The cast holds only while rootLayout sits inside a RelativeLayout; any other parent
            // gives a ClassCastException here.
            RelativeLayout.LayoutParams rootParams =
                    (RelativeLayout.LayoutParams)helper.rootLayout.getLayoutParams();
            // Bottom is reset to 0 on every bind because holders are reused. A holder that last
            // showed the final item would otherwise keep its bottom margin of 15.
            rootParams.setMargins(CommonUtils.dip2px(mContext, 16),
                    CommonUtils.dip2px(mContext, 21),
                    CommonUtils.dip2px(mContext, 8),
                    0);
            helper.rootLayout.setLayoutParams(rootParams);

            // The last item adds a bottom margin of 15. With 5 items, position 4 is even and last,
            // so it ends with 16, 21, 8, 15 before scaling.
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

            // With 6 items, position 5 is odd and last, so it ends with 8, 21, 16, 15 before
            // scaling.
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

        // getPortId() + "" turns the id into its string form so it can be compared with the cached
        // string. If the cache gives null, String.equals returns false and the layout stays
        // hidden.
        if ((item.getPortId() + "").equals(mCache.getAsString("detailPortId"))) {
            helper.goneLayout.setVisibility(View.VISIBLE);
        } else {
            helper.goneLayout.setVisibility(View.GONE);
        }
    }

    public class ViewHoloder extends BaseViewHolder {
        @BindView(R.id.scenicImage)
        ImageView scenicImage;

        @BindView(R.id.goneLayout)
        RelativeLayout goneLayout;

        @BindView(R.id.lockImage)
        ImageView lockImage;

        @BindView(R.id.scenicSpotNameText)
        TextView scenicSpotNameText;

        @BindView(R.id.auditionImage)
        ImageView auditionImage;

        @BindView(R.id.rootLayout)
        ConstraintLayout rootLayout;

        public ViewHoloder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
