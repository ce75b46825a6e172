/*
 * Drives the home screen of scenic spots. A Baidu location fix, or a city picked from a list, sets
 * the city code and coordinates. A signed xUtils POST sends them to fetch hot and user scenic
 * lists, which fill two horizontal grids and a header image. Pull-to-refresh is the single reload
 * path: its listener resets paging, requests the scenic data, and rebuilds the two tabs and their
 * ViewPager pages. The scenic request, whether it succeeds or fails, then requests the city list,
 * and only that second request ends the refresh animation and enables the city picker. An ACache
 * flag "isFirst" lets only the first location fix after the view is created trigger the load, and
 * network failures reach the user as toasts through a Handler.
 */
package com.lanvavan.xdy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.qweather.plugin.view.HorizonView;
import com.qweather.plugin.view.QWeatherConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.Toast.ToastUtils;
import com.lanvavan.xdy.activity.HomeActivity;
import com.lanvavan.xdy.activity.LocationService;
import com.lanvavan.xdy.activity.SearchActivity;
import com.lanvavan.xdy.bean.ScenicBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.interface1.MyCallBack;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.RegionalChooseUtil;
import com.lanvavan.xdy.view.ColorFlipPagerTitleView;
import com.lanvavan.xdy.widgets.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Home page fragment; the chosen city code and the first-fix coordinates are also kept in static
 * fields with static accessors, so they can be read without an instance.
 */
public class MainFragment extends Fragment {


    /**
     * Pager for the national and local scenic pages; it gets an adapter only in initContent, which
     * runs from the refresh listener.
     */
    @BindView(R.id.vp_oo)
    ViewPager mContentVp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Grid of hot scenic spots; hidden and replaced by ll_lay_rt1 when the hot list is empty.
     */
    @BindView(R.id.hgv)
    HorizontalGridView hgv;
    /**
     * Grid of the user's own scenic spots; hidden and replaced by lay_rt2 when that list is empty.
     */
    @BindView(R.id.hgv2)
    HorizontalGridView hgv2;
    @BindView(R.id.ll_lay_rt1)
    LinearLayout ll_lay_rt1;
    @BindView(R.id.lay_rt2)
    LinearLayout lay_rt2;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    /**
     * Weather strip set up by initWeather; hidden whenever a location fix fails.
     */
    @BindView(R.id.horizon_view)
    HorizonView horizonView;
    /**
     * Shows the current city name; tapping it opens the city picker.
     */
    @BindView(R.id.tv_location)
    TextView tvLocation;


    @BindView(R.id.ivSearch)
    ImageView ivSearch;//搜索
    @BindView(R.id.fab_search)
    FloatingActionButton floatingActionButton;//搜索
    /**
     * Baidu location client, created in initLocation and stopped in onDestroyView.
     */
    LocationClient mLocClient;

    /**
     * Single listener instance, registered with the client in initLocation.
     */
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Coordinates of the first fix, sent as lat and lng; they stay 0.0 until a fix arrives, and
     * picking a city does not change them.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private String mCity = "";
    /**
     * Static, so shared by every instance: the city code sent with the scenic request, set from
     * the first fix (rounded to end in 00) or from the city picker.
     */
    private static String cityCode = "";
    /**
     * Tab titles; their count is also the page count of ContentPagerAdapter, so this list must
     * stay the same length as tabFragments.
     */
    private List<String> tabIndicators;
    /**
     * Page fragments, rebuilt with new instances on every refresh.
     */
    private List<Fragment> tabFragments;
    Unbinder unbinder;
    /**
     * Last parsed scenic response; SceneryAdapter reads item text from it by position, so it must
     * be the same response the grid pictures came from.
     */
    private ScenicBean scenicBean;
    /**
     * Static copies read through the static accessors; city2Code follows cityCode, while the two
     * coordinate strings are set only from the first fix.
     */
    private static String city2Code;
    private static String mCurrent2Lat;
    private static String mCurrent2Lon;
    /**
     * Persistent cache holding the isFirst flag and the user id sent with the scenic request.
     */
    ACache mCache;
    /**
     * True only after the city list request has succeeded; the city picker is refused while it is
     * false.
     */
    private boolean isLoadStatus = false;
    /**
     * Page number for the scenic request; reset to 1 on every refresh and not advanced here.
     */
    private int page = 1;
    /**
     * Replaced by a new adapter on each refresh.
     */
    private ContentPagerAdapter contentAdapter;

