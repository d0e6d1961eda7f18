/*
 * Opens an RFCOMM socket on a chosen channel by looking up createRfcommSocket(int) on the wrapped
 * device's runtime class and invoking it reflectively.
 */
package cn.melrovex.tech.blue.socket;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.lang.reflect.Method;

/**
 * A Bluetooth device whose RFCOMM socket is opened on a given channel, through the device's hidden
 * createRfcommSocket(int).
 */
public class ImprovedBluetoothDevice {

    private final BluetoothDevice device;

    public ImprovedBluetoothDevice(BluetoothDevice device) {
        this.device = device;
    }

    /** An RFCOMM socket to the device on the channel (not yet connected). */
    public BluetoothSocket createRfcommSocket(int channel) throws Exception {
        // getMethod finds only public methods. A missing method throws NoSuchMethodException, and
        // a failure inside the call arrives wrapped in InvocationTargetException.
        Method m = device.getClass().getMethod("createRfcommSocket", int.class);
        // channel is boxed to Integer for invoke.
        return (BluetoothSocket) m.invoke(device, channel);
    }
}
