/*
 * Checks the totals screen reached from the main screen's 统计 tab, over the stub server's seeded
 * days plus one order added for today. Amounts are stored in fen and shown in yuan, so 2000 reads
 * as ¥ 20.00. A single screen instance is driven through its date controls in turn: the default
 * week, the range dialog and the single-day picker, with a day row's summary dialog in between.
 * Each step waits for the money text before checking the count, because the figures arrive
 * asynchronously.
 */
package cn.midelor.enterprise.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.MainActivity;
import cn.midelor.enterprise.ui.activity.OrderTotalActivity;
import cn.midelor.enterprise.ui.widget.ChooseDateTimeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** Totals by range: this week from the main screen's tab, a chosen range, a day's summary, a single day. */
@RunWith(RobolectricTestRunner.class)
public class OrderTotalTest {

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    @Test
    public void rangesShowTheStoredTradesAndRefunds() throws Exception {
        MerchantServer server = AppRunner.freshServer();
        Store.Order today = new Store.Order();
        today.orderNoMch = "102510000001209901010001";
        today.mchId = "102510000001";
        today.money = 2000;
        today.tradeState = 2;
        // Stamped with the store's current time, so it is the only order inside the current week.
        today.tradeTime = Store.now();
        today.apiCode = "1";
        server.store().orders.add(today);
        Application app = RuntimeEnvironment.getApplication();
        // These are static fields set before the main screen is built, and they remain set for
        // later tests in the same JVM.
        MainApplication.merchantId = "102510000001";
        MainApplication.isAdmin = "1";

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
            new Intent(app, MainActivity.class).putExtra("fromTag", "none")).setup().get();
        AppRunner.startedActivities();
        LinearLayout tabs = main.findViewById(R.id.main_tabs);
        Button tab = null;
        // Finds the tab by its title. The loop keeps the last match, and tab stays null if no
        // button has that title.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("统计".equals(((Button) tabs.getChildAt(i)).getText().toString())) {
                tab = (Button) tabs.getChildAt(i);
            }
        }
        tab.performClick();
        // The intent started by the tab's click is used to build the screen under test.
        Intent start = shadowOf(main).getNextStartedActivity();
        OrderTotalActivity screen = Robolectric.buildActivity(OrderTotalActivity.class, start).setup().get();
        TextView num = screen.findViewById(R.id.tv_tradeNum);
        TextView money = screen.findViewById(R.id.tv_money);
        // This week: the one order added today.
        assertTrue(AppRunner.waitFor(() -> money.getText().toString().equals("¥ 20.00")));
        assertEquals("1", num.getText().toString());

        // A chosen range over the seed's days: 2024-06-01 paid 1250 + 3800 + 500 (turned to refund)
        // and refunded 500; 2024-06-02 paid 6600. Trades and refunds are added up: 5, ¥ 126.50.
        screen.findViewById(R.id.btn_date_center).performClick();
        ChooseDateTimeDialog range = (ChooseDateTimeDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) range.findViewById(R.id.dp_start)).updateDate(2024, 5, 1);
        ((DatePicker) range.findViewById(R.id.dp_end)).updateDate(2024, 5, 2);
        range.findViewById(R.id.btnOk).performClick();
        // Worked through: 55.50 + 66.00 + 5.00 = 126.50, and 3 + 1 + 1 = 5.
        assertTrue(AppRunner.waitFor(() -> money.getText().toString().equals("¥ 126.50")));
        assertEquals("5", num.getText().toString());

        // A day's row (newest first: 2024-06-02 is row 1) opens its summary.
        ListView list = ((cn.midelor.enterprise.ui.widget.PullDownListView) screen.findViewById(R.id.list)).mListView;
        // Position 2 is the row after 2024-06-02's, which is 2024-06-01.
        list.performItemClick(null, 2, 2);
        // Joining the dialog texts with "|" checks labels and values in their shown order. The
        // day's 1250 + 3800 + 500 = 5550 shows as 55.50, and the 500 refund as 5.00.
        String sum = String.join("|", AppRunner.dialogTexts());
        assertTrue(sum, sum.contains("2024-06-01|成交笔数|3|营业额|55.50|退款笔数|1|退款金额|5.00"));

        // The single-day picker (its row had no click case): 2024-06-02 alone.
        screen.findViewById(R.id.ll_datetime).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 5 is June again. Only the 6600 order of 2024-06-02 falls on that day, giving ¥
        // 66.00 and one trade.
        day.updateDate(2024, 5, 2);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> money.getText().toString().equals("¥ 66.00")));
        assertEquals("1", num.getText().toString());
        // The chosen day is shown as a written-out date, and the list stays visible after the
        // reload.
        assertEquals("2024年6月2日", ((TextView) screen.findViewById(R.id.tv_datetime_value)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list).getVisibility());
    }
}
