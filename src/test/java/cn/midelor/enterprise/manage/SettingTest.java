/*
 * Drives the manage tab and the more-settings screen end to end under Robolectric. Each test
 * resets the server with AppRunner.freshServer, logs in through the real login form, taps the 管理
 * tab, and then checks which rows are shown or which Intent a row starts. Robolectric records
 * started activities without launching them. So every step waits with next for the Intent of the
 * wanted class and builds that activity by hand with open. Shared static session values
 * (MainApplication fields, preferences, LocalAccountManager) carry state between the steps of a
 * test. Some tests set them directly before logging in.
 */
package cn.midelor.enterprise.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.model.Blance;
import cn.midelor.enterprise.bussiness.model.MerchantTempDataModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.CashierManager;
import cn.midelor.enterprise.ui.activity.ContentTextActivity;
import cn.midelor.enterprise.ui.activity.MainActivity;
import cn.midelor.enterprise.ui.activity.SettingActivity;
import cn.midelor.enterprise.ui.activity.SettingMoreActivity;
import cn.midelor.enterprise.ui.activity.StaticCodeActivity;
import cn.midelor.enterprise.ui.activity.WebViewActivity;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponAddActivity;
import cn.midelor.enterprise.ui.activity.marketing.MarketingActivity;
import cn.midelor.enterprise.ui.activity.setting.SettingAboutActivity;
import cn.midelor.enterprise.ui.activity.scan.CaptureActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopAddActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopEditActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopkeeperActivity;
import cn.midelor.enterprise.ui.activity.user.CashierAddActivity;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;
import cn.midelor.enterprise.ui.activity.wallet.PushMoneyActivity;
import cn.midelor.enterprise.ui.widget.CommonConfirmDialog;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MerchantServer;

