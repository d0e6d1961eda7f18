/*
 * Shows a merchant's order summary for one day or a chosen range, plus a trend view with six-month
 * bar charts and 30-day line charts, all fed by BillOrderManager.orderCount through loadDate. A
 * summary request (countMethod 2) stores its result in info, refills the two lists behind the
 * ReportAdapter instances and draws the totals and two ring charts. A trend request (countMethod
 * 1, kind "2") draws the bars and then chains a kind "1" request whose result draws the lines. The
 * handler is registered with HandlerManager under 22 from onCreate to onDestroy, and reloads the
 * summary when a user (what 22) or a "start|end" range (what 23) arrives, unless loadNext is set.
 * loadNext is raised when the server returns a positive reqFeqTime and cleared by a timer that
 * many seconds later, while the print button sends info, with its time range and user name filled
 * in, to BluePrintUtil.
 */
package cn.midelor.enterprise.ui.activity.bill;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.bill.BillOrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.OrderTotalInfo;
import cn.midelor.enterprise.bussiness.model.OrderTotalItemInfo;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.print.BluePrintUtil;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.draw.BarChart02View;
import cn.midelor.enterprise.ui.activity.draw.DountChart01View;
import cn.midelor.enterprise.ui.activity.draw.MyMarkerView;
import cn.midelor.enterprise.ui.viewpage.NewPage;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.DateTimeUtil;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tencent.stat.StatService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xclcharts.common.DensityUtil;

/**
 * 汇总统计账单
 */
public class ReportActivity extends TemplateActivity {


    private NewPage page;

    /**
     * Day labels from DateTimeUtil.getAllThirtyDays(); both line chart headers and both selection
     * listeners index it by x position 0 to 29, so it must hold at least 30 entries.
     */
    List<String> dateList;
    /**
     * Axis tick labels from DateTimeUtil.getThirtyDays(); the x formatter reads indices 0 to 6 for
     * days 1, 5, 10, 15, 20, 25 and 30, so it must hold at least seven entries.
     */
    List<String> thirtyDays;


    private LinearLayout ly_date;
    private LinearLayout ly_user;
    private LinearLayout ly_bar1;
    private LinearLayout ly_bar2;

    private LinearLayout bar1;
    private LinearLayout bar2;

    /**
     * Adapter-backed rows per pay type, amounts in lv_one_list and counts in lv_two_list; they
     * replace the fixed per-type rows below whenever a stored color map has entries.
     */
    private ListView lv_one_list;
    private ListView lv_two_list;

    private LinearLayout pie1;
    private LinearLayout pie2;
    private TextView tv_prompt;
    private TextView tv_date;
    private TextView tv_months;
    private TextView tv_moeny;
    /**
     * tv_months/tv_moeny and tv_thirty_months/tv_num are the bar chart headers; they are also
     * handed to BarChart02View, which can rewrite them.
     */
    private TextView tv_thirty_months;
    private TextView tv_num;
    private TextView tv_line_one_months;
    private TextView tv_line_two_months;


    private LinearLayout lay_line1;
    private LinearLayout lay_line2;

    private LinearLayout ly_order_summary;
    private LinearLayout ly_order_trend;


    private TextView tv_wx_type;
    private TextView tv_wx_money;
    private LinearLayout ly_wx;
    private View v_wx;
    private View v_zfb;

    private TextView tv_zfb_type;
    private TextView tv_zfb_money;
    private LinearLayout ly_zfb;

    private View v_wx_count;
    private LinearLayout ly_wx_count;
    private TextView tv_wx_type_count;
    private TextView tv_wx_money_count;

    private View v_zfb_count;
    private LinearLayout ly_zfb_count;
    private TextView tv_zfb_type_count;
    private TextView tv_zfb_money_count;


    private TextView tv_qq_type;
    private TextView tv_qq_money;
    private View v_qq;
    private LinearLayout ly_qq;

    private TextView tv_jd_type;
    private TextView tv_jd_money;
    private View v_jd;
    private LinearLayout ly_jd;

    private TextView tv_other_type;
    private TextView tv_other_money;
    private View v_other;
    private LinearLayout ly_other;

    private TextView tv_qq_type_count;
    private TextView tv_qq_money_count;
    private View v_qq_count;
    private LinearLayout ly_qq_count;

    private TextView tv_jd_type_count;
    private TextView tv_jd_money_count;
    private View v_jd_count;
    private LinearLayout ly_jd_count;

    private TextView tv_other_type_count;
    private TextView tv_other_money_count;
    private View v_other_count;
    private LinearLayout ly_other_count;


    private TextView tv_total;
    private TextView tv_all_user;
    private ImageView iv_switch;
    private TextView tv_bill;
    private LinearLayout ly_pie1;
    private LinearLayout ly_pie2;
    private TextView tv_total_pay;
    private TextView tv_order_pay_num;
    private TextView tv_refund_total;
    private TextView tv_refund_total_num;
    /**
     * Shared by both adapters; every getView call reassigns it before touching its views, so it
     * only ever refers to the row being bound at that moment.
     */
    private ViewHolder holder;
    private Button blue_print;
    /**
     * Latest summary result, set in onSucceed for countMethod 2; printing reads it, both adapters
     * take their ratio totals from it, and createBarOne/createBarTwo hide the bars while it is
     * null.
     */
    private OrderTotalInfo info;
    /**
     * Range taken from a what-23 message; while null, reloads and the printed slip fall back to
     * today from midnight to now.
     */
    private String startTime;
    private String endTime;
    /**
     * User picked through a what-22 message; null means all users, and reloads then send no user
     * id.
     */
    private UserModel userModel;

    private LinearLayout ly_no_one;
    private LinearLayout ly_no_two;
    private TextView tv_one_line_moeny;
    private TextView tv_two_line_moeny;

    private View firstView;
    private View secondView;
    private View views[] = new View[2];

    /**
     * barList gathers six-month items in createBarOne and linList 30-day items in
     * createLineChartTwo; the trend tab skips refetching once both are non-empty. Neither list is
     * ever cleared, only appended to.
     */
    private List<OrderTotalItemInfo> barList = new ArrayList<>();
    private List<OrderTotalItemInfo> linList = new ArrayList<>();


    /**
     * Pay type id, as a string, to a color string; merged from stored preferences by setTypeVale
     * and setTypeCountVale and never cleared. A non-empty map switches the summary from the fixed
     * rows to the list views.
     */
    private Map<String, String> colorMap = new HashMap<>();

