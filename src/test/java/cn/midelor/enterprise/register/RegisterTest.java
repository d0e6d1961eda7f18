/*
 * Walks the registration screens reached from the login screen against a fresh stub merchant
 * server, checking both what the screens show and what the server's store holds afterwards. Each
 * screen is built with Robolectric from the intent the app started, found with started. The main
 * looper is then idled so that posted work runs before assertions. Reads of the store happen
 * inside synchronized blocks on the store, and asynchronous outcomes are polled with waitFor.
 */
package cn.midelor.enterprise.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.bussiness.logica.user.RegisterSuccActivity;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.ApplyActivity;
import cn.midelor.enterprise.ui.activity.RegisterActivity;
import cn.midelor.enterprise.ui.activity.webView.WebViewActivityRegister;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** Online registration link, the registration form, the success screen and the application form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The one phone number used for every registration and application in these tests.
     */
    private static final String PHONE = "13600136000";

    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.freshServer();
        // Setting guideFlag to "1" keeps the first-start guide from replacing the login screen on
        // launch.
        PreferenceUtil.commitString("guideFlag", "1");
    }

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /** The next started activity of the given class (others started meanwhile are skipped). */
    static Intent started(Class<?> type) {
        Intent intent;
        // Each call pops from the application's started-activity queue. Intents that don't match
        // are dropped for good, so a later call cannot find them. An empty queue gives null.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component are skipped rather than compared.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume. Idling afterwards lets callbacks posted during
        // those steps run before the caller reads views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return activity;
    }

    /** The login screen's register link opens the registration form. */
    private RegisterActivity openRegister() throws Exception {
        Activity login = AppRunner.launch();
        login.findViewById(R.id.register).performClick();
        Intent intent = started(RegisterActivity.class);
        assertNotNull(intent);
        return open(RegisterActivity.class, intent);
    }

    /**
     * Enters the given code and the same password in both fields, ticks the checkbox, then
     * confirms. The code is therefore the only input that differs between callers.
     */
    private static void fill(RegisterActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.code)).setText(code);
        ((EditText) screen.findViewById(R.id.password_id)).setText("abcd1234");
        ((EditText) screen.findViewById(R.id.commit_password_id)).setText("abcd1234");
        ((CheckBox) screen.findViewById(R.id.remember)).setChecked(true);
        screen.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void loginScreenShowsOnlineRegisterWithTheServersUrl() throws Exception {
        Activity login = AppRunner.launch();
        View button = login.findViewById(R.id.bt_register);
        // The button is polled until shown rather than asserted at once after launch.
        assertTrue(AppRunner.waitFor(button::isShown));
        button.performClick();
        Intent intent = started(WebViewActivityRegister.class);
        assertNotNull(intent);
        String url;
        // The expected URL is whatever the store holds under the key midelor, read under the
        // store's lock.
        synchronized (server.store()) {
            url = server.store().registerUrls.get("midelor");
        }
        WebViewActivityRegister web = open(WebViewActivityRegister.class, intent);
        // The web view must have loaded exactly that URL.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertTrue(AppRunner.texts(web).contains("在线注册"));
    }

    @Test
    public void registerCreatesTheMerchantAndShowsSuccess() throws Exception {
        RegisterActivity screen = openRegister();
        ((EditText) screen.findViewById(R.id.userPhone)).setText(PHONE);
        screen.findViewById(R.id.getCode).performClick();
        // Tapping getCode makes the server record a code for the phone. The test waits for it and
        // then types that same code.
        assertTrue(AppRunner.waitFor(() -> server.lastCode(PHONE) != null));
        fill(screen, server.lastCode(PHONE));
        // The form finishing is taken as the sign that registration went through.
        assertTrue(AppRunner.waitFor(screen::isFinishing));

        Store.User user;
        synchronized (server.store()) {
            // Both the user and the merchant named by the user's mchId must now exist in the
            // store.
            user = server.store().userByPhone(PHONE);
            assertNotNull(user);
            assertNotNull(server.store().merchant(user.mchId));
        }
        RegisterSuccActivity succ = open(RegisterSuccActivity.class, started(RegisterSuccActivity.class));
        String shown = ((TextView) succ.findViewById(R.id.tv_reg_succ)).getText().toString();
        // The success text must contain the merchant id just stored and the phone that was
        // registered.
        assertTrue(shown, shown.contains(user.mchId) && shown.contains(PHONE));
    }

    @Test
    public void aRefusedRegistrationShowsTheServersMessage() throws Exception {
        RegisterActivity screen = openRegister();
        ((EditText) screen.findViewById(R.id.userPhone)).setText(PHONE);
        // The code 123456 is sent without first asking for one, so the server refuses. Its
        // message, shown as a toast, is what the test waits for.
        fill(screen, "123456");
        assertTrue(AppRunner.waitFor(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The success screen's apply button opens the application form, filled in here. */
    private static ApplyActivity openFilledApply() {
        // The success screen is built straight from an intent, so the application tests do not
        // depend on registering first.
        RegisterSuccActivity succ = open(RegisterSuccActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterSuccActivity.class));
        succ.findViewById(R.id.btn_apply).performClick();
        ApplyActivity apply = open(ApplyActivity.class, started(ApplyActivity.class));
        ((TextView) apply.findViewById(R.id.userName)).setText("赵先生");
        ((TextView) apply.findViewById(R.id.phone)).setText(PHONE);
        ((TextView) apply.findViewById(R.id.city)).setText("深圳");
        ((TextView) apply.findViewById(R.id.ac)).setText("示例商贸有限公司");
        return apply;
    }

    @Test
    public void applyFormStoresTheApplication() throws Exception {
        ApplyActivity apply = openFilledApply();
        apply.findViewById(R.id.apple_but).performClick();
        assertTrue(AppRunner.waitFor(apply::isFinishing));
        synchronized (server.store()) {
            // Exactly one application is stored, carrying the company and city typed into the
            // form.
            assertEquals(1, server.store().applies.size());
            Store.Apply a = server.store().applies.get(0);
            assertEquals("示例商贸有限公司", a.company);
            assertEquals("深圳", a.city);
        }
    }

    @Test
    public void applyingWithTheServerDownShowsTheFailureAndKeepsTheForm() throws Exception {
        ApplyActivity apply = openFilledApply();
        // Stopping the server before the tap makes the request fail. Settling runs the failure
        // path before the toast is read.
        server.stop();
        apply.findViewById(R.id.apple_but).performClick();
        AppRunner.settle();
        assertEquals(ToastHelper.toStr(R.string.show_net_bad), ShadowToast.getTextOfLatestToast());
        // After the failure the form stays open.
        assertFalse(apply.isFinishing());
    }
}
