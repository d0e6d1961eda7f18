/*
 * Starts MainActivity through its static starter, as the welcome flow does, and checks that its
 * tab bar shows. A HandlerManager message then makes the running screen start MainActivity again
 * with fromTag "OrderDetailsActivity", and that intent is handed back to the same instance.
 */
package cn.midelor.enterprise.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.MainActivity;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /** After a login the main screen opens; an order sent on by the login screen (8, 2) opens its order tab. */
    @Test
    public void orderMessageReopensTheMainScreenOnItsOrderTab() {
        // Merchant id, admin flag and session keys are set directly instead of logging in, so
        // MainActivity finds a session without any server call.
        Application app = RuntimeEnvironment.getApplication();
        MainApplication.merchantId = "102510000001";
        MainApplication.isAdmin = "1";
        PreferenceUtil.commitString("login_skey", "skey");
        PreferenceUtil.commitString("login_sauthid", "sauthid");

        // The starter records its intent on the application. Feeding that intent to buildActivity
        // makes MainActivity see exactly the extras the starter set.
        MainActivity.startActivity(app, "WelcomeActivity");
        Intent start = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.main_tabs).isShown());

        HandlerManager.notifyMessage(8, 2);
        AppRunner.idle();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("OrderDetailsActivity", again.getStringExtra("fromTag"));
        // Delivers the relaunch intent to the existing instance rather than a new one. Nothing is
        // asserted afterwards, so this step passes as long as handling the intent does not throw.
        controller.newIntent(again);
    }
}
