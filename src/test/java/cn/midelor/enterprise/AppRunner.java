/*
 * Runs the whole app in Robolectric against MerchantServer. freshServer resets the app's static
 * state and restarts the server, and launch starts the launcher activity. waitFor, settle and
 * dialog then poll the main looper until asynchronous work has shown its result. The printer's
 * serial output is a real file that only grows, so a test takes printerMark before printing and
 * reads printedSince afterwards. texts and dialogTexts flatten the screen into strings for
 * assertions, and each test calls freshServer first and settle last so that no work crosses
 * between tests.
 */
package cn.midelor.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MerchantServer;

/** Starts the merchant server's stand-in and the app the way Android starts it, for the tests and the start. */
public final class AppRunner {

    private static MerchantServer server;

    /** The printer's serial device (SerialPort's stand-in opens it inside this folder). */
    private static final File PRINTER = new File("target/serial/dev/ttyMT1");

    static {
        // Creates the device file once per class load, in append mode, so bytes printed in earlier
        // tests stay and marks taken against them remain valid.
        PRINTER.getParentFile().mkdirs();
        try {
            new FileOutputStream(PRINTER, true).close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("serialport.root", "target/serial");
    }

    /** How much the printer has received so far; give it to {@link #printedSince(long)}. */
    public static long printerMark() {
        // The file length in bytes serves as the mark, since output is only ever appended.
        return PRINTER.length();
    }

    /** What the printer received after the mark, as the GBK text the receipt is (with its control bytes). */
    public static String printedSince(long mark) throws IOException {
        byte[] all = Files.readAllBytes(PRINTER.toPath());
        // Decodes only the bytes after the mark; for example, mark 120 in a 200-byte file gives
        // the last 80 bytes. The int casts assume the file stays under 2 GB.
        return new String(all, (int) mark, all.length - (int) mark, "GBK");
    }

    private AppRunner() {
    }

    /**
     * A stand-in server on the port config.xml names, with its state fresh from the seed data. The
     * app's own statics outlive a test in Robolectric's sandbox, so the settings are bound to this
     * test's app, and the session and the screens' handlers of earlier tests are dropped.
     */
    public static synchronized MerchantServer freshServer() throws IOException, InterruptedException {
        // In a test that starts the server again, what its screens left running (the login
        // screen's 200 ms version-check timer, replies on their way) ends first, against the
        // earlier server. Each test ends with settle() as well, so nothing of an earlier test is left.
        settle();
        // Binds preferences to this test's application, since the static field may still hold an
        // earlier test's.
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        // Drops the logged-in session, the screens' registered handlers and the order flag that
        // earlier tests left behind.
        LocalAccountManager.getInstance().onDestory();
        HandlerManager.systemHandler.clear();
        WelcomeActivity.isOrder = false;
        // Stopped before the new start so that the fixed port is free again.
        if (server != null) {
            server.stop();
        }
        server = MerchantServer.start(MerchantServer.PORT);
        // Drains the intents started earlier, so the test's first startedActivities call returns
        // only its own.
        startedActivities();
        return server;
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Asks the package manager for the activity this package registers for MAIN/LAUNCHER. If
        // there were none, info would be null.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, as a real launch would.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work posted from onCreate and onResume run before the test looks at the screen.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task already due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (a manager's reply has arrived) or 20 s pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns false after 20 s instead of throwing, so each caller decides what a timeout
        // means.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // Idles before each check so that replies posted from worker threads run on the main
            // looper and can make the condition true.
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Waits until what the test's taps and screens started has ended: no screen's timer task is
     * due, no ThreadHelper worker is busy, and the main looper has run every reply they posted (the
     * same state twice, 20 ms apart). A reply posted after the test ends would run in the next
     * test's start, against a finished screen. Each test class calls it after each test.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor workers;
        try {
            Field field = ThreadHelper.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            // Reads ThreadHelper's private EXECUTOR, the pool the app's requests run on. If the
            // field is renamed, the lookup fails loudly here.
            workers = (ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A one-element array, because the lambda needs a value it can change between polls.
        long[] done = {-1};
        boolean settled = waitFor(() -> {
            // Quiet means no busy worker, no due timer and nothing pending on the main looper. The
            // completed-task count shows whether work ran between two quiet polls. Example: the
            // first quiet poll sees 5 and returns false, since done was -1. If the next poll is
            // quiet and still sees 5, it returns true; if a task finished in between, it sees 6
            // and polls again.
            boolean quiet = workers.getActiveCount() == 0 && !timerDue() && shadowOf(Looper.getMainLooper()).isIdle();
            long now = quiet ? workers.getCompletedTaskCount() : -1;
            boolean same = quiet && now == done[0];
            done[0] = now;
            return same;
        });
        if (!settled) {
            // Throws instead of returning, so a test that leaves work running fails itself rather
            // than the next test.
            throw new AssertionError("requests or timers of the test still running");
        }
    }

    /** A java.util.Timer thread with a task scheduled or running (an idle one waits untimed). */
    private static boolean timerDue() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-N. An idle timer waits untimed (WAITING),
            // while a scheduled task keeps it in TIMED_WAITING and a running task keeps it
            // RUNNABLE.
            if (t.getName().startsWith("Timer-") && t.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest showing dialog of this type that the screen shows, once one is up. Requests still
     * answering may show other screens' dialogs after it, so "the latest dialog" need not be it.
     */
    public static <T extends Dialog> T dialog(Class<T> type, Activity owner) throws InterruptedException {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            // Rebuilt on every poll, since dialogs can appear or close between polls.
            found.clear();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing() && ownedBy(d, owner)) {
                    found.add(type.cast(d));
                }
            }
            return !found.isEmpty();
        });
        if (found.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName() + " shown by " + owner);
        }
        // The last match in the order the dialogs were shown.
        return found.get(found.size() - 1);
    }

    private static boolean ownedBy(Dialog d, Activity screen) {
        Context c = d.getContext();
        // Dialogs wrap the activity in ContextWrapper layers such as a theme wrapper. Unwrapping
        // stops at the activity itself, which is also a ContextWrapper, or at a context that is no
        // wrapper, which means the dialog has another owner.
        while (c != screen && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == screen;
    }

    /** The texts the user sees on the screen: each shown text view's text, or an empty field's hint. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of every dialog shown so far, newest last. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The activities started since the last call, oldest first. */
    public static List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each getNextStartedActivity call removes the intent from the shadow's queue, so every
        // intent is returned only once.
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view and everything inside it are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText contributes its hint, since that is what the user sees.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the texts come out in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
