package com.lanvavan.xdy.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvavan.xdy.common.Constant;

import org.xutils.http.RequestParams;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class CommonUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random random = new Random();
    private static long lastClickTime;

    /**
     * 1 when a user id is stored (logged in), 0 otherwise.
     */
    public static int isUserLogin(Context context) {
        return TextUtils.isEmpty(ACache.get(context).getAsString("id")) ? 0 : 1;
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * A POST to the app's server, signed as every request is: paramText is the sorted query text after the timestamp.
     */
    public static RequestParams signedParams(String url, String paramText) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = getRandomString(15);
        String sign = RSAUtils.sign("app-id=" + 1 + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp + paramText, Constant.bit_apkey.trim());
        RequestParams params = new RequestParams(url);
        params.addHeader("app-public-secret", Constant.public_key.trim() + "");
        params.addHeader("app-id", 1 + "");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", timestamp + "");
        params.addHeader("nonce", nonce);
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        return params;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        StatusBarUtils.setStatusBarDarkTheme(activity, dark);
    }

    /**
     * true when the previous accepted click was less than one second ago.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * A 15-digit device id built from build properties, so it needs no permission.
     */
    public static String getMIEI() {
        return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10 + Build.HARDWARE.length() % 10;
    }

    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Shows a track's length in view as prefix + mm:ss. getDuration's milliseconds are formatted in
     * UTC as a time's minute and second fields: 95000 ms shows as 01:35, and anything an hour or
     * longer wraps: 3700000 ms shows as 01:40. A zero length leaves the text as it was. The
     * measuring player prepares off the UI thread and is released once measured or failed.
     */
    public static void showTrackLength(String url, TextView view, String prefix) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(player -> {
                int duration = player.getDuration();
                if (duration != 0) {
                    SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    view.setText(prefix + format.format(duration));
                }
                player.release();
            });
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                player.release();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            mediaPlayer.release();
            e.printStackTrace();
        }
    }

    public static String[] getTestDeviceInfo(Context context) {
        return new String[]{Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), Build.MODEL};
    }
}
