package cn.midelor.enterprise.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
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
import cn.midelor.enterprise.ui.activity.bill.ReportActivity;
import cn.midelor.enterprise.ui.activity.settle.SettleActivity;
import cn.midelor.enterprise.ui.activity.total.PayDistributionActivity;
import cn.midelor.enterprise.ui.widget.PullDownListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** Report, merchant stream, day stream, distribution and settlement over today's stored trades. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    /** Today: cashier 2 took 20.00 by WeChat and 10.00 by Alipay; 5.00 of the first was refunded. */
    private static MerchantServer today() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        order(server, "102510000001209901010001", 2000, "1");
        order(server, "102510000001209901010002", 1000, "2");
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
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.startedActivities().stream()
            .anyMatch(i -> i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName()))));
        return server;
    }

    private static void order(MerchantServer server, String no, long money, String apiCode) {
        Store.Order o = new Store.Order();
        o.orderNoMch = no;
        o.mchId = "102510000001";
        o.money = money;
        o.tradeState = 2;
        o.tradeTime = Store.now();
        o.apiCode = apiCode;
        o.tradeType = "1".equals(apiCode) ? "pay.weixin.micropay" : "pay.alipay.micropay";
        o.userId = 2;
        o.userName = "李收银";
        server.store().orders.add(o);
    }

    /** The main screen's tab with this title, tapped: the screen it starts. */
    private static <T extends Activity> T tab(String title, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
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
        assertEquals(type.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(type, start).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void logOut() {
        MainApplication.isAdmin = "";
    }

    @Test
    public void reportShowsAndPrintsTodaysFigures() throws Exception {
        today();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        assertTrue(AppRunner.waitFor(() -> text(report, R.id.tv_total).equals("25.00")));
        assertEquals("30.00", text(report, R.id.tv_total_pay));
        assertEquals("2", text(report, R.id.tv_order_pay_num));
        assertEquals("5.00", text(report, R.id.tv_refund_total));
        assertEquals("1", text(report, R.id.tv_refund_total_num));

        long mark = AppRunner.printerMark();
        report.findViewById(R.id.blue_print).performClick();
        String printed = AppRunner.printedSince(mark);
        assertTrue(printed, printed.contains("总金额: 25.00元"));
        assertTrue(printed, printed.contains(": 2"));
    }

    @Test
    public void restrictedCashierKeepsOwnName() throws Exception {
        today();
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
        today();
        OrderStreamNewActivity stream = tab("今日流水", OrderStreamNewActivity.class);
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_totle_money_tv).equals("30.00")));
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_count_tv).equals("收款成功:2笔")));

        // A row (after the list's header row) opens the order's details.
        ListView rows = ((PullDownListView) ((android.view.ViewGroup) stream.findViewById(R.id.order_stream_viewpager))
            .getChildAt(0).findViewById(R.id.refund_pulldown)).mListView;
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter() != null
            && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2));
        rows.performItemClick(null, 1, 1);
        assertTrue(AppRunner.waitFor(() -> AppRunner.startedActivities().stream()
            .anyMatch(i -> OrderDetailsActivity.class.getName().equals(i.getComponent().getClassName()))));

        // Refunds, card write-offs, then back: each page shows its own total again.
        stream.findViewById(R.id.order_stream_right_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_totle_money_tv).equals("5.00")));
        stream.findViewById(R.id.order_stream_hexiao_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> text(stream, R.id.order_stream_totle_money_tv).contains("卡券")));
        stream.findViewById(R.id.order_stream_left_btn).performClick();
        assertEquals("30.00", text(stream, R.id.order_stream_totle_money_tv));
        assertEquals(View.VISIBLE, stream.findViewById(R.id.order_stream_search_btn).getVisibility());
        assertEquals(View.VISIBLE, stream.findViewById(R.id.order_stream_money_ico).getVisibility());
    }

    @Test
    public void settleFromTheStreamShowsWhatIsDue() throws Exception {
        today();
        OrderStreamNewActivity stream = tab("今日流水", OrderStreamNewActivity.class);
        AppRunner.idle();
        shadowOf(stream).getNextStartedActivity();
        stream.findViewById(R.id.bt_settle).performClick();
        Intent start = shadowOf(stream).getNextStartedActivity();
        assertEquals(SettleActivity.class.getName(), start.getComponent().getClassName());
        SettleActivity settle = Robolectric.buildActivity(SettleActivity.class, start).setup().get();
        assertTrue(AppRunner.waitFor(() -> text(settle, R.id.tv_settle_money).endsWith("25.00")));
        assertEquals("2笔", text(settle, R.id.tv_settle_pay_num));
        assertEquals("1笔", text(settle, R.id.tv_settle_refund_num));
    }

    @Test
    public void dayStreamListsPaidAndRefunded() throws Exception {
        today();
        DealStreamNew day = tab("交易流水", DealStreamNew.class);
        assertTrue(AppRunner.waitFor(() -> text(day, R.id.deal_stream_new_top_left_btn).equals("已支付(2)")));
        day.findViewById(R.id.deal_stream_new_top_right_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> text(day, R.id.deal_stream_new_top_right_btn).equals("已退款(1)")));
    }

    @Test
    public void distributionPerCashierAndPayType() throws Exception {
        today();
        PayDistributionActivity dist = tab("收银员统计", PayDistributionActivity.class);
        ListView list = dist.findViewById(R.id.list);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 1));
        assertTrue(AppRunner.texts(dist).toString(), AppRunner.texts(dist).contains("李收银"));
        assertTrue(AppRunner.texts(dist).contains("2"));

        dist.findViewById(R.id.title_lay).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(choices).performItemClick(1);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 2));
        assertTrue(AppRunner.texts(dist).toString(), AppRunner.texts(dist).contains("微信支付"));
        assertEquals(View.GONE, dist.findViewById(R.id.lay_input).getVisibility());
    }
}
