/*
 * Exercises PosBlueSocket under Robolectric's Bluetooth shadows. A test feeds bytes into the
 * shadow socket's input, calls writeToPOS, and reads what the link wrote from the shadow's output
 * sink. The private socket and httpThread fields are reached by reflection. The server side is a
 * real loopback ServerSocket that either answers once or is already closed.
 */
package cn.melrovex.tech.blue.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import cn.melrovex.tech.blue.socket.entity.Order;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The POS terminal link over RFCOMM: a frame written, the terminal's reply read back, the server's traffic relayed. */
@RunWith(RobolectricTestRunner.class)
public class PosBlueSocketTest {

    @Test
    public void anOrderQueryIsFramedAndTheTerminalsReplyRead() throws Exception {
        PosBlueSocket link = new PosBlueSocket(RuntimeEnvironment.getApplication(), "127.0.0.1", 1);
        assertEquals(StatusCode.RFCOMM_CONNECTED, link.create(pos(), 0));

        BluetoothSocket socket = socket(link);
        // The reply is 39 characters, so its header is "04" plus "0039", and only its first 20
        // characters go into the first write.
        String reply = "0|A001|1250|20240601120000|6222****1234";
        // the reply comes in two reads: its second part once the link has read the first
        shadowOf(socket).getInputStreamFeeder().write(("04" + String.format("%04d", reply.length()) + reply.substring(0, 20)).getBytes(StandardCharsets.UTF_8));
        Thread rest = new Thread(() -> {
            try {
                // Waits until the link has consumed the first part, then feeds the rest. The card
                // field asserted below lies in the second part, so that assertion passes only if
                // writeToPOS keeps reading until the declared length has arrived.
                while (socket.getInputStream().available() > 0) {
                    Thread.sleep(10);
                }
                shadowOf(socket).getInputStreamFeeder().write(reply.substring(20).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        rest.start();

        Order query = new Order();
        query.setFunID(4);
        query.setOrderId("A001");
        Order answer = link.writeToPOS(query);
        // Ten bytes is exactly the frame for function 4 and order A001: "04", then four digits
        // giving the body length (4), then the body "A001".
        byte[] sent = new byte[10];
        int n = shadowOf(socket).getOutputStreamSink().read(sent);
        assertEquals("040004A001", new String(sent, 0, n, StandardCharsets.UTF_8));
        assertEquals(StatusCode.SUCCESS, answer.getStatus());
        assertEquals("1250", answer.getAmount());
        assertEquals("6222****1234", answer.getCardNO());
        assertEquals(StatusCode.SUCCESS, link.close());
    }

    /**
     * Reads the link's private socket field, the Bluetooth socket whose shadow streams the tests
     * feed and drain.
     */
    private static BluetoothSocket socket(PosBlueSocket link) throws Exception {
        Field f = PosBlueSocket.class.getDeclaredField("socket");
        f.setAccessible(true);
        return (BluetoothSocket) f.get(link);
    }

    /**
     * Enables the shadow default adapter and takes a remote device from it to pass to create().
     */
    private static BluetoothDevice pos() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter.getRemoteDevice("00:11:22:33:44:55");
    }

    @Test
    public void anOnlineOrderOnAnOfflineLinkOpensTheServerAndRelaysItUntilItCloses() throws Exception {
        // Port 0 picks a free port, with a backlog of 1, bound to loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serve = new Thread(() -> {
                try (Socket s = server.accept()) {
                    // Writes one greeting and then closes; the relay is expected to notice the
                    // close.
                    s.getOutputStream().write("HELLO".getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            serve.start();
            PosBlueSocket link = new PosBlueSocket(RuntimeEnvironment.getApplication(), "127.0.0.1", server.getLocalPort());
            assertEquals(StatusCode.RFCOMM_CONNECTED, link.create(pos(), Order.OFFINE));
            BluetoothSocket socket = socket(link);
            String reply = "0|A001|1250|20240601120000|6222****1234";
            // The whole 39-character reply goes in one write, behind the same header.
            shadowOf(socket).getInputStreamFeeder().write(("04" + String.format("%04d", reply.length()) + reply).getBytes(StandardCharsets.UTF_8));

            Order query = new Order();
            query.setFunID(4);
            query.setOrderId("A001");
            query.setType(1);
            assertEquals(StatusCode.SUCCESS, link.writeToPOS(query).getStatus());
            // the terminal gets the frame, then what the server sent
            InputStream sink = shadowOf(socket).getOutputStreamSink();
            long end = System.currentTimeMillis() + 5000;
            // The relay runs on its own thread, so the sink is polled for up to 5 s until the
            // frame (10 bytes) and the greeting (5 bytes) have both arrived.
            while (sink.available() < 15 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            byte[] got = new byte[15];
            assertEquals(15, sink.read(got));
            assertEquals("040004A001HELLO", new String(got, StandardCharsets.UTF_8));
            // the server has closed: the relay ends
            Field f = PosBlueSocket.class.getDeclaredField("httpThread");
            f.setAccessible(true);
            Thread relay = (Thread) f.get(link);
            // Joined with a timeout so that a relay that never ends fails the assertion instead of
            // hanging the test.
            relay.join(5000);
            assertFalse(relay.isAlive());
            link.close();
        }
    }

    @Test
    public void aRefusedServerIsNoBluetoothFailureAndTheLinkCanBeMadeAgain() throws Exception {
        int port;
        // Binding a server and closing it at once leaves a port with nothing listening, so a
        // connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        PosBlueSocket link = new PosBlueSocket(RuntimeEnvironment.getApplication(), "127.0.0.1", port);
        assertEquals(StatusCode.CONNECT_HTTP_ERROR, link.create(pos(), 1));
        // The same link object still accepts a second create after the server failure.
        assertEquals(StatusCode.RFCOMM_CONNECTED, link.create(pos(), Order.OFFINE));
        link.close();
    }
}
