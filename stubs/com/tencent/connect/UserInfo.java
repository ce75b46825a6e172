// Stands in for the QQ SDK's UserInfo: the signed-in user's profile, nickname from the system property
// xdy.qq.nickname (default "QQ用户"), avatar URL from xdy.qq.avatar (default none).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("ret", 0);
        answer.put("nickname", System.getProperty("xdy.qq.nickname", "QQ用户"));
        answer.put("figureurl_qq_1", System.getProperty("xdy.qq.avatar", ""));
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject(answer)));
    }
}
