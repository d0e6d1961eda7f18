/*
 * Shows cashier report totals for a chosen date range. The four preset tabs, the custom range
 * dialog and the single-day picker each write strTime, endTime and rangeType, then call onSearch.
 * onSearch asks OrderManager for an OrderReport; on success it gives the cashier rows to the
 * adapter and sums their trade counts and money into the header views. Tapping a row opens a
 * summary dialog for that cashier. Pull-to-refresh and load-more only reset the list widget's
 * state after a delay and send no new query.
 */
package cn.midelor.enterprise.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.enums.CacheEnum;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.CashierReport;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderReport;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.adapter.ReportAdapter;
import cn.midelor.enterprise.ui.widget.ChooseDateTimeDialog;
import cn.midelor.enterprise.ui.widget.OrderReportsumDialog;
import cn.midelor.enterprise.ui.widget.PullDownListView;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.Logger;
import cn.midelor.enterprise.utils.ToastHelper;

import java.util.Calendar;
import java.util.List;

/**
 * 账单统计模块
 */
public class OrderTotalActivity extends TemplateActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullDownListView.OnRefreshListioner {
    private PullDownListView mPullDownView;
    private ListView mListView;
    private RelativeLayout btnThisWeek;
    private RelativeLayout btnLastWeek;
    private RelativeLayout btnThisMonth;
    private RelativeLayout btnLastMonth;

    private ImageView ivThisWeek;
    private ImageView ivLastWeek;
    private ImageView ivThisMonth;
    private ImageView ivLastMonth;
    
    private RelativeLayout btnDateCenter;
    private ImageView ivDateCenter;
    private TextView tvDateCenter;
    private TextView tvTradeNum;
    private TextView tvMoney;
    private TextView tvDatetime;
    private TextView tvThisWeek;
    private TextView tvLastWeek;
    private TextView tvThisMonth;
    private TextView tvLastMonth;
    private LinearLayout llDatetime;
    
    /**
     * Start and end bounds handed to queryOrderReport. Every range selector writes both before it
     * calls onSearch.
     */
    private String strTime;
    private String endTime;

    private LayoutInflater inflater;
    ReportAdapter adapter;

    private View view;

    /**
     * Page counter that only the refresh and load-more callbacks touch; no query reads it.
     */
    private int currentPage = 0;
    /**
     * Day last chosen in the date picker, starting at creation time; it seeds the picker the next
     * time it opens.
     */
    private long searchTime = System.currentTimeMillis();
    private Handler handler = new Handler();
    private Context mContext;
    /**
     * Row count at which load-more is turned off.
     */
    private int maxAount = 100;
    OrderReportsumDialog mDialogOrderReportsum;
    /**
     * Rows currently shown. Each successful query replaces the reference with the report's own
     * list.
     */
    private List<CashierReport> data;
    ChooseDateTimeDialog chooseDateDialog;
    /**
     * Range kind sent with each query. It stays null until initViews sets it to this week.
     */
    CacheEnum rangeType = null;
    private Calendar calendar = null;

