/*
 * Drives the coupon screens under Robolectric against a stub merchant server, starting each test
 * from a fresh server and a logged-in admin whose shop setUp fills in. Screens are opened by
 * replaying the intent the previous screen recorded, so extras travel as they would on a device.
 * openList walks from MarketingActivity into CouponActivity and waits for its three rows. Later
 * tests pick rows out of that list by their name and status text. rowTexts and rows read a
 * ListView through its adapter, and loadMore taps the last row and advances the main looper so a
 * paged load can finish.
 */
package cn.midelor.enterprise.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.coupon.CouponActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponUserActivity;
import cn.midelor.enterprise.ui.activity.coupon.CoupondDetailActivity;
import cn.midelor.enterprise.ui.activity.coupon.DialogCouponUseSelect;
import cn.midelor.enterprise.ui.activity.marketing.MarketingActivity;
import cn.midelor.enterprise.ui.widget.PullDownListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MerchantServer;

/** Coupon list by status, detail with the claim page, users paged, the use-count dialog, marketing. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Assigned in setUp before every test, so each test starts from the server
     * AppRunner.freshServer hands out.
     */
    private MerchantServer server;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppRunner.freshServer();
        // A one-element final array, because the anonymous listener can only capture effectively
        // final locals but must still flip the flag.
        final boolean[] done = {false};
        LocalAccountManager.getInstance().loginAsync("", "102510000001", "admin", "123456", "imei", "imsi", false,
            new UINotifyListener<Boolean>() {
                @Override
                public void onSucceed(Boolean result) {
                    done[0] = true;
                }
            });
        assertTrue(AppRunner.waitFor(() -> done[0] && LocalAccountManager.getInstance().isLoggedIn()));
        // The linkPhone here must match the phone line asserted in the detail test, so change both
        // together.
        ShopModel shop = new ShopModel();
        shop.shopId = 1;
        shop.linkPhone = "0755-86001234";
        shop.address = "深圳市南山区科技园路1号";
        LocalAccountManager.getInstance().shopModel = shop;
    }

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /**
     * setup runs create, start and resume with the given intent. AppRunner.idle then drains
     * pending work, so requests started in those callbacks can deliver before the caller asserts.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return activity;
    }

    /**
     * Asks the adapter for a fresh view per position (convertView null) instead of reading
     * laid-out children, so rows that would be off screen count too. A plain TextView row
     * contributes its own text. A coupon row becomes name|status, e.g. "满100送20|待审核".
     */
    private static List<String> rowTexts(ListView lv) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            if (row instanceof TextView) {
                texts.add(((TextView) row).getText().toString());
            } else {
                texts.add(((TextView) row.findViewById(R.id.tv_coupon_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_coupon_status)).getText());
            }
        }
        return texts;
    }

    /**
     * Clicking the marketing entry only records an intent, and that intent is what starts
     * CouponActivity, so the shop extra MarketingActivity attaches reaches the list. Returns only
     * after the adapter holds three rows, which the other tests rely on.
     */
    private CouponActivity openList() throws Exception {
        MarketingActivity marketing = start(MarketingActivity.class, new Intent(app, MarketingActivity.class));
        marketing.findViewById(R.id.ll_marketing_coupon).performClick();
        CouponActivity list = start(CouponActivity.class, shadowOf(marketing).getNextStartedActivity());
        ListView lv = list.findViewById(R.id.lv_coupon);
        assertTrue(AppRunner.waitFor(() -> lv.getAdapter().getCount() == 3));
        return list;
    }

    @Test
    public void listShowsTheShopsCouponsByStatusAndOpensTheirScreens() throws Exception {
        CouponActivity list = openList();
        ListView lv = list.findViewById(R.id.lv_coupon);
        assertTrue(rowTexts(lv).contains("满100送20|待审核"));
        assertTrue(rowTexts(lv).contains("开业酬宾5元券|已过期"));

        LinearLayout tabs = list.findViewById(R.id.ll_coupon_tabs);
        tabs.getChildAt(5).performClick(); // 已过期
        // Polled because the filtered rows arrive after the click returns; the list must drop from
        // three rows to the single expired coupon.
        assertTrue(AppRunner.waitFor(() -> lv.getAdapter().getCount() == 1));
        assertEquals("[开业酬宾5元券|已过期]", rowTexts(lv).toString());

        // The item click only records the detail intent; the detail activity itself is not started
        // in this test.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CoupondDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The users button sits inside the row layout, so it is clicked on a freshly built row
        // view. The intent must carry couponId 3 for that row.
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.btn_coupon_users).performClick();
        Intent users = shadowOf(list).getNextStartedActivity();
        assertEquals(CouponUserActivity.class.getName(), users.getComponent().getClassName());
        assertEquals(3, users.getIntExtra("couponId", 0));
    }

    @Test
    public void detailFillsItselfAndShowsTheSaleCouponsClaimPage() throws Exception {
        CouponActivity list = openList();
        ListView lv = list.findViewById(R.id.lv_coupon);
        // Found by text rather than position, so the test does not depend on the order in which
        // the stub returns coupons.
        int sale = rowTexts(lv).indexOf("到店立减10元|已通过");
        lv.performItemClick(lv.getAdapter().getView(sale, null, lv), sale, 0);
        CoupondDetailActivity detail = start(CoupondDetailActivity.class, shadowOf(list).getNextStartedActivity());

        // Passing the full text list as the assertion message shows every visible string when the
        // check fails.
        List<String> texts = AppRunner.texts(detail);
        assertTrue(texts.toString(), texts.contains("到店立减10元"));
        assertTrue(texts.contains("面值 : 10.00 元"));
        assertTrue(texts.contains("消费满50.00元方可使用一张"));
        assertTrue(texts.contains("电话 : 0755-86001234"));
        String explain = ((TextView) detail.findViewById(R.id.tv_detal_explain)).getText().toString();
        assertTrue(explain, explain.contains("• 截止日期 : 2099-12-31") && explain.contains("• 每天")
            && explain.contains("• 不设找零") && explain.contains("• 周末可用"));

        // The shadow reports the last URL the WebView was asked to load. The same URL is then
        // fetched directly to check that the stub serves a claim page with the coupon name and a
        // table.
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_code)).getLastLoadedUrl();
        assertEquals(ApiConstant.BASE_URL_PORT + "coupons/CouponsAction_createQRCode.action?couponId=1", url);
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("到店立减10元") && page.contains("扫码领取") && page.contains("<table"));
        }
    }

    @Test
    public void usersArePagedUntilNoneAreLeft() throws Exception {
        CouponActivity list = openList();
        ListView coupons = list.findViewById(R.id.lv_coupon);
        int sale = rowTexts(coupons).indexOf("到店立减10元|已通过");
        coupons.getAdapter().getView(sale, null, coupons).findViewById(R.id.btn_coupon_users).performClick();
        CouponUserActivity screen = start(CouponUserActivity.class, shadowOf(list).getNextStartedActivity());
        PullDownListView pull = screen.findViewById(R.id.list);
        ListView lv = pull.mListView;
        // rows excludes ListView header and footer views, so 20 means twenty user rows on the
        // first page. The row at index getHeaderViewsCount() is the first user.
        assertTrue(AppRunner.waitFor(() -> rows(lv) == 20));
        assertTrue(rowTexts(lv).get(lv.getHeaderViewsCount()).startsWith("顾客01  13800000001"));

        // The second load adds five users (25 in total). The third finds none, shows the toast,
        // and leaves the count at 25.
        loadMore(pull);
        assertTrue(AppRunner.waitFor(() -> rows(lv) == 25));
        loadMore(pull);
        assertTrue(AppRunner.waitFor(() -> "没有更多用户".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(25, rows(lv));
    }

    /**
     * Once headers or footers exist, ListView's adapter count includes them. For example, 20 users
     * with one header and one footer gives 22, minus 2 is 20.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * Treats the last adapter position as the load-more row and clicks its view, so that row must
     * be a TextView. It then advances the main looper clock by 1.6 seconds so delayed posts run
     * before the caller polls.
     */
    private static void loadMore(PullDownListView pull) {
        ((TextView) pull.mListView.getAdapter().getView(pull.mListView.getAdapter().getCount() - 1, null, pull.mListView))
            .performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    @Test
    public void useCountDialogReportsTheChosenRow() {
        // A bare Activity is enough as the owner window for the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] chosen = new Object[2];
        // The callback's two values go into an array because the lambda cannot assign to enclosing
        // locals.
        DialogCouponUseSelect.show(activity, (ret, info) -> {
            chosen[0] = ret;
            chosen[1] = info;
        }, 0);
        DialogCouponUseSelect dialog = (DialogCouponUseSelect) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.rb_allow_use)).isChecked());
        // Clicking the second content row must report 2 with its label and dismiss the dialog in
        // the same click.
        dialog.findViewById(R.id.ll_content2).performClick();
        assertEquals(2, chosen[0]);
        assertEquals("每单限用一张", chosen[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void marketingOpensTheShopsCouponsOnceTheShopIsKnown() throws Exception {
        // The shop is cleared after the screen starts, so the check happens at click time. With no
        // shop, the click sets RESULT_FIRST_USER and starts nothing. Once a shop is set, the same
        // click starts CouponActivity with the shop serialized under "shopModel".
        Intent intent = new Intent(app, MarketingActivity.class);
        MarketingActivity screen = start(MarketingActivity.class, intent);
        LocalAccountManager.getInstance().shopModel = null;
        screen.findViewById(R.id.ll_marketing_coupon).performClick();
        AppRunner.idle();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);

        ShopModel shop = new ShopModel();
        shop.shopId = 1;
        LocalAccountManager.getInstance().shopModel = shop;
        screen.findViewById(R.id.ll_marketing_coupon).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((ShopModel) next.getSerializableExtra("shopModel")).shopId);
    }
}
