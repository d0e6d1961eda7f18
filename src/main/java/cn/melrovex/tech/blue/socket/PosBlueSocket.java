/*
 * Bridges an Android app to a payment terminal over a Bluetooth RFCOMM socket, and can also relay
 * terminal traffic to a TCP server. create opens the RFCOMM channel. When the device has network
 * and the order type is online, it also opens the TCP socket and starts a HttpThread that copies
 * every server byte back to the terminal. writeToPOS sends one framed request (a two-digit
 * function number, a four-digit length, then the payload) and reads framed replies until one
 * matches a known function. Along the way it forwards function 2 payloads to the server and drops
 * function 99 payloads. close releases both sockets; the sockets are reused across calls while
 * non-null, so create must come before writeToPOS.
 */
package cn.melrovex.tech.blue.socket;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import cn.melrovex.tech.blue.socket.entity.Order;
import cn.melrovex.tech.blue.socket.util.ClsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * create, writeToPOS and close share the socket fields with HttpThread, which reads socket and
 * httpSocket when it starts.
 */
public class PosBlueSocket {

    /**
     * Bluetooth channel to the terminal, created lazily by create and reused until close sets it
     * back to null.
     */
    private BluetoothSocket socket = null;
    /**
     * TCP connection to address and port, opened by create or reopened by writeToPOS when it is
     * missing or closed, and read by HttpThread.
     */
    private Socket httpSocket = null;
    private String address;
    private int port;
    private Context cxt;

    /**
     * Relay thread for the current httpSocket; a new one is started every time the TCP socket is
     * opened.
     */
    private HttpThread httpThread = null;

    /**
     * Only stores the server target and context; no connection is made until create.
     */
    public PosBlueSocket(Context cxt, String address, int port) {
        this.address = address;
        this.port = port;
        this.cxt = cxt;
    }

