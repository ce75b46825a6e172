/*
 * Shows one order fetched by its code: getOrderDetail posts a signed request, parses the reply
 * into orderDetails and a flat mList of rows, fills the price, code and time views, and switches
 * the visible controls by applyState. Three inner adapters read that shared orderDetails or mList,
 * so they are attached only after a reply has been stored. Scanning a code goes through
 * onActivityResult, qRCodeVerification, a confirmation PayDialog and OnCenterItemClick to
 * getHeadphones or getTicket, each of which reloads the order on success. A pending order runs a
 * one-second Handler countdown over leftTime that reloads the order at zero, and isUpdate makes
 * onBackPressed report RESULT_OK.
 */
package com.lanvavan.xdy.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.king.zxing.util.CodeUtils;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.bean.OrderDetails;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.PayDialog;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.lanvavan.xdy.utils.SuccessDialog;
import com.lanvavan.xdy.view.CustomPopDialog2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the click listener for both of its PayDialogs, so OnCenterItemClick tells them apart
 * only by the clicked button id.
 */
public class OrderDetailActivity extends BaseActivity implements PayDialog.OnCenterItemClickListener {

    @BindView(R.id.backImageButton)
    ImageView backImageButton;
    @BindView(R.id.orderTypeImage)
    ImageView orderTypeImage;
    @BindView(R.id.orderTypeText)
    TextView orderTypeText;
    /**
     * Entry for the scanningButton flow; the commodity loop shows it for non-type-1 items whose
     * isReceive is not "1", and states 0 and 1 hide it afterwards.
     */
    @BindView(R.id.scanningLayout)
    ConstraintLayout scanningLayout;
    /**
     * Entry for the scanningButton2 flow, driven the same way by type 1 commodities.
     */
    @BindView(R.id.scanningLayout2)
    ConstraintLayout scanningLayout2;
    @BindView(R.id.collectionTimeTitle)
    TextView collectionTimeTitle;
    @BindView(R.id.collectionTimeText)
    TextView collectionTimeText;
    @BindView(R.id.paymentMethodTitle)
    TextView paymentMethodTitle;
    @BindView(R.id.paymentMethodText)
    TextView paymentMethodText;
    @BindView(R.id.accountsPayableTitle)
    TextView accountsPayableTitle;
    @BindView(R.id.priceText)
    TextView priceText;
    /**
     * Visible only while the order is in state 1 with time left; every other handled state hides
     * it.
     */
    @BindView(R.id.bottomLayout)
    ConstraintLayout bottomLayout;
    @BindView(R.id.orderNumText)
    TextView orderNumText;
    @BindView(R.id.orderTimeText1)
    TextView orderTimeText1;
    @BindView(R.id.orderTimeText)
    TextView orderTimeText;
    @BindView(R.id.orderPriceText)
    TextView orderPriceText;
    /**
     * Made visible when the reply carries a non-empty activation list; nothing here hides it
     * again.
     */
    @BindView(R.id.fenxiang)
    ConstraintLayout fenxiang;
    /**
     * The three countdown views are always shown or hidden together.
     */
    @BindView(R.id.countDownTextStart)
    TextView countDownTextStart;
    @BindView(R.id.countDownText)
    TextView countDownText;
    @BindView(R.id.countDownTextEnd)
    TextView countDownTextEnd;
    @BindView(R.id.rl_fenxiang)
    RecyclerView rl_fenxiang;
    @BindView(R.id.orderTimeTitle1)
    TextView orderTimeTitle1;

    /**
     * Always prints two decimals and at least one integer digit: 12.5 becomes 12.50 and 0.5
     * becomes 0.50.
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Read from the launching intent's orderCode extra; every request here reuses it, and the scan
     * flow passes it on to the receive calls.
     */
    String orderCode;
    String type;


    @BindView(R.id.rl_order_lo)
    RecyclerView rl_order_lo;


    /**
     * Null until the first successful getOrderDetail reply; the adapters, paymentButton and
     * qRCodeVerification all dereference it, so they depend on a load having finished. Each reload
     * replaces it with a new object.
     */
    private OrderDetails orderDetails;
    /**
     * Set when the countdown runs out or a cancel succeeds; onBackPressed then sets RESULT_OK
     * before leaving.
     */
    boolean isUpdate = false;
    /**
     * Shown once any commodity in the reply has a receivePerson.
     */
    @BindView(R.id.linquren)
    ConstraintLayout linquren;
    /**
     * Stored only after the server accepts a scanned code, and read back when getHeadphonesButton
     * is pressed to fill the receive request.
     */
    String qrCodeStr;
    /**
     * Confirmation dialog for cancelling the order; its submit button reaches cancelOrder through
     * OnCenterItemClick.
     */
    public PayDialog tipsDialog;
    /**
     * Rebuilt on every accepted scan, with a layout chosen by the scan type.
     */
    public PayDialog getHeadphonesDialog;
    /**
     * "1" after a scan started from scanningButton; any other value routes the receive to
     * getTicket.
     */
    private String scanType;


