/*
 * Shows an update dialog sized to 70% of the screen width, listing change notes, and on submit
 * downloads a new APK and hands it to the system installer. initView reads the extras
 * "updateContentList" and "url" from the launching Intent. The submit click swaps the button for
 * progress views and requests storage permission; onRequestPermissionsResult (request code 1) then
 * builds a signed xUtils GET request that saves the file to external storage. The progress
 * callback updates the bar, the percentage and the megabyte labels; onSuccess opens the installer
 * and onError brings the submit button back.
 */
package com.lanvavan.xdy.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.adapter.UpdateVersionAdapter;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateVersionActivity extends BaseActivity {
    UpdateVersionAdapter adapter;
    @BindView(R.id.closeButton)
    ImageView closeButton;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.submitButton)
    RelativeLayout submitButton;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.yxzText)
    TextView yxzText;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.zjText)
    TextView zjText;
    @BindView(R.id.percentageText)
    TextView percentageText;
    @BindView(R.id.downLoadTextLayout)
    RelativeLayout downLoadTextLayout;
    @BindView(R.id.download_progress)
    ProgressBar downloadProgress;

    /**
     * Download address taken from the Intent extra "url"; it is trimmed before it goes into the
     * request.
     */
    String url;
    ArrayList<String> updateContentList = new ArrayList<>();
    String filepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // UpdateVersionActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        WindowManager.LayoutParams layoutParams;
        layoutParams = getWindow().getAttributes();
        // Width is 70% of the display width, cast down to int; for example, 1080 px gives 756 px.
        // The height wraps the content.
        layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(layoutParams);
        ACache.get(context);
        updateContentList = getIntent().getStringArrayListExtra("updateContentList");
        url = getIntent().getStringExtra("url");
        adapter = new UpdateVersionAdapter(updateContentList, context);
        // Both fetching upward and load-more are turned off, because the list is fixed once shown.
        adapter.setUpFetchEnable(false);
        adapter.setEnableLoadMore(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        myRecyclerView.setLayoutManager(mLayoutManager);
        myRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update_version;
    }


    @OnClick({R.id.closeButton, R.id.submitButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeButton:
                finishActivity();
                break;
            case R.id.submitButton:
                // Hiding the button before the download starts stops it from being pressed again
                // while the request runs.
                submitButton.setVisibility(View.GONE);
                downLoadTextLayout.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.VISIBLE);
                doDownload();
                break;

        }
    }

    private void doDownload() {
        // Request code 1 is the value onRequestPermissionsResult checks before it starts the
        // download.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This branch runs for request code 1 whatever grantResults holds.
        if (requestCode == 1) {
            // Creates one subfolder for each value returned by CommonUtils.getStringDateShort(),
            // under a fixed path on external storage.
            String path = Environment.getExternalStorageDirectory().toString() + "/equipmentMaintenanceDownload/xddl/" + CommonUtils.getStringDateShort();
            File folder = new File(path);
            if (!folder.exists()) {
                // If mkdirs fails, the failure is only logged and the request below still runs.
                if (!folder.mkdirs()) {
                    Log.e("TAG", "文件夹创建失败");
                } else {
                    Log.e("TAG", "文件夹创建成功");
                }
            }
            // The progress is reset so that a retry after onError starts the bar from zero.
            downloadProgress.setProgress(0);
            RequestParams requestParams = new RequestParams(url.trim());
            String timestamp = String.valueOf(System.currentTimeMillis());
            // A new 15-character nonce and a millisecond timestamp are made for each request.
            String nonce = CommonUtils.getRandomString(15);
            // The signed string joins app-id, app-public-secret, nonce and timestamp in this fixed
            // order. The same nonce and timestamp values are sent as headers below, so both have
            // to come from these local variables.
            String sign = "app-id=" + 1 + "&app-public-secret=" + Constant.public_key + "&nonce=" + nonce + "&timestamp=" + timestamp;
            String Sign = RSAUtils.sign(sign, Constant.bit_apkey.trim());
            requestParams.addHeader("app-public-secret", "" + (Constant.public_key.trim()));
            requestParams.addHeader("app-id", "1");
            requestParams.addHeader("sign", Sign.trim());
            requestParams.addHeader("timestamp", "" + timestamp);
            requestParams.addHeader("nonce", nonce);
            requestParams.setAutoRename(true);
            // The APK is saved as xdy.apk inside the folder built above.
            requestParams.setSaveFilePath(path + "/xdy.apk");

            x.http().get(requestParams, new Callback.ProgressCallback<File>() {
                @Override
                public void onWaiting() {
                    Log.i("cy", "等待");
                }

                @Override
                public void onStarted() {
                    Log.i("cy", "开始");
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // The bar's maximum is the total byte count cast to int, so progress is
                    // measured in bytes, not percent.
                    downloadProgress.setMax((int) total);
                    downloadProgress.setProgress((int) current);
                    // Integer percent with a guard for an unknown total: 512 of 2048 bytes gives
                    // 25%, and a total of 0 or less shows 0%.
                    percentageText.setText((total > 0 ? 100 * current / total : 0) + "%");
                    BigDecimal totalBytes;
                    totalBytes = new BigDecimal("" + total);
                    BigDecimal currentBytes;
                    currentBytes = new BigDecimal("" + current);

                    // Converts bytes to megabytes with two decimals, rounding half-up: 5,242,880
                    // bytes gives 5.00 and 1,572,864 gives 1.50.
                    BigDecimal totalMb =
                            totalBytes.divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal currentMb =
                            currentBytes.divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);


                    zjText.setText(totalMb + "M");
                    yxzText.setText(currentMb + "M");
                }

                @Override
                public void onSuccess(File result) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        showToast(getString(R.string.download_complete));
                        Uri contentUri = FileProvider.getUriForFile(context, "com.lanvavan.xdy.fileprovider", result);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        startActivity(i);
                    } else {
                        showToast(getString(R.string.download_complete));
                        finish();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                        startActivity(intent);
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("cy", "下载失败" + ex.getMessage());
                    // The button comes back so the user can try again.
                    downLoadTextLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.i("cy", "下载取消");
                }

                @Override
                public void onFinished() {
                    Log.i("cy", "结束下载");
                }
            });


        }

    }


}