    /**
     * Returns null until the first fix or a city choice sets it in this process.
     */
    public static String getCity2Code() {
        return city2Code;
    }

    public static void setCity2Code(String city2Code) {
        MainFragment.city2Code = city2Code;
    }

    public static String getmCurrent2Lat() {
        return mCurrent2Lat;
    }

    public static void setmCurrent2Lat(String mCurrent2Lat) {
        MainFragment.mCurrent2Lat = mCurrent2Lat;
    }

    public static String getmCurrent2Lon() {
        return mCurrent2Lon;
    }

    public static void setmCurrent2Lon(String mCurrent2Lon) {
        MainFragment.mCurrent2Lon = mCurrent2Lon;
    }



    /**
     * Binds views, marks the next fix as the first, builds the tab bar and starts location. The
     * ViewPager has no adapter until the first refresh, which the first fix or a city choice
     * starts through autoRefresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        unbinder = ButterKnife.bind(this, view);
        // The cache must exist before the listener, the refresh or either request reads it.
        mCache = ACache.get(getActivity());
        // At "0", MyLocationListener applies the next fix and then sets the flag to "1".
        mCache.put("isFirst", "0");
        initTab();
        initLocation();
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));//下拉效果
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));//刷新
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableNestedScroll(true);//是否启用嵌套滚动
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging is reset here and in both child fragments through their static setters,
                // so reloaded data starts from page 1.
                page = 1;
                LocalScenicFragment.setPage(1);
                NationalScenicFragment.setPage(1);
                // Starts the scenic request; the spinner keeps running until the chained city list
                // request ends, because only getCityInfo calls finishRefresh.
                getHomeScenicInfo();

                // Tabs and pages are rebuilt with new child fragments each time, national first
                // and local second.
                initTab();
                initContent();
            }
        });
        return view;
    }


    /**
     * 获取景区首页
     */
    private void getHomeScenicInfo() {
        // Sends the cached user id when one exists, otherwise "-1"; page size is 10 and sort is
        // "2". Coordinates go as the text of the doubles, so "0.0" is sent before any fix.
        if (mCache.getAsString("id") != null) {

            getHomeScenicInfo(Constant.HOME_SCENIC, cityCode, mCurrentLat + "", mCurrentLon + "", page + "", "10", "2", mCache.getAsString("id"));
        } else {

            getHomeScenicInfo(Constant.HOME_SCENIC, cityCode, mCurrentLat + "", mCurrentLon + "", page + "", "10", "2", "-1");
        }
    }

    /**
     * 请求城市列表信息
     */
    private void getCityInfo() {
        getCityInfo(Constant.CITY_LIST);
    }