    /**
     * Returns a StatusCode. With network and orderType Order.ONLINE, the result is SUCCESS once
     * both connections are up and the relay has started. Otherwise only the RFCOMM channel is
     * connected, and success is reported as RFCOMM_CONNECTED, so callers must accept either value.
     */
    public int create(BluetoothDevice myDevice, int orderType) {
        int status = StatusCode.SUCCESS;
        ImprovedBluetoothDevice improvedDevice = new ImprovedBluetoothDevice(myDevice);
        if (ClsUtils.isNetworkConnected(cxt) && (orderType == Order.ONLINE)) {// 有网且type为1

            try {
                // An existing socket is kept, so a repeated create reconnects the same
                // BluetoothSocket instead of allocating a new one.
                if (socket == null) {
                    socket = improvedDevice.createRfcommSocket(11);
                }
                // Bluetooth is connected before the TCP socket is opened, so a server failure
                // happens with the channel already open, which is why the server catch below
                // closes it.
                socket.connect();// 创建通道

                if (httpSocket == null) {
                    httpSocket = new Socket(address, port);
                    // The one-minute read timeout governs the relay thread's blocking reads: when
                    // it expires, the read throws and HttpThread closes the stream and ends. Only
                    // sockets opened here get this timeout.
                    httpSocket.setSoTimeout(1 * 60 * 1000);// 设置超时一分钟
                }

                httpThread = new HttpThread();
                httpThread.start();
            } catch (UnknownHostException | SocketException e) {// 服务器连不上
                status = StatusCode.CONNECT_HTTP_ERROR;
                e.printStackTrace();
                if (socket != null) {
                    try {
                        socket.close();
                        socket = null;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (IOException e) {
                status = StatusCode.CONNECT_RFCOMM_ERROR;
                e.printStackTrace();
            } catch (Exception e) {
                status = StatusCode.CONNECT_RFCOMM_ERROR;
                e.printStackTrace();
            }
        } else {// 无网或type不为1
            try {
                if (socket == null) {
                    socket = improvedDevice.createRfcommSocket(11);
                }
                socket.connect();// 创建通道
                status = StatusCode.RFCOMM_CONNECTED;
            } catch (IOException e) {
                status = StatusCode.CONNECT_RFCOMM_ERROR;
                e.printStackTrace();
            } catch (Exception e) {
                status = StatusCode.CONNECT_RFCOMM_ERROR;
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Sends one request and blocks until the terminal returns a reply it recognises. Returns a new
     * Order carrying the request's funID, a StatusCode in status and any reply fields. Requires
     * create to have set socket.
     */
    public Order writeToPOS(Order inOrder) {

        Order outOrder = new Order();

        // A null input yields funID -1 and ERROR without touching the connection.
        if (inOrder != null) {
            outOrder.setFunID(inOrder.getFunID());// 命令类型
        } else {
            outOrder.setFunID(-1);
            outOrder.setStatus(StatusCode.ERROR);// 错误
            return outOrder;
        }

        try {
            OutputStream osm = socket.getOutputStream();
            String content;
            String appContent;
            // A funID of 0 is handled the same as Order.ORDER_FUNC, and a missing orderId or
            // amount is rejected before anything is written.
            if (inOrder.getFunID() == Order.ORDER_FUNC
                    || inOrder.getFunID() == 0) {
                if ((inOrder.getOrderId() == null)
                        || (inOrder.getAmount() == null)) {
                    outOrder.setStatus(StatusCode.ERROR);// 错误
                    return outOrder;
                }
                // Example: orderId "A1", amount "100" and an online type give content "A1|100|1",
                // eight characters long. The frame is then "01", the length 8 as a four-character
                // field from ClsUtils.fillLeftWith0, then the content. A type that is neither
                // ONLINE nor OFFINE writes nothing but still waits for a reply.
                if (inOrder.getType() == Order.ONLINE) {
                    content = inOrder.getOrderId() + "|" + inOrder.getAmount()
                            + "|1";
                    appContent = "01"
                            + ClsUtils.fillLeftWith0(
                            String.valueOf(content.length()), 4);
                    osm.write((appContent + content).getBytes());
                } else if (inOrder.getType() == Order.OFFINE) {
                    content = inOrder.getOrderId() + "|" + inOrder.getAmount()
                            + "|0";
                    appContent = "01"
                            + ClsUtils.fillLeftWith0(
                            String.valueOf(content.length()), 4);
                    osm.write((appContent + content).getBytes());
                }
            } else if (inOrder.getFunID() == Order.PRINT_FUNC) {
                content = inOrder.getOrderId() + "|" + inOrder.getAmount()
                        + "|" + inOrder.getTime() + "|" + inOrder.getMerchantNo() + "|" + inOrder.getCustomerID()
                        + "|" + inOrder.getTerminalID() + "|" + inOrder.getOperterId();
                appContent = "03"
                        + ClsUtils.fillLeftWith0(String.valueOf(content.length()), 4);
                osm.write((appContent + content).getBytes());
            } else if (inOrder.getFunID() == Order.SEARCH_STATUS_FUNC) {
                content = inOrder.getOrderId();
                appContent = "04"
                        + ClsUtils.fillLeftWith0(String.valueOf(content.length()), 4);
                osm.write((appContent + content).getBytes());
            } else if (inOrder.getFunID() == Order.GET_SIGNATURE_DATA_FUNC) {
                content = inOrder.getOrderId();
                appContent = "05"
                        + ClsUtils.fillLeftWith0(String.valueOf(content.length()), 4);
                osm.write((appContent + content).getBytes());
            } else if (inOrder.getFunID() == Order.MANAGER_POS_FUNC) {
                // These functions send a fixed eight-character payload, so their header length is
                // always 8.
                content = "00000001";
                appContent = "06" + ClsUtils.fillLeftWith0(String.valueOf(content.length()), 4);
                osm.write((appContent + content).getBytes());
            } else if(inOrder.getFunID() == Order.SEARCH_EXCEPTION_ORDER_FUNC){
                content = "00000000";
                appContent = "07" + ClsUtils.fillLeftWith0(String.valueOf(content.length()), 4);
                osm.write((appContent + content).getBytes());
            } else if (inOrder.getFunID() == Order.OBTAIN_SN_FUNC) {
                content = "00000000";
                appContent = "08" + ClsUtils.fillLeftWith0(String.valueOf(content.length()), 4);
                osm.write((appContent + content).getBytes());
            } else if (inOrder.getFunID() == Order.KEY_IMPORT_FUNC) {
                // getKey must be non-null here, because its length is taken for the header.
                content = inOrder.getKey();
                appContent = "09" + ClsUtils.fillLeftWith0(String.valueOf(content.length()),4);
                osm.write((appContent + content).getBytes());
            }
            // One 1024-byte buffer holds the header and every payload, so replies other than
            // functions 2 and 99 must fit in it.
            byte[] bytes = new byte[1024];
            InputStream mmInStream = null;

            try {
                mmInStream = socket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }

            int readAmount = 0;
            OutputStream os = null;
            // 使用网络
            if (ClsUtils.isNetworkConnected(cxt) && (inOrder.getType() == Order.ONLINE)) {// type须为1
                // HttpThread closes the TCP input stream when the server ends or fails, which
                // closes the socket. isClosed then lets the next request reconnect and start a
                // fresh relay.
                if (httpSocket == null || httpSocket.isClosed()) {
                    httpSocket = new Socket(address, port);
                    os = httpSocket.getOutputStream();// 先取输出流：转发线程读到服务器关闭时会关闭连接
                    httpThread = new HttpThread();
                    httpThread.start();
                } else {
                    os = httpSocket.getOutputStream();
                }
            }

            try {
                while (true) {
                    // 先读6字节的报文头：2位功能号 + 4位长度
                    int amount = mmInStream.read(bytes, readAmount, 6 - readAmount);
                    if (amount < 0) {
                        outOrder.setStatus(StatusCode.ERROR);
                        return outOrder;
                    }

                    readAmount = readAmount + amount;

                    if (readAmount < 6) {
                        continue;
                    }

                    // Only the first six characters are used. A non-numeric header makes parseInt
                    // throw NumberFormatException out of this method.
                    String function = new String(bytes);// 功能
                    int funType = Integer.parseInt(function.substring(0, 2));
                    int dataLen = Integer.parseInt(function.substring(2, 6));
                    int count = 0;

                    // Functions 99 and 2 stream their payload in chunks, so only other functions
                    // must fit the buffer. For example, a length of 1500 is refused here for any
                    // other function but accepted for function 2.
                    if (funType != 99 && funType != 2
                            && (dataLen < 0 || dataLen > bytes.length)) {
                        outOrder.setStatus(StatusCode.ERROR);
                        return outOrder;
                    }

                    // Function 99 payloads are read and discarded, then the loop goes back to
                    // reading the next header. Example: a length of 2500 is consumed in reads of
                    // at most 1024, 1024 and 452 bytes.
                    if (funType == 99) {
                        while (count < dataLen) {
                            int size = dataLen - count > 1024 ? 1024
                                    : dataLen - count;
                            amount = mmInStream.read(bytes, 0, size);
                            if (amount < 0) {
                                outOrder.setStatus(StatusCode.ERROR);
                                return outOrder;
                            }
                            count = count + amount;
                            readAmount = 0;
                        }
                    } else if (funType == 2) {
                        if (ClsUtils.isNetworkConnected(cxt)) {// 使用网络
                            while (count < dataLen) {
                                int size = dataLen - count > 1024 ? 1024
                                        : dataLen - count;
                                amount = mmInStream.read(bytes, 0, size);
                                if (amount < 0) {
                                    outOrder.setStatus(StatusCode.ERROR);
                                    return outOrder;
                                }
                                count = count + amount;
                                if (os != null) {
                                    os.write(bytes, 0, amount);
                                }
                                readAmount = 0;
                            }
                        } else {// 不使用网络
                            outOrder.setStatus(StatusCode.CONNECT_HTTP_ERROR);
                            return outOrder;
                        }
                    } else if (funType == Order.ORDER_FUNC) {

                        while (count < dataLen) {
                            // Each read continues at offset count, so the complete reply ends up
                            // in bytes 0 to dataLen - 1.
                            amount = mmInStream.read(bytes, count, dataLen - count);
                            if (amount < 0) {
                                outOrder.setStatus(StatusCode.ERROR);
                                return outOrder;
                            }
                            count = count + amount;
                        }
                        byte[] out2 = new byte[count];
                        System.arraycopy(bytes, 0, out2, 0, count);
                        String readContent = new String(out2);
                        String[] args = readContent.split("\\|");
                        int status = Integer.parseInt(args[0]);
                        if (args.length == 2 && status == 0) {
                            outOrder.setEncOrderData(args[1]);
                            outOrder.setStatus(StatusCode.SUCCESS);// 正确
                            return outOrder;
                        } else if (status == -1) {
                            outOrder.setStatus(StatusCode.ERROR);// 错误
                            return outOrder;
                        } else if (status == -2) {
                            outOrder.setStatus(StatusCode.CANCEL);// 用户取消
                            return outOrder;
                        } else {// 错误
                            outOrder.setStatus(StatusCode.ERROR);// 错误
                            return outOrder;
                        }
                    } else if (funType == Order.PRINT_FUNC) {
                        while (count < dataLen) {
                            amount = mmInStream.read(bytes, count, dataLen - count);
                            if (amount < 0) {
                                outOrder.setStatus(StatusCode.ERROR);
                                return outOrder;
                            }
                            count = count + amount;
                        }
                        byte[] out2 = new byte[count];
                        System.arraycopy(bytes, 0, out2, 0, count);
                        String readContent = new String(out2);
                        String[] args = readContent.split("\\|");
                        int status = Integer.parseInt(args[0]);
                        if (status == 0) {
                            outOrder.setStatus(StatusCode.SUCCESS);
                            return outOrder;
                        } else if (status == -5) {
                            outOrder.setStatus(StatusCode.DATA_EXCEPTION);
                            return outOrder;
                        } else {
                            outOrder.setStatus(StatusCode.ERROR);
                            return outOrder;
                        }
                    } else if (funType == Order.SEARCH_STATUS_FUNC || funType == Order.SEARCH_EXCEPTION_ORDER_FUNC) {
                        while (count < dataLen) {
                            amount = mmInStream.read(bytes, count, dataLen - count);
                            if (amount < 0) {
                                outOrder.setStatus(StatusCode.ERROR);
                                return outOrder;
                            }
                            count = count + amount;
                        }
                        byte[] out2 = new byte[count];
                        System.arraycopy(bytes, 0, out2, 0, count);
                        String readContent = new String(out2);
                        String[] args = readContent.split("\\|");
                        int status = Integer.parseInt(args[0]);
                        if (status == 0) {
                            outOrder.setOrderId(args[1]);
                            outOrder.setAmount(args[2]);
                            outOrder.setTime(args[3]);
                            outOrder.setCardNO(args[4]);
                            outOrder.setStatus(StatusCode.SUCCESS);// 正确
                            return outOrder;
                        } else {
                            outOrder.setStatus(StatusCode.ORDER_LOG_NULL);// 订单日志为空
                            return outOrder;
                        }
                    } else if (funType == Order.GET_SIGNATURE_DATA_FUNC) {
                        while (count < dataLen) {
                            amount = mmInStream.read(bytes, count, dataLen - count);
                            if (amount < 0) {
                                outOrder.setStatus(StatusCode.ERROR);
                                return outOrder;
                            }
                            count = count + amount;
                        }
                        // The signature is copied from the raw bytes rather than the decoded
                        // string, so binary signature data keeps its exact bytes.
                        byte[] out2 = new byte[count];
                        System.arraycopy(bytes, 0, out2, 0, count);
                        // Example: a payload of "0|A1|" followed by raw bytes gives index 5 and a
                        // signature of dataLen - 5 bytes. With fewer than two '|', index stays 0
                        // and the whole payload becomes the signature.
                        int index = 0;
                        int k = 0;
                        for (int i = 0; i < dataLen; i++) {
                            if (bytes[i] == '|') {
                                k++;
                                if (k == 2) {
                                    index = i + 1;
                                    break;
                                }

                            }
                        }
                        byte[] signature = new byte[dataLen - index];
                        System.arraycopy(bytes, index, signature, 0, signature.length);
                        // 签名从第二个|之后开始
                        String readContent = new String(out2);
                        String[] args = readContent.split("\\|");
                        int status = Integer.parseInt(args[0]);
                        // Status 0 carries the order id, -1 means no order log and -2 means no
                        // signature.
                        if (status == 0) {
                            outOrder.setOrderId(args[1]);// 订单号
                            outOrder.setSignature(signature);
                            outOrder.setStatus(StatusCode.SUCCESS);// 正确
                            return outOrder;
                        } else if (status == -1) {
                            outOrder.setStatus(StatusCode.ORDER_LOG_NULL);
                            return outOrder;
                        } else if (status == -2) {
                            outOrder.setStatus(StatusCode.NO_SIGNATURE);
                            return outOrder;
                        } else {
                            return outOrder;
                        }
                    } else if (funType == Order.MANAGER_POS_FUNC) {
                        while (count < dataLen) {
                            amount = mmInStream.read(bytes, count, dataLen - count);
                            if (amount < 0) {
                                outOrder.setStatus(StatusCode.ERROR);
                                return outOrder;
                            }
                            count = count + amount;
                        }
                        byte[] out2 = new byte[count];
                        System.arraycopy(bytes, 0, out2, 0, count);
                        String readContent = new String(out2);
                        String[] args = readContent.split("\\|");
                        int status = Integer.parseInt(args[0]);
                        if (status == 0) {
                            outOrder.setStatus(StatusCode.SUCCESS);
                            return outOrder;
                        } else {
                            outOrder.setStatus(StatusCode.ERROR);
                            return outOrder;
                        }
                    } else if (funType == Order.OBTAIN_SN_FUNC){
                        while (count < dataLen) {
                            amount = mmInStream.read(bytes, count, dataLen - count);
                            if (amount < 0) {
                                outOrder.setStatus(StatusCode.ERROR);
                                return outOrder;
                            }
                            count = count + amount;
                        }
                        byte[] out2 = new byte[count];
                        System.arraycopy(bytes, 0, out2, 0, count);
                        String readContent = new String(out2);
                        String[] args = readContent.split("\\|");
                        int status = Integer.parseInt(args[0]);
                        if (args.length == 2 && status == 0) {
                            outOrder.setTerminalID(args[1]);
                            outOrder.setStatus(StatusCode.SUCCESS);
                            return outOrder;
                        } else {
                            outOrder.setStatus(StatusCode.ERROR);
                            return outOrder;
                        }
                    } else if (funType == Order.KEY_IMPORT_FUNC) {
                        while (count < dataLen) {
                            amount = mmInStream.read(bytes, count, dataLen - count);
                            if (amount < 0) {
                                outOrder.setStatus(StatusCode.ERROR);
                                return outOrder;
                            }
                            count = count + amount;
                        }
                        byte[] out2 = new byte[count];
                        System.arraycopy(bytes, 0, out2, 0, count);
                        String readContent = new String(out2);
                        String[] args = readContent.split("\\|");
                        int status = Integer.parseInt(args[0]);
                        if (status == 0) {
                            outOrder.setStatus(StatusCode.SUCCESS);// 正确
                            return outOrder;
                        } else {
                            outOrder.setStatus(StatusCode.ERROR);
                            return outOrder;
                        }

                    }else {
                        outOrder.setStatus(StatusCode.ERROR);
                        return outOrder;
                    }
                }
            } catch (IOException e) {
                try {
                    mmInStream.close();
                    outOrder.setStatus(StatusCode.CONNECT_RFCOMM_ERROR);
                    return outOrder;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    outOrder.setStatus(StatusCode.ERROR);
                    return outOrder;
                }
            }
        } catch (IOException e) {
            outOrder.setStatus(StatusCode.CONNECT_HTTP_ERROR);
            e.printStackTrace();
        }

        return outOrder;
    }

    /**
     * Closes Bluetooth first, then TCP. The first failed close returns ERROR at once and leaves
     * the remaining resources untouched. Closing httpSocket makes the relay thread's blocking read
     * throw, which ends it; interrupt alone does not stop a blocked socket read.
     */
    public int close() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                return StatusCode.ERROR;
            }
        }

        if (httpSocket != null) {
            try {
                httpSocket.close();
                httpSocket = null;
            } catch (IOException e) {
                return StatusCode.ERROR;
            }
        }

        if (httpThread != null) {
            httpThread.interrupt();
            httpSocket = null;
        }

        return StatusCode.SUCCESS;
    }

    /**
     * Relays from the TCP server to the terminal: whatever the server sends is written unchanged
     * to the Bluetooth output stream, while writeToPOS handles the other direction. It takes the
     * streams of socket and httpSocket once at start, so replacing those fields later does not
     * affect a running thread. It ends on server close, a read error or a write error, closing the
     * TCP input stream and with it httpSocket.
     */
    private class HttpThread extends Thread {

        @Override
        public void run() {
            byte[] bytes = new byte[1024];
            InputStream mmInStream = null;
            OutputStream os = null;
            try {
                mmInStream = httpSocket.getInputStream();
                os = socket.getOutputStream();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            while (true) {
                int readbyte;
                try {
                    // Blocks until server data arrives, or until the read timeout set in create
                    // expires for sockets opened there.
                    readbyte = mmInStream.read(bytes);
                    if (readbyte < 0) {// 服务器已关闭连接
                        mmInStream.close();
                        return;
                    }
                } catch (IOException e) {
                    try {
                        mmInStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
                if (readbyte > 0) {
                    try {
                        os.write(bytes, 0, readbyte);
                    } catch (IOException e) {
                        try {
                            mmInStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        return;
                    }
                }
            }
        }
    }

}
