/*
 * Shows one scenic spot's detail page: it loads the spot's banner, title, text and a two-column
 * grid of related spots from a signed POST request, and it drives audio playback through a bound
 * LocationService. initView reads the launch extras, fires the first request, builds the grid
 * adapter, binds the service and registers an "audio_play" receiver. The service connection then
 * starts a 50 ms timer that copies playback progress into the seek bar and the time text. Tapping
 * an unlocked grid item, or receiving the broadcast, reloads the page with isUpdate true, which
 * starts that spot's audio and appends it to the cached "mapScenicSpotBeanList". The isFirst flag
 * and the "detailPortId" cache entry are shared by all of these paths.
 */
package com.lanvavan.xdy.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.adapter.DetailScenicSpotAdapter;
import com.lanvavan.xdy.bean.DetailScenicBean;
import com.lanvavan.xdy.bean.MapScenicSpotBean;
import com.lanvavan.xdy.bean.ScenicSpotAuditionBean;
import com.lanvavan.xdy.bean.ScenicSpotBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.ErrorDialog;
import com.lanvavan.xdy.utils.JumpUtil;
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
 * Registers itself with JumpUtil as its JumpInterface in initView.
 */
public class DetailActivity extends BaseActivity implements JumpUtil.JumpInterface {
    Context context = this;
    @BindView(R.id.backImageButton)ImageView backImageButton;
    @BindView(R.id.bannerImage)ImageView bannerImage;
    @BindView(R.id.titleName)TextView titleName;
    @BindView(R.id.detailText)TextView detailText;
    @BindView(R.id.myRecyclerView)RecyclerView myRecyclerView;
    @BindView(R.id.image2)ImageView image2;
    @BindView(R.id.image1)ImageView image1;
    @BindView(R.id.iv_voice_announcement)ImageView ivVoiceAnnouncement;
    @BindView(R.id.titleLayout)ConstraintLayout titleLayout;
    @BindView(R.id.unlockingLayout)ConstraintLayout unlockingLayout;
    @BindView(R.id.scrollable)NestedScrollView scrollable;
    @BindView(R.id.maskView)View maskView;
    @BindView(R.id.expandAllImage)ImageView expandAllImage;
    /**
     * Backing data for the grid; each successful getData response replaces it, so the click
     * listener indexes the items currently shown.
     */
    List<DetailScenicBean> list = new ArrayList<>();
    DetailScenicSpotAdapter adapter;
    //界面显示类型，由启动页面传入
    int payType;
    /**
     * Null until onServiceConnected runs; the play button, the timer task, updateUI and the seek
     * bar listener all call into it.
     */
    LocationService locationService;
    ServiceConnection conn;
    //判断是否第一次播放
    boolean isFirst = true;
    boolean isPlay;
    private int automaticStartType;
    /**
     * Address and display name of the track to play; seeded from the extras and overwritten from a
     * response while isFirst holds or when isUpdate is true.
     */
    String scenicVoiceAddr, scenicVoiceName;
    //进度条:
    private Timer timer;
    private boolean isSeekBarChanging;//互斥变量，防止进度条与定时器冲突。
    private String scenicLat, scenicLng;
    /**
     * Spot whose detail is shown; passed to playerStart and replaced after a grid tap or an
     * "audio_play" broadcast.
     */
    String portId;
    /**
     * Holds -1 when the extra is absent, and getData then falls back to the cached "scenicId".
     */
    private int selectScenicId;
    /**
     * Static reference set in initView and used as the Context when launching
     * VoiceAnnounceActivity.
     */
    public static DetailActivity instance;
    @BindView(R.id.playerButton)ImageView playerButton;
    @BindView(R.id.playerLayout)ConstraintLayout playerLayout;
    @BindView(R.id.scenicSpotProgressText)TextView scenicSpotProgressText;
    @BindView(R.id.seekBar)SeekBar seekBar;
    @Override
    protected int initLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        instance = this;
        JumpUtil.init(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        //设置当前页状态栏字体颜色
        if(!StatusBarUtils.setStatusBarDarkTheme(this, true)){
            //这样半透明
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        CommonUtils.setAndroidNativeLightStatusBar(this, true);
        // payType 1 shows image1 and payType 2 hides it; any other value, including the -1
        // default, keeps the layout's own visibility. Both branches hide unlockingLayout.
        payType =getIntent().getIntExtra("payType",-1);
        if(payType == 1){
            image1.setVisibility(View.VISIBLE);
            unlockingLayout.setVisibility(View.GONE);
        }else if(payType == 2){
            image1.setVisibility(View.GONE);
            unlockingLayout.setVisibility(View.GONE);
        }
        // Latitude and longitude are read together, only when a latitude extra exists, and are
        // later forwarded to VoiceAnnounceActivity.
        if(null != getIntent().getStringExtra("scenicLat")){
            scenicLat = getIntent().getStringExtra("scenicLat");
            scenicLng = getIntent().getStringExtra("scenicLng");
        }
        //景点的ID号，用此请求数据接口
        portId = getIntent().getStringExtra("portId");
        ACache mCache = ACache.get(this);
        // The cached "detailPortId" marks the spot loaded for playback; the grid listener compares
        // against it to skip re-requesting the same spot.
        mCache.put("detailPortId",portId);
        selectScenicId = getIntent().getIntExtra("selectScenicId", -1);
        scenicVoiceAddr = getIntent().getStringExtra("scenicVoiceAddr");
        scenicVoiceName = getIntent().getStringExtra("scenicVoiceName");
        Log.d("cy", "经典名:" + scenicVoiceName + ",地址:" + scenicVoiceAddr);
        // The response arrives through the callback in getData, which fills list, the adapter and
        // the header views.
        getData(portId, false);
        GridLayoutManager layoutManager = new GridLayoutManager(context,2){};
        myRecyclerView.setLayoutManager(layoutManager);
        adapter = new DetailScenicSpotAdapter(list, context);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Apply state 2 marks a locked spot, which shows a purchase prompt instead of
                // loading. Otherwise, for example, if the cache holds "12" and the tapped item's
                // portId is 12, nothing happens; portId 15 reloads with isUpdate true, which
                // starts its audio.
                if(list.get(position).getApplyState() == 2){
                    ErrorDialog myErrorDialog = new ErrorDialog(context).builder().setMsg("当前景点未解锁\n请购买后尝试");
                    myErrorDialog.show();
                }else {
                    if(mCache.getAsString("detailPortId").equals(""+list.get(position).getPortId())){
                        //当前播放相同时什么都不做
                    }else {
                        getData(""+list.get(position).getPortId(), true);
                        // portId is updated as soon as the request is issued, before its response
                        // arrives.
                        portId = ""+list.get(position).getPortId();
                    }
                }
            }
        });
        myRecyclerView.setAdapter(adapter);
        //添加列表底部提示
        View footView = LayoutInflater.from(context).inflate(R.layout.main_list_foot, null);
        TextView tv_empty_text = footView.findViewById(R.id.tv_footer);
        tv_empty_text.setText("暂无数据~");
        adapter.addFooterView(footView);

        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //返回代表服务的LocationService.MyBinder实例对象
                locationService = ((LocationService.MyBinder)service).getService();
                // The service reports each track's full duration through this listener, so the
                // seek bar's maximum follows whatever track it loads later.
                locationService.setListener(maxDuration -> {
                    seekBar.setMax(maxDuration);
                });


                // If the service is already playing or paused on this same track name, the page
                // adopts that state: isFirst becomes false so the timer starts updating, and the
                // button icon mirrors play or pause.
                if((locationService.getIsPlaying() || locationService.playerIsPause())
                        && scenicVoiceName.equals(locationService.getPlayerName())){
                    isFirst = false;
                    if(locationService.getIsPlaying()){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            playerButton.setImageDrawable(getDrawable(R.drawable.home_explain_btn_play));
                        }
                    }else if(locationService.playerIsPause()){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            playerButton.setImageDrawable(getDrawable(R.drawable.home_explain_btn_pause));
                        }
                    }
                    seekBar.setMax(locationService.getseekBarMax());
                }
                // The null check keeps a single timer across reconnects. The task runs every 50 ms
                // on the timer thread and skips updates until playback has started or while the
                // user drags the seek bar; the time text goes through updateUI on the UI thread.
                if(timer == null){
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if(!isFirst && !isSeekBarChanging) {
                                seekBar.setProgress(locationService.getProgress());
                                runOnUiThread(updateUI);
                            }
                        }
                    }, 0, 50);
                }
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        //绑定服务
        Intent intent = new Intent(this, LocationService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; unbindService in onDestroy
        // releases this binding.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        seekBar.setOnSeekBarChangeListener(new MySeekBar());
        registerReceiver();

    }

    @Override
    protected void initData() {
    }

    /**
     * Posted to the UI thread by the timer task. When the service reports the track is over, it
     * pauses the player and switches the button to its paused icon, so the next tap resumes
     * through playerStart with empty arguments.
     */
    Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            if(!isFirst){
                scenicSpotProgressText.setText(locationService.getMusicCur()+"/"+locationService.getMusicLength());
                if(locationService.getIsOver()){
                    locationService.playerPause();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        playerButton.setImageDrawable(getDrawable(R.drawable.home_explain_btn_pause));
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }



    @OnClick({R.id.backImageButton, R.id.iv_voice_announcement, R.id.expandAllImage, R.id.unlockingLayout, R.id.playerButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The first tap starts the page's own track with its address, name and portId; later
            // taps pause when playing and otherwise call playerStart with empty strings to
            // continue.
            case R.id.playerButton:
                //播放
                if(isFirst){
                    //第一次点击
                    isFirst = false;
                    locationService.playerStart(scenicVoiceAddr,scenicVoiceName,portId);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        playerButton.setImageDrawable(getDrawable(R.drawable.home_explain_btn_play));
                    }

                }else {
                    if(locationService.getIsPlaying()){
                        //如果是正在播放状态，则暂停
                        locationService.playerPause();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            playerButton.setImageDrawable(getDrawable(R.drawable.home_explain_btn_pause));
                        }
                    }else {
                        //如果是暂停状态，则继续播放
                        locationService.playerStart("","","");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            playerButton.setImageDrawable(getDrawable(R.drawable.home_explain_btn_play));
                        }
                    }
                }
                break;
            case R.id.backImageButton:
                finishActivity();
                break;
            case R.id.unlockingLayout:
                unlockingLayout.setVisibility(View.GONE);
                break;
            case R.id.expandAllImage:
                //扩展全部文本
                detailText.setMaxLines(99);
                expandAllImage.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                unlockingLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_voice_announcement:
                // Forwards the launch extras to VoiceAnnounceActivity. scenicBean is cast by
                // Audition: "0" as ScenicSpotAuditionBean and "1" as ScenicSpotBean; any other
                // value, or none, sends no bean.
                automaticStartType = getIntent().getIntExtra("automaticStartType", 0);
                Intent intent = new Intent(instance, VoiceAnnounceActivity.class);
                intent.putExtra("scenicLat", scenicLat);
                intent.putExtra("scenicLng", scenicLng);
                intent.putExtra("automaticStartType", automaticStartType);
                intent.putExtra("bannerNameText",""+getIntent().getStringExtra("bannerNameText"));
                if((null != getIntent().getStringExtra("Audition")) && (getIntent().getStringExtra("Audition").equals("0"))){
                    intent.putExtra("scenicBean", (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean"));
                }else if((null != getIntent().getStringExtra("Audition")) && (getIntent().getStringExtra("Audition").equals("1"))){
                    intent.putExtra("scenicBean", (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean"));
                }
                intent.putExtra("Audition", getIntent().getStringExtra("Audition"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests one spot's details by portId. For example, with selectScenicId -1 the cached
     * "scenicId" is sent, and a logged-out user is sent as userId "-1". With isUpdate true the
     * response also starts that spot's audio and records it in the cache.
     */
    private void getData(String portId, boolean isUpdate) {
        ACache mCache = ACache.get(this);
        //获取当前时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis());
        //随机数
        String nonce = CommonUtils.getRandomString(15);
        String scenicId;
        if (selectScenicId == -1) {
            scenicId = mCache.getAsString("scenicId");
        } else {
            scenicId = "" + selectScenicId;
        }
        String userId;
        if (CommonUtils.isUserLogin(this) == 1) {
            userId = mCache.getAsString("id");
        } else {
            userId = "-1";
        }
        //拼接待签名字符串
        String content = "app-id=1&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timeStamp + "portId=" + portId + "&scenicId=" + scenicId + "&userId=" + userId + "&voicePackageId=-1";
        // Signs the string with RSAUtils using the key in Constant.bit_apkey; the result travels
        // as the sign header.
        String signature = RSAUtils.sign(content, Constant.bit_apkey.trim());
        RequestParams params = new RequestParams("https://api.example/ScenicSpots/portDetail");
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", signature.trim());
        params.addHeader("timestamp", "" + timeStamp);
        params.addHeader("nonce", nonce);
        params.addQueryStringParameter("portId", portId);


        if (selectScenicId == -1) {
            params.addQueryStringParameter("scenicId", scenicId);
        } else {
            params.addQueryStringParameter("scenicId", scenicId);
        }
        if (CommonUtils.isUserLogin(this) == 1) {
            params.addQueryStringParameter("userId", userId);
        } else {
            params.addQueryStringParameter("userId", userId);
        }
        params.addQueryStringParameter("voicePackageId", "-1");
        // Five-second connect and read timeouts; the error, cancel and finish callbacks are left
        // empty.
        params.setReadTimeout(5 * 1000);
        params.setConnectTimeout(5 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "景点详情1：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // Only a code of "200" updates the page; other codes and JSON errors leave it
                    // as it was.
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        JSONObject data = jsonObject.getJSONObject("data");
                        list = gson.fromJson(data.getString("portList"), new TypeToken<List<DetailScenicBean>>() {
                        }.getType());
                        // setNewData hands the new list to the adapter, and list is reassigned
                        // above so the click listener indexes the same data.
                        adapter.setNewData(list);
                        myRecyclerView.setAdapter(adapter);
                        Glide.with(context).load(data.getString("pictureAddr")).into(bannerImage);
                        titleName.setText(data.getString("scenicName"));
                        detailText.setText(data.getString("textContent"));
                        // isShiTing decides whether image1 shows; unlockingLayout is hidden either
                        // way.
                        if (data.getBoolean("isShiTing")) {
                            image1.setVisibility(View.VISIBLE);
                            unlockingLayout.setVisibility(View.GONE);
                        } else {
                            image1.setVisibility(View.GONE);
                            unlockingLayout.setVisibility(View.GONE);
                        }
                        // While nothing has played yet, the page reads the voice track's length to
                        // show "00:00/total". For example, 125000 ms formats as "02:05".
                        if(isFirst){
                            scenicVoiceAddr = data.getString("voiceAddr");
                            scenicVoiceName = data.getString("scenicName");
                            CommonUtils.showTrackLength(scenicVoiceAddr, scenicSpotProgressText, "00:00/");
                        }
                        // On a reload, the response's track becomes the current one and starts at
                        // once; detailPortId is updated only here, so a later tap on this same
                        // spot is ignored.
                        if (isUpdate) {
                            scenicVoiceAddr = data.getString("voiceAddr");
                            scenicVoiceName = data.getString("scenicName");
                            //播放器开始播放
                            locationService.playerStart(scenicVoiceAddr, scenicVoiceName, portId);
                            isFirst = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                playerButton.setImageDrawable(getDrawable(R.drawable.home_explain_btn_play));
                            }
                            mCache.put("detailPortId",portId);
                            //追加保存当前播放景点到缓存列表
                            MapScenicSpotBean mapScenicSpotBean = new MapScenicSpotBean();
                            // portId here comes from a bean's numeric portId in both reload paths,
                            // so parseInt receives digits.
                            mapScenicSpotBean.setPortId(Integer.parseInt(portId));
                            mapScenicSpotBean.setAttractionsName(data.getString("scenicName"));
                            mapScenicSpotBean.setVoiceAddr(data.getString("voiceAddr"));
                            mapScenicSpotBean.setPictureAddr(data.getString("picture"));
                            // Appends the played spot to the cached history list and writes the
                            // whole list back under the same key.
                            ArrayList<MapScenicSpotBean> beanList = (ArrayList<MapScenicSpotBean> ) mCache.getAsObject("mapScenicSpotBeanList");
                            //追加新数据
                            beanList.add(mapScenicSpotBean);
                            mCache.put("mapScenicSpotBeanList",beanList);
                        }
                    }
                } catch (
                        JSONException e) {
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
    public void onResume() {
        super.onResume();
    }
    /**
     * RECEIVER_NOT_EXPORTED keeps "audio_play" receivable only from broadcasts sent within this
     * app.
     */
    public void  registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("audio_play");
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress timer, then unregisters the receiver and unbinds the service that
        // initView set up.
        timer.cancel();
        unregisterReceiver(mReceiver);
        unbindService(conn);
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries a MapScenicSpotBean; its portId reloads the page with isUpdate
            // true, so that spot starts playing.
            if (intent.getAction().equals("audio_play")) {
                MapScenicSpotBean mapScenicSpotBean  = (MapScenicSpotBean)intent.getSerializableExtra("scenicSpotBean");
                Log.d("cy","广播接收成功，当前需要刷新的景点:" + mapScenicSpotBean.getAttractionsName());

                getData(""+mapScenicSpotBean.getPortId(), true);
                portId = ""+mapScenicSpotBean.getPortId();
            }
        }

    };
    /**
     * Stops timer updates while the user drags, then seeks the service to the released position.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //滑动条停止拖动的时候调用
            isSeekBarChanging = false;
            locationService.setSeekBar(seekBar.getProgress());
        }

    }
}
