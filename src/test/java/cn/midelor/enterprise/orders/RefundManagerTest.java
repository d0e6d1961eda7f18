/*
 * Robolectric tests of the refund manager screen in three roles: the cashier list reached from
 * cashier management, the cashier list opened with serchType 3, and the refund-record search
 * opened with serchType 1. Each test starts a fresh MerchantServer and logs in as admin through
 * Orders. It then builds screens directly from intents and polls AppRunner for asynchronous
 * results. tearDown settles pending work and then clears the login flag.
 */
package cn.midelor.enterprise.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.CashierManager;
import cn.midelor.enterprise.ui.activity.user.CashierAddActivity;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MerchantServer;

@RunWith(RobolectricTestRunner.class)
public class RefundManagerTest {

    @After
    public void tearDown() throws Exception {
        // Work the test left queued runs out first, so it cannot land in the next test; the login
        // flag is reset afterwards.
        AppRunner.settle();
        Orders.logOut();
    }


    /** Cashier management opens the cashier mode; the tapped row (not the one above) opens for editing. */
    @Test
    public void cashierModeOpensTheTappedCashier() throws Exception {
        // A fresh server per test means the two cashiers the search below must find come from its
        // starting data.
        AppRunner.freshServer();
        Orders.logIn("admin", "123456");
        CashierManager manager = Orders.start(CashierManager.class, new Intent(RuntimeEnvironment.getApplication(), CashierManager.class));
        ((ViewGroup) manager.findViewById(R.id.ly_content)).getChildAt(0).performClick(); // 收银员列表
        // Under Robolectric the row click only records an intent. The screen is built by hand from
        // that intent so it gets exactly the extras the manager sent.
        Intent rm = Orders.started(RefundManagerActivity.class);
        assertNotNull(rm);
        RefundManagerActivity screen = Orders.start(RefundManagerActivity.class, rm);
        ((EditText) screen.findViewById(R.id.refund_search_input)).setText("收银");
        screen.findViewById(R.id.but_seach).performClick();
        ListView list = screen.findViewById(R.id.refund_search_result_list);
        // The wait demands both an adapter and exactly two rows, so a wrong result count fails
        // here rather than at getItem.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Row 1 is taken so that opening row 0 instead would carry a different id and fail the
        // final assertEquals.
        UserModel second = (UserModel) list.getAdapter().getItem(1);
        // No row view is passed; only the position argument is meaningful to the click.
        list.performItemClick(null, 1, 0);
        Intent edit = Orders.started(CashierAddActivity.class);
        assertNotNull(edit);
        // The editor receives the cashier as a Serializable "userModel" inside the "bundle" extra.
        // Ids are compared rather than the objects themselves.
        assertEquals(second.getId(), ((UserModel) edit.getBundleExtra("bundle").getSerializable("userModel")).getId());
    }

    /** Settlement's cashier list: after a search that finds no one, clearing shows the first page again. */
    @Test
    public void cashierListComesBackWhenTheSearchIsCleared() throws Exception {
        AppRunner.freshServer();
        Orders.logIn("admin", "123456");
        // The key names and the value 3 are passed as they stand; this test relies on them opening
        // the cashier list.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromOrderStreamSearch", true);
        bundle.putInt("serchType", 3);
        RefundManagerActivity screen = Orders.start(RefundManagerActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), RefundManagerActivity.class).putExtra("bundle", bundle));
        ListView list = screen.findViewById(R.id.refund_search_result_list);
        // The first page must be loaded before searching, so the count checked after clearing
        // shows that page coming back.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() > 0));
        ((EditText) screen.findViewById(R.id.refund_search_input)).setText("无此人");
        screen.findViewById(R.id.but_seach).performClick();
        // A search with no match hides the list rather than emptying it, so the wait is on
        // visibility, not on the count.
        assertTrue(AppRunner.waitFor(() -> !list.isShown()));
        screen.findViewById(R.id.refund_search_clear_btn).performClick();
        // The checks run straight after the clear click with no wait, so the list has to be shown
        // and filled again by the time performClick returns.
        assertTrue(list.isShown());
        assertTrue(list.getAdapter().getCount() > 0);
    }

    /** The refund-record search honours the day the caller passes (searchTime). */
    @Test
    public void refundRecordSearchHonoursSearchTime() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        Orders.logIn("admin", "123456");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromOrderStreamSearch", true);
        bundle.putInt("serchType", 1);
        // searchTime is the epoch millis of local midnight on the chosen day. The request must
        // carry that same day back in yyyy-MM-dd form.
        bundle.putLong("searchTime", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2024-06-02").getTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundManagerActivity.class).putExtra("bundle", bundle);
        RefundManagerActivity screen = Orders.start(RefundManagerActivity.class, intent);
        ((EditText) screen.findViewById(R.id.refund_search_input)).setText("0005");
        // What the search matches does not matter here; the test waits for the request and checks
        // its day field.
        screen.findViewById(R.id.but_seach).performClick();
        // lastRequest gives the latest parsed request body the server received for that path, or
        // null if none has arrived yet.
        assertTrue(AppRunner.waitFor(() -> server.lastRequest("spay/refund/queryUserRefundOrder") != null));
        assertEquals("2024-06-02", server.lastRequest("spay/refund/queryUserRefundOrder").get("day").getAsString());
        ListView rows = screen.findViewById(R.id.refund_search_result_list);
        String none = screen.getString(R.string.records_not_found);
        // Either outcome is accepted: a result list, or the not-found toast when nothing matches
        // on that day.
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter() != null || none.equals(ShadowToast.getTextOfLatestToast())));
    }
}
