// Stands in for Minew's BLE beacon scanner (a device): while scanning, each second on the main thread
// it ranges the beacons the system property xdy.beacons lists ("name:rssi;name:rssi"), reporting
// those that appear and disappear; Bluetooth is off while the system property xdy.bluetooth is "off".
package com.minew.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MinewBeaconManager {
    private static MinewBeaconManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MinewBeaconManagerListener listener;
    private Map<String, MinewBeacon> inRange = new LinkedHashMap<>();
    private BluetoothState state = bluetoothState();

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            BluetoothState now = bluetoothState();
            if (now != state) {
                state = now;
                listener.onUpdateState(now);
            }
            Map<String, MinewBeacon> found = new LinkedHashMap<>();
            if (now == BluetoothState.BluetoothStatePowerOn) {
                for (String entry : System.getProperty("xdy.beacons", "").split(";")) {
                    int colon = entry.lastIndexOf(':');
                    if (colon > 0) {
                        String name = entry.substring(0, colon).trim();
                        found.put(name, new MinewBeacon(name, Integer.parseInt(entry.substring(colon + 1).trim())));
                    }
                }
            }
            List<MinewBeacon> appeared = new ArrayList<>();
            List<MinewBeacon> disappeared = new ArrayList<>();
            for (MinewBeacon beacon : found.values()) {
                if (!inRange.containsKey(beacon.name)) {
                    appeared.add(beacon);
                }
            }
            for (MinewBeacon beacon : inRange.values()) {
                if (!found.containsKey(beacon.name)) {
                    disappeared.add(beacon);
                }
            }
            inRange = found;
            if (!appeared.isEmpty()) {
                listener.onAppearBeacons(appeared);
            }
            if (!disappeared.isEmpty()) {
                listener.onDisappearBeacons(disappeared);
            }
            listener.onRangeBeacons(new ArrayList<>(found.values()));
        }
    };

    /**
     * The context is ignored here, whereas the real manager uses it to reach the device's
     * Bluetooth.
     */
    public static MinewBeaconManager getInstance(Context context) {
        if (instance == null) {
            instance = new MinewBeaconManager();
        }
        return instance;
    }

    private static BluetoothState bluetoothState() {
        return "off".equals(System.getProperty("xdy.bluetooth")) ? BluetoothState.BluetoothStatePowerOff : BluetoothState.BluetoothStatePowerOn;
    }

    public void setDeviceManagerDelegateListener(MinewBeaconManagerListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        handler.removeCallbacks(scan);
        handler.postDelayed(scan, 1000);
    }

    public void stopScan() {
        handler.removeCallbacks(scan);
        inRange = new LinkedHashMap<>();
    }
}
