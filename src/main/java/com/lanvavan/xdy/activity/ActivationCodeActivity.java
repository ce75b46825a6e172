/*
 * Lets a logged-in user redeem an activation code, either typed into a letters-and-digits field or
 * read from a scanned QR code, by posting it to a remote verification endpoint. Both ways in lead
 * to verifyActivation: the verify button through onViewClicked, and the scanner result through
 * onActivityResult. verifyActivation checks login state, builds a signed request, and reports the
 * server's answer with a dialog or a toast. Layout inflation, view binding and the calls to
 * initView and initData come from the base activity's onCreate, so the bound views are already set
 * when initView runs.
 */
package com.lanvavan.xdy.activity;

import android.content.Intent;
import android.os.Vibrator;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.application.App;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.lanvavan.xdy.utils.SuccessDialog;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 激活码验证
 */
public class ActivationCodeActivity extends BaseActivity {

    /**
     * Filled in by the generated view binding before initView runs, and read when the verify
     * button is tapped.
     */
    @BindView(R.id.edt_yanzhengma)
    EditText edtYanzhengma;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;

    @Override
    protected int initLayout() {
        return R.layout.activity_activation_code;
    }

    @Override
    protected void initView() {
        // Sets a white status bar, then asks for dark status bar icons so they stay visible on
        // white; if the device refuses, the bar is tinted translucent black instead.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        //图标颜色
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }

        /*只允许输入字母和数字*/
        edtYanzhengma.setKeyListener(new DigitsKeyListener() {
            // The key listener accepts only these 62 letters and digits; for example, typing
            // "AB-12" leaves "AB12" in the field.
            @Override
            protected char[] getAcceptedChars() {
                String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
                        "1234567890";
                return str.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        // Both banner images share one set of options: center-crop, then round the corners with an
        // 18 px radius, using the same drawable while loading and on failure.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(18))
                .error(R.drawable.home_banner_img_bg)
                .placeholder(R.drawable.home_banner_img_bg);

        Glide.with(this).load(R.mipmap.me_yanzheng_bj).apply(requestOptions)
                .into(img1);

        Glide.with(this).load(R.mipmap.me_yanzheng_bj).apply(requestOptions)
                .into(img2);

    }

    @OnClick({R.id.tv_verification, R.id.backImageButton, R.id.rl_qrcode})
    public void onViewClicked(View view) {
        Vibrator vibrator;
        switch (view.getId()) {
            /*扫描二维码*/
            case R.id.rl_qrcode:
                // onActivityResult matches request code 0 to recognise the scanner's result.
                ScanUtil.startScan(ActivationCodeActivity.this, 0, null);
                break;
            /*验证激活码*/
            case R.id.tv_verification:
                // Surrounding whitespace is trimmed, so input made only of spaces counts as empty
                // and is rejected with a toast and a short vibration.
                String yanzhengma = edtYanzhengma.getText().toString().trim();
                if (yanzhengma.isEmpty()) {
                    showToast("激活码不能为空!");
                    //获取系统震动服务
                    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(30);//震动30ms
                } else {

                    verifyActivation(yanzhengma);

                }
                break;
            case R.id.backImageButton:
                // Closes this screen through the base class's finish wrapper.
                finishActivity();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan started with request code 0 is handled; a cancelled scan or any
        // other request code falls through silently.
        if (resultCode == RESULT_OK && requestCode == 0) {
            //获取扫描结果
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            if (obj != null) {
                //也即是二维码的值，验证激活码
                String yanzhengma = obj.showResult;
                // Scanned text longer than 12 characters is rejected; text of 12 or fewer
                // characters goes straight to verification, without the letters-and-digits filter
                // that keyboard input gets.
                if (yanzhengma.length() > 12) {
                    showToast("无效二维码。");
                    return;
                }
                verifyActivation(yanzhengma);
            }

        }
    }

    //验证激活码
    private void verifyActivation(String yanzhengma) {

        // CommonUtils.isUserLogin returns 1 for a logged-in user; any other value stops here,
        // before any signature or request is made.
        if (CommonUtils.isUserLogin(context) != 1) {
            showToast("用户未登录!");
            return;
        }

        //当前时间戳(毫秒)
        String timestamp = String.valueOf(System.currentTimeMillis());
        //随机字符串nonce
        String nonce = CommonUtils.getRandomString(15);
        //拼接字符串key
        String toSign = "app-id=" + "1" + "&"
                + "app-public-secret=" + Constant.public_key + "&"
                + "nonce=" + nonce + "&"
                + "timestamp=" + timestamp
                + "activationCode=" + yanzhengma + "&"
                + "userId=" + ACache.get(App.getInstance()).getAsString("id");
        //对拼接字符串进行签名
        String sign = RSAUtils.sign(toSign, Constant.bit_apkey.trim());

        String url = "https://api.activation.example/orderInfo/verifyActivation";

        // The timestamp, nonce and app id that went into the signed string are sent as headers,
        // together with the signature; the activation code and user id go as query parameters even
        // though the method is POST.
        RequestParams params = new RequestParams(url);
        //请求头参数
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "1");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);
        //activationCode激活码,userId用户编号
        params.addQueryStringParameter("activationCode", yanzhengma);
        params.addQueryStringParameter("userId", ACache.get(App.getInstance()).getAsString("id"));

        // Read and connect timeouts are both 5000 ms; going past either ends in onError.
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);

        // The post runs asynchronously and delivers its result to this callback, so
        // verifyActivation returns as soon as the request has started.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("激活码验证" + result);

                try {
                    // The body must be JSON with a "code" field, and the string "200" means
                    // success; a non-JSON body or a missing field throws and is only printed, so
                    // the user sees no message.
                    JSONObject json = new JSONObject(new String(result));
                    if (json.getString("code").equals("200")) {
                        //成功
                        SuccessDialog dialog = new SuccessDialog(context);
                        dialog.setMessage("激活成功");
                        // Not cancelable, so the back key does not dismiss the success message.
                        dialog.setCancelable(false);
                        dialog.show();

                    } else if (json.getString("code").equals("401")) {
                        // A "401" and any other code are shown the same way, as the code followed
                        // by the server's msg; for example, code "401" with msg "expired" toasts
                        // as "401expired".
                        showToast(json.getString("code") + json.getString("msg"));

                    } else {
                        showToast(json.getString("code") + json.getString("msg"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the exception's message directly; dismissProgress can run here and again
                // in onFinished because it returns early once no dialog is left.
                Toast.makeText(ActivationCodeActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                System.out.println("激活码验证錯誤：" + ex.getMessage());
                dismissProgress();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissProgress();
            }


            @Override
            public void onFinished() {
                // xUtils calls this after success, error and cancel alike, so the loading dialog
                // is cleared whatever the outcome.
                dismissProgress();
            }
        });


    }

    /**
     * Nothing to load; the base class requires this method and calls it right after initView.
     */
    @Override
    protected void initData() {
    }

}
