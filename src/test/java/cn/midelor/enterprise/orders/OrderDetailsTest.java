/*
 * Tests order search, order details, reversal, printing and refund against a server seeded through
 * Orders. Each test adds orders directly to the server, logs in with Orders.logIn, builds screens
 * from the Intents the app records, and checks the server's order state afterwards. Amounts are
 * kept in cents: an order of 1250 is 12.50, and a 5.00 refund becomes refundMoney 500.
 */
package cn.midelor.enterprise.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.OrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.OrderStreamNewActivity;
import cn.midelor.enterprise.ui.activity.bill.OrderRefundActivity;
import cn.midelor.enterprise.ui.activity.bill.OrderSearchActivity;
import cn.midelor.enterprise.ui.activity.user.RefundHistoryActivity;
import cn.midelor.enterprise.ui.activity.user.RefundRecordOrderDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MerchantServer;
import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    @After
    public void tearDown() throws Exception {
        AppRunner.settle();
        Orders.logOut();
    }


    /**
     * Searches by part of an order number, requires exactly one hit, and opens that order's
     * details screen.
     */
    private static OrderDetailsActivity searchAndOpen(String no) throws Exception {
        OrderSearchActivity search = Orders.start(OrderSearchActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity.class));
        // but_cancel acts as the search button here; with empty input it must show the no-input
        // prompt.
        search.findViewById(R.id.but_cancel).performClick();
        assertTrue(AppRunner.dialogTexts().contains(search.getString(R.string.tv_serach_but_no_prompt)));
        ((EditText) search.findViewById(R.id.refund_search_input)).setText(no);
        search.findViewById(R.id.but_cancel).performClick();
        android.widget.ListView list = search.findViewById(R.id.search_result_list);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The search list has no header row, so position 0 is the single hit.
        list.performItemClick(null, 0, 0);
        Intent details = Orders.started(OrderDetailsActivity.class);
        assertNotNull(details);
        return Orders.start(OrderDetailsActivity.class, details);
    }

    /** Search finds the order; sync of an unpaid micropay offers reversal, which reverses it on the server. */
    @Test
    public void searchSyncAndReverseAnUnpaidOrder() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        // An unpaid micropay order of 880 in state 1, found below by its last six characters.
        Store.Order o = Orders.addOrder(server, "S102510000001209901010001", 880, 1, "pay.weixin.micropay", "1");
        Orders.logIn("admin", "123456");
        OrderDetailsActivity details = searchAndOpen("010001");
        // The order-again button shows for this order.
        assertTrue(details.findViewById(R.id.btn_order_again).isShown());
        details.findViewById(R.id.btn_order_syn).performClick();
        // the reversal offer, not the search's prompt still open behind this screen
        String offer = details.getString(R.string.tx_dialog_money);
        // dialogView is expected to find the 确定 button of the dialog that shows the offer text;
        // the dialog appears only after the sync reply, so it is polled.
        assertTrue(AppRunner.waitFor(() -> Orders.dialogView("确定", offer) != null));
        Orders.dialogView("确定", offer).performClick();
        // Accepting the offer raises a second confirmation as an AlertDialog, which is polled
        // until showing.
        assertTrue(AppRunner.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
            && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> {
            synchronized (server.store()) {
                // Reads the order under the store lock until the server has moved it to state 8.
                return o.tradeState == 8;
            }
        }));
    }

    /** A paid order prints both copies and opens the refund screen; more than is left is refused;
     *  a refund with the refund password lowers what is left, reloads the day stream on its filter
     *  and shows in the refund history. */
    @Test
    public void printAndRefundAPaidOrder() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        // The order to refund is 1250, that is 12.50, in state 2.
        Store.Order o = Orders.addOrder(server, "S102510000001209901010002", 1250, 2, "pay.weixin.micropay", "1");
        // A second paid order, so the day stream starts at two successful payments and drops to
        // one after the refund.
        Orders.addOrder(server, "S102510000001209901019999", 300, 2, "pay.weixin.micropay", "1");
        Orders.logIn("admin", "123456");
        OrderStreamNewActivity stream = Orders.start(OrderStreamNewActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), OrderStreamNewActivity.class));
        android.widget.TextView count = stream.findViewById(R.id.order_stream_count_tv);
        assertTrue(AppRunner.waitFor(() -> count.getText().toString().equals("收款成功:2笔")));
        OrderDetailsActivity details = searchAndOpen("010002");
        // Marks the printer output, so only what this print adds is checked.
        long mark = AppRunner.printerMark();
        details.findViewById(R.id.blue_print).performClick();
        // Advances the main looper by 7 seconds of scheduled time, so printing queued with a
        // delay, such as the second copy, also runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        String printed = AppRunner.printedSince(mark);
        // A limit of -1 keeps trailing empty parts, so the part count minus one is the number of
        // receipts: two copies give three parts.
        assertEquals(2, printed.split("收款小票", -1).length - 1);

        assertTrue(details.findViewById(R.id.rightButLay).isShown());
        details.findViewById(R.id.rightButLay).performClick();
        Intent refund = Orders.started(OrderRefundActivity.class);
        assertNotNull(refund);
        OrderRefundActivity screen = Orders.start(OrderRefundActivity.class, refund);
        // The refund amount field is the first EditText on the screen.
        EditText money = findEdit(screen);
        // 20.00 is 2000 cents, more than the 1250 left, so the screen refuses it with a dialog.
        money.setText("20.00");
        Orders.find(screen.getWindow().getDecorView(), "确认退款").performClick();
        assertTrue(AppRunner.dialogTexts().contains("退款金额不能大于可退金额"));
        money.setText("5.00");
        Orders.find(screen.getWindow().getDecorView(), "确认退款").performClick();
        // The refund password goes into the dialog's edit field and is confirmed with the 确定
        // button next to 取消.
        Orders.dialogEdit().setText("888888");
        Orders.dialogView("确定", "取消").performClick();
        // 5.00 reaches the server as 500 cents.
        assertTrue(AppRunner.waitFor(() -> o.refundMoney == 500));
        assertEquals(4, o.tradeState);
        // The day stream reloads on its filter and now counts only the other order as successful.
        assertTrue(AppRunner.waitFor(() -> count.getText().toString().equals("收款成功:1笔")));

        RefundHistoryActivity history = Orders.start(RefundHistoryActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), RefundHistoryActivity.class));
        // The history list is the second child of ly_content.
        android.widget.ListView rows = (android.widget.ListView) ((android.view.ViewGroup) history.findViewById(R.id.ly_content)).getChildAt(1);
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter().getCount() > 0
            && "RS102510000001209901010002".equals(((cn.midelor.enterprise.bussiness.model.Order) rows.getAdapter().getItem(0)).getOutRefundNo())));
        // the refund record prints the refund receipt
        rows.performItemClick(null, 0, 0);
        Intent record = Orders.started(RefundRecordOrderDetailsActivity.class);
        assertNotNull(record);
        RefundRecordOrderDetailsActivity rec = Orders.start(RefundRecordOrderDetailsActivity.class, record);
        mark = AppRunner.printerMark();
        rec.findViewById(R.id.blue_print).performClick();
        // Here one idle is enough for the refund receipt to appear.
        AppRunner.idle();
        assertTrue(AppRunner.printedSince(mark).contains("退款小票"));
    }

    /** The keyboard's search key searches; an order number shorter than six characters is shown whole. */
    @Test
    public void keyboardSearchShowsAShortOrderNumber() throws Exception {
        // An order number of only five characters.
        Orders.addOrder(AppRunner.freshServer(), "77123", 300, 2, "pay.weixin.micropay", "1");
        Orders.logIn("admin", "123456");
        OrderSearchActivity search = Orders.start(OrderSearchActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity.class));
        EditText input = search.findViewById(R.id.refund_search_input);
        input.setText("7712");
        // Sends the keyboard's search action to the field, which searches without a button click.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        android.widget.ListView list = search.findViewById(R.id.search_result_list);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 1));
        // Builds the row through the adapter, so its number text can be read.
        android.view.View row = list.getAdapter().getView(0, null, list);
        // A number shorter than six characters shows whole in the row.
        assertEquals("77123", ((android.widget.TextView) row.findViewById(R.id.tv_center)).getText().toString());
    }

    /**
     * Returns the first EditText in depth-first order, or null when the screen has none.
     */
    private static EditText findEdit(android.app.Activity a) {
        return (EditText) find(a.getWindow().getDecorView());
    }

    private static android.view.View find(android.view.View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
