/*
 * Drives a serial-attached printer: openDevPrint opens a port at 9600 baud on a fixed device path
 * and starts a background reader, the command methods write raw bytes to the port's output stream,
 * and one-byte replies from the printer become events for the listener. The listener, the streams
 * and the reader thread are shared by all methods. openDevPrint must run before any send method,
 * which otherwise returns without writing. Read and write failures raise a print-failed event, and
 * closeDevPrint interrupts the reader and closes the port.
 */
package com.jalrarix.by.huayangprinter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class DevPrint {
    private ReadThread mReadThread;
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private IPrint.OnEventListener mOnEventListener;

    /**
     * 监听打印机返回的事件
     * @param onEventListener 事件监听器
     */
    public void setOnEventListener(IPrint.OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }

    public void openDevPrint() {
        try {
            if (mSerialPort == null) {
                // The port is built only when none exists, so repeated opens reuse it until
                // closeDevPrint clears the field.
                mSerialPort = new SerialPort(new File("/dev/ttyMT1"), 9600, 0);
            }
            mOutputStream = mSerialPort.getOutputStream();
            mInputStream = mSerialPort.getInputStream();
            // A reader still running on this port goes on; only a closed or ended one is replaced.
            if (mReadThread == null || mReadThread.isInterrupted() || !mReadThread.isAlive()) {
                mReadThread = new ReadThread();
                mReadThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            feedbackEvent(IPrint.EVENT_CONNECT_FAILD, "连接打印机失败");
        }
    }

    public void closeDevPrint() {
        if (mReadThread != null) {
            // The interrupt sets the flag that the reader's loop tests before each read, so the
            // loop leaves at its next check.
            mReadThread.interrupt();
        }

        if (mSerialPort != null) {
            mSerialPort.close();
            // Clearing the field lets the next openDevPrint build a new port.
            mSerialPort = null;
        }
    }

    /**
     * Only a single-byte reply is handled: 1 reports completion and 0 reports no paper, while
     * longer reads and other values raise no event.
     */
    private void onDataReceived(byte[] buffer, int size) {
        if (size == 1) {
            if (buffer[0] == 1) {
                feedbackEvent(IPrint.EVENT_OK, "打印完成");
            } else if (buffer[0] == 0) {
                feedbackEvent(IPrint.EVENT_NO_PAPER, "打印机缺纸");
            }
        }
    }

    private void feedbackEvent(int eventCode, String msg) {
        if (mOnEventListener != null) {
            mOnEventListener.onEvent(eventCode, msg);
        }
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The loop ends on interrupt, on a null stream, or on the first IOException, which is
            // reported as a print failure.
            while (!isInterrupted()) {
                int size;
                try {
                    // A fresh 1024-byte buffer is used on each pass, so one read hands at most
                    // 1024 bytes to onDataReceived.
                    byte[] buffer = new byte[1024];
                    if (mInputStream == null) return;
                    size = mInputStream.read(buffer);
                    if (size > 0) {
                        onDataReceived(buffer, size);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    feedbackEvent(IPrint.EVENT_PRINT_FAILD, "打印失败");
                    return;
                }
            }
        }
    }

    /**
     * 发送指令到打印机
     * @param commands 指令字节
     */
    private void sendCommand(final int... commands) {
        if (mOutputStream == null) return; // 打印机未连接：openDevPrint 已报告连接失败
        try {
            // Each value goes out through write(int), which keeps only the low 8 bits, and the
            // first IOException skips the remaining bytes.
            for (int i = 0; i < commands.length; i++) {
                mOutputStream.write(commands[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            feedbackEvent(IPrint.EVENT_PRINT_FAILD, "打印失败");
        }
    }

    /**
     * 发送字符串到打印机
     * @param content 要发送的文本
     */
    public void sendString(String content) {
        if (mOutputStream == null) return; // 打印机未连接：openDevPrint 已报告连接失败
        content = UnicodeToGBK(content);
        try {
            // After conversion each char lies in 0..255 and equals one GBK byte, so a two-byte
            // Chinese character becomes two chars and two writes of exactly those bytes.
            for (int i = 0; i < content.length(); i++) {
                mOutputStream.write(content.charAt(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
            feedbackEvent(IPrint.EVENT_PRINT_FAILD, "打印失败");
        }
    }

    // 字符转码: 转为 GBK 字节, 每个字节存为一个字符
    private String UnicodeToGBK(String content) {
        try {
            content = new String(content.getBytes("GBK"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            feedbackEvent(IPrint.EVENT_PRINT_FAILD, "打印失败");
        }
        // If GBK is unsupported the unconverted text is returned, so sendString still writes it
        // after the event.
        return content;
    }

    /**
     * 初始化打印机
     */
    public void initPrint() {
        sendCommand(0x1b, 0x40);
    }
    /**
     * 发送检测纸张状态的指令
     */
    public void checkPaper() {
        sendCommand(0x1b, 0x1b, 0x70);
    }

    /* 打印换行 */
    public void newline() {
        sendCommand(0x0A);
    }

    /**
     * 设置横向放大倍数
     */
    public void setHorizontalZoom(int zoom) {
        // The cast keeps the low 8 bits of zoom: 257 sends 1, and 200 becomes -56 but write(int)
        // still sends the byte 200.
        sendCommand((byte) 0x1b, (byte) 0x55, (byte) zoom);
    }

    /**
     * 设置纵向放大倍数
     */
    public void setVerticalZoom(int zoom) {
        sendCommand((byte) 0x1b, (byte) 0x56, (byte) zoom);
    }

    /**
     * 设置横向和纵向放大倍数
     */
    public void setHorizontalAndVerticalZoom(int zoom) {
        // HYPrinter passes a FontSize ordinal here, so MEDIUM sends 0 and LARGE sends 1.
        sendCommand((byte) 0x1b, (byte) 0x57, (byte) zoom);
    }

}
