/*
 * Receives WeChat's answer to a payment request and hands its outcome to PaymentActivity as a
 * "typeName" text of success, cancellation or failure. The SDK reads the launch or new intent and
 * calls onResp. Answers to other commands start nothing. The screen finishes after any answer.
 */
package com.lanvavan.xdy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvavan.xdy.activity.PaymentActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调，把支付结果交给PaymentActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(this, PaymentActivity.class);
            // Both flags make an existing PaymentActivity in the stack come forward with this
            // intent instead of a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only ERR_OK and ERR_USER_CANCEL get their own text; any other error code reads as a
            // failed payment.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra("typeName", "订单支付成功");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                intent.putExtra("typeName", "订单支付取消");
            } else {
                intent.putExtra("typeName", "订单支付失败");
            }
            startActivity(intent);
        }
        // Outside the if, so non-payment answers close the screen too.
        finish();
    }
}
