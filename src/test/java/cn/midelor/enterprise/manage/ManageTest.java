/*
 * Exercises the account-management screens against the stub merchant server under Robolectric.
 * Each test takes a fresh server and logs in through LocalAccountManager. It opens a screen
 * directly, or by capturing the intent that screen's static starter sends from a throwaway host
 * activity. It then types into fields and clicks, and checks both what the app shows (toast,
 * finishing, next intent) and what the server stored. The language test changes the process locale
 * and restores it in a finally block, so later tests render the original strings.
 */
package cn.midelor.enterprise.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.CashierUpdateActivity;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.GoodsMode;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.AboutUsActivity;
import cn.midelor.enterprise.ui.activity.ContentTextActivity;
import cn.midelor.enterprise.ui.activity.FeedbackActivity;
import cn.midelor.enterprise.ui.activity.WebViewActivity;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;
import cn.midelor.enterprise.ui.activity.device.DeviceAddActivity;
import cn.midelor.enterprise.ui.activity.notify.NotifyManageActivity;
import cn.midelor.enterprise.ui.activity.reward.CashierHistoryActivity;
import cn.midelor.enterprise.ui.activity.scan.BillSumActivity;
import cn.midelor.enterprise.ui.activity.setting.SettingVoiceActivity;
import cn.midelor.enterprise.ui.activity.user.GoodsNameSetting;
import cn.midelor.enterprise.ui.activity.user.ReplactTelActivity;
import cn.midelor.enterprise.ui.activity.user.TuiKuanPwdSettingActivity;
import cn.midelor.enterprise.ui.activity.user.UpdatePassWord;
import cn.midelor.enterprise.ui.activity.wallet.PushMoneyActivity;
import cn.midelor.enterprise.ui.widget.LanguageDialogInfo;
import cn.midelor.enterprise.utils.PreferenceUtil;

import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MerchantServer;

