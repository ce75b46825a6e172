/*
 * Home screen of a guided-tour app. It gets a location fix and turns it into a scenic-area ID,
 * either from the cache or from a coordinate lookup. It then loads that area's home data into a
 * banner, two two-column grids and the auto-guide button. A bound LocationService plays the audio,
 * and a 50 ms timer copies its progress, track name and port ID into the player bar and into
 * fields that the click handlers read. The cached "scenicId" is the shared key: arguments, picker
 * results and the location callback all write or read it. isPlayFirst decides whether the next
 * home-data response restarts the area's intro audio.
 */
package com.lanvavan.xdy.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.Toast.ToastUtils;
import com.lanvavan.xdy.activity.DetailActivity;
import com.lanvavan.xdy.activity.IntroductionActivity;
import com.lanvavan.xdy.activity.LocationService;
import com.lanvavan.xdy.activity.MapActivity;
import com.lanvavan.xdy.activity.ScenicSelectActivity;
import com.lanvavan.xdy.activity.SearchActivity;
import com.lanvavan.xdy.activity.UnlockingActivity;
import com.lanvavan.xdy.adapter.MainScenicSpotAdapter;
import com.lanvavan.xdy.adapter.MainScenicSpotAuditionAdapter;
import com.lanvavan.xdy.bean.MapScenicSpotBean;
import com.lanvavan.xdy.bean.ScenicSpotAuditionBean;
import com.lanvavan.xdy.bean.ScenicSpotBean;
import com.lanvavan.xdy.bean.VerificationPersonBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.login.phoneLoginActivity;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.PayDialog;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implementing PayDialog's listener lets the login prompt built in init send both of its button
 * clicks back to OnCenterItemClick.
 */
