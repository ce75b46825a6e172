/*
 * Compares beacons by the RSSI value they report as text, so a sort puts the strongest signal
 * first.
 */
package com.lanvavan.xdy.utils;

import com.minew.beacon.BeaconValueIndex;
import com.minew.beacon.MinewBeacon;

import java.util.Comparator;

/**
 * Orders beacons by signal strength, strongest first.
 */
public class UserRssi implements Comparator<MinewBeacon> {

    @Override
    public int compare(MinewBeacon a, MinewBeacon b) {
        // b before a reverses the order: RSSI -50 sorts ahead of -70.
        return Double.compare(rssi(b), rssi(a));
    }

    private static double rssi(MinewBeacon beacon) {
        // Text that does not parse as a number throws NumberFormatException during the sort.
        return Double.parseDouble(beacon.getBeaconValue(BeaconValueIndex.MinewBeaconValueIndex_RSSI).getStringValue());
    }
}
