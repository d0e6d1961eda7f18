/*
 * Tests the bill screen's paged payment list and its filters against a server that Orders seeds
 * with orders and card write-offs. Orders.logIn and Orders.start open screens directly rather than
 * through the login form. Orders.started finds the Intent that a row click recorded. The list
 * adapter counts one header row, so N loaded orders show as N + 1 rows.
 */
package cn.midelor.enterprise.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.OrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.bill.BillMainActivity;
import cn.midelor.enterprise.ui.activity.list.PullToRefreshListView;
import cn.midelor.enterprise.ui.activity.user.VerificationDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubs.server.MerchantServer;
import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /**
     * Settles leftover work and then logs out, so each test starts with no session.
     */
    @After
    public void tearDown() throws Exception {
        AppRunner.settle();
        Orders.logOut();
    }


    /** Today's payments page by 20; a scroll to the end (touched, then at rest) loads one page more, a
     *  pull-up appends the next, a pull down reloads page 1; a row opens its order. */
    @Test
    public void billListPagesAndOpensTheOrder() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        String time = null;
        // 45 orders with amounts 100 to 144, numbered with suffixes 000 to 044: two full pages of
        // 20 and a last page of 5.
        for (int i = 0; i < 45; i++) {
            Store.Order o = Orders.addOrder(server, "B10251000000120990101" + String.format("%03d", i), 100 + i, 2, "pay.weixin.micropay", "1");
            // one time for all, so that the list's newest-first order is the order of adding
            o.tradeTime = time = time == null ? o.tradeTime : time;
        }
        Orders.logIn("admin", "123456");
        BillMainActivity bill = Orders.start(BillMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillMainActivity.class));
        PullToRefreshListView pull = bill.findViewById(R.id.pullrefresh);
        ListView list = pull.getRefreshableView();
        // First page: 20 orders plus the header row gives 21.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 21));
        // scrolled to the end of the list
        android.widget.AbsListView.OnScrollListener scroll = org.robolectric.Shadows.shadowOf(list).getOnScrollListener();
        // onScroll(first 10, visible 11, total 21) puts the last visible row at index 20, the end
        // of the list. A touch scroll followed by rest is what triggers the next page.
        scroll.onScroll(list, 10, 11, 21);
        scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRunner.settle();
        // Exactly one page more: 40 orders plus the header is 41.
        assertEquals(41, list.getAdapter().getCount());
        // pulled up at the end: the last page is added to the rows held
        pull.setRefreshing(3);
        // The last page has only 5 orders, so every order is now held: 45 plus the header is 46.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 46));
        // pulled down by touch (the list scrolls back to its header row): page 1 again
        for (int y = 10; y <= 400; y += 130) {
            int action = y == 10 ? MotionEvent.ACTION_DOWN : y == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Both the event time and the y coordinate are the loop value; x stays 10 and the meta
            // state is 0.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, y, action, 10, y, 0));
        }
        // A pull down reloads page 1 and drops the older rows, back to 21.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 21));

        // Position 1 is the first order, since position 0 is the header; with equal times it is
        // order 000.
        list.performItemClick(null, 1, 0);
        Intent details = Orders.started(OrderDetailsActivity.class);
        assertNotNull(details);
        java.util.List<String> texts = AppRunner.texts(Orders.start(OrderDetailsActivity.class, details));
        assertTrue(texts.toString(), texts.contains("B10251000000120990101000"));
    }

    /** A future day and a day more than 90 days back are refused. */
    @Test
    public void dateChoiceRefusesFutureAndOldDays() throws Exception {
        AppRunner.freshServer();
        Orders.logIn("admin", "123456");
        BillMainActivity bill = Orders.start(BillMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillMainActivity.class));
        // A condition that is never true, so this waits the whole timeout and lets the screen's
        // first load finish; the result is ignored.
        AppRunner.waitFor(() -> false);
        // Two days ahead gives the tx_date message, and 100 days back gives tx_choice_date.
        assertEquals(bill.getString(R.string.tx_date), pick(bill, 2));
        assertEquals(bill.getString(R.string.tx_choice_date), pick(bill, -100));
    }

    private static String pick(BillMainActivity bill, int days) {
        bill.findViewById(R.id.ly_choice_date).performClick();
        // The date popup is the latest PopupWindow, and its DatePicker is the content view's first
        // child.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        ((android.widget.DatePicker) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        Orders.find(popup.getContentView(), "确定").performClick();
        AppRunner.idle();
        java.util.List<String> texts = AppRunner.dialogTexts();
        // Returns the second-to-last of the dialog texts shown, or null when no dialog text was
        // recorded.
        return texts.isEmpty() ? null : texts.get(texts.size() - 2);
    }

    /** The card filter lists today's write-offs; a row opens its details. */
    @Test
    public void cardFilterOpensWriteOffDetails() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        Store.CardUse u = new Store.CardUse();
        u.cardId = "pCardToday";
        u.cardCode = "810000000099";
        u.mchId = "102510000001";
        u.title = "满30减3元券";
        u.brandName = "示例便利店";
        u.nickName = "小李";
        u.description = "每单限用一张";
        // The use time is now, so the write-off falls on today's list.
        u.useTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        synchronized (server.store()) {
            server.store().cardUses.add(u);
        }
        Orders.logIn("admin", "123456");
        BillMainActivity bill = Orders.start(BillMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillMainActivity.class));
        // The filter popup takes the 卡券核销 choice and is then confirmed.
        bill.findViewById(R.id.ly_but_choice).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Orders.find(popup.getContentView(), "卡券核销").performClick();
        Orders.find(popup.getContentView(), "确定").performClick();
        ListView list = ((PullToRefreshListView) bill.findViewById(R.id.pullrefresh)).getRefreshableView();
        // One write-off plus the header row gives 2.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 2));
        list.performItemClick(null, 1, 0);
        Intent details = Orders.started(VerificationDetails.class);
        assertNotNull(details);
        java.util.List<String> texts = AppRunner.texts(Orders.start(VerificationDetails.class, details));
        assertTrue(texts.toString(), texts.contains("卡券code：810000000099"));
        assertTrue(texts.contains("领券用户：小李"));
    }
}
