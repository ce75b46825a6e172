// Stands in for the QQ SDK's UnionInfo: the signed-in user's unionid, from the system property
// xdy.qq.unionid (default "UID_" + openid; empty = the answer has none).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("client_id", token.getAppId());
        answer.put("openid", token.getOpenId());
        String unionId = System.getProperty("xdy.qq.unionid", "UID_" + token.getOpenId());
        if (!unionId.isEmpty()) {
            answer.put("unionid", unionId);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject(answer)));
    }
}
