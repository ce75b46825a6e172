// Stands in for Minew's Bluetooth state enum.
package com.minew.beacon;

public enum BluetoothState {
    BluetoothStatePowerOn,
    BluetoothStatePowerOff
}
