/*
 * Shows a feedback screen where the user picks one of seven preset evaluations and, if logged in,
 * types a problem description, then posts it with an RSA signature over the request's headers and
 * parameters. Tapping one of the seven rows highlights it, resets the others and copies that row's
 * text into myEvaluation. Submit is refused until myEvaluation is non-empty. The request always
 * carries myEvaluation and a userId, plus phone and problemDescription for a logged-in user, and
 * the same login check drives both the signed string and the parameters. A response with code
 * "200" shows a success dialog and calls finishActivity 1600 ms later.
 */
package com.lanvavan.xdy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.lanvavan.xdy.utils.SuccessDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.backImageButton)
    ImageView backImageButton;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.layout4)
    RelativeLayout layout4;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.layout5)
    RelativeLayout layout5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.layout6)
    RelativeLayout layout6;
    @BindView(R.id.text7)
    TextView text7;
    @BindView(R.id.layout7)
    RelativeLayout layout7;
    @BindView(R.id.contentEditText)
    EditText contentEditText;
    @BindView(R.id.submitButton)
    RelativeLayout submitButton;
    @BindView(R.id.scrollable)
    NestedScrollView scrollable;


    /**
     * Text of the last row tapped; it stays null until a row is chosen, which makes the submit
     * guard show a toast instead of posting. A later tap overwrites it.
     */
    String myEvaluation;

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        //把状态栏颜色改成你想要的
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }

        CommonUtils.setAndroidNativeLightStatusBar(this, true);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the layout must already be inflated by then; a
        // missing id throws during binding.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.backImageButton, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6, R.id.layout7, R.id.submitButton})
    public void onViewClicked(View view) {
        // Every row case does the same two steps: it highlights by id, then stores the row's own
        // text, so the submitted value is exactly what the row displays. For example, tapping
        // layout3 marks only layout3 and sets myEvaluation to text3's text.
        switch (view.getId()) {
            case R.id.backImageButton:
                finishActivity();
                break;
            case R.id.layout1:
                selectLayout(view.getId());
                myEvaluation = text1.getText().toString();
                break;
            case R.id.layout2:
                selectLayout(view.getId());
                myEvaluation = text2.getText().toString();
                break;
            case R.id.layout3:
                selectLayout(view.getId());
                myEvaluation = text3.getText().toString();
                break;
            case R.id.layout4:
                selectLayout(view.getId());
                myEvaluation = text4.getText().toString();
                break;
            case R.id.layout5:
                selectLayout(view.getId());
                myEvaluation = text5.getText().toString();
                break;
            case R.id.layout6:
                selectLayout(view.getId());
                myEvaluation = text6.getText().toString();
                break;
            case R.id.layout7:
                selectLayout(view.getId());
                myEvaluation = text7.getText().toString();
                break;
            case R.id.submitButton:
                // TextUtils.isEmpty treats both null (no row tapped yet) and an empty row text as
                // no choice.
                if (!TextUtils.isEmpty(myEvaluation)) {
                    submit(myEvaluation);
                } else {
                    showToast("请选择评价");
                }
                break;
        }
    }

    /**
     * Walks all seven rows and gives each either the checked drawable and highlight text color or
     * the unchecked drawable and plain text color. When viewId is one of the row ids, exactly one
     * row looks selected; any other id would leave all seven unchecked.
     */
    private void selectLayout(int viewId) {
        if (viewId == R.id.layout1) {
            layout1.setBackground(getResources().getDrawable(R.drawable.feedback_item_check_shape));
            text1.setTextColor(Color.parseColor("#228DE8"));
        } else {
            layout1.setBackground(getResources().getDrawable(R.drawable.feedback_item_no_check_shape));
            text1.setTextColor(Color.parseColor("#222222"));

        }
        if (viewId == R.id.layout2) {
            layout2.setBackground(getResources().getDrawable(R.drawable.feedback_item_check_shape));
            text2.setTextColor(Color.parseColor("#228DE8"));
        } else {
            layout2.setBackground(getResources().getDrawable(R.drawable.feedback_item_no_check_shape));
            text2.setTextColor(Color.parseColor("#222222"));
        }
        if (viewId == R.id.layout3) {
            layout3.setBackground(getResources().getDrawable(R.drawable.feedback_item_check_shape));
            text3.setTextColor(Color.parseColor("#228DE8"));
        } else {
            layout3.setBackground(getResources().getDrawable(R.drawable.feedback_item_no_check_shape));
            text3.setTextColor(Color.parseColor("#222222"));

        }
        if (viewId == R.id.layout4) {
            layout4.setBackground(getResources().getDrawable(R.drawable.feedback_item_check_shape));
            text4.setTextColor(Color.parseColor("#228DE8"));
        } else {
            layout4.setBackground(getResources().getDrawable(R.drawable.feedback_item_no_check_shape));
            text4.setTextColor(Color.parseColor("#222222"));
        }
        if (viewId == R.id.layout5) {
            layout5.setBackground(getResources().getDrawable(R.drawable.feedback_item_check_shape));
            text5.setTextColor(Color.parseColor("#228DE8"));
        } else {
            layout5.setBackground(getResources().getDrawable(R.drawable.feedback_item_no_check_shape));
            text5.setTextColor(Color.parseColor("#222222"));
        }
        if (viewId == R.id.layout6) {
            layout6.setBackground(getResources().getDrawable(R.drawable.feedback_item_check_shape));
            text6.setTextColor(Color.parseColor("#228DE8"));
        } else {
            layout6.setBackground(getResources().getDrawable(R.drawable.feedback_item_no_check_shape));
            text6.setTextColor(Color.parseColor("#222222"));
        }
        if (viewId == R.id.layout7) {
            layout7.setBackground(getResources().getDrawable(R.drawable.feedback_item_check_shape));
            text7.setTextColor(Color.parseColor("#228DE8"));
        } else {
            layout7.setBackground(getResources().getDrawable(R.drawable.feedback_item_no_check_shape));
            text7.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * The signed text and the request parameters are built from the same login check, so both list
     * the same keys and values.
     */
    private void submit(String myEvaluation) {
        ACache acache = ACache.get(this);
        // The millisecond timestamp and the 15-character nonce go both into the signed string and
        // into the headers, so each is computed once and reused.
        String ts = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        // The header keys come first in alphabetical order, then the parameter keys in
        // alphabetical order. Changing any key, value, order or separator changes the signature.
        // A guest sends only myEvaluation and userId -1, so only those are signed.
        String signequal = "app-id=1&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + ts + "" + "myEvaluation=" + myEvaluation + (CommonUtils.isUserLogin(this) == 1 ? "&phone=" + acache.getAsString("phone") + "&problemDescription=" + contentEditText.getText().toString() + "&userId=" + acache.getAsString("id") : "&userId=-1") + "";
        // For a guest who chose X, the signed text ends with
        // "&timestamp=<ts>myEvaluation=X&userId=-1". The header part and the parameter part are
        // joined with no '&' between them, and this exact text is signed with the trimmed key.
        String sign = RSAUtils.sign(signequal, Constant.bit_apkey.trim());

        RequestParams params = new RequestParams("https://service.example/CommonApp/feedback");
        // Headers carry the same app id, timestamp and nonce that went into the signed text.
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", 1 + "");
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", ts + "");
        params.addHeader("nonce", nonce);
        params.addQueryStringParameter("myEvaluation", myEvaluation);
        // Same branch as in the signed string: a logged-in user adds the cached phone, the typed
        // description and the cached id. A guest sends only userId -1, so text a guest types in
        // contentEditText is not sent.
        if (CommonUtils.isUserLogin(this) == 1) {
            params.addQueryStringParameter("phone", acache.getAsString("phone"));
            params.addQueryStringParameter("problemDescription", contentEditText.getText().toString());
            params.addQueryStringParameter("userId", acache.getAsString("id"));
        } else {
            params.addQueryStringParameter("userId", "-1");
        }

        //设置超时
        params.setReadTimeout(5000);
        // Both connect and read are limited to 5000 ms.
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("cy", "意见反馈：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(new String(result));
                    // code is read as a string and compared to "200"; any other code leaves the
                    // screen as it is. A body without a code field makes getString throw
                    // JSONException, which is caught below.
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        SuccessDialog successDialog = new SuccessDialog(context);
                        successDialog.setMessage("提交成功\n感谢您的反馈");
                        // The dialog can't be dismissed by the user; it stays until the timer
                        // calls finishActivity.
                        successDialog.setCancelable(false);
                        successDialog.show();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                finishActivity();
                            }
                        };
                        // A new Timer per success runs the task once after 1600 ms on the timer's
                        // own thread, giving the dialog time to be read before finishActivity is
                        // called.
                        Timer timer = new Timer();
                        timer.schedule(timerTask, 1600);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The error, cancel and finish callbacks are empty, so only a success response with
            // code "200" changes the screen.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }


            @Override
            public void onFinished() {

            }
        });
    }

}
