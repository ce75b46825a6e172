/*
 * Shows the current user's orders in a pull-to-refresh list and lets the user cancel, pay for or
 * open an order. Every load goes through the refresh listener: getOrderListData posts a signed
 * request, and a reply with code "200" is parsed into orderListBean before the outer adapter is
 * attached. Each order row builds its own list of line items for a nested inner adapter, and both
 * adapters read the shared orderListBean. Cancelling takes two steps: the row's button stores the
 * order code in orderNum and opens tipsDialog, and that dialog's confirm button calls cancelOrder.
 * The list reloads after a successful cancel, after the detail screen returns RESULT_OK, or when a
 * new intent carries a known payment state.
 */
package com.lanvavan.xdy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.application.App;
import com.lanvavan.xdy.bean.OrderListBean;
import com.lanvavan.xdy.bean.orderBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.ErrorDialog;
import com.lanvavan.xdy.utils.PayDialog;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.lanvavan.xdy.utils.SuccessDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered as tipsDialog's listener in initView, so clicks on both dialog buttons end up in
 * OnCenterItemClick.
 */
public class OrderListActivity extends BaseActivity implements PayDialog.OnCenterItemClickListener {
    Context context = this;
    @BindView(R.id.backImageButton)
    ImageView backImageButton;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    List<orderBean> list = new ArrayList<>();//需要加的数据源
    MyRecycleViewAdapter adapter;
    /**
     * Last successfully parsed reply; it stays null until a "200" reply arrives and is replaced by
     * each later one. Both adapters read it while binding.
     */
    OrderListBean orderListBean;
    public PayDialog tipsDialog;
    /**
     * Order code handed to cancelOrder on confirm: it starts as the launching intent's "orderNum"
     * extra and is overwritten by each row's cancel click.
     */
    String orderNum;
    @Override
    protected int initLayout() {
        return R.layout.activity_order_list;
    }

    private int org_2 = -1;
    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        // setStatusBarDarkTheme reports whether dark status-bar icons took effect; only when it
        // returns false is the white color replaced by 0x55000000.
        if(!StatusBarUtils.setStatusBarDarkTheme(this, true)){
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        CommonUtils.setAndroidNativeLightStatusBar(this, true);
        orderNum = getIntent().getStringExtra("orderNum");

        // The two ids are the dialog's confirm and cancel buttons, the same ids that
        // OnCenterItemClick switches on.
        tipsDialog = new PayDialog(context, R.layout.order_cancel_dialog,
                new int[]{R.id.loginToastSubmitButton, R.id.loginToastCancelButton});
        tipsDialog.setOnCenterItemClickListener(this);

        // The empty anonymous subclass changes nothing, so this behaves as a plain vertical,
        // non-reversed LinearLayoutManager.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
        };
        myRecyclerView.setLayoutManager(layoutManager2);
        // Created here but attached only in getOrderListData after orderListBean is set, because
        // getItemCount reads orderListBean.
        adapter = new MyRecycleViewAdapter();

