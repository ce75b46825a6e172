// Stands in for Baidu's LocationClient (a positioning device): on the main thread it delivers fixes
// read at each fix from the system property xdy.location, "lat,lng[,city,adCode]" (locType 161) or a
// bare locType such as "62" (no fix; also when unset), once or every scan span of 1000 ms or more.
package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private int notificationId;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        String[] parts = System.getProperty("xdy.location", "62").split(",");
        if (parts.length < 2) {
            location.locType = Integer.parseInt(parts[0].trim());
            return location;
        }
        location.locType = 161;
        location.latitude = Double.parseDouble(parts[0].trim());
        location.longitude = Double.parseDouble(parts[1].trim());
        if (option.isNeedAddress && parts.length > 3) {
            location.city = parts[2].trim();
            location.adCode = parts[3].trim();
        }
        return location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * In this stub the notification is only posted, and disableLocInForeground only cancels it. In
     * Baidu's SDK these calls instead move the location service into and out of the foreground.
     */
    public void enableLocInForeground(int id, Notification notification) {
        notificationId = id;
        context.getSystemService(NotificationManager.class).notify(id, notification);
    }

    public void disableLocInForeground(boolean removeNotification) {
        if (removeNotification) {
            context.getSystemService(NotificationManager.class).cancel(notificationId);
        }
    }
}
