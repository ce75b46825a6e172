/*
 * Shows a scenic area's spots as markers on a map, plays their narration through a bound
 * LocationService, and adds QR scanning, unlocking and a voice-package picker. initView sets up
 * the map and location client, and initData then adds the animator, the playing marker, the
 * listeners and the service binding. The service connection starts a 50 ms UI poll and plays the
 * spot passed in the launch intent. Each signed scenicMap load replaces the spot markers,
 * refreshes markers and hands the spot list to the service. A cached list under
 * "mapScenicSpotBeanList" records played spots and picks each marker's icon, and playingMarker
 * follows whichever spot is playing.
 */
package com.lanvavan.xdy.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.Toast.ToastUtils;
import com.lanvavan.xdy.bean.MapScenicSpotBean;
import com.lanvavan.xdy.bean.PackListBean;
import com.lanvavan.xdy.bean.ScenicBean;
import com.lanvavan.xdy.bean.ScenicSpotAuditionBean;
import com.lanvavan.xdy.bean.ScenicSpotBean;
import com.lanvavan.xdy.bean.playListBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.login.phoneLoginActivity;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.ErrorDialog;
import com.lanvavan.xdy.utils.JumpUtil;
import com.lanvavan.xdy.utils.PayDialog;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.lanvavan.xdy.utils.SuccessDialog;
import com.lanvavan.xdy.view.AudioWaveView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for tipsDialog's two buttons through OnCenterItemClick, and is
 * handed to JumpUtil.init in initView. Most state is kept in fields shared by the map callbacks,
 * the service poll and the two list adapters, all of which run on the main thread except the Timer
 * tasks.
 */
