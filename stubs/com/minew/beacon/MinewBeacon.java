// Stands in for Minew's MinewBeacon: a beacon in range, with its name and signal strength (RSSI).
package com.minew.beacon;

public class MinewBeacon {
    final String name;
    private final int rssi;

    MinewBeacon(String name, int rssi) {
        this.name = name;
        this.rssi = rssi;
    }

    public MinewBeaconValue getBeaconValue(BeaconValueIndex index) {
        if (index == BeaconValueIndex.MinewBeaconValueIndex_RSSI) {
            return new MinewBeaconValue(String.valueOf(rssi));
        }
        return new MinewBeaconValue(name);
    }
}
