/*
 * Shows a narrowed dialog-style screen for unlocking guided-tour content and sends the user on to
 * payment or a free claim. initData reads the intent extras. A "type" of 1 calls getAllScenic,
 * which loads a whole scenic area with its combo packages; a "type" of 2 calls getScenic, which
 * loads one explanation point together with its area. Each call sends a signed POST, stores the
 * parsed response in scenicPortBean and then fills the cards, which the two nested adapters render
 * as combo rows with their goods. Clicks route through onViewClicked or the row buttons to
 * PaymentActivity with a "type" code, or to freeAdmissionScenic when free admission was granted.
 */
package com.lanvavan.xdy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanvavan.xdy.FreeAdmissionActivity;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.Toast.ToastUtils;
import com.lanvavan.xdy.bean.ScenicPortBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The base class supplies initView, initData, initLayout, finishActivity, showToast and context;
 * this class uses those hooks and does not call them itself.
 */
public class UnlockingActivity extends BaseActivity {
    @BindView(R.id.closeButton)
    ImageView closeButton;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.scenicSpotNameText)
    TextView scenicSpotNameText;
    @BindView(R.id.recommendImage)
    ImageView recommendImage;
    @BindView(R.id.paymentLayout)
    RelativeLayout paymentLayout;
    @BindView(R.id.scenicSpotDetailText)
    TextView scenicSpotDetailText;
    @BindView(R.id.originalPriceText)
    TextView originalPriceText;
    @BindView(R.id.originalPriceLayout)
    ConstraintLayout originalPriceLayout;
    @BindView(R.id.remarksText)
    TextView remarksText;
    /**
     * Nested list manager and adapter for a combo's goods. They are replaced on every row bind, so
     * they end up holding whichever row was bound last.
     */
    private LinearLayoutManager mLinearLayoutManager2;
    /**
     * Assigned in MyRecycleViewAdapter.onBindViewHolder; each row also gets its own instance
     * through holder.rlThings.
     */
    private StoreTypeAdapter mAdapter2;
    @BindView(R.id.tv_tuijian)
    TextView tvRecommend;
    DecimalFormat df = new DecimalFormat("######0.00");
    @BindView(R.id.purchasedText)
    TextView purchasedText;
    @BindView(R.id.concessionalRateText)
    TextView concessionalRateText;
    @BindView(R.id.concessionalRateLayout)
    ConstraintLayout concessionalRateLayout;
    @BindView(R.id.explanationOfScenicSpotsText)
    TextView explanationOfScenicSpotsText;
    @BindView(R.id.scenicSpotButtonText)
    TextView scenicSpotButtonText;
    @BindView(R.id.scenicSpotLayout)
    ConstraintLayout scenicSpotLayout;

    @BindView(R.id.scenicSpotNameTextOther)
    TextView scenicSpotNameTextOther;
    @BindView(R.id.scenicSpotDetailTextOther)
    TextView scenicSpotDetailTextOther;
    @BindView(R.id.recommendImageOther)
    ImageView recommendImageOther;
    @BindView(R.id.paymentLayoutOther)
    RelativeLayout paymentLayoutOther;
    @BindView(R.id.remarksTextOther)
    TextView remarksTextOther;
    @BindView(R.id.originalPriceTextOther)
    TextView originalPriceTextOther;
    @BindView(R.id.concessionalRateTextOther)
    TextView concessionalRateTextOther;
    @BindView(R.id.aloneScenicSpotNameText)
    TextView aloneScenicSpotNameText;
    @BindView(R.id.remarksAloneTextOther)
    TextView remarksAloneTextOther;
    @BindView(R.id.concessionalRateAloneTextOther)
    TextView concessionalRateAloneTextOther;
    @BindView(R.id.paymentAloneLayoutOther)
    RelativeLayout paymentAloneLayoutOther;
    @BindView(R.id.payText)
    TextView payText;
    /**
     * Mode from the "type" extra: 1 loads the whole scenic area, 2 loads a single point. It is -1
     * when the extra is absent, and then no request is sent.
     */
    int type;
    /**
     * Passed through unchanged to every PaymentActivity launch; it can be null if the extra is
     * missing.
     */
    String selectType;
    /**
     * Only set in mode 2; the single-point payment button forwards it as "portId".
     */
    String portId;
    /**
     * Set to true only when a response reports getHeadApplyStatedset() == 2. It switches the area
     * pay button from opening payment to freeAdmissionScenic.
     */
    boolean isFreeAdmission = false;
    //点击
    int dianji = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private MyRecycleViewAdapter mAdapter;
    /**
     * Last successful response from getAllScenic or getScenic. It stays null until one arrives,
     * and the combo adapter reads it directly.
     */
    private ScenicPortBean scenicPortBean;
    /**
     * Starts as "" so that the "personcode" extra put on payment intents is never null.
     */
    private String personcode = "";
    @BindView(R.id.rv_order_feature)
    RecyclerView rlOrderFeature;

    @Override
    protected void initView() {
        // Keeps the window at 95% of screen width with wrapped height, which gives the screen a
        // dialog look; for example, a 1080 px wide display yields 1026.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int srceenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        int srceenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        params.width = (int) (srceenWidth * 0.95);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Only the layout manager is attached here. The adapter is attached once data has arrived.
        initRecycleView();
    }
    /**
     * Creates the combo adapter early so the response callbacks can attach it to rlOrderFeature.
     */
    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(UnlockingActivity.this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new MyRecycleViewAdapter();
        rlOrderFeature.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void initData() {
        // Reads the extra only when it is present, so personcode keeps its "" default otherwise.
        if (getIntent().getStringExtra("personcode") != null) {
            personcode = getIntent().getStringExtra("personcode");
        }
        // Type 1 hides scenicSpotLayout, the single-point card; type 2 shows it and also fills the
        // area card from the same response.
        type = getIntent().getIntExtra("type", -1);
        //景区
        if (type == 1) {
            //景区
            getAllScenic();
            //单个景点
            scenicSpotLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            // Reads portId before the request, because getScenic sends and signs it.
            portId = getIntent().getStringExtra("portId");
            getScenic(portId);
            scenicSpotLayout.setVisibility(View.VISIBLE);
        }
        //推荐人
        if (getIntent().getStringExtra("tuijianren") != null) {
            // Shows the referring staff member's name with a fixed label prefix, only when the
            // "tuijianren" extra exists.
            tvRecommend.setVisibility(View.VISIBLE);
            tvRecommend.setText("推荐员工: " + getIntent().getStringExtra("tuijianren"));
        } else {
            tvRecommend.setVisibility(View.GONE);
        }
        selectType = getIntent().getStringExtra("selectType");
        //划掉中划线
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces the paint's flag set with strike-through, so both original-price texts
        // render crossed out.
        originalPriceTextOther.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * 会员组合选项
     */
    class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {
        /**
         * Renders one row per entry in scenicPortBean.getData().getFeature(). It must only be
         * attached after scenicPortBean is set, because both binding and getItemCount read it.
         */
        @Override
        public MyRecycleViewAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adapter_feature, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyRecycleViewAdapter.MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // Strikes through the row's original price, the same way initData does for the
            // top-level price texts.
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Every field comes from the feature entry at this position: name, introduction,
            // status, prices and goods.
            holder.scenicSpotNameText.setText(scenicPortBean.getData().getFeature().get(position).getComboName());
            holder.remarksText.setText(scenicPortBean.getData().getFeature().get(position).getComboIntroduction());
            // Status "1" shows a sold-out, greyed and disabled button; any other value shows an
            // enabled pay button.
            if ("1".equals(scenicPortBean.getData().getFeature().get(position).getCommodityStatus())){
                // Context.getDrawable(int) exists only from API 21, so older devices keep the
                // layout's default background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.scenicSpotButtonText.setBackground(getDrawable(R.drawable.payment_button_shape_gray));
                }
                holder.scenicSpotButtonText.setText("已售罄");
                holder.scenicSpotButtonText.setEnabled(false);
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.scenicSpotButtonText.setBackground(getDrawable(R.drawable.payment_button_shape));
                }
                holder.scenicSpotButtonText.setText("去支付");
                holder.scenicSpotButtonText.setEnabled(true);
            }
            // The listener captures this bind's position and opens payment only when the status is
            // exactly "0". Any other status does nothing, even on an enabled button.
            holder.scenicSpotButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // equals is called on the status value, so this path needs
                    // getCommodityStatus() to be non-null.
                    if (scenicPortBean.getData().getFeature().get(position).getCommodityStatus().equals("0")) {
                        Intent intent = new Intent(UnlockingActivity.this, PaymentActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("selectType", selectType);
                        intent.putExtra("personcode", personcode);
                        // Sends type "1" plus the comboId as text, for example 7 becomes "7". The
                        // screen closes right after launch.
                        intent.putExtra("comboId", scenicPortBean.getData().getFeature().get(position).getComboId() + "");
                        startActivity(intent);
                        finishActivity();
                    }
                }
            });

            // Prices are shown exactly as the bean returns them, prefixed with the yuan sign, for
            // example 19.9 shows as "￥19.9".
            holder.concessionalRateText.setText("￥" + scenicPortBean.getData().getFeature().get(position).getComboPrice());
            holder.originalPriceText.setText("￥" + scenicPortBean.getData().getFeature().get(position).getComboOriginalPrice());
            //商品类型
            holder.ll_contaner.setVisibility(View.GONE);
            // Each bind starts the row collapsed, whatever the last toggle left behind, because
            // recycled holders may still be expanded.
            holder.view.setVisibility(View.GONE);
            holder.ll_pack_spread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dianji is one activity-wide flag rather than one per row: 0 means the next
                    // tap expands, 1 means it collapses. The tapped row follows the last tap on
                    // any row.
                    if (dianji == 0) {
                        dianji = 1;
                        //展开
                        holder.view.setVisibility(View.VISIBLE);
                        holder.ll_contaner.setVisibility(View.VISIBLE);

                        // Swaps the arrow icon to match the new state; the other branch restores
                        // the default icon.
                        Glide.with(UnlockingActivity.this).load(R.mipmap.dingdan_xz_zhankai).into(holder.iv_downmenu);
                    } else {
                        dianji = 0;
                        //收起
                        holder.view.setVisibility(View.GONE);
                        holder.ll_contaner.setVisibility(View.GONE);
                        Glide.with(UnlockingActivity.this).load(R.mipmap.dingdan_xz_moren).into(holder.iv_downmenu);
                    }
                }
            });
            //套餐商品
            mLinearLayoutManager2 = new LinearLayoutManager(UnlockingActivity.this, LinearLayoutManager.VERTICAL, false);
            // Builds a fresh goods list for this combo on each bind and shows it in the row's
            // nested RecyclerView.
            mAdapter2 = new StoreTypeAdapter(scenicPortBean.getData().getFeature().get(position).getComboCommodity());
            holder.rlThings.setLayoutManager(mLinearLayoutManager2);
            holder.rlThings.setAdapter(mAdapter2);
        }

        @Override
        public int getItemCount() {
            // Row count is the number of feature entries in the current response.
            return scenicPortBean.getData().getFeature().size();
        }

        /**
         * Looks up the row's views once per holder so binding only sets values and listeners.
         */
        class MyHolder extends RecyclerView.ViewHolder {

            TextView scenicSpotButtonText, concessionalRateText,originalPriceText, scenicSpotNameText, remarksText;

            ImageView iv_downmenu;

            RecyclerView rlThings;
            RelativeLayout ll_pack_spread;
            LinearLayout ll_contaner ;
            View view;

            /**
             * view_g is the divider that is shown and hidden together with ll_contaner.
             */
            public MyHolder(View itemView) {
                super(itemView);
                scenicSpotButtonText = itemView.findViewById(R.id.scenicSpotButtonText);
                concessionalRateText = itemView.findViewById(R.id.concessionalRateText);
                scenicSpotNameText = itemView.findViewById(R.id.scenicSpotNameText);
                originalPriceText =itemView.findViewById(R.id.originalPriceText);
                remarksText = itemView.findViewById(R.id.remarksText);
                rlThings = itemView.findViewById(R.id.rl_things);
                iv_downmenu=itemView.findViewById(R.id.iv_downmenu);
                ll_pack_spread=itemView.findViewById(R.id.ll_pack_spread);
                ll_contaner=itemView.findViewById(R.id.ll_contaner);
                view=itemView.findViewById(R.id.view_g);
            }
        }
    }

    /**
     * 会员组合里面的商品
     */
    class StoreTypeAdapter extends RecyclerView.Adapter<StoreTypeAdapter.MyHolder> {
        /**
         * Goods of one combo, passed in at construction and used as-is without copying.
         */
        List<ScenicPortBean.DataBean.FeatureBean.ComboCommodityBean> comboCommodity;

        /**
         * Built per combo row in MyRecycleViewAdapter.onBindViewHolder.
         */
        public StoreTypeAdapter(List<ScenicPortBean.DataBean.FeatureBean.ComboCommodityBean> comboCommodity) {
            this.comboCommodity = comboCommodity;
        }

        @Override
        public StoreTypeAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_store_typr, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StoreTypeAdapter.MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // Shows each good's name, and its quantity as "x" plus the number, for example 2
            // becomes "x2".
            holder.tv_store.setText(comboCommodity.get(position).getCommodityName());
            holder.tv_store_count.setText("x" + comboCommodity.get(position).getCommodityNumber());

        }

        @Override
        public int getItemCount() {
            // Row count equals the number of goods in this combo.
            return comboCommodity.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_store, tv_store_count;

            public MyHolder(View itemView) {
                super(itemView);
                tv_store = itemView.findViewById(R.id.tv_store);
                tv_store_count = itemView.findViewById(R.id.tv_count);
            }
        }
    }


    /**
     * One handler for the close button and the three payment buttons. PaymentActivity learns which
     * purchase is meant from the "type" extra: "1" package, "2" whole area, "3" single point.
     */
    @OnClick({R.id.closeButton, R.id.paymentAloneLayoutOther,R.id.paymentLayout,R.id.paymentLayoutOther})
    public void onViewClicked(View view) {
        // The intent is built for every click, but it is only launched in the payment branches.
        Intent intent = new Intent(UnlockingActivity.this, PaymentActivity.class);
        switch (view.getId()) {
            case R.id.closeButton:
                finishActivity();
                break;
            case R.id.paymentAloneLayoutOther://景点
                // Buying one point: sends portId, which is set only in mode 2.
                intent.putExtra("type", "3");
                intent.putExtra("portId", portId);
                intent.putExtra("personcode", personcode);
                intent.putExtra("selectType", selectType);
                // Started with request code 1 so that onActivityResult can react to a successful
                // payment.
                startActivityForResult(intent,1);
                finishActivity();
                break;
            case R.id.paymentLayout://去支付
                // The package button sends type "1" without a comboId; the per-row buttons add
                // one.
                intent.putExtra("type", "1");
                intent.putExtra("selectType", selectType);
                intent.putExtra("personcode", personcode);
                startActivity(intent);
                finishActivity();
                break;
            case R.id.paymentLayoutOther://去支付（景区）
                // After a response has granted free admission, the area button claims it through
                // freeAdmissionScenic instead of opening payment.
                if (isFreeAdmission){
                    freeAdmissionScenic();
                }else {
                    // Normal paid purchase of the whole area, with type "2".
                    intent.putExtra("type", "2");
                    intent.putExtra("selectType", selectType);
                    intent.putExtra("personcode", personcode);
                    startActivity(intent);
                    finishActivity();
                }

                break;
        }
    }

    private void getAllScenic() {
        // Reads the cached scenicId and user id that are used for signing and for the query.
        ACache mCache = ACache.get(this);
        // Returns without a request unless the user is logged in, so the screen stays unfilled.
        if (CommonUtils.isUserLogin(this) != 1){//未登录
            return;
        }

        // A fresh millisecond timestamp and a random 15-character nonce go both into the signature
        // and into the headers.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        // The string is built in a fixed order from the app id, public key, nonce, timestamp,
        // scenicId and userId, then signed with the private key. Changing any field, its order or
        // a separator changes the signature the headers carry.
        String signData = "app-id=1&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp="
                + timestamp + "scenicId=" + mCache.getAsString("scenicId") + "&userId=" + mCache.getAsString("id");
        // The signature travels in the "sign" header alongside the values it covers.
        String signResult = RSAUtils.sign(signData, Constant.bit_apkey.trim());
        RequestParams params = new RequestParams(Constant.SCENIC_UNCLOCK);
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", signResult.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);
        // The query carries the same scenicId and userId that were signed.
        params.addQueryStringParameter("scenicId", mCache.getAsString("scenicId"));
        // Logged-out users returned earlier, so userId is always added here.
        if (CommonUtils.isUserLogin(this) == 1){//已登录
            params.addQueryStringParameter("userId",  mCache.getAsString("id"));
        }
        // Read and connect timeouts are 5000 ms each. Failures land in the empty onError, so the
        // screen simply stays unfilled.
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        Log.e("scenicId======",""+mCache.getAsString("scenicId"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "景区购买弹窗：" + result);
                try {
                    // This parse works only as a check: a body that is not a JSON object throws
                    // JSONException, which is caught below, before Gson runs.
                    JSONObject jsonObject1 = new JSONObject(new String(result));
                    Gson gson = new Gson();
                    // Stores the response for the adapters, then picks a branch by its code.
                    scenicPortBean = gson.fromJson(result, ScenicPortBean.class);
                    if (scenicPortBean.getCode() == 200){
                        //设置适配器
                        rlOrderFeature.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        // Hides the discount section when the basic block or its explanation price
                        // is missing.
                        if (scenicPortBean.getData().getBasic()==null||scenicPortBean.getData().getBasic().getExplanationPrice() == null) {
                            concessionalRateLayout.setVisibility(View.GONE);
                        }
                        scenicSpotNameTextOther.setText(scenicPortBean.getData().getBasic().getScenicName());
                        remarksTextOther.setText("解锁"+scenicPortBean.getData().getBasic().getScenicName()+"景区全部讲解点");
                        originalPriceTextOther.setText("￥" + scenicPortBean.getData().getBasic().getOriginal());
                        concessionalRateTextOther.setText("￥" + scenicPortBean.getData().getBasic().getExplanationPrice());
                        // An applyNum of 0 hides the purchase note. Otherwise the note states the
                        // count and price; for example, 3 and 9.9 read "already bought 3 point
                        // packs, now only 9.9 yuan".
                        if (scenicPortBean.getData().getBasic().getApplyNum() == 0) {
                            purchasedText.setVisibility(View.GONE);
                        }else {
                            purchasedText.setVisibility(View.VISIBLE);
                            purchasedText.setText("*由于您已购买"+scenicPortBean.getData().getBasic().getApplyNum()+"个景点讲解包，现仅需"+scenicPortBean.getData().getBasic().getExplanationPrice()+"元即可购买本包");
                            // A head status of 2 means a free claim is granted: it sets
                            // isFreeAdmission, turns the price green and restyles the button as
                            // "免费领取" (free claim).
                            if (scenicPortBean.getData().getBasic().getHeadApplyStatedset()==2){//是否已 领取免费机会
                                isFreeAdmission=true;
                                purchasedText.setText("*由于您已购买多个景点讲解包，赠您免费领取机会");
                                concessionalRateTextOther.setTextColor(Color.parseColor("#13C85E"));
                                paymentLayoutOther.setBackground(getResources().getDrawable(R.drawable.payment_free_admission_button_shape));
                                payText.setText("免费领取");
                            }
                        }
                    }else if (scenicPortBean.getCode() == 501){
                        // Code 501 closes the screen and shows the server's message as a long
                        // toast; any other non-200 code closes it and shows a short toast.
                        finishActivity();
                        ToastUtils.showLongToast(UnlockingActivity.this,scenicPortBean.getMsg());
                    }else {
                        finishActivity();
                        ToastUtils.showShortToast(UnlockingActivity.this, scenicPortBean.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancellations and completion are all ignored, so no retry or message
            // follows.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Mode 2 loader: the same signed POST as getAllScenic, but to PORT_UNCLOCK with portId added,
     * and it fills both the area card and the single-point card.
     */
    private void getScenic(final String portId) {
        ACache mCache = ACache.get(this);
        if (CommonUtils.isUserLogin(this) != 1){//未登录
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        RequestParams params = new RequestParams(Constant.PORT_UNCLOCK);
        // The signed string adds portId before scenicId; the headers and query carry the same
        // values, so both sides must stay in step.
        String signData = "app-id=1&app-public-secret=" + Constant.public_key
                + "&nonce=" + nonce
                + "&timestamp=" + timestamp
                + "portId=" + portId
                +"&scenicId=" + mCache.getAsString("scenicId")
                +"&userId="+mCache.getAsString("id");
        String signResult = RSAUtils.sign(signData, Constant.bit_apkey.trim());
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", signResult.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);
        // All three query values match the signed ones; userId is always present because
        // logged-out users returned earlier.
        params.addQueryStringParameter("portId", portId);
        params.addQueryStringParameter("scenicId", mCache.getAsString("scenicId"));
        if (CommonUtils.isUserLogin(this) == 1){//已登录
            params.addQueryStringParameter("userId",  mCache.getAsString("id"));
        }
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "景点购买弹窗：" + result);
                try {
                    Gson gson = new Gson();
                    scenicPortBean = gson.fromJson(result, ScenicPortBean.class);
                    // Parsed only as a format check; a body that is not a JSON object ends in the
                    // JSONException catch.
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // Unlike getAllScenic, a non-200 code only shows the server message and leaves
                    // the screen open.
                    if (scenicPortBean.getCode() == 200) {
                        //设置适配器
                        rlOrderFeature.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        // The discount section is hidden when the basic block or its price is
                        // null, the same rule as the area loader.
                        if (scenicPortBean.getData().getBasic()==null||scenicPortBean.getData().getBasic().getExplanationPrice() == null) {
                            concessionalRateLayout.setVisibility(View.GONE);
                        }
                        // Without a basic block the area card stays unfilled; the spot card below
                        // is still filled.
                        if (scenicPortBean.getData().getBasic() != null) {
                            scenicSpotNameTextOther.setText(scenicPortBean.getData().getBasic().getScenicName());
                            remarksTextOther.setText("解锁"+scenicPortBean.getData().getBasic().getScenicName()+"景区全部讲解点");
                            originalPriceTextOther.setText("￥" + scenicPortBean.getData().getBasic().getOriginal());
                            concessionalRateTextOther.setText("￥" + scenicPortBean.getData().getBasic().getExplanationPrice());
                            if (scenicPortBean.getData().getBasic().getApplyNum() == 0) {
                                purchasedText.setVisibility(View.GONE);
                            }else {
                                purchasedText.setVisibility(View.VISIBLE);
                                purchasedText.setText("*由于您已购买"+scenicPortBean.getData().getBasic().getApplyNum()+"个景点讲解包，现仅需"+scenicPortBean.getData().getBasic().getExplanationPrice()+"元即可购买本包");
                                if (scenicPortBean.getData().getBasic().getHeadApplyStatedset()==2){//是否已 领取免费机会
                                    isFreeAdmission=true;
                                    purchasedText.setText("*由于您已购买多个景点讲解包，赠您免费领取机会");
                                    concessionalRateTextOther.setTextColor(Color.parseColor("#13C85E"));
                                    paymentLayoutOther.setBackground(getResources().getDrawable(R.drawable.payment_free_admission_button_shape));
                                    payText.setText("免费领取");
                                }
                            }
                        }
                        // The single-point card is filled from getPort(): its name, a "unlock only
                        // this point" remark and its price with the yuan sign.
                        aloneScenicSpotNameText.setText(scenicPortBean.getData().getPort().getPortName());
                        remarksAloneTextOther.setText("仅解锁"+scenicPortBean.getData().getPort().getPortName()+"单个讲解点");
                        concessionalRateAloneTextOther.setText("￥"+scenicPortBean.getData().getPort().getPortPrice());
                    } else {
                        // Shows the server's message in a short toast without closing the screen.
                        ToastUtils.showShortToast(UnlockingActivity.this, scenicPortBean.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    //免费领取机会
    private void freeAdmissionScenic(){
        // Claims the free area pass with fixed order values instead of opening PaymentActivity. It
        // runs only once a response has set isFreeAdmission.
        ACache mCache = ACache.get(this);

        // The endpoint is fixed here rather than taken from Constant, unlike the two loaders.
        RequestParams params = new RequestParams("https://api.service.example/orderInfo/toPay");
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        //参数签名
        String signData = "app-id=" + 1 + "&app-public-secret=" + Constant.public_key
                + "&nonce=" + nonce + "&timestamp=" + timestamp+ "lat=" + -1 + "&lng=" + -1+ "&orderNumber=" + 1
                +"&scenicId=" +  mCache.getAsString("scenicId")+"&source=" + 1 + "&type=" + 2
                +"&userId=" + mCache.getAsString("id")+"&xyType=" + 1;
        // The signed fields are lat, lng, orderNumber, scenicId, source, type, userId and xyType,
        // in the same order as the query parameters below.
        String signResult = RSAUtils.sign(signData, Constant.bit_apkey.trim());

        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", signResult.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);

        // Latitude and longitude are sent as -1, an order quantity of 1, source 1 and type 2. All
        // of them are part of the signature, so changing one requires changing signData too.
        params.addQueryStringParameter("lat",  "" + -1);//纬度
        params.addQueryStringParameter("lng",  "" + -1);//经度
        params.addQueryStringParameter("orderNumber",  "" + 1);//订单购买数量
        params.addQueryStringParameter("scenicId",  mCache.getAsString("scenicId"));//景区id
        params.addQueryStringParameter("source",  "" +1);//来源
        params.addQueryStringParameter("type",  "" + 2);//类型
        if (CommonUtils.isUserLogin(this) == 1){//用户id
            params.addQueryStringParameter("userId",  mCache.getAsString("id"));
        }
        // An xyType of 1 marks the request as a free claim, as the inline note says.
        params.addQueryStringParameter("xyType",  "" +1 );//协议；1 免费领取
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        // Runs asynchronously: the screen stays open until a "200" reply arrives.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "免费领取：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // getString turns a numeric code into text, so both 200 and "200" match. Codes
                    // other than 200 and 506 give no feedback.
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        // On success it opens the confirmation screen and closes this one, so the
                        // claim cannot be repeated from here.
                        Intent intent = new Intent(context, FreeAdmissionActivity.class);
                        startActivity(intent);
                        finishActivity();

                    }else if (jsonObject.getString("code").equals("506")) {
                        // Code 506 means the free stock is used up; it shows a sold-out toast and
                        // leaves the screen open.
                        showToast("商品已售罄,无法继续领取");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are silent here as well, and the button stays active.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful single-point payment, which was started with request code 1, is passed on
        // as RESULT_OK to whoever opened this screen, and then the screen closes.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK, new Intent());
            finishActivity();
        }
    }


    @Override
    protected int initLayout() {
        // Gives the base class the layout to inflate for this screen.
        return R.layout.activity_unlocking;
    }
}
