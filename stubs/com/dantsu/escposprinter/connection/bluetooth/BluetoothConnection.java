/*
 * Stand-in for the ESC/POS printer library's BluetoothConnection (the library is not served): an
 * RFCOMM (serial port profile) socket to one paired Bluetooth device.
 */
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private BluetoothSocket socket;

    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void connect() throws IOException {
        if (socket == null) {
            BluetoothSocket opened = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            opened.connect();
            socket = opened;
        }
    }

    /**
     * Here the bytes go straight to the socket and are flushed. In the library, write only buffers
     * the bytes, and a separate send call transmits them.
     */
    public void write(byte[] bytes) throws IOException {
        socket.getOutputStream().write(bytes);
        socket.getOutputStream().flush();
    }

    public void disconnect() throws IOException {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