/** The manage tab (SettingActivity) and more settings (SettingMoreActivity), from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Runs even when the test fails, so work left running by one test is settled before the next
     * test's freshServer.
     */
    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /** The next started activity of the given class, waiting for a reply if need be. */
    private static Intent next(Class<?> type) throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local; the loop keeps the last
        // matching Intent, so when one class was started more than once the latest recorded start
        // is returned.
        Intent[] got = new Intent[1];
        // The simple class name is the failure message, so a timeout names the screen that never
        // started; Intents without a component (implicit ones) are skipped.
        assertTrue(type.getSimpleName(), AppRunner.waitFor(() -> {
            for (Intent i : AppRunner.startedActivities()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    got[0] = i;
                }
            }
            return got[0] != null;
        }));
        return got[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup() takes the activity through create, start, postCreate, resume and visible, and
        // idle then runs what those callbacks posted, so views are filled before the caller reads
        // them.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return a;
    }

    /** Logs in on the login screen and opens the main screen it starts. */
    private static MainActivity logIn(String name, String pwd) throws Exception {
        Activity login = AppRunner.launch();
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.userPwd)).setText(pwd);
        // Read and dropped before the click, so reading the started list happens before the
        // login's own start is recorded.
        AppRunner.startedActivities();
        login.findViewById(R.id.btn_login).performClick();
        // The login screen only records the MainActivity Intent; it is built here, so callers get
        // a live main screen.
        return open(next(MainActivity.class), MainActivity.class);
    }

    /** Taps the main screen's 管理 tab. */
    private static SettingActivity manageTab(MainActivity main) throws Exception {
        AppRunner.startedActivities();
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        // Every tab child is cast to Button, so a non-button child throws; any tab whose text is
        // exactly 管理 is clicked, and if none is, next fails naming SettingActivity.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("管理".equals(((Button) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        return open(next(SettingActivity.class), SettingActivity.class);
    }

    /** The more-settings screen, from the manage tab's 设置 row. */
    private static SettingMoreActivity more(SettingActivity manage) throws Exception {
        tap(manage, "设置");
        return open(next(SettingMoreActivity.class), SettingMoreActivity.class);
    }

    /** Taps the row showing the text (the text view, or the row around it that takes the tap). */
    private static void tap(Activity a, String text) {
        // Labels are often plain TextViews inside a clickable row, so the walk climbs parents
        // until one has a click listener; if the text is absent, find returns null and the loop
        // throws, failing the test.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs what the click posted before the caller looks at the result.
        AppRunner.idle();
    }

    /**
     * Depth-first search in child order, including the view itself; it needs an exact match on the
     * whole text and returns the first hit or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(Activity a, int id) {
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // row hidden by a hidden parent counts as not shown.
        return a.findViewById(id).isShown();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The admin sees the merchant's rows, the cashier loses them (refund and marketing by authority). */
    @Test
    public void rowsFollowRoleAndAuthority() throws Exception {
        AppRunner.freshServer();
        SettingActivity admin = manageTab(logIn("admin", "123456"));
        assertEquals("示例便利店", text(admin, R.id.tv_mch_name));
        assertEquals("102510000001", text(admin, R.id.tv_mch_id));
        // The admin sees all six merchant rows on the manage tab.
        for (int id : new int[] {R.id.ll_shopinfo, R.id.empManager, R.id.sumLay, R.id.bodyLay, R.id.marketingLay, R.id.refundLay}) {
            assertTrue(shown(admin, id));
        }
        SettingMoreActivity adminMore = more(admin);
        for (int id : new int[] {R.id.ly_pay_method, R.id.ll_shopinfo, R.id.empManager, R.id.refundLay, R.id.marketingLay}) {
            assertTrue(shown(adminMore, id));
        }

        // A second fresh server before logging in as the cashier, so both halves start from the
        // same server data.
        AppRunner.freshServer();
        SettingActivity cashier = manageTab(logIn("13900139000", "139000"));
        assertEquals("李收银", text(cashier, R.id.tv_mch_name));
        assertEquals("13900139000", text(cashier, R.id.tv_mch_id));
        // The withdrawal row is hidden for the cashier; refundLay is not in the cashier's list
        // below.
        assertFalse(shown(cashier, R.id.push_lay));
        for (int id : new int[] {R.id.ll_shopinfo, R.id.empManager, R.id.sumLay, R.id.bodyLay, R.id.marketingLay}) {
            assertFalse(shown(cashier, id));
        }
        SettingMoreActivity cashierMore = more(cashier);
        for (int id : new int[] {R.id.ly_pay_method, R.id.ll_shopinfo, R.id.empManager, R.id.refundLay, R.id.marketingLay}) {
            assertFalse(shown(cashierMore, id));
        }
        // The scan row stays visible on the cashier's more-settings screen while the merchant rows
        // are gone.
        assertTrue(shown(cashierMore, R.id.lay_scan));
    }

    /** Withdrawal opens the account page, the balance enables the withdraw button, a newer version is offered, exit closes. */
    @Test
    public void balanceWithdrawalVersionAndExit() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        // The server's latest version code is raised to 2; the later wait for iv_newVersion shows
        // the app treats this as newer.
        server.store().latestVersion.versionCode = 2;
        // The withdrawal address a first lookup (accountWithdrawals) has left in the session.
        MainApplication.pushMoneyUri = "http://127.0.0.1:18765/spay/account/withdrawPage?mchId=102510000001";
        SettingActivity manage = manageTab(logIn("admin", "123456"));
        assertTrue(shown(manage, R.id.push_lay));
        tap(manage, "提现");
        // The withdrawal row hands the address from MainApplication.pushMoneyUri to the web screen
        // as the "url" extra.
        assertTrue(next(WebViewActivity.class).getStringExtra("url").contains("spay/account/withdrawPage?mchId=102510000001"));

        // The wait after this message is what the test relies on: the balance fills in and the
        // withdraw button is enabled.
        HandlerManager.notifyMessage(12, 14);
        assertTrue(AppRunner.waitFor(() -> manage.findViewById(R.id.but_push).isEnabled()));
        // The balance is shown as a two-decimal amount while the Blance passed on holds the raw
        // value: 125000 shows as 1250.00.
        assertEquals("1250.00", text(manage, R.id.tv_balance));
        manage.findViewById(R.id.but_push).performClick();
        assertEquals("125000", ((Blance) next(PushMoneyActivity.class).getSerializableExtra("blance")).getAcNoBlance());

        SettingMoreActivity more = more(manage);
        // The new-version mark appears only after the version check answers, so it is polled
        // rather than read once.
        assertTrue(AppRunner.waitFor(() -> shown(more, R.id.iv_newVersion)));
        tap(more, "检查新版本");
        // AppRunner.dialog is expected to find a CommonConfirmDialog shown over the more-settings
        // screen after the tap.
        AppRunner.dialog(CommonConfirmDialog.class, more);

        // The manage screen is still alive behind the more-settings screen, so its exit row can be
        // tapped directly.
        tap(manage, "退出程序");
        Dialog exit = AppRunner.dialog(DialogInfo.class, manage);
        exit.findViewById(R.id.btnOk).performClick();
        // OK on the exit dialog finishes the manage screen.
        assertTrue(manage.isFinishing());
    }

    /** Scan-to-refund, write-off, static code, shop info and marketing rows start their screens. */
    @Test
    public void rowsStartTheirScreens() throws Exception {
        AppRunner.freshServer();
        SettingActivity manage = manageTab(logIn("admin", "123456"));
        // Read and dropped before the clicks, so the starts below are the ones next finds.
        AppRunner.startedActivities();
        manage.findViewById(R.id.lay_scan).performClick();
        // Refund scanning and write-off both start CaptureActivity; they differ only in the
        // payType extra.
        assertEquals(MainApplication.PAY_TYPE_REFUND, next(CaptureActivity.class).getStringExtra("payType"));
        manage.findViewById(R.id.write_off).performClick();
        // next keeps the last matching start, so this second CaptureActivity lookup sees the
        // write-off Intent, not the refund one.
        assertEquals(MainApplication.PAY_TYPE_WRITE_OFF, next(CaptureActivity.class).getStringExtra("payType"));
        manage.findViewById(R.id.ll_static_code).performClick();
        assertNotNull(next(StaticCodeActivity.class));
        manage.findViewById(R.id.marketingLay).performClick();
        assertNotNull(next(MarketingActivity.class));
        manage.findViewById(R.id.lay_choise).performClick();
        // The about screen is built so that its version text can be read.
        SettingAboutActivity about = open(next(SettingAboutActivity.class), SettingAboutActivity.class);
        assertTrue(text(about, R.id.tv_version).startsWith("V"));
        manage.findViewById(R.id.ll_shopinfo).performClick();
        // The shopkeeper screen receives the merchant data as a Serializable inside the "bundle"
        // extra.
        MerchantTempDataModel data = (MerchantTempDataModel) next(ShopkeeperActivity.class).getBundleExtra("bundle")
            .getSerializable("merchantData");
        assertEquals("示例便利店", data.getMerchantName());
        tap(manage, "常见问题");
        // The FAQ row passes a URL that contains the FAQ path and a query.
        assertTrue(next(ContentTextActivity.class).getStringExtra("url").contains("/spay/faq?"));
    }

    /** Log out from the manage tab; the session is gone and the next start shows the form. */
    @Test
    public void logOutShowsTheFormAndStaysOut() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        MainActivity main = logIn("admin", "123456");
        SettingActivity manage = manageTab(main);
        manage.findViewById(R.id.ll_logout).performClick();
        // The manage tab's logout asks through a plain AlertDialog; its positive button confirms.
        AppRunner.dialog(AlertDialog.class, manage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(next(WelcomeActivity.class));
        // Logout finishes both the manage tab and the main screen under it.
        assertTrue(manage.isFinishing() && main.isFinishing());
        // The stored session key and MainApplication.merchantId are both left as empty strings.
        assertEquals("", PreferenceUtil.getString("login_skey", ""));
        assertEquals("", MainApplication.merchantId);
        // The server logout call is made off the main thread, so the test polls for it.
        assertTrue(AppRunner.waitFor(() -> server.lastRequest("spay/user/logout") != null));

        // A fresh start after logout must show the login form.
        Activity again = AppRunner.launch();
        // Gives any background start-up work time before idling. The checks below then prove that
        // no device login request was sent and no main screen was started.
        Thread.sleep(300);
        AppRunner.idle();
        assertTrue(again.findViewById(R.id.btn_login).isShown());
        assertNull(server.lastRequest("spay/user/deviceLogin"));
        for (Intent i : AppRunner.startedActivities()) {
            assertFalse(MainActivity.class.getName().equals(i.getComponent().getClassName()));
        }

        // The second half logs in again and logs out from more settings, which confirms with a
        // DialogInfo rather than an AlertDialog.
        SettingMoreActivity more = more(manageTab(logIn("admin", "123456")));
        more.findViewById(R.id.ll_logout).performClick();
        AppRunner.dialog(DialogInfo.class, more).findViewById(R.id.btnOk).performClick();
        assertNotNull(next(WelcomeActivity.class));
        assertTrue(more.isFinishing());
        assertEquals("", PreferenceUtil.getString("login_skey", ""));
    }

    /** The marketing screen from the screen's 营销活动管理 row; tapping a row the shop is unknown for hands it back. */
    private static MarketingActivity marketing(Activity manage, Intent[] request, String row) throws Exception {
        // request caches the first MarketingActivity Intent, so later calls build a fresh
        // marketing screen from that same Intent without clicking marketingLay again; the caller
        // keeps one array per launching screen.
        if (request[0] == null) {
            manage.findViewById(R.id.marketingLay).performClick();
            request[0] = next(MarketingActivity.class);
        }
        // A new instance is built on every call, since tapping a row may finish the previous one.
        MarketingActivity marketing = open(request[0], MarketingActivity.class);
        tap(marketing, row);
        // When the row finishes the marketing screen, its result code is handed back to the
        // launching screen with no data, as if the marketing screen had returned.
        if (marketing.isFinishing()) {
            shadowOf(manage).receiveResult(request[0], shadowOf(marketing).getResultCode(), null);
        }
        return marketing;
    }

    /** The coupon rows look the shop up first: the list and the add screen open for a merchant with a shop, the shop form for one without. */
    @Test
    public void couponRowsLookTheShopUp() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        SettingActivity manage = manageTab(logIn("admin", "123456"));
        Intent[] request = new Intent[1];
        marketing(manage, request, "优惠券管理");
        // With the server's shop present, the coupon list receives a ShopModel whose shopId is 1.
        assertEquals(1, ((ShopModel) next(CouponActivity.class).getSerializableExtra("shopModel")).shopId);
        marketing(manage, request, "发布优惠券");
        assertNotNull(next(CouponAddActivity.class));

        // Server data is changed under the store's lock, the same lock the test uses whenever it
        // reads or writes server data.
        synchronized (server.store()) {
            server.store().shops.clear();
        }
        // The cached shop is cleared too, so the app has none in memory and must look at the
        // server's now empty shop list.
        LocalAccountManager.getInstance().shopModel = null;
        marketing(manage, request, "发布优惠券");
        // With no shop, the shop form opens with a null shopModel, that is, as a new shop.
        assertNull(next(ShopAddActivity.class).getBundleExtra("bundle").getSerializable("shopModel"));
    }

    /** Whether the shop lookup's loading dialog (资料未完善检查中...) is showing. */
    private static boolean checkingShown() {
        // Scans every dialog Robolectric recorded as shown; isShowing drops the ones already
        // dismissed, and only a ProgressDialog with exactly this message counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing() && "资料未完善检查中...".equals(shadowOf((ProgressDialog) d).getMessage().toString())) {
                return true;
            }
        }
        return false;
    }

    /** A merchant whose data is incomplete: the coupon row asks for it, Cancel closes the check, OK opens the merchant screen (manage tab and more settings). */
    @Test
    public void incompleteDataAsksForItFromTheCouponRow() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        synchronized (server.store()) {
            // Marking the merchant's data incomplete is what makes the coupon row ask for it
            // instead of opening coupons.
            server.store().merchant("102510000001").dataComplete = false;
        }
        SettingActivity manage = manageTab(logIn("admin", "123456"));
        // The same steps run from the manage tab and from more settings; each screen gets its own
        // request array, so each launches its own marketing screen.
        for (Activity screen : new Activity[] {manage, more(manage)}) {
            Intent[] request = new Intent[1];
            marketing(screen, request, "优惠券管理");
            // Cancel must also close the lookup's progress dialog, which checkingShown confirms.
            AppRunner.dialog(DialogInfo.class, screen).findViewById(R.id.btnCancel).performClick();
            AppRunner.idle();
            assertFalse(checkingShown());

            // The second round reuses the cached marketing Intent for this screen.
            marketing(screen, request, "优惠券管理");
            AppRunner.startedActivities();
            AppRunner.dialog(DialogInfo.class, screen).findViewById(R.id.btnOk).performClick();
            assertNotNull(next(ShopkeeperActivity.class));
        }
    }

    /** The marketing screen's 店铺信息 opens the merchant's shop in the shop form, then the shop screen and its editor; a shop screen left while its picture loads. */
    @Test
    public void shopRowOpensTheMerchantsShop() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        SettingActivity manage = manageTab(logIn("admin", "123456"));
        Intent[] request = new Intent[1];
        // The first tap on 店铺信息 opens the shop form in edit mode: its button reads 修改 and it shows
        // the existing shop name.
        marketing(manage, request, "店铺信息");
        ShopAddActivity form = open(next(ShopAddActivity.class), ShopAddActivity.class);
        assertEquals("修改", text(form, R.id.btn_ok));
        assertTrue(AppRunner.texts(form).contains("示例便利店（科技园店）"));
        // The next tap of the same row opens the shop screen instead, whose right button leads to
        // the editor.
        marketing(manage, request, "店铺信息");
        ShopActivity shop = open(next(ShopActivity.class), ShopActivity.class);
        shop.findViewById(R.id.rightButton).performClick();
        assertNotNull(next(ShopEditActivity.class));

        // A shop screen left before its picture arrives (the stand-in answers once the lock is let go).
        marketing(manage, request, "店铺信息");
        Intent again = next(ShopActivity.class);
        // The activity is created and destroyed while the test holds the store lock.
        synchronized (server.store()) {
            Robolectric.buildActivity(ShopActivity.class, again).setup().destroy();
        }
        // Releases the held-back work after the screen is gone; the test passes if nothing fails
        // once that reply arrives.
        AppRunner.settle();
    }

    /** The login looks the withdrawal page up, and the manage tab shows the withdrawal row and the balance. */
    @Test
    public void manageTabShowsWithdrawalAndBalance() throws Exception {
        AppRunner.freshServer();
        // Emptied first, so the wait below shows that logging in itself filled it.
        MainApplication.pushMoneyUri = "";
        MainActivity main = logIn("admin", "123456");
        assertTrue(AppRunner.waitFor(() -> !MainApplication.pushMoneyUri.isEmpty()));
        SettingActivity manage = manageTab(main);
        assertTrue(shown(manage, R.id.push_lay));
        // The balance arrives asynchronously, so the screen's texts are polled for it.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(manage).contains("1250.00")));
    }

    /** 收银员管理 opens the list and adds a cashier through an empty form. */
    @Test
    public void cashierManagementAddsACashier() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        SettingActivity manage = manageTab(logIn("admin", "123456"));
        manage.findViewById(R.id.empManager).performClick();
        CashierManager cashiers = open(next(CashierManager.class), CashierManager.class);
        tap(cashiers, "收银员列表");
        // The cashier list opens the refund-manager screen with serchType 2 in its bundle.
        assertEquals(2, next(RefundManagerActivity.class).getBundleExtra("bundle").getInt("serchType"));
        tap(cashiers, "新增收银员");
        CashierAddActivity add = open(next(CashierAddActivity.class), CashierAddActivity.class);
        // The add form is read by position: child 0 is the name, child 1 the phone, and the last
        // child is the submit control.
        LinearLayout form = add.findViewById(R.id.ly_content);
        ((EditText) form.getChildAt(0)).setText("赵收银");
        ((EditText) form.getChildAt(1)).setText("13500135000");
        form.getChildAt(form.getChildCount() - 1).performClick();
        // The server stores the cashier asynchronously; once it is there, the name must match what
        // was typed.
        assertTrue(AppRunner.waitFor(() -> server.store().userByPhone("13500135000") != null));
        assertEquals("赵收银", server.store().userByPhone("13500135000").realname);
    }
}