    /**
     * The layout must be set before initViews looks up its views, and initViews also sends the
     * first query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_total);
        initViews();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(false);
        titleBar.setTitle(R.string.title_search);
    }
    
    private void initViews() {
        // Stored first because the dialogs built later take mContext as their context.
        mContext = this;
        tvTradeNum = (TextView) getViewById(R.id.tv_tradeNum);
        tvMoney = (TextView) getViewById(R.id.tv_money);
        tvDatetime = (TextView) getViewById(R.id.tv_datetime_value);
        llDatetime = (LinearLayout) getViewById(R.id.ll_datetime);
        llDatetime.setOnClickListener(this);
        mPullDownView = (PullDownListView) findViewById(R.id.list);
        mPullDownView.setRefreshListioner(this);
        adapter = new ReportAdapter(this);
        // The rows live in the PullDownListView's inner ListView, so the adapter and click
        // listener go there, not on the pull-down wrapper.
        mListView = mPullDownView.mListView;
        mListView.setAdapter(adapter);
        adapter.setListView(mListView);
        mListView.setOnItemClickListener(this);
        
        btnThisWeek = (RelativeLayout) getViewById(R.id.btn_thisWeek);
        btnThisWeek.setOnClickListener(this);

        btnLastWeek = (RelativeLayout) getViewById(R.id.btn_lastWeek);
        btnLastWeek.setOnClickListener(this);

        btnThisMonth = (RelativeLayout) getViewById(R.id.btn_thisMonth);
        btnThisMonth.setOnClickListener(this);

        btnLastMonth = (RelativeLayout) getViewById(R.id.btn_lastMonth);
        btnLastMonth.setOnClickListener(this);

        tvThisWeek = (TextView) getViewById(R.id.tv_thisWeek);
        tvThisMonth = (TextView) getViewById(R.id.tv_thisMonth);
        
        tvLastWeek = (TextView) getViewById(R.id.tv_lastWeek);
        tvLastMonth = (TextView) getViewById(R.id.tv_lastMonth);
        
        ivThisWeek = (ImageView) getViewById(R.id.iv_thisWeek);
        ivLastWeek = (ImageView) getViewById(R.id.iv_lastWeek);
        ivThisMonth = (ImageView) getViewById(R.id.iv_thisMonth);
        ivLastMonth = (ImageView) getViewById(R.id.iv_lastMonth);
        
        btnDateCenter = (RelativeLayout) getViewById(R.id.btn_date_center);
        btnDateCenter.setOnClickListener(this);
        
        ivDateCenter = (ImageView) getViewById(R.id.iv_date_center);
        tvDateCenter = (TextView) getViewById(R.id.tv_date_center);
        // The screen opens on this week's range. The range fields and rangeType must be set before
        // onSearch, because the query reads strTime and endTime.
        strTime = DateUtil.getMondayOfThisWeek();
        endTime = DateUtil.getSundayOfThisWeek();
        rangeType = CacheEnum.CASHIER_THIS_WEEK_TYPE;
        onSearch(CacheEnum.CASHIER_THIS_WEEK_TYPE);
    }

    /**
     * The bounds are read at call time, so changing strTime or endTime later does not alter a
     * query already sent. onPreExecute turns on the title-bar spinner before the request runs.
     */
    private void onSearch(CacheEnum type) {
        OrderManager.getInstance().queryOrderReport(type, strTime, endTime, new UINotifyListener<OrderReport>() {
            @Override
            public void onError(Object object) {
                super.onError(object);
                // Shows the error object's text as a toast only when an error object was supplied.
                if (object != null) {
                    ToastHelper.showInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(OrderReport result) {
                super.onSucceed(result);
                // Hides the spinner as soon as rows arrive, ahead of onPostExecute.
                titleBar.setRightLodingVisible(false, false);
                try {
                    // A null report, or one without its list, shows zero counts and zero money
                    // and hides the list.
                    if (result == null || result.cashierReports == null) {
                        showToastInfo("无统计数据");
                        mPullDownView.setVisibility(View.GONE);

                        tvTradeNum.setText("0");
                        tvMoney.setText("¥ 0.00");
                        return;
                    } else {
                        // Clearing before reassigning empties the previous list object, which the
                        // adapter may still hold from an earlier setList, before data points at
                        // the new one.
                        if (data == null) {
                            data = result.cashierReports;
                        } else {
                            data.clear();
                            data = result.cashierReports;
                        }
                        // An empty but non-null list hides the list, yet the sums below still run
                        // and show 0 and ¥ 0.00 worth of totals.
                        if (result != null && result.cashierReports.size() > 0) {
                            adapter.setList(data);
                            mPullDownView.setVisibility(View.VISIBLE);
                        } else {
                            mPullDownView.setVisibility(View.GONE);
                        }
                        if (result.cashierReports != null) {

                            // Counts and money are summed across all cashiers. Money is kept as
                            // long to avoid overflow, and it is divided by 100 only for display.
                            int numT = 0;
                            int numR = 0;
                            long moneyT = 0;
                            long moneyR = 0;
                            for (CashierReport report : result.cashierReports) {
                                numT += report.tradeNum.intValue();
                                numR += report.refundNum.intValue();
                                moneyT += report.turnover;
                                moneyR += report.refundFee;
                            }
                            // The header count adds trades and refunds together. For example, 8
                            // trades and 2 refunds show 10.
                            tvTradeNum.setText(new StringBuilder().append(numT + numR).toString());
                            // Turnover and refund fee are added, then divided by 100 as a double
                            // before formatting. For example, 12345 + 55 = 12400 gives 124.0.
                            tvMoney.setText("¥ " + DateUtil.formatMoneyUtil((moneyR + moneyT) / 100d));
                        }
                        // Runs after the list has taken the new rows. It scrolls back to the first
                        // row and disables load-more, since the whole report arrives in one
                        // response.
                        mPullDownView.post(new Runnable() {
                            @Override
                            public void run() {
                                mPullDownView.mListView.setSelection(0);
                                mPullDownView.setMore(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception anywhere above, such as a null count in a report, is logged
                    // here. The views keep whatever was set before it was thrown.
                    e.printStackTrace();

                    Logger.d(e.getMessage());

                }
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // Also after a failed query, which onSucceed does not see.
                titleBar.setRightLodingVisible(false, false);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                titleBar.setRightLodingVisible(true);
            }
        });

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // After 1.5 s this ends the refresh animation, resets currentPage and re-enables
        // load-more. The shown rows and totals stay as they were.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                currentPage = 0;
                mPullDownView.onRefreshComplete();
                mPullDownView.setMore(true);

            }
        }, 1500);
    }

    /**
     * 增加
     */
    @Override
    public void onLoadMore() {
        // Fires 1.5 s later without fetching pages. currentPage only advances once data exists,
        // and load-more stays enabled while data holds fewer than maxAount (100) reports.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (data != null) {
                    currentPage++;
                }
                mPullDownView.onLoadMoreComplete();
                if (data != null && data.size() < maxAount) {
                    mPullDownView.setMore(true);
                } else {
                    mPullDownView.setMore(false);
                }
            }
        }, 1500);
    }

