// Stands in for Minew's MinewBeaconValue: one value of a beacon.
package com.minew.beacon;

public class MinewBeaconValue {
    private final String stringValue;
    private final int intValue;

    MinewBeaconValue(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
