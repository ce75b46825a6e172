/*
 * Shows the details of one scenic spot and lets the user play its audio introduction through a
 * bound LocationService. initView styles the status bar, binds the service and starts getData.
 * getData signs and posts a request for the scenicId held in ACache; on a code "200" reply it
 * fills the banner, title and text sections and stores the audio address and name. The player
 * button needs both those stored values and the service reference, so it works only once the bind
 * and the reply have both arrived. onDestroy releases the binding made in initView.
 */
package com.lanvavan.xdy.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;


import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IntroductionActivity extends BaseActivity {
    @BindView(R.id.backImageButton)
    ImageView backImageButton;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;
    @BindView(R.id.bannerImage)
    ImageView bannerImage;
    @BindView(R.id.jjTitle)
    TextView jjTitle;
    @BindView(R.id.jjImage)
    ImageView jjImage;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.playerButton)
    ConstraintLayout playerButton;
    @BindView(R.id.jjText)
    TextView jjText;
    @BindView(R.id.mpTitle)
    TextView mpTitle;
    @BindView(R.id.mpImage)
    ImageView mpImage;
    @BindView(R.id.mpText)
    TextView mpText;
    @BindView(R.id.kfsjTitle)
    TextView kfsjTitle;
    @BindView(R.id.kfsjImage)
    ImageView kfsjImage;
    @BindView(R.id.kfsjText)
    TextView kfsjText;
    @BindView(R.id.jddzTitle)
    TextView jddzTitle;
    @BindView(R.id.jddzImage)
    ImageView jddzImage;
    @BindView(R.id.jddzText)
    TextView jddzText;
    @BindView(R.id.jtlxTitle)
    TextView jtlxTitle;
    @BindView(R.id.jtlxImage)
    ImageView jtlxImage;
    @BindView(R.id.jtlxText)
    TextView jtlxText;
    @BindView(R.id.wxtsTitle)
    TextView wxtsTitle;
    @BindView(R.id.wxtsImage)
    ImageView wxtsImage;
    @BindView(R.id.wxtsText)
    TextView wxtsText;
    @BindView(R.id.scrollable)
    NestedScrollView scrollable;

    /**
     * Set only in onServiceConnected and never cleared, so it stays null until the bind completes.
     */
    LocationService locationService;
    ServiceConnection conn;
    /**
     * Filled from the details reply; null until a successful reply is parsed.
     */
    String scenicVoiceAddr,scenicVoiceName;

    @Override
    protected void initData() {



    }

    @Override
    protected int initLayout() {
        return R.layout.activity_introduction;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        // If the dark status-bar theme cannot be applied, a translucent black status bar is used
        // instead.
        if (!StatusBarUtils.setStatusBarDarkTheme(this,true)) {
            StatusBarUtils.setStatusBarColor(this,0x55000000);
        }
        CommonUtils.setAndroidNativeLightStatusBar(this,true);

        conn = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                locationService = ((LocationService.MyBinder) service).getService();
            }
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(this, LocationService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection arrives
        // asynchronously, so locationService is still null right after this call.
        bindService(intent, conn, Service.BIND_AUTO_CREATE);

        getData();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and click handlers through
        // IntroductionActivity_ViewBinding, using the window decor view as root; those fields are
        // null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bindService call from initView using the same connection object.
        unbindService(conn);
    }

    @OnClick({R.id.backImageButton, R.id.playerButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageButton:
                finishActivity();
                break;
            case R.id.playerButton:
                // scenicVoiceAddr and scenicVoiceName are set only after a successful details
                // response; until then, or before the service is bound, the tap does nothing.
                if (locationService != null && scenicVoiceAddr != null) {
                    locationService.playerStart(scenicVoiceAddr,scenicVoiceName,"-1");
                }
                break;
        }
    }

    private void getData() {
        ACache aCache = ACache.get(this);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The timestamp and a 15-character random nonce are both sent as headers and are part of
        // the signed string.
        String nonce = CommonUtils.getRandomString(15);
        String userId;
        // A login state of 1 uses the cached "id"; any other state sends "-1" as the user id.
        if (CommonUtils.isUserLogin(this) == 1){
            userId = aCache.getAsString("id");
        }else {
            userId = "-1";
        }
        String data = "app-id=1&app-public-secret="+ Constant.public_key+"&nonce="+nonce+"&timestamp="+timestamp+"scenicId="+aCache.getAsString("scenicId")+"&userId="+userId;
        // The request string is signed by RSAUtils with the trimmed Constant.bit_apkey, and the
        // result goes in the sign header.
        String sign = RSAUtils.sign(data, Constant.bit_apkey.trim());
        RequestParams params = new RequestParams("https://app.example/ScenicSpots/scenicDetails");
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);
        params.addQueryStringParameter("scenicId",aCache.getAsString("scenicId"));
        // Repeats the login check so the query carries the same user id chosen above.
        if (CommonUtils.isUserLogin(this) == 1){
            params.addQueryStringParameter("userId", userId);
        }else {
            params.addQueryStringParameter("userId", "-1");
        }

        params.setReadTimeout(5000);// 设置超时时间，单位ms
        params.setConnectTimeout(5000);// 设置连接超时时间，单位ms
        x.http().post(params, new Callback.CommonCallback<String>() {
            @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
            @Override
            public void onSuccess(String s) {
                Log.d("cy", "景点详情：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(new String(s));
                    // Any other code is ignored and the page keeps its layout defaults.
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        // Each getString throws JSONException when its key is absent, and the
                        // catch below ends the fill there; for example, a missing busRoute leaves
                        // wxtsText, timeText and both voice fields unset, so the player button
                        // stays inert.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        Glide.with(context).load(jsonObject1.getString("picture")).into(bannerImage);
                        titleName.setText(jsonObject1.getString("scenicName"));
                        jjText.setText(jsonObject1.getString("textContent"));
                        mpText.setText(jsonObject1.getString("ticketsInfo"));
                        kfsjText.setText(jsonObject1.getString("openTime"));
                        jddzText.setText(jsonObject1.getString("positionDesc"));
                        jtlxText.setText(jsonObject1.getString("busRoute"));
                        wxtsText.setText(jsonObject1.getString("tipsInfo"));
                        CommonUtils.showTrackLength(jsonObject1.getString("voiceAddr"), timeText, "");
                        scenicVoiceAddr = jsonObject1.getString("voiceAddr");
                        // The spoken title is the scenic name with a fixed suffix appended.
                        scenicVoiceName = jsonObject1.getString("scenicName")+"简介";

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures and cancellations are not reported, so the page stays unfilled and the
            // player button does nothing.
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

}