        LayoutInflater.from(context).inflate(R.layout.order_list_foot, null);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        // Only pull-down refresh is enabled; each refresh fetches the whole list in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.autoRefresh();
        // This listener is the only caller of getOrderListData, so the autoRefresh calls elsewhere
        // in the class are how the list gets reloaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderListData();
            }
        });
    }

    @Override
    protected void initData() {

    }
    private DecimalFormat df = new DecimalFormat("######0.00");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    private boolean isonce = true;

    /**
     * Fetches the order list. The timestamp and nonce are created once and used both in the signed
     * string and in the headers, so the headers carry the same values that were signed.
     */
    private void getOrderListData() {

        ACache cache = ACache.get(context);//获取实例
        String timestamp = String.valueOf(System.currentTimeMillis());
        String randomString = CommonUtils.getRandomString(15);
        // Request signature over the header values and the user id
        String sign = RSAUtils.sign("app-id=1"+"&app-public-secret="+ Constant.public_key
                +"&nonce="+randomString+"&timestamp="+timestamp+"userId="+cache.getAsString("id"), Constant.bit_apkey.trim());
        RequestParams params = new RequestParams(Constant.GETORDER_LIST);
        params.addHeader("app-public-secret", ""+Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign",sign.trim());
        params.addHeader("timestamp", ""+timestamp);
        params.addHeader("nonce", randomString);
        // An isUserLogin result of 1 sends the cached user id; any other value sends "-1" as
        // userId.
        if(CommonUtils.isUserLogin(context) ==1){
            params.addQueryStringParameter("userId",cache.getAsString("id"));
        }else {
            params.addQueryStringParameter("userId","-1");
        }
        // Both timeouts are 5 * 1000 = 5000 ms.
        params.setReadTimeout(5*1000);
        params.setConnectTimeout(5*1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy","订单列表："+result);
                try {
                    // Called before parsing, so the spinner closes 500 ms later for any reply,
                    // including one with a non-"200" code or one that fails JSON parsing.
                    refreshLayout.finishRefresh(500);
                    JSONObject myjsonObject = new JSONObject(new String(result));
                    String mCodeString = myjsonObject.getString("code");
                    // Only code "200" replaces the data; any other code leaves the previous list
                    // on screen.
                    if (mCodeString.equals("200")) {
                        Gson gson = new Gson();
                        orderListBean = gson.fromJson(result,OrderListBean.class);
                        // Setting the adapter again on each success makes the RecyclerView rebind
                        // every row against the new orderListBean.
                        myRecyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Passing false marks the refresh as failed; the list keeps its previous contents.
                refreshLayout.finishRefresh(false);
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

    @OnClick(R.id.backImageButton)
    public void onViewClicked() {
        finishActivity();
    }

    /**
     * Outer adapter with one row per entry of orderListBean.getData(); each row shows the order's
     * state, time, price and code, plus a nested list of its items.
     */
    class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.rl_order_recycleview)
            RecyclerView rl_order_recycleview;
            @BindView(R.id.orderNumText)
            TextView orderNumText;
            @BindView(R.id.orderTypeText)
            TextView orderTypeText;
            @BindView(R.id.orderTimeText)
            TextView orderTimeText;
            @BindView(R.id.cancleOrderButton)
            RelativeLayout cancleOrderButton;
            @BindView(R.id.paymentButton)
            RelativeLayout paymentButton;
            @BindView(R.id.accountsPayableTitle)
            TextView accountsPayableTitle;
            @BindView(R.id.orderPriceText)
            TextView orderPriceText;

            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public MyRecycleViewAdapter() {
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with the parent and attachToRoot false, so layout params come from the
            // RecyclerView while the RecyclerView attaches the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_order_list_item2, viewGroup, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
            // Local list, separate from the activity's list field, that collects copies of this
            // order's items for the nested adapter.
            List<OrderListBean.DataBean.CommodityBean> list = new ArrayList<>();
            if (orderListBean.getData().get(i).getCommodity() != null ){
                for (int j = 0; j < orderListBean.getData().get(i).getCommodity().size(); j++) {
                    // Each copy carries name, number, picture, price and the order code;
                    // scenicForm and attractionsName are not set on these copies.
                    OrderListBean.DataBean.CommodityBean commodityBean = new OrderListBean.DataBean.CommodityBean();
                    commodityBean.setCommodityName(orderListBean.getData().get(i).getCommodity().get(j).getCommodityName());
                    commodityBean.setCommodityNumber(orderListBean.getData().get(i).getCommodity().get(j).getCommodityNumber());
                    commodityBean.setCommodityPicture(orderListBean.getData().get(i).getCommodity().get(j).getCommodityPicture());
                    commodityBean.setCommodityPrice(orderListBean.getData().get(i).getCommodity().get(j).getCommodityPrice());
                    commodityBean.setOderCode(orderListBean.getData().get(i).getOrderCode());
                    list.add(commodityBean);
                }
            }else {
                list.clear();
            }

            // An entry built from order-level fields is always appended last: the scenic name as
            // name, the order number as quantity and the scenic price as price. For example, an
            // order with two commodities gives a nested list of three with this entry third, and
            // an order with null or empty commodities gives a list of one.
            OrderListBean.DataBean.CommodityBean commodityBean = new OrderListBean.DataBean.CommodityBean();
            commodityBean.setCommodityName(orderListBean.getData().get(i).getScenicName());
            commodityBean.setCommodityNumber(orderListBean.getData().get(i).getOrderNumber());
            commodityBean.setCommodityPicture(orderListBean.getData().get(i).getPicture());
            commodityBean.setCommodityPrice(orderListBean.getData().get(i).getScenicPrice());
            commodityBean.setScenicForm(orderListBean.getData().get(i).getScenicForm());
            commodityBean.setAttractionsName(orderListBean.getData().get(i).getAttractionsName());
            commodityBean.setOderCode(orderListBean.getData().get(i).getOrderCode());

            list.add(commodityBean);
            // The click only records this row's order code and opens the confirm dialog;
            // cancelOrder runs later from OnCenterItemClick. The listener is replaced on each
            // bind, so it always matches the row last bound to this holder.
            myHolder.cancleOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    orderNum = orderListBean.getData().get(i).getOrderCode();
                    tipsDialog.show();
                }
            });
            myHolder.paymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Request code 5 is not handled in onActivityResult, so returning from
                    // PayActivity does not reload the list through that path.
                    Intent intent = new Intent(OrderListActivity.this,PayActivity.class);
                    intent.putExtra("type",""+orderListBean.getData().get(i).getType());
                    intent.putExtra("portId","1");
                    intent.putExtra("selectType","2");
                    intent.putExtra("orderCode",orderListBean.getData().get(i).getOrderCode());
                    intent.putExtra("num",""+orderListBean.getData().get(i).getOrderNumber());
                    intent.putExtra("scenicId",""+orderListBean.getData().get(i).getScenicId());
                    intent.putExtra("comboId",""+orderListBean.getData().get(i).getComboId());

                    startActivityForResult(intent,5);
                }
            });

            // Each bind creates a new inner adapter and layout manager for this row, replacing
            // whatever a recycled holder had.
            MyRecycle2ViewAdapter adapter2 = new MyRecycle2ViewAdapter(list);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(OrderListActivity.this, LinearLayoutManager.VERTICAL, false);
            myHolder.rl_order_recycleview.setLayoutManager(layoutManager2);
            myHolder.rl_order_recycleview.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();


            // An applyState of "0" to "3" chooses the status label, its color, the payable or paid
            // title, and whether the pay and cancel buttons show; only "1" shows both buttons.
            if (orderListBean.getData().get(i).getApplyState().equals("0")) {
                myHolder.orderTypeText.setText("已取消");
                myHolder.orderTypeText.setTextColor(Color.parseColor("#999999"));
                myHolder.paymentButton.setVisibility(View.GONE);
                myHolder.cancleOrderButton.setVisibility(View.GONE);
                myHolder.accountsPayableTitle.setText("应付款");
            } else if (orderListBean.getData().get(i).getApplyState().equals("1")) {
                myHolder.orderTypeText.setText("待支付");
                myHolder.orderTypeText.setTextColor(Color.parseColor("#FF5F5F"));
                myHolder.paymentButton.setVisibility(View.VISIBLE);
                myHolder.cancleOrderButton.setVisibility(View.VISIBLE);
                myHolder.accountsPayableTitle.setText("应付款");
            } else if (orderListBean.getData().get(i).getApplyState().equals("2")) {
                myHolder.orderTypeText.setText("已支付");
                myHolder.orderTypeText.setTextColor(Color.parseColor("#228DE8"));
                myHolder.paymentButton.setVisibility(View.GONE);
                myHolder.cancleOrderButton.setVisibility(View.GONE);
                myHolder.accountsPayableTitle.setText("实付款");
            }else if (orderListBean.getData().get(i).getApplyState().equals("3")) {
                myHolder.orderTypeText.setText("免费领取");
                myHolder.orderTypeText.setTextColor(Color.parseColor("#228DE8"));
                myHolder.paymentButton.setVisibility(View.GONE);
                myHolder.cancleOrderButton.setVisibility(View.GONE);
                myHolder.accountsPayableTitle.setText("实付款");
            }


            myHolder.orderTimeText.setText("下单时间: " + orderListBean.getData().get(i).getOrderTime());
            myHolder.orderPriceText.setText("￥" + orderListBean.getData().get(i).getOrderPrice());
            myHolder.orderNumText.setText("订单编号  " + orderListBean.getData().get(i).getOrderCode());

        }

        /**
         * Reads orderListBean, which is already non-null by the time getOrderListData attaches
         * this adapter.
         */
        @Override
        public int getItemCount() {
            return orderListBean.getData().size();
        }
    }

    /**
     * Inner adapter that shows one order's item list as built in the outer onBindViewHolder; the
     * list passed in is stored as given.
     */
    class MyRecycle2ViewAdapter extends RecyclerView.Adapter<MyRecycle2ViewAdapter.MyHolder> {
        List<OrderListBean.DataBean.CommodityBean> mList;

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.scenicSpotNameText)
            TextView scenicSpotNameText;
            @BindView(R.id.scenicSpotTypeText)
            TextView scenicSpotTypeText;
            @BindView(R.id.scenicSpotDetailText)
            TextView scenicSpotDetailText;
            @BindView(R.id.num)
            TextView num;
            @BindView(R.id.secnic_price)
            TextView secnic_price;
            @BindView(R.id.scenicSpotImage)
            ImageView scenicSpotImage;

            public MyHolder(View rootView) {
                super(rootView);
                ButterKnife.bind(this, rootView);
            }

        }

        public MyRecycle2ViewAdapter(List<OrderListBean.DataBean.CommodityBean> list) {
            this.mList = list;
            Log.e("第一次", mList.size() + "");
        }


        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_order_list_item, viewGroup, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyHolder holder, final int i) {
            // The corner radius is 8 dp converted to pixels; CenterCrop runs before
            // RoundedCorners, so the image is cropped to the view first and rounded afterwards.
            RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(OrderListActivity.this, 8));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
            Glide.with(OrderListActivity.this).load(mList.get(i).getCommodityPicture()).apply(options).into(holder.scenicSpotImage);


            holder.scenicSpotNameText.setText(mList.get(i).getCommodityName());
            holder.scenicSpotDetailText.setText("解锁" + mList.get(i).getCommodityName());
            holder.secnic_price.setText("￥" + mList.get(i).getCommodityPrice());
            holder.num.setText("x" + mList.get(i).getCommodityNumber());
            if (mList.get(i).getCommodityName().indexOf("门票") != -1) {
                holder.scenicSpotDetailText.setText("解锁" + mList.get(i).getCommodityName());
            }
            // A list of one holds only the order-level entry, so that entry is labeled as
            // narration for the whole scenic area.
            if (mList.size() == 1) {
                holder.scenicSpotTypeText.setText("景区讲解");
                holder.scenicSpotDetailText.setText("解锁" + mList.get(i).getCommodityName() + "全部讲解点");
            }
            // These checks run after the ones above and overwrite their texts. For example, a
            // single entry with scenicForm "1" first gets the all-narration-points detail, and
            // this branch then replaces it; with "2" the name becomes attractionsName and the
            // detail set above stays.
            if ("1".equals(mList.get(i).getScenicForm())) {
                holder.scenicSpotTypeText.setText("景点讲解");
                holder.scenicSpotNameText.setText(mList.get(i).getCommodityName());
                holder.scenicSpotDetailText.setText("解锁" + mList.get(i).getCommodityName() + "景点");
            } else if ("2".equals(mList.get(i).getScenicForm())) {
                holder.scenicSpotTypeText.setText("景点讲解");
                holder.scenicSpotNameText.setText(mList.get(i).getAttractionsName());
            }


            // Opens OrderDetailActivity with request code 1; a RESULT_OK return with that code is
            // what onActivityResult turns into a reload.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("orderCode", "" + mList.get(i).getOderCode());
                    intent.putExtra("type", mList.get(i).getScenicForm());
                    startActivityForResult(intent, 1);
                }
            });


        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Posts a signed cancel request for orderCode; only a "200" reply shows a toast and schedules
     * a refresh, and every other outcome shows nothing.
     */
    private void cancelOrder(String orderCode){
        ACache cache = ACache.get(context);//获取实例
        RequestParams params = new RequestParams("https://api.example/orderInfo/cancelOrder");
        String randomString = CommonUtils.getRandomString(15);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // orderCode and userId go into the signed string as well as into the query parameters
        // below.
        String signStr="app-id=1"+"&app-public-secret="+Constant.public_key +"&nonce="+randomString+"&timestamp="+timestamp+"orderCode="+orderCode+"&userId="+cache.getAsString("id");
        String sign  = RSAUtils.sign(signStr,Constant.bit_apkey.trim());
        params.addHeader("app-public-secret", ""+Constant.public_key.trim());
        params.addHeader("app-id","1");
        params.addHeader("sign",sign.trim());
        params.addHeader("timestamp", ""+timestamp);
        params.addHeader("nonce", randomString);
        params.addQueryStringParameter("orderCode",orderCode);
        if(CommonUtils.isUserLogin(context) == 1){
            params.addQueryStringParameter("userId",cache.getAsString("id"));
        }else {
            params.addQueryStringParameter("userId","-1");
        }
        params.setReadTimeout(5*1000);
        params.setConnectTimeout(5*1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy","订单取消："+result);
                try {
                    JSONObject myjsonobject = new JSONObject(new String(result));
                    String mcoString = myjsonobject.getString("code");
                    if (mcoString.equals("200")) {
                        Toast.makeText(App.getInstance(),"订单取消成功", Toast.LENGTH_SHORT).show();
                        // autoRefresh(200) starts the refresh after 200 ms, which fires the
                        // refresh listener and reloads the list through getOrderListData.
                        refreshLayout.autoRefresh(200);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the list; other codes, including the 5 used
        // for payment, do nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    refreshLayout.autoRefresh(200);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void OnCenterItemClick(PayDialog dialog, View view) {
        switch (view.getId()) {
            // Confirm sends whatever orderNum holds: the code of the last row whose cancel button
            // was pressed, or the launching extra if no cancel button was pressed.
            case R.id.loginToastSubmitButton:
                //确认
                cancelOrder(orderNum);
                break;
            case R.id.loginToastCancelButton:
                //取消
                tipsDialog.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "payState" extra chooses the dialog: "ok" shows a non-cancelable success dialog,
        // three other values show error messages, and each of these four reloads the list; any
        // other value does nothing.
        if (intent.getStringExtra("payState").equals("ok")) {
            SuccessDialog successDialog = new SuccessDialog(context);
            successDialog.setMessage("购买成功");
            successDialog.setCancelable(false);
            successDialog.show();
            refreshLayout.autoRefresh(200);
        } else if (intent.getStringExtra("payState").equals("error")) {
            new ErrorDialog(context).builder().setMsg("购买失败，请重新尝试").show();
            refreshLayout.autoRefresh(200);
        } else if(intent.getStringExtra("payState").equals("orderColse")){
            new ErrorDialog(context).builder().setMsg("该订单已关闭，请重新购买").show();
            refreshLayout.autoRefresh(200);
        }else if(intent.getStringExtra("payState").equals("orderRepeat")){
            new ErrorDialog(context).builder().setMsg("您已购买相关景区，请勿重复购买").show();
            refreshLayout.autoRefresh(200);
        }
    }
}
