/*
 * Runs phone-number login by SMS code. The code field can fill itself: a PhoneCode observer is
 * created with a main-thread handler, and its result goes into the code field. It only starts
 * watching the SMS store once READ_SMS is granted. Both buttons check the input, then POST signed
 * requests through CommonUtils.signedParams. A successful login stores the user's id and
 * linked-account flags in ACache, where CommonUtils.isUserLogin later reads "id", and then closes
 * the screen. onDestroy unregisters the observer and stops the resend countdown that sendCode may
 * have started.
 */
package com.lanvavan.xdy.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.activity.BaseActivity;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.PhoneCode;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 手机号验证码登录
 */
public class phoneLoginActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneEdit;
    EditText codeEdit;
    TextView sendCodeButton;
    Button loginButton;
    ImageView backButton;
    /**
     * SMS content observer; registered only after the permission is granted, and unregistered in
     * onDestroy.
     */
    private PhoneCode phoneCode;
    /**
     * Resend countdown; set only after the server accepts a send, so it is null until then.
     */
    private CountDownTimer timer;

    @Override
    protected int initLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initView() {
        phoneEdit = findViewById(R.id.phoneEdit);
        codeEdit = findViewById(R.id.codeEdit);
        sendCodeButton = findViewById(R.id.sendCodeButton);
        loginButton = findViewById(R.id.loginButton);
        backButton = findViewById(R.id.backButton);
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //读取短信中的验证码
        phoneCode = new PhoneCode(this, new Handler(Looper.getMainLooper()), new PhoneCode.SmsListener() {
            // The handler is on the main looper, so setting the text here runs on the UI thread.
            @Override
            public void onResult(String code) {
                codeEdit.setText(code);
            }
        });
        // Request code 1 must match the check in onRequestPermissionsResult, or the observer is
        // never registered.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 1);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because only READ_SMS was requested; a denial leaves
        // the code to be typed by hand.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, phoneCode);
        }
    }

    @Override
    public void onClick(View view) {
        // Read before the switch because both sendCode and login need the trimmed number.
        String phone = phoneEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.backButton:
                finishActivity();
                break;
            case R.id.sendCodeButton://获取验证码
                // Accepts exactly 11 digits starting with 1, e.g. "13812345678"; "2381234567" or a
                // 10-digit number is rejected.
                if (!phone.matches("1\\d{10}")) {
                    showToast("请输入正确的手机号");
                    return;
                }
                sendCode(phone);
                break;
            case R.id.loginButton://登录
                String code = codeEdit.getText().toString().trim();
                if (!phone.matches("1\\d{10}")) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Accepts 4 to 6 digits, so "1234" and "123456" pass and "12a4" does not.
                if (!code.matches("\\d{4,6}")) {
                    showToast("请输入正确的验证码");
                    return;
                }
                phoneLogin(phone, code);
                break;
        }
    }

    //发送验证码
    private void sendCode(String phone) {
        // Disabled at once so that repeated taps cannot send several requests; every path below
        // re-enables it except a reply that fails to parse.
        sendCodeButton.setEnabled(false);
        // The signed text must match the query parameter added next, or the signature will not
        // cover what is sent.
        RequestParams params = CommonUtils.signedParams("https://api.guide-app.example/CommonApp/sendCode", "phone=" + phone);
        params.addQueryStringParameter("phone", phone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any other code leaves the button enabled and shows the server's msg.
                    if (jsonObject.getString("code").equals("200")) {
                        showToast("验证码已发送");
                        //60秒后可重新发送
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Shows whole seconds left, truncated: 45500 ms shows "45s".
                                sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                // Restores the label and lets the user request another code after
                                // 60 s.
                                sendCodeButton.setText("获取验证码");
                                sendCodeButton.setEnabled(true);
                            }
                        }.start();
                    } else {
                        showToast(jsonObject.getString("msg"));
                        sendCodeButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(phoneLoginActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                sendCodeButton.setEnabled(true);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //登录
    private void phoneLogin(String phone, String code) {
        // The progress dialog is dismissed in onFinished, which runs after success and after
        // error.
        showProgress("登录中...", false);
        // Parameters go into the signed text in sorted order, code before phone, matching the two
        // query parameters below.
        RequestParams params = CommonUtils.signedParams("https://api.guide-app.example/CommonApp/phoneLogin", "code=" + code + "&phone=" + phone);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("phone", phone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        ACache cache = ACache.get(context);
                        // Storing "id" is what makes CommonUtils.isUserLogin report a logged-in
                        // user.
                        cache.put("id", data.getString("id"));
                        cache.put("phone", data.getString("phone"));
                        cache.put("isWeiXin", data.getString("isWeiXin"));
                        cache.put("isQQ", data.getString("isQQ"));
                        showToast("登录成功");
                        // The screen closes only on code 200; a failure keeps it open so the user
                        // can retry.
                        finishActivity();
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(phoneLoginActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the observer from calling back into a destroyed screen.
        getContentResolver().unregisterContentObserver(phoneCode);
        if (timer != null) {
            // Cancelling stops onFinish from touching the button after the screen is gone.
            timer.cancel();
        }
    }
}