    /**
     * True from a result with positive reqFeqTime until the timer started by sleep fires; while
     * true, user and date messages show a notice instead of reloading.
     */
    private boolean loadNext = false;
    /** Set once an empty 30-day trend has been asked for again, so a second empty one ends there. */
    private boolean thirtyDaysAskedAgain = false;
    private Integer reqFeqTime = 0;

    private ReportAdapter reportAdapter;
    private ReportAdapter reportAdapterTwo;

    /**
     * Backing lists owned by reportAdapter and reportAdapterTwo; onSucceed refills them in place
     * with clear and addAll, so the adapters keep seeing the same instances and only need
     * notifyDataSetChanged.
     */
    private List<OrderTotalItemInfo> orderTotalItemInfo = new ArrayList<>();
    private List<OrderTotalItemInfo> orderTotalItemInfoTwo = new ArrayList<>();


    /**
     * Clears loadNext after time seconds without blocking the caller: a new java.util.Timer runs
     * the task once on its own thread, and the flag change is posted to the UI thread where the
     * handler reads it. For time 3 the task fires after 3000 ms; an exception while scheduling is
     * swallowed and leaves loadNext as it was.
     */
    void sleep(long time) {
        try {

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("hehui", "sleep-->");
                            loadNext = false;
                        }
                    });

                }
            };
            Timer timer = new Timer();
            timer.schedule(task, time * 1000);
        } catch (Exception e) {

        }

    }


    /**
     * Sets the list's height to the sum of its rows plus the dividers between them, so every row
     * is shown at full length. With three rows measured at 40 px and a 2 px divider: 120 + 2 * (3
     * - 1) = 124 px. Callers run it only once the item list is non-empty, so count - 1 is not
     * negative.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {

        // 获取ListView对应的Adapter

        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                    // A null convertView makes the adapter inflate a fresh row for each item, so
                    // each measurement uses its own view.
                    View listItem = listAdapter.getView(i, null, listView);
                    // measure(0, 0) passes unspecified specs, so each row reports its natural
                    // height regardless of the list's current size.
                    listItem.measure(0, 0); // 计算子项View 的宽高
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }

                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度
                listView.setLayoutParams(params);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initview runs before the adapters exist and already starts today's summary request;
        // onSucceed checks both adapters for null before notifying them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_main_view);
        initview();

        setLister();
        // The same key 22 is removed in onDestroy, so user and date messages reach this handler
        // only while the activity exists.
        HandlerManager.registerHandler(22, handler);

        dateList = DateTimeUtil.getAllThirtyDays();
        thirtyDays = DateTimeUtil.getThirtyDays();

        if (reportAdapter == null) {
            reportAdapter = new ReportAdapter(this, orderTotalItemInfo, false);
            lv_one_list.setAdapter(reportAdapter);
        }

        if (reportAdapterTwo == null) {
            reportAdapterTwo = new ReportAdapter(this, orderTotalItemInfoTwo, true);
            lv_two_list.setAdapter(reportAdapterTwo);
        }


    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in onCreate so HandlerManager no longer delivers to this
        // handler after the activity goes.
        HandlerManager.unregisterHandler(22, handler);
        super.onDestroy();
    }

    private void setLister() {
        ly_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a user already chosen, that user is passed to the list screen; otherwise
                // the screen opens with no preselection.
                if (null != userModel) {
                    UserListActivity.startActivity(ReportActivity.this, userModel);
                } else {
                    showPage(UserListActivity.class);
                }
            }
        });

        ly_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(DateChoiceActivity.class);
            }
        });
        // Fills info with print metadata, then prints it. An exception while filling is only
        // logged and printing still proceeds; only a null info, meaning no summary has loaded yet,
        // stops it.
        blue_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (info != null) {
                        info.setPrintTime(DateUtil.formatTime(System.currentTimeMillis()));


                        // A chosen range is reformatted through formartDateToYMD; without one the
                        // slip shows today from midnight to now, the same window as the default
                        // request.
                        if (!StringUtil.isEmptyOrNull(startTime) && !StringUtil.isEmptyOrNull(endTime)) {
                            info.setStartTime(DateUtil.formartDateToYMD(startTime));
                            info.setEndTime(DateUtil.formartDateToYMD(endTime));
                        } else {
                            info.setStartTime(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00");
                            info.setEndTime(DateUtil.formatTime(System.currentTimeMillis()));
                        }

                        // The picked user's real name and phone label the slip; with no user
                        // picked the slip keeps whatever name info already carries.
                        if (null != userModel) {
                            info.setUserName(userModel.getRealname() + "(" + userModel.getPhone() + ")");
                        }

                        // Without total or order authority the slip always names the logged-in
                        // user, overriding any picked user set just above.
                        if (MainApplication.isTotalAuth.intValue() == 0 || MainApplication.isOrderAuth.equals("0")) {
                            info.setUserName(MainApplication.realName + "(" + MainApplication.phone + ")");
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 数据未加载时无可打印内容
                if (info == null) {
                    return;
                }
                BluePrintUtil.printsum(ReportActivity.this, info);
            }
        });
    }

    /**
     * Fills the headline figures from one summary. The net total is fee minus refund fee: a fee of
     * 10000 and refunds of 1500 give 8500 before formatMoneyUtils formats it; gross fee, order
     * count, refund fee and refund count are shown as they come.
     */
    void setValue(final OrderTotalInfo info) {
        tv_total.setText(DateUtil.formatMoneyUtils(info.getCountTotalFee() - info.getCountTotalRefundFee()));
        tv_total_pay.setText(DateUtil.formatMoneyUtils(info.getCountTotalFee()));
        tv_order_pay_num.setText(info.getCountTotalCount() + "");
        tv_refund_total.setText(DateUtil.formatMoneyUtils(info.getCountTotalRefundFee()));
        tv_refund_total_num.setText(info.getCountTotalRefundCount() + "");
    }

    /**
     * Chooses between two ways of showing each pay type's share of the amount. If the result has
     * items and a stored color map, keyed by bank code and merchant id, has entries, lv_one_list
     * is sized to its rows and shown and the method returns. Otherwise every fixed row is hidden
     * and each item turns on the row for its pay type id.
     */
    void setTypeVale(final OrderTotalInfo info) {


        if (info != null && info.getOrderTotalItemInfo().size() > 0) {
            try {
                // The stored value is cast to a map and merged into colorMap; a null or non-map
                // value throws, is logged, and the method goes on to the fixed rows.
                Object colorObject = SharedPreUtile.readProduct("payTypeColor" + ApiConstant.bankCode + MainApplication.getMchId());
                colorMap.putAll((Map<String, String>) colorObject);
                if (colorMap.size() > 0) {
                    setListViewHeightBasedOnChildren(lv_one_list);
                    lv_one_list.setVisibility(View.VISIBLE);
                    ly_no_one.setVisibility(View.GONE);
                    return;
                }
            } catch (Exception e) {
                Log.e("hehui", "" + e);
            }
        } else {
            lv_one_list.setVisibility(View.GONE);
            ly_no_one.setVisibility(View.VISIBLE);
        }
        ly_wx.setVisibility(View.GONE);
        v_wx.setVisibility(View.GONE);
        ly_zfb.setVisibility(View.GONE);
        v_zfb.setVisibility(View.GONE);

        v_qq.setVisibility(View.GONE);
        ly_qq.setVisibility(View.GONE);
        v_jd.setVisibility(View.GONE);
        ly_jd.setVisibility(View.GONE);

        v_other.setVisibility(View.GONE);
        ly_other.setVisibility(View.GONE);

        for (OrderTotalItemInfo itemInfo : info.getOrderTotalItemInfo()) {
            String money = DateUtil.formatMoneyUtils(itemInfo.getSuccessFee());
            // The fee times 100 is passed with the period's total fee, and the result is shown
            // followed by a percent sign.
            String ratio = DateTimeUtil.formatMonetToStr(itemInfo.getSuccessFee() * 100L, info.getCountTotalFee()); //占比

            // Ids 1, 2, 4 and 12 each own one fixed row; every other id shares the single other
            // row, so when several such items arrive the last one's text is what remains.
            switch (itemInfo.getPayTypeId()) {
                case 1: //"微信支付"
                    ly_wx.setVisibility(View.VISIBLE);
                    v_wx.setVisibility(View.VISIBLE);
                    tv_wx_type = (TextView) getViewById(R.id.tv_wx_type);
                    tv_wx_money = (TextView) getViewById(R.id.tv_wx_money);

                    tv_wx_type.setText(ToastHelper.toStr(R.string.title_wx_pay) + "-" + ratio + "%");
                    tv_wx_money.setText(money + "" + getString(R.string.pay_yuan));
                    break;
                case 2: // "支付宝
                    tv_zfb_type = (TextView) getViewById(R.id.tv_zfb_type);
                    tv_zfb_money = (TextView) getViewById(R.id.tv_zfb_money);
                    ly_zfb.setVisibility(View.VISIBLE);
                    v_zfb.setVisibility(View.VISIBLE);
                    tv_zfb_type.setText(ToastHelper.toStr(R.string.tx_bill_stream_choice_alipay) + "-" + ratio + "%");
                    tv_zfb_money.setText(money + "" + getString(R.string.pay_yuan));
                    break;
                case 4://QQ
                    tv_qq_type.setText(ToastHelper.toStr(R.string.tx_bill_stream_choice_qq) + "-" + ratio + "%");
                    tv_qq_money.setText(money + "" + getString(R.string.pay_yuan));
                    v_qq.setVisibility(View.VISIBLE);
                    ly_qq.setVisibility(View.VISIBLE);
                    break;
                case 12://京东
                    v_jd.setVisibility(View.VISIBLE);
                    ly_jd.setVisibility(View.VISIBLE);
                    tv_jd_type.setText(ToastHelper.toStr(R.string.tx_bill_stream_choice_jd) + "-" + ratio + "%");
                    tv_jd_money.setText(money + "" + getString(R.string.pay_yuan));
                    break;
                default://其他
                    v_other.setVisibility(View.VISIBLE);
                    ly_other.setVisibility(View.VISIBLE);
                    tv_other_type.setText(ToastHelper.toStr(R.string.tv_list_type_other) + "-" + ratio + "%");
                    tv_other_money.setText(money + "" + getString(R.string.pay_yuan));
                    break;
            }
        }


    }

    /**
     * Count counterpart of setTypeVale: the same color-map test switches to lv_two_list; otherwise
     * the *_count rows show success counts with the stream_cases suffix and each type's share of
     * the total count.
     */
    void setTypeCountVale(final OrderTotalInfo info) {


        if (info != null && info.getOrderTotalItemInfo().size() > 0) {
            try {
                Object colorObject = SharedPreUtile.readProduct("payTypeColor" + ApiConstant.bankCode + MainApplication.getMchId());
                colorMap.putAll((Map<String, String>) colorObject);
                if (colorMap.size() > 0) {
                    setListViewHeightBasedOnChildren(lv_two_list);
                    lv_two_list.setVisibility(View.VISIBLE);
                    ly_no_two.setVisibility(View.GONE);
                    return;
                }
            } catch (Exception e) {
                Log.e("hehui", "" + e);
            }
        } else {
            lv_two_list.setVisibility(View.GONE);
            ly_no_two.setVisibility(View.VISIBLE);
        }
        ly_wx_count.setVisibility(View.GONE);
        v_wx_count.setVisibility(View.GONE);
        ly_zfb_count.setVisibility(View.GONE);
        v_zfb_count.setVisibility(View.GONE);

        v_qq_count.setVisibility(View.GONE);
        ly_qq_count.setVisibility(View.GONE);
        v_jd_count.setVisibility(View.GONE);
        ly_jd_count.setVisibility(View.GONE);

        v_other_count.setVisibility(View.GONE);
        ly_other_count.setVisibility(View.GONE);

        for (OrderTotalItemInfo itemInfo : info.getOrderTotalItemInfo()) {
            String money = itemInfo.getSuccessCount() + "";
            // Share of orders: the success count times 100 is passed with the total count, so 30
            // of 120 orders passes 3000 and 120.
            String ratio = DateTimeUtil.formatMonetToStr(itemInfo.getSuccessCount() * 100L, info.getCountTotalCount()); //占比
            switch (itemInfo.getPayTypeId()) {
                case 1: //"微信支付"
                    ly_wx_count.setVisibility(View.VISIBLE);
                    v_wx_count.setVisibility(View.VISIBLE);
                    tv_wx_type_count.setText(ToastHelper.toStr(R.string.title_wx_pay) + "-" + ratio + "%");
                    tv_wx_money_count.setText(money + "" + getString(R.string.stream_cases));
                    break;

                case 2: // "支付宝
                    ly_zfb_count.setVisibility(View.VISIBLE);
                    v_zfb_count.setVisibility(View.VISIBLE);
                    tv_zfb_type_count.setText(ToastHelper.toStr(R.string.tx_bill_stream_choice_alipay) + "-" + ratio + "%");
                    tv_zfb_money_count.setText(money + "" + getString(R.string.stream_cases));
                    break;
                case 4://QQ
                    tv_qq_type_count.setText(ToastHelper.toStr(R.string.tx_bill_stream_choice_qq) + "-" + ratio + "%");
                    tv_qq_money_count.setText(money + "" + getString(R.string.stream_cases));
                    v_qq_count.setVisibility(View.VISIBLE);
                    ly_qq_count.setVisibility(View.VISIBLE);

                    break;

                case 12://京东
                    v_jd_count.setVisibility(View.VISIBLE);
                    ly_jd_count.setVisibility(View.VISIBLE);
                    tv_jd_type_count.setText(ToastHelper.toStr(R.string.tx_bill_stream_choice_jd) + "-" + ratio + "%");
                    tv_jd_money_count.setText(money + "" + getString(R.string.stream_cases));
                    break;
                default://其他
                    v_other_count.setVisibility(View.VISIBLE);
                    ly_other_count.setVisibility(View.VISIBLE);
                    tv_other_type_count.setText(ToastHelper.toStr(R.string.tv_list_type_other) + "-" + ratio + "%");
                    tv_other_money_count.setText(money + "" + getString(R.string.stream_cases));
                    break;
            }
        }
    }


    /**
     * 创建圆环
     *
     * @param info
     */
    void createPie(final OrderTotalInfo info) {


        // The amount ring is added only when there are items and the total fee is positive;
        // otherwise tv_prompt takes its place and the ring and its legend area stay hidden.
        DountChart01View amountRing = new DountChart01View(this, info, false);

        if (info.getOrderTotalItemInfo().size() > 0 && info.getCountTotalFee() > 0) {
            // Earlier rings are removed first so a reload never stacks a second chart in the
            // container.
            pie1.removeAllViews();
            pie1.addView(amountRing);
            // addView gave the ring LinearLayout params, so the cast holds; its size is then fixed
            // at 500 by 280 dp on that same params object.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) amountRing.getLayoutParams();
            params1.width = DensityUtil.dip2px(this, 500);
            params1.height = DensityUtil.dip2px(this, 280);
            ly_no_one.setVisibility(View.VISIBLE);
            pie1.setVisibility(View.VISIBLE);
            tv_prompt.setVisibility(View.GONE);


            // runOnUiThread runs the action at once when already on the UI thread and posts it
            // otherwise, so the legend rows are always filled on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTypeVale(info);

                }
            });


        } else {
            tv_prompt.setVisibility(View.VISIBLE);
            pie1.setVisibility(View.GONE);
            ly_no_one.setVisibility(View.GONE);
        }

        // The count ring follows the same rule with the total count, and tv_bill is its
        // empty-state prompt.
        DountChart01View countRing = new DountChart01View(this, info, true);
        if (info.getOrderTotalItemInfo().size() > 0 && info.getCountTotalCount() > 0) {

            pie2.removeAllViews();
            pie2.addView(countRing);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) countRing.getLayoutParams();
            params2.width = DensityUtil.dip2px(this, 500);
            params2.height = DensityUtil.dip2px(this, 280);
            ly_no_two.setVisibility(View.VISIBLE);
            pie2.setVisibility(View.VISIBLE);
            tv_bill.setVisibility(View.GONE);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTypeCountVale(info);
                }
            });


        } else {
            tv_bill.setVisibility(View.VISIBLE);
            ly_no_two.setVisibility(View.GONE);
            pie2.setVisibility(View.GONE);
        }


    }

    /**
     * 创建直方图
     *
     * @param infoList
     */
    void createBarOne(List<OrderTotalItemInfo> infoList) {

        // Guarded by the summary field info rather than by infoList, so bars stay hidden until a
        // summary has loaded. infoList must be non-empty, since the header reads its last element,
        // which after the reverse in onSucceed is the first item the server sent.
        if (info != null) {

            // Appended so the trend tab can tell the six-month data is already present.
            barList.addAll(infoList);
            // false selects the amount variant; the chart also receives the header views it may
            // update when touched.
            BarChart02View barChart02View1 = new BarChart02View(this, DateTimeUtil.getMonthSixMonths(), infoList, tv_months, tv_moeny, false);

            bar1.removeAllViews();
            bar1.addView(barChart02View1);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) barChart02View1.getLayoutParams();
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params1.height = DensityUtil.dip2px(this, 280);

            // The header starts at the last of the six month labels and the last item's fee.
            tv_months.setText(DateTimeUtil.getMonthSixMonths().get(DateTimeUtil.getMonthSixMonths().size() - 1).toString());
            tv_moeny.setText(DateUtil.formatMoneyUtils(infoList.get(infoList.size() - 1).getSuccessFee()) + getString(R.string.pay_yuan));

            ly_bar1.setVisibility(View.VISIBLE);


        } else {
            ly_bar1.setVisibility(View.GONE);
        }


    }

    void createBarTwo(List<OrderTotalItemInfo> infoList) {

        // Count version of createBarOne with flag true and the tv_thirty_months/tv_num header;
        // unlike createBarOne it adds nothing to barList.
        if (info != null) {

            BarChart02View barChart02View1 = new BarChart02View(this, DateTimeUtil.getMonthSixMonths(), infoList, tv_thirty_months, tv_num, true);

            bar2.removeAllViews();
            bar2.addView(barChart02View1);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) barChart02View1.getLayoutParams();
            params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params2.height = DensityUtil.dip2px(this, 280);

            tv_thirty_months.setText(DateTimeUtil.getMonthSixMonths().get(DateTimeUtil.getMonthSixMonths().size() - 1).toString());
            tv_num.setText(infoList.get(infoList.size() - 1).getSuccessCount() + getString(R.string.stream_cases));

            ly_bar2.setVisibility(View.VISIBLE);

        } else {
            ly_bar2.setVisibility(View.GONE);
        }


    }


    void createLineChartOne(List<OrderTotalItemInfo> infoList) {
        // Draws the 30-day amount line into lay_line1, replacing any earlier chart. The header
        // starts at the last item's fee and the last dateList label; touching a point later
        // rewrites both through OnChartValueSelectedListenerImp.
        String money = DateUtil.formatMoneyUtils(infoList.get(infoList.size() - 1).getSuccessFee());

        tv_one_line_moeny.setText(money + "" + getString(R.string.pay_yuan));
        tv_line_one_months.setText(dateList.get(dateList.size() - 1));


        lay_line1.removeAllViews();

        LineChart lineChart = new LineChart(this);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListenerImp());
        setLineChart(lineChart, true, infoList);

        lay_line1.addView(lineChart);
        // addView created LinearLayout params for the chart, which are then set to 350 by 280 dp.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
        params1.width = DensityUtil.dip2px(this, 350);
        params1.height = DensityUtil.dip2px(this, 280);

    }

    void createLineChartTwo(List<OrderTotalItemInfo> infoList) {

        // Count version of createLineChartOne; its items go into linList, which together with
        // barList lets the trend tab skip refetching.
        linList.addAll(infoList);

        tv_two_line_moeny.setText(infoList.get(infoList.size() - 1).getSuccessCount() + getString(R.string.stream_cases));

        tv_line_two_months.setText(dateList.get(dateList.size() - 1));
        lay_line2.removeAllViews();
        LineChart lineChart = new LineChart(this);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListenerTwoImp());
        setLineChart(lineChart, false, infoList);
        lay_line2.addView(lineChart);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
        params2.width = DensityUtil.dip2px(this, 350);
        params2.height = DensityUtil.dip2px(this, 280);


    }

    private void initview() {


        // Binds every view, applies the permission rule to the user selector, labels the date as
        // today, and starts the first summary request for today from midnight to now with no user.
        ly_other_count = (LinearLayout) getViewById(R.id.ly_other_count);
        tv_other_type_count = (TextView) getViewById(R.id.tv_other_type_count);
        tv_other_money_count = (TextView) getViewById(R.id.tv_other_money_count);
        v_other_count = getViewById(R.id.v_other_count);

        ly_jd_count = (LinearLayout) getViewById(R.id.ly_jd_count);
        tv_jd_type_count = (TextView) getViewById(R.id.tv_jd_type_count);
        tv_jd_money_count = (TextView) getViewById(R.id.tv_jd_money_count);
        v_jd_count = getViewById(R.id.v_jd_count);

        ly_qq_count = (LinearLayout) getViewById(R.id.ly_qq_count);
        tv_qq_type_count = (TextView) getViewById(R.id.tv_qq_type_count);
        tv_qq_money_count = (TextView) getViewById(R.id.tv_qq_money_count);
        v_qq_count = getViewById(R.id.v_qq_count);

        ly_zfb_count = (LinearLayout) getViewById(R.id.ly_zfb_count);
        tv_zfb_type_count = (TextView) getViewById(R.id.tv_zfb_type_count);
        tv_zfb_money_count = (TextView) getViewById(R.id.tv_zfb_money_count);
        v_zfb_count = getViewById(R.id.v_zfb_count);

        ly_wx_count = (LinearLayout) getViewById(R.id.ly_wx_count);
        tv_wx_type_count = (TextView) getViewById(R.id.tv_wx_type_count);
        tv_wx_money_count = (TextView) getViewById(R.id.tv_wx_money_count);
        v_wx_count = getViewById(R.id.v_wx_count);

        ly_other = (LinearLayout) getViewById(R.id.ly_other);
        v_other = getViewById(R.id.v_other);

        tv_other_money = (TextView) getViewById(R.id.tv_other_money);
        tv_other_type = (TextView) getViewById(R.id.tv_other_type);


        v_jd = getViewById(R.id.v_jd);
        ly_jd = (LinearLayout) getViewById(R.id.ly_jd);
        tv_jd_type = (TextView) getViewById(R.id.tv_jd_type);
        tv_jd_money = (TextView) getViewById(R.id.tv_jd_money);

        ly_qq = (LinearLayout) getViewById(R.id.ly_qq);
        tv_qq_type = (TextView) getViewById(R.id.tv_qq_type);
        tv_qq_money = (TextView) getViewById(R.id.tv_qq_money);
        v_qq = getViewById(R.id.v_qq);

        tv_zfb_type = (TextView) getViewById(R.id.tv_zfb_type);
        tv_zfb_money = (TextView) getViewById(R.id.tv_zfb_money);
        v_zfb = getViewById(R.id.v_zfb);
        ly_zfb = (LinearLayout) getViewById(R.id.ly_zfb);
        blue_print = (Button) getViewById(R.id.blue_print);

        tv_all_user = (TextView) getViewById(R.id.tv_all_user);
        iv_switch = (ImageView) getViewById(R.id.iv_switch);
        tv_bill = (TextView) getViewById(R.id.tv_bill);
        tv_prompt = (TextView) getViewById(R.id.tv_prompt);
        ly_no_one = (LinearLayout) getViewById(R.id.ly_no_one);
        ly_no_two = (LinearLayout) getViewById(R.id.ly_no_two);
        lay_line2 = (LinearLayout) getViewById(R.id.lay_line2);
        tv_line_two_months = (TextView) getViewById(R.id.tv_line_two_months);
        tv_two_line_moeny = (TextView) getViewById(R.id.tv_two_line_moeny);
        tv_one_line_moeny = (TextView) getViewById(R.id.tv_one_line_moeny);
        tv_line_one_months = (TextView) getViewById(R.id.tv_line_one_months);

        ly_order_summary = (LinearLayout) getViewById(R.id.ly_order_summary);
        ly_order_trend = (LinearLayout) getViewById(R.id.ly_order_trend);


        tv_wx_type = (TextView) getViewById(R.id.tv_wx_type);
        tv_wx_money = (TextView) getViewById(R.id.tv_wx_money);
        ly_wx = (LinearLayout) getViewById(R.id.ly_wx);

        v_wx = getViewById(R.id.v_wx);

        pie1 = (LinearLayout) findViewById(R.id.pie1);
        pie2 = (LinearLayout) findViewById(R.id.pie2);

        tv_total = (TextView) findViewById(R.id.tv_total);

        ly_pie2 = (LinearLayout) findViewById(R.id.ly_pie2);
        ly_pie1 = (LinearLayout) findViewById(R.id.ly_pie1);

        tv_total_pay = (TextView) findViewById(R.id.tv_total_pay);
        tv_order_pay_num = (TextView) findViewById(R.id.tv_order_pay_num);
        tv_refund_total = (TextView) findViewById(R.id.tv_refund_total);
        tv_refund_total_num = (TextView) findViewById(R.id.tv_refund_total_num);

        ly_date = (LinearLayout) findViewById(R.id.ly_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        ly_user = (LinearLayout) findViewById(R.id.ly_user);

        // Non-admins lacking total or order authority see only their own name, lose the switch
        // icon and cannot open the user picker.
        if (MainApplication.getIsAdmin().equals("0")) {

            if (MainApplication.isTotalAuth.intValue() == 0 || MainApplication.isOrderAuth.equals("0")) {
                iv_switch.setVisibility(View.GONE);
                tv_all_user.setText(MainApplication.realName);
                ly_user.setEnabled(false);
            }

        }


        tv_date.setText(DateUtil.formatMD(System.currentTimeMillis()) + "(" + getString(R.string.public_today) + ")");

        ly_bar1 = (LinearLayout) findViewById(R.id.ly_bar1);
        ly_bar2 = (LinearLayout) findViewById(R.id.ly_bar2);
        bar1 = (LinearLayout) findViewById(R.id.bar1);
        bar2 = (LinearLayout) findViewById(R.id.bar2);

        tv_months = (TextView) findViewById(R.id.tv_months);
        tv_moeny = (TextView) findViewById(R.id.tv_moeny);
        tv_thirty_months = (TextView) findViewById(R.id.tv_thirty_months);
        tv_num = (TextView) findViewById(R.id.tv_num);
        lay_line1 = (LinearLayout) getViewById(R.id.lay_line1);


        // Fired before lv_one_list and lv_two_list are bound below and before onCreate creates the
        // adapters.
        loadDate(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()), 2, null, true, null);

        lv_one_list = (ListView) getViewById(R.id.lv_one_list);
        lv_two_list = (ListView) getViewById(R.id.lv_two_list);

    }


    /**
     * Sets up a chart for 30 daily points: dragging off, scaling on, pinch zoom off, x labels at
     * the bottom, a left axis starting at 0 with six forced labels, no legend and no right axis;
     * it then loads the data and animates the x direction over 2500 ms. isMoney picks the amount
     * formatter and is passed to the marker view.
     */
    private void setLineChart(LineChart mChart, boolean isMoney, List<OrderTotalItemInfo> infoList) {

        mChart.setDrawGridBackground(false);
        mChart.setHighlightEnabled(false);
        mChart.setTouchEnabled(true);
        // X Y轴不可拖动
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setClickable(false);
        mChart.setDrawBorders(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_view, isMoney);
        mChart.setMarkerView(mv);


        mChart.setDescription("");


        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true); // 轴线是否是显示的

        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAxisLineColor(Color.parseColor("#cccccc"));
        xAxis.setAxisLineWidth(1);
        xAxis.setTextColor(Color.parseColor("#000000"));
        // xVals are the strings "1" to "30", so only the seven listed day numbers get a label from
        // thirtyDays; every other day returns an empty label and no tick text is drawn there.
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                int day = Integer.parseInt(original);
                String label = "";
                switch (day) {
                    case 1:
                        label = thirtyDays.get(0);
                        break;
                    case 5:
                        label = thirtyDays.get(1);
                        break;
                    case 10:
                        label = thirtyDays.get(2);
                        break;
                    case 15:
                        label = thirtyDays.get(3);
                        break;
                    case 20:
                        label = thirtyDays.get(4);
                        break;
                    case 25:
                        label = thirtyDays.get(5);
                        break;
                    case 30:
                        label = thirtyDays.get(6);
                        break;
                }
                return label;
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to start
        leftAxis.setAxisMinValue(0);

        leftAxis.setTextColor(Color.parseColor("#000000"));

        // true forces exactly six labels spread evenly between the axis minimum and maximum.
        leftAxis.setLabelCount(6, true);
        leftAxis.setGridColor(Color.parseColor("#cccccc"));
        // Amount labels are divided by 100 and rounded to two places, so 123456 shows as 1234.56,
        // while a zero value gets no label; the count chart keeps the default formatter.
        if (isMoney) {
            leftAxis.setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    if (value == 0) {
                        return "";
                    } else {
                        double farVale = value / 100;
                        Log.i("hehui", "farVale-->" + farVale);
                        return formatDouble1(farVale) + "";
                    }
                }
            });
        }


        leftAxis.setStartAtZero(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(Color.parseColor("#cccccc"));
        leftAxis.setAxisLineWidth(1);
        // 图例
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setEnabled(false);

        setData(30, infoList, mChart, leftAxis, isMoney);
        mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);


    }


    /**
     * Rounds to two decimals through Math.round: 3.14159 becomes round(314.159) = 314, then 3.14.
     */
    public double formatDouble1(double d) {
        return (double) Math.round(d * 100) / 100;
    }

    /**
     * Builds one filled cubic line from the first count items and sets the left axis maximum.
     * infoList needs at least count entries, as indices 0 to count - 1 are read. A peak above 1000
     * gets 1000 of headroom (5000 gives 6000), a peak from 1 to 1000 is used as is, and an
     * all-zero series gets 0.
     */
    private void setData(int count, List<OrderTotalItemInfo> infoList, LineChart mChart, YAxis leftAxis, boolean isMoney) {
        List<Long> maxVal = new ArrayList<>();


        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            xVals.add(i + "");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            // The entries and the maximum use the same field, fee for the amount chart and count
            // otherwise.
            if (isMoney) {
                maxVal.add(infoList.get(i).getSuccessFee());
                yVals.add(new Entry(infoList.get(i).getSuccessFee(), i));
            } else {
                maxVal.add(infoList.get(i).getSuccessCount());
                yVals.add(new Entry(infoList.get(i).getSuccessCount(), i));
            }
        }

        long max = Collections.max(maxVal);
        if (max > 0) {
            if (max > 1000) {
                leftAxis.setAxisMaxValue(max + 1000);
            } else {
                leftAxis.setAxisMaxValue(max);
            }
        } else {
            leftAxis.setAxisMaxValue(0);
        }


        LineDataSet set1 = new LineDataSet(yVals, "str");
        set1.setColor(Color.parseColor("#4182E2"));
        set1.setCircleColor(Color.RED);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setFillAlpha(45);
        set1.setFillColor(Color.parseColor("#4182E2"));
        set1.setDrawFilled(true);
        set1.setDrawCubic(true);
        set1.setDrawCircles(false);
        set1.setHighLightColor(Color.parseColor("#ff9742"));
        set1.setHighlightLineWidth(1.5f);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        // Point values are not drawn; selecting a point updates the header views through the
        // listeners instead.
        data.setDrawValues(false);

        // set data
        mChart.setData(data);
    }

    /**
     * 根据time获取支付信息
     *
     * @param startTime
     */
    private void loadDate(String startTime, String endTime, int countMethod, String userId, final boolean isTrade, final String countDayKind) {
        // countMethod 2 asks for a summary of the range, for one user when userId is given;
        // countMethod 1 asks for per-period items, and onSucceed sends countDayKind "2" down the
        // bar path and any other value down the line path.
        BillOrderManager.getInstance().orderCount(startTime, endTime, countMethod, userId, countDayKind, new UINotifyListener<OrderTotalInfo>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The loading dialog appears only for isTrade requests; every call in this class
                // passes true.
                if (isTrade)
                    loadDialog(ReportActivity.this, R.string.public_data_loading);

            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();

            }

            @Override
            public void onError(final Object object) {
                // Closes the dialog; if checkSession() returns true nothing more happens. A
                // non-empty message shows a dialog whose OK closes the activity, an empty one
                // shows the load-fail dialog with no action, and a null object shows nothing.
                super.onError(object);
                dissDialog();
                if (checkSession()) {
                    return;
                }
                if (object != null) {
                    if (!StringUtil.isEmptyOrNull(object.toString())) {
                        ReportActivity.this.toastDialog(ReportActivity.this, object.toString(), new NewDialogInfo.HandleBtn() {
                            @Override
                            public void handleOkBtn() {
                                ReportActivity.this.finish();
                            }
                        });
                    } else {
                        ReportActivity.this.toastDialog(ReportActivity.this, R.string.tx_load_fail, null);
                    }
                }

            }

            @Override

            public void onSucceed(OrderTotalInfo model) {

                dissDialog();
                if (model != null) {

                    // A positive reqFeqTime blocks user and date reloads for that many seconds.
                    if (model.getReqFeqTime() > 0) {
                        loadNext = true;
                        sleep(model.getReqFeqTime());
                    }
                    // countMethod is captured from the call that made this request, so each
                    // callback branches on its own request type.
                    if (countMethod == 2) {

                        // Both adapters get the same items; one renders amounts, the other counts.
                        orderTotalItemInfo.clear();
                        orderTotalItemInfo.addAll(model.getOrderTotalItemInfo());

                        orderTotalItemInfoTwo.clear();
                        orderTotalItemInfoTwo.addAll(model.getOrderTotalItemInfo());

                        if (reportAdapter != null && null != reportAdapterTwo) {
                            reportAdapter.notifyDataSetChanged();
                            reportAdapterTwo.notifyDataSetChanged();
                        }
                        // Rows bound on later layout passes read their ratio totals from info, and
                        // printing reads it too.
                        info = model;
                        setValue(model);
                        createPie(model);
                    } else {

                        // Reversed in place, so the last element, which the chart headers use, is
                        // the first item the server returned.
                        Collections.reverse(model.getOrderTotalItemInfo());
                        // The six-month result draws both bar charts and then chains the 30-day
                        // request, so one tap on the trend tab fetches both.
                        if (countDayKind.equals("2")) {
                            createBarOne(model.getOrderTotalItemInfo());
                            createBarTwo(model.getOrderTotalItemInfo());
                            // 30天 折线图
                            List<String> dateList = DateTimeUtil.getThirtyDaysForYYYYDDMM();
                            // From the first date of getThirtyDaysForYYYYDDMM at midnight to the
                            // end of the day getBeforeDate returns; the local dateList here
                            // shadows the field, which keeps its own labels.
                            loadDate(dateList.get(0) + " 00:00:00", DateUtil.formatYYMD(DateUtil.getBeforeDate().getTime()) + " 23:59:59", 1, null, true, "1");
                        } else {
                            // A non-empty 30-day result draws both lines; an empty one requests
                            // the same 30-day range again, once.
                            if (model != null && model.getOrderTotalItemInfo().size() > 0) {

                                createLineChartOne(model.getOrderTotalItemInfo());
                                createLineChartTwo(model.getOrderTotalItemInfo());

                            } else if (!thirtyDaysAskedAgain) {
                                thirtyDaysAskedAgain = true;
                                // 30天 折线图
                                List<String> dateList = DateTimeUtil.getThirtyDaysForYYYYDDMM();
                                loadDate(dateList.get(0) + " 00:00:00", DateUtil.formatYYMD(DateUtil.getBeforeDate().getTime()) + " 23:59:59", 1, null, true, "1");
                            }
                        }


                    }
                }
            }
        });
    }


    @Override
    protected void setupTitleBar() {
        // Switches the title bar to its two-choice mode and shows the left button.
        super.setupTitleBar();
        titleBar.setTitleChoice(true);
        titleBar.setLeftButtonVisible(true);
        titleBar.setLeftButtonIsVisible(true);
    }

    @Override
    protected void setOnCentreTitleBarClickListener() {
        super.setOnCentreTitleBarClickListener();
        // Left choice shows the summary panel; right shows the trend panel and loads the trend
        // only while barList or linList is still empty. Stat tracking errors are ignored so the
        // panel switch always happens.
        titleBar.setOnCentreTitleBarClickListener(new TitleBar.OnCentreTitleBarClickListener() {

            @Override
            public void onCentreButtonClick(View v) {
            }

            @Override
            public void onTitleRepotLeftClick() {
                ly_order_summary.setVisibility(View.VISIBLE);
                ly_order_trend.setVisibility(View.GONE);
                try {
                    StatService.trackCustomEvent(ReportActivity.this, "SPConstTapReportTotalButton", "汇总");
                } catch (Exception e) {
                }

            }

            @Override
            public void onTitleRepotRigthClick() {
                try {
                    StatService.trackCustomEvent(ReportActivity.this, "SPConstTapReportTrendButton", "走势");
                } catch (Exception e) {
                }

                ly_order_summary.setVisibility(View.GONE);
                ly_order_trend.setVisibility(View.VISIBLE);

                try {
                    // A ParseException from getSixMonthodDate skips the load, leaving the trend
                    // panel with whatever it showed before.
                    if (barList.size() == 0 || ReportActivity.this.linList.size() == 0) {
                        // 6月 直方图
                        loadDate(DateUtil.getSixMonthodDate() + " 00:00:00", DateUtil.formatYYMD(DateUtil.getBeforeDate().getTime()) + " 23:59:59", 1, null, true, "2");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    class OnChartValueSelectedListenerImp implements OnChartValueSelectedListener {

        /**
         * Updates the amount header with the touched point's value and the matching dateList
         * label; x index 0 to 29 maps straight into dateList.
         */
        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            tv_one_line_moeny.setText(DateUtil.formatMoneyUtils(e.getVal()) + getString(R.string.pay_yuan));
            tv_line_one_months.setText(dateList.get(e.getXIndex()));
        }

        @Override
        public void onNothingSelected() {

        }
    }

    class OnChartValueSelectedListenerTwoImp implements OnChartValueSelectedListener {


        @Override

        public void onNothingSelected() {

        }

        /**
         * Count version; the float value is cast to long so the count shows without decimals.
         */
        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            tv_two_line_moeny.setText((long) e.getVal() + getString(R.string.stream_cases));
            tv_line_two_months.setText(dateList.get(e.getXIndex()));
        }
    }


    /**
     * Holds the views of one list row, set as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView title_wx_pay;
        TextView tv_wx_money;
        private ImageView iv_image;
        private View v_line;
        TextView tv_circle;


    }


    /**
     * Renders one row per pay type. isNum picks counts against info's total count, otherwise fees
     * against its total fee; the type name comes from MainApplication.getPayTypeMap() and the dot
     * color from colorMap, both keyed by the pay type id as a string.
     */
    class ReportAdapter extends BaseAdapter {

        private List<OrderTotalItemInfo> list;
        private Context context;

        private boolean isNum;


        private ReportAdapter(Context context, List<OrderTotalItemInfo> list, boolean isNum) {
            this.context = context;
            this.list = list;
            this.isNum = isNum;


        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only a fresh row inflates and looks up its views; a recycled row already carries its
            // ViewHolder as tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.activity_report_circle_list_item, null);

                holder = new ViewHolder();
                holder.v_line = convertView.findViewById(R.id.v_line);
                holder.tv_circle = (TextView) convertView.findViewById(R.id.tv_circle);
                holder.title_wx_pay = (TextView) convertView.findViewById(R.id.tv_wx_type);
                holder.tv_wx_money = (TextView) convertView.findViewById(R.id.tv_wx_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The last row hides its separator line; every other row shows it, which matters
            // because recycled rows keep their previous visibility.
            if (position + 1 == list.size()) {
                holder.v_line.setVisibility(View.GONE);
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
            }

            OrderTotalItemInfo orderTotalItemInfo = list.get(position);
            if (orderTotalItemInfo != null) {
                String typeName = MainApplication.getPayTypeMap().get(String.valueOf(orderTotalItemInfo.getPayTypeId()));

                if (isNum) {
                    String money = orderTotalItemInfo.getSuccessCount() + "";
                    String ratio = DateTimeUtil.formatMonetToStr(orderTotalItemInfo.getSuccessCount() * 100L, info.getCountTotalCount()); //占比
                    holder.tv_wx_money.setText(money + getString(R.string.stream_cases));
                    holder.title_wx_pay.setText(typeName + "-" + ratio + "%");

                } else {
                    String money = DateUtil.formatMoneyUtils(orderTotalItemInfo.getSuccessFee());
                    String ratio = DateTimeUtil.formatMonetToStr(orderTotalItemInfo.getSuccessFee() * 100L, info.getCountTotalFee()); //占比

                    holder.tv_wx_money.setText(money + getString(R.string.pay_yuan));
                    holder.title_wx_pay.setText(typeName + "-" + ratio + "%");


                }

                String color = colorMap.get(String.valueOf(orderTotalItemInfo.getPayTypeId()));

                Log.i("hehui", "typeName-->" + typeName + ",orderTotalItemInfo.getPayTypeId()-->" + orderTotalItemInfo.getPayTypeId() + ",color-->" + color);
                // A missing, empty or unparsable color falls back to #FF9742; the value is trimmed
                // first so stray spaces around it do not make parseColor fail.
                if (!StringUtil.isEmptyOrNull(color)) {
                    try {
                        holder.tv_circle.setTextColor(Color.parseColor(color.trim()));
                    } catch (Exception e) {
                        holder.tv_circle.setTextColor(Color.parseColor("#FF9742"));
                    }
                } else {
                    holder.tv_circle.setTextColor(Color.parseColor("#FF9742"));
                }
            }

            return convertView;
        }
    }

    /**
     * Handles what 22 carrying a UserModel, or null for all users, and what 23 carrying a
     * "start|end" string. Both reload the summary with countMethod 2, unless loadNext is set, in
     * which case a tx_request_more dialog is shown and nothing loads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 22) {
                try {
                    if (loadNext) {


                        toastDialog(ReportActivity.this, R.string.tx_request_more, null);

                    } else {
                        // Kept so later date changes and printing apply to the same user.
                        userModel = (UserModel) msg.obj;

                        if (null != userModel) {

                            iv_switch.setVisibility(View.VISIBLE);

                            tv_all_user.setVisibility(View.VISIBLE);
                            tv_all_user.setText(userModel.getRealname());

                            // A stored range is reused; otherwise the reload covers today from
                            // midnight to now.
                            if (!StringUtil.isEmptyOrNull(startTime) && !StringUtil.isEmptyOrNull(endTime))
                                loadDate(startTime, endTime, 2, userModel.getId() + "", true, null);
                            else loadDate(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()), 2, userModel.getId() + "", true, null);

                        } else {
                            iv_switch.setVisibility(View.VISIBLE);

                            tv_all_user.setVisibility(View.VISIBLE);
                            tv_all_user.setText(R.string.tv_all_user);
                            if (!StringUtil.isEmptyOrNull(startTime) && !StringUtil.isEmptyOrNull(endTime))
                                loadDate(startTime, endTime, 2, userModel.getId() + "", true, null);
                            else loadDate(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()), 2, null, true, null);

                        }
                    }
                } catch (Exception e) {
                    // Any exception above ends here: the label resets to all users and the summary
                    // reloads without a user id.
                    iv_switch.setVisibility(View.VISIBLE);
                    tv_all_user.setVisibility(View.VISIBLE);
                    tv_all_user.setText(R.string.tv_all_user);
                    if (!StringUtil.isEmptyOrNull(startTime) && !StringUtil.isEmptyOrNull(endTime))
                        loadDate(startTime, endTime, 2, null, true, null);
                    else loadDate(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()), 2, null, true, null);

                }
            } else if (msg.what == 23) {

                if (loadNext) {

                    toastDialog(ReportActivity.this, R.string.tx_request_more, null);

                } else {
                    String time = (String) msg.obj;
                    if (!StringUtil.isEmptyOrNull(time)) {
                        // split takes a regex, so the pipe is escaped; the string must contain a
                        // pipe, because range[1] is read.
                        String[] range = time.split("\\|");
                        try {
                            // A ParseException only leaves the old date label; the range is still
                            // stored and loaded below.
                            tv_date.setText(DateUtil.formartDateToMMDD(range[0]) + " " + getString(R.string.tv_least) + " " + DateUtil.formartDateToMMDD(range[1]));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Storing the range lets later user changes and printing reuse it.
                        if (null != userModel) {
                            startTime = range[0];
                            endTime = range[1];
                            loadDate(startTime, endTime, 2, userModel.getId() + "", true, null);
                        } else {
                            startTime = range[0];
                            endTime = range[1];
                            loadDate(startTime, endTime, 2, null, true, null);
                        }
                    }
                }


            }
        }
    };


}