    /**
     * Launches this screen with an explicit intent from any given context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OrderTotalActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog. Every key, back included, still falls through to the
        // superclass handler below.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog(this);
                break;
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_HOME:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(final View view) {
    	// Blue marks the selected range tab and grey marks the rest. Each branch below colours its
    	// own text and shows its own indicator, then greys and hides the other four.
    	int selectedColor = Color.parseColor("#007fff");
    	int blackColor = Color.parseColor("#ff666666");
        switch (view.getId()) {
            // Each preset branch first sets both bounds and rangeType, then updates the tabs, then
            // clears the old rows and queries. The order matters because onSearch reads the bounds
            // when it is called.
            case R.id.btn_thisWeek:
                strTime = DateUtil.getMondayOfThisWeek();
                endTime = DateUtil.getSundayOfThisWeek();
                rangeType = CacheEnum.CASHIER_THIS_WEEK_TYPE;
                
                tvThisWeek.setTextColor(selectedColor);
                ivThisWeek.setVisibility(View.VISIBLE);
                tvLastWeek.setTextColor(blackColor);
                ivLastWeek.setVisibility(View.GONE);
                tvThisMonth.setTextColor(blackColor);
                ivThisMonth.setVisibility(View.GONE);
                tvLastMonth.setTextColor(blackColor);
                ivLastMonth.setVisibility(View.GONE);
                tvDateCenter.setTextColor(blackColor);
                ivDateCenter.setVisibility(View.GONE);
                // Emptying data and the adapter before the query keeps the old range's rows from
                // showing while the new ones load.
                if (data !=null) {
                    data.clear();
                }
                adapter.removeAll();
                onSearch(rangeType);
                break;
            case R.id.btn_lastWeek:
                // getLastWeek returns start at index 0 and end at index 1. The month helpers below
                // use the same layout.
                String[] mGetlastWeeks = DateUtil.getLastWeek();
                strTime = mGetlastWeeks[0];
                endTime = mGetlastWeeks[1];
                rangeType = CacheEnum.CASHIER_LAST_WEEK_TYPE;
                
                tvThisWeek.setTextColor(blackColor);
                ivThisWeek.setVisibility(View.GONE);
                tvLastWeek.setTextColor(selectedColor);
                ivLastWeek.setVisibility(View.VISIBLE);
                tvThisMonth.setTextColor(blackColor);
                ivThisMonth.setVisibility(View.GONE);
                tvLastMonth.setTextColor(blackColor);
                ivLastMonth.setVisibility(View.GONE);
                tvDateCenter.setTextColor(blackColor);
                ivDateCenter.setVisibility(View.GONE);
                if (data !=null) {
                    data.clear();
                }
                adapter.removeAll();
                onSearch(rangeType);
                break;
            case R.id.btn_thisMonth:
                String[] mGetThisMonth = DateUtil.getThisMonth();
                strTime = mGetThisMonth[0];
                endTime = mGetThisMonth[1];
                rangeType = CacheEnum.CASHIER_THIS_MONTH_TYPE;
                tvThisWeek.setTextColor(blackColor);
                ivThisWeek.setVisibility(View.GONE);
                tvLastWeek.setTextColor(blackColor);
                ivLastWeek.setVisibility(View.GONE);
                tvThisMonth.setTextColor(selectedColor);
                ivThisMonth.setVisibility(View.VISIBLE);
                tvLastMonth.setTextColor(blackColor);
                ivLastMonth.setVisibility(View.GONE);
                tvDateCenter.setTextColor(blackColor);
                ivDateCenter.setVisibility(View.GONE);
                if (data !=null) {
                    data.clear();
                }
                adapter.removeAll();
                onSearch(rangeType);
                break;
            case R.id.btn_lastMonth:
                String[] mGetLastMonth = DateUtil.getcLastMonth();
                strTime = mGetLastMonth[0];
                endTime = mGetLastMonth[1];
                rangeType = CacheEnum.CASHIER_LAST_MONTH_TYPE;
                tvThisWeek.setTextColor(blackColor);
                ivThisWeek.setVisibility(View.GONE);
                tvLastWeek.setTextColor(blackColor);
                ivLastWeek.setVisibility(View.GONE);
                tvThisMonth.setTextColor(blackColor);
                ivThisMonth.setVisibility(View.GONE);
                tvLastMonth.setTextColor(selectedColor);
                ivLastMonth.setVisibility(View.VISIBLE);
                tvDateCenter.setTextColor(blackColor);
                ivDateCenter.setVisibility(View.GONE);
                if (data !=null) {
                    data.clear();
                }
                adapter.removeAll();
                onSearch(rangeType);
                break;
            case R.id.ll_datetime:
                showDatetimeDialog();
                break;
            // The custom tab is highlighted at once, before any dates are picked. It stays
            // highlighted if the dialog is cancelled.
            case R.id.btn_date_center:
            	tvThisWeek.setTextColor(blackColor);
                ivThisWeek.setVisibility(View.GONE);
                tvLastWeek.setTextColor(blackColor);
                ivLastWeek.setVisibility(View.GONE);
                tvThisMonth.setTextColor(blackColor);
                ivThisMonth.setVisibility(View.GONE);
                tvLastMonth.setTextColor(blackColor);
                ivLastMonth.setVisibility(View.GONE);
                tvDateCenter.setTextColor(selectedColor);
                ivDateCenter.setVisibility(View.VISIBLE);
            	
            	// Dismisses a dialog still showing from an earlier tap, so only one range dialog
            	// is on screen.
            	if (chooseDateDialog != null && chooseDateDialog.isShowing()) {
            		chooseDateDialog.dismiss();
            	}
            	chooseDateDialog = new ChooseDateTimeDialog(mContext, "请任选任区间日期", new ChooseDateTimeDialog.ConfirmListener() {
					@Override
					public void ok(String strStartDate, String strEndDate) {
						// The query goes out with the picked bounds and whatever rangeType was set
						// last.
						strTime = strStartDate;
						endTime = strEndDate;
						if (data != null) {
							data.clear();
						}
						adapter.removeAll();
						onSearch(rangeType);
					}

					@Override
					public void cancel() {
						
					}
				});
            	DialogHelper.resize(this, chooseDateDialog);
            	chooseDateDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Removes later orders whose id matches an earlier one, keeping each first occurrence, and
     * returns the same list after changing it. j walks from the end downward, so a removal never
     * shifts an index still to be checked. For example, ids [1,2,1,3,2] become [1,2,3,2] after i=0
     * and [1,2,3] after i=1.
     */
    public List<Order> removeDuplicate(List<Order> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).id == list.get(i).id) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one before indexing data, so list row 1 maps to data[0].
        if (data.size() > 0) {
            CashierReport report = data.get(position - 1);
            // The dialog is built around the tapped cashier's report. Its ok and cancel callbacks
            // do nothing here.
            mDialogOrderReportsum = new OrderReportsumDialog(mContext, "提示", new OrderReportsumDialog.ConfirmListener() {
				@Override
				public void ok() {
					
				}
				
				@Override
				public void cancel() {
					
				}
            }, report);
            DialogHelper.resize(this, mDialogOrderReportsum);
            mDialogOrderReportsum.show();
        }
    }

    public void showDatetimeDialog() {
        // Opens the picker on searchTime's day, so it reopens on the last day chosen.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(searchTime);
        dialog =
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        searchTime = calendar.getTimeInMillis();
                        System.out.println(DateUtil.formatYMD(calendar.getTime()));
                        // Start and end are the same single day, written as year-month-day without
                        // zero padding. The month from the picker counts from 0, so month 2 and
                        // day 5 become "-3-5".
                        strTime = new StringBuilder().append(year + "").append("-").append((month + 1) + "").append("-").append(dayOfMonth + "").toString();
                        endTime =  new StringBuilder().append(year + "").append("-").append((month + 1) + "").append("-").append(dayOfMonth + "").toString();
                        // The label reads 今天 when the picked day is the current day. Otherwise it
                        // spells out year, month and day in Chinese units.
                        if (DateUtil.isSameDay(System.currentTimeMillis(), searchTime)) {
                            tvDatetime.setText("今天");
                        } else {
                            tvDatetime.setText(new StringBuilder().append((year + "年")).append((month + 1) + "月").append(dayOfMonth + "日").toString());
                        }
                        // Switches to the single-day range kind and then queries. This path does
                        // not clear data or the adapter first; onSucceed replaces them when rows
                        // arrive.
                        rangeType = CacheEnum.CASHIER_DATE_TIME_TYPE;
                        onSearch(rangeType);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

}
