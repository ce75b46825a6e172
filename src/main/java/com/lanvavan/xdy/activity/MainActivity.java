/*
 * Hosts the two-tab home screen, with MainFragment and UserFragment in an EasyNavigationBar. On
 * creation it registers with the WeChat SDK, logs device info and resets the ACache values that
 * LocationService's auto-guide reads. It listens for connectivity changes only while resumed, and
 * it exits only after two back presses within 2 seconds.
 */
package com.lanvavan.xdy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.next.easynavigation.view.EasyNavigationBar;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.fragment.MainFragment;
import com.lanvavan.xdy.fragment.UserFragment;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.NetWorkStateReceiver;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    @BindView(R.id.navigationBar)
    EasyNavigationBar navigationBar;
    /**
     * Index-aligned with normalIcon, selectIcon and the fragments list; all four must keep the
     * same order and length.
     */
    private String[] tabText = {"首页", "我的"};
    //未选中icon
    private int[] normalIcon = {R.drawable.common_tab_home_nor, R.drawable.common_tab_me_nor};
    //选中时icon
    private int[] selectIcon = {R.drawable.common_tab_home_sel, R.drawable.common_tab_me_sel};

    private List<Fragment> fragments = new ArrayList<>();
    private long exitTime = 0;
    private IWXAPI api;
    NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected int initLayout() {
        return R.layout.main_activity;
    }

    @Override
    protected void initView() {
        fragments.add(new MainFragment());
        fragments.add(new UserFragment());
        // The bar is built once from these arrays and the fragment list, using the support
        // fragment manager.
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon).selectIconItems(selectIcon)
                .fragmentList(fragments).fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .iconSize(34)
                .lineHeight(2)
                .lineColor(Color.parseColor("#F5F5F5"))
                .build();
    }


    @Override
    protected void initData() {

    }

    public EasyNavigationBar getNavigationBar() {
        return navigationBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        regToWx();
        String[] deviceInfo = CommonUtils.getTestDeviceInfo(context);
        for (String info : deviceInfo) {
            log(info);
        }
        //清除后台数据
        ACache mCache = ACache.get(this);
        // Keeps a stored radius if one exists and otherwise defaults it to 45. LocationService
        // parses this as an integer radius in meters.
        if (mCache.getAsString("distance") == null || TextUtils.isEmpty(mCache.getAsString("distance"))) {
            mCache.put("distance", "45");
        }
        // Clearing the history and lastPortId on each creation means the first spot reached is
        // played even if it was the last one played in an earlier run.
        mCache.put("mapScenicSpotBeanList", new ArrayList());
        mCache.put("lastPortId", "");

    }

    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);

        // 将应用的appId注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("WX_APP_ID_PLACEHOLDER");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }


    @Override
    protected void onResume() {
        // One receiver object is reused. It is registered in onResume and unregistered in onPause,
        // so each registration has a matching unregister.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
        System.out.println("注册");
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(netWorkStateReceiver);
        System.out.println("注销");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With exitTime 0, a press at 10000 ms shows the toast and sets exitTime to 10000. A
            // press at 11500 (1500 ms later) finishes the activity; one at 12500 shows the toast
            // again. Returning true consumes the back event either way.
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast(getString(R.string.press_again));
                exitTime = System.currentTimeMillis();
            } else {

                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取APP版本信息
     */
    private String getVersionName() throws Exception {
        // Throws PackageManager.NameNotFoundException if the package lookup fails.
        PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }


}
