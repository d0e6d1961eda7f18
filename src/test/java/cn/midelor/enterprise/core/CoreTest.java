/*
 * Tests the pieces the screens build on. These are ThreadHelper's callback order and threads, and
 * NetHelper's result codes for refused connections, unknown paths and answered requests. Config
 * loading and saving are covered too, along with a few dialog and AppHelper helpers on edge input.
 * Recorder is the shared listener: it logs each callback with the looper it ran on and keeps the
 * last result or error for the assertions to read.
 */
package cn.midelor.enterprise.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.NotifyListener;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.Config;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core the screens rest on: the worker-thread helper, the HTTP helper, the config file and shared helpers. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /** Records each callback with the thread it ran on. */
    private static class Recorder<T> extends NotifyListener<T> {
        final List<String> calls = new ArrayList<>();
        /**
         * Starts as "unset" so that a null passed to onSucceed shows up as a real change.
         */
        Object value = "unset";

        private void record(String name) {
            // Tags each call "@main" when it runs on the main looper and "@worker" otherwise, e.g.
            // "pre@main".
            calls.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker"));
        }

        @Override
        public void onPreExecute() {
            record("pre");
        }

        @Override
        public void onSucceed(T result) {
            value = result;
            record("succeed");
        }

        @Override
        public void onError(Object error) {
            value = error;
            record("error");
        }

        @Override
        public void onPostExecute() {
            record("post");
        }
    }

    @Test
    public void threadHelperDeliversEveryOutcomeOnTheMainLooper() throws Exception {
        final List<Boolean> ranOnMain = new ArrayList<>();
        Recorder<String> ok = new Recorder<>();
        ThreadHelper.executeWithCallback(new Executable<String>() {
            @Override
            public String execute() {
                ranOnMain.add(Looper.myLooper() == Looper.getMainLooper());
                return null;
            }
        }, ok);
        // Waits for all three callbacks, pre, succeed and post, before their order is checked.
        assertTrue(AppRunner.waitFor(() -> ok.calls.size() == 3));
        assertEquals(List.of("pre@main", "succeed@main", "post@main"), ok.calls);
        // The null returned by execute reaches onSucceed unchanged, replacing "unset".
        assertNull(ok.value);
        // execute ran exactly once and off the main looper, while every callback ran on it.
        assertEquals(List.of(false), ranOnMain);

        final IllegalStateException thrown = new IllegalStateException("boom");
        Recorder<String> failed = new Recorder<>();
        ThreadHelper.executeWithCallback(new Executable<String>() {
            @Override
            public String execute() {
                throw thrown;
            }
        }, failed);
        assertTrue(AppRunner.waitFor(() -> failed.calls.size() == 3));
        assertEquals(List.of("pre@main", "error@main", "post@main"), failed.calls);
        // onError receives the very exception thrown in execute, not a wrapper.
        assertSame(thrown, failed.value);
    }

    @Test
    public void netHelperReportsTransportFailuresByCode() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket right away leaves nothing listening
        // there, so the post is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RequestResult refused = NetHelper.httpsPost("http://127.0.0.1:" + closedPort + "/spay/x", new JSONObject());
        assertEquals(RequestResult.RESULT_BAD_NETWORK, refused.resultCode);
        Recorder<Object> listener = new Recorder<>();
        // Calling hasError after setting the listener passes the network message to it, which is
        // where listener.value comes from.
        refused.setNotifyListener(listener);
        assertTrue(refused.hasError());
        assertEquals("网络连接不可用，请检查你的网络连接", listener.value);

        AppRunner.freshServer();
        // freshServer listens on 18765; a path it does not serve gives RESULT_SERVER_FAIL rather
        // than a network code.
        RequestResult unknownPath = NetHelper.httpsPost("http://127.0.0.1:18765/no/such/path", new JSONObject());
        assertEquals(RequestResult.RESULT_SERVER_FAIL, unknownPath.resultCode);

        JSONObject body = new JSONObject().put("tel", "13800138000");
        // A served path with a JSON body succeeds, and the parsed reply in data carries a result
        // field.
        RequestResult answered = NetHelper.httpsPost(ApiConstant.BASE_URL_PORT + "employee/getAgentPhone", body);
        assertFalse(answered.hasError());
        assertTrue(answered.data.has("result"));
    }

    @Test
    public void configComesFromAssetsUntilTheUserSavesOne() throws IOException {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // With nothing saved yet, the config comes from the app's assets. ApiConstant's URLs are
        // built from that address, with NOTIFY_URL being BASE_URL_PORT plus order/notify.
        Config config = Config.readConfig(app);
        assertEquals("http://127.0.0.1:18765/", config.getServerAddr());
        assertEquals(Integer.valueOf(0), config.getBankType());
        assertEquals("http://127.0.0.1:18765/", ApiConstant.BASE_URL_PORT);
        assertEquals(ApiConstant.BASE_URL_PORT + "order/notify", ApiConstant.NOTIFY_URL);

        config.setServerAddr("http://127.0.0.1:1/");
        // Once saved, the config takes over from the assets on the next read.
        Config.saveConfig(app, config);
        assertEquals("http://127.0.0.1:1/", Config.readConfig(app).getServerAddr());
    }

    /** Shared helpers on plain input: cancel on an exit-permission dialog, paste with nothing copied, a picture saved where no folder can be. */
    @Test
    public void sharedHelpersHandleNoCancelActionNoTextAndNoFolder() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // No cancel action is passed, yet the cancel button must still close the dialog.
        NewDialogInfo ask = new NewDialogInfo(screen, "退出权限?", null, NewDialogInfo.EXITAUTH, null, () -> { });
        ask.show();
        ask.findViewById(R.id.btnCancel).performClick();
        assertFalse(ask.isShowing());

        // With nothing copied, paste gives an empty string.
        assertEquals("", AppHelper.paste(screen));

        // A plain file sits where the folder should be, so saveImag cannot use it as a folder and
        // returns null.
        File notAFolder = File.createTempFile("saved", ".png");
        notAFolder.deleteOnExit();
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertNull(AppHelper.saveImag(notAFolder.getPath(), picture, Bitmap.CompressFormat.PNG, "logo.png"));
    }
}
