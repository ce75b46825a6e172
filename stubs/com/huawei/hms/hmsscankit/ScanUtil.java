// Stands in for HMS ScanKit's ScanUtil: "scanning" opens ScanStandInActivity, where the code's text is typed.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    public static void startScan(Activity activity, int requestCode, Object options) {
        activity.startActivityForResult(new Intent(activity, ScanStandInActivity.class), requestCode);
    }
}
