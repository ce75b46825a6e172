/*
 * Runs a bound Android service that guides a visitor automatically with spot audio, driven by
 * Baidu location fixes and Minew beacon ranging, and it also gives clients one shared MediaPlayer
 * through MyBinder. A client passes the spot list to setMapScenicSpotBeanList and then calls
 * autoGuide, which starts both sources. Each location fix or beacon ranging pass that finds a
 * qualifying spot while nothing is playing calls playerStart. The service shares state with
 * MainActivity through ACache keys: "distance" (the trigger radius in meters), "lastPortId"
 * (written when a clip is prepared) and "mapScenicSpotBeanList" (the history of auto-played
 * spots).
 */
package com.lanvavan.xdy.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.minew.beacon.BeaconValueIndex;
import com.minew.beacon.BluetoothState;
import com.minew.beacon.MinewBeacon;
import com.minew.beacon.MinewBeaconManager;
import com.minew.beacon.MinewBeaconManagerListener;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.bean.MapScenicSpotBean;
import com.lanvavan.xdy.bean.PositionBeans;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.NotificationUtils;
import com.lanvavan.xdy.utils.UserRssi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service {
    public BDLocationListener myListener = null;
    Context context;
    ACache mCache;
    private boolean isScanning;
    LatLng ll = new LatLng(40.362405, 116.019473);
    /**
     * Starts empty rather than null, so autoGuide and the location callback work before a list is
     * set. The callback stores distances in these beans and sorts this list in place, so the
     * caller's own list changes too.
     */
    List<MapScenicSpotBean> mapScenicSpotBeanList = new ArrayList<>();
    private LocationClient mClient;
    private double mCurrentLat = 0.0; //当前lat
    private double mCurrentLon = 0;
    private float mCurrentAccracy;
    private Location lastPoint = null;
    private NotificationUtils notificationUtils;
    private Notification notification;
    private MyLocationListener myLocationListener = new MyLocationListener();
    private final IBinder binder = new MyBinder();
    /**
     * The field can be replaced by playerStart, so other code should read it through this field
     * each time rather than keep a reference.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    boolean audition;
    String scenicVoiceAddr;//景点的音频地址
    String playerName; //景点名称
    String musicLength;
    /**
     * Uses UTC so millisecond counts format as elapsed time with no local zone offset; for
     * example, 83000 ms formats as "01:23".
     */
    SimpleDateFormat format;
    String musicCur;
    int seekBarMax;
    private OnPreparedListener listener;
    /**
     * Set true by the completion listener and cleared whenever playerStart runs.
     */
    boolean isOver = false;

    /**
     * The beacon ranging callback ignores results while this is 1 or 2.
     */
    private int state;
    private MinewBeaconManager mMinewBeaconManager;
    UserRssi comp = new UserRssi();
    private Timer timer;
    /**
     * Stays "-1" until playerStart is given a non-empty URL; the prepared handler caches it as
     * lastPortId.
     */
    private String portId = "-1";

    public void onCreate() {
        super.onCreate();
        mCache = ACache.get(getBaseContext());
        // Configures location here but does not start it; startLocations starts the client and
        // attaches the foreground notification built below.
        mClient = new LocationClient(getBaseContext());//声明定位客户端
        LocationClientOption mOption = new LocationClientOption();
        mOption.setScanSpan(5 * 1000);//设置定位请求间隔时间为5s

        mOption.setCoorType("bd09ll");//设置返回定位结果为百度经纬度，默认gcj02
        mOption.setIsNeedAddress(true);

        mOption.setOpenGps(true);
        mClient.setLocOption(mOption);//注册声明好的配置

        mClient.registerLocationListener(myLocationListener);//注册监听函数
        // On Android 8.0 and later the notification builder comes from NotificationUtils; older
        // versions build one inline that opens MapActivity when tapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtils = new NotificationUtils(getBaseContext());
            Notification.Builder builder = notificationUtils.getAndroidChannelNotification("云途导览", "正在后台为您提供自动导览服务");
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(getBaseContext());
            Intent nfIntent = new Intent(getBaseContext(), MapActivity.class);
            builder.setContentIntent(PendingIntent.getActivity(getBaseContext(), 0, nfIntent, 0))
                    .setContentTitle("云途导览").setSmallIcon(R.drawable.logo)
                    .setContentText("正在后台为您提供自动导览服务").setWhen(System.currentTimeMillis());
            notification = builder.build();
        }
        notification.defaults = Notification.DEFAULT_SOUND;

        musicCur = "00:00";
        musicLength = "00:00";
        format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Only attaches the beacon listener here; scanning begins in autoGuide or after Bluetooth
        // powers on.
        mMinewBeaconManager = MinewBeaconManager.getInstance(getApplicationContext());
        bluetoothInit();
    }

    public void playerPause() {
        mediaPlayer.pause();
    }

    public void playerStop() {
        mediaPlayer.stop();
    }

    public void playerStart(String audioUrl, String name, String id) {
        // An empty audioUrl resumes the current player and leaves name, URL and id unchanged. A
        // non-empty one records the spot and prepares it asynchronously, and playback begins only
        // in the prepared handler below.
        isOver = false;
        if (mediaPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(audioUrl)) {
            mediaPlayer.start();
        } else {
            playerName = name;
            scenicVoiceAddr = audioUrl;
            portId = id;
            // Cancels the previous 50 ms position timer so it stops polling the old clip; the
            // prepared handler creates a new one.
            if (timer != null) {
                timer.cancel();
            }
            // A playing player is stopped and reset for reuse. Otherwise it is released (so a
            // prepare still pending can start nothing) and the field is replaced by a new MediaPlayer.
            if (getIsPlaying()) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setLooping(false);
                } catch (Exception e) {
                    Log.d("cy", "播放器的playerStart方法出错");
                }
            } else {
                try {
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setLooping(false);
                } catch (Exception e) {
                    Log.d("cy", "播放器的playerStart方法出错");
                }
            }

        }

        // Writing lastPortId here is what lets the location callback skip the spot just played.
        // The timer then refreshes musicCur every 50 ms until it is next cancelled.
        mediaPlayer.setOnPreparedListener(player -> {
            mediaPlayer.start();
            //缓存本次播放的景点id
            mCache.put("lastPortId", portId);
            musicLength = "" + format.format(mediaPlayer.getDuration());
            if (listener != null) {
                listener.OnPrepared(mediaPlayer.getDuration());
                seekBarMax = mediaPlayer.getDuration();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    //更新当前播放位置
                    musicCur = "" + format.format(mediaPlayer.getCurrentPosition());
                }

            }, 0, 50);

        });

        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener and isOver stays false after a failure.
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            Log.d("cy", "我报错了");
            return true;
        });

        mediaPlayer.setOnCompletionListener(player -> {
            isOver = true;
            Log.d("cy", "播放完毕");
        });


    }


    //    播放器第一次进入主页面时的播放操作
    public void playerStartToMain(String audioUrl, String name) {
        // Works like playerStart but does not change portId.
        if (TextUtils.isEmpty(audioUrl)) {
            mediaPlayer.start();
        } else {
            playerName = name;
            scenicVoiceAddr = audioUrl;
            if (timer != null) {
                timer.cancel();
            }
            if (getIsPlaying()) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setLooping(false);
                } catch (Exception e) {
                    Log.d("cy", "播放器的playerStart方法出错");
                }
            } else {
                try {
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setLooping(false);
                } catch (Exception e) {
                    Log.d("cy", "播放器的playerStart方法出错");
                }
            }
        }

        // Unlike playerStart's handler, this one does not call start(), write lastPortId or notify
        // the listener. It only records the length and starts the position timer.
        mediaPlayer.setOnPreparedListener(player -> {
            musicLength = "" + format.format(mediaPlayer.getDuration());
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    //更新当前播放位置
                    musicCur = "" + format.format(mediaPlayer.getCurrentPosition());
                }

            }, 0, 50);

        });
    }

    /**
     * The progress value is a position in milliseconds, as MediaPlayer.seekTo expects.
     */
    public void setSeekBar(int progress) {
        mediaPlayer.seekTo(progress);
    }

    /**
     * Reads the current duration, and fires OnPrepared again, only when a listener is set.
     * Otherwise it returns the last stored value, which is 0 until a prepare has run with a
     * listener set.
     */
    public int getseekBarMax() {
        if (listener != null) {
            listener.OnPrepared(mediaPlayer.getDuration());
            seekBarMax = mediaPlayer.getDuration();
        }
        return seekBarMax;
    }

    /**
     * Both auto-guide paths check this so they never interrupt a clip that is playing.
     */
    public boolean getIsPlaying() {
        return mediaPlayer.isPlaying();
    }


    public boolean isAudition() {
        return audition;
    }


    public String getMusicLength() {
        return musicLength;
    }


    public String getMusicCur() {
        return musicCur;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPortId() {
        return portId;
    }

    public String getPlayerAddr() {
        return scenicVoiceAddr;
    }

    public boolean getIsOver() {
        return isOver;
    }

    /**
     * Position in milliseconds.
     */
    public int getProgress() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down in this order: stop location, cancel the timer, release the player, then stop
        // the beacon scan.
        if (mClient != null) {
            mClient.disableLocInForeground(true);
            mClient.unRegisterLocationListener(myLocationListener);
            mClient.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
        mediaPlayer.release();
        stopBluetooth();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setMapScenicSpotBeanList(List<MapScenicSpotBean> mapScenicSpotBeanList) {
        // Stores the reference as given; the list is not copied.
        this.mapScenicSpotBeanList = mapScenicSpotBeanList;
    }

    public void autoGuide() {
        // With an empty list neither source starts, so the list must be set before this call.
        if (mapScenicSpotBeanList.size() > 0) {
            startLocations();
            startBluetooth();
        }

    }

    public void stopLocations() {
        // The Bluetooth power-on handler restarts scanning only while the location client reports
        // started, so stopping the client here also keeps the scan off when Bluetooth is toggled.
        mClient.disableLocInForeground(true);
        mClient.stop();//只是停止,后台服务并没有取消
        stopBluetooth();
        Log.d("cy", "后台持续定位关闭");

    }


    public boolean playerIsPause() {
        // Counts as paused only when stopped past 1 ms, so a fresh player at position 0 is not
        // reported as paused.
        return !mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() > 1;
    }

    public boolean mClientIsStarted() {
        if (mClient != null) {
            return mClient.isStarted();
        } else {
            return false;
        }
    }

//************************************************************
//*                          蓝牙方法
//************************************************************
    public void startBluetooth(){
        try {
            // Any exception from starting the scan is printed and ignored.
            mMinewBeaconManager.startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void stopBluetooth(){
        if (mMinewBeaconManager!=null){
            try {
                mMinewBeaconManager.stopScan();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called for each fix, at the 5 s interval set in onCreate.
     */
    class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            LatLng p1 = new LatLng(location.getLatitude(), location.getLongitude());
            for (MapScenicSpotBean mapScenicSpotBean : mapScenicSpotBeanList) {
                //用户当前位置的纬度，用户当前位置的经度，景点位置的纬度，景点位置的经度，用来计算两点之间的距离
                Double meter = DistanceUtil.getDistance(p1, new LatLng(Double.parseDouble(mapScenicSpotBean.getLatitude()), Double.parseDouble(mapScenicSpotBean.getLongitude())));
                // Distance in meters, cut down to an int.
                mapScenicSpotBean.setMeter(meter.intValue());
            }
            //景点根据其与用户距离进行排序
            mapScenicSpotBeanList.sort((o1, o2) -> Double.compare(o1.getMeter(), o2.getMeter()));
            if (!getIsPlaying()) {
                boolean isIn;

                for (MapScenicSpotBean mapScenicSpotBean : mapScenicSpotBeanList) {
                    isIn = false;
                    List<PositionBeans> positionBeansList = new ArrayList<>();
                    String[] pointArray = new String[mapScenicSpotBean.getPointList().size()];

                    // Each point string is "lat lon" separated by whitespace; for example, "39.9
                    // 116.4" gives lat "39.9" and long "116.4". A string with fewer than two parts
                    // throws inside this callback.
                    for (int i = 0; i < mapScenicSpotBean.getPointList().size(); i++) {
                        //用给定的正则表达式拆分此字符串
                        pointArray = mapScenicSpotBean.getPointList().get(i).split("\\s+");
                        PositionBeans positionBeans = new PositionBeans();
                        positionBeans.setLat(pointArray[0]);
                        positionBeans.setLong(pointArray[1]);
                        positionBeansList.add(positionBeans);
                    }

                    ArrayList<Double> meterList = new ArrayList<>();
                    for (int i = 0; i < positionBeansList.size(); i++) {
                        meterList.add(DistanceUtil.getDistance(p1, new LatLng(Double.parseDouble(positionBeansList.get(i).getLat()), Double.parseDouble(positionBeansList.get(i).getLong()))));
                        // A spot counts as entered when any one of its points is strictly closer
                        // than the cached "distance" radius. With MainActivity's default of 45, a
                        // point 30 m away qualifies and one 45 m away does not. The cached value
                        // must parse as an int.
                        if (meterList.get(i) < Integer.parseInt(mCache.getAsString("distance"))) {
                            isIn = true;
                        }
                    }

                    if (isIn) {
                        // MainActivity seeds this list as empty on each launch. Each spot played
                        // here is appended and written back.
                        ArrayList<MapScenicSpotBean> mapScenicSpotBeans = (ArrayList<MapScenicSpotBean>) mCache.getAsObject("mapScenicSpotBeanList");
                        // Skips the spot played most recently, so standing at one spot does not
                        // replay it every 5 s. The loop then goes on to the next nearest spot.
                        if (!(mapScenicSpotBean.getPortId() + "").equals(mCache.getAsString("lastPortId"))) {
                            playerStart(mapScenicSpotBean.getVoiceAddr(), mapScenicSpotBean.getAttractionsName(), mapScenicSpotBean.getPortId() + "");
                            mapScenicSpotBeans.add(mapScenicSpotBean);
                            mCache.put("mapScenicSpotBeanList", mapScenicSpotBeans);
                            Intent intent = new Intent();
                            intent.setAction("audio_play");
                            intent.putExtra("scenicSpotBean", mapScenicSpotBean);
                            // Tells the UI which spot started. The break limits each fix to at
                            // most one clip.
                            sendBroadcast(intent);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the clip duration in milliseconds.
     */
    public interface OnPreparedListener {
        public void OnPrepared(int progress);
    }

    private void startLocations() {
        // Runs the location client in the foreground under notification id 1, so fixes keep
        // arriving while the app is in the background.
        mClient.enableLocInForeground(1, notification);
        mClient.start();
    }

    public class MyBinder extends Binder {
        /**
         * Hands bound clients the service instance itself, so they call its methods directly.
         */
        public LocationService getService() {
            return LocationService.this;
        }
    }

    public void setListener(OnPreparedListener listener) {
        this.listener = listener;
    }

    public void bluetoothInit() {
        // The appear and disappear callbacks do nothing; spot selection happens only in
        // onRangeBeacons.
        mMinewBeaconManager.setDeviceManagerDelegateListener(new MinewBeaconManagerListener() {
            @Override
            public void onAppearBeacons(List<MinewBeacon> minewBeacons) {

            }

            @Override
            public void onDisappearBeacons(List<MinewBeacon> minewBeacons) {

            }

            @Override
            public void onRangeBeacons(List<MinewBeacon> list) {
                // Orders beacons with the UserRssi comparator before the loop picks the first one
                // that qualifies.
                Collections.sort(list, comp);
                Log.e("tag",""+ state);
                //判断状态
                if (state == 1 || state == 2) {
                    return;
                }
                Collections.sort(list,comp);
                if (state != 1 && state != 2) {
                    if (list != null && list.size() > 0) {
                        Log.e("tag",""+ state+", list长度"+list.size());
                        if (!getIsPlaying()) {//没有播放,在播放不选取其他景点
                            // The label lets the inner break leave both loops, so one ranging pass
                            // starts at most one clip.
                            beaconLoop:
                            for (MinewBeacon beacon : list) {
                                String name;
                                Double rssi;
                                rssi = Double.parseDouble(beacon.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_RSSI).getStringValue());
                                // Only signals above -65 count; for example, -60 passes and -70 is
                                // skipped.
                                if (rssi > -65) {//设置室内信号强度范围
                                    name = beacon.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_Name).getStringValue();
                                    Log.d("cy", "强度:" + rssi);
                                    Log.d("cy", "名称:" + name);
                                    for (MapScenicSpotBean mapScenicSpotBean : mapScenicSpotBeanList) {
                                        // Matches the beacon name to a spot number. There is no
                                        // lastPortId check here, so a matching beacon can start
                                        // its clip again on a later pass once playback has
                                        // stopped.
                                        if (mapScenicSpotBean.getNumber().equals(name)) {
                                            playerStart(mapScenicSpotBean.getVoiceAddr(), mapScenicSpotBean.getAttractionsName(), mapScenicSpotBean.getPortId() + "");
                                            break beaconLoop;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onUpdateState(BluetoothState bluetoothState) {
                // On power-on, scanning resumes only while the location client is started, which
                // means auto-guide is on. If the manager is null, it is first rebuilt and given
                // its listener again.
                switch (bluetoothState) {
                    case BluetoothStatePowerOn:
                        if (mClientIsStarted()) {
                            Log.d("cy", "自动导览开启中");
                            if (mMinewBeaconManager == null) {
                                mMinewBeaconManager = MinewBeaconManager.getInstance(getApplicationContext());
                                bluetoothInit();
                                startBluetooth();
                            } else {
                                startBluetooth();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }


}
