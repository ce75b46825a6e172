// Stands in for Minew's index of beacon values (the ones the app reads).
package com.minew.beacon;

public enum BeaconValueIndex {
    MinewBeaconValueIndex_Name,
    MinewBeaconValueIndex_RSSI
}
