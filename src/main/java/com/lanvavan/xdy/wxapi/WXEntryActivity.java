/*
 * Receives WeChat's answer to an authorization request and, when the static type is 2 and the user
 * agreed, posts the returned code with the cached user id to the server's WeChat binding endpoint.
 * onCreate and onNewIntent pass each incoming intent to the SDK, which calls back onReq or onResp.
 * Any other answer skips the server and goes straight back to the account screen; a binding
 * request goes back there once it has finished. The caller must set type before the authorization
 * starts.
 */
package com.lanvavan.xdy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.activity.UserAccountActivity;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 微信授权回调，type为2时把微信绑定到当前用户
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so the value the caller set is still there when the SDK answers in a new instance;
     * only 2 leads to binding, and nothing in this class resets it.
     */
    public static int type;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // When the SDK does not take the intent no callback will follow, so the screen closes at
        // once instead of staying open empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest delivery; the new answer is handled just as one
        // at creation.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // All three must hold: an auth answer, ERR_OK, and type 2. A refused or cancelled
        // authorization only returns to the account. The cast is reached only after the type
        // check.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK && type == 2) {
            bindingWX(((SendAuth.Resp) baseResp).code);
        } else {
            backToAccount();
        }
    }

    //微信绑定
    private void bindingWX(String code) {
        String userId = ACache.get(this).getAsString("id");
        // The signed string and the two query parameters carry the same code and userId values.
        RequestParams params = CommonUtils.signedParams("https://api.guide-app.example/CommonApp/WXBinding", "code=" + code + "&userId=" + userId);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("userId", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success is only a "code" field equal to the string "200"; the cached
                    // "isWeiXin" flag then becomes "1".
                    if (jsonObject.getString("code").equals("200")) {
                        ACache.get(WXEntryActivity.this).put("isWeiXin", "1");
                        Toast.makeText(WXEntryActivity.this, getString(R.string.bind_sucess), Toast.LENGTH_SHORT).show();
                    } else {
                        // Code and message are joined with no separator, so code 401 with message
                        // X shows "401X".
                        Toast.makeText(WXEntryActivity.this, jsonObject.getString("code") + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks "code" or "msg" ends here with no toast,
                    // and onFinished still returns to the account.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(WXEntryActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after onSuccess or onError, so the return follows the toast in either case.
                backToAccount();
            }
        });
    }

    //返回账号页面，由其onNewIntent刷新绑定状态
    private void backToAccount() {
        Intent intent = new Intent(this, UserAccountActivity.class);
        // With both flags, an account screen already in the back stack has the screens above it
        // closed and is reused rather than recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Closes this callback screen so Back does not return to it.
        finish();
    }
}
