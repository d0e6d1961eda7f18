/*
 * Stand-in for the HY printer's serial port driver (a native library on the device, served by no
 * registry). The device path is opened inside the folder that the system property
 * "serialport.root" names (for /dev/ttyMT1: <root>/dev/ttyMT1), so a run can read what was
 * printed. Without the property, or without that file, the device cannot be opened.
 */
package com.jalrarix.by.huayangprinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    public static final String ROOT_PROPERTY = "serialport.root";

    private final FileOutputStream output;

    private final InputStream input = new InputStream() {
        /** The printer sends nothing back here: a read waits until the port is closed. */
        @Override
        public int read() throws IOException {
            synchronized (SerialPort.this) {
                while (!closed) {
                    try {
                        SerialPort.this.wait();
                    } catch (InterruptedException e) {
                        throw new IOException("interrupted", e);
                    }
                }
            }
            return -1;
        }
    };

    private boolean closed;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        String root = System.getProperty(ROOT_PROPERTY);
        File file = new File(root == null ? "" : root, device.getPath());
        if (root == null || !file.isFile()) {
            throw new IOException("cannot open " + device);
        }
        output = new FileOutputStream(file, true);
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
