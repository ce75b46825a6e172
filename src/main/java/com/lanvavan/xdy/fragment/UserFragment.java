/*
 * Shows the user page: the masked login phone, the size of the image cache, and entries that open
 * other screens. onCreateView binds the views with ButterKnife, measures the cache and runs a
 * silent version check. onResume refreshes the phone line each time the page comes back. One
 * handler receives every click and branches on the view id. A manual update check shows a loading
 * dialog and then either opens the update screen or shows a toast.
 */
package com.lanvavan.xdy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.Toast.ToastUtils;
import com.lanvavan.xdy.activity.ActivationCodeActivity;
import com.lanvavan.xdy.activity.FeedbackActivity;
import com.lanvavan.xdy.activity.OrderListActivity;
import com.lanvavan.xdy.activity.ScannerActivity;
import com.lanvavan.xdy.activity.TestDistanceActivity;
import com.lanvavan.xdy.activity.UpdateVersionActivity;
import com.lanvavan.xdy.activity.UserAccountActivity;
import com.lanvavan.xdy.activity.WebToastActivity;
import com.lanvavan.xdy.login.phoneLoginActivity;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * "我的"页面
 */
public class UserFragment extends Fragment {
    @BindView(R.id.userImage)
    ImageView userImage;
    @BindView(R.id.userTopLayout)
    ConstraintLayout userTopLayout;
    @BindView(R.id.myOrderLayout)
    AppCompatTextView myOrderLayout;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.feedbackLayout)
    AppCompatTextView feedbackLayout;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.clearCacheImage)
    ImageView clearCacheImage;
    @BindView(R.id.cacheText)
    TextView cacheText;
    @BindView(R.id.clearCacheLayout)
    ConstraintLayout clearCacheLayout;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.checkUpdateImage)
    ImageView checkUpdateImage;
    @BindView(R.id.checkUpdateText)
    TextView checkUpdateText;
    @BindView(R.id.checkUpdateLayout)
    ConstraintLayout checkUpdateLayout;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.aboutUsLayout)
    AppCompatTextView aboutUsLayout;
    @BindView(R.id.extensionCodeLayout)
    AppCompatTextView extensionCodeLayout;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.setUpLayout)
    AppCompatTextView setUpLayout;
    @BindView(R.id.userPhoneText)
    TextView userPhoneText;
    @BindView(R.id.userBackgroundImage)
    ImageView userBackgroundImage;
    @BindView(R.id.versionUpdateImage)
    ImageView versionUpdateImage;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.setDistanceLayout)
    AppCompatTextView setDistanceLayout;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the root of fragment_user are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_user, null);
        // Must run before any bound view is touched, because the next line already uses cacheText.
        unbinder = ButterKnife.bind(this, view);
        cacheText.setText(getCacheSize());
        //检查是否有新版本
        checkVersion(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示登录的手机号码
        String phone = ACache.get(getActivity()).getAsString("phone");
        // The masked number appears only when the user is logged in and a phone is cached; if
        // either is missing, the login prompt is shown.
        if (CommonUtils.isUserLogin(getActivity()) == 1 && !TextUtils.isEmpty(phone)) {
            StringBuilder stringBuilder = new StringBuilder(phone);
            // Replaces characters 3 to 6 with four asterisks, so 12345678901 becomes 123****8901.
            // StringBuilder.replace cuts end down to the length and throws only when start exceeds
            // it: 12345 becomes 123****, and a two-character value throws.
            stringBuilder.replace(3, 7, "****");
            userPhoneText.setText(stringBuilder.toString());
        } else {
            userPhoneText.setText("点击登录");
        }
    }

    /**
     * One handler covers all ten ids, so a new entry needs both its id in this list and a case
     * below. ButterKnife expects every listed id to exist in the layout, including
     * vertifaCodeLayout, which has no bound field.
     */
    @OnClick({R.id.userImage, R.id.myOrderLayout, R.id.feedbackLayout, R.id.clearCacheLayout, R.id.checkUpdateLayout, R.id.aboutUsLayout, R.id.extensionCodeLayout, R.id.setUpLayout, R.id.setDistanceLayout, R.id.vertifaCodeLayout})
    public void onViewClicked(View view) {
        // One Intent serves every case; each case sets its own target, and the cache and update
        // cases never start it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.userImage:
                // The avatar opens account settings for a logged-in user and the phone login
                // screen otherwise.
                if (CommonUtils.isUserLogin(getActivity()) == 1) {
                    intent.setClass(getActivity(), UserAccountActivity.class);
                } else {
                    intent.setClass(getActivity(), phoneLoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.myOrderLayout://我的订单
                intent.setClass(getActivity(), OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.feedbackLayout://意见反馈
                intent.setClass(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.clearCacheLayout://清除缓存
                // Glide expects clearMemory on the main thread and clearDiskCache off it, which is
                // why the disk clear runs on a new thread.
                Glide.get(getActivity()).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(getActivity()).clearDiskCache();
                        // The size is measured only after the disk clear finishes and is posted
                        // back because views must be changed on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cacheText.setText(getCacheSize());
                                ToastUtils.showShortToast(getActivity(), "缓存已清除");
                            }
                        });
                    }
                }).start();
                break;
            case R.id.checkUpdateLayout://检查更新
                // true shows the loading dialog and reports the result through the update screen
                // or a toast.
                checkVersion(true);
                break;
            case R.id.aboutUsLayout://关于我们
                intent.setClass(getActivity(), WebToastActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://www.app.example:10504/clause/About.html");
                startActivity(intent);
                break;
            case R.id.extensionCodeLayout://扫描推广码
                intent.setClass(getActivity(), ScannerActivity.class);
                startActivity(intent);
                break;
            case R.id.setUpLayout://设置
                intent.setClass(getActivity(), UserAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.setDistanceLayout://触发距离
                intent.setClass(getActivity(), TestDistanceActivity.class);
                startActivity(intent);
                break;
            case R.id.vertifaCodeLayout://激活码验证
                intent.setClass(getActivity(), ActivationCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 图片缓存大小
     */
    private String getCacheSize() {
        long size = 0;
        // Sums file sizes only one level deep in Glide's photo cache directory. A subdirectory
        // counts by its own length, not its contents. listFiles returns null when the directory is
        // missing or unreadable, which leaves the total at 0.
        File[] files = Glide.getPhotoCacheDir(getActivity()).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        // Below 1 MiB the size is shown in KB, otherwise in MB, with two decimals: 524288 bytes
        // gives 512.00KB and 3145728 gives 3.00MB. String.format uses the default locale, so the
        // decimal mark can be a comma.
        if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024.0);
        }
        return String.format("%.2fMB", size / 1024.0 / 1024.0);
    }

    /**
     * 获取最新版本，有新版本时显示提示，open为true时打开更新页面
     */
    private void checkVersion(final boolean open) {
        // A dialog is created for every check but shown only when open is true; onFinished
        // dismisses it either way.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        if (open) {
            loadingDialog.setMessage("检查更新中...");
            loadingDialog.show();
        }
        // Stays 0 if the package lookup fails, in which case any server version above 0 counts as
        // newer.
        int versionCode = 0;
        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int currentCode = versionCode;
        // Both the signed string and the query parameter carry versionCode=currentCode; keep them
        // in step when changing either one.
        RequestParams params = CommonUtils.signedParams("https://api.guide-app.example/CommonApp/newestVersion", "versionCode=" + currentCode);
        params.addQueryStringParameter("versionCode", "" + currentCode);
        // xUtils delivers these callbacks on the main thread, so views and toasts can be touched
        // directly.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // org.json's getString also returns a numeric code as text, so either a
                    // numeric 200 or the string "200" passes.
                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Only a strictly greater version counts: a server at 12 against an
                        // installed 11 shows the badge, while 11 against 11 hides it.
                        if (data.getInt("versionCode") > currentCode) {
                            versionUpdateImage.setVisibility(View.VISIBLE);
                            if (open) {
                                ArrayList<String> updateContentList = new ArrayList<>();
                                // Each entry of content becomes one element of the list passed to
                                // the update screen as a string ArrayList extra.
                                JSONArray content = data.getJSONArray("content");
                                for (int i = 0; i < content.length(); i++) {
                                    updateContentList.add(content.getString(i));
                                }
                                Intent intent = new Intent(getActivity(), UpdateVersionActivity.class);
                                intent.putStringArrayListExtra("updateContentList", updateContentList);
                                intent.putExtra("url", data.getString("url"));
                                startActivity(intent);
                            }
                        } else {
                            // Hiding the badge here clears one left by an earlier check once the
                            // app is current.
                            versionUpdateImage.setVisibility(View.GONE);
                            if (open) {
                                ToastUtils.showShortToast(getActivity(), "当前已是最新版本");
                            }
                        }
                    } else if (open) {
                        // Reached when code is not 200; only a manual check shows the server's
                        // msg.
                        ToastUtils.showShortToast(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // A missing key or a parse error is only printed, and onFinished still closes
                    // the dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (open) {
                    // Network errors stay silent on the automatic check and are shown only on a
                    // manual one.
                    ToastUtils.showShortToast(getActivity(), ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog is dismissed in every
                // outcome, even if it was never shown.
                loadingDialog.dismiss();
            }
        });
    }
}
