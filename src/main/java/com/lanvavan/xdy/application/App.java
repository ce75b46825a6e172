/*
 * Stores the running Application in a static field during onCreate, so getInstance returns null
 * before then, and then passes it to x.Ext.init.
 */
package com.lanvavan.xdy.application;

import android.app.Application;

import org.xutils.x;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }
}
