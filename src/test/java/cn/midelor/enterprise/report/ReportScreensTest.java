/*
 * Seeds a fresh stub server with today's trades, logs in as admin, and drives the report, trend,
 * stream, settlement and distribution screens against that seed. Amounts are in fen and shown in
 * yuan. The common seed is 2000 by WeChat and 1000 by Alipay, both by user 2, with 500 of the
 * first refunded: 30.00 paid, 5.00 refunded, 25.00 net. Tests add orders a number of days back
 * from the real calendar, so expected dates and months are computed with the same day helper
 * rather than fixed. Screens come from the main screen's tabs or are built directly. Figures are
 * polled with waitFor, and after each test the app is settled and the admin flag cleared.
 */
package cn.midelor.enterprise.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.DealStreamNew;
import cn.midelor.enterprise.ui.activity.MainActivity;
import cn.midelor.enterprise.ui.activity.OrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.OrderStreamNewActivity;
import cn.midelor.enterprise.ui.activity.bill.DateChoiceActivity;
import cn.midelor.enterprise.ui.activity.bill.UserListActivity;
import cn.midelor.enterprise.ui.activity.bill.ReportActivity;
import cn.midelor.enterprise.ui.activity.settle.SettleActivity;
import cn.midelor.enterprise.ui.activity.settle.SettleUserActivity;
import cn.midelor.enterprise.ui.activity.total.PayDistributionActivity;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;
import cn.midelor.enterprise.ui.widget.PullDownListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** Report, merchant stream, day stream, distribution and settlement over today's stored trades. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    /** Today: cashier 2 took 20.00 by WeChat and 10.00 by Alipay; 5.00 of the first was refunded. */
    private static MerchantServer today() throws Exception {
        // Every test starts from a new server, so orders and refunds added by earlier tests are
        // gone.
        MerchantServer server = AppRunner.freshServer();
        order(server, "102510000001209901010001", 2000, "1");
        order(server, "102510000001209901010002", 1000, "2");
        // The refund points at the first order through its merchant order number and belongs to
        // the same user 2. It therefore counts in both the per-cashier and the per-day figures.
        Store.Refund r = new Store.Refund();
        r.refundNo = "R102510000001209901010001";
        r.orderNoMch = "102510000001209901010001";
        r.mchId = "102510000001";
        r.refundMoney = 500;
        r.refundState = 1;
        r.refundTime = Store.now();
        r.userId = 2;
        r.userName = "李收银";
        server.store().refunds.add(r);
        // The admin logs in (the stream rows read the trade states the login stores).
        Activity login = AppRunner.launch();
        ((EditText) login.findViewById(R.id.user_name)).setText("admin");
        ((EditText) login.findViewById(R.id.userPwd)).setText("123456");
        // The login must finish before any screen is opened, since the stream rows read the trade
        // states stored at login.
        login.findViewById(R.id.btn_login).performClick();
        // The login counts as done once a MainActivity intent has been started.
        assertTrue(AppRunner.waitFor(() -> AppRunner.startedActivities().stream()
            .anyMatch(i -> i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName()))));
        return server;
    }

    private static void order(MerchantServer server, String no, long money, String apiCode) {
        // A today order by user 2.
        order(server, no, money, apiCode, 0, 2);
    }

    /** A paid order of daysAgo days back (at 10:00, or now for today) by the user. */
    private static void order(MerchantServer server, String no, long money, String apiCode, int daysAgo, long userId) {
        Store.Order o = new Store.Order();
        o.orderNoMch = no;
        o.mchId = "102510000001";
        o.money = money;
        o.tradeState = 2;
        // Past orders get a fixed 10:00 time on their date, while today's use the store's current
        // time.
        o.tradeTime = daysAgo == 0 ? Store.now() : day(-daysAgo, "yyyy-MM-dd") + " 10:00:00";
        o.apiCode = apiCode;
        // apiCode "1" is paired with the WeChat trade type and any other code with Alipay, so the
        // pay-type split follows apiCode.
        o.tradeType = "1".equals(apiCode) ? "pay.weixin.micropay" : "pay.alipay.micropay";
        o.userId = userId;
        // Any user other than 2 gets the second cashier's name.
        o.userName = userId == 2 ? "李收银" : "王收银";
        server.store().orders.add(o);
    }

    /** The main screen's tab with this title, tapped: the screen it starts. */
    private static <T extends Activity> T tab(String title, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // fromTag "none" is passed as in OrderTotalTest. The loop then clicks every tab whose text
        // equals the title, with no break, and takes the first activity the main screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
            new Intent(app, MainActivity.class).putExtra("fromTag", "none")).setup().get();
        AppRunner.startedActivities();
        LinearLayout tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((Button) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        Intent start = shadowOf(main).getNextStartedActivity();
        // A tab that opens the wrong class fails here, before the screen is built.
        assertEquals(type.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(type, start).setup().get();
    }

    /** Today moved by the days, in the pattern. */
    private static String day(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so day(-30, ...) is right on any date.
        // Locale.US keeps the formatted digits plain.
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void logOut() throws Exception {
        AppRunner.settle();
        // isAdmin is static, so it is cleared here to stop the next test starting as admin.
        MainApplication.isAdmin = "";
    }

    @Test
    public void reportShowsAndPrintsTodaysFigures() throws Exception {
        today();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        // 2000 + 1000 paid minus 500 refunded gives 25.00 net. The paid total 30.00, the two paid
        // orders, the 5.00 refunded and the one refund follow from the same seed.
        assertTrue(AppRunner.waitFor(() -> text(report, R.id.tv_total).equals("25.00")));
        assertEquals("30.00", text(report, R.id.tv_total_pay));
        assertEquals("2", text(report, R.id.tv_order_pay_num));
        assertEquals("5.00", text(report, R.id.tv_refund_total));
        assertEquals("1", text(report, R.id.tv_refund_total_num));

        long mark = AppRunner.printerMark();
        // The print button sends the figures to the printer. Only the text after the mark is
        // checked: the net total line and a count of 2.
        report.findViewById(R.id.blue_print).performClick();
        String printed = AppRunner.printedSince(mark);
        assertTrue(printed, printed.contains("总金额: 25.00元"));
        assertTrue(printed, printed.contains(": 2"));
    }

    @Test
    public void trendTabShowsMonthsAndDaysAndATappedDay() throws Exception {
        MerchantServer server = today();
        // Adds yesterday's 1200 and an 800 order thirty days back, both by user 2, to the today
        // seed.
        order(server, "102510000001209901010003", 1200, "1", 1, 2);
        order(server, "102510000001209901010004", 800, "2", 30, 2);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        assertTrue(AppRunner.waitFor(() -> text(report, R.id.tv_total).equals("25.00")));
        // The title's right button switches to the trend view, which puts one child into each line
        // layout once loaded.
        report.findViewById(R.id.tv_title_right).performClick();
        ViewGroup line1 = report.findViewById(R.id.lay_line1);
        ViewGroup line2 = report.findViewById(R.id.lay_line2);
        assertTrue(AppRunner.waitFor(() -> line1.getChildCount() == 1 && line2.getChildCount() == 1));

        // Six months up to yesterday's: the last bar is yesterday's month (today is not counted).
        boolean sameMonth = day(-1, "yyyy-MM").equals(day(-30, "yyyy-MM"));
        // The month label is yesterday's month number followed by 月.
        assertEquals(Integer.parseInt(day(-1, "M")) + "月", text(report, R.id.tv_months));
        assertEquals(sameMonth ? "20.00元" : "12.00元", text(report, R.id.tv_moeny));
        assertEquals(sameMonth ? "2笔" : "1笔", text(report, R.id.tv_num));

        // Thirty days: yesterday first, then the first day tapped.
        assertEquals("12.00元", text(report, R.id.tv_one_line_moeny));
        // Before any tap, the day lines show yesterday: 1200 as 12.00 on its date.
        assertEquals(day(-1, "MM-dd"), text(report, R.id.tv_line_one_months));
        // An ACTION_UP at x 0, y 10 on each line's first child selects the first plotted day,
        // thirty days back. Its 800 shows as 8.00 on the money line and one order on the count
        // line.
        line1.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
        line2.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
        assertEquals("8.00元", text(report, R.id.tv_one_line_moeny));
        assertEquals(day(-30, "MM-dd"), text(report, R.id.tv_line_one_months));
        assertEquals("1笔", text(report, R.id.tv_two_line_moeny));
        assertEquals(day(-30, "MM-dd"), text(report, R.id.tv_line_two_months));
    }

    @Test
    public void cashierAndRangePickersReloadTheReport() throws Exception {
        MerchantServer server = today();
        order(server, "102510000001209901010003", 1200, "1", 1, 2);
        // Adds a today order of 400 by user 3, so the all-cashier net becomes 3000 + 400 − 500 =
        // 2900, shown as 29.00.
        order(server, "102510000001209901010005", 400, "1", 0, 3);
        // A report opened and closed before: the picks no longer reach it.
        ReportActivity closed = Robolectric.buildActivity(ReportActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().pause().stop().destroy().get();
        String closedUser = text(closed, R.id.tv_all_user);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        assertTrue(AppRunner.waitFor(() -> text(report, R.id.tv_total).equals("29.00")));

        // 李收银 alone, today.
        report.findViewById(R.id.ly_user).performClick();
        Intent start = shadowOf(report).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), start.getComponent().getClassName());
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class, start).setup().get();
        ListView list = users.findViewById(R.id.lv_user_list);
        assertTrue(AppRunner.waitFor(() -> list.getCount() > 1));
        int li = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // The row is found by the start of its text rather than by position.
            if (list.getItemAtPosition(i).toString().startsWith("李收银")) {
                li = i;
            }
        }
        shadowOf(list).performItemClick(li);
        // Picking a row finishes the list at once. The report then reloads for user 2 alone: 3000
        // − 500 = 2500, with user 3's 400 left out.
        assertTrue(users.isFinishing());
        assertTrue(AppRunner.waitFor(() -> text(report, R.id.tv_total).equals("25.00")));
        assertEquals("李收银", text(report, R.id.tv_all_user));
        assertEquals(closedUser, text(closed, R.id.tv_all_user));

        // Yesterday to today, still 李收银.
        report.findViewById(R.id.ly_date).performClick();
        start = shadowOf(report).getNextStartedActivity();
        assertEquals(DateChoiceActivity.class.getName(), start.getComponent().getClassName());
        DateChoiceActivity range = Robolectric.buildActivity(DateChoiceActivity.class, start).setup().get();
        // Calendar months are zero-based like DatePicker's, so the fields pass straight through.
        // The end is today and the start yesterday.
        Calendar c = Calendar.getInstance();
        ((DatePicker) range.findViewById(R.id.dp_end)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) range.findViewById(R.id.dp_start)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        range.findViewById(R.id.btnOk).performClick();
        // User 2 from yesterday to today: 2000 + 1000 + 1200 − 500 = 3700, over three paid orders,
        // with both days in the date label.
        assertTrue(AppRunner.waitFor(() -> text(report, R.id.tv_total).equals("37.00")));
        assertEquals("3", text(report, R.id.tv_order_pay_num));
        assertEquals(day(-1, "MM-dd") + " 至 " + day(0, "MM-dd"), text(report, R.id.tv_date));
    }

    @Test
    public void restrictedCashierKeepsOwnName() throws Exception {
        today();
        // A non-admin cashier without total rights. The report must hide the cashier switch and
        // show the cashier's own real name.
        MainApplication.isAdmin = "0";
        MainApplication.isTotalAuth = 0;
        MainApplication.realName = "李收银";
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        assertEquals(View.GONE, report.findViewById(R.id.iv_switch).getVisibility());
        assertEquals("李收银", text(report, R.id.tv_all_user));
    }

    @Test
    public void merchantStreamKeepsEachPagesTotal() throws Exception {
        MerchantServer server = today();
        order(server, "102510000001209901010003", 1200, "1", 1, 2);
        order(server, "102510000001209901010006", 600, "1", 0, 2);
        // The 600 order just added is the last one stored; setting its trade state to 3 takes it
        // out of the successful payments.
        server.store().orders.get(server.store().orders.size() - 1).tradeState = 3;
        OrderStreamNewActivity stream = tab("今日流水", OrderStreamNewActivity.class);
        // The today page counts only the two state-2 orders: 2000 + 1000 = 30.00.
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_totle_money_tv).equals("30.00")));
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_count_tv).equals("收款成功:2笔")));

        // A row (after the list's header row) opens the order's details.
        ListView rows = ((PullDownListView) ((android.view.ViewGroup) stream.findViewById(R.id.order_stream_viewpager))
            .getChildAt(0).findViewById(R.id.refund_pulldown)).mListView;
        // The list lives in the pager's first child. Header and footer rows are subtracted so that
        // exactly the two paid orders are counted.
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter() != null
            && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2));
        // Position 1 is the first order, past the header row at 0.
        rows.performItemClick(null, 1, 1);
        assertTrue(AppRunner.waitFor(() -> AppRunner.startedActivities().stream()
            .anyMatch(i -> OrderDetailsActivity.class.getName().equals(i.getComponent().getClassName()))));

        // Refunds, card write-offs, then back: each page shows its own total again.
        stream.findViewById(R.id.order_stream_right_btn).performClick();
        // The refunds page totals the single 500 refund as 5.00.
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_totle_money_tv).equals("5.00")));
        // Its rows are the refunds (refund number, refunded money), not the refunded orders.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(stream).contains("R102510000001209901010001")));
        stream.findViewById(R.id.order_stream_hexiao_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_totle_money_tv).contains("卡券")));
        stream.findViewById(R.id.order_stream_left_btn).performClick();
        // Back on the payments page, the 30.00 total is shown again without waiting, and the
        // search and money icons are visible.
        assertEquals("30.00", text(stream, R.id.order_stream_totle_money_tv));
        assertEquals(View.VISIBLE, stream.findViewById(R.id.order_stream_search_btn).getVisibility());
        assertEquals(View.VISIBLE, stream.findViewById(R.id.order_stream_money_ico).getVisibility());

        // The filter popup (已关闭), then back to 收款 and yesterday from the day picker.
        Thread.sleep(400);
        // Popup row 4 filters to closed orders: only the 600 state-3 order, shown as 6.00 and one
        // order.
        pick(stream, 4);
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_count_tv).equals("已关闭订单:1笔")));
        assertEquals("6.00", text(stream, R.id.order_stream_totle_money_tv));
        Thread.sleep(400);
        // Popup row 1 returns to successful payments.
        pick(stream, 1);
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_count_tv).equals("收款成功:2笔")));
        Thread.sleep(400);
        stream.findViewById(R.id.ll_order_stream_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Confirming yesterday reloads the page with only the 1200 order: 12.00, one order, and
        // the date in brackets.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_count_tv).equals("收款成功:1笔")));
        assertEquals("12.00", text(stream, R.id.order_stream_totle_money_tv));
        assertEquals("(" + day(-1, "yyyy-MM-dd") + ")", text(stream, R.id.ll_order_stream_date_tv));
    }

    /** The stream's filter popup, its row at the position tapped. */
    private static void pick(Activity stream, int position) {
        stream.findViewById(R.id.lay_pay_type).performClick();
        // The popup's content is a ListView, and the row is tapped through its shadow.
        shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(position);
    }

    @Test
    public void settleFromTheStreamShowsWhatIsDue() throws Exception {
        today();
        OrderStreamNewActivity stream = tab("今日流水", OrderStreamNewActivity.class);
        AppRunner.idle();
        // Any intent already queued is taken off first, so the next read returns the settle
        // screen's intent.
        shadowOf(stream).getNextStartedActivity();
        stream.findViewById(R.id.bt_settle).performClick();
        Intent start = shadowOf(stream).getNextStartedActivity();
        assertEquals(SettleActivity.class.getName(), start.getComponent().getClassName());
        SettleActivity settle = Robolectric.buildActivity(SettleActivity.class, start).setup().get();
        // The amount due is 3000 − 500 = 2500, checked at the end of the text, with two payments
        // and one refund.
        assertTrue(AppRunner.waitFor(() -> text(settle, R.id.tv_settle_money).endsWith("25.00")));
        assertEquals("2笔", text(settle, R.id.tv_settle_pay_num));
        assertEquals("1笔", text(settle, R.id.tv_settle_refund_num));

        // Per cashier: the cashier list, whose row opens that cashier's settlement.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The per-cashier button is found by its text.
        settle.getWindow().getDecorView().findViewsWithText(found, "按收银员结算", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The cashier list is built from the intent the settle screen started, and its first row
        // must start SettleUserActivity.
        RefundManagerActivity cashiers = Robolectric.buildActivity(RefundManagerActivity.class, shadowOf(settle).getNextStartedActivity()).setup().get();
        ListView rows = cashiers.findViewById(R.id.refund_search_result_list);
        assertTrue(AppRunner.waitFor(() -> rows.getCount() > 0));
        shadowOf(rows).performItemClick(0);
        Intent user = shadowOf(cashiers).getNextStartedActivity();
        assertEquals(SettleUserActivity.class.getName(), user.getComponent().getClassName());
    }

    /** The day stream's tabs; a paid reload answering after the switch to refunds leaves the refund rows shown. */
    @Test
    public void dayStreamListsPaidAndRefunded() throws Exception {
        today();
        DealStreamNew day = tab("交易流水", DealStreamNew.class);
        // The seed gives two paid orders and one refund.
        assertTrue(AppRunner.waitFor(() -> text(day, R.id.deal_stream_new_top_left_btn).equals("已支付(2)")));
        day.findViewById(R.id.deal_stream_new_top_right_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> text(day, R.id.deal_stream_new_top_right_btn).equals("已退款(1)")));

        day.findViewById(R.id.deal_stream_new_top_left_btn).performClick();
        // Advances the main looper by two seconds, running what is due, after switching back to
        // the paid tab.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        PullDownListView pull = day.findViewById(R.id.list);
        // A drag from y 10 to y 300 pulls the list down to ask for a paid reload. Switching to
        // refunds right afterwards lets that reply arrive after the switch.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
        day.findViewById(R.id.deal_stream_new_top_right_btn).performClick();
        // Settling lets the late paid reply land, and the adapter must still hold the refund rows.
        AppRunner.settle();
        // the first row (after the pull header) is the refund, as the row taps read the refund list
        assertEquals("R102510000001209901010001",
            ((cn.midelor.enterprise.bussiness.model.Order) pull.mListView.getAdapter().getItem(1)).getOutRefundNo());
    }

    @Test
    public void distributionPerCashierAndPayType() throws Exception {
        today();
        PayDistributionActivity dist = tab("收银员统计", PayDistributionActivity.class);
        ListView list = dist.findViewById(R.id.list);
        // The seed has only user 2, so the per-cashier list has a single row, showing that cashier
        // and the count 2.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 1));
        assertTrue(AppRunner.texts(dist).toString(), AppRunner.texts(dist).contains("李收银"));
        assertTrue(AppRunner.texts(dist).contains("2"));

        dist.findViewById(R.id.title_lay).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Title popup item 1 splits the rows by pay type. The seed's WeChat and Alipay orders give
        // two rows, and the input layout stays hidden.
        shadowOf(choices).performItemClick(1);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 2));
        assertTrue(AppRunner.texts(dist).toString(), AppRunner.texts(dist).contains("微信支付"));
        assertEquals(View.GONE, dist.findViewById(R.id.lay_input).getVisibility());

        // This month up to yesterday: nothing, so today's rows go
        dist.findViewById(R.id.ly_date).performClick();
        AppRunner.settle();
        assertEquals(0, list.getAdapter().getCount());
    }
}
