/*
 * Renders each order in a list as one row: order code, scenic spot picture and name, product type,
 * payment state, time and price. BaseQuickAdapter inflates my_order_list_item for each row and
 * creates a ViewHoloder, whose constructor binds the row's views into fields. It then calls
 * convert with the holder and the order at that position. convert first registers the pay and
 * cancel buttons as child-click targets. It then sets views from the bean's scenic form code, and
 * after that from its apply-state code, so the state block can override visibility set by the form
 * block.
 */
package com.lanvavan.xdy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.bean.orderBean;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

public class OrderBeanAdapter extends BaseQuickAdapter<orderBean, OrderBeanAdapter.ViewHoloder> {
    List<orderBean> list;
    private Context mContext;
    ACache mCache;
    /**
     * Formats prices with at least one integer digit and exactly two decimals: 12.5 becomes 12.50,
     * and 0.3 becomes 0.30.
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Passes the row layout and the order list to BaseQuickAdapter. The context is kept for Glide
     * and for the dip-to-pixel conversion.
     */
    public OrderBeanAdapter(List<orderBean> data, Context context) {
        super(R.layout.my_order_list_item, data);
        mContext = context;
        list = data;
        mCache = ACache.get(mContext);
    }

    @Override
    protected void convert(ViewHoloder holder, orderBean bean) {

        // Registering these ids lets clicks on the pay and cancel buttons reach the adapter's
        // item-child click listener, where the caller decides what each button does.
        holder.addOnClickListener(R.id.paymentButton);
        holder.addOnClickListener(R.id.cancleOrderButton);

        // Converts 8 dp to pixels for this device's density before building the corner radius.
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // bitmap instead of being cut off by the crop.
        RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(mContext, 8));
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
        Glide.with(mContext)
                .load(bean.getPicture())
                .apply(requestOptions)
                .into(holder.scenicSpotImage);

        holder.orderNumText.setText("订单编号  " + bean.getOrderCode());
        // Form code 0 shows the headset views and orderTypeImage, while codes 1 and 2 hide them.
        // Code 2 takes its name from getAttractionsName; the other codes use getScenicName.
        // getScenicForm must not be null, since equals is called on it. Any other value changes
        // none of these views, so a reused holder keeps what an earlier bind set.
        if (bean.getScenicForm().equals("0")) {
            holder.headsetImage.setVisibility(View.VISIBLE);
            holder.headsetText.setVisibility(View.VISIBLE);
            holder.headsetNumText.setVisibility(View.VISIBLE);
            holder.orderTypeImage.setVisibility(View.VISIBLE);
            holder.scenicSpotTypeText.setText("景区讲解+耳机");
            holder.scenicSpotNameText.setText(bean.getScenicName());
        } else if (bean.getScenicForm().equals("1")) {
            holder.headsetImage.setVisibility(View.GONE);
            holder.headsetText.setVisibility(View.GONE);
            holder.headsetNumText.setVisibility(View.GONE);
            holder.orderTypeImage.setVisibility(View.GONE);
            holder.scenicSpotTypeText.setText("景区讲解");
            holder.scenicSpotNameText.setText(bean.getScenicName());
        } else if (bean.getScenicForm().equals("2")) {
            holder.headsetImage.setVisibility(View.GONE);
            holder.headsetText.setVisibility(View.GONE);
            holder.headsetNumText.setVisibility(View.GONE);
            holder.orderTypeImage.setVisibility(View.GONE);
            holder.scenicSpotTypeText.setText("景点讲解");
            holder.scenicSpotNameText.setText(bean.getAttractionsName());
        }
        // States 0 and 1 hide orderTypeImage, whatever the form block chose, and only state 1
        // shows the pay and cancel buttons. States 2 and 3 leave orderTypeImage as the form block
        // set it, and they use the paid-amount title instead of the payable one. getApplyState
        // must not be null, for the same reason as the form code.
        if (bean.getApplyState().equals("0")) {
            holder.orderTypeText.setText("已取消");
            holder.orderTypeText.setTextColor(Color.parseColor("#999999"));
            holder.paymentButton.setVisibility(View.GONE);
            holder.cancleOrderButton.setVisibility(View.GONE);
            holder.orderTypeImage.setVisibility(View.GONE);
            holder.accountsPayableTitle.setText("应付款");
        } else if (bean.getApplyState().equals("1")) {
            holder.orderTypeText.setText("待支付");
            holder.orderTypeText.setTextColor(Color.parseColor("#FF5F5F"));
            holder.paymentButton.setVisibility(View.VISIBLE);
            holder.cancleOrderButton.setVisibility(View.VISIBLE);
            holder.orderTypeImage.setVisibility(View.GONE);
            holder.accountsPayableTitle.setText("应付款");
        } else if (bean.getApplyState().equals("2")) {
            holder.orderTypeText.setText("已支付");
            holder.orderTypeText.setTextColor(Color.parseColor("#228DE8"));
            holder.paymentButton.setVisibility(View.GONE);
            holder.cancleOrderButton.setVisibility(View.GONE);
            holder.accountsPayableTitle.setText("实付款");
        } else if (bean.getApplyState().equals("3")) {
            holder.orderTypeText.setText("免费领取");
            holder.orderTypeText.setTextColor(Color.parseColor("#228DE8"));
            holder.paymentButton.setVisibility(View.GONE);
            holder.cancleOrderButton.setVisibility(View.GONE);
            holder.accountsPayableTitle.setText("实付款");
        }
        holder.orderTimeText.setText("下单时间: " + bean.getOrderTime());
        // The price goes through df, so an order price of 8 shows as ￥8.00.
        holder.orderPriceText.setText("￥" + df.format(bean.getOrderPrice()));
    }

    public class ViewHoloder extends BaseViewHolder {

        @BindView(R.id.orderNumText)
        TextView orderNumText;
        @BindView(R.id.orderTypeText)
        TextView orderTypeText;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.scenicSpotImage)
        ImageView scenicSpotImage;
        @BindView(R.id.scenicSpotNameText)
        TextView scenicSpotNameText;
        @BindView(R.id.scenicSpotTypeText)
        TextView scenicSpotTypeText;
        @BindView(R.id.headsetImage)
        ImageView headsetImage;
        @BindView(R.id.headsetText)
        TextView headsetText;
        @BindView(R.id.headsetNumText)
        TextView headsetNumText;
        @BindView(R.id.orderTypeImage)
        ImageView orderTypeImage;
        @BindView(R.id.orderTimeText)
        TextView orderTimeText;
        @BindView(R.id.orderPriceText)
        TextView orderPriceText;
        @BindView(R.id.accountsPayableTitle)
        TextView accountsPayableTitle;
        @BindView(R.id.paymentButton)
        RelativeLayout paymentButton;
        @BindView(R.id.cancleOrderButton)
        RelativeLayout cancleOrderButton;
        @BindView(R.id.bottomView)
        View bottomView;

        public ViewHoloder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