    /**
     * 初始化天气
     */
    private void initWeather(String mCity) {
        // Re-initialises the weather plugin with the city name, then styles and shows the strip;
        // runs after the first fix and after each city choice.
        QWeatherConfig.init(Constant.weather_apkey, mCity);
        horizonView.setDefaultBack(false);//设置默认无背景
        horizonView.setStroke(5, getActivity().getResources().getColor(R.color.transparent1), 1, getResources().getColor(R.color.transparent1));
        horizonView.addTemp(20, -1);
        horizonView.addWeatherIcon(30);
        horizonView.setViewGravity("left");//设置位置
        horizonView.setViewPadding(10, 10, 10, 10);//设置边距
        horizonView.show();
        horizonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 初始化- 定位
     */
    private void initLocation() {
        // Requests a fix every 5000 ms, with GPS and address data, in bd09ll coordinates. Each
        // result goes to myListener, which applies only the first one per view creation.
        mLocClient = new LocationClient(getContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocClient.setLocOption(option);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void initContent() {
        // The order here, national then local, must match the titles added in initTab.
        tabFragments = new ArrayList<>();
        tabFragments.add(NationalScenicFragment.newInstance());//全国
        tabFragments.add(LocalScenicFragment.newInstance(""));//本地
        // The child fragment manager ties the pages to this fragment.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mContentVp.setAdapter(contentAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the flag at "1", MyLocationListener skips its reload branch for any further fix;
        // onCreateView sets it back to "0".
        mCache.put("isFirst", "1");
        mLocClient.stop();
    }

    /**
     * ViewPager
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at that position from tabFragments.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // Counts titles, not fragments; both lists hold two entries, and getItem would fail if
            // tabIndicators held more than tabFragments.
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

    /**
     * 初始化标题
     */
    private void initTab() {
        // Runs once on view creation and again on every refresh, each time with a new navigator
        // over the same two titles.
        tabIndicators = new ArrayList<>();
        tabIndicators.add("全国景区");
        tabIndicators.add("本地景区");
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setScrollPivotX(0.65f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field on each call and reports 0 while the list is null.
                return tabIndicators == null ? 0 : tabIndicators.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(tabIndicators.get(index));
                titleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.gray));
                titleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.pinfang));
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to its page, without a scroll animation.
                        mContentVp.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.xdy_blue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Links indicator and pager so that swiping pages moves the indicator line.
        ViewPagerHelper.bind(magicIndicator, mContentVp);
    }

    /**
     * Fills both grids from parallel lists. Each picture list matches its id list by index, so a
     * tap at position p opens HomeActivity with the id at p and an empty personcode. An empty
     * picture list shows the placeholder layout instead of the grid.
     */
    private void initRecycleView(List<String> hotsPicture, List<String> minePicture, List<String> mScenicHotId, List<String> mScenicId) {
        SceneryAdapter adapter = new SceneryAdapter(hotsPicture, "1");
        if (hotsPicture.size() == 0) {
            ll_lay_rt1.setVisibility(View.VISIBLE);
            hgv.setVisibility(View.GONE);
        } else {
            ll_lay_rt1.setVisibility(View.GONE);
            hgv.setVisibility(View.VISIBLE);
        }
        hgv.setOnClickItemListener(new HorizontalGridView.OnClickItemListener() {
            @Override
            public void onClickItemListener(int position) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.putExtra("personcode", "");
                intent.putExtra("scenicId", mScenicHotId.get(position));
                startActivity(intent);
            }
        });
        hgv.setAdapter(adapter);


