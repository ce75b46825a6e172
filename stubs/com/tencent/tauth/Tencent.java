// Stands in for the QQ SDK's Tencent (sign-in service): login answers, on the main thread, for the QQ
// account the system property xdy.qq.openid names; unset, there is no QQ account and login fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /**
     * Ignores activity and scope and opens no sign-in screen, unlike the QQ SDK.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener == null) {
            return;
        }
        String openId = System.getProperty("xdy.qq.openid");
        Map<String, Object> answer = new HashMap<>();
        answer.put("ret", 0);
        answer.put("openid", openId);
        answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        answer.put("expires_in", 7776000);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openId == null) {
                listener.onError(new UiError(-1, "QQ登录失败", "未登录QQ"));
            } else {
                listener.onComplete(new JSONObject(answer));
            }
        });
    }

    /**
     * Always false: results here never pass through onActivityResult, which the QQ SDK uses to
     * deliver login answers.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }
}
