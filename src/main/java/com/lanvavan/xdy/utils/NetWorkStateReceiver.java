/*
 * Receives network-change broadcasts and shows a short toast whenever the active network is
 * missing or not connected.
 */
package com.lanvavan.xdy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvavan.xdy.Toast.ToastUtils;

/**
 * Tells the user when the network connection is lost.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null network info means there is no active network at all.
        if (info == null || !info.isConnected()) {
            ToastUtils.showShortToast(context, "网络连接已断开，请检查网络");
        }
    }
}
