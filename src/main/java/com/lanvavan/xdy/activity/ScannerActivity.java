/*
 * Starts a scan as soon as it is created. When the result returns, scanned text containing
 * extensionScenicId becomes scenicId and personcode extras for HomeActivity; any other text shows
 * a toast.
 */
package com.lanvavan.xdy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.Toast.ToastUtils;

public class ScannerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_activty);

        // 88 is the request code that onActivityResult checks to recognise this scan's result.
        ScanUtil.startScan(this, 88, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 88) {
            if (data != null && data.getParcelableExtra(ScanUtil.RESULT) != null) {
                HmsScan result = data.getParcelableExtra(ScanUtil.RESULT);
                String[] strs = result.showResult.split("&");


                // Expected form: key=scenicId&key=personcode
                if (result.showResult.indexOf("extensionScenicId") != -1 && strs.length > 1){
                    Intent intent = new Intent(this, HomeActivity.class);
                    // For "extensionScenicId=12&code=34", strs has two pieces and the extras
                    // become "12" and "34"; the keys before each "=" are never checked.
                    intent.putExtra("scenicId", strs[0].substring(strs[0].indexOf("=") + 1));
                    intent.putExtra("personcode", strs[1].substring(strs[1].indexOf("=") + 1));
                    startActivity(intent);
                }else {
                    ToastUtils.showShortToast(this, "二维码无效。");
                }
            }
            // Runs for every result of this request, so the activity also closes after a cancelled
            // scan with no data.
            finish();
        }
    }
}