    @Override
    protected int initLayout() {
        return R.layout.activity_order_detail2;
    }

    /**
     * Styles the status bar, prepares the cancel dialog, reads the intent extras and starts the
     * first detail request; views filled from the reply keep their layout state until the
     * asynchronous callback arrives.
     */
    @Override
    protected void initView() {

        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色主题，这里就要用到状态栏透明度了
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }

        CommonUtils.setAndroidNativeLightStatusBar(this, true);

        // These button ids are the ones OnCenterItemClick switches on: submit cancels the order
        // and cancel dismisses this dialog.
        tipsDialog = new PayDialog(context, R.layout.order_cancel_dialog, new int[]{R.id.loginToastSubmitButton, R.id.loginToastCancelButton});
        tipsDialog.setOnCenterItemClickListener(this);

        // getStringExtra returns null for an absent extra, and orderCode is then sent as it stands
        // in the query.
        orderCode = getIntent().getStringExtra("orderCode");
        type = getIntent().getStringExtra("type");
        getOrderDetail(orderCode);

        // The strike-through flag is added to priceText's other paint flags.
        priceText.getPaint().setFlags(priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds every @BindView field of the activity after the base class has created the screen.
        ButterKnife.bind(this);
    }

    /**
     * One handler for six buttons, dispatched by view id.
     */
    @OnClick({R.id.backImageButton, R.id.cancleOrderButton, R.id.copyButton, R.id.paymentButton, R.id.scanningButton, R.id.scanningButton2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageButton:
                // The back button always reports RESULT_OK, while the system back in onBackPressed
                // does so only when isUpdate is set.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finishActivity();
                break;
            case R.id.cancleOrderButton:
                tipsDialog.show();
                break;
            case R.id.copyButton:
                // Copies the order code as shown in orderNumText, which the detail reply fills.
                ClipboardManager cmb = (ClipboardManager) this.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, orderNumText.getText()));
                showToast(getString(R.string.copied_to_clipboard));
                break;
            case R.id.paymentButton:
                // Every order-based extra comes from orderDetails, so payment needs a finished
                // load; numbers become strings by prefixing an empty string, and PayActivity is
                // started for a result with request code 5.
                Intent intent1 = new Intent(this, PayActivity.class);
                intent1.putExtra("type", "" + orderDetails.getData().getType());
                intent1.putExtra("portId", "1");
                intent1.putExtra("selectType", "2");
                intent1.putExtra("orderCode", orderCode);
                intent1.putExtra("num", "" + orderDetails.getData().getOrderNumber());
                intent1.putExtra("scenicId", "" + orderDetails.getData().getScenicId());
                intent1.putExtra("comboId", "" + orderDetails.getData().getComboId());
                startActivityForResult(intent1, 5);
                break;
            case R.id.scanningButton:

                // Request code 0 marks a scan from the first scan layout; onActivityResult maps it
                // to scan type "1".
                ScanUtil.startScan(this, 0, null);

                break;

            case R.id.scanningButton2:

                // Request code 1 is later mapped to scan type "2", which leads to getTicket.
                ScanUtil.startScan(this, 1, null);

