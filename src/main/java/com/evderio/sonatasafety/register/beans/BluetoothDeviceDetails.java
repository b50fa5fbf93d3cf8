/*
 * Pairs a Bluetooth device with the raw advertising bytes it was found with, so both travel
 * together. The constructor and setters store the references as given, so later changes to the
 * array show through.
 */
package com.evderio.sonatasafety.register.beans;

import android.bluetooth.BluetoothDevice;

/**
 * One scanned watch: the device and the scan record it advertised.
 */
public class BluetoothDeviceDetails {
    private byte[] scanRecord;
    private BluetoothDevice device;

    public BluetoothDeviceDetails(byte[] scanRecord, BluetoothDevice device) {
        this.scanRecord = scanRecord;
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