/** Manage screens, each started the way the manage rows start it. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {

    /**
     * Runs after every test so work a test left pending does not spill into the next one.
     */
    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /**
     * The merchant whose stored admin and merchant records the assertions read. Logins here pass
     * an empty merchant id yet still reach this merchant's data.
     */
    private static final String MCH = "102510000001";

    /** Logs in through LocalAccountManager as the login screen does; the outcome (true, or the error). */
    private static Object login(String user, String pwd) throws Exception {
        // compareAndSet(null, …) keeps whichever callback fires first, so a later onError or
        // onSucceed cannot overwrite the outcome. Success yields Boolean true, which is why
        // callers use assertEquals(true, …). A failure yields the error object, e.g. the
        // "用户名或密码错误" string.
        AtomicReference<Object> got = new AtomicReference<>();
        LocalAccountManager.getInstance().loginAsync("", "", user, pwd, "imei", "imsi", false, new UINotifyListener<Boolean>() {
            @Override
            public void onError(Object object) {
                got.compareAndSet(null, object);
            }

            @Override
            public void onSucceed(Boolean result) {
                got.compareAndSet(null, result);
            }
        });
        assertTrue(AppRunner.waitFor(() -> got.get() != null));
        return got.get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type), type);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup runs create, start and resume. Idling afterwards lets requests fired in those
        // callbacks deliver before the caller inspects the screen.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return a;
    }

    /** A screen to call the static starters from, as the manage rows do. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent the starter sent from the host. */
    private static Intent started(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A code to the new phone, then the account moves to it. */
    @Test
    public void changePhoneMovesTheAccount() throws Exception {
        // Confirm is pressed twice with the same code. First comes a wrong login password, which
        // must raise the password error toast. Then the right one, after which the server's admin
        // record and MainApplication.phone must both hold the new number.
        MerchantServer server = AppRunner.freshServer();
        assertEquals(true, login("admin", "123456"));
        ReplactTelActivity screen = open(ReplactTelActivity.class);
        // Position 1 in the screen's texts is expected to show the account's current phone.
        assertTrue(AppRunner.texts(screen).get(1).contains("13800138000"));

        type(screen, R.id.userPhone, "13600136000");
        click(screen, R.id.getCode);
        assertTrue(AppRunner.waitFor(() -> server.lastCode("13600136000") != null));
        // The code is read back from what the stub recorded for that phone, so the test never
        // waits on a real SMS.
        type(screen, R.id.code, server.lastCode("13600136000"));
        type(screen, R.id.password_id, "654321");
        click(screen, R.id.confirm);
        assertTrue(AppRunner.waitFor(() -> "登录密码错误".equals(toast())));
        type(screen, R.id.password_id, "123456");
        click(screen, R.id.confirm);
        assertTrue(AppRunner.waitFor(screen::isFinishing));
        assertEquals("手机号码切换成功", toast());
        assertEquals("13600136000", server.store().admin(MCH).phone);
        assertEquals("13600136000", MainApplication.phone);
    }

    /** The change-password row's screen; the new password logs in, the old one no longer does. */
    @Test
    public void newPasswordLogsInOldDoesNot() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        assertEquals(true, login("admin", "123456"));
        UpdatePassWord screen = open(UpdatePassWord.class);
        type(screen, R.id.newPwd, "654321");
        type(screen, R.id.repeatPwd, "654000");
        click(screen, R.id.confirm);
        // A mismatch between the two new-password fields is caught with a toast; the screen must
        // stay usable for the corrected retry.
        assertTrue(AppRunner.waitFor(() -> "两次密码不一致，请从新输入!!".equals(toast())));

        type(screen, R.id.repeatPwd, "654321");
        click(screen, R.id.confirm);
        assertTrue(AppRunner.waitFor(screen::isFinishing));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("654321", server.store().admin(MCH).password);
        // The session key saved at login must no longer map to a user, so the change also ended
        // the server session. The old password then fails with the login error, and the new one
        // succeeds.
        assertNull(server.store().sessionUser(PreferenceUtil.getString("login_skey", "")));
        assertEquals("用户名或密码错误", login("admin", "123456"));
        assertEquals(true, login("admin", "654321"));
    }

    /** Refund password (the old one must be right) and the goods name. */
    @Test
    public void refundPasswordAndGoodsName() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        assertEquals(true, login("admin", "123456"));
        Activity frompwd = host();
        // The old refund password is checked first. A wrong one leaves the screen open with the
        // error toast, and the right one finishes it and stores the new refund password on the
        // merchant's admin.
        TuiKuanPwdSettingActivity.startActivity(frompwd);
        TuiKuanPwdSettingActivity pwd = open(started(frompwd), TuiKuanPwdSettingActivity.class);
        type(pwd, R.id.et_old_pwd, "111111");
        type(pwd, R.id.et_new_pwd, "246810");
        type(pwd, R.id.et_repeat_pwd, "246810");
        click(pwd, R.id.btn_submit);
        assertTrue(AppRunner.waitFor(() -> "原退款密码错误".equals(toast())));
        assertFalse(pwd.isFinishing());
        type(pwd, R.id.et_old_pwd, "888888");
        click(pwd, R.id.btn_submit);
        assertTrue(AppRunner.waitFor(pwd::isFinishing));
        assertEquals("246810", server.store().admin(MCH).refundPwd);

        // GoodsNameSetting reads a serialized GoodsMode from the "bundle" extra under key "body".
        // The field is prefilled from it, and saving writes the merchant's commodityName.
        GoodsMode body = new GoodsMode();
        body.setBody("便利店商品");
        Bundle bundle = new Bundle();
        bundle.putSerializable("body", body);
        GoodsNameSetting goods = open(new Intent(RuntimeEnvironment.getApplication(), GoodsNameSetting.class).putExtra("bundle", bundle),
            GoodsNameSetting.class);
        assertEquals("便利店商品", ((EditText) goods.findViewById(R.id.et_body)).getText().toString());
        type(goods, R.id.et_body, "咖啡饮品");
        click(goods, R.id.btn_save);
        assertTrue(AppRunner.waitFor(goods::isFinishing));
        assertEquals("咖啡饮品", server.store().merchant(MCH).commodityName);
    }

    /** Cashiers listed, added and edited through UserManager; the edit screen opens. */
    @Test
    public void cashiersListAddEdit() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        assertEquals(true, login("admin", "123456"));
        AtomicReference<List<UserModel>> list = new AtomicReference<>();
        // The stub's initial cashier list has two entries, which the size check relies on.
        UserManager.queryCashier(1, 10, null, new UINotifyListener<List<UserModel>>() {
            @Override
            public void onSucceed(List<UserModel> result) {
                list.set(result);
            }
        });
        assertTrue(AppRunner.waitFor(() -> list.get() != null));
        assertEquals(2, list.get().size());

        // Built from JSON with Gson so fields are filled by their serialized names. The two auth
        // flags are strings while enabled is a boolean. The server then stores the user by phone.
        UserModel added = new Gson().fromJson("{\"realname\":\"赵收银\",\"phone\":\"13500135000\",\"deptname\":\"前台\",\"isRefundAuth\":\"0\","
            + "\"isOrderAuth\":\"1\",\"enabled\":true}", UserModel.class);
        AtomicReference<Boolean> ok = new AtomicReference<>();
        UserManager.cashierAdd(added, new UINotifyListener<Boolean>() {
            @Override
            public void onSucceed(Boolean result) {
                ok.set(result);
            }
        });
        assertTrue(AppRunner.waitFor(() -> ok.get() != null));
        assertEquals("赵收银", server.store().userByPhone("13500135000").realname);

        // Opened with no extras, the edit screen must still show its "收银员" label.
        CashierUpdateActivity edit = open(CashierUpdateActivity.class);
        assertTrue(AppRunner.texts(edit).contains("收银员"));
    }

    /** Reached as WelcomeActivity forwards it, the activity's rewards only. */
    @Test
    public void cashierHistoryOfOneActivity() throws Exception {
        AppRunner.freshServer();
        assertEquals(true, login("admin", "123456"));
        Activity fromscreen = host();
        // Arguments are the activity id, its title and a status text. The status text must appear
        // on screen, and each adapter item is a preformatted two-line string that begins with the
        // cashier and the title.
        CashierHistoryActivity.startActivity(fromscreen, "A1", "六月收款冲刺", "奖励已发放");
        CashierHistoryActivity screen = open(started(fromscreen), CashierHistoryActivity.class);
        ListView list = screen.findViewById(R.id.lv_award);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李收银  六月收款冲刺\n奖励金额：20.00  2024-06-30", list.getAdapter().getItem(0));
        assertTrue(AppRunner.texts(screen).contains("奖励已发放"));
    }

    /** Notices read clear the dot's flags; device and bill-summary binding change the server's state. */
    @Test
    public void noticesDeviceAndBillSum() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        assertEquals(true, login("admin", "123456"));
        // Seeds notice 1 as unread. Opening the list must rewrite the JSON to "1" for that notice.
        PreferenceUtil.commitString("noticePre", "{\"1\":\"0\"}");
        NotifyManageActivity notices = open(NotifyManageActivity.class);
        ListView list = notices.findViewById(R.id.lv_notice);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null));
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("系统升级通知"));
        assertEquals("{\"1\":\"1\"}", PreferenceUtil.getString("noticePre", ""));

        DeviceAddActivity device = open(DeviceAddActivity.class);
        EditText code = device.findViewById(R.id.et_device);
        // The device code loads asynchronously, so the field is polled. After the save, both the
        // server record and MainApplication.device must follow.
        assertTrue(AppRunner.waitFor(() -> "POS001".equals(code.getText().toString())));
        code.setText("POS002");
        click(device, R.id.btn_save);
        assertTrue(AppRunner.waitFor(device::isFinishing));
        assertEquals("POS002", server.store().merchant(MCH).equipmentCode);
        assertEquals("POS002", MainApplication.device);

        BillSumActivity sum = open(BillSumActivity.class);
        // Waiting for the bind button to enable makes the label check run only after the bind
        // state has arrived. Binding then flips both the label and the server flag.
        assertTrue(AppRunner.waitFor(() -> sum.findViewById(R.id.btn_bind).isEnabled()));
        assertTrue(AppRunner.texts(sum).contains("未绑定每日账单汇总"));
        click(sum, R.id.btn_bind);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(sum).contains("已绑定每日账单汇总")));
        assertTrue(server.store().merchant(MCH).billSumBound);
    }

    /** Withdrawal (more than the balance is refused) opens the withdrawal page; the balance drops. */
    @Test
    public void withdrawalOpensItsPage() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        assertEquals(true, login("admin", "123456"));
        Activity fromscreen = host();
        // The balance shows as yuan with two decimals while the server holds cents: 1250.00 shown
        // is 125000 stored, and withdrawing 100.5 removes 10050. An amount above the balance is
        // refused without waiting, so the toast is read straight away.
        PushMoneyActivity.startActivity(fromscreen, null);
        PushMoneyActivity screen = open(started(fromscreen), PushMoneyActivity.class);
        TextView balance = screen.findViewById(R.id.tv_balance);
        assertTrue(AppRunner.waitFor(() -> "1250.00".equals(balance.getText().toString())));
        type(screen, R.id.et_money, "2000");
        click(screen, R.id.btn_withdraw);
        assertEquals("提现金额不能大于余额", toast());

        type(screen, R.id.et_money, "100.5");
        click(screen, R.id.btn_withdraw);
        assertTrue(AppRunner.waitFor(screen::isFinishing));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The withdrawal page URL must carry this merchant's id and a uuId parameter whose value
        // is not checked.
        assertTrue(page.getStringExtra("url").contains("spay/account/withdrawPage?mchId=" + MCH + "&uuId="));
        assertEquals(125000 - 10050, server.store().merchant(MCH).balance);
    }

    /** Voice switch, feedback, about's protocol page. */
    @Test
    public void voiceFeedbackAbout() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        assertEquals(true, login("admin", "123456"));
        SettingVoiceActivity voice = open(SettingVoiceActivity.class);
        // Closing voice writes "close" under "voice" (read here with default "open") and hides the
        // open indicator.
        click(voice, R.id.ly_close);
        assertEquals("close", PreferenceUtil.getString("voice", "open"));
        assertFalse(voice.findViewById(R.id.iv_open).isShown());

        Activity fromfeedback = host();
        FeedbackActivity.startActivity(fromfeedback);
        FeedbackActivity feedback = open(started(fromfeedback), FeedbackActivity.class);
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        click(feedback, R.id.btn_submit);
        assertTrue(AppRunner.waitFor(feedback::isFinishing));
        // The first stored feedback must be the one just submitted.
        assertEquals("希望增加夜间模式", server.store().feedbacks.get(0).content);

        Activity fromabout = host();
        AboutUsActivity.startActivity(fromabout);
        AboutUsActivity about = open(started(fromabout), AboutUsActivity.class);
        // The protocol row must start ContentTextActivity with a URL ending in the agreement path
        // for this merchant.
        click(about, R.id.ly_protocol);
        Intent protocol = shadowOf(about).getNextStartedActivity();
        assertEquals(ContentTextActivity.class.getName(), protocol.getComponent().getClassName());
        assertTrue(protocol.getStringExtra("url").endsWith("spay/qreProtocol/scanAgreement?mchId=" + MCH));
    }

    /** The language dialog's 繁體中文 switches the screens opened after it. */
    @Test
    public void languageSwitchToTraditional() throws Exception {
        AppRunner.freshServer();
        Locale before = Locale.getDefault();
        try {
            FeedbackActivity screen = open(FeedbackActivity.class);
            assertTrue(AppRunner.texts(screen).contains("意见反馈"));
            // The dialog's first callback gets a boolean: true switches to "zh_cn", false to
            // "zh_tw". Tapping the Traditional option must store "zh_tw" under "language". Screens
            // opened afterwards must show Traditional strings.
            LanguageDialogInfo dialog = new LanguageDialogInfo(screen, lang -> screen.switchLanguage(lang ? "zh_cn" : "zh_tw"), () -> { });
            dialog.show();
            dialog.findViewById(R.id.tv_lang_tw).performClick();
            assertEquals("zh_tw", PreferenceUtil.getString("language", ""));
            assertTrue(AppRunner.texts(open(FeedbackActivity.class)).contains("意見反饋"));
            assertTrue(AppRunner.texts(open(ReplactTelActivity.class)).contains("請輸入新手機號碼"));
        } finally {
            // Restores both the JVM default locale and the application's resource configuration,
            // so tests run later in the same process do not render Traditional strings.
            Locale.setDefault(before);
            android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
            android.content.res.Configuration config = res.getConfiguration();
            config.setLocale(before);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