public class MapActivity extends BaseActivity implements PayDialog.OnCenterItemClickListener, JumpUtil.JumpInterface {
    /**
     * Assigned in initView and never cleared by this class, so it refers to the most recently
     * created instance.
     */
    public static MapActivity instance;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.auditionImage)
    ImageView auditionImage;
    @BindView(R.id.mapSelectLayout)
    ConstraintLayout mapSelectLayout;
    @BindView(R.id.scanningButton)
    ImageView scanningButton;
    @BindView(R.id.allUnlockngLayout)
    ConstraintLayout allUnlockngLayout;
    @BindView(R.id.topScenicNameText)
    TextView topScenicNameText;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.enlargeButton)
    RelativeLayout enlargeButton;
    @BindView(R.id.narrowButton)
    RelativeLayout narrowButton;
    @BindView(R.id.locationLayout)
    ConstraintLayout locationLayout;
    @BindView(R.id.locationImage)
    ImageView locationImage;
    @BindView(R.id.playRadioLayout)
    ConstraintLayout playRadioLayout;
    @BindView(R.id.iv_voice_announcement)
    ImageView iv_voice_announcement;
    /**
     * Copy of the launch intent's "Audition" extra, left null when the extra is absent. The value
     * "0" lets the voice-announcement button open the package dialog without any unlock check.
     */
    private String Audition;
    /**
     * Login prompt built in initView. It is shown wherever an action needs a logged-in user, and
     * its buttons are routed to OnCenterItemClick.
     */
    public PayDialog tipsDialog;
    @BindView(R.id.scenicSpotImage)
    ImageView scenicSpotImage;
    @BindView(R.id.playButton)
    ImageView playButton;
    @BindView(R.id.scenicSpotProgressText)
    TextView scenicSpotProgressText;
    @BindView(R.id.scenicSpotNameText)
    TextView scenicSpotNameText;
    @BindView(R.id.autoGuideButton)
    Switch autoGuideButton;
    @BindView(R.id.autoGuideLayout)
    ConstraintLayout autoGuideLayout;
    @BindView(R.id.mapTipsButton)
    RelativeLayout mapTipsButton;
    @BindView(R.id.mapTipsText)
    TextView mapTipsText;
    private TextView tv_top_title;
    /**
     * Bottom dialog of voice packages. A new one is built on each voice-announcement click, and
     * its child views are stored in the fields below so getPlayList's response and both adapters
     * can fill them.
     */
    Dialog bgSetDialog;
    boolean isPlay = false;
    private ImageView ivCenterScenic;
    private LinearLayout ll_more;
    private RecyclerView mRecycleView;
    private RecyclerView bottomRecycleView;
    private LinearLayout llTop;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mLinearLayoutManager2;
    private MyRecycleViewAdapter mAdapter;
    private MyRecycle2ViewAdapter mAdapter2;
    /**
     * Launch extra copied in initView and forwarded to every DetailActivity intent. The loads read
     * the extra directly, and there the value 3 switches auto-guide on at the first suitable load.
     */
    private int automaticStartType;
    /**
     * Name of the bottom-list entry last tapped, or, after getMapMarker2, the service's current
     * track name. getSortVoice matches it against spot names.
     */
    private String title;
    private ScenicBean scenicBean;
    /**
     * Last parsed playlist response. Both adapters read package and entry data from it by
     * position, so it must be set before either list binds. That holds once getPlayList has
     * answered.
     */
    private playListBean playListBean1;
    private PackListBean packListBean;
    /**
     * isclic works together with isOb, isLoading, isPicker and isKmb below to steer how the two
     * list adapters mark the playing entry and rebuild the bottom list. Click handlers and results
     * set them, and they take effect at the next bind after notifyDataSetChanged.
     */
    private boolean isclic = false;
    /**
     * Markers that lay inside latlngBounds after the last load. They are used to find the playing
     * spot's marker and are removed by removeSpotMarkers at the next load. Each load replaces the
     * list object with the one the map returns.
     */
    List<Marker> markers = new ArrayList<>();
    /**
     * Selection rows for the top package list, one per feature, with the cached package checked.
     * The list is handed to VoiceAnnounceActivity under "sa" and replaced by its "sa1" result.
     */
    private List<playListBean.DataBean.ScenicFeatureBean> list = new ArrayList<>();
    /**
     * Area centre from the launch extras "lat" and "lng", kept as text. It is parsed for the
     * initial camera and the first playing marker, and passed on to DetailActivity.
     */
    String scenicLat, scenicLng;
    /**
     * The current track's address, name and port id. The poll started in onServiceConnected copies
     * them from the service every 50 ms. All three stay null until the first tick.
     */
    String scenicVoiceAddr;
    String scenicVoiceName;
    String playerGetPortId;
    Context context = this;
    /**
     * Endless rotation of the spot thumbnail, created in initData. pause and resume keep the
     * current angle, so every caller resumes a paused animator and calls start only when it is not
     * paused.
     */
    ObjectAnimator playButtonAnimator;
    /**
     * Created in initData. Message 0, sent by the bottom list, rebuilds the playing marker at the
     * tapped entry and shows its info window.
     */
    Handler mHandler;
    ServiceConnection connection;
    /**
     * Animated marker titled "playing" that sits on top of the current spot. Its extraInfo mirrors
     * the spot marker it covers. It stays null if initData could not parse the area coordinates.
     */
    Marker playingMarker;
    /**
     * Null until onServiceConnected delivers the bound service. getMapMarker checks for null
     * before using it. Most other callers use it directly.
     */
    LocationService locationService;
    /**
     * Poll timer, created at most once in onServiceConnected and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Apply state of the spot passed as "scenicBean", set in onServiceConnected. It stays null
     * when the launch intent carries no such spot.
     */
    private String startSpotApplyState;

    /**
     * True until the first successful spot load. That load fits the camera to all spots and fixes
     * latlngBounds, which every later load reuses to collect markers.
     */
    boolean isFirstLoc = true;
    /**
     * Location callback registered with mLocClient in initView. The latest fix it stores is where
     * the locate button moves the camera.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    private float mCurrentAccracy;
    /**
     * These stay 0.0 until the first fix arrives, so the locate button targets latitude 0,
     * longitude 0 before then.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private int mCurrentDirection = 0;
    LocationClient mLocClient;
    BaiduMap mBaiduMap;
    /**
     * Whole-area unlock flag from the last scenicMap response. It gates the auto-guide switch and,
     * when no starting spot was given, the voice-announcement button.
     */
    boolean isApply;
    /**
     * Box around every spot of the first load, and null until that load has run.
     */
    LatLngBounds latlngBounds;
    /**
     * Marker options built during a load and added to the map in one addOverlays call. Each load
     * empties it first.
     */
    List<OverlayOptions> bitMapOptions = new ArrayList<>();
    List<OverlayOptions> textOptions = new ArrayList<>();
    /**
     * Spots of the last load. Each response replaces this object with a new list from Gson.
     * Scanned port ids are looked up here.
     */
    List<MapScenicSpotBean> mapScenicSpotBeanList = new ArrayList<>();
    private boolean isOb = true;
    private boolean isLoading = false;
    /**
     * Four frames, a to d, given to the playing marker through MarkerOptions.icons so it shows an
     * animated icon.
     */
    ArrayList<BitmapDescriptor> playingIcon = new ArrayList<>();

    /**
     * Options for the playing marker. They are rebuilt whenever the marker is re-created, in
     * initData and in the handler.
     */
    OverlayOptions playingOverlay = new MarkerOptions();
    /**
     * Lets the auto-start for automaticStartType 3 happen at most once per activity instance,
     * across all three loads that check it.
     */
    boolean autoGuideFirst = true;
    private boolean isPicker = true;
    private boolean isKmb = false;
    private List mList = new ArrayList<>();
    /**
     * Entries of the selected package shown in the bottom list. initRecycleView hands this same
     * object to MyRecycle2ViewAdapter, so clearing and refilling it changes that adapter's data in
     * place.
     */
    List<playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean> voicePackages = new ArrayList<>();

    /**
     * One item per feature, holding package id, name and picture, for the top list. Its size is
     * the top adapter's item count, and it is parallel to list.
     */
    List<playListBean.DataBean.ScenicFeatureBean> mScenic = new ArrayList<>();
    /**
     * Handles the "audio_play" broadcast. It reloads markers for package "-1" and centres the map
     * on the spot in the "scenicSpotBean" extra. It is registered by registerReceiver() in
     * initData and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // The filter admits only "audio_play", so the action check passes for every intent
        // delivered here. The extra must be a MapScenicSpotBean.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("audio_play")) {
                MapScenicSpotBean scenicSpotBean = (MapScenicSpotBean) intent.getSerializableExtra("scenicSpotBean");
                Log.d("cy", "广播接收成功，当前需要刷新的景点:" + scenicSpotBean.getAttractionsName());
                // The reload answers asynchronously, so playScenic below updates the window and
                // playing marker before the new markers arrive.
                getMapMarker("-1");
                playScenic(scenicSpotBean);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Single click handler for the bound buttons, dispatched on the view id.
     */
    @OnClick({R.id.backButton, R.id.playButton, R.id.iv_voice_announcement, R.id.scanningButton, R.id.mapTipsButton, R.id.enlargeButton, R.id.narrowButton, R.id.locationLayout, R.id.playRadioLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finishActivity();
                break;
            case R.id.playButton:
                // Toggles playback. Pausing hides the playing marker and pauses the rotation.
                // Resuming calls playerStart with empty strings instead of a spot's values, then
                // shows the marker again.
                if (locationService.getIsPlaying()) {
                    locationService.playerPause();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_pause));
                    }
                    // With isOb and isclic cleared, the bottom list shows no entry as playing at
                    // its next bind.
                    isOb = false;
                    isclic = false;
                    playButtonAnimator.pause();
                    playingMarker.setVisible(false);
                } else {
                    locationService.playerStart("", "", "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                    }
                    // A paused animator resumes from its current angle. Calling start instead
                    // would jump back to 0 degrees.
                    if (playButtonAnimator.isPaused()) {
                        playButtonAnimator.resume();
                    } else {
                        playButtonAnimator.start();
                    }
                    isOb = true;
                    isclic = true;
                    playingMarker.setVisible(true);
                }
                break;
            case R.id.scanningButton:
                // Request code 0 sends the scan result to the QR branch of onActivityResult.
                ScanUtil.startScan(this, 0, null);
                break;
            case R.id.mapTipsButton:
                // Logged-in users open UnlockingActivity for the whole area with type 1 and
                // selectType "1"; everyone else gets the login prompt. onActivityResult has no
                // branch for request code 1.
                if (CommonUtils.isUserLogin(this) == 1) {
                    Intent unlockngIntent = new Intent(this, UnlockingActivity.class);
                    unlockngIntent.putExtra("type", 1);
                    unlockngIntent.putExtra("selectType", "1");
                    startActivityForResult(unlockngIntent, 1);
                } else {
                    tipsDialog.show();
                }
                break;
            case R.id.enlargeButton:
                // Zooms in one level around the current centre with animation. The narrow button
                // does the reverse.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.iv_voice_announcement:
                // With a starting spot this follows its apply state; without one (the auto-guide
                // icon's map) it follows the whole area's unlock state from scenicMap.
                boolean isApply = startSpotApplyState == null ? this.isApply : startSpotApplyState.equals("1");
                // Audition "0" opens the package dialog with no unlock check. Otherwise the local
                // isApply decides between the same dialog and the locked-spot message.
                if ("0".equals(Audition)) {
                    bgSetDialog = new Dialog(this, R.style.BottomDialogStyle2);
                    bgSetDialog.setCanceledOnTouchOutside(true); // 外部点击取消

                /*设置弹窗位置*/
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_order, null);
                    // Cancel on outside touch is set to true and then to false before show, so
                    // touches outside the dialog do not close it.
                    bgSetDialog.setCanceledOnTouchOutside(false); // 外部不可以点击取消
                    bgSetDialog.setContentView(v);
                    Window dialogWindow = bgSetDialog.getWindow();
                    dialogWindow.setGravity(Gravity.RIGHT);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
                    // The width is 95% of the screen, so a 1080 px screen gives 1026 px. Right
                    // gravity with x = 2 places the dialog 2 px from the right edge.
                    lp.width = (int) (DensityUtil.getScreenWidth() * 0.95); // 宽度
                    lp.x = 2; // 新位置X坐标
                    dialogWindow.setAttributes(lp);

                    bgSetDialog.show();
                    // The views are looked up after show and kept in fields. initTopRecycle,
                    // initRecycleView and the bottom adapter write into them when getPlayList's
                    // response arrives.
                    mRecycleView = v.findViewById(R.id.rl_recycleview);
                    bottomRecycleView = v.findViewById(R.id.bottom_scenic);
                    ll_more = v.findViewById(R.id.ll_more);
                    ivCenterScenic = v.findViewById(R.id.iv_center_scenic);
                    llTop = v.findViewById(R.id.ll_kong);
                    tv_top_title = v.findViewById(R.id.tv_top_title);
                    ACache mCache = ACache.get(this);
                    String scenicId = "";
                    String userId = "";
                    if (CommonUtils.isUserLogin(this) == 1) {
                        scenicId = mCache.getAsString("scenicId");
                        userId = mCache.getAsString("id");
                    }
                    ivCenterScenic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Fills both dialog lists once the playlist response comes back. Until then
                    // the dialog shows empty lists.
                    getPlayList("");
                } else {
                    if (isApply) {
                        bgSetDialog = new Dialog(this, R.style.BottomDialogStyle2);
                        bgSetDialog.setCanceledOnTouchOutside(true); // 外部点击取消

                    /*设置弹窗位置*/
                        View v = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_order, null);
                        bgSetDialog.setCanceledOnTouchOutside(false); // 外部不可以点击取消
                        bgSetDialog.setContentView(v);
                        Window dialogWindow = bgSetDialog.getWindow();
                        dialogWindow.setGravity(Gravity.RIGHT);
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
                        lp.width = (int) (DensityUtil.getScreenWidth() * 0.95); // 宽度
                        lp.x = 2; // 新位置X坐标
                        dialogWindow.setAttributes(lp);

                        bgSetDialog.show();
                        mRecycleView = v.findViewById(R.id.rl_recycleview);
                        bottomRecycleView = v.findViewById(R.id.bottom_scenic);
                        ll_more = v.findViewById(R.id.ll_more);
                        ivCenterScenic = v.findViewById(R.id.iv_center_scenic);
                        llTop = v.findViewById(R.id.ll_kong);
                        tv_top_title = v.findViewById(R.id.tv_top_title);
                        ACache mCache = ACache.get(this);
                        String scenicId = "";
                        String userId = "";
                        if (CommonUtils.isUserLogin(this) == 1) {
                            scenicId = mCache.getAsString("scenicId");
                            userId = mCache.getAsString("id");
                        }
                        ivCenterScenic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        getPlayList("");
                    } else {
                        // A locked area or spot only shows the error dialog. No screen opens and
                        // no request is sent.
                        new ErrorDialog(context).builder().setMsg("当前景点未解锁\n请购买后尝试").show();
                    }
                }
                break;
            case R.id.narrowButton:
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            case R.id.locationLayout:
                // Moves the camera to the last fix stored by myListener and keeps the current zoom
                // level.
                LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                break;
            case R.id.playRadioLayout:
                // "-1" opens the area introduction with request code 5. Any other id opens
                // DetailActivity for that port with the current track and area data.
                // playerGetPortId is filled by the poll, so it is null before the first tick.
                if (playerGetPortId.equals("-1")) {
                    Intent introductionIntent = new Intent();
                    introductionIntent.setClass(this, IntroductionActivity.class);
                    startActivityForResult(introductionIntent, 5);
                    mBaiduMap.hideInfoWindow();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, DetailActivity.class);
                    intent.putExtra("portId", playerGetPortId);
                    intent.putExtra("scenicVoiceAddr", scenicVoiceAddr);
                    intent.putExtra("scenicVoiceName", scenicVoiceName);
                    intent.putExtra("payType", 2);
                    intent.putExtra("automaticStartType", automaticStartType);
                    // Concatenating with "" turns a missing extra into the text "null" instead of
                    // a null value.
                    intent.putExtra("bannerNameText", "" + getIntent().getStringExtra("bannerNameText"));
                    intent.putExtra("scenicLat", scenicLat);
                    intent.putExtra("scenicLng", scenicLng);
                    intent.putExtra("Audition", getIntent().getStringExtra("Audition"));
                    // The forwarded bean is cast to match "Audition": an audition bean for "0" and
                    // a normal bean for "1". Any other value forwards no bean.
                    if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
                        intent.putExtra("scenicBean", (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean"));
                    } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
                        intent.putExtra("scenicBean", (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean"));
                    }
                    startActivity(intent);
                    mBaiduMap.hideInfoWindow();
                }
                break;
        }
    }

    /**
     * Opens VoiceAnnounceActivity with the package rows under "sa" and request code 777, then
     * pauses playback if the service is playing. The chosen rows come back through
     * onActivityResult.
     */
    public void goVoicePage2(View view) {
        Intent intent = new Intent(this, VoiceAnnounceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sa", (Serializable) list);
        intent.putExtras(bundle);
        startActivityForResult(intent, 777);
        if (locationService.getIsPlaying()) {
            locationService.playerPause();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_pause));
            }
            isOb = false;
            playButtonAnimator.pause();
            playingMarker.setVisible(false);
        }
    }

    /**
     * Same as goVoicePage2, but while playing it also clears the list flags and rebinds the top
     * list. That needs mAdapter, which exists only after getPlayList's response has been shown
     * once.
     */
    public void goVoicePage(View view) {
        Intent intent = new Intent(this, VoiceAnnounceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sa", (Serializable) list);
        intent.putExtras(bundle);
        startActivityForResult(intent, 777);
        if (locationService.getIsPlaying()) {
            locationService.playerPause();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_pause));
            }
            isOb = false;
            playButtonAnimator.pause();
            playingMarker.setVisible(false);
            isLoading = false;
            isclic = false;
            isPicker = false;
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Handles the QR scan (request 0) and the package selection (request 777). Other request
     * codes, including the unlock and introduction screens, pass through without effect here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            if (obj != null) {
                String qrCodeStr = obj.getOriginalValue();
                // Strips the key names and ampersands, then splits on "=". For
                // "portId=12&scenicId=5" the text becomes "=12=5", which splits into ["", "12",
                // "5"], so index 1 is the port id and index 2 the area id.
                qrCodeStr = qrCodeStr.replace("portId", "");
                qrCodeStr = qrCodeStr.replace("&", "");
                qrCodeStr = qrCodeStr.replace("scenicId", "");
                String[] sourceStrArray = qrCodeStr.split("=");
                ACache mCache = ACache.get(context);
                String scenicId = mCache.getAsString("scenicId");
                // 二维码需包含 portId 和 scenicId 两个值
                if (sourceStrArray.length >= 3) {
                    // A link keeps its scheme in the first piece, so any code whose first piece
                    // contains "http" is refused even when it splits into three pieces.
                    if (sourceStrArray[0].indexOf("http") != -1) {
                        showToast("无效二维码。");
                        return;
                    }
                    // The area id must equal the cached "scenicId". Then the port id is looked up
                    // among the spots of the last load, compared as text.
                    if (scenicId.equals(sourceStrArray[2])) {
                        for (MapScenicSpotBean bean : mapScenicSpotBeanList) {
                            if (("" + bean.getPortId()).equals(sourceStrArray[1])) {
                                Intent intent = new Intent(context, DetailActivity.class);
                                intent.putExtra("portId", "" + bean.getPortId());
                                intent.putExtra("scenicVoiceAddr", bean.getVoiceAddr());
                                intent.putExtra("scenicVoiceName", bean.getAttractionsName());
                                intent.putExtra("scenicLat", scenicLat);
                                intent.putExtra("scenicLng", scenicLng);
                                intent.putExtra("Audition", getIntent().getStringExtra("Audition"));
                                if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
                                    intent.putExtra("scenicBean", (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean"));
                                } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
                                    intent.putExtra("scenicBean", (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean"));
                                }
                                intent.putExtra("automaticStartType", automaticStartType);
                                intent.putExtra("bannerNameText", "" + getIntent().getStringExtra("bannerNameText"));
                                // Apply states "0" and "1" both start playback at once and record
                                // the spot as played. They differ only in the payType, 1 or 2,
                                // sent to DetailActivity. Any other state asks to unlock that port
                                // with type 2, or shows the login prompt.
                                if (bean.getApplyState().equals("0")) {
                                    locationService.playerStart(bean.getVoiceAddr(), bean.getAttractionsName(), "" + bean.getPortId());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                                    }
                                    if (playButtonAnimator.isPaused()) {
                                        playButtonAnimator.resume();
                                    } else {
                                        playButtonAnimator.start();
                                    }
                                    // Appends to the cached played list, so the next load draws
                                    // this spot with its atplay icon. Nothing checks for an
                                    // existing entry, so a spot can be appended again.
                                    ArrayList<MapScenicSpotBean> mapScenicSpotBeanList = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
                                    mapScenicSpotBeanList.add(bean);
                                    mCache.put("mapScenicSpotBeanList", mapScenicSpotBeanList);
                                    intent.putExtra("payType", 1);
                                    startActivity(intent);
                                    return;
                                } else if (bean.getApplyState().equals("1")) {
                                    locationService.playerStart(bean.getVoiceAddr(), bean.getAttractionsName(), "" + bean.getPortId());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                                    }
                                    if (playButtonAnimator.isPaused()) {
                                        playButtonAnimator.resume();
                                    } else {
                                        playButtonAnimator.start();
                                    }
                                    ArrayList<MapScenicSpotBean> mapScenicSpotBeanList = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
                                    mapScenicSpotBeanList.add(bean);
                                    mCache.put("mapScenicSpotBeanList", mapScenicSpotBeanList);
                                    intent.putExtra("payType", 2);
                                    startActivity(intent);
                                    return;
                                } else {
                                    if (CommonUtils.isUserLogin(this) == 1) {
                                        Intent intent2 = new Intent(this, UnlockingActivity.class);
                                        intent2.putExtra("portId", "" + bean.getPortId());
                                        intent2.putExtra("type", 2);
                                        intent2.putExtra("selectType", "1");
                                        startActivityForResult(intent2, 1);
                                        return;
                                    } else {
                                        tipsDialog.show();
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached only when no spot of the last load has the scanned port id. The
                        // matching branches all return before this point.
                        showToast("该景点暂未录入，请浏览其他景点。");
                    } else {
                        showToast("该景点不属于此景区。");
                    }
                } else {
                    showToast("无效二维码。");
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 777) {
            // Takes the rows chosen in VoiceAnnounceActivity, clears the list flags and rebinds
            // the top list. mAdapter must already exist, which means getPlayList has answered at
            // least once.
            String packageId = data.getExtras().getString("packageId");
            String label = data.getExtras().getString("label");
            list = (List<playListBean.DataBean.ScenicFeatureBean>) data.getExtras().getSerializable("sa1");
            isLoading = false;
            isclic = false;
            isPicker = false;
            isOb = false;
            mAdapter.notifyDataSetChanged();
            ACache mCache = ACache.get(context);
            if (packageId.equals(mCache.getAsString("lastPortId"))) {
                return;
            }
        }
    }

    /**
     * The submit button opens phone login and leaves the prompt open. The cancel button dismisses
     * it.
     */
    @Override
    public void OnCenterItemClick(PayDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.loginToastSubmitButton:
                startActivity(new Intent(context, phoneLoginActivity.class));
                break;
            case R.id.loginToastCancelButton:
                tipsDialog.dismiss();
                break;
        }
    }

    /**
     * Stops location, destroys the map view, cancels the poll, unregisters the receiver and
     * unbinds the service. bmapView is set to null so that myListener drops any fix arriving after
     * the map is gone.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        bmapView = null;
        timer.cancel();
        unregisterReceiver(mReceiver);
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /** Removes the previous load's markers from the map before a load adds its set; the playing marker stays. */
    private void removeSpotMarkers() {
        for (Marker marker : markers) {
            if (marker != playingMarker) {
                marker.remove();
            }
        }
    }

    /**
     * Loads the area's spots for a voice package and redraws the markers. Most callers pass "-1".
     * The request is signed with RSA over app id, public key, nonce, timestamp and the query
     * values, and the signature, nonce and timestamp travel in headers. scenicId and userId come
     * from the cache.
     */
    private void getMapMarker(String voicePackageId) {
        ACache mCache = ACache.get(this);
        String scenicId;
        String userId;
        // A millisecond timestamp and a 15-character random nonce. Each goes both into the signed
        // string and into a header, so both places must use the same values.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        String url = "https://app.dl.iotonline.info/ScenicSpots/scenicMap";
        RequestParams params = new RequestParams(url);
        scenicId = mCache.getAsString("scenicId");
        userId = mCache.getAsString("id");

        // Any change to the order, separators or values in this string changes the signature that
        // goes into the "sign" header.
        String prestr = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "scenicId=" + scenicId + "&userId=" + userId + "&voicePackageId=" + voicePackageId;
        String sign = RSAUtils.sign(prestr, Constant.bit_apkey.trim());

        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);


        params.addQueryStringParameter("scenicId", scenicId);
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("voicePackageId", voicePackageId);

        // Connect and read timeouts of 5 s each. onError is empty, so after a failed load the
        // previous load's markers stay on the map.
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "地图界面点位：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    String code = jsonObject.getString("code");
                    // Only code "200" is handled. Any other code leaves markers, flags and the
                    // service's list as they were.
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        mapScenicSpotBeanList.clear();
                        // bitMapOptions must be emptied here, or the previous load's options would
                        // be added to the map again.
                        bitMapOptions.clear();
                        mapScenicSpotBeanList = gson.fromJson(jsonObject1.getString("portList"), new TypeToken<List<MapScenicSpotBean>>() {
                        }.getType());
                        List<LatLng> locations = new ArrayList<>();
                        for (MapScenicSpotBean bean : mapScenicSpotBeanList) {
                            BitmapDescriptor bitmap = null;
                            // 定义要显示的经纬度点
                            LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                            locations.add(point);
                            System.out.println("ceshqqqqqqqi" + bean.getApplyState());
                            // 创建标记物的选项
                            if (bean.getApplyState().equals("0") || bean.getApplyState().equals("1")) {
                                // States "0" and "1" get a numbered icon chosen by sortInfo:
                                // "atplay_N" when the cached played list has the port id,
                                // "bfplay_N" otherwise. For example, sortInfo 3 on a played spot
                                // gives drawable atplay_3. State "2" gets the lock icon, and any
                                // other state leaves the icon null.
                                boolean found = false;
                                ArrayList<MapScenicSpotBean> mapScenicSpotBeanList = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
                                for (MapScenicSpotBean bean1 : mapScenicSpotBeanList) {
                                    if (bean.getPortId() == bean1.getPortId()) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (found) {
                                    bitmap = BitmapDescriptorFactory.fromResource(getResourceId("atplay_" + bean.getSortInfo()));
                                } else {
                                    bitmap = BitmapDescriptorFactory.fromResource(getResourceId("bfplay_" + bean.getSortInfo()));
                                }
                            } else if (bean.getApplyState().equals("2")) {
                                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.home_map_coopoint_lock);
                            }
                            // Each marker carries its spot's fields and the bean in extraInfo. The
                            // click listener, the re-pin step and the handler read them back by
                            // these same keys.
                            Bundle bundle = new Bundle();
                            bundle.putString("portId", "" + bean.getPortId());
                            bundle.putString("applyState", bean.getApplyState());
                            bundle.putString("voiceAddr", bean.getVoiceAddr());
                            bundle.putString("attractionsName", bean.getAttractionsName());
                            bundle.putString("pictureAddr", bean.getPictureAddr());
                            bundle.putString("lat", bean.getLatitude());
                            bundle.putString("lng", bean.getLongitude());
                            bundle.putString("sortInfo", "" + bean.getSortInfo());
                            bundle.putSerializable("bean", bean);
                            OverlayOptions bitMapOption = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap)
                                    .draggable(true)
                                    .extraInfo(bundle)
                                    .flat(false);
                            bitMapOptions.add(bitMapOption);
                        }
                        // The old markers must be removed before the new set is added, or each
                        // load would leave another copy of every spot on the map.
                        removeSpotMarkers();
                        mBaiduMap.addOverlays(bitMapOptions);
                        // isApply and portNum from data drive the unlock banner. For example,
                        // portNum 12 puts 12 into the banner text.
                        isApply = jsonObject1.getBoolean("isApply");
                        if (isApply) {
                            allUnlockngLayout.setVisibility(View.GONE);
                        } else {
                            allUnlockngLayout.setVisibility(View.VISIBLE);
                            mapTipsText.setText("解锁后可收听全部" + jsonObject1.getInt("portNum") + "个景点讲解");
                        }
                        // An empty port list is never passed to the service, so the service keeps
                        // the last non-empty list; before the service is bound, a later load hands it on.
                        if (mapScenicSpotBeanList.size() > 0 && locationService != null) {
                            locationService.setMapScenicSpotBeanList(mapScenicSpotBeanList);
                        }
                        // The first load frames every spot. newLatLngBounds fits the box to the
                        // map view's size, and one zoomOut step then widens the view. Later loads
                        // keep the user's camera.
                        if (isFirstLoc) {
                            LatLngBounds.Builder builder1 = new LatLngBounds.Builder();
                            for (LatLng point : locations) {
                                builder1 = builder1.include(point);
                            }
                            latlngBounds = builder1.build();
                            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(latlngBounds, bmapView.getWidth(), bmapView.getHeight());
                            mBaiduMap.animateMapStatus(msUpdate);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
                            isFirstLoc = false;
                        }

                        // markers becomes whatever the map reports inside latlngBounds. That
                        // includes the playing marker when it lies inside the box, which is why
                        // removeSpotMarkers leaves it alone.
                        markers.clear();
                        markers = mBaiduMap.getMarkersInBounds(latlngBounds);
                        // With automaticStartType 3 and the service's location client not started,
                        // the first such load starts auto-guide and shows a notice. It ticks the
                        // switch without running its listener, since that listener ignores changes
                        // that are not presses, then reloads after 1.6 s.
                        if (locationService != null && !locationService.mClientIsStarted() && autoGuideFirst) {
                            if (getIntent().getIntExtra("automaticStartType", 0) == 3) {
                                locationService.autoGuide();
                                autoGuideButton.setChecked(true);
                                SuccessDialog successDialog = new SuccessDialog(context);
                                successDialog.setMessage("已为您开启自动导览服务");
                                successDialog.setCancelable(false);
                                successDialog.show();
                                // The reload runs getMapMarker on the Timer's own thread. There it
                                // only builds the request and queues it.
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        getMapMarker("-1");
                                    }
                                };
                                Timer timer = new Timer();
                                timer.schedule(timerTask, 1600);
                                autoGuideFirst = false;
                            }
                        }
                        // While the service plays, the playing marker moves onto the spot marker
                        // whose port id matches the service's, and takes a copy of that marker's
                        // data. This keeps taps on it working after a reload.
                        if (locationService != null && locationService.getIsPlaying()) {
                            for (Marker marker : markers) {
                                Bundle extraInfo = marker.getExtraInfo();
                                if (extraInfo.getString("portId").equals(locationService.getPortId())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("portId", extraInfo.getString("portId"));
                                    bundle.putString("applyState", extraInfo.getString("applyState"));
                                    bundle.putString("voiceAddr", extraInfo.getString("voiceAddr"));
                                    bundle.putString("attractionsName", extraInfo.getString("attractionsName"));
                                    bundle.putString("pictureAddr", extraInfo.getString("pictureAddr"));
                                    bundle.putString("lat", extraInfo.getString("lat"));
                                    bundle.putString("lng", extraInfo.getString("lng"));
                                    bundle.putString("sortInfo", extraInfo.getString("sortInfo"));
                                    bundle.putSerializable("bean", extraInfo.getSerializable("bean"));
                                    playingMarker.setPosition(marker.getPosition());
                                    playingMarker.setToTop();
                                    playingMarker.setExtraInfo(bundle);
                                    playingMarker.setVisible(true);
                                }
                            }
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Every return to this screen reloads the markers and brings the play button, animator and
     * playing marker in line with the service. Before the service is bound, only the reload runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
        getMapMarker("-1");
        if (locationService != null) {
            if (locationService.getIsPlaying()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                }
                if (playButtonAnimator.isPaused()) {
                    playButtonAnimator.resume();
                } else {
                    playButtonAnimator.start();
                }
                // markers still holds the previous load's markers, because the reload above
                // answers later. The loop returns at the first marker without extraInfo and skips
                // any marker after it.
                for (Marker marker : markers) {
                    Bundle extraInfo = marker.getExtraInfo();
                    if (extraInfo == null) {
                        return;
                    }
                    if (extraInfo.getString("portId").equals(locationService.getPortId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("portId", extraInfo.getString("portId"));
                        bundle.putString("applyState", extraInfo.getString("applyState"));
                        bundle.putString("voiceAddr", extraInfo.getString("voiceAddr"));
                        bundle.putString("attractionsName", extraInfo.getString("attractionsName"));
                        bundle.putString("pictureAddr", extraInfo.getString("pictureAddr"));
                        bundle.putString("lat", extraInfo.getString("lat"));
                        bundle.putString("lng", extraInfo.getString("lng"));
                        bundle.putString("sortInfo", extraInfo.getString("sortInfo"));
                        bundle.putSerializable("bean", extraInfo.getSerializable("bean"));
                        playingMarker.setPosition(marker.getPosition());
                        playingMarker.setToTop();
                        playingMarker.setExtraInfo(bundle);
                        playingMarker.setVisible(true);
                    }
                }
            } else {
                // When nothing is playing, a pause is still sent, the rotation stops and the
                // playing marker is hidden.
                locationService.playerPause();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_pause));
                }
                playButtonAnimator.pause();
                playingMarker.setVisible(false);
            }
        }
    }

    /**
     * Fetches the area's voice packages and rebuilds both dialog lists. The request is signed like
     * getMapMarker but without voicePackageId, and a guest sends userId "-1". The dialog's views
     * must exist before this response arrives.
     */
    private void getPlayList(String voicePackageId) {
        ACache mCache = ACache.get(this);
        String userId;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        if (CommonUtils.isUserLogin(this) == 1) {
            userId = mCache.getAsString("id");
        } else {
            userId = "-1";
        }
        String url = "https://app.dl.iotonline.info/ScenicSpots/playlist";
        RequestParams params = new RequestParams(url);
        String scenicId = mCache.getAsString("scenicId");
        String prestr = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "scenicId=" + scenicId + "&userId=" + userId;
        String sign = RSAUtils.sign(prestr, Constant.bit_apkey.trim());
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);
        params.addQueryStringParameter("scenicId", scenicId);
        params.addQueryStringParameter("userId", userId);
        System.out.println("sadasda" + mCache.getAsString("scenicId") + mCache.getAsString("id"));
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "播放列表：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        playListBean1 = gson.fromJson(result, playListBean.class);
                        voicePackages.clear();
                        mScenic.clear();
                        list.clear();
                        int j = 0;
                        // The cached "voicePackageId" must parse as an integer. initData stores
                        // "-1" there when no "voicepack" extra is given, and getPlayList2 then
                        // replaces it with the first package id.
                        System.out.println("测试语音包id===" + Integer.parseInt(mCache.getAsString("voicePackageId")));
                        // Builds two parallel rows per feature: mScenic for display and list for
                        // the checked flag. The feature whose id equals the cached id is checked
                        // and its index kept in j. For cached id 7 and feature ids [3, 7, 9], the
                        // checks are [false, true, false] and j = 1. With no match, j stays 0.
                        for (int i = 0; i < playListBean1.getData().getScenicFeature().size(); i++) {
                            playListBean.DataBean.ScenicFeatureBean feature = new playListBean.DataBean.ScenicFeatureBean();
                            feature.setVoicePackageId(playListBean1.getData().getScenicFeature().get(i).getVoicePackageId());
                            feature.setVoicePackageName(playListBean1.getData().getScenicFeature().get(i).getVoicePackageName());
                            feature.setVoicePackagePicture(playListBean1.getData().getScenicFeature().get(i).getVoicePackagePicture());
                            mScenic.add(feature);
                            playListBean.DataBean.ScenicFeatureBean bean1 = new playListBean.DataBean.ScenicFeatureBean();
                            if (playListBean1.getData().getScenicFeature().get(i).getVoicePackageId() == Integer.parseInt(mCache.getAsString("voicePackageId"))) {
                                bean1.setCheck(true);
                                j = i;
                                bean1.setVoicePackageId(playListBean1.getData().getScenicFeature().get(j).getVoicePackageId());
                                bean1.setVoicePackageName(playListBean1.getData().getScenicFeature().get(j).getVoicePackageName());
                            } else {
                                bean1.setCheck(false);
                                bean1.setVoicePackageId(playListBean1.getData().getScenicFeature().get(i).getVoicePackageId());
                                bean1.setVoicePackageName(playListBean1.getData().getScenicFeature().get(i).getVoicePackageName());
                            }
                            list.add(bean1);
                        }
                        // Attaches a new top adapter to mRecycleView, which the dialog set up
                        // before this response arrived.
                        initTopRecycle();

                        // The entries of feature j fill the bottom list, each marked isrepeat when
                        // feature j is the cached package. With no match, feature 0's entries show
                        // and none is marked.
                        if (playListBean1.getData().getScenicFeature().size() > 0) {
                            for (int i1 = 0; i1 < playListBean1.getData().getScenicFeature().get(j).getVoicePackageList().size(); i1++) {
                                playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean voicePackage = new playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean();
                                voicePackage.setSrc(playListBean1.getData().getScenicFeature().get(j).getVoicePackageList().get(i1).getSrc());
                                voicePackage.setContent(playListBean1.getData().getScenicFeature().get(j).getVoicePackageList().get(i1).getContent());
                                voicePackage.setVoiceAddr(playListBean1.getData().getScenicFeature().get(j).getVoicePackageList().get(i1).getVoiceAddr());
                                voicePackage.setTitle(playListBean1.getData().getScenicFeature().get(j).getVoicePackageList().get(i1).getTitle());
                                voicePackage.setLatitude(playListBean1.getData().getScenicFeature().get(j).getVoicePackageList().get(i1).getLatitude());
                                voicePackage.setLongitude(playListBean1.getData().getScenicFeature().get(j).getVoicePackageList().get(i1).getLongitude());
                                voicePackage.setPortId(playListBean1.getData().getScenicFeature().get(j).getVoicePackageList().get(i1).getPortId());
                                if (mScenic.get(j).getVoicePackageId() == Integer.parseInt(mCache.getAsString("voicePackageId"))) {
                                    voicePackage.setIsrepeat(true);
                                } else {
                                    voicePackage.setIsrepeat(false);
                                }
                                voicePackage.setIsclick(false);
                                voicePackages.add(voicePackage);
                                // Runs once per entry, each time putting a new layout manager and
                                // adapter over the same voicePackages list. The call for the last
                                // entry is the one that stays.
                                initRecycleView(voicePackages);

                            }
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
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sends the same signed playlist request as getPlayList and uses the response only to cache
     * the first feature's package id under "voicePackageId". If the response has no features, the
     * "-1" stored by initData stays.
     */
    private void getPlayList2(String voicePackageId) {
        ACache mCache = ACache.get(this);
        String userId;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        if (CommonUtils.isUserLogin(this) == 1) {
            userId = mCache.getAsString("id");
        } else {
            userId = "-1";
        }
        String url = "https://app.dl.iotonline.info/ScenicSpots/playlist";
        RequestParams params = new RequestParams(url);
        String scenicId = mCache.getAsString("scenicId");
        String prestr = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "scenicId=" + scenicId + "&userId=" + userId;
        String sign = RSAUtils.sign(prestr, Constant.bit_apkey.trim());
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);
        params.addQueryStringParameter("scenicId", scenicId);
        params.addQueryStringParameter("userId", userId);
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "播放列表首次：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        playListBean1 = gson.fromJson(result, playListBean.class);
                        ACache mCache1 = ACache.get(context);
                        // Only index 0 writes anything. The loop passes over every other index
                        // without storing.
                        for (int i = 0; i < playListBean1.getData().getScenicFeature().size(); i++) {
                            if (i == 0) {
                                System.out.println("voicePackageId====" + playListBean1.getData().getScenicFeature().get(0).getVoicePackageId());
                                mCache1.put("voicePackageId", "" + playListBean1.getData().getScenicFeature().get(0).getVoicePackageId());
                            }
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
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Handles payment results. "ok" shows the success dialog and reloads markers after 1.6 s, so
     * newly unlocked spots change icon. "error" shows the failure dialog, and other values or a
     * missing extra do nothing. getIntent still returns the launch intent here, since setIntent is
     * not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra("payState") != null) {
            if (intent.getStringExtra("payState").equals("ok")) {
                SuccessDialog successDialog = new SuccessDialog(context);
                successDialog.setMessage("购买成功");
                successDialog.setCancelable(false);
                successDialog.show();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        getMapMarker("-1");
                    }
                };
                Timer timer = new Timer();
                timer.schedule(timerTask, 1600);
            } else if (intent.getStringExtra("payState").equals("error")) {
                new ErrorDialog(context).builder().setMsg("购买失败，请重新尝试").show();
            }
        }
    }

    /**
     * Looks up a drawable id by name in this app's package. An unknown name gives 0, so a sortInfo
     * without matching atplay_ or bfplay_ images yields id 0.
     */
    public int getResourceId(String resourceName) {
        Context context = getBaseContext();
        return getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * Parameterless overload that registers mReceiver for "audio_play" only. It is called once
     * from initData, which matches the single unregister in onDestroy.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("audio_play");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Shows a broadcast spot: an info window with its name and picture, a camera move to it, the
     * spinning thumbnail and the playing marker. Unlike the other two overloads, it neither calls
     * playerStart nor records the spot as played.
     */
    public void playScenic(MapScenicSpotBean bean) {
        LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
        View view = View.inflate(context, R.layout.map_info, null);
        ImageView scenicSpotImage = view.findViewById(R.id.scenicSpotImage);
        TextView scenicSpotText = view.findViewById(R.id.scenicSpotText);
        scenicSpotText.setText(bean.getAttractionsName());
        // A 20 px corner radius applied after the centre crop. The order matters, since rounding
        // first would have its corners cut off by the crop.
        RoundedCorners roundedCorners = new RoundedCorners(20);
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
        Glide.with(context).load(bean.getPictureAddr()).apply(options).into(scenicSpotImage);
        // The window is anchored at the spot with a y offset of -115.
        InfoWindow mInfoWindow = new InfoWindow(view, point, -115);
        mBaiduMap.showInfoWindow(mInfoWindow);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // A tap on the picture opens DetailActivity for this spot and closes the window. payType
        // is 1 for state "0", 2 for state "1", and absent otherwise.
        scenicSpotImage.setOnClickListener(v -> {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("scenicLat", scenicLat);
            intent.putExtra("scenicLng", scenicLng);
            intent.putExtra("automaticStartType", automaticStartType);
            intent.putExtra("bannerNameText", "" + getIntent().getStringExtra("bannerNameText"));
            intent.putExtra("portId", "" + bean.getPortId());
            if (bean.getApplyState().equals("0")) {
                intent.putExtra("payType", 1);
            } else if (bean.getApplyState().equals("1")) {
                intent.putExtra("payType", 2);
            }
            intent.putExtra("Audition", getIntent().getStringExtra("Audition"));
            if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
                intent.putExtra("scenicBean", (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean"));
            } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
                intent.putExtra("scenicBean", (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean"));
            }
            intent.putExtra("scenicVoiceAddr", bean.getVoiceAddr());
            intent.putExtra("scenicVoiceName", bean.getAttractionsName());
            startActivity(intent);
            mBaiduMap.hideInfoWindow();
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
        }
        if (playButtonAnimator.isPaused()) {
            playButtonAnimator.resume();
        } else {
            playButtonAnimator.start();
        }
        // The playing marker gets this spot's fields, but without "sortInfo". Its click path never
        // reads that key, because the "playing" title skips the icon change.
        Bundle bundle = new Bundle();
        bundle.putString("portId", "" + bean.getPortId());
        bundle.putString("applyState", bean.getApplyState());
        bundle.putString("voiceAddr", bean.getVoiceAddr());
        bundle.putString("attractionsName", bean.getAttractionsName());
        bundle.putString("pictureAddr", bean.getPictureAddr());
        bundle.putString("lat", bean.getLatitude());
        bundle.putString("lng", bean.getLongitude());
        bundle.putSerializable("bean", bean);
        playingMarker.setPosition(point);
        playingMarker.setToTop();
        playingMarker.setExtraInfo(bundle);
        playingMarker.setVisible(true);
    }

    /**
     * State "2" shows a purchase hint in the window, and a tap leads to unlocking or the login
     * prompt, with no playback. Any other state plays the spot's voice, records it as played and
     * moves the playing marker onto it.
     */
    public void playScenic(ScenicSpotBean bean) {
        ACache mCache = ACache.get(context);
        LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
        View view = View.inflate(context, R.layout.map_info, null);
        ImageView scenicSpotImage = view.findViewById(R.id.scenicSpotImage);
        TextView scenicSpotText = view.findViewById(R.id.scenicSpotText);
        scenicSpotText.setText(bean.getAttractionsName());
        if (bean.getApplyState().equals("2")) {
            TextView remarksText = view.findViewById(R.id.remarksText);
            remarksText.setText("点击立即购买");
        }
        RoundedCorners roundedCorners = new RoundedCorners(20);
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
        Glide.with(context).load(bean.getPicture()).apply(options).into(scenicSpotImage);
        InfoWindow mInfoWindow = new InfoWindow(view, point, -115);
        mBaiduMap.showInfoWindow(mInfoWindow);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        if (bean.getApplyState().equals("2")) {
            scenicSpotImage.setOnClickListener(v -> {
                if (CommonUtils.isUserLogin(this) == 1) {
                    Intent intent2 = new Intent(this, UnlockingActivity.class);
                    intent2.putExtra("portId", "" + bean.getPortId());
                    intent2.putExtra("type", 2);
                    intent2.putExtra("selectType", "1");
                    startActivityForResult(intent2, 1);
                } else {
                    tipsDialog.show();
                }
                mBaiduMap.hideInfoWindow();
            });
        } else {
            scenicSpotImage.setOnClickListener(v -> {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("scenicLat", scenicLat);
                intent.putExtra("scenicLng", scenicLng);
                intent.putExtra("automaticStartType", automaticStartType);
                intent.putExtra("bannerNameText", "" + getIntent().getStringExtra("bannerNameText"));
                intent.putExtra("portId", "" + bean.getPortId());
                if (bean.getApplyState().equals("0")) {
                    intent.putExtra("payType", 1);
                } else if (bean.getApplyState().equals("1")) {
                    intent.putExtra("payType", 2);
                }
                intent.putExtra("scenicVoiceAddr", bean.getVoice());
                intent.putExtra("scenicVoiceName", bean.getAttractionsName());
                intent.putExtra("Audition", getIntent().getStringExtra("Audition"));
                if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
                    intent.putExtra("scenicBean", (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean"));
                } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
                    intent.putExtra("scenicBean", (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean"));
                }
                startActivity(intent);
                mBaiduMap.hideInfoWindow();
            });
            locationService.playerStart(bean.getVoice(), bean.getAttractionsName(), "" + bean.getPortId());
            // Converts the spot to a MapScenicSpotBean so the cached played list holds one type.
            // Only port id, name, voice and picture are copied, and the port id is the field icon
            // matching reads.
            ArrayList<MapScenicSpotBean> mapScenicSpotBeanList = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
            MapScenicSpotBean bean1 = new MapScenicSpotBean();
            bean1.setPortId(bean.getPortId());
            bean1.setAttractionsName(bean.getAttractionsName());
            bean1.setVoiceAddr(bean.getVoice());
            bean1.setPictureAddr(bean.getPicture());
            mapScenicSpotBeanList.add(bean1);
            mCache.put("mapScenicSpotBeanList", mapScenicSpotBeanList);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
            }
            if (playButtonAnimator.isPaused()) {
                playButtonAnimator.resume();
            } else {
                playButtonAnimator.start();
            }
            Bundle bundle = new Bundle();
            bundle.putString("portId", "" + bean.getPortId());
            bundle.putString("applyState", bean.getApplyState());
            bundle.putString("voiceAddr", bean.getVoice());
            bundle.putString("attractionsName", bean.getAttractionsName());
            bundle.putString("pictureAddr", bean.getPicture());
            bundle.putString("lat", bean.getLatitude());
            bundle.putString("lng", bean.getLongitude());
            bundle.putSerializable("bean", bean1);
            playingMarker.setPosition(point);
            playingMarker.setToTop();
            playingMarker.setExtraInfo(bundle);
            playingMarker.setVisible(true);
        }
    }

    /**
     * Plays an audition spot whatever its apply state, records it as played and moves the playing
     * marker. The tap's payType follows state "0" or "1" and is left out for other states.
     */
    public void playScenic(ScenicSpotAuditionBean bean) {
        ACache mCache = ACache.get(context);
        LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
        View view = View.inflate(context, R.layout.map_info, null);
        ImageView scenicSpotImage = view.findViewById(R.id.scenicSpotImage);
        TextView scenicSpotText = view.findViewById(R.id.scenicSpotText);
        scenicSpotText.setText(bean.getAttractionsName());
        RoundedCorners roundedCorners = new RoundedCorners(20);
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
        Glide.with(context).load(bean.getPicture()).apply(options).into(scenicSpotImage);
        InfoWindow mInfoWindow = new InfoWindow(view, point, -115);
        mBaiduMap.showInfoWindow(mInfoWindow);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        scenicSpotImage.setOnClickListener(v -> {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("scenicLat", scenicLat);
            intent.putExtra("scenicLng", scenicLng);
            intent.putExtra("automaticStartType", automaticStartType);
            intent.putExtra("bannerNameText", "" + getIntent().getStringExtra("bannerNameText"));
            intent.putExtra("portId", "" + bean.getPortId());
            if (bean.getApplyState().equals("0")) {
                intent.putExtra("payType", 1);
            } else if (bean.getApplyState().equals("1")) {
                intent.putExtra("payType", 2);
            }
            intent.putExtra("Audition", getIntent().getStringExtra("Audition"));
            if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
                intent.putExtra("scenicBean", (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean"));
            } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
                intent.putExtra("scenicBean", (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean"));
            }
            intent.putExtra("scenicVoiceAddr", bean.getVoice());
            intent.putExtra("scenicVoiceName", bean.getAttractionsName());
            startActivity(intent);
            mBaiduMap.hideInfoWindow();
        });
        locationService.playerStart(bean.getVoice(), bean.getAttractionsName(), "" + bean.getPortId());
        ArrayList<MapScenicSpotBean> mapScenicSpotBeanList = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
        MapScenicSpotBean bean1 = new MapScenicSpotBean();
        bean1.setPortId(bean.getPortId());
        bean1.setAttractionsName(bean.getAttractionsName());
        bean1.setVoiceAddr(bean.getVoice());
        bean1.setPictureAddr(bean.getPicture());
        mapScenicSpotBeanList.add(bean1);
        mCache.put("mapScenicSpotBeanList", mapScenicSpotBeanList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
        }
        if (playButtonAnimator.isPaused()) {
            playButtonAnimator.resume();
        } else {
            playButtonAnimator.start();
        }
        Bundle bundle = new Bundle();
        bundle.putString("portId", "" + bean.getPortId());
        bundle.putString("applyState", bean.getApplyState());
        bundle.putString("voiceAddr", bean.getVoice());
        bundle.putString("attractionsName", bean.getAttractionsName());
        bundle.putString("pictureAddr", bean.getPicture());
        bundle.putString("lat", bean.getLatitude());
        bundle.putString("lng", bean.getLongitude());
        bundle.putSerializable("bean", bean1);
        playingMarker.setPosition(point);
        playingMarker.setToTop();
        playingMarker.setExtraInfo(bundle);
        playingMarker.setVisible(true);
    }

    /**
     * Runs from initView when a "voicepack" extra is given. It loads that package's spots and, if
     * a spot's name equals the service's current track name, restarts that spot's audio from this
     * package. locationService is used without a null check, so the service must already be bound.
     */
    private void getMapMarker2(String voicePackageId) {
        ACache mCache = ACache.get(this);
        String scenicId;
        String userId;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        String url = "https://app.dl.iotonline.info/ScenicSpots/scenicMap";
        RequestParams params = new RequestParams(url);
        scenicId = mCache.getAsString("scenicId");
        userId = mCache.getAsString("id");

        String prestr = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "scenicId=" + scenicId + "&userId=" + userId + "&voicePackageId=" + voicePackageId;
        String sign = RSAUtils.sign(prestr, Constant.bit_apkey.trim());

        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);

        Log.e("scenicId=====", "" + mCache.getAsString("scenicId"));
        Log.e("userId=====", "" + mCache.getAsString("id"));

        params.addQueryStringParameter("scenicId", mCache.getAsString("scenicId"));
        params.addQueryStringParameter("userId", mCache.getAsString("id"));
        params.addQueryStringParameter("voicePackageId", voicePackageId);

        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "地图界面点位：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        mapScenicSpotBeanList.clear();
                        bitMapOptions.clear();
                        mapScenicSpotBeanList = gson.fromJson(jsonObject1.getString("portList"), new TypeToken<List<MapScenicSpotBean>>() {
                        }.getType());

                        title = locationService.getPlayerName();
                        // 100 means no match. The loop keeps the last matching index, so names [A,
                        // B, A] with title A give index 2.
                        int index = 100;
                        for (int i = 0; i < mapScenicSpotBeanList.size(); i++) {
                            if (mapScenicSpotBeanList.get(i).getAttractionsName().equals(title)) {
                                index = i;
                            }
                        }
                        //开始播放

                        if (index == 100) {
                            // Nothing playing, or no spot of this package has the playing name:
                            // playback is left as it is.
                        } else if (mapScenicSpotBeanList.get(index).getVoiceAddr() == null) {
                            ToastUtils.showShortToast(MapActivity.this, "播放地址不合法");
                        } else {
                            locationService.playerStart(mapScenicSpotBeanList.get(index).getVoiceAddr(), mapScenicSpotBeanList.get(index).getAttractionsName(), "" + mapScenicSpotBeanList.get(index).getPortId());
                            scenicSpotNameText.setText(title);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                            }
                            if (playButtonAnimator.isPaused()) {
                                playButtonAnimator.resume();
                            } else {
                                playButtonAnimator.start();
                            }
                        }

                        // From here on, markers are drawn and the service list, camera and
                        // auto-start are handled as in getMapMarker. The re-pin of the playing
                        // marker is not done here.
                        List<LatLng> locations = new ArrayList<>();
                        for (MapScenicSpotBean bean : mapScenicSpotBeanList) {
                            BitmapDescriptor bitmap = null;
                            // 定义要显示的经纬度点
                            LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                            locations.add(point);
                            // 创建标记物的选项
                            if (bean.getApplyState().equals("0") || bean.getApplyState().equals("1")) {
                                boolean found = false;
                                ArrayList<MapScenicSpotBean> mapScenicSpotBeanList1 = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
                                for (MapScenicSpotBean bean1 : mapScenicSpotBeanList1) {
                                    if (bean.getPortId() == bean1.getPortId()) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (found) {
                                    bitmap = BitmapDescriptorFactory.fromResource(getResourceId("atplay_" + bean.getSortInfo()));
                                } else {
                                    bitmap = BitmapDescriptorFactory.fromResource(getResourceId("bfplay_" + bean.getSortInfo()));
                                }
                            } else if (bean.getApplyState().equals("2")) {
                                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.home_map_coopoint_lock);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("portId", "" + bean.getPortId());
                            bundle.putString("applyState", bean.getApplyState());
                            bundle.putString("voiceAddr", bean.getVoiceAddr());
                            bundle.putString("attractionsName", bean.getAttractionsName());
                            bundle.putString("pictureAddr", bean.getPictureAddr());
                            bundle.putString("lat", bean.getLatitude());
                            bundle.putString("lng", bean.getLongitude());
                            bundle.putString("sortInfo", "" + bean.getSortInfo());
                            bundle.putSerializable("bean", bean);
                            OverlayOptions bitMapOption = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap)
                                    .draggable(true)
                                    .extraInfo(bundle)
                                    .flat(false);
                            bitMapOptions.add(bitMapOption);
                        }
                        removeSpotMarkers();
                        mBaiduMap.addOverlays(bitMapOptions);
                        isApply = jsonObject1.getBoolean("isApply");
                        if (isApply) {
                            allUnlockngLayout.setVisibility(View.GONE);
                        } else {
                            allUnlockngLayout.setVisibility(View.VISIBLE);
                            mapTipsText.setText("解锁后可收听全部" + jsonObject1.getInt("portNum") + "个景点讲解");
                        }
                        if (mapScenicSpotBeanList.size() > 0 && locationService != null) {
                            locationService.setMapScenicSpotBeanList(mapScenicSpotBeanList);
                        }
                        if (isFirstLoc) {
                            LatLngBounds.Builder builder1 = new LatLngBounds.Builder();
                            for (LatLng point : locations) {
                                builder1 = builder1.include(point);
                            }
                            latlngBounds = builder1.build();
                            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(latlngBounds, bmapView.getWidth(), bmapView.getHeight());
                            mBaiduMap.animateMapStatus(msUpdate);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
                            isFirstLoc = false;
                        }

                        markers.clear();
                        markers = mBaiduMap.getMarkersInBounds(latlngBounds);
                        if (locationService != null && !locationService.mClientIsStarted() && autoGuideFirst) {
                            if (getIntent().getIntExtra("automaticStartType", 0) == 3) {
                                locationService.autoGuide();
                                autoGuideButton.setChecked(true);
                                SuccessDialog successDialog = new SuccessDialog(context);
                                successDialog.setMessage("已为您开启自动导览服务");
                                successDialog.setCancelable(false);
                                successDialog.show();
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        getMapMarker("-1");
                                    }
                                };
                                Timer timer = new Timer();
                                timer.schedule(timerTask, 1600);
                                autoGuideFirst = false;
                            }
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the voice-package list for an area and sort order into packListBean and empties
     * list, without rebinding any adapter. A failed request shows a toast. Exceptions thrown while
     * building the request are swallowed by the outer catch.
     */
    void getPackList(String url, String scenicId, String sort, String userId) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        try {
            String prestr = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "scenicId=" + scenicId + "&sort=" + sort + "&userId=" + userId;
            String sign = RSAUtils.sign(prestr, Constant.bit_apkey.trim());
            RequestParams packParams = new RequestParams(url);
            packParams.addHeader("app-public-secret", "" + Constant.public_key.trim());
            packParams.addHeader("app-id", "1");
            packParams.addHeader("sign", sign.trim());
            packParams.addHeader("timestamp", "" + timestamp);
            packParams.addHeader("nonce", nonce);
            packParams.addQueryStringParameter("scenicId", scenicId);
            packParams.addQueryStringParameter("sort", sort);
            packParams.addQueryStringParameter("userId", userId);
            Log.e("请求参数上", "du果scenicId=" + scenicId + "sort=" + sort + "\nuserId=" + userId + "sign=" + sign);
            packParams.setReadTimeout(5000);
            packParams.setConnectTimeout(5000);
            x.http().post(packParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // The body is parsed without checking a response code.
                    packListBean = gson.fromJson(result, PackListBean.class);
                    list.clear();
                    Log.e("result", "語音包返回结果" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("请求失败", "错误：" + ex.getMessage());
                    ToastUtils.showShortToast(MapActivity.this, "語音包数据拉取失败！");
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
     * Loads a package's spots, plays the one named title, then redraws the markers as getMapMarker
     * does. title must name one of the returned spots, because the index is used without a check.
     * locationService must also be bound.
     */
    private void getSortVoice(String voicePackageId) {
        ACache mCache = ACache.get(this);
        String scenicId;
        String userId;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        String url = "https://app.dl.iotonline.info/ScenicSpots/scenicMap";
        RequestParams params = new RequestParams(url);
        scenicId = mCache.getAsString("scenicId");
        userId = mCache.getAsString("id");

        String prestr = "app-id=1" + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + "scenicId=" + scenicId + "&userId=" + userId + "&voicePackageId=" + voicePackageId;
        String sign = RSAUtils.sign(prestr, Constant.bit_apkey.trim());

        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);

        Log.e("scenicId=====", "" + mCache.getAsString("scenicId"));
        Log.e("userId=====", "" + mCache.getAsString("id"));

        params.addQueryStringParameter("scenicId", mCache.getAsString("scenicId"));
        params.addQueryStringParameter("userId", mCache.getAsString("id"));
        params.addQueryStringParameter("voicePackageId", voicePackageId);

        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "地图界面点位：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        mapScenicSpotBeanList.clear();
                        bitMapOptions.clear();
                        mapScenicSpotBeanList = gson.fromJson(jsonObject1.getString("portList"), new TypeToken<List<MapScenicSpotBean>>() {
                        }.getType());
                        List<LatLng> locations = new ArrayList<>();
                        for (MapScenicSpotBean bean : mapScenicSpotBeanList) {
                            BitmapDescriptor bitmap = null;
                            // 定义要显示的经纬度点
                            LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                            locations.add(point);
                            // 创建标记物的选项
                            if (bean.getApplyState().equals("0") || bean.getApplyState().equals("1")) {
                                boolean found = false;
                                ArrayList<MapScenicSpotBean> mapScenicSpotBeanList = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
                                for (MapScenicSpotBean bean1 : mapScenicSpotBeanList) {
                                    if (bean.getPortId() == bean1.getPortId()) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (found) {
                                    bitmap = BitmapDescriptorFactory.fromResource(getResourceId("atplay_" + bean.getSortInfo()));
                                } else {
                                    bitmap = BitmapDescriptorFactory.fromResource(getResourceId("bfplay_" + bean.getSortInfo()));
                                }
                            } else if (bean.getApplyState().equals("2")) {
                                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.home_map_coopoint_lock);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("portId", "" + bean.getPortId());
                            bundle.putString("applyState", bean.getApplyState());
                            bundle.putString("voiceAddr", bean.getVoiceAddr());
                            bundle.putString("attractionsName", bean.getAttractionsName());
                            bundle.putString("pictureAddr", bean.getPictureAddr());
                            bundle.putString("lat", bean.getLatitude());
                            bundle.putString("lng", bean.getLongitude());
                            bundle.putString("sortInfo", "" + bean.getSortInfo());
                            bundle.putSerializable("bean", bean);
                            OverlayOptions bitMapOption = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap)
                                    .draggable(true)
                                    .extraInfo(bundle)
                                    .flat(false);
                            bitMapOptions.add(bitMapOption);
                        }
                        // Same matching as in getMapMarker2: 100 means no match, and a later
                        // duplicate name wins.
                        int index = 100;
                        for (int i = 0; i < mapScenicSpotBeanList.size(); i++) {
                            if (title.equals(mapScenicSpotBeanList.get(i).getAttractionsName())) {
                                index = i;
                            }
                        }
                        //开始播放
                        if (mapScenicSpotBeanList.get(index).getVoiceAddr() == null) {
                            ToastUtils.showShortToast(MapActivity.this, "播放地址不合法");
                        }
                        locationService.playerStart(mapScenicSpotBeanList.get(index).getVoiceAddr(), mapScenicSpotBeanList.get(index).getAttractionsName(), "" + mapScenicSpotBeanList.get(index).getPortId());
                        scenicSpotNameText.setText(mapScenicSpotBeanList.get(index).getAttractionsName());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                        }
                        if (playButtonAnimator.isPaused()) {
                            playButtonAnimator.resume();
                        } else {
                            playButtonAnimator.start();
                        }
                        removeSpotMarkers();
                        mBaiduMap.addOverlays(bitMapOptions);
                        isApply = jsonObject1.getBoolean("isApply");
                        if (isApply) {
                            allUnlockngLayout.setVisibility(View.GONE);
                        } else {
                            allUnlockngLayout.setVisibility(View.VISIBLE);
                            mapTipsText.setText("解锁后可收听全部" + jsonObject1.getInt("portNum") + "个景点讲解");
                        }

                        if (mapScenicSpotBeanList.size() > 0) {
                            locationService.setMapScenicSpotBeanList(mapScenicSpotBeanList);
                        }
                        if (isFirstLoc) {
                            LatLngBounds.Builder builder1 = new LatLngBounds.Builder();
                            for (LatLng point : locations) {
                                builder1 = builder1.include(point);
                            }
                            latlngBounds = builder1.build();
                            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(latlngBounds, bmapView.getWidth(), bmapView.getHeight());
                            mBaiduMap.animateMapStatus(msUpdate);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
                            isFirstLoc = false;
                        }

                        markers.clear();
                        markers = mBaiduMap.getMarkersInBounds(latlngBounds);
                        if (locationService != null && !locationService.mClientIsStarted() && autoGuideFirst) {
                            if (getIntent().getIntExtra("automaticStartType", 0) == 3) {
                                locationService.autoGuide();
                                autoGuideButton.setChecked(true);
                                SuccessDialog successDialog = new SuccessDialog(context);
                                successDialog.setMessage("已为您开启自动导览服务");
                                successDialog.setCancelable(false);
                                successDialog.show();
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        getMapMarker("-1");
                                    }
                                };
                                Timer timer = new Timer();
                                timer.schedule(timerTask, 1600);
                                autoGuideFirst = false;
                            }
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Puts a new vertical layout manager and adapter on the bottom list. The adapter keeps the
     * passed list by reference, so changes to voicePackages show after notifyDataSetChanged.
     */
    private void initRecycleView(List<playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean> voicePackageList) {
        mLinearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter2 = new MyRecycle2ViewAdapter(voicePackageList);
        bottomRecycleView.setLayoutManager(mLinearLayoutManager2);
        bottomRecycleView.setAdapter(mAdapter2);


    }

    /**
     * Puts a new horizontal layout manager and adapter on the top list. The adapter reads mScenic
     * and list directly rather than copies.
     */
    private void initTopRecycle() {
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new MyRecycleViewAdapter();
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setAdapter(mAdapter);

    }

    /**
     * Uses mBaiduMap, scenicLat and scenicLng set by initView, so initView has to run first. The
     * service binding at the end is what later fills locationService.
     */
    @Override
    protected void initData() {
        // One full turn every 3600 ms at constant speed, repeated without end. It rotates
        // scenicSpotImage and is driven by the play state.
        playButtonAnimator = ObjectAnimator.ofFloat(scenicSpotImage, "rotation", 0f, 360f);
        playButtonAnimator.setDuration(3600);
        playButtonAnimator.setInterpolator(new LinearInterpolator());
        playButtonAnimator.setRepeatCount(ValueAnimator.INFINITE);

        BitmapDescriptor iconA = BitmapDescriptorFactory.fromResource(R.drawable.home_map_coopoint_play_a);
        BitmapDescriptor iconB = BitmapDescriptorFactory.fromResource(R.drawable.home_map_coopoint_play_b);
        BitmapDescriptor iconC = BitmapDescriptorFactory.fromResource(R.drawable.home_map_coopoint_play_c);
        BitmapDescriptor iconD = BitmapDescriptorFactory.fromResource(R.drawable.home_map_coopoint_play_d);
        playingIcon.add(iconA);
        playingIcon.add(iconB);
        playingIcon.add(iconC);
        playingIcon.add(iconD);
        try {
            // If the area coordinates are missing or not numbers, parsing throws. The catch then
            // leaves playingMarker null.
            playingOverlay = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(scenicLat), Double.parseDouble(scenicLng)))
                    .icons(playingIcon)
                    .title("playing")
                    .visible(false);

            playingMarker = (Marker) mBaiduMap.addOverlay(playingOverlay);
        } catch (Exception e) {

        }

        // Tapping an unlocked spot ("0" or "1") gives it its atplay icon, moves the playing marker
        // onto it with a copy of its data, centres the map and shows its info window. Unless the
        // spot is the cached "lastPortId", it also starts the audio and records the spot as
        // played. Locked spots ("2") lead to unlocking or the login prompt.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            Bundle extraInfo = marker.getExtraInfo();
            if (extraInfo.getString("applyState").equals("0") || extraInfo.getString("applyState").equals("1")) {
                // The playing marker, titled "playing", keeps its animated frames. Only spot
                // markers get the static atplay icon.
                if (marker.getTitle() == null || !marker.getTitle().equals("playing")) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(getResourceId("atplay_" + extraInfo.getString("sortInfo"))));
                }
                Bundle bundle = new Bundle();
                bundle.putString("portId", extraInfo.getString("portId"));
                bundle.putString("applyState", extraInfo.getString("applyState"));
                bundle.putString("voiceAddr", extraInfo.getString("voiceAddr"));
                bundle.putString("attractionsName", extraInfo.getString("attractionsName"));
                bundle.putString("pictureAddr", extraInfo.getString("pictureAddr"));
                bundle.putString("lat", extraInfo.getString("lat"));
                bundle.putString("lng", extraInfo.getString("lng"));
                bundle.putString("sortInfo", extraInfo.getString("sortInfo"));
                bundle.putSerializable("bean", extraInfo.getSerializable("bean"));
                playingMarker.setPosition(marker.getPosition());
                playingMarker.setToTop();
                playingMarker.setExtraInfo(bundle);
                playingMarker.setVisible(true);
                LatLng point = new LatLng(Double.parseDouble(extraInfo.getString("lat")), Double.parseDouble(extraInfo.getString("lng")));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(point);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                View view = View.inflate(context, R.layout.map_info, null);
                ImageView scenicSpotImage = view.findViewById(R.id.scenicSpotImage);
                TextView scenicSpotText = view.findViewById(R.id.scenicSpotText);
                scenicSpotText.setText(extraInfo.getString("attractionsName"));
                RoundedCorners roundedCorners = new RoundedCorners(20);
                RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
                Glide.with(this).load(extraInfo.getString("pictureAddr")).apply(options).into(scenicSpotImage);
                InfoWindow mInfoWindow = new InfoWindow(view, marker.getPosition(), -115);
                mBaiduMap.showInfoWindow(mInfoWindow);
                scenicSpotImage.setOnClickListener(v -> {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("automaticStartType", automaticStartType);
                    intent.putExtra("bannerNameText", "" + getIntent().getStringExtra("bannerNameText"));
                    intent.putExtra("portId", extraInfo.getString("portId"));
                    if (extraInfo.getString("applyState").equals("0")) {
                        intent.putExtra("payType", 1);
                    } else if (extraInfo.getString("applyState").equals("1")) {
                        intent.putExtra("payType", 2);
                    }
                    intent.putExtra("Audition", getIntent().getStringExtra("Audition"));
                    if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
                        intent.putExtra("scenicBean", (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean"));
                    } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
                        intent.putExtra("scenicBean", (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean"));
                    }
                    intent.putExtra("scenicLat", scenicLat);
                    intent.putExtra("scenicLng", scenicLng);
                    intent.putExtra("scenicVoiceAddr", extraInfo.getString("voiceAddr"));
                    intent.putExtra("scenicVoiceName", extraInfo.getString("attractionsName"));
                    startActivity(intent);
                    mBaiduMap.hideInfoWindow();
                });
                ACache mCache = ACache.get(context);
                // Tapping the spot cached as "lastPortId" returns after showing its window, so its
                // track is not started again.
                if (extraInfo.getString("portId").equals(mCache.getAsString("lastPortId"))) {
                    return false;
                }
                locationService.playerStart(extraInfo.getString("voiceAddr"), extraInfo.getString("attractionsName"), extraInfo.getString("portId"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                }
                if (playButtonAnimator.isPaused()) {
                    playButtonAnimator.resume();
                } else {
                    playButtonAnimator.start();
                }
                isOb = true;
                // Appends the tapped spot to the cached played list. The next load then draws it
                // with the atplay icon.
                ArrayList<MapScenicSpotBean> mapScenicSpotBeanList = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
                mapScenicSpotBeanList.add((MapScenicSpotBean) extraInfo.getSerializable("bean"));
                mCache.put("mapScenicSpotBeanList", mapScenicSpotBeanList);
                return false;
            } else if (extraInfo.getString("applyState").equals("2")) {
                if (CommonUtils.isUserLogin(this) == 1) {
                    Intent unlockngIntent = new Intent(this, UnlockingActivity.class);
                    unlockngIntent.putExtra("portId", extraInfo.getString("portId"));
                    unlockngIntent.putExtra("type", 2);
                    unlockngIntent.putExtra("selectType", "1");
                    startActivityForResult(unlockngIntent, 1);
                } else {
                    tipsDialog.show();
                }
                return false;
            } else {
                return false;
            }
        });

        // Without a "voicepack" extra, the cached package id is reset to "-1" and then replaced
        // with the first package id when getPlayList2 answers. With the extra, getMapMarker2,
        // called from initView, handles the start instead.
        if (getIntent().getStringExtra("voicepack") == null) {
            ACache mCache = ACache.get(context);
            mCache.put("voicePackageId", "-1");
            getPlayList2("");
        }
        // Created on the main thread, so messages sent from the bottom list are handled there
        // after the click handler returns.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // Replaces the playing marker with a new one at the entry's "lat" and "long".
                    // The new marker is hidden until its extraInfo has been copied.
                    playingMarker.remove();
                    String portId = msg.getData().getString("portid");
                    String latitude = msg.getData().getString("lat");
                    String longitude = msg.getData().getString("long");
                    String voiceAddr = msg.getData().getString("voiceaddr");
                    String voiceName = msg.getData().getString("voiceaddree");

                    playingOverlay = new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(msg.getData().getString("lat")), Double.parseDouble(msg.getData().getString("long"))))
                            .icons(playingIcon)
                            .title("playing")
                            .visible(false);

                    playingMarker = (Marker) mBaiduMap.addOverlay(playingOverlay);
                    // It carries the row's spot marker's extraInfo, which the marker click listener
                    // and the reload's re-pin read.
                    for (Marker marker : markers) {
                        if (marker.getExtraInfo() != null && portId.equals(marker.getExtraInfo().getString("portId"))) {
                            playingMarker.setExtraInfo(marker.getExtraInfo());
                        }
                    }
                    playingMarker.setVisible(true);
                    LatLng point = new LatLng(Double.parseDouble(msg.getData().getString("lat")), Double.parseDouble(msg.getData().getString("long")));
                    View view = View.inflate(context, R.layout.map_info, null);
                    ImageView scenicSpotImage = view.findViewById(R.id.scenicSpotImage);
                    TextView scenicSpotText = view.findViewById(R.id.scenicSpotText);
                    scenicSpotText.setText(msg.getData().getString("voiceaddree"));
                    RoundedCorners roundedCorners = new RoundedCorners(20);
                    RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
                    Glide.with(context).load(msg.getData().getString("voicepic")).apply(options).into(scenicSpotImage);
                    InfoWindow mInfoWindow = new InfoWindow(view, point, -115);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    scenicSpotImage.setOnClickListener(v -> {
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("automaticStartType", automaticStartType);
                        intent.putExtra("bannerNameText", "" + getIntent().getStringExtra("bannerNameText"));
                        intent.putExtra("portId", portId);
                        // payType is fixed at 2 here, whatever the spot's apply state.
                        intent.putExtra("payType", 2);
                        intent.putExtra("Audition", getIntent().getStringExtra("Audition"));
                        if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
                            intent.putExtra("scenicBean", (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean"));
                        } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
                            intent.putExtra("scenicBean", (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean"));
                        }
                        intent.putExtra("scenicLat", latitude);
                        intent.putExtra("scenicLng", longitude);
                        intent.putExtra("scenicVoiceAddr", voiceAddr);
                        intent.putExtra("scenicVoiceName", voiceName);
                        startActivity(intent);
                        mBaiduMap.hideInfoWindow();
                    });
                }
            }
        };
        // A tap on empty map closes any open info window.
        mBaiduMap.setOnMapClickListener(listener);
        // Reacts only to user presses, so setChecked calls from the loads and the service
        // connection change the switch without side effects. Turning it on needs a login and
        // isApply, and otherwise the switch is set back to off. Turning it off stops location in
        // the service.
        Switch.OnCheckedChangeListener autoGuideSwitchListener = new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked == true) {
                    if (CommonUtils.isUserLogin(MapActivity.this) == 1) {
                        if (isApply == true) {
                            showToast("自动导览已开启，系统将自动选择距离您最 近的景点播放讲解。");

                            locationService.autoGuide();
                        } else {
                            showToast("开启自动导览功能需要解锁购买全部景点或解锁当前景区");
                            autoGuideButton.setChecked(false);
                        }


                    } else {
                        tipsDialog.show();
                        autoGuideButton.setChecked(false);
                    }
                } else {
                    Toast.makeText(context, "自动导览已关闭。", Toast.LENGTH_SHORT).show();
                    locationService.stopLocations();
                }
            }
        };
        autoGuideButton.setOnCheckedChangeListener(autoGuideSwitchListener);
        // On binding, the service's auto-guide and play states are copied into the switch, play
        // button and animator. The poll starts once, and then the spot from the launch intent
        // plays.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                locationService = ((LocationService.MyBinder) service).getService();
                if (locationService.mClientIsStarted() == true) {
                    Log.d("cy", "自动导览开启中");
                    autoGuideButton.setChecked(true);
                } else {
                    Log.d("cy", "自动导览关闭中");
                    autoGuideButton.setChecked(false);
                }
                if (locationService.getIsPlaying()) {
                    scenicSpotNameText.setText(locationService.getPlayerName());
                    if (playButtonAnimator.isPaused()) {
                        playButtonAnimator.resume();
                    } else {
                        playButtonAnimator.start();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                    }
                    isPlay = true;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_pause));
                    }
                    isPlay = false;
                }

                if (timer == null) {
                    timer = new Timer();
                    TimerTask task = new TimerTask() {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Progress shows as current/length, exactly as the service returns
                                // both values.
                                scenicSpotProgressText.setText(locationService.getMusicCur() + "/" + locationService.getMusicLength());
                                scenicSpotNameText.setText(locationService.getPlayerName());
                                playerGetPortId = locationService.getPortId();
                                scenicVoiceName = locationService.getPlayerName();
                                scenicVoiceAddr = locationService.getPlayerAddr();
                                // When the service reports the track is over, playback is paused,
                                // the button reset and the playing marker hidden. The try covers a
                                // playingMarker that is still null.
                                if (locationService.getIsOver()) {
                                    locationService.playerPause();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_pause));
                                    }
                                    try {
                                        playButtonAnimator.pause();
                                        playingMarker.setVisible(false);
                                    } catch (Exception e) {
                                    }
                                    isOb = false;
                                    isclic = false;
                                }
                            }
                        };

                        @Override
                        public void run() {
                            runOnUiThread(runnable);
                        }
                    };
                    // Ticks every 50 ms from time 0. Each tick posts the runnable to the UI
                    // thread, because the Timer thread cannot touch views.
                    timer.schedule(task, 0, 50);
                }
                // The starting spot comes from "scenicBean", cast according to "Audition". "0" is
                // an audition bean and always plays. "1" is a normal bean, and a locked one only
                // shows the purchase prompt. startSpotApplyState is set here for the voice-announcement
                // button.
                if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
                    ScenicSpotAuditionBean scenic = (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean");
                    playScenic(scenic);
                    startSpotApplyState = scenic.getApplyState();
                } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
                    ScenicSpotBean scenic = (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean");
                    startSpotApplyState = scenic.getApplyState();
                    playScenic(scenic);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // bindService with BIND_AUTO_CREATE creates the service if needed. onServiceConnected
        // arrives later on the main thread, so locationService is null for anything that runs
        // before it.
        try {
            Intent bindIntent = new Intent(this, LocationService.class);
            bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
            registerReceiver();
        } catch (Exception e) {

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_map;
    }

    /**
     * Stores each fix and feeds it to the map's location layer. The direction comes from
     * mCurrentDirection, which this class never changes from 0.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || bmapView == null) {
                return;
            }
            // The fix's radius is used as the accuracy, and the position is kept for the locate
            // button.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Assigned when the field is initialized, so it already exists when initData registers it. A
     * map tap closes the info window, and POI taps are ignored.
     */
    BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
        /**
         * 地图单击事件回调函数
         *
         * @param point 点击的地理坐标
         */
        @Override
        public void onMapClick(LatLng point) {
            mBaiduMap.hideInfoWindow();
        }

        /**
         * 地图内 Poi 单击事件回调函数
         *
         * @param mapPoi 点击的 poi 信息
         */
        @Override
        public void onMapPoiClick(MapPoi mapPoi) {
        }
    };

    /**
     * Reads the launch extras, builds the login prompt, points the map at the area centre at zoom
     * 17 and starts location updates every 5 s in bd09ll coordinates. It also starts getMapMarker2
     * when a "voicepack" extra is present.
     */
    @Override
    protected void initView() {
        instance = this;
        if (getIntent().getStringExtra("Audition") != null) {
            Audition = getIntent().getStringExtra("Audition");
        }
        automaticStartType = getIntent().getIntExtra("automaticStartType", 0);
        StatusBarUtils.setTranslucentStatus(this);
        CommonUtils.setAndroidNativeLightStatusBar(this, true);
        JumpUtil.init(this);
        tipsDialog = new PayDialog(context, R.layout.login_toast_dialog,
                new int[]{R.id.loginToastSubmitButton, R.id.loginToastCancelButton});
        tipsDialog.setOnCenterItemClickListener(this);
        topScenicNameText.setText(getIntent().getStringExtra("bannerNameText"));
        // 地图初始化
        mBaiduMap = bmapView.getMap();
        // Without usable "lat" and "lng" extras, a fixed default point is used instead.
        LatLng point;
        scenicLat = getIntent().getStringExtra("lat");
        scenicLng = getIntent().getStringExtra("lng");
        if (!TextUtils.isEmpty(scenicLat) && !TextUtils.isEmpty(scenicLng)) {
            point = new LatLng(Double.parseDouble(scenicLat), Double.parseDouble(scenicLng));
        } else {
            point = new LatLng(40.362405, 116.019473);
        }

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(17.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 关闭缩放控件
        bmapView.showZoomControls(false);
        // 关闭比例尺控件
        bmapView.showScaleControl(false);
        // 关闭图标
        int count = bmapView.getChildCount();
        // Only the first ImageView child of the map view is hidden; the loop stops there.
        for (int i = 0; i < count; i++) {
            View child = bmapView.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.GONE);
                break;
            }
        }
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // The listener is registered before start so that it receives the first fix.
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 5000 ms, with GPS enabled.
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // A "voicepack" extra selects the package whose spots getMapMarker2 loads and whose
        // current track it restarts.
        if (getIntent().getStringExtra("voicepack") != null) {
            getMapMarker2(getIntent().getStringExtra("voicepack"));
        }
    }

    /**
     * 顶部语音包列表
     */
    class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packlist, parent, false);
            return new MyHolder(view);
        }

        /**
         * Binds a package tile from mScenic. list at the same position holds its checked flag, so
         * the two lists must have equal length.
         */
        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(MapActivity.this, 8));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
            Glide.with(MapActivity.this).load(mScenic.get(position).getVoicePackagePicture()).apply(options).into(holder.ivPack);
            holder.tvTitle.setText(mScenic.get(position).getVoicePackageName());
            ACache mCache = ACache.get(context);
            // Tapping a tile checks that package, rebuilds voicePackages from its entries and puts
            // a new bottom adapter in place. isLoading ends true only when this is the cached
            // package, and then the id is written back unchanged. Tapping another package
            // therefore leaves the cached id as it was.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOb = false;
                    voicePackages.clear();
                    isKmb = false;
                    isPicker = true;
                    for (int i = 0; i < list.size(); i++) {
                        if (i != position) {
                            list.get(i).setCheck(false);
                        } else {
                            list.get(i).setCheck(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().size(); i++) {
                        playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean voicePackage = new playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean();
                        voicePackage.setSrc(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i).getSrc());
                        voicePackage.setContent(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i).getContent());
                        voicePackage.setVoiceAddr(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i).getVoiceAddr());
                        voicePackage.setTitle(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i).getTitle());
                        voicePackage.setLatitude(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i).getLatitude());
                        voicePackage.setLongitude(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i).getLongitude());
                        voicePackage.setPortId(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i).getPortId());
                        if (mScenic.get(position).getVoicePackageId() == Integer.parseInt(mCache.getAsString("voicePackageId"))) {
                            voicePackage.setIsrepeat(true);
                            isLoading = true;
                        } else {
                            voicePackage.setIsrepeat(false);
                            isLoading = false;
                        }
                        voicePackage.setIsclick(false);
                        voicePackages.add(voicePackage);

                    }

                    initRecycleView(voicePackages);
                    if (isLoading) {
                        ACache mCache = ACache.get(context);
                        mCache.put("voicePackageId", "" + mScenic.get(position).getVoicePackageId());
                    }
                }
            });
            // After onActivityResult or goVoicePage has cleared isPicker, binding the checked tile
            // rebuilds the bottom list from that package, with a new adapter for each entry.
            if (list.size() != 0) {
                if (list.get(position).isCheck()) {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                    if (!isPicker) {
                        voicePackages.clear();
                        if (playListBean1.getData().getScenicFeature().size() > 0) {
                            for (int i1 = 0; i1 < playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().size(); i1++) {
                                playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean voicePackage = new playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean();
                                voicePackage.setSrc(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getSrc());
                                voicePackage.setContent(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getContent());
                                voicePackage.setVoiceAddr(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getVoiceAddr());
                                voicePackage.setTitle(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getTitle());
                                voicePackage.setLatitude(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getLatitude());
                                voicePackage.setLongitude(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getLongitude());
                                voicePackage.setPortId(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getPortId());
                                voicePackage.setIsclick(false);
                                if (mScenic.get(position).getVoicePackageId() == Integer.parseInt(mCache.getAsString("voicePackageId"))) {
                                    voicePackage.setIsrepeat(true);
                                } else {
                                    voicePackage.setIsrepeat(false);
                                }
                                voicePackages.add(voicePackage);
                                initRecycleView(voicePackages);
                            }
                        }
                    }
                } else {
                    holder.ivCheck.setVisibility(View.GONE);
                }

            }

            // After a bottom-list tap has set isKmb, binding the checked tile makes its package
            // the cached one and refills voicePackages in place, notifying mAdapter2 for each
            // entry.
            if (list.size() != 0) {
                if (list.get(position).isCheck()) {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                    if (isKmb) {
                        ACache mCache1 = ACache.get(context);
                        mCache1.put("voicePackageId", "" + mScenic.get(position).getVoicePackageId());
                        voicePackages.clear();
                        if (playListBean1.getData().getScenicFeature().size() > 0) {
                            for (int i1 = 0; i1 < playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().size(); i1++) {
                                playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean voicePackage = new playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean();
                                voicePackage.setSrc(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getSrc());
                                voicePackage.setContent(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getContent());
                                voicePackage.setVoiceAddr(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getVoiceAddr());
                                voicePackage.setTitle(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getTitle());
                                voicePackage.setLatitude(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getLatitude());
                                voicePackage.setLongitude(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getLongitude());
                                voicePackage.setPortId(playListBean1.getData().getScenicFeature().get(position).getVoicePackageList().get(i1).getPortId());
                                voicePackage.setIsclick(false);
                                if (mScenic.get(position).getVoicePackageId() == Integer.parseInt(mCache.getAsString("voicePackageId"))) {
                                    voicePackage.setIsrepeat(true);
                                } else {
                                    voicePackage.setIsrepeat(false);
                                }
                                voicePackages.add(voicePackage);
                                mAdapter2.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    holder.ivCheck.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mScenic != null ? mScenic.size() : 0;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView ivPack, ivCheck;
            TextView tvTitle;

            public MyHolder(View itemView) {
                super(itemView);
                ivPack = itemView.findViewById(R.id.iv_pack);
                ivCheck = itemView.findViewById(R.id.iv_check);
                tvTitle = itemView.findViewById(R.id.tv_title);

            }
        }
    }

    class MyRecycle2ViewAdapter extends RecyclerView.Adapter<MyRecycle2ViewAdapter.MyHolder> {

        /**
         * initRecycleView passes the activity's voicePackages here, so this field and that list
         * are the same object.
         */
        List<playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean> voicePackages;

        MyRecycle2ViewAdapter(List<playListBean.DataBean.ScenicFeatureBean.VoicePackageListBean> voicePackages) {
            this.voicePackages = voicePackages;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packlist_popview, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(MapActivity.this, 8));
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
            Glide.with(MapActivity.this).load(voicePackages.get(position).getSrc()).apply(options).into(holder.ivPack);
            holder.tvTitle.setText(voicePackages.get(position).getTitle());
            holder.tvContent.setText(voicePackages.get(position).getContent());
            // Tapping an entry's picture marks it as clicked and sends message 0, so the handler
            // moves the playing marker and info window. The entry then plays unless its address is
            // null.
            holder.ivPack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isKmb = true;
                    title = voicePackages.get(position).getTitle();
                    isOb = false;
                    isclic = true;
                    isLoading = true;
                    for (int i = 0; i < voicePackages.size(); i++) {
                        if (i != position) {
                            voicePackages.get(i).setIsclick(false);
                        } else {
                            voicePackages.get(i).setIsclick(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("lat", voicePackages.get(position).getLatitude());
                    bundle.putString("long", voicePackages.get(position).getLongitude());
                    bundle.putString("voicepic", voicePackages.get(position).getSrc());
                    bundle.putString("voiceaddree", voicePackages.get(position).getTitle());
                    bundle.putString("portid", voicePackages.get(position).getPortId() + "");
                    // The + "" turns a null address into the text "null" in the message.
                    bundle.putString("voiceaddr", voicePackages.get(position).getVoiceAddr() + "");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                    //开始播放

                    if (voicePackages.get(position).getVoiceAddr() == null) {
                        ToastUtils.showShortToast(MapActivity.this, "播放地址不合法");
                    } else {
                        locationService.playerStart(voicePackages.get(position).getVoiceAddr(), voicePackages.get(position).getTitle(), "" + voicePackages.get(position).getPortId());
                        scenicSpotNameText.setText(voicePackages.get(position).getTitle());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            playButton.setImageDrawable(getDrawable(R.drawable.home_player_btn_play));
                        }
                        if (playButtonAnimator.isPaused()) {
                            playButtonAnimator.resume();
                        } else {
                            playButtonAnimator.start();
                        }
                    }
                }
            });

            // Three passes run in order, and a later pass overrides an earlier one: the isrepeat
            // check, then isclic with isLoading, then isOb. Every pass that shows an entry as
            // playing requires its title to equal the service's current track name.
            if (voicePackages.size() != 0) {
                if (voicePackages.get(position).isIsrepeat() && voicePackages.get(position).getTitle().equals(locationService.getPlayerName())) {
                    holder.audioview.setVisibility(View.VISIBLE);
                    holder.tvTitle.setTextColor(getResources().getColor(R.color.green2));
                    Glide.with(MapActivity.this).load(R.drawable.map_icon_zanting).into(holder.ivPlay);
                } else {
                    holder.audioview.setVisibility(View.GONE);
                    holder.tvTitle.setTextColor(getResources().getColor(R.color.pinfang));
                    Glide.with(MapActivity.this).load(R.drawable.map_icon_bofang).into(holder.ivPlay);
                }
            }

            if (isclic && voicePackages.get(position).getTitle().equals(locationService.getPlayerName())) {
                if (isLoading) {
                    holder.audioview.setVisibility(View.VISIBLE);
                    holder.tvTitle.setTextColor(getResources().getColor(R.color.green2));
                    Glide.with(MapActivity.this).load(R.drawable.map_icon_zanting).into(holder.ivPlay);
                } else {
                    holder.audioview.setVisibility(View.GONE);
                    holder.tvTitle.setTextColor(getResources().getColor(R.color.pinfang));
                    Glide.with(MapActivity.this).load(R.drawable.map_icon_bofang).into(holder.ivPlay);

                }
            } else {
                holder.audioview.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(getResources().getColor(R.color.pinfang));
                Glide.with(MapActivity.this).load(R.drawable.map_icon_bofang).into(holder.ivPlay);

            }
            if (isOb) {
                if (voicePackages.get(position).getTitle().equals(locationService.getPlayerName())) {
                    holder.audioview.setVisibility(View.VISIBLE);
                    holder.tvTitle.setTextColor(getResources().getColor(R.color.green2));
                    Glide.with(MapActivity.this).load(R.drawable.map_icon_zanting).into(holder.ivPlay);
                    // A match while isOb is set also sets isclic, which affects the entries bound
                    // after this one.
                    isclic = true;
                } else {
                    holder.audioview.setVisibility(View.GONE);
                    holder.tvTitle.setTextColor(getResources().getColor(R.color.pinfang));
                    Glide.with(MapActivity.this).load(R.drawable.map_icon_bofang).into(holder.ivPlay);
                }
            }
            // Every bind also reloads the area picture and heading at the top of the dialog from
            // playListBean1. ivCenterScenic and tv_top_title must come from the open dialog.
            Glide.with(MapActivity.this).load(playListBean1.getData().getSrc()).apply(options).into(ivCenterScenic);
            tv_top_title.setText("这是" + playListBean1.getData().getTitle() + "风景区" + "景区介绍");


        }

        @Override
        public int getItemCount() {
            return voicePackages.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView ivPack;
            TextView tvTitle;
            TextView tvContent;
            AudioWaveView audioview;
            ImageView ivPlay;

            public MyHolder(View itemView) {
                super(itemView);
                ivPack = itemView.findViewById(R.id.iv_pack);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvContent = itemView.findViewById(R.id.tv_content);
                audioview = itemView.findViewById(R.id.audioview);
                ivPlay = itemView.findViewById(R.id.iv_play);
            }
        }

    }
}
