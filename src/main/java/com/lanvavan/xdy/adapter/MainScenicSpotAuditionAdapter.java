/*
 * Binds ScenicSpotAuditionBean items into rows of R.layout.scenic_spot_audition_list_item.
 * BaseQuickAdapter creates a ViewHoloder per row, ButterKnife fills its fields, and convert then
 * runs for each visible item. convert loads the picture with crop and rounded corners and writes
 * the getJuli() text and the name. It sets side margins mirrored by position parity, adding bottom
 * space only on the final item. Unlike the other scenic adapters here, it applies no state-based
 * icon logic.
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
import com.lanvavan.xdy.bean.ScenicSpotAuditionBean;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;

import java.util.List;

public class MainScenicSpotAuditionAdapter extends BaseQuickAdapter<ScenicSpotAuditionBean, MainScenicSpotAuditionAdapter.ViewHoloder> {
    private Context mContext;
    /**
     * Same reference given to the superclass. convert reads its size to recognise the last
     * position.
     */
    List<ScenicSpotAuditionBean> list;
    ACache mCache;

    public MainScenicSpotAuditionAdapter(List<ScenicSpotAuditionBean> data, Context context) {
        super(R.layout.scenic_spot_audition_list_item, data);
        mContext = context;
        list = data;
        mCache = ACache.get(context);
    }

    @Override
    protected void convert(ViewHoloder helper, ScenicSpotAuditionBean item) {
        // Transform order matters: CenterCrop fills the view bounds, then RoundedCorners rounds
        // that result with radius dip2px(8).
        RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(mContext, 8));
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), roundedCorners);

        // Glide cancels any pending load aimed at this reused ImageView before starting the new
        // one.
        Glide.with(mContext).load(item.getPicture())
                .apply(options)
                .into(helper.scenicImage);

        helper.distanceText.setText(item.getJuli());

        helper.scenicSpotNameText.setText(item.getAttractionsName());

        // Even positions get left 16 and right 8, odd ones left 8 and right 16. Top is 21 and
        // bottom 0, each passed through dip2px.
        if (helper.getAdapterPosition() % 2 == 0) {
            // Requires rootLayout's parent to be a RelativeLayout; any other parent type makes
            // this cast throw.
            RelativeLayout.LayoutParams rootParams =
                    (RelativeLayout.LayoutParams)helper.rootLayout.getLayoutParams();
            rootParams.setMargins(CommonUtils.dip2px(mContext, 16),
                    CommonUtils.dip2px(mContext, 21),
                    CommonUtils.dip2px(mContext, 8),
                    0);
            // The bottom 0 written on each bind clears the 15 that a reused holder may hold from
            // an earlier last row.
            helper.rootLayout.setLayoutParams(rootParams);

            // With 1 item, position 0 is both even and last. It is first set to 16, 21, 8, 0 and
            // then to 16, 21, 8, 15.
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

            // With 2 items, position 1 is odd and last, ending with 8, 21, 16, 15.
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
     * Row holder whose fields are filled by ButterKnife.bind in its constructor before convert
     * reads them.
     */
    public class ViewHoloder extends BaseViewHolder {
        @BindView(R.id.scenicImage)
        ImageView scenicImage;

        @BindView(R.id.auditionImage)
        ImageView auditionImage;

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
