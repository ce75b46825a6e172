// Stand-in for Umeng's verify SDK (not served here): gives the running application as Context.
package com.umeng.umverify;

import android.app.ActivityThread;
import android.content.Context;

public class UMVerifyHelper {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
