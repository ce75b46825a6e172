// Stands in for Minew's MinewBeaconValue: one value of a beacon.
package com.minew.beacon;

public class MinewBeaconValue {
    private final String stringValue;

    MinewBeaconValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
