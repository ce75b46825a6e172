/*
 * Shows a tour-guide order's summary and pays it through Alipay or WeChat Pay. Nothing is fetched
 * until the Baidu location listener gets its first fix. It then pre-renders a new order when
 * selectType is "1" or "3" (getOrderDetail), or reloads an existing order by code
 * (getOrderDetailToOld), and the reply fills the shared views and commodityList. Once a payment
 * method is chosen, submit either calls createOrder, whose success callback stores orderNum and
 * starts the matching pay request, or pays the existing order at once. Each request is RSA-signed
 * with a fresh timestamp and nonce, and the Alipay result returns through handler to
 * showPayDialog.
 */
package com.lanvavan.xdy.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.Toast.ToastUtils;
import com.lanvavan.xdy.bean.OrderDetails;
import com.lanvavan.xdy.bean.OrderResultBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.PayDialog;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayActivity extends BaseActivity implements PayDialog.OnCenterItemClickListener {
    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;
    @BindView(R.id.scenicSpotImage)
    ImageView scenicSpotImage;
    @BindView(R.id.scenicSpotNameText)
    TextView scenicSpotNameText;
    @BindView(R.id.tipsTextOhterScenicSpot)
    TextView tipsTextOhterScenicSpot;
    @BindView(R.id.scenicSpotDetailText)
    TextView scenicSpotDetailText;
    @BindView(R.id.headsetImage)
    ImageView headsetImage;
    @BindView(R.id.headsetLayout)
    ConstraintLayout headsetLayout;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.priceTitle)
    TextView priceTitle;
    @BindView(R.id.accountsPayableText)
    TextView accountsPayableText;

    /**
     * Each payment method has a row layout and a radio button. onViewClicked listens to both, so
     * tapping either the row or the button selects that method.
     */
    @BindView(R.id.wxLayout)
    ConstraintLayout wxLayout;
    @BindView(R.id.wxRadioButton)
    RadioButton wxRadioButton;
    @BindView(R.id.zfbLayout)
    ConstraintLayout zfbLayout;
    @BindView(R.id.zfbRadioButton)
    RadioButton zfbRadioButton;
    @BindView(R.id.qrzfText)
    TextView qrzfText;
    @BindView(R.id.submitButton)
    RelativeLayout submitButton;
    @BindView(R.id.scenicSpotTypeText)
    TextView scenicSpotTypeText;
    @BindView(R.id.earphoneDistanceText)
    TextView earphoneDistanceText;

    /**
     * rlFeature and iv_feature are shown only for type 1 orders. mAdapter is attached only in
     * those branches, while the type 2 branch and the remaining branch hide iv_feature and show
     * topLayout instead.
     */
    @BindView(R.id.rl_feature)
    RecyclerView rlFeature;
    @BindView(R.id.iv_feature)
    ConstraintLayout iv_feature;
    @BindView(R.id.topLayout)
    ConstraintLayout topLayout;
    /**
     * Set only in onViewClicked. Submit refuses to go on while it is 0. createOrder's success
     * callback reads it again to choose between the Alipay request (1) and the WeChat request (2).
     */
    int payType = 0;//0 未选择 1 支付宝 2 微信
    /**
     * Built in initView on that thread's Looper. The Alipay worker thread posts its raw result
     * here with what = 0, so parsing and navigation happen back on that thread.
     */
    private Handler handler;

    private int scenicId;
    /**
     * Code of the order being paid. It comes from the "orderCode" extra for existing orders, from
     * the data code returned by createOrder, or from the "data" field of a code 500 reply.
     * OnCenterItemClick passes it on to the order list.
     */
    private String orderNum;
    private String orderType;
    /**
     * Filled by getOrderDetail and by createOrder's code 200 reply; createOrder overwrites
     * whatever the pre-render stored.
     */
    private OrderResultBean orderResultBean;
    /**
     * Only getOrderDetailToOld fills this, for orders opened by code rather than pre-rendered.
     */
    private OrderDetails orderDetails;
    /**
     * Two fixed decimals and at least one integer digit, so 3 becomes "3.00" and 0.5 becomes
     * "0.50". It is used for totals, list price and payable amount, but not for the orderPrice
     * text in getOrderDetailToOld.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Both stay 0.0 until MyLocationListenner stores a fix. The summary requests start only from
     * that listener, but createOrder, started by submit, sends whatever values are here at that
     * moment.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Created and started in initView, stopped by the listener after its first usable fix, and
     * stopped again in onDestroy.
     */
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Order type from the "type" extra; the request comments read it as 1 scenic area plus
     * headset, 2 scenic area, 3 single point. It decides which of comboId, portId and saleTime are
     * signed and sent, and both pay methods branch on it as well.
     */
    String type;
    /**
     * Explanation point id from the "portId" extra; it is added to the query only when the type is
     * "3".
     */
    String portId;
    /**
     * Entry route from the "selectType" extra. "1" (map) and "3" (visitor) mean a new order is
     * pre-rendered and then created on submit. Any other value means an existing order is reloaded
     * by code and paid directly. It also picks where showPayDialog navigates.
     */
    private String selectType;
    /**
     * Presale date from the "date1" extra, forced to "-1" when commodityPresale is 0. It is sent
     * as saleTime only with type "1".
     */
    String date;
    /**
     * Signed for every type other than "2" and "3", but added to the query only when the type is
     * "1".
     */
    private String comboId;//套餐id
    private OrderListAdapter mAdapter;
    /**
     * Stays 0 unless the "commodityPresale" extra is present. initData uses it only to decide
     * whether date becomes "-1".
     */
    private int commodityPresale = 0;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Rows shown by OrderListAdapter and summed into the payable total. initData replaces this
     * empty list with the "user" extra, which is null when that extra is absent.
     * getOrderDetailToOld rebuilds it from the server for type 1, and submit on the new-order
     * routes reads the quantity of its first row.
     */
    private List<OrderResultBean.DataBean.CommodityBean> commodityList = new ArrayList<>();
    /**
     * Shown when a create or pay request answers with code 500; its buttons are handled by
     * OnCenterItemClick.
     */
    public PayDialog tipsDialog;
    /**
     * Referral code from the "personcode" extra. It stays "" when the extra is absent, and
     * createOrder adds personCode to the signed text and query only when it is non-empty.
     */
    private String personcode="";
    /**
     * Stopping the client here covers an activity that closes before any fix arrived, because the
     * listener stops the client only once it has a location.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocClient.stop();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pay;
    }

    /**
     * Starts location, styles the status bar, builds the Alipay result handler and the pay dialog,
     * and prepares the RecyclerView. The first location fix later triggers the order request.
     */
    @Override
    protected void initView() {
        //mLocClient设置
        mLocClient = new LocationClient(context);
        // The listener is registered before start() so that the first fix reaches it.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks the SDK for coordinates in the "bd09ll" system; these are the values later placed
        // in the requests.
        option.setCoorType("bd09ll");
        // Requests a fix every 5000 ms. The listener stops the client after the first non-null
        // fix, so repeated scans matter only while fixes come back null.
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        // If dark status-bar icons cannot be applied, the white bar colour is replaced with
        // semi-transparent black (ARGB 0x55000000).
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        // Draws priceText struck through. It holds the list price that appears next to the payable
        // amount for types 1 and 2.
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Only what == 0, the Alipay result, is acted on; what == 1 is accepted and ignored.
        // Returning false lets the Handler's own handleMessage run too, and that method does
        // nothing here.
        handler = new Handler(msg -> {
            if (msg.what == 0) {
                //获取返回的code，请求参数
                String info = (String) msg.obj;
                // Strips the braces and the three key prefixes, then keeps the first ';' field as
                // resultStatus. For resultStatus={9000};memo={};result={x}, the removals give
                // 9000;;x and the split yields "9000".
                String info1 = info.replace("{", "");
                String info2 = info1.replace("}", "");
                String info3 = info2.replace("resultStatus=", "");
                String info4 = info3.replace("memo=", "");
                String info5 = info4.replace("result=", "");
                Log.d("cy", info5);
                String code = info5.split(";")[0];
                // The toast and any navigation in showPayDialog happen before finishActivity is
                // called, whatever the result code.
                showPayDialog(code);
                finishActivity();
            } else if (msg.what == 1) {
            }
            return false;
        });
        // The int array lists the two dialog button ids. They are the same ids that
        // OnCenterItemClick switches on.
        tipsDialog = new PayDialog(context, R.layout.pay_toast_dialog, new int[]{R.id.loginToastSubmitButton, R.id.loginToastCancelButton});
        tipsDialog.setOnCenterItemClickListener(this);
        //RecyclerView
        initRecycleView();
    }

    /**
     * Maps the Alipay resultStatus to a toast and, for some codes, a navigation. Only 9000, 4000
     * and 6001 navigate; 6002, 6004, 8000, 5000 and unknown codes only toast. 6001 keeps the
     * initial text "订单取消成功" (order cancelled) because its case does not reassign warnText.
     */
    private void showPayDialog(String resultStatus) {
        String warnText = "订单取消成功";
        Intent intent = new Intent();
        switch (resultStatus) {
            // Every 9000 route opens its target with FLAG_ACTIVITY_CLEAR_TOP and payState "ok"
            // after finishing PaymentActivity.instance. The target is MapActivity for selectType
            // "1", MainActivity for "3", and OrderListActivity otherwise.
            case "9000":
                warnText = "订单支付成功";
                // selectType must be non-null here, since equals is called on it.
                if (selectType.equals("1")) {//地图进入
                    PaymentActivity.instance.finish();
                    intent.setClass(this, MapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "ok");
                    startActivity(intent);
                } else if (selectType.equals("3")) {//游客进入
                    PaymentActivity.instance.finish();
                    intent.setClass(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "ok");
                    startActivity(intent);
                } else {//扫码，登录，
                    if (PaymentActivity.instance != null) PaymentActivity.instance.finish();
                    intent.setClass(this, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "ok");
                    startActivity(intent);
                }
                break;
            // On 4000 the map route only finishes PaymentActivity and MapActivity, without
            // starting anything. The other routes go to MainActivity or OrderListActivity with
            // payState "error".
            case "4000":
                warnText = "订单支付失败";
                if (selectType.equals("1")) {//地图进入
                    PaymentActivity.instance.finish();
                    MapActivity.instance.finish();
                } else if (selectType.equals("3")) {//游客进入
                    PaymentActivity.instance.finish();
                    intent.setClass(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                } else {//扫码，登录，
                    if (PaymentActivity.instance != null) PaymentActivity.instance.finish();
                    intent.setClass(this, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                }
                break;
            // 6001 has no separate visitor branch, so selectType "3" falls to the else and lands
            // on OrderListActivity with payState "error".
            case "6001":
                if (selectType.equals("1")) {//地图进入
                    PaymentActivity.instance.finish();
                    MapActivity.instance.finish();
                } else {//扫码，登录，
                    if (PaymentActivity.instance != null) PaymentActivity.instance.finish();
                    intent.setClass(this, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                }
                break;
            // From here on no activity is started; the handler still finishes this page after the
            // toast.
            case "6002":
                warnText = "网络连接出错";
                break;
            case "6004":
            case "8000":
                warnText = "支付结果未知，请联系客服";
                break;
            case "5000":
                warnText = "重复请求";
                break;
            default:
                warnText = "支付失败，请联系客服";
                break;
        }
        // The toast shows for every code, including the ones that navigate, using the text chosen
        // above.
        Toast.makeText(context, warnText, Toast.LENGTH_LONG).show();
    }

    /**
     * Reloads an existing order by code with the given coordinates and renders it from
     * OrderDetails. Unlike getOrderDetail, the amount shown comes from the server's orderPrice.
     * For type 1, the commodity rows are rebuilt from the reply instead of being taken from the
     * intent.
     */
    private void getOrderDetailToOld(String orderCode, String lattude, String longtude) {
        // ACache supplies the cached user id under the key "id".
        ACache mCache = ACache.get(this);
        String timeStamp = String.valueOf(System.currentTimeMillis());//获取当前时间戳
        String nonce = CommonUtils.getRandomString(15);//随机字符串
        String secret = "";//签名字符串
        String okHttpUrl = "https://api.tour-guide.example/orderInfo/getOrderDetail";
        // Signed text is the header values followed by the query fields in alphabetical order of
        // name, with their values. userId is part of it in every case, though the query carries
        // userId only for a logged-in user.
        secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timeStamp +
                "lat=" + lattude + "&lng=" + longtude + "&orderCode=" + orderCode + "&userId=" + mCache.getAsString("id") +
                "&xyType=1";
        // RSAUtils.sign turns the text into the value sent in the sign header. timestamp and nonce
        // also go out as headers, so each call signs fresh values.
        secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());//对拼接好的数据签名
        RequestParams requestParams = new RequestParams(okHttpUrl);
        // The app-public-secret and app-id headers carry the same values that open the signed
        // text.
        requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());//加密秘钥
        requestParams.addHeader("app-id", "1");//应用id
        requestParams.addHeader("sign", secret.trim());//sign签名
        requestParams.addHeader("timestamp", "" + timeStamp);//时间戳
        requestParams.addHeader("nonce", nonce);//随机字符串
        requestParams.addQueryStringParameter("lat", lattude);//当前纬度
        requestParams.addQueryStringParameter("lng", longtude);//当前经度
        requestParams.addQueryStringParameter("orderCode", orderCode);//订单号
        // userId joins the query only when CommonUtils.isUserLogin returns 1.
        if (CommonUtils.isUserLogin(this) == 1) {
            requestParams.addQueryStringParameter("userId", mCache.getAsString("id"));//用户id
        }
        requestParams.addQueryStringParameter("xyType", "1");
        // Read and connect timeouts are 5000 ms each. On error, cancel or finish, the callbacks
        // below do nothing, so the page keeps its layout defaults.
        requestParams.setReadTimeout(5000);
        requestParams.setConnectTimeout(5000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "订单详情-订单列表跳转：" + result);
                try {
                    // The JSONObject is not read afterwards. Building it makes malformed text
                    // raise JSONException, which the catch below handles, before Gson is reached.
                    JSONObject jsonObject = new JSONObject(new String(result));
                    Gson gson = new Gson();
                    orderDetails = gson.fromJson(result, OrderDetails.class);
                    //订单信息解析
                    if (orderDetails.getCode() == 200) {
                        //景区图片设置：
                        RoundedCorners roundedCorners = new RoundedCorners(18);//圆角
                        // CenterCrop runs before RoundedCorners(18), so the 18 px corners are cut
                        // from the cropped image that fills the view.
                        RequestOptions requestOptions = new RequestOptions().
                                transforms(new CenterCrop(), roundedCorners);
                        Glide.with(context).load(orderDetails.getData().getPicture())
                                .apply(requestOptions).into(scenicSpotImage);
                        // Type 1 shows the headset block and the commodity list and hides
                        // topLayout. Type 2 and every other type hide both and show topLayout.
                        if (orderDetails.getData().getType() == 1) {
                            scenicSpotTypeText.setText("景区讲解+耳机");
                            //耳机图片设置
                            headsetLayout.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE hides the tip but keeps its space in the
                            // layout.
                            tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                            Glide.with(context).load(R.drawable.home_pay_img_erji).apply(requestOptions).into(headsetImage);
                            scenicSpotDetailText.setText("解锁" + orderDetails.getData().getScenicName() + "景区全部讲解点");
                            earphoneDistanceText.setText("最近领取点距您直线距离" + orderDetails.getData().getPavilionDistance() + "米");
                            scenicSpotNameText.setText(orderDetails.getData().getScenicName());
                            //如果是耳机则隐藏标题 显示RecyclerView
                            topLayout.setVisibility(View.GONE);
                            iv_feature.setVisibility(View.VISIBLE);
                            // getSerializableExtra in initData returns null when the "user" extra
                            // is missing, so the list is recreated before use.
                            if (commodityList == null) {
                                commodityList = new ArrayList<>();
                            }
                            // Clearing drops any rows passed in the intent, so the list mirrors
                            // this reply alone.
                            commodityList.clear();
                            //添加商品
                            for (int i = 0; i < orderDetails.getData().getCommodity().size(); i++) {
                                OrderResultBean.DataBean.CommodityBean commodityBean = new OrderResultBean.DataBean.CommodityBean();
                                commodityBean.setCommodityName(orderDetails.getData().getCommodity().get(i).getCommodityName());
                                commodityBean.setCommodityPrice(orderDetails.getData().getCommodity().get(i).getCommodityPrice());
                                commodityBean.setCommodityNumber(orderDetails.getData().getCommodity().get(i).getCommodityNumber());
                                commodityBean.setCommodityPicture(orderDetails.getData().getCommodity().get(i).getCommodityPicture());
                                // Presale fields are copied only for names containing "门票"
                                // (ticket). OrderListAdapter checks the same substring to decide
                                // whether to show presale text.
                                if (orderDetails.getData().getCommodity().get(i).getCommodityName().indexOf("门票") != -1) {
                                    commodityBean.setCommodityPresale(orderDetails.getData().getCommodity().get(i).getCommodityPresale());
                                    commodityBean.setCommodityPresalePeriod(orderDetails.getData().getCommodity().get(i).getCommodityPresalePeriod());
                                }
                                commodityList.add(commodityBean);
                            }
                            //添加景区讲解
                            OrderResultBean.DataBean.CommodityBean commodityBean = new OrderResultBean.DataBean.CommodityBean();
                            // One more row is appended for the scenic explanation itself, priced
                            // at scenicPrice with the order's quantity, so in this branch it is
                            // always the last row.
                            commodityBean.setCommodityName(orderDetails.getData().getScenicName() + " 景区讲解");
                            commodityBean.setCommodityPrice(orderDetails.getData().getScenicPrice());
                            commodityBean.setCommodityNumber(orderDetails.getData().getOrderNumber());
                            commodityBean.setCommodityPicture(orderDetails.getData().getPicture());
                            commodityList.add(commodityBean);
                            // Rows bind on a later layout pass, after this callback returns. The
                            // total that each bound row writes into qrzfText therefore replaces
                            // the orderPrice text set below.
                            rlFeature.setAdapter(mAdapter);
                        } else if (orderDetails.getData().getType() == 2) {
                            scenicSpotTypeText.setText("景区讲解");
                            headsetLayout.setVisibility(View.GONE);
                            topLayout.setVisibility(View.VISIBLE);
                            iv_feature.setVisibility(View.GONE);
                            tipsTextOhterScenicSpot.setVisibility(View.VISIBLE);
                            scenicSpotDetailText.setText("解锁" + orderDetails.getData().getScenicName() + "景区全部讲解点");
                            scenicSpotNameText.setText(orderDetails.getData().getScenicName());
                        } else {
                            topLayout.setVisibility(View.VISIBLE);
                            iv_feature.setVisibility(View.GONE);
                            scenicSpotTypeText.setText("景点讲解");
                            headsetLayout.setVisibility(View.GONE);
                            tipsTextOhterScenicSpot.setVisibility(View.VISIBLE);
                            scenicSpotDetailText.setText("仅解锁" + orderDetails.getData().getPortName() + "单个讲解点");
                            scenicSpotNameText.setText(orderDetails.getData().getPortName());
                        }
                        // orderPrice is printed as received, without df formatting.
                        qrzfText.setText("确认支付" + orderDetails.getData().getOrderPrice() + "元");
                        accountsPayableText.setText("￥" + orderDetails.getData().getOrderPrice());
                        scenicId = orderDetails.getData().getScenicId();
                        // The struck-through list price (spotPrice) is shown only for types 1 and
                        // 2; otherwise both its text and its title are removed.
                        if (orderDetails.getData().getType() == 1 || orderDetails.getData().getType() == 2) {
                            priceText.setText("￥" + orderDetails.getData().getSpotPrice());
                            priceText.setVisibility(View.VISIBLE);
                            priceTitle.setVisibility(View.VISIBLE);
                        } else {
                            priceText.setVisibility(View.GONE);
                            priceTitle.setVisibility(View.GONE);
                        }
                    } else if (orderDetails.getCode() == 500) {
                    } else if (orderDetails.getCode() == 501) {
                        // Code 501 shows the server's msg. Code 500 and any code not listed in
                        // this chain leave the page unchanged.
                        showToast(orderDetails.getMsg());
                    } else if (orderDetails.getCode() == 502) {
                        // Codes 502, 506, 507 and 508 send the user to OrderListActivity with
                        // CLEAR_TOP. The payState extra is "error" for 502 and 506, "orderColse"
                        // for 507 and "orderRepeat" for 508, and codes 506 to 508 show a toast
                        // first.
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (orderDetails.getCode() == 506) {
                        showToast("耳机已售罄,无法继续购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (orderDetails.getCode() == 507) {
                        showToast("该订单已关闭，请重新购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderColse");
                        startActivity(intent);
                    } else if (orderDetails.getCode() == 508) {
                        showToast("您已购买相关景区，请勿重复购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderRepeat");
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A JSONException leaves the page as it was; only a stack trace is printed.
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
     * Pre-renders a new order of type s for the cached scenicId and the current coordinates, then
     * renders the reply from OrderResultBean. The commodity rows and the payable total come from
     * the commodityList passed in the intent, not from this reply. The reply supplies only the
     * names, picture, type and list price.
     */
    private void getOrderDetail(String s) {
        ACache mCache = ACache.get(this);
        String okHttpUrl = Constant.PRERENDER_ORDER;
        RequestParams requestParams = new RequestParams(okHttpUrl);
        // timestamp and nonce are generated per call and appear both in the headers and in the
        // signed text.
        String timeStamp = String.valueOf(System.currentTimeMillis());//获取当前时间戳
        String nonce = CommonUtils.getRandomString(15);//随机字符串
        String secret = "";//签名字符串
        // s picks the signed fields: "3" adds portId, "2" adds neither portId nor comboId, and any
        // other value adds comboId. The query mirrors this, except that comboId is sent only when
        // s is "1".
        if (s.equals("3")) {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                    "&timestamp=" + timeStamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat +
                    "&portId=" + portId + "&scenicId=" + mCache.getAsString("scenicId") + "&source=1" +
                    "&type=" + s + "&userId=" + mCache.getAsString("id") + "&xyType=1";
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
        } else if (s.equals("2")) {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                    "&timestamp=" + timeStamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&scenicId=" + mCache.getAsString("scenicId") +
                    "&source=1" + "&type=" + s + "&userId=" + mCache.getAsString("id") + "&xyType=1";
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
        } else {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                    "&timestamp=" + timeStamp + "comboId=" + comboId + "&lat=" + mCurrentLon + "&lng=" + mCurrentLat +
                    "&scenicId=" + mCache.getAsString("scenicId") + "&source=1&type=" + s +
                    "&userId=" + mCache.getAsString("id") + "&xyType=1";//当type为2和3时不需要传递套餐id
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            System.out.println("套餐id" + comboId);
        }
        Log.e("sintur====","&nonce=" + nonce +
                "&timestamp=" + timeStamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat +
                "&scenicId=" + mCache.getAsString("scenicId") + "&source=1&type=" + s +
                "&userId=" + mCache.getAsString("id") + "&xyType=1");
        requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());//加密秘钥
        requestParams.addHeader("app-id", "1");//应用id
        requestParams.addHeader("sign", secret.trim());//sign签名
        requestParams.addHeader("timestamp", "" + timeStamp);//时间戳
        requestParams.addHeader("nonce", nonce);
        if (s.equals("1")) {
            requestParams.addQueryStringParameter("comboId", comboId);//套餐id
        }
        requestParams.addQueryStringParameter("lat", mCurrentLon + "");
        requestParams.addQueryStringParameter("lng", mCurrentLat + "");
        if (s.equals("3")) {
            requestParams.addQueryStringParameter("portId", portId);//讲解点id
        }
        requestParams.addQueryStringParameter("scenicId", mCache.getAsString("scenicId"));//景区id
        requestParams.addQueryStringParameter("source", "1");
        requestParams.addQueryStringParameter("type", s + "");//type:1:景区景区+耳机2:景区3:景点
        // userId joins the query only for a logged-in user, while the signed text includes the
        // cached id either way.
        if (CommonUtils.isUserLogin(this) == 1) {
            requestParams.addQueryStringParameter("userId", mCache.getAsString("id"));//用户id
        }
        requestParams.addQueryStringParameter("xyType", "1");
        requestParams.setReadTimeout(5000);
        requestParams.setConnectTimeout(5000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "预生成订单：" + result);
                double total = 0;
                Gson gson = new Gson();
                orderResultBean = gson.fromJson(result, OrderResultBean.class);
                //订单信息解析
                if (orderResultBean.getCode() == 200) {
                    //景区图片设置：
                    RoundedCorners roundedCorners = new RoundedCorners(18);//圆角
                    RequestOptions requestOptions = new RequestOptions().
                            transforms(new CenterCrop(), roundedCorners);
                    Glide.with(context).load(orderResultBean.getData().getPicture())
                            .apply(requestOptions).into(scenicSpotImage);
                    // Uses the same three display cases as getOrderDetailToOld. The type 1 branch
                    // here attaches the adapter to the commodityList from the intent without
                    // rebuilding it.
                    if (orderResultBean.getData().getType() == 1) {
                        scenicSpotTypeText.setText("景区讲解+耳机");
                        //耳机图片设置
                        headsetLayout.setVisibility(View.VISIBLE);
                        tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                        Glide.with(context).load(R.drawable.home_pay_img_erji).apply(requestOptions).into(headsetImage);
                        scenicSpotDetailText.setText("解锁" + orderResultBean.getData().getScenicName() + "景区全部讲解点");
                        earphoneDistanceText.setText("最近领取点距您直线距离" + orderResultBean.getData().getPavilionDistance() + "米");
                        scenicSpotNameText.setText(orderResultBean.getData().getScenicName());
                        //如果是耳机则隐藏标题 显示RecyclerView
                        topLayout.setVisibility(View.GONE);
                        iv_feature.setVisibility(View.VISIBLE);
                        rlFeature.setAdapter(mAdapter);
                    } else if (orderResultBean.getData().getType() == 2) {
                        scenicSpotTypeText.setText("景区讲解");
                        headsetLayout.setVisibility(View.GONE);
                        topLayout.setVisibility(View.VISIBLE);
                        iv_feature.setVisibility(View.GONE);
                        tipsTextOhterScenicSpot.setVisibility(View.VISIBLE);
                        scenicSpotDetailText.setText("解锁" + orderResultBean.getData().getScenicName() + "景区全部讲解点");
                        scenicSpotNameText.setText(orderResultBean.getData().getScenicName());
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                        iv_feature.setVisibility(View.GONE);
                        scenicSpotTypeText.setText("景点讲解");
                        headsetLayout.setVisibility(View.GONE);
                        tipsTextOhterScenicSpot.setVisibility(View.VISIBLE);
                        scenicSpotDetailText.setText("仅解锁" + orderResultBean.getData().getPortName() + "单个讲解点");
                        scenicSpotNameText.setText(orderResultBean.getData().getPortName());
                    }
                    //计算价格
                    Double[] price = new Double[commodityList.size()];
                    int[] number = new int[commodityList.size()];
                    for (int i = 0; i < commodityList.size(); i++) {
                        price[i] = commodityList.get(i).getCommodityPrice();
                        number[i] = commodityList.get(i).getCommodityNumber();
                        total = total + price[i] * number[i];
                    }
                    qrzfText.setText("确认支付" + df.format(total) + "元");
                    accountsPayableText.setText("￥" + df.format(total));
                    scenicId = orderResultBean.getData().getScenicId();
                    if (orderResultBean.getData().getType() == 1 || orderResultBean.getData().getType() == 2) {
                        // The list price comes from getPrice here and is formatted with df.
                        priceText.setText("￥" + df.format(orderResultBean.getData().getPrice()));
                        priceText.setVisibility(View.VISIBLE);
                        priceTitle.setVisibility(View.VISIBLE);
                    } else {
                        priceText.setVisibility(View.GONE);
                        priceTitle.setVisibility(View.GONE);
                    }
                } else if (orderResultBean.getCode() == 500) {
                } else if (orderResultBean.getCode() == 501) {
                    // Non-200 codes are handled as in getOrderDetailToOld. 501 shows msg, and 502,
                    // 506, 507 and 508 open OrderListActivity with the matching payState. 500 and
                    // codes not listed in this chain do nothing.
                    showToast(orderResultBean.getMsg());
                } else if (orderResultBean.getCode() == 502) {
                    Intent intent = new Intent();
                    intent.setClass(context, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                } else if (orderResultBean.getCode() == 506) {
                    showToast("耳机已售罄,无法继续购买");
                    Intent intent = new Intent();
                    intent.setClass(context, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                } else if (orderResultBean.getCode() == 507) {
                    showToast("该订单已关闭，请重新购买");
                    Intent intent = new Intent();
                    intent.setClass(context, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "orderColse");
                    startActivity(intent);
                } else if (orderResultBean.getCode() == 508) {
                    showToast("您已购买相关景区，请勿重复购买");
                    Intent intent = new Intent();
                    intent.setClass(context, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "orderRepeat");
                    startActivity(intent);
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
    protected void initData() {
        // personcode is overwritten only when the extra exists, so it keeps "" as the marker that
        // createOrder checks.
        if (getIntent().getStringExtra("personcode")!=null){
            personcode=getIntent().getStringExtra("personcode");
        }
        // These fields are read later by the location listener, the submit handler and the request
        // builders.
        type = getIntent().getStringExtra("type");
        portId = getIntent().getStringExtra("portId");
        selectType = getIntent().getStringExtra("selectType");
        comboId = getIntent().getStringExtra("comboId");
        date = getIntent().getStringExtra("date1");
        // When present, the "commodityPresale" extra must be an integer string, because
        // Integer.parseInt throws otherwise. A value of 0 turns date into "-1"; other values leave
        // the "date1" value in place.
        if (getIntent().getStringExtra("commodityPresale") != null) {
            commodityPresale = Integer.parseInt(getIntent().getStringExtra("commodityPresale"));
            if (commodityPresale == 0) {
                date = "-1";//不可售
            }
        }
        // Unchecked cast of the serializable "user" extra, which is null when the extra is
        // missing. Submit on the "1" and "3" routes reads the first row, so those routes need at
        // least one row.
        commodityList = (List<OrderResultBean.DataBean.CommodityBean>) getIntent().getSerializableExtra("user");
    }

    /**
     * 中间对话框点击接口实现方法
     */
    @Override
    public void OnCenterItemClick(PayDialog dialog, View view) {
        // The submit button opens OrderListActivity with the orderNum stored from the code 500
        // reply that showed this dialog. The cancel button only dismisses the dialog, and other
        // ids are ignored.
        switch (view.getId()) {
            case R.id.loginToastSubmitButton:
                //跳转到订单列表
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("orderNum", orderNum);
                System.out.println("orderNum" + orderNum);
                startActivity(intent);
                break;
            case R.id.loginToastCancelButton:
                tipsDialog.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Only sets a vertical layout manager and creates mAdapter. The adapter is attached later, in
     * the type 1 branches of the reply handlers.
     */
    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAdapter = new OrderListAdapter();
        rlFeature.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Keeps the two payment choices exclusive by unchecking the other radio button on every
     * selection. A direct click on a radio button lets it check itself, while a row click checks
     * it explicitly.
     */
    @OnClick({R.id.backImageButton, R.id.submitButton,
            R.id.wxRadioButton, R.id.wxLayout, R.id.zfbRadioButton, R.id.zfbLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageButton:
                finishActivity();
                break;
            case R.id.zfbRadioButton:
                wxRadioButton.setChecked(false);
                payType = 1;
                break;
            case R.id.zfbLayout:
                wxRadioButton.setChecked(false);
                zfbRadioButton.setChecked(true);
                payType = 1;
                break;
            case R.id.wxRadioButton:
                zfbRadioButton.setChecked(false);
                payType = 2;
                break;
            case R.id.wxLayout:
                zfbRadioButton.setChecked(false);
                wxRadioButton.setChecked(true);
                payType = 2;
                break;
            // Submit needs a payment method. The new-order routes ("1", "3") call createOrder with
            // the quantity of the first commodity row and pay from its callback. Other routes pay
            // the existing orderNum at once, using the "num" extra as the quantity, which must
            // parse as an integer, and the "scenicId" extra. The Alipay and WeChat branches differ
            // only in the pay method used.
            case R.id.submitButton:
                int orderNumber;
                if (payType == 0) {
                    ToastUtils.showLongToast(context, "请选择您的支付方式");
                    return;
                } else if (payType == 1) {
                    if (selectType.equals("1") || selectType.equals("3")) {
                        createOrder(type, commodityList.get(0).getCommodityNumber());
                    } else {
                        orderNumber = Integer.parseInt(getIntent().getStringExtra("num"));
                        String scenicId = getIntent().getStringExtra("scenicId");
                        getOrderPayZfb(orderNum, "" + orderType, scenicId, orderNumber);
                    }
                } else {
                    if (selectType.equals("1") || selectType.equals("3")) {
                        createOrder(type, commodityList.get(0).getCommodityNumber());
                    } else {
                        String scenicId2 = getIntent().getStringExtra("scenicId");
                        orderNumber = Integer.parseInt(getIntent().getStringExtra("num"));
                        getOrderPayWx(orderNum, "" + orderType, scenicId2 + "", orderNumber);
                    }
                }
                break;
        }
    }

    /**
     * Creates the order on the toPay endpoint with the given quantity. On code 200 it renders the
     * reply and immediately starts the pay request that matches payType. The personcode test
     * splits the builder into two copies that differ only by personCode in the signed text and the
     * query.
     */
    private void createOrder(String type, int orderNumber) {
        ACache mCache = ACache.get(this);
        String okHttpUrl = "https://api.tour-guide.example/orderInfo/toPay";
        RequestParams requestParams = new RequestParams(okHttpUrl);
        String timeStamp = String.valueOf(System.currentTimeMillis());//获取当前时间戳
        String nonce = CommonUtils.getRandomString(15);//随机字符串
        String secret = "";//签名字符串
        // The signed text lists the header values, then the query fields in alphabetical order of
        // name. In the referral branch, personCode sits between orderNumber and portId. type
        // decides whether portId, comboId or saleTime appear.
        if ("".equals(personcode)){
            if (type.equals("3")) {
                secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                        "&timestamp=" + timeStamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat +
                        "&orderNumber=" + orderNumber + "&portId=" + portId + "&scenicId=" + mCache.getAsString("scenicId") +
                        "&source=1" + "&type=" + type + "&userId=" + mCache.getAsString("id") +
                        "&xyType=1";
                secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            } else if (type.equals("2")) {
                secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                        "&timestamp=" + timeStamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat +
                        "&orderNumber=" + orderNumber + "&scenicId=" + mCache.getAsString("scenicId") +
                        "&source=1" + "&type=" + type + "&userId=" + mCache.getAsString("id") +
                        "&xyType=1";
                secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            } else {
                // For types other than "2" and "3", comboId and saleTime are signed; saleTime is
                // the date field, possibly "-1". The query sends both only when the type is "1".
                secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                        "&timestamp=" + timeStamp + "comboId=" + comboId + "&lat=" + mCurrentLon + "&lng=" + mCurrentLat +
                        "&orderNumber=" + orderNumber + "&saleTime=" + date + "&scenicId=" + mCache.getAsString("scenicId") +
                        "&source=1&type=" + type + "&userId=" + mCache.getAsString("id") + "&xyType=1";
                secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
                System.out.println("套餐预购时间" + date);
            }
            requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());//加密秘钥
            requestParams.addHeader("app-id", "1");//应用id
            requestParams.addHeader("sign", secret.trim());//sign签名
            requestParams.addHeader("timestamp", "" + timeStamp);//时间戳
            requestParams.addHeader("nonce", nonce);
            if (type.equals("1")) {
                requestParams.addQueryStringParameter("comboId", comboId);//套餐id
            }
            requestParams.addQueryStringParameter("lat", mCurrentLon + "");
            requestParams.addQueryStringParameter("lng", mCurrentLat + "");
            requestParams.addQueryStringParameter("orderNumber", orderNumber + "");//购买数量
            if (type.equals("3")) {
                requestParams.addQueryStringParameter("portId", portId);//讲解点id
            }
            if (type.equals("1")) {
                requestParams.addQueryStringParameter("saleTime", date);//套餐预购时间
            }
            requestParams.addQueryStringParameter("scenicId", mCache.getAsString("scenicId"));//景区id
            requestParams.addQueryStringParameter("source", "1");
            requestParams.addQueryStringParameter("type", type + "");//type:1:景区景区+耳机2:景区3:景点
            if (CommonUtils.isUserLogin(this) == 1) {
                requestParams.addQueryStringParameter("userId", mCache.getAsString("id"));//用户id
            }
            requestParams.addQueryStringParameter("xyType", "1");
            System.out.println("推荐人code值" + personcode);
        }else {
            if (type.equals("3")) {
                secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                        "&timestamp=" + timeStamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&orderNumber=" + orderNumber +
                         "&personCode="+personcode + "&portId=" + portId + "&scenicId=" + mCache.getAsString("scenicId") +
                        "&source=1" + "&type=" + type + "&userId=" + mCache.getAsString("id") +
                        "&xyType=1";
                secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            } else if (type.equals("2")) {
                secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                        "&timestamp=" + timeStamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&orderNumber=" + orderNumber +
                        "&personCode="+personcode + "&scenicId=" + mCache.getAsString("scenicId") +
                        "&source=1" + "&type=" + type + "&userId=" + mCache.getAsString("id") +
                        "&xyType=1";
                secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            } else {
                secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce +
                        "&timestamp=" + timeStamp + "comboId=" + comboId + "&lat=" + mCurrentLon + "&lng=" + mCurrentLat +
                        "&orderNumber=" + orderNumber + "&personCode="+personcode + "&saleTime=" + date + "&scenicId=" + mCache.getAsString("scenicId") +
                        "&source=1&type=" + type + "&userId=" + mCache.getAsString("id") + "&xyType=1";
                secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
                System.out.println("套餐预购时间" + date);
            }
            requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());//加密秘钥
            requestParams.addHeader("app-id", "1");//应用id
            requestParams.addHeader("sign", secret.trim());//sign签名
            requestParams.addHeader("timestamp", "" + timeStamp);//时间戳
            requestParams.addHeader("nonce", nonce);
            if (type.equals("1")) {
                requestParams.addQueryStringParameter("comboId", comboId);//套餐id
            }
            requestParams.addQueryStringParameter("lat", mCurrentLon + "");
            requestParams.addQueryStringParameter("lng", mCurrentLat + "");
            requestParams.addQueryStringParameter("orderNumber", orderNumber + "");//购买数量
            // The referral branch is the only place where personCode enters any query.
            requestParams.addQueryStringParameter("personCode",personcode);//推荐人code
            if (type.equals("3")) {
                requestParams.addQueryStringParameter("portId", portId);//讲解点id
            }
            if (type.equals("1")) {
                requestParams.addQueryStringParameter("saleTime", date);//套餐预购时间
            }
            requestParams.addQueryStringParameter("scenicId", mCache.getAsString("scenicId"));//景区id
            requestParams.addQueryStringParameter("source", "1");
            requestParams.addQueryStringParameter("type", type + "");//type:1:景区景区+耳机2:景区3:景点
            if (CommonUtils.isUserLogin(this) == 1) {
                requestParams.addQueryStringParameter("userId", mCache.getAsString("id"));//用户id
            }
            requestParams.addQueryStringParameter("xyType", "1");
            System.out.println("推荐人code值" + personcode);
        }

        // Uses the same 5000 ms timeouts. A network error or cancel leaves the page unchanged and
        // starts no payment.
        requestParams.setReadTimeout(5000);
        requestParams.setConnectTimeout(5000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    // The code is read from the raw JSONObject, and Gson runs only for code 200,
                    // so other replies do not need to fit OrderResultBean.
                    jsonObject = new JSONObject(new String(result));
                    Log.d("cy", "支付生成订单：" + result);
                    Gson gson = new Gson();
                    if (jsonObject.getInt("code") == 200) {
                        orderResultBean = gson.fromJson(result, OrderResultBean.class);
                        //图片圆角处理
                        RoundedCorners roundedCorners = new RoundedCorners(18);//圆角
                        RequestOptions requestOptions = new RequestOptions().
                                transforms(new CenterCrop(), roundedCorners);
                        Glide.with(context).load(orderResultBean.getData().getPicture())
                                .apply(requestOptions).into(scenicSpotImage);
                        // Uses the same three display cases as the summary requests: type 1 shows
                        // the headset block and the list, and the other types show topLayout.
                        if (orderResultBean.getData().getType() == 1) {
                            scenicSpotTypeText.setText("景区讲解+耳机");
                            //耳机图片设置
                            headsetLayout.setVisibility(View.VISIBLE);
                            tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                            Glide.with(context).load(R.drawable.home_pay_img_erji).apply(requestOptions).into(headsetImage);
                            scenicSpotDetailText.setText("解锁" + orderResultBean.getData().getScenicName() + "景区全部讲解点");
                            earphoneDistanceText.setText("最近领取点距您直线距离" + orderResultBean.getData().getPavilionDistance() + "米");
                            scenicSpotNameText.setText(orderResultBean.getData().getScenicName());
                            //如果是耳机则显示隐藏标题 显示RecyclerView
                            topLayout.setVisibility(View.GONE);
                            iv_feature.setVisibility(View.VISIBLE);
                            rlFeature.setAdapter(mAdapter);
                            // When the reply lists no commodities, the list area is hidden again,
                            // even though the adapter itself draws from the intent's
                            // commodityList.
                            if (orderResultBean.getData().getCommodity().size() == 0) {
                                iv_feature.setVisibility(View.GONE);
                            }
                        } else if (orderResultBean.getData().getType() == 2) {
                            scenicSpotTypeText.setText("景区讲解");
                            headsetLayout.setVisibility(View.GONE);
                            topLayout.setVisibility(View.VISIBLE);
                            iv_feature.setVisibility(View.GONE);
                            tipsTextOhterScenicSpot.setVisibility(View.VISIBLE);
                            scenicSpotDetailText.setText("解锁" + orderResultBean.getData().getScenicName() + "景区全部讲解点");
                            scenicSpotNameText.setText(orderResultBean.getData().getScenicName());
                        } else {
                            topLayout.setVisibility(View.VISIBLE);
                            iv_feature.setVisibility(View.GONE);
                            scenicSpotTypeText.setText("景点讲解");
                            headsetLayout.setVisibility(View.GONE);
                            tipsTextOhterScenicSpot.setVisibility(View.VISIBLE);
                            scenicSpotDetailText.setText("仅解锁" + orderResultBean.getData().getPortName() + "单个讲解点");
                            scenicSpotNameText.setText(orderResultBean.getData().getPortName());
                        }
                        // payPrice from the reply becomes the payable amount; qrzfText is not
                        // rewritten in this callback.
                        accountsPayableText.setText("￥" + df.format(orderResultBean.getData().getPayPrice()));
                        scenicId = orderResultBean.getData().getScenicId();
                        // orderNum must be set before the pay call below, which sends it as
                        // orderCode.
                        orderNum = orderResultBean.getData().getCode();
                        // The quantity sent is the first commodity row's number, the same value
                        // that submit passed into createOrder.
                        if (payType == 1) {
                            getOrderPayZfb(orderNum, "" + orderType, "" + scenicId, commodityList.get(0).getCommodityNumber());
                        } else if (payType == 2) {
                            getOrderPayWx(orderNum, "" + orderType, "" + scenicId, commodityList.get(0).getCommodityNumber());
                        }
                        if (orderResultBean.getData().getType() == 1 || orderResultBean.getData().getType() == 2) {
                            priceText.setText("￥" + df.format(orderResultBean.getData().getPrice()));
                            priceText.setVisibility(View.VISIBLE);
                            priceTitle.setVisibility(View.VISIBLE);
                        } else {
                            priceText.setVisibility(View.GONE);
                            priceTitle.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getInt("code") == 500) {
                        // Code 500 carries an order code in data. It is kept in orderNum, and the
                        // dialog then offers to open the order list with it.
                        orderNum = jsonObject.getString("data");
                        tipsDialog.show();
                    } else if (jsonObject.getInt("code") == 501) {
                        showToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getInt("code") == 502) {
                        // Unlike the summary requests, 502 here also shows a retry toast before
                        // opening the order list; 506 to 508 behave as they do in getOrderDetail.
                        showToast("订单状态发生变化，请重试。");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getInt("code") == 506) {
                        showToast("耳机已售罄,无法继续购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getInt("code") == 507) {
                        showToast("该订单已关闭，请重新购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderColse");
                        startActivity(intent);
                    } else if (jsonObject.getInt("code") == 508) {
                        showToast("您已购买相关景区，请勿重复购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderRepeat");
                        startActivity(intent);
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
     * Asks the server for WeChat Pay parameters for orderCode and, on code 200, hands a PayReq
     * built from them to the WeChat SDK. The branches on this.type mirror createOrder: "1" signs
     * and sends comboId, "2" adds neither, and other values sign portId and send it only for "3".
     * source is "2" here, while the order requests send "1".
     */
    private void getOrderPayWx(String orderCode, String orderType, String scenicId, int orderNumber) {
        ACache mCache = ACache.get(this);
        String timeStamp = String.valueOf(System.currentTimeMillis());//获取当前时间戳
        String nonce = CommonUtils.getRandomString(15);//随机字符串
        // Locals copy type, portId and comboId from the fields, and the scenicId parameter hides
        // the field of the same name.
        String type = this.type;
        String secret = "";//签名字符串
        // userId starts as CommonUtils.getRandomString(15) and becomes the cached id only for a
        // logged-in user. It is signed in every branch but added to the query only for a logged-in
        // user.
        String userId = CommonUtils.getRandomString(15);
        String portId = this.portId;
        String comboId = this.comboId;
        String orderNumber1 = orderNumber + "";
        if (CommonUtils.isUserLogin(this) == 1) {
            userId = mCache.getAsString("id");//用户id
        }
        String okHttpUrl = "https://api.tour-guide.example/WXPay/pay";
        RequestParams requestParams = new RequestParams(okHttpUrl);
        if (this.type.equals("1")) {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timeStamp +
                    "comboId=" + comboId + "&orderCode=" + orderCode + "&orderNumber=" + orderNumber1 + "&scenicId=" + scenicId +
                    "&source=2&type=" + type + "&userId=" + userId;
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());
            requestParams.addHeader("app-id", "1");
            requestParams.addHeader("sign", secret.trim());//sign签名
            requestParams.addHeader("timestamp", "" + timeStamp);
            requestParams.addHeader("nonce", nonce);
            requestParams.addQueryStringParameter("comboId", comboId);//套餐id
            requestParams.addQueryStringParameter("orderCode", orderCode);
            requestParams.addQueryStringParameter("orderNumber", orderNumber1);
            requestParams.addQueryStringParameter("scenicId", scenicId);
            requestParams.addQueryStringParameter("source", "2");
            requestParams.addQueryStringParameter("type", type);
            if (CommonUtils.isUserLogin(this) == 1) {
                requestParams.addQueryStringParameter("userId", userId);
            }
        } else if (this.type.equals("2")) {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timeStamp +
                    "orderCode=" + orderCode + "&orderNumber=" + orderNumber1 + "&scenicId=" + scenicId +
                    "&source=2&type=" + type + "&userId=" + userId;
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());
            requestParams.addHeader("app-id", "1");
            requestParams.addHeader("sign", secret.trim());//sign签名
            requestParams.addHeader("timestamp", "" + timeStamp);
            requestParams.addHeader("nonce", nonce);
            requestParams.addQueryStringParameter("orderCode", orderCode);
            requestParams.addQueryStringParameter("orderNumber", orderNumber1);
            requestParams.addQueryStringParameter("scenicId", scenicId);
            requestParams.addQueryStringParameter("source", "2");
            requestParams.addQueryStringParameter("type", type);
            if (CommonUtils.isUserLogin(this) == 1) {
                requestParams.addQueryStringParameter("userId", userId);
            }
        } else {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timeStamp +
                    "orderCode=" + orderCode + "&orderNumber=" + orderNumber1 + "&portId=" + portId + "&scenicId=" + scenicId +
                    "&source=2&type=" + type + "&userId=" + userId;
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());
            requestParams.addHeader("app-id", "1");
            requestParams.addHeader("sign", secret.trim());//sign签名
            requestParams.addHeader("timestamp", "" + timeStamp);
            requestParams.addHeader("nonce", nonce);
            requestParams.addQueryStringParameter("orderCode", orderCode);
            requestParams.addQueryStringParameter("orderNumber", orderNumber1);
            if (this.type.equals("3")) {
                requestParams.addQueryStringParameter("portId", portId);//讲解点id
            }
            requestParams.addQueryStringParameter("scenicId", scenicId);
            requestParams.addQueryStringParameter("source", "2");
            requestParams.addQueryStringParameter("type", type);
            if (CommonUtils.isUserLogin(this) == 1) {
                requestParams.addQueryStringParameter("userId", userId);
            }
        }
        // Uses the same 5000 ms read and connect timeouts as the other requests.
        requestParams.setReadTimeout(5000);
        requestParams.setConnectTimeout(5000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "微信付款：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // getString returns the code as text whether the JSON holds a number or a
                    // string, so the comparison with "200" works for both.
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        JSONObject orderPayBean = jsonObject.getJSONObject("data");
                        // The third argument turns on the SDK's signature check for the app.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                        PayReq request = new PayReq();
                        // Each PayReq field is copied from the reply's data object under the keys
                        // appid, partnerid, prepayid, package, noncestr, timestamp and paySign. A
                        // missing key throws JSONException, and then no request is sent.
                        request.appId = orderPayBean.getString("appid");
                        request.partnerId = orderPayBean.getString("partnerid");       //商户号
                        request.prepayId = orderPayBean.getString("prepayid");       //预付款ID  重要参数
                        request.packageValue = orderPayBean.getString("package");   //扩展字段
                        request.nonceStr = orderPayBean.getString("noncestr");   //随机字符串
                        request.timeStamp = orderPayBean.getString("timestamp");
                        request.sign = orderPayBean.getString("paySign");
                        // sendReq only hands the request to WeChat; this callback neither waits
                        // for nor receives the payment outcome.
                        api.sendReq(request);
                    } else if (jsonObject.getString("code").equals("500")) {
                        // Non-200 codes follow createOrder's handling. 500 stores data in orderNum
                        // and shows tipsDialog, 501 shows msg, and 502 and 506 to 508 show a toast
                        // and open OrderListActivity.
                        orderNum = jsonObject.getString("data");
                        tipsDialog.show();
                    } else if (jsonObject.getString("code").equals("501")) {
                        showToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getString("code").equals("502")) {
                        showToast("订单状态发生变化，请重试。");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("506")) {
                        showToast("耳机已售罄,无法继续购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("507")) {
                        showToast("该订单已关闭，请重新购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderColse");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("508")) {
                        showToast("您已购买相关景区，请勿重复购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderRepeat");
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed WeChat request shows the exception message as a toast, unlike the other
                // requests.
                showToast(ex.getMessage());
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
     * Sends the same request as getOrderPayWx, with identical fields and signing, to the Alipay
     * endpoint. On code 200 the reply's data string goes to the Alipay SDK on a worker thread, and
     * the result is handed to handler.
     */
    private void getOrderPayZfb(String orderCode, String orderType, String scenicId, int orderNumber) {
        ACache mCache = ACache.get(this);
        String timeStamp = String.valueOf(System.currentTimeMillis());//获取当前时间戳
        String nonce = CommonUtils.getRandomString(15);//随机字符串
        String type = this.type;
        String secret = "";//签名字符串
        String userId = CommonUtils.getRandomString(15);
        String orderNumber1 = orderNumber + "";
        String portId = this.portId;
        String comboId = this.comboId;
        if (CommonUtils.isUserLogin(this) == 1) {
            userId = mCache.getAsString("id");//用户id
        }
        String okHttpUrl = "https://api.tour-guide.example/alipay/pay";
        RequestParams requestParams = new RequestParams(okHttpUrl);
        if (this.type.equals("1")) {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timeStamp +
                    "comboId=" + comboId + "&orderCode=" + orderCode + "&orderNumber=" + orderNumber1 + "&scenicId=" + scenicId +
                    "&source=2&type=" + type + "&userId=" + userId;
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());
            requestParams.addHeader("app-id", "1");
            requestParams.addHeader("sign", secret.trim());//sign签名
            requestParams.addHeader("timestamp", "" + timeStamp);
            requestParams.addHeader("nonce", nonce);
            requestParams.addQueryStringParameter("comboId", comboId);//套餐id
            requestParams.addQueryStringParameter("orderCode", orderCode);
            requestParams.addQueryStringParameter("orderNumber", orderNumber1);
            requestParams.addQueryStringParameter("scenicId", scenicId);
            requestParams.addQueryStringParameter("source", "2");
            requestParams.addQueryStringParameter("type", type);
            if (CommonUtils.isUserLogin(this) == 1) {
                requestParams.addQueryStringParameter("userId", userId);
            }
        } else if (this.type.equals("2")) {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timeStamp +
                    "orderCode=" + orderCode + "&orderNumber=" + orderNumber1 + "&scenicId=" + scenicId +
                    "&source=2&type=" + type + "&userId=" + userId;
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());
            requestParams.addHeader("app-id", "1");
            requestParams.addHeader("sign", secret.trim());//sign签名
            requestParams.addHeader("timestamp", "" + timeStamp);
            requestParams.addHeader("nonce", nonce);
            requestParams.addQueryStringParameter("orderCode", orderCode);
            requestParams.addQueryStringParameter("orderNumber", orderNumber1);
            requestParams.addQueryStringParameter("scenicId", scenicId);
            requestParams.addQueryStringParameter("source", "2");
            requestParams.addQueryStringParameter("type", type);
            if (CommonUtils.isUserLogin(this) == 1) {
                requestParams.addQueryStringParameter("userId", userId);
            }
        } else {
            secret = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timeStamp +
                    "orderCode=" + orderCode + "&orderNumber=" + orderNumber1 + "&portId=" + portId + "&scenicId=" + scenicId +
                    "&source=2&type=" + type + "&userId=" + userId;
            secret = RSAUtils.sign(secret, Constant.bit_apkey.trim());
            requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());
            requestParams.addHeader("app-id", "1");
            requestParams.addHeader("sign", secret.trim());//sign签名
            requestParams.addHeader("timestamp", "" + timeStamp);
            requestParams.addHeader("nonce", nonce);
            requestParams.addQueryStringParameter("orderCode", orderCode);
            requestParams.addQueryStringParameter("orderNumber", orderNumber1);
            if (this.type.equals("3")) {
                requestParams.addQueryStringParameter("portId", portId);//讲解点id
            }
            requestParams.addQueryStringParameter("scenicId", scenicId);
            requestParams.addQueryStringParameter("source", "2");
            requestParams.addQueryStringParameter("type", type);
            if (CommonUtils.isUserLogin(this) == 1) {
                requestParams.addQueryStringParameter("userId", userId);
            }
        }
        requestParams.setReadTimeout(5000);
        requestParams.setConnectTimeout(5000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "支付宝调用：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // On 200 the data string is passed unchanged to PayTask.pay.
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        // 支付宝支付需在子线程中调用，结果通过handler返回
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // PayTask gets this activity, and pay blocks the worker thread
                                    // until Alipay returns its result string.
                                    PayTask alipay = new PayTask(PayActivity.this);
                                    String payResult = alipay.pay(jsonObject.getString("data"), false);
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = payResult;
                                    handler.sendMessage(msg);
                                } catch (Exception e) {
                                }
                            }
                        }).start();
                    } else if (jsonObject.getString("code").equals("500")) {
                        // Non-200 codes are handled exactly as in getOrderPayWx.
                        orderNum = jsonObject.getString("data");
                        tipsDialog.show();
                    } else if (jsonObject.getString("code").equals("501")) {
                        showToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getString("code").equals("502")) {
                        showToast("订单状态发生变化，请重试。");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("506")) {
                        showToast("耳机已售罄,无法继续购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("507")) {
                        showToast("该订单已关闭，请重新购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderColse");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("508")) {
                        showToast("您已购买相关景区，请勿重复购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderRepeat");
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed Alipay request shows nothing, unlike getOrderPayWx.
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
     * Turns the first non-null fix into the page's order request. It stores the coordinates, stops
     * the client, and loads either a pre-rendered or an existing order depending on selectType.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored, and the client keeps scanning every 5000 ms.
            if (location == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            Log.d("cy", "位置获取成功：" + mCurrentLat + "," + mCurrentLon);
            // Stopping here keeps later scans from repeating the order request.
            mLocClient.stop();      // 获取到位置后停止定位
            if (selectType.equals("1") || selectType.equals("3")) {
                getOrderDetail(type);
            } else {
                // Existing orders take their code from the "orderCode" extra. It is stored in
                // orderNum so that submit can pay it.
                orderNum = getIntent().getStringExtra("orderCode");
                getOrderDetailToOld(orderNum, "" + mCurrentLat, "" + mCurrentLon);//订单列表跳转
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Draws the commodityList rows. Every bind also recomputes the whole list's total and writes
     * it into qrzfText.
     */
    class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyHolder> {
        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_feature, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // The corner radius is 8 dp passed through CommonUtils.dip2px, then applied after
            // CenterCrop as in the header image.
            RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(PayActivity.this, 8));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
            Glide.with(PayActivity.this).load(commodityList.get(position).getCommodityPicture()).
                    apply(options).into(holder.ivStore);
            holder.tvStoreName.setText(commodityList.get(position).getCommodityName());
            // The quantity shows as "x " plus the number, and the price is printed as stored,
            // without df.
            holder.headsetNumText.setText("x " + commodityList.get(position).getCommodityNumber());
            holder.tvPrice.setText("￥" + commodityList.get(position).getCommodityPrice());
            // With more than one row, rows whose name contains "门票" show presale state.
            // commodityPresale 1 gives "预购…景区门票" in textBlackLight; any other value gives
            // "停止预售…景区门票" in red_5f5f. Both append " 景区门票" to the name. Other rows, and a lone
            // row, read "解锁" plus the name.
            if (commodityList.size() > 1) {
                if (commodityList.get(position).getCommodityName().indexOf("门票") != -1) {
                    if (commodityList.get(position).getCommodityPresale() == 1) {
                        holder.earphoneDistanceText.setText("预购" + commodityList.get(position).getCommodityName() + "景区门票");
                        holder.earphoneDistanceText.setTextColor(getResources().getColor(R.color.textBlackLight));
                        holder.tvStoreName.setText(commodityList.get(position).getCommodityName() + " 景区门票");
                    } else {
                        holder.earphoneDistanceText.setText("停止预售" + commodityList.get(position).getCommodityName() + "景区门票");
                        holder.earphoneDistanceText.setTextColor(getResources().getColor(R.color.red_5f5f));
                        holder.tvStoreName.setText(commodityList.get(position).getCommodityName() + " 景区门票");
                    }
                } else {
                    holder.earphoneDistanceText.setText("解锁" + commodityList.get(position).getCommodityName());
                }
            } else {
                holder.earphoneDistanceText.setText("解锁" + commodityList.get(position).getCommodityName());
                holder.tvStoreName.setText(commodityList.get(position).getCommodityName());
            }
            // For rows 20.0 × 1 and 35.5 × 2 the total is 91.0, so qrzfText becomes "确认支付91.00元".
            // The same value is rewritten once for each bound row.
            double total = 0;
            //计算价格
            Double[] price = new Double[commodityList.size()];
            int[] number = new int[commodityList.size()];
            for (int i = 0; i < commodityList.size(); i++) {
                price[i] = commodityList.get(i).getCommodityPrice();
                number[i] = commodityList.get(i).getCommodityNumber();
                total = total + price[i] * number[i];
            }
            qrzfText.setText("确认支付" + df.format(total) + "元");

        }

        @Override
        public int getItemCount() {
            // Reads commodityList at call time, so the list must be non-null once the adapter is
            // attached.
            return commodityList.size();
        }

        /**
         * Holds the five row views, looked up once from the inflated layout_order_feature.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView tvStoreName;
            TextView headsetNumText;
            TextView earphoneDistanceText;
            TextView tvPrice;
            ImageView ivStore;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                ivStore = itemView.findViewById(R.id.headsetImage);
                tvStoreName = itemView.findViewById(R.id.headsetNameText);
                earphoneDistanceText = itemView.findViewById(R.id.earphoneDistanceText);
                tvPrice = itemView.findViewById(R.id.tv_price);
                headsetNumText = itemView.findViewById(R.id.headsetNumText);
            }
        }
    }
}
