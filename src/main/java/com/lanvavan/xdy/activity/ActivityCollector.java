/*
 * Shared static list of activities: addActivity appends, even a duplicate, and removeActivity
 * drops one equal entry if one is present.
 */
package com.lanvavan.xdy.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
