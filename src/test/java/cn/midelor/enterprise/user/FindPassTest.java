package cn.midelor.enterprise.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.MainActivity;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;
import cn.midelor.enterprise.ui.activity.user.FindPassFirstActivity;
import cn.midelor.enterprise.ui.activity.user.FindPassSecondActivity;
import cn.midelor.enterprise.ui.activity.user.FindPassSubmitActivity;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MerchantServer;

/** Forgot password: login screen → phone / merchant id → SMS code → new password → login. */
@RunWith(RobolectricTestRunner.class)
public class FindPassTest {

    /**
     * JUnit runs this after every test, including failed ones, so the next test begins only once
     * AppRunner.settle has returned.
     */
    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /** Starts the next screen the activity asked for, once the reply has arrived. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // assertTrue turns a false from waitFor into a test failure, rather than going on with no
        // started intent.
        assertTrue(AppRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        // Unlike the peek above, this takes the intent off the activity's record of started
        // activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent names its target through a ComponentName, so the check compares class names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Draining the rest leaves the record empty, so a later next() or assertNull on this
        // activity sees only starts made after this point.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // older starts (the login screen's guide) are not part of this flow
        }
        // Building from the captured intent hands the new screen whatever extras the previous one
        // put in. The previous screen is not finished by this, which is why the first test can
        // check that all three finish.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * This is the shared entry for the refusal tests: a click on tv_versionName on the login
     * screen leads to the first reset screen.
     */
    private static FindPassFirstActivity firstFromLogin() throws Exception {
        Activity login = AppRunner.launch();
        login.findViewById(R.id.tv_versionName).performClick();
        return next(login, FindPassFirstActivity.class);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message of the screen's message dialog, once one is up. */
    private static String dialogText(Activity screen) throws Exception {
        return ((TextView) AppRunner.dialog(NewDialogInfo.class, screen).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void merchantResetsPasswordAndLoginGetsIt() throws Exception {
        // The server handle is kept to read the SMS code, the stored password and the login
        // request later on.
        MerchantServer server = AppRunner.freshServer();
        Activity login = AppRunner.launch();
        login.findViewById(R.id.tv_versionName).performClick();
        FindPassFirstActivity first = next(login, FindPassFirstActivity.class);

        // This is a merchant id, not a phone number, so the next screen shows only the masked
        // phone 138****8000.
        type(first, R.id.et_id, "102510000001");
        click(first, R.id.btn_next_step);
        FindPassSecondActivity second = next(first, FindPassSecondActivity.class);
        assertTrue(AppRunner.texts(second).contains("138****8000"));

        // For this account the code is requested here, by typing the phone's last four digits and
        // pressing textView1. The phone account in the next test instead gets its code as the
        // screen opens.
        type(second, R.id.et_id, "8000");
        click(second, R.id.textView1);
        // textView1 turning disabled shows that the code request went out. Waiting for it makes
        // sure lastCode below reads a code that was actually sent.
        assertTrue(AppRunner.waitFor(() -> !second.findViewById(R.id.textView1).isEnabled()));
        // The code is looked up under the full number 13800138000, which the screen shows masked.
        type(second, R.id.ed_code, server.lastCode("13800138000"));
        click(second, R.id.btn_next_step);
        FindPassSubmitActivity submit = next(second, FindPassSubmitActivity.class);

        // Both fields get the same 654321.
        type(submit, R.id.et_id, "654321");
        type(submit, R.id.et_pass, "654321");
        click(submit, R.id.btn_next_step);
        // Both the message and the stored password are checked before OK is pressed, which shows
        // the change is made at submit and not when the dialog closes.
        assertEquals("密码修改成功，请使用新密码登录", dialogText(submit));
        assertEquals("654321", server.store().admin("102510000001").password);

        AppRunner.dialog(NewDialogInfo.class, submit).findViewById(R.id.btnOk).performClick();
        // Idling runs the work queued by the OK click, so the finishing checks below see its
        // effect.
        AppRunner.idle();
        assertTrue(submit.isFinishing() && second.isFinishing() && first.isFinishing());
        // After the reset the app logs in by itself. The login request arrives asynchronously, so
        // the test waits for it before reading the password it carried.
        assertTrue(AppRunner.waitFor(() -> server.lastRequest("spay/user/login") != null));
        assertEquals("654321", server.lastRequest("spay/user/login").get("password").getAsString());
        // The start of MainActivity is looked for among all started activities, not on a single
        // screen's shadow.
        assertTrue(AppRunner.waitFor(() -> AppRunner.startedActivities().stream()
            .anyMatch(i -> MainActivity.class.getName().equals(i.getComponent().getClassName()))));
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        FindPassFirstActivity first = firstFromLogin();
        type(first, R.id.et_id, "13900139000");
        click(first, R.id.btn_next_step);
        // Built directly from the first screen's intent, with a phone number as the account.
        FindPassSecondActivity second = next(first, FindPassSecondActivity.class);
        // A phone account gets its code as the screen opens.
        assertTrue(AppRunner.waitFor(() -> !second.findViewById(R.id.textView1).isEnabled()));
        // This picks a code that cannot match the real one. If the sent code is 000000 it uses
        // 111111; otherwise it uses 000000.
        String wrong = "000000".equals(server.lastCode("13900139000")) ? "111111" : "000000";

        type(second, R.id.ed_code, wrong);
        click(second, R.id.btn_next_step);
        assertEquals("验证码错误", dialogText(second));
        // Idling first lets any queued start happen, so the null below means no next screen was
        // started at all.
        AppRunner.idle();
        assertNull(shadowOf(second).getNextStartedActivity());
        // The stored password is still 139000, so the refused code changed nothing.
        assertEquals("139000", server.store().userByPhone("13900139000").password);
    }

    @Test
    public void unknownPhoneIsRefused() throws Exception {
        AppRunner.freshServer();
        FindPassFirstActivity first = firstFromLogin();
        // This number is expected to be unknown to the fresh store, so the refusal comes on the
        // first screen and no second screen opens.
        type(first, R.id.et_id, "13600000000");
        click(first, R.id.btn_next_step);
        assertEquals("该账号不存在", dialogText(first));
        AppRunner.idle();
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
