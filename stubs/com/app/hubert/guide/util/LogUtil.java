// Stand-in for NewbieGuide's LogUtil (not served here).
package com.app.hubert.guide.util;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("NewbieGuide", msg);
    }
}
