/*
 * Runs a checkout screen for guide and ticket purchases: launch extras choose the product type and
 * whether a new order is priced (selectType "1" or "3") or an existing order code is paid ("2").
 * The first location fix triggers getOrderDetail, which fills commodityList, both row lists and a
 * two-month calendar, or else getOrderDetailToOld. Quantity taps rewrite every line's count and
 * the total, and the date strip or the calendar sets newdate. Submit creates the order when
 * needed, then fetches WeChat or Alipay parameters; the Alipay result comes back through handler
 * to showPayDialog, while pay() and the breakdown dialog hand off to PayActivity instead.
 */
package com.lanvavan.xdy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.lanvavan.xdy.adapter.MonthAdapter;
import com.lanvavan.xdy.bean.DatelatelyBean;
import com.lanvavan.xdy.bean.OrderResultBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.entity.DateEntity;
import com.lanvavan.xdy.entity.MonthEntity;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.MD5Util;
import com.lanvavan.xdy.utils.OSUtils;
import com.lanvavan.xdy.utils.PayDialog;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 支付页面
 */
public class PaymentActivity extends BaseActivity implements PayDialog.OnCenterItemClickListener, MonthAdapter.OnMonthChildClickListener {
    /**
     * Static pointer to the most recent instance, set in initView; pay() uses it as the Intent
     * context.
     */
    public static PaymentActivity instance = null;
    /**
     * Chosen payment method: 0 until a method is tapped (submit then only shows a toast), 1 after
     * the Alipay controls, 2 after the WeChat controls. createOrder reads it to pick which pay
     * request follows a created order.
     */
    int payType = 0;
    /**
     * Day of month written by a successful preview while it builds the calendar; initView declares
     * a local of the same name, so the assignment there does not touch this field.
     */
    private int day;
    Context context = this;
    String portId;
    /**
     * Visit date sent to PayActivity as "date1" by pay(). initView sets it to today without zero
     * padding, strip taps set the current year plus "MM-dd", and onMonthClick sets "yyyy-M-d" or
     * today's "yyyy-MM-dd".
     */
    private String newdate = "-1";
    /**
     * Shown when an order, WeChat or Alipay request answers with code 500; its two buttons are
     * handled in OnCenterItemClick.
     */
    public PayDialog tipsDialog;
    /**
     * Product kind from the "type" extra, sent to the server unchanged: "3" adds portId to
     * requests and hides the original price, "1" adds comboId to the query, "2" sends neither.
     */
    String type;
    /**
     * selectType comes from the extra of the same name; orderType is the existing order's kind set
     * by getOrderDetailToOld; orderNum holds the order code from the extras, from a created order
     * or from a code-500 reply.
     */
    private String selectType, orderType, comboId, orderNum;
    /**
     * Scenic id from the last successful preview, lookup or create reply; passed as a string to
     * the pay requests.
     */
    private int scenicId;
    /**
     * Parsed preview reply. OrderDetailsAdapter and the headset branch of createOrder read it, so
     * both rely on a preview having succeeded first.
     */
    private OrderResultBean orderResultBean;
    @BindView(R.id.scenicSpotNameText)
    TextView scenicSpotNameText;
    @BindView(R.id.qrzfText)
    TextView qrzfText;
    @BindView(R.id.scenicSpotImage)
    ImageView scenicSpotImage;
    @BindView(R.id.scenicSpotTypeText)
    TextView scenicSpotTypeText;
    @BindView(R.id.scenicSpotDetailText)
    TextView scenicSpotDetailText;
    @BindView(R.id.earphoneDistanceText)
    TextView earphoneDistanceText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.priceTitle)
    TextView priceTitle;
    @BindView(R.id.accountsPayableTitle)
    TextView accountsPayableTitle;
    @BindView(R.id.accountsPayableText)
    TextView accountsPayableText;
    @BindView(R.id.zfbRadioButton)
    RadioButton zfbRadioButton;
    @BindView(R.id.wxRadioButton)
    RadioButton wxRadioButton;
    @BindView(R.id.submitButton)
    RelativeLayout submitButton;
    @BindView(R.id.zfbLayout)
    ConstraintLayout zfbLayout;
    @BindView(R.id.zfbImage)
    ImageView zfbImage;
    @BindView(R.id.zfbTitle)
    TextView zfbTitle;
    @BindView(R.id.zfbTips)
    TextView zfbTips;
    @BindView(R.id.wxTitle)
    TextView wxTitle;
    @BindView(R.id.wxTips)
    TextView wxTips;
    @BindView(R.id.paymentLayout)
    ConstraintLayout paymentLayout;
    @BindView(R.id.wxLayout)
    ConstraintLayout wxLayout;
    @BindView(R.id.wxImage)
    ImageView wxImage;
    @BindView(R.id.headsetImage)
    ImageView headsetImage;
    @BindView(R.id.headsetLayout)
    ConstraintLayout headsetLayout;
    @BindView(R.id.headsetNameText)
    TextView headsetNameText;
    @BindView(R.id.headsetTipsText)
    TextView headsetTipsText;
    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;
    @BindView(R.id.backImageButton)
    ImageView backImageButton;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.locationImage)
    ImageView locationImage;
    @BindView(R.id.tipsTextOhter)
    TextView tipsTextOhter;
    @BindView(R.id.tipsTextOhterScenicSpot)
    TextView tipsTextOhterScenicSpot;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.rl_feature)
    RecyclerView rlFeature;
    @BindView(R.id.iv_add)
    ImageView ivadd;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_paomadeng)
    TextView tvTop;
    @BindView(R.id.headsetNumText)
    TextView headsetNumText;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_feature)
    ConstraintLayout iv_feature;
    @BindView(R.id.tv_price_detail)
    TextView tv_price_detail;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.topLayout)
    ConstraintLayout topLayout;
    @BindView(R.id.rl_date)
    RecyclerView rl_date;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Adapter for the main row list rlFeature; created in initRecycleView but attached only by a
     * type-1 preview.
     */
    private OrderListAdapter mAdapter;//订单详情的列表
    /**
     * Location client started in initView and stopped at the first fix or in onDestroy.
     */
    private LocationClient mLocClient;
    /**
     * "￥" plus the ticket line's price, set by a type-1 preview and copied as the description into
     * every calendar day cell.
     */
    private String price;
    /**
     * Sent to PayActivity as "1" or "0"; pay() only ever raises it to 1, when any line is a
     * presale item.
     */
    private int commodityPresale = 0;
    /**
     * Starts true and turns false on the first strip tap; while true, binding in mLit mode first
     * applies a grey style to the clicked entry.
     */
    private boolean ison = true;
    @BindView(R.id.chioce)
    ConstraintLayout chioce;
    private LinearLayout llRight;
    /**
     * The presale period in days once a presale ticket row binds. At 0 the strip is empty.
     */
    private int presaleDays = 0; //获取预售相关门票的周期
    /**
     * Month written while building the calendar: first a zero-based month index from Calendar,
     * then the one-based month used in the title.
     */
    private int month;
    /**
     * Read in initData and forwarded to PayActivity by both hand-offs.
     */
    private String personcode = "";
    /**
     * Which list the date strip shows: true shows mLit (dates from today), false shows mLit2
     * (dates from the calendar pick). onMonthClick sets it false; only a tap in mLit mode sets it
     * true again.
     */
    private boolean isf = true;

    //获取当前定位
    private double mCurrentLat = 0.0;
    /**
     * Coordinates of the first location fix, 0.0 until then; they go into every order request and
     * both PayActivity hand-offs.
     */
    private double mCurrentLon = 0.0;
    /**
     * Registered in initView; its first non-null fix starts the order request.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Money format with exactly two decimals: 12.5 prints "12.50", 0 prints "0.00" and 3.456
     * rounds to "3.46".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Today's day of month, kept so the calendar loop can grey out earlier days and mark today.
     */
    private int nowDay;

    @Override
    protected void initView() {
        instance = this;
        // White status bar; when dark status icons cannot be turned on, the bar falls back to a
        // semi-transparent black.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        CommonUtils.setAndroidNativeLightStatusBar(PaymentActivity.this, true);
        // The two ids name the confirm and cancel buttons in pay_toast_dialog; their clicks arrive
        // in OnCenterItemClick because this activity is set as the listener.
        tipsDialog = new PayDialog(context, R.layout.pay_toast_dialog, new int[]{R.id.loginToastSubmitButton, R.id.loginToastCancelButton});
        tipsDialog.setOnCenterItemClickListener(this);
        // The extra must be present, since equals is called on it directly. For "2" the existing
        // order code is also read; the cache gets "2", "3", or "1" for any other value.
        selectType = getIntent().getStringExtra("selectType");
        if (selectType.equals("2")) {
            orderNum = getIntent().getStringExtra("orderCode");
            ACache.get(this).put("selectType", "2");
        } else if (selectType.equals("3")) {
            ACache.get(this).put("selectType", "3");
        } else {
            ACache.get(this).put("selectType", "1");
        }
        // Also required for the same reason. comboId keeps its null default when that extra is
        // absent.
        type = getIntent().getStringExtra("type");
        if (getIntent().getStringExtra("comboId") != null) {
            comboId = getIntent().getStringExtra("comboId");
        }
        //单个点位讲解
        if (type.equals("3")) {
            // Single-point guide: the requests need portId, and the crossed-out original price is
            // hidden.
            portId = getIntent().getStringExtra("portId");
            priceTitle.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
        }
        // GPS is on, coordinates are bd09ll and fixes repeat every 5000 ms, but the listener stops
        // the client at the first non-null fix, which starts the order request.
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型

        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Strikes through priceText, the original price shown beside the payable amount.
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//强制中间划线
        // Runs on the main thread and receives the Alipay result that the worker thread in
        // getOrderPayZfb posts as what 0; what 1 does nothing and false is returned in every case.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull android.os.Message msg) {
                if (msg.what == 0) {
                    String info = (String) msg.obj;
                    // For "resultStatus={9000};memo={};result={x}" removing braces and key
                    // prefixes gives "9000;;x", and the first ";" piece, "9000", goes to
                    // showPayDialog; this relies on resultStatus coming first.
                    Log.d("cy", info.replace("{", "").replace("}", "").replace("resultStatus=", "").replace("memo=", "").replace("result=", ""));
                    showPayDialog(info.replace("{", "").replace("}", "").replace("resultStatus=", "").replace("memo=", "").replace("result=", "").split(";")[0]);
                } else if (msg.what == 1) {
                }
                return false;

            }
        });
        // The minus button starts with its grey icon; reduce and increase swap icon and enabled
        // state as the count moves.
        ivadd.setImageResource(R.drawable.jingqu_ddsl_jian_hui);
        //弹窗
        showDialog();
        initRecycleView();
        //减
        reduce();

        //日历二
        initCalendar();
        // Both branches set the expand arrow and show bgSetDialog; dianji only flips between 0 and
        // 1. The dialog's close icon restores the default arrow.
        tv_price_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dianji == 0) {
                    dianji = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.dingdan_xz_zhankai);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_price_detail.setCompoundDrawables(null, null, drawable, null);
                    bgSetDialog.show();
                } else {
                    dianji = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.dingdan_xz_zhankai);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_price_detail.setCompoundDrawables(null, null, drawable, null);
                    bgSetDialog.show();
                }
            }
        });
        // Default visit date is today without zero padding, so month index 2 and day 5 give
        // "YYYY-3-5"; it stays so until a strip tap or a calendar pick.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        newdate = year + "-" + (month + 1) + "-" + day;
        // Four-column grid for the date strip; DateListAdapter picks mLit or mLit2 from isf.
        mDateLayoutManager = new GridLayoutManager(this, 4);
        mAdapter2 = new DateListAdapter();
        rl_date.setLayoutManager(mDateLayoutManager);
        rl_date.setAdapter(mAdapter2);


    }

    /**
     * Builds bgSetDialog2, a bottom-anchored dialog holding the month list; Choicedate shows it,
     * and close or an accepted pick dismisses it. The MonthAdapter gets the same monthList and
     * mLit objects, so later changes to them show after a notify, and day taps arrive in
     * onMonthClick.
     */
    private void initCalendar() {
        //初始化全屏弹窗2
        bgSetDialog2 = new Dialog(this, R.style.BottomDialogStyle2);
        //填充布局
        View contentView2 = LayoutInflater.from(this).inflate(R.layout.layout_calendar, null);
        RecyclerView mCalendarRv = contentView2.findViewById(R.id.rv_calendar);
        mCalendarRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MonthAdapter(this, monthList, mLit);
        adapter.setChildClickListener(this);
        mCalendarRv.setAdapter(adapter);
        bgSetDialog2.setContentView(contentView2);
        Window dialogWindow2 = bgSetDialog2.getWindow();
        dialogWindow2.setGravity(Gravity.BOTTOM);
        //获得窗口属性
        WindowManager.LayoutParams layoutParams2 = dialogWindow2.getAttributes();
        //设置窗口宽度
        layoutParams2.width = (int) (DensityUtil.getScreenWidth() * 0.98);
        layoutParams2.y = 1;//设置Dialog距离底部的距离
        //将属性设置给窗口
        dialogWindow2.setAttributes(layoutParams2);
    }

    /**
     * Shows the calendar dialog built by initCalendar.
     */
    public void Choicedate(View view) {//日期选择弹窗的显示
        bgSetDialog2.show();
    }

    /**
     * Appends num entries to mLit, one per day starting today; callers clear mLit first when they
     * want a fresh list. Each entry has "MM-dd" as its day and the weekday with "星期" shortened to
     * "周", and only the first is marked clicked. Example: "03-05 星期二" splits into "03-05" and
     * "周二". With num 0 nothing is added.
     */
    private void getTime(int num) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd EEEE");
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < num; i++) {
            if (i == 0) {
                // Setting SECOND to its own value leaves today unchanged for the first entry.
                calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
                String s = format.format(calendar.getTime());
                DatelatelyBean entity = new DatelatelyBean();
                String[] split = s.split("\\s+");
                entity.setDay(split[0]);
                entity.setTime(split[1].replace("星期", "周"));
                entity.setClick(true);
                mLit.add(entity);
            } else {
                // Adding 86400 to the SECOND field makes the lenient Calendar roll forward one day
                // each pass, so entry i lies i days after today.
                calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 24 * 60 * 60);
                String s = format.format(calendar.getTime());
                DatelatelyBean entity = new DatelatelyBean();
                String[] split = s.split("\\s+");
                entity.setDay(split[0]);
                entity.setClick(false);
                entity.setTime(split[1].replace("星期", "周"));
                mLit.add(entity);
            }
        }
    }

    /**
     * Handles a day tap in the calendar: marks the cell, derives newdate, checks it against
     * presaleDays, then rebuilds the strip in mLit2 mode. A repeat tap on the already marked cell
     * is ignored.
     */
    @Override
    public void onMonthClick(int monthPosition, int pos) {

        //上一次选择跟这次的选择一样不处理
        if (monthPosition == lastMonthSelect && pos == lastDateSelect) {
            return;
        }
        //标记本次选择，取消之前的选择
        monthList.get(monthPosition).getList().get(pos).setType(8);
        adapter.notifyItemChanged(monthPosition);

        if (lastDateSelect != -1) {
            monthList.get(lastMonthSelect).getList().get(lastDateSelect).setType(0);
            adapter.notifyItemChanged(lastMonthSelect);
        }

        lastDateSelect = pos;
        lastMonthSelect = monthPosition;
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        // Title plus day number: title "Y年3月" and day 15 give "Y年3月15", which the replacements
        // below turn into "Y-3-15".
        newdate = monthList.get(monthPosition).getTitle() + monthList.get(monthPosition).getList().get(pos).getDate();


        // For today's cell the text after "月" is "77", over 31, so newdate becomes today as
        // "yyyy-MM-dd" and the replacements are skipped.
        String newdays = newdate.substring(newdate.indexOf("月") + 1);
        if (Integer.parseInt(newdays) > 31) {
            newdate = formatter1.format(date);
        } else {
            newdate = newdate.replace("年", "-");
            newdate = newdate.replace("月", "-");
        }
        // The pick is accepted only if it is at most presaleDays days after today. Otherwise a toast
        // shows, the picker stays open, the pick is unmarked and newdate falls back to today, the
        // day the rebuilt strip below starts at and marks.
        long total = OSUtils.dateDiff(formatter1.format(date), newdate, "yyyy-MM-dd");

        if (total > presaleDays) {
            ToastUtils.showShortToast(PaymentActivity.this, "您好，日期不在预定时间内~");
            monthList.get(monthPosition).getList().get(pos).setType(0);
            adapter.notifyItemChanged(monthPosition);
            lastDateSelect = -1;
            newdate = formatter1.format(date);
        } else {
            // The 300 ms delay lets the marked cell redraw before the dialog closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bgSetDialog2.dismiss();
                }
            }, 300);

        }
        // Switches the date strip to mLit2, which starts at the picked day. mLit is rebuilt from
        // today first so the copy always begins from a fresh list of presaleDays entries.
        isf = false;
        mLit2.clear();
        mLit.clear();
        getTime(presaleDays);
        mLit2.addAll(mLit);

        // Today's cell holds 77, not a real day number, so a today pick keeps the list from its
        // start. For any other day, the entries before the one whose MM-dd is the picked day are
        // removed so the strip starts at it.
        if (monthList.get(monthPosition).getList().get(pos).getDate() != CALENDAR_TODAY) {
            // Turns "Y-3-15" into "03-15", the "MM-dd" form getTime stores. A fallback to today
            // yields today's key, found at index 0, so nothing is removed; a day not in the list
            // leaves mLit2 whole.
            String[] ymd = newdate.split("-");
            String picked = String.format("%02d-%02d", Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            for (int i = 0; i < mLit2.size(); i++) {
                if (mLit2.get(i).getDay().equals(picked)) {
                    // Removing index 0 i times drops exactly the i entries before the match.
                    for (int j = 0; j < i; j++) {
                        mLit2.remove(0);
                    }
                    break;
                }
            }
        }
        // Needs presaleDays to be at least 1 so that mLit2 has a first element to mark as chosen.
        mLit2.get(0).setClick(true);
        getTime(presaleDays);
        System.out.println("new date" + newdate);
        // Redraws the strip; getItemCount now returns the size of mLit2 because isf is false.
        mAdapter2.notifyDataSetChanged();

    }

    /**
     * Date strip adapter. isf chooses the backing list for both binding and counting, so it has to
     * stay the same between a notify and the layout that follows. Tapping an entry sets newdate to
     * the current year plus that entry's "MM-dd" and marks only that entry as clicked.
     */
    class DateListAdapter extends RecyclerView.Adapter<DateListAdapter.MyHolder> {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_circle_date, parent, false);
            return new MyHolder(view);
        }

        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            if (isf) {
                holder.tvDat.setText(mLit.get(position).getTime());
                holder.tvDate.setText(mLit.get(position).getDay());
                holder.llDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In mLit mode a tap also clears ison and keeps isf true, so the strip
                        // stays on mLit.
                        ison = false;
                        isf = true;
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        // "03-05" becomes "Y-03-05"; the year is the current one for every entry.
                        newdate = year + "-" + mLit.get(position).getDay();
                        // Exactly one entry stays clicked afterwards: the tapped position.
                        for (int i = 0; i < mLit.size(); i++) {
                            if (i != position) {
                                mLit.get(i).setClick(false);
                            } else {
                                mLit.get(i).setClick(true);
                            }
                            mAdapter2.notifyDataSetChanged();
                        }
                    }
                });
                if (ison) {
                    if (mLit.get(position).isClick()) {
                        holder.llDate.setBackgroundResource(R.drawable.order_gray_check_shape);
                        holder.tvDat.setTextColor(getResources().getColor(R.color.black_cc));
                        holder.tvDate.setTextColor(getResources().getColor(R.color.black_cc));
                    } else {
                        holder.llDate.setBackgroundResource(R.drawable.feedback_item_check_shape2);
                        holder.tvDat.setTextColor(getResources().getColor(R.color.pinfang));
                        holder.tvDate.setTextColor(getResources().getColor(R.color.pinfang));
                    }
                }
                // The clicked entry gets the blue shape with white text; every other entry gets
                // the plain shape and pinfang text.
                if (mLit.get(position).isClick()) {
                    holder.llDate.setBackgroundResource(R.drawable.feedback_item_check_shape_blue);
                    holder.tvDat.setTextColor(getResources().getColor(R.color.white));
                    holder.tvDate.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.llDate.setBackgroundResource(R.drawable.feedback_item_check_shape2);
                    holder.tvDat.setTextColor(getResources().getColor(R.color.pinfang));
                    holder.tvDate.setTextColor(getResources().getColor(R.color.pinfang));
                }
            }
            // mLit2 mode binds the same way, but a tap here does not set isf back to true, so once
            // a calendar pick has happened the strip keeps showing mLit2.
            if (!isf) {
                holder.tvDat.setText(mLit2.get(position).getTime());
                holder.tvDate.setText(mLit2.get(position).getDay());
                holder.llDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ison = false;
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        newdate = year + "-" + mLit2.get(position).getDay();
                        for (int i = 0; i < mLit2.size(); i++) {
                            if (i != position) {
                                mLit2.get(i).setClick(false);
                            } else {
                                mLit2.get(i).setClick(true);
                            }
                            mAdapter2.notifyDataSetChanged();
                        }

                    }
                });

                if (mLit2.get(position).isClick()) {
                    holder.llDate.setBackgroundResource(R.drawable.feedback_item_check_shape_blue);
                    holder.tvDat.setTextColor(getResources().getColor(R.color.white));
                    holder.tvDate.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.llDate.setBackgroundResource(R.drawable.feedback_item_check_shape2);
                    holder.tvDat.setTextColor(getResources().getColor(R.color.pinfang));
                    holder.tvDate.setTextColor(getResources().getColor(R.color.pinfang));
                }
            }

        }

        @Override
        public int getItemCount() {
            // Counts the same list onBindViewHolder reads, chosen by isf.
            return (isf) ? mLit.size() : mLit2.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            /**
             * tvDat shows the weekday text and tvDate the "MM-dd" day, as bound above.
             */
            TextView tvDat;
            TextView tvDate;
            private LinearLayout llDate;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                tvDat = itemView.findViewById(R.id.tv_riqi);
                tvDate = itemView.findViewById(R.id.tv_date);
                llDate = itemView.findViewById(R.id.ll_date);
            }
        }
    }

    /**
     * Wires the minus button (ivadd). A tap lowers the shared count by one, never below 1, writes
     * it into every commodity line, refreshes both order lists and recomputes the total as the sum
     * of price times count. Example: at 3 the button stays enabled and shows 2; at 2 it greys out
     * and shows 1; at 1 it would reach 0 and is reset to "1". tvNum must hold an integer.
     */
    public void reduce() {
        ivadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(tvNum.getText().toString().trim());
                if (num == 2) {
                    ivadd.setImageResource(R.drawable.jingqu_ddsl_jian_hui);
                    ivadd.setClickable(false);
                    ivadd.setEnabled(false);
                } else {
                    ivadd.setImageResource(R.drawable.jingqu_ddsl_jian);
                    ivadd.setClickable(true);
                    ivadd.setEnabled(true);
                }
                num--;
                if (num >= 1) {
                    tvNum.setText(num + "");
                } else {
                    tvNum.setText("1");
                    ivadd.setImageResource(R.drawable.jingqu_ddsl_jian_hui);
                }
                for (int i = 0; i < commodityList.size(); i++) {
                    commodityList.get(i).setCommodityNumber(Integer.parseInt(tvNum.getText().toString().trim()));
                }
                mAdapter3.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                // Lines of 30.00 and 10.00 at count 2 give 80.00, shown as "￥80.00".
                total = 0;
                Double[] prices = new Double[commodityList.size()];
                int[] counts = new int[commodityList.size()];
                for (int j = 0; j < commodityList.size(); j++) {
                    prices[j] = commodityList.get(j).getCommodityPrice();
                    counts[j] = commodityList.get(j).getCommodityNumber();
                    total += prices[j] * counts[j];
                }
                tv_total_price.setText("￥" + df.format(total));
            }

        });
    }

    /**
     * Creates mAdapter with a vertical layout; rlFeature receives the adapter only from a type-1
     * preview, so other kinds never show rows there.
     */
    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAdapter = new OrderListAdapter();
        rlFeature.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Toggle flag for the price-detail label, flipped by each tap set up in initView.
     */
    int dianji = 0;

    //数量加
    public void increase(View v) {
        int num = Integer.parseInt(tvNum.getText().toString().trim());
        if (num <= 1) {
            ivadd.setClickable(true);
            ivadd.setEnabled(true);
            ivadd.setImageResource(R.drawable.jingqu_ddsl_jian);
        }
        num++;
        tvNum.setText(num + "");
        for (int i = 0; i < commodityList.size(); i++) {
            commodityList.get(i).setCommodityNumber(Integer.parseInt(tvNum.getText().toString().trim()));
        }
        mAdapter3.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        total = 0;
        Double[] prices = new Double[commodityList.size()];
        int[] counts = new int[commodityList.size()];
        for (int i = 0; i < commodityList.size(); i++) {
            prices[i] = commodityList.get(i).getCommodityPrice();
            counts[i] = commodityList.get(i).getCommodityNumber();
            total += prices[i] * counts[i];
        }
        tv_total_price.setText("￥" + df.format(total));
    }

    /**
     * Bottom dialog with the price breakdown, built once by showDialog; shown from the
     * price-detail label and dismissed by its close icon, its button or pay().
     */
    Dialog bgSetDialog = null;
    /**
     * Scratch sum shared by reduce, increase, OrderDetailsAdapter and the preview; each resets it
     * to 0 before adding price times count.
     */
    double total = 0;

    /**
     * Builds bgSetDialog, which neither back nor an outside touch can cancel, so only its close
     * icon, its button or pay() dismiss it. The local tv_total_price is the dialog's own label and
     * hides the activity field of the same name inside this method; initOrderDetails receives the
     * dialog's two total labels.
     */
    public void showDialog() {
        //初始化弹窗
        bgSetDialog = new Dialog(this, R.style.BottomDialogStyle);
        bgSetDialog.setCanceledOnTouchOutside(false);
        bgSetDialog.setCancelable(false);
        //填充布局
        View contentView2 = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_order2, null);
        ImageView iv_off = contentView2.findViewById(R.id.off);
        TextView tv_total_price_num = contentView2.findViewById(R.id.tv_total_price_num);
        TextView tv_total_price = contentView2.findViewById(R.id.tv_total_price);
        TextView scenicSpotButtonText = contentView2.findViewById(R.id.scenicSpotButtonText);
        RecyclerView recycler2 = contentView2.findViewById(R.id.rl_cc);
        initOrderDetails(recycler2, tv_total_price_num, tv_total_price);
        iv_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close restores the default arrow on the price-detail label and keeps the label
                // clickable.
                Drawable drawable = getResources().getDrawable(R.drawable.dingdan_xz_moren);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_price_detail.setCompoundDrawables(null, null, drawable, null);
                tv_price_detail.setEnabled(true);
                tv_price_detail.setClickable(true);
                bgSetDialog.dismiss();
            }
        });
        scenicSpotButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to PayActivity with the same extras as pay() except "date1" and
                // "commodityPresale", and leaves this screen open.
                Intent intent = new Intent(PaymentActivity.this, PayActivity.class);
                intent.putExtra("selectType", selectType);
                intent.putExtra("type", type);
                intent.putExtra("portId", portId);
                intent.putExtra("mCurrentLat", mCurrentLat);
                intent.putExtra("mCurrentLon", mCurrentLon);
                intent.putExtra("comboId", comboId);
                intent.putExtra("personcode", personcode);
                Bundle bundle = new Bundle();
                // ArrayList implements Serializable; the lines travel under the key "user".
                bundle.putSerializable("user", (Serializable) commodityList);
                intent.putExtras(bundle);
                startActivity(intent);
                Drawable drawable = getResources().getDrawable(R.drawable.dingdan_xz_moren);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_price_detail.setCompoundDrawables(null, null, drawable, null);
                bgSetDialog.dismiss();
            }
        });
        bgSetDialog.setCanceledOnTouchOutside(false);//外部点击不取消
        //设置弹窗布局
        bgSetDialog.setContentView(contentView2);
        Window window = bgSetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //获得窗口属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置窗口宽度
        layoutParams.width = (int) (DensityUtil.getScreenWidth() * 0.98);
        layoutParams.y = 1;//设置Dialog距离底部的距离
        //将属性设置给窗口
        window.setAttributes(layoutParams);
    }

    /**
     * Dismisses the calendar dialog.
     */
    public void close(View view) {
        bgSetDialog2.dismiss();
    }

    /**
     * Attaches OrderDetailsAdapter to the dialog's list; the adapter writes the same total into
     * both labels it is given.
     */
    private void initOrderDetails(RecyclerView recycler2, TextView tv_total_price_num, TextView tv_total_price) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAdapter3 = new OrderDetailsAdapter(tv_total_price, tv_total_price_num);
        recycler2.setLayoutManager(linearLayoutManager);
        recycler2.setAdapter(mAdapter3);
    }

    Dialog bgSetDialog2 = null;
    /**
     * Rows of the breakdown dialog, one per commodity line. Each bind resets the shared total;
     * binding row 0 then sums every line and writes the result to both dialog labels and to the
     * screen's tv_total_price.
     */
    class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.MyHolder> {
        TextView tvPrice, tvPrice2;

        OrderDetailsAdapter(TextView tv_total_price, TextView tv_total_price_num) {
            this.tvPrice = tv_total_price_num;
            this.tvPrice2 = tv_total_price;
        }


        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_details, parent, false);
            return new MyHolder(view);
        }

        @SuppressLint({"SetTextI18n", "ResourceAsColor", "NewApi"})
        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            total = 0;
            // A single line takes its suffix from the preview type: 2 adds " 景区讲解", 1 adds
            // nothing, anything else adds " 景点讲解"; with several lines the name is shown as is.
            // orderResultBean is set here because only a successful preview fills commodityList.
            if (commodityList.size() == 1) {
                if (orderResultBean.getData().getType() == 2) {
                    holder.tv_mingxi_title.setText(commodityList.get(position).getCommodityName() + " 景区讲解");
                } else if (orderResultBean.getData().getType() == 1) {
                    holder.tv_mingxi_title.setText(commodityList.get(position).getCommodityName());
                } else {
                    holder.tv_mingxi_title.setText(commodityList.get(position).getCommodityName() + " 景点讲解");
                }

            } else {
                if (commodityList.get(position).getCommodityName().indexOf("门票") != -1) {
                    holder.tv_mingxi_title.setText(commodityList.get(position).getCommodityName());

                } else {
                    holder.tv_mingxi_title.setText(commodityList.get(position).getCommodityName());
                }

            }


            // Double concatenation prints unformatted: 30.0 at count 2 shows "￥30.0 x2".
            holder.tv_buy_num.setText("￥" + commodityList.get(position).getCommodityPrice() + " x" + commodityList.get(position).getCommodityNumber());

            Double[] prices = new Double[commodityList.size()];
            int[] counts = new int[commodityList.size()];

            if (position == 0) {
                for (int i = 0; i < commodityList.size(); i++) {
                    prices[i] = commodityList.get(i).getCommodityPrice();
                    counts[i] = commodityList.get(i).getCommodityNumber();
                    total += prices[i] * counts[i];
                }
                tvPrice.setText("￥" + df.format(total));
                tvPrice2.setText("￥" + df.format(total));
                // tv_total_price here is the activity's field, since the local in showDialog is
                // out of scope.
                tv_total_price.setText("￥" + df.format(total));
            }

        }

        @Override
        public int getItemCount() {
            return commodityList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_mingxi_title, tv_buy_num;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                tv_mingxi_title = itemView.findViewById(R.id.tv_mingxi_title);
                tv_buy_num = itemView.findViewById(R.id.tv_buy_num);
            }
        }
    }

    /**
     * Receives location fixes. Null fixes are ignored; a real fix stores the coordinates, stops
     * the client and calls getOrderDetail for selectType "1" or "3", otherwise getOrderDetailToOld
     * with the existing order code.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            Log.d("cy", "位置获取成功：" + mCurrentLat + "," + mCurrentLon);
            mLocClient.stop();
            if (selectType.equals("1") || selectType.equals("3")) {
                getOrderDetail(type);
            } else {
                getOrderDetailToOld(orderNum, mCurrentLat + "", mCurrentLon + "");
            }
        }

        /**
         * Does nothing; point-of-interest results are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * Rows of the main item list rlFeature: picture with 8 dp rounded corners, name, count and
     * unit price. With several lines, a name containing "门票" marks a ticket whose label depends on
     * its presale flag; other lines, and a lone line, read "解锁" plus the name.
     */
    class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyHolder> {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_feature, parent, false);
            return new MyHolder(view);
        }

        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(PaymentActivity.this, 8));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
            Glide.with(PaymentActivity.this).load(commodityList.get(position).getCommodityPicture()).apply(options).into(holder.ivStore);
            holder.tvStoreName.setText(commodityList.get(position).getCommodityName());
            holder.headsetNumText.setText("x" + commodityList.get(position).getCommodityNumber());
            holder.tvPrice.setText("￥" + commodityList.get(position).getCommodityPrice());
            if (commodityList.size() > 1) {
                if (commodityList.get(position).getCommodityName().indexOf("门票") != -1) {

                    // Every bind of a presale ticket row recomputes presaleDays and rebuilds mLit
                    // from today, so the strip list returns to today's entry as clicked whenever
                    // this row redraws, for example after each count change.
                    if (commodityList.get(position).getCommodityPresale() == 1) {
                        holder.earphoneDistanceText.setText("预购" + commodityList.get(position).getCommodityName() + "景区门票");
                        holder.earphoneDistanceText.setTextColor(getResources().getColor(R.color.textBlackLight));
                        holder.tvStoreName.setText(commodityList.get(position).getCommodityName() + " 景区门票");
                        // The presale period is divided by 24 and then split at the dot. The whole
                        // part is a day count, and any first decimal other than 0 adds one day. If
                        // div returns 1.5 this gives 2, and if it returns 2.0 this gives 2. presaleDays
                        // is then used as the number of days in the date strip.
                        String str = "" + OSUtils.div(convertToDouble(commodityList.get(position).getCommodityPresalePeriod(), 0), 24, 1);
                        presaleDays = Integer.parseInt(str.substring(0, str.indexOf(".")));
                        if (!str.substring(str.indexOf(".") + 1).equals("0")) {
                            presaleDays += 1;
                        }
                        // mLit is cleared first because getTime only appends.
                        mLit.clear();
                        getTime(presaleDays);
                    } else {
                        // A ticket that is not on presale gets a red stop-sale label and leaves
                        // presaleDays and mLit as they are.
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


        }

        @Override
        public int getItemCount() {
            return commodityList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView ivStore;
            TextView tvStoreName, tvPrice, earphoneDistanceText, headsetNumText;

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

    /**
     * method to convert double.
     *
     * @param def 默认值
     */
    public static double convertToDouble(String str, double def) {
        // Null and "" both count as empty for TextUtils.isEmpty and return def; "48" returns 48.0,
        // and any text Double.parseDouble rejects, such as "abc", also returns def.
        if (TextUtils.isEmpty(str)) {
            return def;
        } else {
            try {
                return Double.parseDouble(str);
            } catch (Exception e) {
                return def;
            }
        }
    }


    /**
     * Strip entries counted from today, filled by getTime; the same list object is handed to
     * MonthAdapter.
     */
    private List<DatelatelyBean> mLit = new ArrayList();
    /**
     * Strip entries after a calendar pick: a copy of mLit trimmed to start at the picked day.
     */
    private List<DatelatelyBean> mLit2 = new ArrayList<>();
    DateListAdapter mAdapter2;
    OrderDetailsAdapter mAdapter3;
    /**
     * Order lines shared by both row adapters, the totals and the PayActivity hand-offs. Only a
     * successful getOrderDetail fills it, so for selectType "2" it stays empty.
     */
    private List<OrderResultBean.DataBean.CommodityBean> commodityList = new ArrayList<>();
    /**
     * onMonthClick treats any day number over 31 as this marker and maps it to today's date.
     */
    private final int CALENDAR_TODAY = 77;   // 今天的标志

    private GridLayoutManager mDateLayoutManager;
    private MonthAdapter adapter;
    private List<MonthEntity> monthList = new ArrayList<>();
    /**
     * -1 means no calendar cell is marked; a rejected pick resets it to -1.
     */
    private int lastDateSelect = -1;// 上一次选的下标
    private int lastMonthSelect = -1;// 上一次选的月份

    @Override
    protected void initData() {
        // Reads personcode for both PayActivity hand-offs.
        personcode = getIntent().getStringExtra("personcode");
    }

    private Handler handler;

    //确定支付
    public void pay(View v) {

        // Hands the order to PayActivity with the location, combo, person code, the chosen date
        // newdate as "date1" and the lines under "user". commodityPresale becomes 1 if any line is
        // a presale item and is sent as "1" or "0"; the breakdown dialog is then dismissed.
        Intent intent = new Intent(instance, PayActivity.class);
        intent.putExtra("selectType", selectType);
        intent.putExtra("type", type);
        intent.putExtra("portId", portId);
        intent.putExtra("mCurrentLat", mCurrentLat);
        intent.putExtra("mCurrentLon", mCurrentLon);
        intent.putExtra("comboId", comboId);
        intent.putExtra("date1", newdate);
        intent.putExtra("personcode", personcode);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", (Serializable) commodityList);
        intent.putExtras(bundle);
        for (int i = 0; i < commodityList.size(); i++) {
            if (commodityList.get(i).getCommodityPresale() == 1) {
                commodityPresale = 1;
            }
        }
        intent.putExtra("commodityPresale", commodityPresale + "");
        System.out.println("sadad" + newdate);
        startActivity(intent);
        bgSetDialog.dismiss();

    }

    /**
     * ButterKnife click handler for back, submit, the two payment rows and their radio buttons.
     */
    @OnClick({R.id.backImageButton, R.id.submitButton, R.id.zfbLayout, R.id.zfbRadioButton, R.id.wxLayout, R.id.wxRadioButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageButton:
                finishActivity();
                break;
            case R.id.submitButton:
                // Submit needs a method first. New orders (selectType "1" or "3") go through
                // createOrder, which pays once the order exists; an existing order is paid at once
                // with orderType and scenicId from getOrderDetailToOld.
                if (payType == 0) {
                    ToastUtils.showLongToast(context, "请选择您的支付方式");
                } else if ((selectType.equals("1") || selectType.equals("3")) && commodityList.isEmpty()) {
                    // The preview has not loaded (or failed): there is nothing to order yet.
                } else if (payType == 1) {//支付宝
                    if (selectType.equals("1") || selectType.equals("3")) {
                        // The count sent is the first line's count. reduce and increase keep every
                        // line at the same count.
                        createOrder(type, commodityList.get(0).getCommodityNumber());
                    } else {
                        getOrderPayZfb(orderNum, orderType + "", scenicId + "");
                    }
                } else if (payType == 2) {//微信
                    if (selectType.equals("1") || selectType.equals("3")) {
                        createOrder(type, commodityList.get(0).getCommodityNumber());
                    } else {
                        getOrderPayWx(orderNum, orderType + "", scenicId + "");
                    }
                }
                break;
            // The payment buttons are kept exclusive here: each case unchecks the other button,
            // and a tapped RadioButton checks itself, so the radio cases only clear the other one.
            case R.id.zfbLayout:
                wxRadioButton.setChecked(false);
                zfbRadioButton.setChecked(true);
                payType = 1;
                break;
            case R.id.zfbRadioButton:
                wxRadioButton.setChecked(false);
                payType = 1;
                break;
            case R.id.wxLayout:
                zfbRadioButton.setChecked(false);
                wxRadioButton.setChecked(true);
                payType = 2;
                break;
            case R.id.wxRadioButton:
                zfbRadioButton.setChecked(false);
                payType = 2;
                break;
        }
    }

    //预处理订单接口
    private void getOrderDetail(String type) {
        ACache aCache = ACache.get(PaymentActivity.this);
        RequestParams entity = new RequestParams(Constant.PRERENDER_ORDER);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // 15 random characters, used both in the signed string and as the nonce header, so header
        // and signature must come from this one value, as with timestamp.
        String randomString = CommonUtils.getRandomString(15);
        String sign = null, no = null;
        if (type.equals("3")) {
            sign = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + randomString + "&timestamp=" + timestamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&portId=" + portId + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
            sign = RSAUtils.sign(sign, Constant.bit_apkey.trim());
            no = "&nonce=" + randomString + "&timestamp=" + timestamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
        } else if (type.equals("2")) {
            sign = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + randomString + "&timestamp=" + timestamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
            sign = RSAUtils.sign(sign, Constant.bit_apkey.trim());
            no = "&nonce=" + randomString + "&timestamp=" + timestamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
        } else {
            sign = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + randomString + "&timestamp=" + timestamp + "comboId=" + comboId + "&lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
            sign = RSAUtils.sign(sign, Constant.bit_apkey.trim());
            no = "&nonce=" + randomString + "&timestamp=" + timestamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
            System.out.println("套餐id" + comboId);
        }
        Log.e("sintur====", no);
        entity.addHeader("app-public-secret", Constant.public_key.trim() + "");
        entity.addHeader("app-id", "1");
        entity.addHeader("sign", sign.trim());
        entity.addHeader("timestamp", timestamp + "");
        entity.addHeader("nonce", randomString);
        // comboId is sent only for type "1" and portId only for type "3"; userId only when
        // CommonUtils reports a logged-in user.
        if (type.equals("1")) {//套餐
            entity.addQueryStringParameter("comboId", comboId);
        }
        entity.addQueryStringParameter("lat", mCurrentLon + "");
        entity.addQueryStringParameter("lng", mCurrentLat + "");
        if (type.equals("3")) {//单点 type=3
            entity.addQueryStringParameter("portId", portId);
        }
        entity.addQueryStringParameter("scenicId", aCache.getAsString("scenicId"));
        entity.addQueryStringParameter("source", "1");
        entity.addQueryStringParameter("type", type);//单点 type=3
        if (CommonUtils.isUserLogin(PaymentActivity.this) == 1) {//登录
            entity.addQueryStringParameter("userId", aCache.getAsString("id"));//个信id
        }
        entity.addQueryStringParameter("xyType", "1");

        // 5000 ms connect and read timeouts; errors, cancels and timeouts reach the empty
        // callbacks below and leave the screen unchanged.
        entity.setReadTimeout(5000);
        entity.setConnectTimeout(5000);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "预生成订单：" + result);
                Gson gson = new Gson();
                // Only code 200 changes the screen; 500 is ignored, 501 shows the server message,
                // and 502, 506, 507 and 508 return to OrderListActivity with CLEAR_TOP and a
                // payState of "error", "orderColse" or "orderRepeat".
                orderResultBean = gson.fromJson(result, OrderResultBean.class);
                if (orderResultBean.getCode() == 200) {
                    RoundedCorners roundedCorners = new RoundedCorners(18);
                    RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
                    Glide.with(context).load(orderResultBean.getData().getPicture()).apply(options).into(scenicSpotImage);

                    // Type 1 rebuilds commodityList from the reply's commodities plus one guide
                    // line, builds the calendar and attaches mAdapter to rlFeature; it is the only
                    // branch that shows the row list.
                    if (orderResultBean.getData().getType() == 1) {//1景区讲解+耳机，2单独景区讲解
                        scenicSpotTypeText.setText("景区讲解+耳机");
                        headsetLayout.setVisibility(View.VISIBLE);
                        tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                        Glide.with(context).load(R.drawable.home_pay_img_erji).apply(options).into(headsetImage);
                        scenicSpotDetailText.setText("解锁" + orderResultBean.getData().getScenicName() + "景区全部讲解点");
                        earphoneDistanceText.setText("最近领取点距您直线距离" + orderResultBean.getData().getPavilionDistance() + "米");
                        tvTop.setText("    友情提示:最近领取点距您直线距离" + orderResultBean.getData().getPavilionDistance() + "米," + "购买本产品后，10分钟后不可进行退款处理，若退款，请在购买后10分钟内联系客服进行处理");
                        scenicSpotNameText.setText(orderResultBean.getData().getScenicName());
                        topLayout.setVisibility(View.GONE);
                        iv_feature.setVisibility(View.VISIBLE);
                        commodityList.clear();
                        //门票判断
                        for (int i = 0; i < orderResultBean.getData().getCommodity().size(); i++) {
                            OrderResultBean.DataBean.CommodityBean bean = new OrderResultBean.DataBean.CommodityBean();
                            bean.setCommodityName(orderResultBean.getData().getCommodity().get(i).getCommodityName());
                            bean.setCommodityPrice(orderResultBean.getData().getCommodity().get(i).getCommodityPrice());
                            bean.setCommodityNumber(orderResultBean.getData().getCommodity().get(i).getCommodityNumber());
                            bean.setCommodityPicture(orderResultBean.getData().getCommodity().get(i).getCommodityPicture());
                            // Only lines whose name contains "门票" carry the presale flag and
                            // period; a presale ticket reveals the date chooser, and the last such
                            // ticket's price becomes the calendar cell text.
                            if (orderResultBean.getData().getCommodity().get(i).getCommodityName().indexOf("门票") != -1) {//门票

                                bean.setCommodityPresale(orderResultBean.getData().getCommodity().get(i).getCommodityPresale());
                                bean.setCommodityPresalePeriod(orderResultBean.getData().getCommodity().get(i).getCommodityPresalePeriod());
                                if (orderResultBean.getData().getCommodity().get(i).getCommodityPresale() == 1) {//1为预售
                                    chioce.setVisibility(View.VISIBLE);
                                }
                                price = "￥" + orderResultBean.getData().getCommodity().get(i).getCommodityPrice();
                            }
                            commodityList.add(bean);
                        }
//                        门票以外其他产品
                        OrderResultBean.DataBean.CommodityBean bean1 = new OrderResultBean.DataBean.CommodityBean();
                        // The guide line uses the scenic name with " 景区讲解", the scenic price and
                        // the order count, and comes after every ticket line.
                        bean1.setCommodityName(orderResultBean.getData().getScenicName() + " 景区讲解");
                        bean1.setCommodityPrice(orderResultBean.getData().getScenicPrice());
                        bean1.setCommodityNumber(orderResultBean.getData().getOrderNumber());
                        bean1.setCommodityPicture(orderResultBean.getData().getPicture());
                        commodityList.add(bean1);
                        total = 0;
                        // A 30.00 ticket and a 20.00 guide line at count 1 show "￥50.00".
                        Double[] prices = new Double[commodityList.size()];
                        int[] counts = new int[commodityList.size()];
                        for (int j = 0; j < commodityList.size(); j++) {
                            prices[j] = commodityList.get(j).getCommodityPrice();
                            counts[j] = commodityList.get(j).getCommodityNumber();
                            total += prices[j] * counts[j];

                        }
                        tv_total_price.setText("￥" + df.format(total));


                        //加载日历表
                        Calendar c = Calendar.getInstance();
                        // Builds two month blocks, this month and next, starting from day 1 so
                        // that DAY_OF_WEEK gives the weekday of each month's first day.
                        year = c.get(Calendar.YEAR);
                        month = c.get(Calendar.MONTH);
                        day = c.get(Calendar.DAY_OF_MONTH);
                        nowDay = day;
                        c.set(year, month, 1);
                        for (int i = 0; i < 2; i++) {
                            List<DateEntity> list = new ArrayList<>();
                            MonthEntity data = new MonthEntity();
                            int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);  // 获取当月天数
                            int number = c.get(Calendar.DAY_OF_WEEK);  // 判断第一天是星期几
                            // A month starting on Wednesday (4) gets 2 blank cells, one starting
                            // on Sunday gets 6, so the grid starts on Monday.
                            if (number == 1) {
                                number = 6;// 1是星期天，2是星期一
                            } else {
                                number -= 2;// 第一天是星期一的话，不需要空items
                            }
                            for (int j = 0; j < number; j++) {  // 空items
                                DateEntity bean = new DateEntity();
                                bean.setType(1);
                                list.add(bean);
                            }
                            for (int j = 1; j <= daysInMonth; j++) {
                                DateEntity bean = new DateEntity();
                                if (i == 0) {
                                    // In the current month, days before today get type 4 and the
                                    // rest 0; next month is all 0. Today's cell stores
                                    // CALENDAR_TODAY instead of its number, which onMonthClick
                                    // maps back to today.
                                    bean.setType(j < nowDay ? 4 : 0);
                                } else {
                                    bean.setType(0);
                                }

                                if (i == 0 && nowDay == j) {   // 今天
                                    bean.setDate(CALENDAR_TODAY);
                                } else {
                                    bean.setDate(j);
                                }
                                bean.setParentPos(i);
                                bean.setDesc(price);
                                list.add(bean);

                            }
                            // The title reads year, "年", one-based month, "月", as in "Y年3月";
                            // onMonthClick builds newdate from it.
                            year = c.get(Calendar.YEAR);
                            month = c.get(Calendar.MONTH) + 1;
                            data.setTitle(year + "年" + month + "月");
                            data.setYear(year);
                            data.setList(list);
                            monthList.add(data);
                            c.add(Calendar.MONTH, 1); // 加1每次循环
                        }


                        rlFeature.setAdapter(mAdapter);

                    } else if (orderResultBean.getData().getType() == 2) {//2单独景区解讲
                        scenicSpotTypeText.setText("景区讲解");
                        headsetLayout.setVisibility(View.GONE);
                        topLayout.setVisibility(View.VISIBLE);
                        iv_feature.setVisibility(View.GONE);
                        tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                        scenicSpotDetailText.setText("解锁" + orderResultBean.getData().getScenicName() + "景区全部讲解点");
                        scenicSpotNameText.setText(orderResultBean.getData().getScenicName());
                        // Type 2 adds one line for the scenic guide at the pay price and order
                        // count; the loop body runs once.
                        for (int i = 0; i < 1; i++) {
                            OrderResultBean.DataBean.CommodityBean bean = new OrderResultBean.DataBean.CommodityBean();
                            bean.setCommodityName(orderResultBean.getData().getScenicName());
                            bean.setCommodityPrice(orderResultBean.getData().getPayPrice());
                            bean.setCommodityNumber(orderResultBean.getData().getOrderNumber());
                            commodityList.add(bean);
                            total = 0;
                            Double[] prices = new Double[commodityList.size()];
                            int[] counts = new int[commodityList.size()];
                            for (int j = 0; j < commodityList.size(); j++) {
                                prices[j] = commodityList.get(j).getCommodityPrice();
                                counts[j] = commodityList.get(j).getCommodityNumber();
                                total += prices[j] * counts[j];
                            }
                            tv_total_price.setText("￥" + df.format(total));

                        }
                    } else {//单点景讲解
                        // Single-point guide: one line named after the port, priced at the pay
                        // price, and no row list.
                        topLayout.setVisibility(View.VISIBLE);
                        iv_feature.setVisibility(View.GONE);
                        scenicSpotTypeText.setText("景点讲解");
                        headsetLayout.setVisibility(View.GONE);
                        tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                        scenicSpotDetailText.setText("仅解锁" + orderResultBean.getData().getPortName() + "单个讲解点");
                        scenicSpotNameText.setText(orderResultBean.getData().getPortName());
                        for (int i = 0; i < 1; i++) {
                            OrderResultBean.DataBean.CommodityBean bean = new OrderResultBean.DataBean.CommodityBean();
                            bean.setCommodityName(orderResultBean.getData().getPortName());
                            bean.setCommodityPrice(orderResultBean.getData().getPayPrice());
                            bean.setCommodityNumber(orderResultBean.getData().getOrderNumber());
                            commodityList.add(bean);
                        }
                        total = 0;
                        Double[] prices = new Double[commodityList.size()];
                        int[] counts = new int[commodityList.size()];
                        for (int j = 0; j < commodityList.size(); j++) {
                            prices[j] = commodityList.get(j).getCommodityPrice();
                            counts[j] = commodityList.get(j).getCommodityNumber();
                            total += prices[j] * counts[j];
                        }
                        tv_total_price.setText("￥" + df.format(total));

                    }
                    // Payable amount and confirm button text both come from payPrice, so 58.5
                    // shows "确认支付58.50元".
                    accountsPayableText.setText("￥" + df.format(orderResultBean.getData().getPayPrice()));
                    scenicId = orderResultBean.getData().getScenicId();
                    qrzfText.setText("确认支付" + df.format(orderResultBean.getData().getPayPrice()) + "元");
                    // The crossed-out original price shows only for types 1 and 2.
                    if (orderResultBean.getData().getType() == 1 || orderResultBean.getData().getType() == 2) {
                        priceText.setText("￥" + df.format(orderResultBean.getData().getPrice()));
                        priceText.setVisibility(View.VISIBLE);
                        priceTitle.setVisibility(View.VISIBLE);
                    } else {
                        priceText.setVisibility(View.GONE);
                        priceTitle.setVisibility(View.GONE);
                    }
                } else if (orderResultBean.getCode() == 500) {

                } else if (orderResultBean.getCode() == 501) {
                    showToast(orderResultBean.getMsg());
                } else if (orderResultBean.getCode() == 502) {//订单已失效
                    Intent intent = new Intent();
                    intent.setClass(context, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                } else if (orderResultBean.getCode() == 506) {//耳机售空
                    showToast("耳机已售罄,无法继续购买");
                    Intent intent = new Intent();
                    intent.setClass(context, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                } else if (orderResultBean.getCode() == 507) {//订单已关闭

                    showToast("该订单已关闭，请重新购买");
                    Intent intent = new Intent();
                    intent.setClass(context, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "orderColse");
                    startActivity(intent);
                } else if (orderResultBean.getCode() == 508) {//重复购买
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

    //预处理订单接口  旧老接口
    private void getOrderDetailToOld(String code, String lat, String lng) {
        // Loads an existing order by code with plain, unsigned body fields. On code 200 it fills
        // the same labels as the preview from scenicForm ("0" headset, "1" scenic guide, else
        // single point) and stores scenicId, orderNum and orderType for the pay requests; it never
        // fills commodityList. A missing JSON key throws JSONException, which is only printed,
        // leaving any labels already set.
        ACache aCache = ACache.get(PaymentActivity.this);
        RequestParams entity = new RequestParams("https://api.tourguide.example/orderInfo/getOrderDetail");
        entity.addBodyParameter("params", "1");
        if (CommonUtils.isUserLogin(PaymentActivity.this) == 1) {//登录
            entity.addBodyParameter("userId", aCache.getAsString("id"));//个信id
        }
        entity.addBodyParameter("orderCode", code);
        if (type.equals("3")) {
            entity.addBodyParameter("portId", portId);
        }
        entity.addBodyParameter("lat", lat);
        entity.addBodyParameter("lng", lng);
        entity.addBodyParameter("xyType", "1");

        entity.setReadTimeout(5000);
        entity.setConnectTimeout(5000);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "订单详情-订单列表跳转：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // JSONObject.getString also returns a numeric code as text, so 200 and "200"
                    // both match.
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        RoundedCorners roundedCorners = new RoundedCorners(18);
                        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
                        Glide.with(context).load(dataObj.getString("picture")).apply(options).into(scenicSpotImage);

                        if (dataObj.getString("scenicForm").equals("0")) {//0景区解讲+耳机，1单独景区解讲
                            scenicSpotTypeText.setText("景区讲解+耳机");
                            headsetLayout.setVisibility(View.VISIBLE);
                            tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                            Glide.with(context).load(R.drawable.home_pay_img_erji).apply(options).into(headsetImage);
                            scenicSpotDetailText.setText("解锁" + dataObj.getString("scenicName") + "景区全部讲解点");
                            earphoneDistanceText.setText("最近领取点距您直线距离" + dataObj.getInt("dictance") + "米");
                            tvTop.setText("    友情提示:最近领取点距您直线距离" + dataObj.getInt("dictance") + "米," + "购买本产品后，10分钟后不可进行退款处理，若退款，请在购买后10分钟内联系客服进行处理");
                            scenicSpotNameText.setText(dataObj.getString("scenicName"));
                        } else if (dataObj.getString("scenicForm").equals("1")) {
                            scenicSpotTypeText.setText("景区讲解");
                            headsetLayout.setVisibility(View.GONE);
                            tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                            scenicSpotDetailText.setText("解锁" + dataObj.getString("scenicName") + "景区全部讲解点");
                            scenicSpotNameText.setText(dataObj.getString("scenicName"));
                        } else {
                            scenicSpotTypeText.setText("景点讲解");
                            headsetLayout.setVisibility(View.GONE);
                            tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                            scenicSpotDetailText.setText("仅解锁" + dataObj.getString("attractionsName") + "单个讲解点");
                            scenicSpotNameText.setText(dataObj.getString("attractionsName"));
                        }
                        accountsPayableText.setText("￥" + df.format(dataObj.getDouble("orderPrice")));
                        scenicId = dataObj.getInt("scenicId");
                        orderNum = dataObj.getString("orderCode");
                        qrzfText.setText("确认支付" + df.format(dataObj.getDouble("orderPrice")) + "元");
                        // Single-point orders also take portId from attractionsId, which the pay
                        // requests send for type "3".
                        if (!dataObj.getString("scenicForm").equals("0") && !dataObj.getString("scenicForm").equals("1")) {
                            priceText.setVisibility(View.GONE);
                            priceTitle.setVisibility(View.GONE);
                            portId = dataObj.getInt("attractionsId") + "";
                        } else {
                            priceText.setText("￥" + df.format(dataObj.getDouble("spotPrice")));
                            priceText.setVisibility(View.VISIBLE);
                            priceTitle.setVisibility(View.VISIBLE);
                        }
                        // orderType is scenicForm plus one, so a single-point form "2" becomes
                        // "3", the value for which the pay requests add portId.
                        orderType = (Integer.parseInt(dataObj.getString("scenicForm")) + 1) + "";
                    } else if (jsonObject.getString("code").equals("500")) {
                        // Code 500 carries an order code in data; it is kept in orderNum and
                        // tipsDialog offers to open it in the order list.
                        orderNum = jsonObject.getString("data");
                        tipsDialog.show();
                    } else if (jsonObject.getString("code").equals("501")) {
                        showToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getString("code").equals("502")) {//订单已失效
                        showToast("订单状态发生变化，请重试。");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("506")) {//耳机售空
                        showToast("耳机已售罄,无法继续购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("507")) {//订单已关闭
                        showToast("该订单已关闭，请重新购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderColse");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("508")) {//重复购买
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
     * Year written while building the calendar; initView has a local of the same name.
     */
    private int year;

    //生成订单接口
    private void createOrder(String type, int orderNumber) {
        // Creates the order with the chosen count, signed like getOrderDetail but with orderNumber
        // added to both the signed string and the query. On code 200 it refreshes the labels from
        // the reply, keeps the new order code and scenicId, and at once requests payment
        // parameters for payType 1 or 2, passing the reply's type. The headset branch reads
        // orderResultBean, which a successful preview has set because submit requires a non-empty
        // commodityList.
        ACache aCache = ACache.get(PaymentActivity.this);
        RequestParams entity = new RequestParams("https://api.tourguide.example/orderInfo/toPay");
        String timestamp = String.valueOf(System.currentTimeMillis());
        String randomString = CommonUtils.getRandomString(15);
        String sign = null;
        if (type.equals("3")) {
            sign = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + randomString + "&timestamp=" + timestamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&orderNumber=" + orderNumber + "&portId=" + portId + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
            sign = RSAUtils.sign(sign, Constant.bit_apkey.trim());
        } else if (type.equals("2")) {
            sign = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + randomString + "&timestamp=" + timestamp + "lat=" + mCurrentLon + "&lng=" + mCurrentLat + "&orderNumber=" + orderNumber + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
            sign = RSAUtils.sign(sign, Constant.bit_apkey.trim());
        } else {
            sign = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + randomString + "&timestamp=" + timestamp + "comboId=" + comboId + "&lat=" + mCurrentLon + "&orderNumber=" + orderNumber + "&lng=" + mCurrentLat + "&scenicId=" + aCache.getAsString("scenicId") + "&source=1" + "&type=" + type + "&userId=" + aCache.getAsString("id") + "&xyType=1";
            sign = RSAUtils.sign(sign, Constant.bit_apkey.trim());
            System.out.println("套餐id" + comboId);
        }
        entity.addHeader("app-public-secret", Constant.public_key.trim() + "");
        entity.addHeader("app-id", "1");
        entity.addHeader("sign", sign.trim());
        entity.addHeader("timestamp", timestamp + "");
        entity.addHeader("nonce", randomString);

        if (type.equals("1")) {//套餐
            entity.addQueryStringParameter("comboId", comboId);
        }
        entity.addQueryStringParameter("lat", mCurrentLon + "");
        entity.addQueryStringParameter("lng", mCurrentLat + "");
        entity.addQueryStringParameter("orderNumber", orderNumber + "");
        if (type.equals("3")) {//单点 type=3
            entity.addQueryStringParameter("portId", portId);
        }
        entity.addQueryStringParameter("scenicId", aCache.getAsString("scenicId"));
        entity.addQueryStringParameter("source", "1");
        entity.addQueryStringParameter("type", type);//单点 type=3
        if (CommonUtils.isUserLogin(PaymentActivity.this) == 1) {//登录
            entity.addQueryStringParameter("userId", aCache.getAsString("id"));//个信id
        }
        entity.addQueryStringParameter("xyType", "1");

        entity.setReadTimeout(5000);
        entity.setConnectTimeout(5000);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "生成订单支付：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        RoundedCorners roundedCorners = new RoundedCorners(5);
                        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
                        Glide.with(context).load(dataObj.getString("picture")).apply(options).into(scenicSpotImage);
                        if (dataObj.getInt("type") == 1) {//1景区讲解+耳机，2单独景区讲解
                            scenicSpotTypeText.setText("景区讲解+耳机");
                            headsetLayout.setVisibility(View.VISIBLE);
                            tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                            Glide.with(context).load(R.drawable.home_pay_img_erji).apply(options).into(headsetImage);
                            scenicSpotDetailText.setText("解锁" + dataObj.getString("scenicName") + "景区全部讲解点");
                            earphoneDistanceText.setText("最近领取点距您直线距离" + dataObj.getInt("pavilionDistance") + "米");
                            System.out.println("sadada" + orderResultBean.getData().getPavilionDistance());
                            tvTop.setText("    友情提示:最近领取点距您直线距离" + orderResultBean.getData().getPavilionDistance() + "米," + "购买本产品后，10分钟后不可进行退款处理，若退款，请在购买后10分钟内联系客服进行处理");
                            scenicSpotNameText.setText(dataObj.getString("scenicName"));

                        } else if (dataObj.getInt("type") == 2) {
                            scenicSpotTypeText.setText("景区讲解");
                            headsetLayout.setVisibility(View.GONE);
                            tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                            scenicSpotDetailText.setText("解锁" + dataObj.getString("scenicName") + "景区全部讲解点");
                            scenicSpotNameText.setText(dataObj.getString("scenicName"));
                        } else {
                            scenicSpotTypeText.setText("景点讲解");
                            headsetLayout.setVisibility(View.GONE);
                            tipsTextOhterScenicSpot.setVisibility(View.INVISIBLE);
                            scenicSpotDetailText.setText("仅解锁" + dataObj.getString("portName") + "单个讲解点");
                            scenicSpotNameText.setText(dataObj.getString("portName"));
                        }
                        int payType1 = dataObj.getInt("type");
                        accountsPayableText.setText("￥" + df.format(dataObj.getDouble("payPrice")));
                        scenicId = dataObj.getInt("scenicId");
                        // The new order's code arrives under "code" inside data, not under
                        // "orderCode".
                        orderNum = dataObj.getString("code");
                        qrzfText.setText("确认支付" + df.format(dataObj.getDouble("payPrice")) + "元");
                        if ((dataObj.getInt("type") == 1) || (dataObj.getInt("type") == 2)) {
                            priceText.setText("￥" + df.format(dataObj.getDouble("price")));
                        }

                        // Payment follows only from here, so a failed create never reaches a pay
                        // request.
                        if (payType == 1) {
                            getOrderPayZfb(orderNum, payType1 + "", scenicId + "");
                        } else if (payType == 2) {
                            getOrderPayWx(orderNum, payType1 + "", scenicId + "");
                        }
                    } else if (jsonObject.getString("code").equals("500")) {
                        orderNum = jsonObject.getString("data");
                        tipsDialog.show();
                    } else if (jsonObject.getString("code").equals("501")) {
                        showToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getString("code").equals("502")) {//订单已失效
                        showToast("订单状态发生变化，请重试。");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("506")) {//耳机售空
                        showToast("耳机已售罄,无法继续购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("507")) {//订单已关闭
                        showToast("该订单已关闭，请重新购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderColse");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("508")) {//重复购买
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

    //微信支付
    private void getOrderPayWx(String orderNum, String type, String scenicId) {
        // Asks the server for WeChat Pay parameters. Every body value goes through MD5Util.encrypt
        // with a fixed key; source is "2" here, while the order requests send "1". portId goes
        // only for type "3" and userId only when logged in.
        ACache aCache = ACache.get(PaymentActivity.this);
        RequestParams entity = new RequestParams("https://api.tourguide.example/WXPay/pay");
        entity.addBodyParameter("params", MD5Util.encrypt("YOUR_KEY", "1"));
        entity.addBodyParameter("source", MD5Util.encrypt("YOUR_KEY", "2"));
        entity.addBodyParameter("orderCode", MD5Util.encrypt("YOUR_KEY", orderNum));
        entity.addBodyParameter("type", MD5Util.encrypt("YOUR_KEY", type));
        entity.addBodyParameter("scenicId", MD5Util.encrypt("YOUR_KEY", scenicId));
        if (type.equals("3")) {
            entity.addBodyParameter("portId", MD5Util.encrypt("YOUR_KEY", portId));
        }
        if (CommonUtils.isUserLogin(PaymentActivity.this) == 1) {//登录
            entity.addBodyParameter("userId", MD5Util.encrypt("YOUR_KEY", aCache.getAsString("id")));//个信id
        }
        entity.setReadTimeout(5000);
        entity.setConnectTimeout(5000);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "微信付款：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        JSONObject dataObj = jsonObject.getJSONObject("data");

                        //初始化微信api对象
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
                        //调起支付
                        PayReq request = new PayReq();
                        request.appId = MD5Util.decrypt("YOUR_KEY", dataObj.getString("appid"));
                        request.partnerId = MD5Util.decrypt("YOUR_KEY", dataObj.getString("partnerid"));
                        request.prepayId = MD5Util.decrypt("YOUR_KEY", dataObj.getString("prepayid"));
                        request.packageValue = MD5Util.decrypt("YOUR_KEY", dataObj.getString("package"));
                        request.nonceStr = MD5Util.decrypt("YOUR_KEY", dataObj.getString("noncestr"));
                        request.timeStamp = MD5Util.decrypt("YOUR_KEY", dataObj.getString("timestamp"));
                        request.sign = MD5Util.decrypt("YOUR_KEY", dataObj.getString("paySign"));
                        api.sendReq(request);
                    } else if (jsonObject.getString("code").equals("500")) {
                        // The parameter orderNum hides the field, so the field is named through
                        // PaymentActivity.this.
                        PaymentActivity.this.orderNum = jsonObject.getString("data");
                        tipsDialog.show();
                    } else if (jsonObject.getString("code").equals("501")) {
                        showToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getString("code").equals("502")) {//订单已失效
                        showToast("订单状态发生变化，请重试。");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("506")) {//耳机售空
                        showToast("耳机已售罄,无法继续购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("507")) {//订单已关闭
                        showToast("该订单已关闭，请重新购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderColse");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("508")) {//重复购买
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

    //支付宝支付
    private void getOrderPayZfb(String orderNum, String type, String scenicId) {
        // Asks the server for an Alipay order string with the same encrypted body as
        // getOrderPayWx. On code 200 a new thread decrypts data and calls PayTask.pay, which
        // blocks until the user finishes and so stays off the main thread; the result returns to
        // the main thread as message what 0 on handler.
        ACache aCache = ACache.get(PaymentActivity.this);
        RequestParams entity = new RequestParams("https://api.tourguide.example/alipay/pay");
        entity.addBodyParameter("params", MD5Util.encrypt("YOUR_KEY", "1"));
        entity.addBodyParameter("source", MD5Util.encrypt("YOUR_KEY", "2"));
        entity.addBodyParameter("orderCode", MD5Util.encrypt("YOUR_KEY", orderNum));
        entity.addBodyParameter("type", MD5Util.encrypt("YOUR_KEY", type));
        entity.addBodyParameter("scenicId", MD5Util.encrypt("YOUR_KEY", scenicId));
        if (type.equals("3")) {
            entity.addBodyParameter("portId", MD5Util.encrypt("YOUR_KEY", portId));
        }
        if (CommonUtils.isUserLogin(PaymentActivity.this) == 1) {//登录
            entity.addBodyParameter("userId", MD5Util.encrypt("YOUR_KEY", aCache.getAsString("id")));//个信id
        }
        entity.setReadTimeout(5000);
        entity.setConnectTimeout(5000);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "订单详情：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //构造PayTask 对象
                                    PayTask alipay = new PayTask(PaymentActivity.this);
                                    //调用支付接口，获取支付结果
                                    String result = alipay.pay(MD5Util.decrypt("YOUR_KEY", jsonObject.getString("data")), false);
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = result;
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                }
                            }
                        }).start();

                    } else if (jsonObject.getString("code").equals("500")) {
                        PaymentActivity.this.orderNum = jsonObject.getString("data");
                        tipsDialog.show();
                    } else if (jsonObject.getString("code").equals("501")) {
                        showToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getString("code").equals("502")) {//订单已失效
                        showToast("订单状态发生变化，请重试。");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("506")) {//耳机售空
                        showToast("耳机已售罄,无法继续购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "error");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("507")) {//订单已关闭
                        showToast("该订单已关闭，请重新购买");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("payState", "orderColse");
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("508")) {//重复购买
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

    //弹窗回调监听
    @Override
    public void OnCenterItemClick(PayDialog dialog, View view) {
        // Handles tipsDialog's buttons: confirm opens OrderListActivity with the order code from
        // the last code-500 reply and closes this screen; cancel only hides the dialog.
        switch (view.getId()) {
            case R.id.loginToastSubmitButton:
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("orderNum", orderNum);
                startActivity(intent);
                finishActivity();
                break;
            case R.id.loginToastCancelButton:
                tipsDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's views; those
        // fields are null before it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent with typeName "订单支付成功" reports RESULT_OK to the caller and closes the
        // screen; any other value is ignored. The extra must be present since equals is called on
        // it.
        String typeName = intent.getStringExtra("typeName");
        if (typeName.equals("订单支付成功")) {
            setResult(RESULT_OK, new Intent());
            finishActivity();
        }
    }

    /**
     * Routes on the Alipay resultStatus from handler, always with CLEAR_TOP. Success and failure
     * send payState "ok" or "error" to MapActivity for selectType "1", MainActivity for "3" and
     * OrderListActivity otherwise; cancel sends "error" to MapActivity for "1" and to
     * OrderListActivity for every other value, "3" included. 5000, 6004, 6002 and any unlisted
     * code leave the screen as it is.
     */
    private void showPayDialog(String payResult) {
        Intent intent = new Intent();
        switch (payResult) {
            case "9000"://支付成功
                if (selectType.equals("1")) {//首页
                    intent.setClass(PaymentActivity.this, MapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "ok");
                    startActivity(intent);
                } else if (selectType.equals("3")) {
                    intent.setClass(PaymentActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "ok");
                    startActivity(intent);
                } else {//订单列表
                    intent.setClass(PaymentActivity.this, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "ok");
                    startActivity(intent);
                }
                break;
            case "4000"://支付失败
                if (selectType.equals("1")) {//首页
                    intent.setClass(PaymentActivity.this, MapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                } else if (selectType.equals("3")) {
                    intent.setClass(PaymentActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                } else {//订单列表
                    intent.setClass(PaymentActivity.this, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                }
                break;
            case "5000"://确认中
                break;
            case "6004"://用户支付结果未知（可能已经支付成功），请不要重复支付
                break;
            case "6002"://网络连接出错
                break;
            case "6001"://取消支付
                if (selectType.equals("1")) {//首页
                    intent.setClass(PaymentActivity.this, MapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                } else {
                    intent.setClass(PaymentActivity.this, OrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("payState", "error");
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates, which matters when the screen closes before a first fix has
        // stopped them.
        mLocClient.stop();
    }

    @Override
    protected int initLayout() {
        // Layout resource for this screen's views.
        return R.layout.activity_payment;
    }
}