        if (minePicture.size() == 0) {
            lay_rt2.setVisibility(View.VISIBLE);
            hgv2.setVisibility(View.GONE);
        } else {
            lay_rt2.setVisibility(View.GONE);
            hgv2.setVisibility(View.VISIBLE);
        }
        SceneryAdapter adapter1 = new SceneryAdapter(minePicture, "2");
        hgv2.setOnClickItemListener(new HorizontalGridView.OnClickItemListener() {
            @Override
            public void onClickItemListener(int position) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.putExtra("scenicId", mScenicId.get(position));
                intent.putExtra("personcode", "");
                startActivity(intent);
            }
        });
        hgv2.setAdapter(adapter1);

    }

    /**
     * Grid adapter for one list. Type "1" renders hot entries with rank badges; any other type
     * renders the user's list with a level label. Item text comes from scenicBean, so positions
     * must line up with the list passed in.
     */
    class SceneryAdapter extends HorizontalGridView.Adapter<String> {
        private String type;
        private List<String> mDatas;

        public SceneryAdapter(List<String> list, String type) {
            super(list);
            this.mDatas = list;
            this.type = type;
        }

        @Override
        public int onBindItemLayout() {
            return R.layout.adpter_scenic_bottom;
        }

        @Override
        public void onBindViewHolder(HorizontalGridView.ViewHolder holder, String info, int type, int position) {
            ImageView scenicImage = holder.itemView.findViewById(R.id.scenicImage);
            TextView distanceText = holder.itemView.findViewById(R.id.distanceText);
            TextView tv_fengjingqu = holder.itemView.findViewById(R.id.tv_fengjingqu);
            TextView tv_fengjingqu_name = holder.itemView.findViewById(R.id.tv_fengjingqu_name);
            TextView tv_distance = holder.itemView.findViewById(R.id.tv_distance);
            TextView tv_dengji = holder.itemView.findViewById(R.id.tv_dengji);
            ImageView iv_huang = holder.itemView.findViewById(R.id.iv_huang);

            // Glide centre-crops first, then rounds the corners with an 18 px radius.
            RoundedCorners roundedCorners = new RoundedCorners(18);
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
            Glide.with(getContext()).load(info).apply(options).into(scenicImage);

            // 排名序号 1..n
            List number = new ArrayList();
            // Builds the labels "1".."n" for n items, so position p shows p + 1. With 3 items the
            // list is ["1","2","3"] and position 0 shows TOP.1. The list is rebuilt on every bind.
            for (int i = 1; i < mDatas.size(); i++) {
                number.add(i + "");
            }
            number.add(mDatas.size() + "");

            distanceText.setText("TOP." + number.get(position));
            // Hot list: positions 0, 1 and 2 each get their own badge image; from position 3 on,
            // the badge is hidden and the rank text is left-aligned.
            if ("1".equals(this.type)) {//景区
                if (position == 0) {
                    iv_huang.setVisibility(View.VISIBLE);
                    iv_huang.setImageResource(R.drawable.remen_top_one);
                } else if (position == 1) {
                    iv_huang.setVisibility(View.VISIBLE);
                    iv_huang.setImageResource(R.drawable.remen_top_two);
                } else if (position == 2) {
                    iv_huang.setVisibility(View.VISIBLE);
                    iv_huang.setImageResource(R.drawable.icon_tong);
                } else {
                    iv_huang.setVisibility(View.GONE);
                    distanceText.setGravity(Gravity.LEFT);
                }
                distanceText.setVisibility(View.VISIBLE);
                tv_fengjingqu.setText(scenicBean.getData().getScenicHotList().get(position).getNature());
                tv_fengjingqu_name.setText(scenicBean.getData().getScenicHotList().get(position).getScenicName());
                tv_distance.setText(scenicBean.getData().getScenicHotList().get(position).getJuli());
                tv_dengji.setVisibility(View.GONE);

            } else {//自定义景区
                distanceText.setVisibility(View.GONE);
                tv_dengji.setVisibility(View.VISIBLE);
                // The label is the length of getLevel() followed by "A景区"; a level of "AAAA" gives
                // "4A景区".
                tv_dengji.setText((scenicBean.getData().getScenicMineList().get(position).getLevel()).length() + "A景区");
                tv_fengjingqu.setText(scenicBean.getData().getScenicMineList().get(position).getNature());
                tv_fengjingqu_name.setText(scenicBean.getData().getScenicMineList().get(position).getScenicName());
                tv_distance.setText(scenicBean.getData().getScenicMineList().get(position).getJuli());

            }

        }
    }

    /**
     * Stops LocationService when the fragment is destroyed; the Baidu client was already stopped
     * in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(getActivity(), LocationService.class);
        getActivity().stopService(intent);
    }


    /**
     * Both search controls open SearchActivity with request code 6, the code that onActivityResult
     * matches.
     */
    @OnClick({R.id.fab_search, R.id.ivSearch, R.id.tv_location})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.fab_search:
            case R.id.ivSearch:
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("zhuye", "1");
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_location://选择城市
                // Taps that CommonUtils.isFastClick reports as too quick are ignored.
                if (CommonUtils.isFastClick()) {
                    return;
                }

                // The picker relies on the region data that getCityInfo hands to
                // RegionalChooseUtil.initJsonData, so it is refused until that request has
                // succeeded.
                if (!isLoadStatus) {
                    Toast.makeText(getActivity(), "城市列表拉取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                RegionalChooseUtil.showPickerView(getActivity(), new MyCallBack() {
                    @Override
                    public void callBack(Object result) {
                        String region = result.toString();
                        System.out.println("选择城市" + region);
                        // The result text is split on '='. Field 3 is taken as the city code, and
                        // field 2, cut before its first 'c', is the city name shown and passed to
                        // the weather view.
                        String[] split = region.split("=");

                        // Both cityCode and its static copy change, then autoRefresh reloads the
                        // scenic data for the new city.
                        cityCode = city2Code = split[3];
                        tvLocation.setText(split[2].substring(0, split[2].indexOf("c")));
                        initWeather(split[2].substring(0, split[2].indexOf("c")));
                        refreshLayout.autoRefresh();
                    }
                });


                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK together with request code 6, from the search screen, reaches the inner
        // case.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 6:
                        Toast.makeText(getContext(), "测试", Toast.LENGTH_LONG);

                        break;
                }
                break;
        }
    }

    /**
     * 获取相关的景区信息
     *
     * @param url
     */
    void getHomeScenicInfo(String url, String cityCode, String lat, String lon, String page, String size, String sort, String id) {


        // Headers carry app id 1, the trimmed public key, a millisecond timestamp and a
        // 15-character random nonce. The sign is made with RSAUtils.sign over a string built from
        // these values and the query parameters, keyed with Constant.bit_apkey.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);

        try {
            // The timestamp and nonce are generated once above, so the signed text and the headers
            // carry the same values.
            String sign = RSAUtils.sign("app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "cityCode=" + cityCode + "&lat=" + lat + "&lng=" + lon + "&page=" + page + "&size=" + size + "&sort=" + sort + "&userId=" + id, Constant.bit_apkey.trim());
            final RequestParams params = new RequestParams(url);
            params.addHeader("app-public-secret", "" + Constant.public_key.trim());
            params.addHeader("app-id", "1");
            params.addHeader("sign", sign.trim());
            params.addHeader("timestamp", "" + timestamp);
            params.addHeader("nonce", nonce);
            params.addQueryStringParameter("cityCode", cityCode);
            params.addQueryStringParameter("lat", lat + "");
            params.addQueryStringParameter("lng", lon + "");
            params.addQueryStringParameter("page", page);
            params.addQueryStringParameter("size", size);
            params.addQueryStringParameter("sort", sort);
            params.addQueryStringParameter("userId", id);
            Log.e("请求参数", "果cityCode=" + cityCode + "lat=" + lat + "\nlng=" + lon + "page=" + page + "size=" + size + "sort=" + sort + "userId=" + id);
            params.setReadTimeout(5000);
            params.setConnectTimeout(5000);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(final String result) {

                    Log.e("result", "首页景区返回结果了" + result);
                    // The city list is requested after every scenic response, successful or not,
                    // and that chained call is what ends the refresh.
                    getCityInfo();
                    Gson gson = new Gson();
                    // Kept in the field because SceneryAdapter reads names, distances and levels
                    // from it by position.
                    scenicBean = gson.fromJson(result, ScenicBean.class);

                    List<String> hotsPicture = new ArrayList<>();
                    List<String> minePicture = new ArrayList<>();
                    List<String> mScenicHotId = new ArrayList<>();
                    List<String> mScenicId = new ArrayList<>();
                    // Pictures and ids are collected into parallel lists in the order the server
                    // returned them, so index p in each list refers to the same entry.
                    for (int i = 0; i < (scenicBean.getData().getScenicHotList().size()); i++) {
                        hotsPicture.add(scenicBean.getData().getScenicHotList().get(i).getPicture());
                        mScenicHotId.add(scenicBean.getData().getScenicHotList().get(i).getScenicId() + "");
                    }
                    for (int i = 0; i < (scenicBean.getData().getScenicMineList().size()); i++) {
                        minePicture.add(scenicBean.getData().getScenicMineList().get(i).getPicture());
                        mScenicId.add(scenicBean.getData().getScenicMineList().get(i).getScenicId() + "");
                    }
                    initRecycleView(hotsPicture, minePicture, mScenicHotId, mScenicId);
                    RoundedCorners roundedCorners = new RoundedCorners(30);
                    RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
                    Glide.with(getContext()).load(scenicBean.getData().getFirstPic()).apply(options).into(ivHeader);
                    // Without a header picture the city label uses the pinfang color; with one, it
                    // uses white.
                    if (scenicBean.getData().getFirstPic() == null) {
                        tvLocation.setTextColor(getResources().getColor(R.color.pinfang));
                    } else {
                        tvLocation.setTextColor(getResources().getColor(R.color.white));
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("请求失败", "错误：" + ex.getMessage());
                    getCityInfo();
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * 获取城市列表信息
     *
     * @param url
     */
    void getCityInfo(String url) {


        // Signs only the header fields (app id, public key, nonce and timestamp), since this
        // request sends no query parameters.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);

        try {
            String sign = RSAUtils.sign("app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp, Constant.bit_apkey.trim());
            final RequestParams params = new RequestParams(url);
            params.addHeader("app-public-secret", "" + Constant.public_key.trim());
            params.addHeader("app-id", "1");
            params.addHeader("sign", sign.trim());
            params.addHeader("timestamp", "" + timestamp);
            params.addHeader("nonce", nonce);
            params.setReadTimeout(5000);
            params.setConnectTimeout(5000);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(final String result) {

                    // Ends the refresh started by a pull or by autoRefresh, then hands the
                    // response to RegionalChooseUtil, where the city picker reads it.
                    refreshLayout.finishRefresh();
                    RegionalChooseUtil.initJsonData(getActivity(), result);//按地区选择，请求数据
                    Log.e("result", "城市列表返回结果" + result);
                    // Set only after the data has been handed over, so the picker opens only once
                    // region data is loaded.
                    isLoadStatus = true;


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    // Failure disables the picker, ends the refresh and posts message 1 for the
                    // city-list toast.
                    isLoadStatus = false;
                    refreshLayout.finishRefresh();
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Turns failure codes from the two network callbacks into toasts: 1 for the city list, 2 for
     * the scenic data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getContext(), "城市列表拉取失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getContext(), "景区数据拉取失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private String time = String.valueOf(System.currentTimeMillis());

    /**
     * Receives every periodic fix. A null result, type 62 or type 66 hides the weather strip,
     * shows a toast and returns; any other result shows the strip.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                horizonView.setVisibility(View.GONE);
                ToastUtils.showShortToast(getActivity(), "位置获取失败");
                return;
            }
            // Type 62 shows the prompt to turn on location in settings, and type 66 shows the
            // network prompt.
            if (location.getLocType() == 62) {
                ToastUtils.showShortToast(getActivity(), "请在设置中开启定位");
                horizonView.setVisibility(View.GONE);
                return;
            } else if (location.getLocType() == 66) {
                ToastUtils.showShortToast(getActivity(), "网络未连接");
                horizonView.setVisibility(View.GONE);
                return;
            }
            horizonView.setVisibility(View.VISIBLE);
            Log.d("cy", "位置获取成功：" + location.getLatitude() + "," + location.getLongitude());

            // Only the first fix after onCreateView, while isFirst is "0", sets city, code and
            // coordinates and starts the reload; later fixes from the 5000 ms cycle only set the
            // strip's visibility.
            if ("0".equals(mCache.getAsString("isFirst"))) {
                mCity = location.getCity();//获取城市名
                cityCode = location.getAdCode();//城市码
                // The last two digits of the adcode become "00"; "320506" becomes "320500".
                cityCode = cityCode.substring(0, cityCode.length() - 2) + "00";
                mCurrentLat = location.getLatitude();//纬度
                mCurrentLon = location.getLongitude();//经度
                // The static copies are updated to match this fix.
                city2Code = cityCode;
                mCurrent2Lat = mCurrentLat + "";
                mCurrent2Lon = mCurrentLon + "";

                /**change list data*/
                refreshLayout.autoRefresh();
                initWeather(mCity);
                tvLocation.setText(mCity);//切换

            }
            // Set after every fix that passes the checks above, so the branch above runs at most
            // once until the view is created again.
            mCache.put("isFirst", "1");
            if (mCache.getAsString("scenicId") != null) {
                if (!TextUtils.isEmpty(mCache.getAsString("scenicId"))) {

                } else {

                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


}