                break;
        }


    }

    /**
     * Fetches the order and redraws the screen from the reply; it runs at start, after a cancel,
     * after a successful receive and when the countdown ends. Only a code 200 reply changes views,
     * errors and cancellation leave the screen as it is, and a JSONException stops the update at
     * the failing key.
     */
    private void getOrderDetail(String id) {

        ACache aCache = ACache.get(this);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // timestamp and nonce are computed once so the signed text and the timestamp and nonce
        // headers carry identical values.
        String nonce = CommonUtils.getRandomString(15);
        String toSign = "app-id=" +
                "1"
                + "&app-public-secret=" +
                Constant.public_key + "&nonce=" + nonce +"&timestamp="+timestamp + "lat=" + "-1" + "&lng=" + "-1" + "&orderCode=" + id
                + "&userId=" + aCache.getAsString("id") + "&xyType=1";
        // The signature covers the app id, public key, nonce, timestamp and the query values, and
        // is sent trimmed in the sign header.
        String sign = RSAUtils.sign(toSign, Constant.bit_apkey.trim());

        RequestParams params = new RequestParams("https://api.orders.example/orderInfo/getOrderDetail");
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);

        // lat and lng are always sent as the fixed value -1.
        params.addQueryStringParameter("lat", -1 + "");
        params.addQueryStringParameter("lng", -1 + "");
        params.addQueryStringParameter("orderCode", id);
        // userId goes into the query only when CommonUtils.isUserLogin returns 1.
        if (CommonUtils.isUserLogin(OrderDetailActivity.this) == 1) {
            params.addQueryStringParameter("userId", aCache.getAsString("id"));
        }
        params.addQueryStringParameter("xyType", "1" + "");

        // Both timeouts are 5000 ms; a failed request reaches the empty onError, so the screen
        // keeps its previous state.
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "订单详情界面：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // Any other code leaves every view as it was.
                    if (jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Gson maps the whole reply into OrderDetails, while jsonObject1 keeps the
                        // raw data object for the fields read by key below.
                        orderDetails = gson.fromJson(result, OrderDetails.class);
                        // mList is cleared before rebuilding because MyRecycle2ViewAdapter holds
                        // this same list, so a reload must not append to the old rows.
                        mList.clear();
                        if (orderDetails.getData().getCommodity() != null) {
                            // Copies four display fields of each commodity into a fresh bean,
                            // keeping the reply's order.
                            for (int i = 0; i < orderDetails.getData().getCommodity().size(); i++) {
                                OrderDetails.DataBean.CommodityBean commodityBean = new OrderDetails.DataBean.CommodityBean();
                                commodityBean.setCommodityName(orderDetails.getData().getCommodity().get(i).getCommodityName());
                                commodityBean.setCommodityNumber(orderDetails.getData().getCommodity().get(i).getCommodityNumber());
                                commodityBean.setCommodityPicture(orderDetails.getData().getCommodity().get(i).getCommodityPicture());
                                commodityBean.setCommodityPrice(orderDetails.getData().getCommodity().get(i).getCommodityPrice());
                                // Any commodity with a receivePerson reveals the receiver section;
                                // the receiver adapter is rebuilt for each such item and always
                                // lists every commodity.
                                if (orderDetails.getData().getCommodity().get(i).getReceivePerson() != null) {
                                    linquren.setVisibility(View.VISIBLE);
                                    initRecycle2View();
                                }
                                // Type 1 commodities drive scanningLayout2 and all others
                                // scanningLayout, and each item overwrites the visibility, so the
                                // last item of each kind decides: two type 1 items with isReceive
                                // "1" then "0" leave scanningLayout2 visible.
                                if (orderDetails.getData().getCommodity().get(i).getCommodityType() == 1) {
                                    // isReceive "1" hides that scan entry and loads the
                                    // me_orderdetai_icon_unrec image into the status icon.
                                    if (orderDetails.getData().getCommodity().get(i).getIsReceive().equals("1")) {
                                        scanningLayout2.setVisibility(View.GONE);
                                        Glide.with(context).load(R.drawable.me_orderdetai_icon_unrec).into(orderTypeImage);
                                    } else {
                                        scanningLayout2.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (orderDetails.getData().getCommodity().get(i).getIsReceive().equals("1")) {
                                        scanningLayout.setVisibility(View.GONE);
                                        Glide.with(context).load(R.drawable.me_orderdetai_icon_unrec).into(orderTypeImage);
                                    } else {
                                        scanningLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                                mList.add(commodityBean);
                            }
                        }
                        // The scenic row is always appended last, so mList holds the commodities
                        // followed by one scenic item; with no commodities it has exactly one
                        // entry, which MyRecycle2ViewAdapter checks for.
                        OrderDetails.DataBean.CommodityBean commodityBean = new OrderDetails.DataBean.CommodityBean();
                        commodityBean.setCommodityName(orderDetails.getData().getScenicName());
                        commodityBean.setCommodityNumber(orderDetails.getData().getOrderNumber());
                        commodityBean.setCommodityPicture(orderDetails.getData().getPicture());
                        commodityBean.setCommodityPrice(orderDetails.getData().getScenicPrice());
                        commodityBean.setScenicForm(orderDetails.getData().getScenicForm());
                        commodityBean.setAttractionsName(orderDetails.getData().getAttractionsName());
                        mList.add(commodityBean);

                        // The adapter is created only after mList is complete, so it shows the
                        // rows of this reply.
                        initRecycleView();

                        RoundedCorners roundedCorners = new RoundedCorners(18);
                        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
                        // orderPrice is formatted with df; getDouble and getString throw
                        // JSONException for a missing key, which skips every later step of this
                        // update.
                        orderPriceText.setText("￥" + df.format(jsonObject1.getDouble("orderPrice")));
                        orderNumText.setText(jsonObject1.getString("orderCode"));
                        orderTimeText.setText(jsonObject1.getString("orderTime"));

                        // commodityTime is checked on the Gson bean but read from the raw object;
                        // when it is absent, both its title and value are hidden.
                        if (orderDetails.getData().getCommodityTime() != null) {
                            orderTimeText1.setText(jsonObject1.getString("commodityTime"));
                        } else {
                            orderTimeText1.setVisibility(View.GONE);
                            orderTimeTitle1.setVisibility(View.GONE);
                        }
                        // The share list appears only for a non-empty activation list, since
                        // ShareStoreAdapter takes its item count from that list.
                        if (orderDetails.getData().getActivation() != null) {
                            if (orderDetails.getData().getActivation().size() != 0) {
                                fenxiang.setVisibility(View.VISIBLE);
                                initShareList();
                            }
                        }


                        // applyState runs after the commodity loop, so states 0 and 1 hide both
                        // scan layouts whatever the loop set; a value outside 0 to 3 leaves the
                        // status views as the layout or an earlier load left them.
                        if (jsonObject1.getString("applyState").equals("0")) {
                            // State 0 hides scanning, the bottom bar, payment method, collection
                            // time, the status image and the countdown.
                            orderTypeText.setText("已取消");
                            scanningLayout.setVisibility(View.GONE);
                            scanningLayout2.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            paymentMethodTitle.setVisibility(View.GONE);
                            paymentMethodText.setVisibility(View.GONE);
                            collectionTimeTitle.setVisibility(View.GONE);
                            collectionTimeText.setVisibility(View.GONE);
                            orderTypeImage.setVisibility(View.GONE);
                            paymentMethodTitle.setVisibility(View.GONE);
                            paymentMethodText.setVisibility(View.GONE);
                            countDownTextStart.setVisibility(View.GONE);
                            countDownText.setVisibility(View.GONE);
                            countDownTextEnd.setVisibility(View.GONE);
                        } else if (jsonObject1.getString("applyState").equals("1")) {
                            // State 1 shows the bottom bar and starts the countdown while time
                            // remains.
                            orderTypeText.setText("待支付");
                            scanningLayout.setVisibility(View.GONE);
                            scanningLayout2.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            paymentMethodTitle.setVisibility(View.GONE);
                            paymentMethodText.setVisibility(View.GONE);
                            collectionTimeTitle.setVisibility(View.GONE);
                            collectionTimeText.setVisibility(View.GONE);
                            orderTypeImage.setVisibility(View.GONE);
                            paymentMethodTitle.setVisibility(View.GONE);
                            paymentMethodText.setVisibility(View.GONE);
                            // timeLeft is treated as milliseconds and rounded to seconds, so 90500
                            // becomes 91 and the display starts at 1分31秒.
                            leftTime = getSceonds((long) jsonObject1.getInt("timeLeft"));
                            // With no time left the screen is set up exactly as in state 0.
                            if (leftTime > 0) {
                                countDownTextStart.setVisibility(View.VISIBLE);
                                countDownText.setVisibility(View.VISIBLE);
                                countDownTextEnd.setVisibility(View.VISIBLE);
                                // The first tick fires one second later; update_thread then
                                // reschedules itself every second.
                                handler.postDelayed(update_thread, 1000);
                                String timeStr = formatLongToTimeStr(leftTime);
                                countDownText.setText(timeStr);
                            } else {
                                orderTypeText.setText("已取消");
                                scanningLayout.setVisibility(View.GONE);
                                scanningLayout2.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                                paymentMethodTitle.setVisibility(View.GONE);
                                paymentMethodText.setVisibility(View.GONE);
                                collectionTimeTitle.setVisibility(View.GONE);
                                collectionTimeText.setVisibility(View.GONE);
                                orderTypeImage.setVisibility(View.GONE);
                                paymentMethodTitle.setVisibility(View.GONE);
                                paymentMethodText.setVisibility(View.GONE);
                                countDownTextStart.setVisibility(View.GONE);
                                countDownText.setVisibility(View.GONE);
                                countDownTextEnd.setVisibility(View.GONE);
                            }
                        } else if (jsonObject1.getString("applyState").equals("2")) {
                            // State 2 shows the payment method label for payWay 0, 1 or 2; any
                            // other payWay hides the collection time rows instead.
                            countDownTextStart.setVisibility(View.GONE);
                            countDownText.setVisibility(View.GONE);
                            countDownTextEnd.setVisibility(View.GONE);
                            orderTypeText.setText("已支付");
                            accountsPayableTitle.setText("实付款");
                            bottomLayout.setVisibility(View.GONE);
                            paymentMethodTitle.setVisibility(View.VISIBLE);
                            paymentMethodText.setVisibility(View.VISIBLE);
                            if (jsonObject1.getString("payWay").equals("0")) {
                                paymentMethodText.setText("免费领取");
                            } else if (jsonObject1.getString("payWay").equals("1")) {
                                paymentMethodText.setText("支付宝支付");
                            } else if (jsonObject1.getString("payWay").equals("2")) {
                                paymentMethodText.setText("微信支付");
                            } else {
                                collectionTimeTitle.setVisibility(View.GONE);
                                collectionTimeText.setVisibility(View.GONE);
                            }
                        } else if (jsonObject1.getString("applyState").equals("3")) {

                            // State 3 uses the same payWay labels as state 2 but always hides the
                            // status image, the collection time rows and the countdown.
                            orderTypeText.setText("免费领取");
                            accountsPayableTitle.setText("实付款");
                            bottomLayout.setVisibility(View.GONE);
                            paymentMethodTitle.setVisibility(View.VISIBLE);
                            paymentMethodText.setVisibility(View.VISIBLE);
                            if (jsonObject1.getString("payWay").equals("0")) {
                                paymentMethodText.setText("免费领取");
                            } else if (jsonObject1.getString("payWay").equals("1")) {
                                paymentMethodText.setText("支付宝支付");
                            } else if (jsonObject1.getString("payWay").equals("2")) {
                                paymentMethodText.setText("微信支付");
                            }
                            orderTypeImage.setVisibility(View.GONE);
                            collectionTimeTitle.setVisibility(View.GONE);
                            collectionTimeText.setVisibility(View.GONE);
                            countDownTextStart.setVisibility(View.GONE);
                            countDownText.setVisibility(View.GONE);
                            countDownTextEnd.setVisibility(View.GONE);

                        }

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

    /**
     * Cancels the order and, on code 200, reloads it, sets RESULT_OK and closes the screen;
     * nothing is sent when CommonUtils.isUserLogin does not return 1.
     */
    private void cancelOrder(String id) {
        ACache aCache = ACache.get(context);
        if (CommonUtils.isUserLogin(context) != 1) {
            return;
        }
        RequestParams params = new RequestParams("https://api.orders.example/orderInfo/cancelOrder");
        String nonce = CommonUtils.getRandomString(15);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signed text lists the app header values, then orderCode and the cached userId.
        String toSign = "app-id=" + "1"
                + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                "&timestamp=" + timestamp + "orderCode=" + id + "&userId=" + aCache.getAsString("id");
        String sign = RSAUtils.sign(toSign, Constant.bit_apkey.trim());
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);
        params.addQueryStringParameter("orderCode", id);
        if (CommonUtils.isUserLogin(context) == 1) {
            params.addQueryStringParameter("userId", aCache.getAsString("id"));
        } else {
            params.addQueryStringParameter("userId", "-1");
        }
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "订单取消：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // code is compared as a string; getString turns a numeric 200 into "200".
                    if (jsonObject.getString("code").equals("200")) {
                        showToast("订单取消成功");
                        getOrderDetail(id);
                        isUpdate = true;
                        Intent i = new Intent();
                        setResult(RESULT_OK, i);
                        finishActivity();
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

    /**
     * Rows for the order list, one per commodity followed by the scenic entry;
     * MyRecycle2ViewAdapter holds this list by reference.
     */
    private List<OrderDetails.DataBean.CommodityBean> mList = new ArrayList<>();

    /**
     * Attaches a new adapter over mList on each load, so the list shows the current rows without a
     * change notification.
     */
    private void initRecycleView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        MyRecycle2ViewAdapter myRecycle2ViewAdapter = new MyRecycle2ViewAdapter(mList);

        rl_order_lo.setLayoutManager(linearLayoutManager);
        rl_order_lo.setAdapter(myRecycle2ViewAdapter);
    }

    /**
     * Called only after orderDetails holds a non-empty activation list.
     */
    private void initShareList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        ShareStoreAdapter shareStoreAdapter = new ShareStoreAdapter();

        rl_fenxiang.setLayoutManager(linearLayoutManager);
        rl_fenxiang.setAdapter(shareStoreAdapter);
    }

    /**
     * Fills ll_right with receiver rows; the commodity loop calls it once per commodity that has a
     * receivePerson.
     */
    private void initRecycle2View() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        MyRecycleViewAdapter myRecycleViewAdapter = new MyRecycleViewAdapter();

        ll_right.setLayoutManager(linearLayoutManager);
        ll_right.setAdapter(myRecycleViewAdapter);
    }


    /**
     * One row per commodity, showing receiver name and time; it reads orderDetails directly, so it
     * sees whatever the latest reply stored.
     */
    class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {

        public MyRecycleViewAdapter() {
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_saoma_get, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // Only commodities with a receivePerson get their name and receive time written here.
            if (orderDetails.getData().getCommodity().get(position).getReceivePerson() != null) {
                holder.tv_date_time.setText(orderDetails.getData().getCommodity().get(position).getReceiveTime());
                holder.tv_name.setText(orderDetails.getData().getCommodity().get(position).getReceivePerson());
            }
        }

        @Override
        public int getItemCount() {
            return orderDetails.getData().getCommodity().size();
        }

        /**
         * Views come from the layout_saoma_get row through ButterKnife in the constructor.
         */
        class MyHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.tv_date_time)
            TextView tv_date_time;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


        }
    }

    /**
     * Receiver list filled by initRecycle2View.
     */
    @BindView(R.id.ll_right)
    RecyclerView ll_right;

    /**
     * One row per activation entry of orderDetails; a row either offers the activation code as a
     * QR code or names who used it and when.
     */
    class ShareStoreAdapter extends RecyclerView.Adapter<ShareStoreAdapter.MyHolder> {

        public ShareStoreAdapter() {
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_get, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // A null status leaves the row's texts untouched but still installs the click listener
            // below.
            if (orderDetails.getData().getActivation().get(position).getActivationStatus() != null) {
                // Status "0" shows 未领取 and the tappable container; any other status hides the
                // container and shows the activation user and time.
                if (orderDetails.getData().getActivation().get(position).getActivationStatus().equals("0")) {
                    holder.tv_name.setText("未领取");
                    holder.tv_date_time.setVisibility(View.GONE);
                    holder.llContaner.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_name.setText(orderDetails.getData().getActivation().get(position).getActivationUser());
                    holder.llContaner.setVisibility(View.GONE);
                    holder.tv_date_time.setVisibility(View.VISIBLE);
                    holder.tv_date_time.setText(orderDetails.getData().getActivation().get(position).getActivationTime());
                }
            }
            // position is captured by the listener, hence the suppressed RecyclerView lint check;
            // rebinding the holder replaces the listener with one for the new position.
            holder.llContaner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //生成二维码
                    Bitmap bitmap = CodeUtils.createQRCode(orderDetails.getData().getActivation().get(position).getActivationCode(), 600, null);
                    // The dialog shows the 600 px QR image with the same activation code as text
                    // beneath it.
                    CustomPopDialog2.Builder builder = new CustomPopDialog2.Builder(context);
                    builder.setImage(bitmap);
                    builder.setText(orderDetails.getData().getActivation().get(position).getActivationCode());
                    CustomPopDialog2 dialog = builder.create();
                    //点击空白处关闭
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return orderDetails.getData().getActivation().size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.tv_date_time)
            TextView tv_date_time;

            @BindView(R.id.ll_contaner)
            LinearLayout llContaner;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


        }
    }

    /**
     * Draws each mList row as an item with image, price and count; mList1 is the activity's own
     * mList, not a copy.
     */
    class MyRecycle2ViewAdapter extends RecyclerView.Adapter<MyRecycle2ViewAdapter.MyHolder> {
        List<OrderDetails.DataBean.CommodityBean> mList1;

        public MyRecycle2ViewAdapter(List<OrderDetails.DataBean.CommodityBean> mList1) {
            this.mList1 = mList1;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order_list_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // Corner radius is 8 dp converted to pixels, applied after a center crop.
            RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(OrderDetailActivity.this, 8));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
            Glide.with(OrderDetailActivity.this)
                    .load(mList1.get(position).getCommodityPicture())
                    .apply(options).into(holder.scenicSpotImage);
            holder.scenicSpotNameText.setText(mList1.get(position).getCommodityName());
            // Texts set here are defaults that the checks below may overwrite, so the last
            // matching check wins.
            holder.scenicSpotDetailText.setText("解锁" + mList1.get(position).getCommodityName());
            holder.secnic_price.setText("￥" + mList1.get(position).getCommodityPrice());
            holder.num.setText("x" + mList1.get(position).getCommodityNumber());

            // A single-row list means no commodities, only the scenic entry, which gets the scenic
            // guide wording.
            if (mList1.size() == 1) {
                holder.scenicSpotTypeText.setText("景区讲解");
                holder.scenicSpotDetailText.setText("解锁" + mList1.get(position).getCommodityName() + "全部讲解点");
            }
            // Names containing 门票 fall back to the short detail text, even in the single-row case.
            if (mList1.get(position).getCommodityName().indexOf("门票") != -1) {
                holder.scenicSpotDetailText.setText("解锁" + mList1.get(position).getCommodityName());
            }
            // scenicForm "1" and "2" are checked last and override the earlier texts, and "2" also
            // swaps the name for attractionsName; commodity rows are built without a setScenicForm
            // call.
            if ("1".equals(mList1.get(position).getScenicForm())) {
                holder.scenicSpotTypeText.setText("景点讲解");
                holder.scenicSpotDetailText.setText("解锁" + mList1.get(position).getCommodityName() + "景点");
                holder.scenicSpotNameText.setText(mList1.get(position).getCommodityName());
            } else if ("2".equals(mList1.get(position).getScenicForm())) {
                holder.scenicSpotTypeText.setText("景点讲解");
                holder.scenicSpotNameText.setText(mList1.get(position).getAttractionsName());
            }
        }

        @Override
        public int getItemCount() {
            return mList1.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.scenicSpotNameText)
            TextView scenicSpotNameText;
            @BindView(R.id.scenicSpotTypeText)
            TextView scenicSpotTypeText;
            @BindView(R.id.scenicSpotDetailText)
            TextView scenicSpotDetailText;
            @BindView(R.id.secnic_price)
            TextView secnic_price;
            @BindView(R.id.num)
            TextView num;
            @BindView(R.id.scenicSpotImage)
            ImageView scenicSpotImage;


            public MyHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Seconds left on the pending-payment countdown; set by the state 1 branch, lowered by
     * update_thread and reset to 0 by handlerStop and onDestroy.
     */
    long leftTime = 0;

    /**
     * Created without a Looper argument, so it posts to the thread that built the activity, which
     * lets update_thread touch views.
     */
    Handler handler = new Handler();
    /**
     * Each run subtracts one second and either redraws and reposts itself or, at zero, reloads the
     * order, hides the countdown and asks handlerStop to drop pending runs. Example: leftTime 2
     * shows 1秒 on the next run, then reaches 0 on the run after.
     */
    Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            //handler自带方法实现定时器
            leftTime = leftTime - 1;
            LogUtil.e("leftTime=" + leftTime);
            if (leftTime > 0) {
                //每秒调用一次，刷新倒计时后再次投递自身
                String timeStr = formatLongToTimeStr(leftTime);
                countDownText.setText(timeStr);
                handler.postDelayed(this, 1000);
            } else {
                // The reload lets the server's state replace the local countdown, and isUpdate
                // makes onBackPressed report RESULT_OK.
                getOrderDetail(orderCode);
                isUpdate = true;
                countDownTextStart.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
                countDownTextEnd.setVisibility(View.GONE);
                Message msg = new Message();
                msg.what = 1;
                handlerStop.sendMessage(msg);
            }
        }
    };


    /**
     * Message what 1 zeroes leftTime and removes any queued update_thread from handler; other
     * values are ignored.
     */
    final Handler handlerStop = new Handler() {
        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    leftTime = 0;
                    handler.removeCallbacks(update_thread);
                    break;

            }

            super.handleMessage(msg);

        }

    };

    /**
     * Asks the server to check a scanned code for this order's scenic area, so orderDetails must
     * be loaded for scenicId. On code 200 it keeps the code and scan type for the later receive
     * call and shows the matching confirmation dialog.
     */
    private void qRCodeVerification(String qrCode, String type) {
        ACache aCache = ACache.get(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        String scenicId = "" + orderDetails.getData().getScenicId();
        // The signed text holds personCode and scenicId, the two query values sent below.
        String toSign = "app-id=" + "1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "personCode=" + qrCode + "&scenicId=" + scenicId;
        String sign = RSAUtils.sign(toSign, Constant.bit_apkey.trim());

        RequestParams params = new RequestParams("https://api.orders.example/orderInfo/verificationQR");
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);

        params.addQueryStringParameter("personCode", qrCode);
        params.addQueryStringParameter("scenicId", scenicId);
        System.out.println("scenicId==========" + scenicId);

        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "二维码验证：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    if (jsonObject.getString("code").equals("200")) {
                        qrCodeStr = qrCode;
                        scanType = type;
                        // Type "1" uses get_headphones_dialog and any other type
                        // get_menpaio_dialog; both carry getHeadphonesButton and
                        // loginToastCancelButton, which OnCenterItemClick handles.
                        if (type.equals("1")) {
                            getHeadphonesDialog = new PayDialog(context, R.layout.get_headphones_dialog, new int[]{R.id.getHeadphonesButton, R.id.loginToastCancelButton});

                        } else {
                            getHeadphonesDialog = new PayDialog(context, R.layout.get_menpaio_dialog, new int[]{R.id.getHeadphonesButton, R.id.loginToastCancelButton});

                        }
                        getHeadphonesDialog.setOnCenterItemClickListener(OrderDetailActivity.this);
                        getHeadphonesDialog.show();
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


    /**
     * Claims the commodity for the verified code; on code 200 it shows a non-cancelable success
     * dialog and reloads the order so the scan layouts follow the new isReceive values.
     */
    private void getHeadphones(String code, String orderCode) {
        ACache aCache = ACache.get(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        // The signed text covers orderCode, personCode and the cached userId after the app header
        // values.
        String toSign = "app-id=" + "1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "orderCode=" + orderCode
                + "&personCode=" + code + "&userId=" + aCache.getAsString("id");
        String sign = RSAUtils.sign(toSign, Constant.bit_apkey.trim());

        RequestParams params = new RequestParams("https://api.orders.example/orderInfo/receiveCommodity");
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);

        params.addQueryStringParameter("orderCode", orderCode);
        params.addQueryStringParameter("personCode", code);
        if (CommonUtils.isUserLogin(context) == 1) {
            params.addQueryStringParameter("userId", aCache.getAsString("id"));
        } else {
            params.addQueryStringParameter("userId", "-1");
        }
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "商品领取：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    if (jsonObject.getString("code").equals("200")) {
                        SuccessDialog dialog = new SuccessDialog(context);
                        dialog.setMessage("商品领取成功");
                        dialog.setCancelable(false);
                        dialog.show();
                        getOrderDetail(orderCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("cy", "商品领取失败：" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same request shape as getHeadphones, sent to the receiveTicket path, for scans whose type is
     * not "1"; success also reloads the order.
     */
    private void getTicket(String code, String orderCode) {
        ACache aCache = ACache.get(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        String toSign = "app-id=" + "1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "orderCode=" + orderCode
                + "&personCode=" + code + "&userId=" + aCache.getAsString("id");
        String sign = RSAUtils.sign(toSign, Constant.bit_apkey.trim());

        RequestParams params = new RequestParams("https://api.orders.example/orderInfo/receiveTicket");
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);

        params.addQueryStringParameter("orderCode", orderCode);
        params.addQueryStringParameter("personCode", code);
        if (CommonUtils.isUserLogin(context) == 1) {
            params.addQueryStringParameter("userId", aCache.getAsString("id"));
        } else {
            params.addQueryStringParameter("userId", "-1");
        }
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "门票领取：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    if (jsonObject.getString("code").equals("200")) {
                        SuccessDialog dialog = new SuccessDialog(context);
                        dialog.setMessage("门票领取成功");
                        dialog.setCancelable(false);
                        dialog.show();
                        getOrderDetail(orderCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("cy", "商品领取失败：" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Handles only the two scan request codes: 0 gives scan type "1" and 1 gives "2". A result
     * other than RESULT_OK, or a null HmsScan, sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            // Obtain the return value of HmsScan from the value returned by the onActivityResult method by using ScanUtil.RESULT as the key value.
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            // getOriginalValue is the scanned text, which becomes the personCode of the
            // verification request.
            if (obj != null) {
                qRCodeVerification(obj.getOriginalValue(), "1");
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Obtain the return value of HmsScan from the value returned by the onActivityResult method by using ScanUtil.RESULT as the key value.
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            if (obj != null) {
                qRCodeVerification(obj.getOriginalValue(), "2");
            }
        }
    }

    /**
     * Shared by tipsDialog and getHeadphonesDialog, so it switches on the clicked id only and
     * never consults the dialog argument.
     */
    @Override
    public void OnCenterItemClick(PayDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.loginToastCancelButton:
                tipsDialog.dismiss();
                break;
            case R.id.loginToastSubmitButton:
                cancelOrder(orderCode);
                break;
            case R.id.getHeadphonesButton:
                // Relies on scanType and qrCodeStr stored by the verification that opened this
                // dialog.
                if (scanType.equals("1")) {
                    getHeadphones(qrCodeStr, orderCode);
                } else {
                    getTicket(qrCodeStr, orderCode);
                }
                break;
        }
    }

    /**
     * Turns seconds into a minutes-and-seconds string, or seconds alone under a minute: 125 gives
     * minute 2 and second 5, so 2分5秒, while 45 gives 45秒.
     */
    public String formatLongToTimeStr(Long seconds) {
        int hour = 0;
        int minute = 0;
        int second;
        second = seconds.intValue();

        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }


        String strtime = "";
        if (minute > 0) {
            strtime = minute + "分" + second + "秒";
        } else {
            strtime = second + "秒";
        }
        return strtime;
    }

    /**
     * Sets RESULT_OK only once isUpdate is set; otherwise no result is set here before the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        if (isUpdate) {
            Intent intent1 = new Intent();
            setResult(RESULT_OK, intent1);
        }
        super.onBackPressed();
    }

    /**
     * Removing update_thread stops queued ticks after the activity is gone, since the runnable
     * touches its views and reloads the order.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        leftTime = 0;
        handler.removeCallbacks(update_thread);
    }

    /**
     * Rounds milliseconds to the nearest second with halves going up: 90500 gives 91 and 90499
     * gives 90.
     */
    public Long getSceonds(Long time) {
        int ms = (int) Math.rint(Math.round(time * 1.0 / 1000));//先把毫秒数取整
        return Long.valueOf(new BigDecimal("" + ms).toString());
    }


}
