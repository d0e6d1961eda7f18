/*
 * Drives the login screen against the merchant server the way a user would, by typing into the
 * form and clicking. It then checks the server's recorded requests, the stored preferences and
 * MainApplication's static session fields. Every test starts from a fresh server in setUp. Login
 * replies arrive asynchronously, so outcomes are polled with AppRunner.waitFor. logIn and
 * mainScreenStarted are the shared steps.
 */
package cn.midelor.enterprise.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.MainActivity;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MerchantServer;

/** The login screen: log in, wrong password, empty fields, captcha, staying logged in, the server switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.freshServer();
    }

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields and clicks login without waiting, so callers must idle or poll for the
     * outcome.
     */
    private static void logIn(Activity screen, String name, String pwd) {
        type(screen, R.id.user_name, name);
        type(screen, R.id.userPwd, pwd);
        screen.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Newly reported starts are appended to the caller's list before it is searched, so a
     * MainActivity start found in an earlier poll still counts. Callers clear the list to look for
     * a new start.
     */
    private static boolean mainScreenStarted(List<Intent> seen) {
        seen.addAll(AppRunner.startedActivities());
        for (Intent intent : seen) {
            if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logInFillsTheSessionAndOpensTheMainScreen() throws Exception {
        Activity screen = AppRunner.launch();
        logIn(screen, "admin", "123456");
        List<Intent> seen = new ArrayList<>();
        assertTrue(AppRunner.waitFor(() -> mainScreenStarted(seen)));

        // The admin account gives merchant 102510000001 and admin flag "1", and the session key is
        // kept under login_skey.
        assertEquals("102510000001", MainApplication.getMchId());
        assertEquals("1", MainApplication.isAdmin);
        assertFalse(PreferenceUtil.getString("login_skey", "").isEmpty());
        // The equipment-number request and the pay-type icon cache may still be pending when the
        // main screen starts, so both are waited for. The cache keys are a prefix plus the bank
        // code plus the merchant id, and the pay-type list holds two entries.
        assertTrue(AppRunner.waitFor(() -> server.lastRequest("spay/findEquipmentNumber") != null
            && SharedPreUtile.readProduct("payTypeIcon" + ApiConstant.bankCode + "102510000001") != null));
        List<?> payTypes = (List<?>) SharedPreUtile.readProduct("dynPayType" + ApiConstant.bankCode + "102510000001");
        assertEquals(2, payTypes.size());
        assertNotNull(server.lastRequest("spay/notice/list"));
        assertNotNull(server.lastRequest("spay/billSum/checkMerchantBind"));
    }

    @Test
    public void wrongOrMissingCredentialsAreRefused() throws Exception {
        Activity screen = AppRunner.launch();
        // An empty user name is refused on the device: a dialog shows and no login request reaches
        // the server.
        logIn(screen, "", "123456");
        AppRunner.idle();
        assertTrue(AppRunner.dialogTexts().contains("请输入用户名"));
        assertNull(server.lastRequest("spay/user/login"));

        // A wrong password brings the server's error into a dialog and leaves the button enabled
        // for another try.
        logIn(screen, "admin", "654321");
        assertTrue(AppRunner.waitFor(() -> AppRunner.dialogTexts().contains("用户名或密码错误")));
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void afterRepeatedFailuresTheCaptchaIsNeeded() throws Exception {
        Activity screen = AppRunner.launch();
        // Three wrong passwords in a row. Each round waits until the button is enabled again,
        // which marks the end of that attempt; the waitFor result is not checked here.
        for (int i = 0; i < 3; i++) {
            logIn(screen, "admin", "000000");
            AppRunner.waitFor(() -> screen.findViewById(R.id.btn_login).isEnabled());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_code).getVisibility());
        String first = server.lastCaptcha();
        assertNotNull(first);

        // Tapping the captcha image asks the server for a new code. The code typed next is
        // therefore read from lastCaptcha after that request, not the first one.
        screen.findViewById(R.id.iv_code).performClick();
        assertTrue(AppRunner.waitFor(() -> server.lastRequest("spay/user/getCode") != null));

        type(screen, R.id.ed_code, server.lastCaptcha());
        logIn(screen, "admin", "123456");
        List<Intent> seen = new ArrayList<>();
        assertTrue(AppRunner.waitFor(() -> mainScreenStarted(seen)));
    }

    @Test
    public void aStoredSessionLogsInByItselfUntilItExpires() throws Exception {
        Activity first = AppRunner.launch();
        logIn(first, "13900139000", "139000");
        List<Intent> seen = new ArrayList<>();
        assertTrue(AppRunner.waitFor(() -> mainScreenStarted(seen)));

        // Cleared so that the first login's start cannot satisfy the check for the relaunch.
        seen.clear();
        AppRunner.launch();
        assertTrue(AppRunner.waitFor(() -> mainScreenStarted(seen)));
        assertEquals("0", MainApplication.isAdmin);

        // A new server knows nothing of the stored session, so the relaunch must drop login_skey
        // and show the form.
        AppRunner.freshServer();
        Activity expired = AppRunner.launch();
        assertTrue(AppRunner.waitFor(() -> PreferenceUtil.getString("login_skey", "").isEmpty()));
        assertTrue(expired.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void onlyAListedDeviceSwitchesTheServer() throws Exception {
        Activity screen = AppRunner.launch();
        // Grants phone-state permission so the app can read the device id set on the shadow
        // TelephonyManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = screen.getSystemService(TelephonyManager.class);
        View logo = screen.findViewById(R.id.iv_login);
        // This id is not on the app's list, so three logo taps leave serverCifg unset.
        shadowOf(phone).setDeviceId("861234567890123");
        for (int i = 0; i < 3; i++) {
            logo.performClick();
        }
        assertEquals("", PreferenceUtil.getString("serverCifg", ""));

        // ApiConstant.imie is accepted, so three taps switch to the test server: the preference,
        // the label and the base URL all change.
        shadowOf(phone).setDeviceId(ApiConstant.imie);
        for (int i = 0; i < 3; i++) {
            logo.performClick();
        }
        assertEquals("test", PreferenceUtil.getString("serverCifg", ""));
        assertEquals("test", ((TextView) screen.findViewById(R.id.tv_server_name)).getText().toString());
        assertEquals(ApiConstant.serverAddrTest, MainApplication.getBaseUrl());
    }

    /** A stored session the server has ended leaves the user at the form. */
    @Test
    public void anEndedSessionLeavesTheUserAtTheForm() throws Exception {
        Activity first = AppRunner.launch();
        logIn(first, "admin", "123456");
        List<Intent> seen = new ArrayList<>();
        assertTrue(AppRunner.waitFor(() -> mainScreenStarted(seen)));
        // Holds the store's lock while ending the session, since the running server also reaches
        // the store.
        synchronized (server.store()) {
            server.store().closeSession(PreferenceUtil.getString("login_skey", ""));
        }

        Activity again = AppRunner.launch();
        assertTrue(AppRunner.waitFor(() -> PreferenceUtil.getString("login_skey", "").isEmpty()));
        assertTrue(again.findViewById(R.id.btn_login).isShown());
        assertFalse(LocalAccountManager.getInstance().isLoggedIn());
    }
}
