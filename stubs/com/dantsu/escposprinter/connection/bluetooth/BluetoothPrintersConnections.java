/*
 * Stand-in for the ESC/POS printer library's BluetoothPrintersConnections (the library is not
 * served): the printers (major device class imaging) paired with the phone's Bluetooth adapter, as
 * printer connections.
 */
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrintersConnections {

    /** The first paired printer, or null when no printer is paired. */
    public static BluetoothConnection selectFirstPaired() {
        BluetoothConnection[] list = new BluetoothPrintersConnections().getList();
        return list.length > 0 ? list[0] : null;
    }

    public BluetoothConnection[] getList() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothConnection> connections = new ArrayList<>();
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                BluetoothClass type = device.getBluetoothClass();
                if (type != null && type.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    connections.add(new BluetoothConnection(device));
                }
            }
        }
        return connections.toArray(new BluetoothConnection[0]);
    }
}
