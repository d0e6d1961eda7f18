/*
 * Helpers the order tests share to drive the app under Robolectric. logIn fills the login screen
 * and then polls AppRunner's record of started activities until MainActivity appears. start builds
 * a screen from an intent, and started picks a later screen's intent out of that same record.
 * addOrder appends an order dated now to the MerchantServer's store under the store's lock. The
 * dialog lookups scan the shown dialogs newest first and walk each decor view depth first, so they
 * see what the latest popup shows. Tests that log in call logOut when they finish.
 */
package cn.midelor.enterprise.orders;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** Shared steps of the order tests: log in through the login screen, find and tap views by text. */
final class Orders {

    /**
     * No instances are made; every member is static.
     */
    private Orders() {
    }

    /** Drops what a login leaves in the app's statics (isAdmin), which other tests' receipts read. */
    static void logOut() {
        cn.midelor.enterprise.MainApplication.isAdmin = "";
    }

    /** Logs in from the login screen and waits for the main screen. */
    static void logIn(String name, String pwd) throws Exception {
        // AppRunner.launch returns the login screen, and both fields are filled before the tap so
        // the click handler reads the two values.
        Activity screen = AppRunner.launch();
        ((EditText) screen.findViewById(R.id.user_name)).setText(name);
        ((EditText) screen.findViewById(R.id.userPwd)).setText(pwd);
        // The login finishes asynchronously, so success is judged by MainActivity showing up among
        // the started activities. assertTrue fails the test if waitFor gives up first.
        screen.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRunner.waitFor(() -> {
            for (Intent i : AppRunner.startedActivities()) {
                // getComponent is null for implicit intents, so those are skipped instead of
                // dereferenced.
                if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }));
    }

    /**
     * setup takes the activity through create, start and resume. The idle then runs work the
     * screen posted while starting, before the caller inspects it.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return a;
    }

    /** The next started activity of the given class, waiting for it. */
    static Intent started(Class<?> type) throws InterruptedException {
        // A one-element array is used because the lambda can only capture effectively final
        // locals; the match is written into slot 0.
        Intent[] found = new Intent[1];
        // The wait's result is not checked, so when no matching intent arrives found[0] stays null
        // and null is returned. Callers assert it is not null.
        AppRunner.waitFor(() -> {
            // Each poll scans the whole record and takes the first match in list order. An earlier
            // intent for the same class is therefore returned before a newer one.
            for (Intent i : AppRunner.startedActivities()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A paid (or other state) order of today, added to the stand-in. */
    static Store.Order addOrder(MerchantServer server, String no, long money, int state, String tradeType, String apiCode) {
        Store.Order o = new Store.Order();
        o.orderNoMch = no;
        // The transaction id is the order number with a T in front, so no "0005" gives "T0005".
        o.transactionId = "T" + no;
        o.mchId = "102510000001";
        o.money = money;
        o.tradeType = tradeType;
        o.tradeState = state;
        o.body = "便利店商品";
        // tradeTime is the current local time to the second, so the order always carries today's
        // date.
        o.tradeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Only state 1 gets an empty notifyTime; every other state reuses tradeTime, so a state-2
        // order has equal trade and notify times.
        o.notifyTime = state == 1 ? "" : o.tradeTime;
        o.userId = 1;
        o.userName = "张店长";
        o.apiCode = apiCode;
        o.deviceInfo = "POS001";
        // The append holds the store's monitor, so it does not interleave with other code that
        // synchronizes on the same store object.
        synchronized (server.store()) {
            server.store().orders.add(o);
        }
        return o;
    }

    /** The newest shown dialog's view with this text, or null. */
    static View dialogView(String text) {
        // getShownDialogs can still list dialogs that were dismissed, so isShowing filters them
        // out. Walking from the end prefers the most recently shown dialog.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View v = find(dialogs.get(i).getWindow().getDecorView(), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** In the newest shown dialog that also shows the text also, the view with this text, or null. */
    static View dialogView(String text, String also) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View root = dialogs.get(i).getWindow().getDecorView();
            // A dialog qualifies only when it holds both texts. This tells apart two open dialogs
            // that share a label such as a confirm button.
            if (dialogs.get(i).isShowing() && find(root, also) != null && find(root, text) != null) {
                return find(root, text);
            }
        }
        return null;
    }

    /**
     * Returns the first EditText, depth first, in the newest still-showing dialog that has one, or
     * null when none has one.
     */
    static EditText dialogEdit() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View v = findEdit(dialogs.get(i).getWindow().getDecorView());
                if (v != null) {
                    return (EditText) v;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals text exactly; Buttons and
     * EditTexts match too, being TextViews. A view is tested before its children, so the outermost
     * match wins. text must be non-null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as find, but it matches on type alone.
     */
    private static View findEdit(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findEdit(((ViewGroup) view).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