public class HomeFragment extends Fragment implements PayDialog.OnCenterItemClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cityNameText)
    TextView cityNameText;
    @BindView(R.id.autoGuideImage)
    ImageView autoGuideImage;
    @BindView(R.id.scanningButton)
    ImageView scanningButton;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.selectLayout)
    ConstraintLayout selectLayout;
    @BindView(R.id.bannerImage)
    ImageView bannerImage;
    @BindView(R.id.bannerNameText)
    TextView bannerNameText;
    @BindView(R.id.ablayout)
    AppBarLayout ablayout;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.auditionImage)
    ImageView auditionImage;
    @BindView(R.id.auditionRecyclerView)
    RecyclerView auditionRecyclerView;
    @BindView(R.id.auditionLayout)
    ConstraintLayout auditionLayout;
    @BindView(R.id.locationImage)
    ImageView locationImage;
    @BindView(R.id.playRadioLayout)
    ConstraintLayout playRadioLayout;
    @BindView(R.id.scenicSpotImage)
    ImageView scenicSpotImage;
    @BindView(R.id.scenicSpotNameText)
    TextView scenicSpotNameText;
    @BindView(R.id.scenicSpotProgressText)
    TextView scenicSpotProgressText;
    @BindView(R.id.playButton)
    ImageView playButton;
    @BindView(R.id.allScenicSpotLayout)
    ConstraintLayout allScenicSpotLayout;
    @BindView(R.id.allScenicImage)
    ImageView allScenicImage;
    @BindView(R.id.jlzjText)
    TextView jlzjText;
    @BindView(R.id.rqzgText)
    TextView rqzgText;
    @BindView(R.id.selectToActivityLayout)
    LinearLayout selectToActivityLayout;
    @BindView(R.id.selectEdit)
    TextView selectEdit;
    @BindView(R.id.selectImage)
    ImageView selectImage;

    /**
     * Serves the official list shown in myRecyclerView. updateNo replaces both adapters' data
     * together with the matching list fields.
     */
    MainScenicSpotAdapter adapter;
    MainScenicSpotAuditionAdapter auditionAdapter;
    /**
     * Registered on mLocClient in init and unregistered in onDestroy, so the same instance must be
     * kept for both calls.
     */
    public MyLocationListener myListener = new MyLocationListener();
    LocationClient mLocClient;
    /**
     * Item click listeners index this field by adapter position, so it must stay the same list the
     * adapter was last given.
     */
    List<ScenicSpotBean> list = new ArrayList<>();
    List<ScenicSpotAuditionBean> auditionList = new ArrayList<>();

    /**
     * Stays 0.0 until the first location callback. The sort tabs send these values as text, so
     * before any fix they send "0.0".
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    Animation animation;
    boolean isFirst = false;
    /**
     * When true, the next successful updateNo response stops playback and starts the area intro,
     * then clears the flag. A new scenic selection, arguments with a scenicId, or a sign_out
     * broadcast sets it again. Opening a spot from either list clears it.
     */
    boolean isPlayFirst = true;
    boolean isOver = false;
    /**
     * True after the intro was started by updateNo. The play button's next start then passes the
     * intro address with port "-1" instead of resuming with empty arguments.
     */
    boolean isjianjie = true;
    /**
     * Server-sent "automatic" value from the last home-data response. onResume reuses it to
     * recompute the auto-guide state.
     */
    int automatic = 0;
    /**
     * Routing value for the auto-guide button. It is 0 until home data arrives, 1 when automatic
     * is 1, and 2 or 3 when automatic is 2 and the service's client is or isn't started.
     */
    int automaticStartType = 0;
    ObjectAnimator playButtonAnimator;
    Unbinder unbinder;
    /**
     * Copied from the service on every timer tick. The player bar click treats "-1" as the intro
     * track.
     */
    String playerGetPortId;
    String scenicVoiceAddr;
    String scenicVoiceName;
    String scenicLng;
    String scenicLat;
    /**
     * Created once, on the first service connection, and cancelled in onDestroy.
     */
    private Timer timer;
    ServiceConnection mConnection;
    LocationService locationService;
    public PayDialog tipsDialog;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.main_fragment, null);
        CommonUtils.setAndroidNativeLightStatusBar(getActivity(), false);

        // Binding must come before init, because init reads the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {

        // Login prompt with submit and cancel buttons. Their clicks reach OnCenterItemClick
        // through the listener set on the next line.
        tipsDialog = new PayDialog(getContext(), R.layout.login_toast_dialog, new int[]{R.id.loginToastSubmitButton, R.id.loginToastCancelButton});
        tipsDialog.setOnCenterItemClickListener(this);
        // 圆角化  切记从第一步开始转化
        RoundedCorners roundedCorners = new RoundedCorners(40);
        RequestOptions myOptions = new RequestOptions()
                .transforms(new CenterCrop(), roundedCorners);
        // Shows a local placeholder banner until updateNo loads the area's picture with the same
        // crop-and-round options.
        Glide.with(getContext()).load(R.drawable.home_banner_img_bg).apply(myOptions).into(bannerImage);

        // A full turn of the disc image, run with a linear interpolator and infinite repeats.
        // Handlers pause and resume it instead of restarting, so the disc keeps its angle between
        // play and pause.
        playButtonAnimator = ObjectAnimator.ofFloat(scenicSpotImage, "rotation", 0f, 360.0f);
        playButtonAnimator.setDuration(3600); // 如果想让图片快速旋转，将此参数设小即可。
        playButtonAnimator.setInterpolator(new LinearInterpolator());
        playButtonAnimator.setRepeatCount(ValueAnimator.INFINITE);


        this.adapter = new MainScenicSpotAdapter(this.list, getContext());
        this.auditionAdapter = new MainScenicSpotAuditionAdapter(this.auditionList, getContext());

        // Two-column grid. The empty anonymous subclass adds no behaviour.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
        };

        this.myRecyclerView.setLayoutManager(gridLayoutManager);
        // Opens the map for a spot in the official list, marked with Audition "1". Latitude is
        // sent as text through string concatenation. Clearing isPlayFirst stops the reload that
        // follows onResume from restarting the intro over the spot's audio.
        this.adapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(getContext(), MapActivity.class);
            intent.putExtra("lat", "" + list.get(i).getLatitude());
            intent.putExtra("lng", list.get(i).getLongitude());
            intent.putExtra("bannerNameText", this.bannerNameText.getText().toString());
            intent.putExtra("Audition", "1");
            intent.putExtra("scenicBean", list.get(i));
            isPlayFirst = false;
            startActivity(intent);
        });

        // Same as the official-list click, but reads auditionList and marks the map with Audition
        // "0".
        this.auditionAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(getContext(), MapActivity.class);
            intent.putExtra("lat", "" + this.auditionList.get(i).getLatitude());
            intent.putExtra("lng", this.auditionList.get(i).getLongitude());
            intent.putExtra("bannerNameText", this.bannerNameText.getText().toString());
            intent.putExtra("Audition", "0");
            intent.putExtra("scenicBean", auditionList.get(i));
            isPlayFirst = false;
            startActivity(intent);
        });
        this.myRecyclerView.setAdapter(this.adapter);

        // Footer holding the "暂无数据~" text. It is attached only to the official-list adapter.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.main_list_foot, null);
        TextView footerTextView = footerView.findViewById(R.id.tv_footer);
        footerTextView.setText("暂无数据~");
        this.adapter.addFooterView(footerView);
        this.refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));

        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableNestedScroll(true);
        // Pull-to-refresh only restarts the location client. The data reload comes from the next
        // location callback, and the spinner closes after 1000 ms whether or not the request has
        // finished.
        this.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mLocClient.start();
            this.refreshLayout.finishRefresh(1000);
        });

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2) {
        };
        this.auditionRecyclerView.setLayoutManager(gridLayoutManager2);
        this.auditionRecyclerView.setAdapter(this.auditionAdapter);
        /*百度地图定位获取经纬度*/
        mLocClient = new LocationClient(getContext());
        // Each fix goes to myListener. It stops the client after a type-161 result, and the 5000
        // ms scan span repeats requests until then.
        mLocClient.registerLocationListener(myListener);
        //定位配置属性
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); //打开gps
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系
        int span = 5000;
        option.setScanSpan(span); //可选，设置发起定位请求的间隔，int类型，单位ms
        mLocClient.setLocOption(option);
        //开始定位
        mLocClient.start();
        /*百度地图*/

        mConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is LocationService's own MyBinder, and getService hands back the
                // running service instance. Until this callback runs, locationService is null.
                locationService = ((LocationService.MyBinder) service).getService();
                // Guard so a later reconnection does not start a second timer that updates the
                // same views.
                if (timer == null) {
                    timer = new Timer();
                    // Runs immediately and then every 50 ms on the timer thread. All view work is
                    // posted to the main thread through runOnUiThread.
                    timer.schedule(new TimerTask() {

                        Runnable updateUI = new Runnable() {
                            @Override
                            public void run() {

                                // Shows the service's current position and length as "cur/length",
                                // exactly as the service returns them.
                                scenicSpotProgressText.setText(locationService.getMusicCur() + "/" + locationService.getMusicLength());
                                scenicSpotNameText.setText(locationService.getPlayerName());
                                playerGetPortId = locationService.getPortId();
                                scenicVoiceName = locationService.getPlayerName();
                                scenicVoiceAddr = locationService.getPlayerAddr();
                                // When the service reports the track is over, the fragment pauses
                                // it and switches the bar to its paused state. The bar stays
                                // paused until the user or a broadcast starts it again.
                                if (locationService.getIsOver()) {
                                    locationService.playerPause();
                                    try {
                                        // Activity.getDrawable(int) needs API 21, which is why
                                        // every icon change in this class checks SDK_INT first.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity().getDrawable(R.drawable.home_player_btn_pause) != null) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                playButton.setImageDrawable(getActivity().getDrawable(R.drawable.home_player_btn_pause));
                                        }
                                    } catch (Exception e) {

                                    }
                                    playButtonAnimator.pause();
                                }
                            }
                        };

                        @Override
                        public void run() {
                            try {
                                // After the fragment detaches, getActivity() returns null. The
                                // exception that follows is caught here, so that tick is simply
                                // skipped.
                                getActivity().runOnUiThread(updateUI);
                            } catch (Exception e) {

                            }


                        }
                    }, 0, 50);
                }
            }
        };


        // BIND_AUTO_CREATE creates the service if it is not running. onDestroy unbinds the
        // connection.
        Intent serviceIntent = new Intent(getActivity(), LocationService.class);
        // Binding is asynchronous. Code that runs before onServiceConnected sees locationService
        // as null, which is why onResume and onActivityResult check it.
        getActivity().bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        /*手机广播定义*/
        registerReceiver();

        // Arguments carrying a scenicId replace the cached area and clear the cached map spot
        // list. They also mark the intro for replay. A non-empty personcode additionally starts
        // staff verification.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("scenicId"))) {
            String scenicId = getArguments().getString("scenicId");
            ACache cache = ACache.get(getContext());
            cache.put("scenicId", scenicId);
            isPlayFirst = true;
            cache.put("mapScenicSpotBeanList", new ArrayList<MapScenicSpotBean>());
            if (!getArguments().getString("personcode").equals("")) {
                verificationPerson(Constant.SCENIC_VERIFICATION, getArguments().getString("scenicId"), getArguments().getString("personcode"));
            }
        }
    }

    /*验证工作人员*/
    void verificationPerson(String url, String scenicId, String personcode) {
        // Signed request. Timestamp in milliseconds plus a 15-character random nonce, RSA-signed
        // with the stored key. The same values go out as headers, so the signed text and the
        // headers must use identical values.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        String sign;
        try {
            sign = RSAUtils.sign("app-id=" + 1 + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "personCode=" + personcode + "&scenicId=" + scenicId, Constant.bit_apkey.trim());
            RequestParams params = new RequestParams(url);
            params.addHeader("app-public-secret", Constant.public_key.trim() + "");
            params.addHeader("app-id", 1 + "");
            params.addHeader("sign", sign.trim());
            params.addHeader("timestamp", timestamp + "");
            params.addHeader("nonce", nonce);
            params.addQueryStringParameter("personCode", personcode);
            params.addQueryStringParameter("scenicId", scenicId);
            // Read and connect timeouts are 5000 ms each.
            params.setReadTimeout(5000);
            params.setConnectTimeout(5000);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {

                    // On code 200, with automaticStartType at 0 or 1, a logged-in user goes to
                    // UnlockingActivity with the staff name and code under request 1; otherwise
                    // the login prompt is shown. Any other code shows the server message.
                    VerificationPersonBean verificationPersonBean = new Gson().fromJson(s, VerificationPersonBean.class);
                    Log.e("result", "工作人员认证返回结果" + s);
                    if (verificationPersonBean.getCode() == 200) {
                        if (automaticStartType == 1 || automaticStartType == 0) {
                            if (CommonUtils.isUserLogin(getContext()) == 1) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UnlockingActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("selectType", "3");
                                intent.putExtra("tuijianren", verificationPersonBean.getData().getName());
                                intent.putExtra("personcode", personcode);
                                startActivityForResult(intent, 1);
                            } else {
                                tipsDialog.show();
                            }
                        }
                    } else if (verificationPersonBean.getCode() == 503) {
                        ToastUtils.showShortToast(getActivity(), verificationPersonBean.getMsg());
                    } else {
                        ToastUtils.showShortToast(getActivity(), verificationPersonBean.getMsg());
                    }


                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Network or server errors only show a toast. Nothing is retried.
                    ToastUtils.showShortToast(getActivity(), "工作人员认证失败！");

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                StatusBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.xdy_blue));
                if (!StatusBarUtils.setStatusBarDarkTheme(getActivity(), true)) {
                    StatusBarUtils.setStatusBarColor(getActivity(), 0x55000000);
                }
                CommonUtils.setAndroidNativeLightStatusBar(getActivity(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.locationImage, R.id.autoGuideImage, R.id.playRadioLayout, R.id.cityNameText, R.id.bannerImage, R.id.rqzgText, R.id.jlzjText, R.id.playButton, R.id.selectToActivityLayout, R.id.selectImage})
    public void onViewClicked(View view) {
        // A single Intent and cache handle are built per click and filled in by whichever case
        // matches the clicked view.
        Intent intent = new Intent();
        ACache cache = ACache.get(getContext());
        switch (view.getId()) {
            // Routes on automaticStartType. 1 needs a logged-in user to open UnlockingActivity,
            // and otherwise shows the login prompt. 2 and 3 open the map with that type and the
            // area's coordinates. 0, before any home data arrives, does nothing.
            case R.id.autoGuideImage:
                if (automaticStartType == 1) {
                    if (CommonUtils.isUserLogin(getContext()) == 1) {
                        intent.setClass(getContext(), UnlockingActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("selectType", "3");
                        startActivityForResult(intent, 1);

                    } else {

                        tipsDialog.show();
                    }
                } else if (automaticStartType == 2) {
                    intent.setClass(getContext(), MapActivity.class);
                    intent.putExtra("automaticStartType", 2);
                    intent.putExtra("lat", scenicLat);
                    intent.putExtra("lng", scenicLng);
                    intent.putExtra("bannerNameText", this.bannerNameText.getText().toString());
                    startActivity(intent);
                } else if (automaticStartType == 3) {
                    intent.setClass(getContext(), MapActivity.class);
                    intent.putExtra("automaticStartType", 3);
                    intent.putExtra("lat", scenicLat);
                    intent.putExtra("lng", scenicLng);
                    intent.putExtra("bannerNameText", this.bannerNameText.getText().toString());
                    startActivity(intent);
                }

                break;
            // Search results come back under request 6 and are handled in onActivityResult.
            case R.id.selectToActivityLayout:
                intent.setClass(getContext(), SearchActivity.class);
                intent.putExtra("zhuye", "2");
                startActivityForResult(intent, 6);
                break;

            // Toggles playback through the bound service. Example: updateNo starts the intro and
            // sets isjianjie. The user pauses, then presses play: playerStart(intro address, name,
            // "-1") runs and isjianjie clears. The next pause and play call playerStart("", "",
            // "").
            case R.id.playButton:
                if (locationService.getIsPlaying()) {
                    locationService.playerPause();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        playButton.setImageDrawable(getActivity().getDrawable(R.drawable.home_player_btn_pause));
                    playButtonAnimator.pause();
                } else {
                    if (isjianjie) {
                        locationService.playerStart(scenicVoiceAddr, scenicVoiceName, "-1");
                        isjianjie = false;
                    } else {
                        locationService.playerStart("", "", "");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        playButton.setImageDrawable(getActivity().getDrawable(R.drawable.home_player_btn_play));
                    // A paused animator resumes from its current angle. Otherwise it starts from
                    // zero.
                    if (playButtonAnimator.isPaused()) {
                        playButtonAnimator.resume();
                    } else {
                        playButtonAnimator.start();
                    }
                }
                Log.d("cy", "播放器是否暂停 ：" + locationService.playerIsPause());
                break;

            case R.id.locationImage:
                // Closes the host activity, not just this fragment.
                getActivity().finish();
                break;

            case R.id.bannerImage:
                intent.setClass(getContext(), IntroductionActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.playRadioLayout:

                // A port ID of "-1" marks the intro track, so it opens the introduction screen.
                // Any other ID opens DetailActivity for that spot's audio with payType 2.
                if (playerGetPortId.equals("-1")) {
                    intent.setClass(getContext(), IntroductionActivity.class);
                    startActivityForResult(intent, 5);
                } else {
                    intent.setClass(getContext(), DetailActivity.class);
                    intent.putExtra("portId", playerGetPortId);
                    intent.putExtra("scenicVoiceAddr", scenicVoiceAddr);
                    intent.putExtra("scenicVoiceName", scenicVoiceName);
                    intent.putExtra("payType", 2);
                    startActivity(intent);
                }
                break;
            case R.id.cityNameText:
                // The area picker answers under request 3, handled in onActivityResult.
                intent.setClass(getContext(), ScenicSelectActivity.class);
                startActivityForResult(intent, 3);
                break;

            case R.id.jlzjText:
                // The selected tab gets the first colour and the other tab the second. The list
                // then reloads for the cached area using the last stored coordinates.
                jlzjText.setTextColor(Color.parseColor("#222222"));
                rqzgText.setTextColor(Color.parseColor("#999999"));
                updateNo(mCurrentLat + "", mCurrentLon + "", cache.getAsString("scenicId"), "1");
                break;
            case R.id.rqzgText:
                rqzgText.setTextColor(Color.parseColor("#222222"));
                jlzjText.setTextColor(Color.parseColor("#999999"));
                updateNo(mCurrentLat + "", mCurrentLon + "", cache.getAsString("scenicId"), "2");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting location on every resume makes the listener reload home data. After a picker
        // result, that reload uses the newly cached scenicId.
        mLocClient.start();
        // Recomputes the auto-guide state from the last server value, because the service's client
        // may have been started or stopped on another screen.
        if (automatic == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                autoGuideImage.setImageDrawable(getActivity().getDrawable(R.drawable.home_ad_img));
            automaticStartType = 1;
        } else if (automatic == 2) {

            if (locationService.mClientIsStarted()) {
                Log.d("cy", "自动导览开启中");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    autoGuideImage.setImageDrawable(getActivity().getDrawable(R.drawable.home_ad_guide));
                automaticStartType = 2;
            } else {
                Log.d("cy", "自动导览关闭中");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    autoGuideImage.setImageDrawable(getActivity().getDrawable(R.drawable.home_ad_openguide));
                automaticStartType = 3;
            }


        }


        // Syncs the play button and animator with the service. The service may have started or
        // stopped playback while another screen was showing.
        if (locationService != null) {
            if (locationService.getIsPlaying()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    playButton.setImageDrawable(getActivity().getDrawable(R.drawable.home_player_btn_play));
                if (playButtonAnimator.isPaused()) {
                    playButtonAnimator.resume();
                } else {
                    playButtonAnimator.start();
                }
            } else {
                // When the service is not playing, the pause call is still made before the bar
                // switches to its paused state.
                locationService.playerPause();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    playButton.setImageDrawable(getActivity().getDrawable(R.drawable.home_player_btn_pause));
                playButtonAnimator.pause();
            }
        }
    }

    @Override
    public void OnCenterItemClick(PayDialog dialog, View view) {
        switch (view.getId()) {
            // Submit opens phone login without dismissing the dialog. Cancel only dismisses it.
            case R.id.loginToastSubmitButton:
                startActivity(new Intent(getContext(), phoneLoginActivity.class));
                break;
            case R.id.loginToastCancelButton:
                tipsDialog.dismiss();
                break;
        }
    }


    /*百度地图*/
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null result is ignored, so the stored coordinates and the lists stay as they were.
            if (location == null) {
                return;
            }

            // Coordinates are stored before the type check, so results of any type update what the
            // sort tabs send.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            Log.d("cy", "定位type" + location.getLocType());
            Log.d("cy", "位置获取成功：" + mCurrentLat + "," + mCurrentLon);
            try {
                ACache cache = ACache.get(getContext());
                // With no cached area, the coordinates are resolved to one; otherwise that area's
                // home data reloads. Only a type-161 result sends real coordinates and stops the
                // client. Other types send "-1","-1" and leave the client scanning every 5000 ms.
                if (cache.getAsString("scenicId") == null || TextUtils.isEmpty(cache.getAsString("scenicId"))) {
                    if (location.getLocType() == 161) {
                        getScenicSpotId(location.getLatitude() + "", location.getLongitude() + "");
                        mLocClient.stop();
                    } else {
                        getScenicSpotId("-1", "-1");
                    }
                } else {
                    if (location.getLocType() == 161) {
                        updateNo(location.getLatitude() + "", location.getLongitude() + "", cache.getAsString("scenicId"), "1");
                        mLocClient.stop();
                    } else {
                        updateNo("-1", "-1", cache.getAsString("scenicId"), "1");
                    }
                }
            } catch (Exception e) {

            }

        }

        /**
         * Not an override. Nothing in this class calls it.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 根据坐标获取景区ID
     */
    private void getScenicSpotId(String lat, String lng) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        // The device identifier appears in the signed text and again as a query parameter, so both
        // must come from the same call result.
        String sign = RSAUtils.sign("app-id=" + 1 + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "imei=" + CommonUtils.getMIEI() + "&lat=" + lat + "&lng=" + lng, Constant.bit_apkey.trim());
        RequestParams params = new RequestParams("https://api.guide-app.example/CommonApp/touristLogin");
        params.addHeader("app-public-secret", Constant.public_key.trim() + "");
        params.addHeader("app-id", 1 + "");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", timestamp + "");
        params.addHeader("nonce", nonce);
        params.addQueryStringParameter("imei", CommonUtils.getMIEI());
        params.addQueryStringParameter("lat", lat);
        params.addQueryStringParameter("lng", lng);
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("cy", "景区ID：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(new String(s));

                    // The home request is sent before the ID is cached. Both use the same "data"
                    // value, so the order does not change the request.
                    updateNo(lat, lng, jsonObject.getString("data"), "1");
                    ACache.get(getContext()).put("scenicId", jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * @param lat      当前纬度
     * @param lng      当前经度
     * @param scenicId 当前景区ID
     * @param sort     1距离最近 2人气最高
     */
    private void updateNo(String lat, String lng, final String scenicId, final String sort) {
        ACache cache = ACache.get(getContext());
        String timestamp = String.valueOf(System.currentTimeMillis());

        String nonce = CommonUtils.getRandomString(15);
        String userId = "";
        if (CommonUtils.isUserLogin(getContext()) == 1) {
            userId = cache.getAsString("id");
        } else {
            userId = "-1";
        }
        String sign = RSAUtils.sign("app-id=" + 1 + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "lat=" + lat + "&lng=" + lng + "&scenicId=" + scenicId + "&sort=" + sort + "&userId=" + userId + "&voicePackageId=-1", Constant.bit_apkey.trim());
        RequestParams params = new RequestParams("https://api.guide-app.example/ScenicSpots/home");
        params.addHeader("app-public-secret", Constant.public_key.trim() + "");
        params.addHeader("app-id", 1 + "");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", timestamp + "");
        params.addHeader("nonce", nonce);
        params.addQueryStringParameter("lat", lat);
        params.addQueryStringParameter("lng", lng);
        params.addQueryStringParameter("scenicId", scenicId);
        params.addQueryStringParameter("sort", sort);
        if (CommonUtils.isUserLogin(getContext()) == 1) {
            params.addQueryStringParameter("userId", userId);
        } else {
            params.addQueryStringParameter("userId", "-1");
        }
        Log.d("cy", "首页列表：" + scenicId);
        params.addQueryStringParameter("voicePackageId", "-1");
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("cy", "首页列表：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(new String(s));
                    // org.json's getString turns a numeric code into text, so this check works
                    // whether the server sends 200 as a number or as a string.
                    if (jsonObject.getString("code").equals("200")) {

                        Gson gson = new Gson();

                        JSONObject dataJSONObject = jsonObject.getJSONObject("data");

                        // Both list fields are replaced by the parsed lists. The adapters receive
                        // those same instances, so the click listeners, which index the fields,
                        // stay in step with what is shown.
                        auditionList = gson.fromJson(dataJSONObject.getString("audition"), new TypeToken<List<ScenicSpotAuditionBean>>() {
                        }.getType());
                        list = gson.fromJson(dataJSONObject.getString("official"), new TypeToken<List<ScenicSpotBean>>() {
                        }.getType());
                        // When the server says no location was used, every item's distance text in
                        // both lists becomes "定位中".
                        if (!dataJSONObject.getBoolean("isDingWei")) {
                            for (ScenicSpotAuditionBean bean : auditionList) {
                                bean.setJuli("定位中");
                            }
                            for (ScenicSpotBean bean : list) {
                                bean.setJuli("定位中");
                            }
                        }

                        auditionAdapter.setNewData(auditionList);
                        adapter.setNewData(list);
                        // Both adapters are attached again after their data is swapped.
                        auditionRecyclerView.setAdapter(auditionAdapter);
                        myRecyclerView.setAdapter(adapter);
                        RoundedCorners roundedCorners = new RoundedCorners(40);
                        RequestOptions myOptions = new RequestOptions()
                                .transforms(new CenterCrop(), roundedCorners);
                        Glide.with(getContext()).load(dataJSONObject.getString("scenicPicture")).apply(myOptions).into(bannerImage);
                        bannerNameText.setText(dataJSONObject.getString("scenicName"));
                        scenicVoiceAddr = dataJSONObject.getString("scenicVoiceAddr");
                        scenicLng = dataJSONObject.getString("scenicLng");
                        scenicLat = dataJSONObject.getString("scenicLat");
                        // Stored so onResume can recompute the auto-guide icon without another
                        // request.
                        automatic = dataJSONObject.getInt("automatic");
                        if (automatic == 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                autoGuideImage.setImageDrawable(getActivity().getDrawable(R.drawable.home_ad_img));
                            automaticStartType = 1;
                        } else if (automatic == 2) {

                            // This branch needs the service to be bound. Its client state picks 2,
                            // guide running, or 3, guide off.
                            if (locationService.mClientIsStarted()) {
                                Log.d("cy", "自动导览开启中");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    autoGuideImage.setImageDrawable(getActivity().getDrawable(R.drawable.home_ad_guide));
                                automaticStartType = 2;
                            } else {
                                Log.d("cy", "自动导览关闭中");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    autoGuideImage.setImageDrawable(getActivity().getDrawable(R.drawable.home_ad_openguide));
                                automaticStartType = 3;
                            }


                        }

                        // Only the first response after a new area or sign-out does this. Any
                        // playing track is stopped and the intro starts under the name with "简介"
                        // appended. isjianjie is then set, so a later play press restarts the
                        // intro rather than resuming.
                        if (isPlayFirst) {
                            if (locationService.getIsPlaying()) {
                                locationService.playerStop();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    playButton.setImageDrawable(getActivity().getDrawable(R.drawable.home_player_btn_pause));
                                playButtonAnimator.pause();
                            }
                            scenicVoiceName = dataJSONObject.getString("scenicVoiceName") + "简介";
                            locationService.playerStartToMain(scenicVoiceAddr, scenicVoiceName);
                            isPlayFirst = false;
                            isjianjie=true;
                        }

                    }
                } catch (JSONException e) {
                    // A JSON error leaves the lists, banner and player as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //判断是否扫码传递的值
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                String id = intent.getStringExtra("id");
                ACache cache = ACache.get(getContext());
                cache.put("scenicId", id);
                isPlayFirst = true;
                cache.put("mapScenicSpotBeanList", new ArrayList<MapScenicSpotBean>());
                if (locationService != null && locationService.getIsPlaying()) {
                    locationService.playerStop();
                }
                if (locationService != null && locationService.mClientIsStarted()) {
                    locationService.stopLocations();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            if (!TextUtils.isEmpty(intent.getStringExtra("scenicId"))) {
                String id = intent.getStringExtra("scenicId");
                ACache cache = ACache.get(getContext());
                cache.put("scenicId", id);
                isPlayFirst = true;
                cache.put("mapScenicSpotBeanList", new ArrayList<MapScenicSpotBean>());
                if (locationService != null && locationService.getIsPlaying()) {
                    locationService.playerStop();
                }
                if (locationService != null && locationService.mClientIsStarted()) {
                    locationService.stopLocations();
                }
            }
        }
    }

    //---------------------------------------------- 手机广播 ----------------------------------------------

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("audio_play");
        // 在代码中注册广播
        ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("sign_out");
        // 在代码中注册广播
        ContextCompat.registerReceiver(getActivity(), signUutReceiver, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);


    }

    //定义一个广播接收器，接收传递过来的广播信息
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // 重写onReceive方法 广播到来时，就在这个方法下执行。
        @Override
        public void onReceive(Context context, Intent intent) {
            // 动作判断
            if (intent.getAction().equals("audio_play")) {

                // The spot bean is only read for logging. Neither branch changes the service; only
                // the button and animator are updated.
                MapScenicSpotBean mapScenicSpotBean = (MapScenicSpotBean) intent.getSerializableExtra("scenicSpotBean");
                Log.d("cy", "广播接收成功，当前需要刷新的景点:" + mapScenicSpotBean.getAttractionsName());


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    playButton.setImageDrawable(getActivity().getDrawable(R.drawable.home_player_btn_play));
                if (playButtonAnimator.isPaused()) {
                    playButtonAnimator.resume();
                } else {
                    playButtonAnimator.start();
                }

            }
        }
    };

    /**
     * On sign-out, the next home-data response replays the intro, because the user ID it sends
     * falls back to "-1".
     */
    private BroadcastReceiver signUutReceiver = new BroadcastReceiver() {
        // 重写onReceive方法 广播到来时，就在这个方法下执行。
        @Override
        public void onReceive(Context context, Intent intent) {
            // 动作判断
            if (intent.getAction().equals("sign_out")) {

                MapScenicSpotBean mapScenicSpotBean = (MapScenicSpotBean) intent.getSerializableExtra("scenicSpotBean");
                Log.d("cy", "广播接收成功，用户退出登录");
                isPlayFirst=true;

            }
        }
    };

    //---------------------------------------------- 手机广播 ----------------------------------------------
    @Override
    public void onDestroy() {
        // stopService runs while the connection is still bound, so the service object stays usable
        // for the playback stop below. Android only destroys it after the final unbindService.
        super.onDestroy();

        Intent serviceIntent = new Intent(getActivity(), LocationService.class);
        getActivity().stopService(serviceIntent);

        getActivity().unregisterReceiver(mReceiver);
        getActivity().unregisterReceiver(signUutReceiver);

        if (this.locationService != null && this.locationService.getIsPlaying()) {
            this.locationService.playerStop();
        }
        // Cancelling the timer stops the 50 ms ticks that would otherwise keep posting view
        // updates.
        if (timer != null) {
            timer.cancel();
        }
        // The listener is removed before the client stops, so no late fix calls back into the
        // destroyed fragment.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        getActivity().unbindService(mConnection);
    }
}
