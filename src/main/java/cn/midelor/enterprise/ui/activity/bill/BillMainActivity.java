/*
 * Shows a paged bill list in one of three modes (payment trades, refunds or card verifications),
 * fetched page by page through BillOrderManager and bound into a pull-to-refresh list by the inner
 * adapter. loadDateTask and the refresh, load-more and scroll callbacks choose the page number and
 * call loadDate. The listener in loadDate fills orderList, which the adapter shares; it also fills
 * the daily total maps and the server's requested wait time. While that wait runs, loadNext blocks
 * every further request until the timer started by sleep clears it. The filter and date pop-ups
 * rewrite the filter lists, isRef and the date, then reload from page 1, and the handler
 * registered under key 27 updates the total label or resets the filters according to the message
 * code.
 */
package cn.midelor.enterprise.ui.activity.bill;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.bill.BillOrderManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.refund.RefundManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.WxCard;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.OrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.list.NewPullDownListView;
import cn.midelor.enterprise.ui.activity.list.PullToRefreshBase;
import cn.midelor.enterprise.ui.activity.list.PullToRefreshListView;
import cn.midelor.enterprise.ui.activity.user.RefundRecordOrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.user.VerificationDetails;
import cn.midelor.enterprise.ui.widget.SelectDatePopupWindow;
import cn.midelor.enterprise.ui.widget.SelectPicPopupWindow;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;

import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity receives both list callbacks itself. Most state lives in fields that the request
 * callbacks, the pop-up callbacks and the adapter all read and write.
 */
public class BillMainActivity extends TemplateActivity implements
        NewPullDownListView.OnRefreshListioner, NewPullDownListView.OnLoadDateRefreshListioner {

    /**
     * Holder of the row being bound. getView overwrites it on every call, so it is only meaningful
     * during that call.
     */
    private ViewHolder holder;

    private NewPullDownListView bill_list; // 账单信息

    /**
     * This same list instance is handed to the adapter in initView. Clearing or appending here,
     * followed by notifyDataSetChanged, is how the visible rows change; replacing the field with a
     * new list would detach it from the adapter.
     */
    private List<Order> orderList = new ArrayList<Order>();

    /**
     * Used only to post delayed refresh-completion runnables from setListData and mySetListData.
     */
    private Handler mHandler = new Handler();;

    private BillStreamAdapter billStreamAdapter;

    private RelativeLayout ly_stream;

    private EditText refund_search_input; // 搜索输入框

    private TextView tv_prompt; // 没有更多数据

    /**
     * Selected filter keys from the filter pop-up, sent unchanged with every page request. A key
     * of "refund" or "card" switches the list mode.
     */
    private List<String> choiceTypeList = new ArrayList<String>();

    /**
     * Pay-type selection from the filter pop-up, sent with every page request.
     */
    private List<String> payTypeList = new ArrayList<String>();

    private ListView listView;

    private RelativeLayout ly_title; // 标题

    private TextView tv_time; // 时间

    /**
     * Static, so these per-day totals outlive this activity instance. loadDate merges each first
     * order's map into it, the filter pop-ups clear it, and the handler reads it for the total
     * label.
     */
    private static Map<String, String> dayTatal = new HashMap<String, String>();

    /**
     * Holds the same per-day totals as dayTatal, scoped to this instance and cleared together with
     * it when the filter mode changes.
     */
    private Map<String, String> dayCountMap = new HashMap<String, String>();

    /**
     * Page number of the next or current request. It is reset to 1 on a fresh load or pull-down
     * and advanced on load-more, except while loadNext is set.
     */
    private int pageFulfil = 0;

    /**
     * List mode, read by the request, the row binding and the item click: 0 is trades, 1 is
     * refunds, any other value (2 from the card filter) is card verifications.
     */
    private int isRef = 0;

    private LinearLayout ly_but_choice;

    private LinearLayout ly_choice;

    private LinearLayout ly_choice_date;

    private String money;

    private TextView tv_total; // 合计

    private Map<Integer, String> mapPostion = new HashMap<Integer, String>();

    /**
     * Cleared on every fresh load. Nothing else in this class adds to it.
     */
    private List<String> titleList = new ArrayList<String>();

    /**
     * Page count reported with the first order of the last non-empty page.
     */
    private Integer pageCount = 0;

    private String refundTime;

    private String streamTime;

    private boolean scrollFlag = false;

    private TextView tv_date;

    /**
     * Trade-type filter values. parseFilters fills this list from the chosen filter keys, and it
     * is cleared before each refill and on reset.
     */
    List<Integer> tradeType = new ArrayList<Integer>();

    /**
     * Pay-type filter values filled by parseFilters alongside tradeType.
     */
    List<Integer> payType = new ArrayList<Integer>();

    /**
     * Selected day as the string produced by DateUtil.formatYYMD, passed as the start date of each
     * request. It is null at start and becomes "" after a reset, and both values are treated as
     * today.
     */
    private String time;

    /**
     * Kept in a field so loadDateTask can dismiss the date picker when a new request starts.
     */
    SelectDatePopupWindow selectDatePopupWindow;

    private PullToRefreshListView mPullRefreshListView;

    private boolean isRefresh = true;

    /**
     * Guard for pull-down refresh. It is set false while a page-1 request is starting and true
     * again on success or error, so onRefresh does not stack a second first-page request.
     */
    private boolean isMoerRefresh = true;

    /**
     * Cleared when a page comes back empty, which stops pull-up paging. Only a fresh load through
     * loadDateTask with pullType 1 sets it again.
     */
    private boolean loadMore = true;

    /**
     * Wait in seconds that the server reported with the last page. It is sent with the next
     * request and zeroed in that request's onPreExecute.
     */
    private Integer reqFeqTime = 0;

    /**
     * True while the server-imposed wait runs. loadDate refuses requests and the page counters
     * stop advancing until sleep's timer resets it.
     */
    private boolean loadNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_stream);
        initView();
        setLister();
        // The handler receives messages sent through HandlerManager under key 27, including the
        // codes posted by the filter pop-ups below.
        HandlerManager.registerHandler(27, handler);
        // orderList is freshly created and nothing fills it before this point, so the first page
        // is requested here with the loading dialog shown.
        if (orderList.size() == 0) {
            orderList.clear();
            loadDateTask(1, 1, true, false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle(R.string.tv_tab_bill);
        titleBar.setLeftButtonResVisible(true,
                R.drawable.icon_general_bill_search);
        // The report entry is hidden only when both flags are at their zero values: isAdmin is "0"
        // and isTotalAuth is 0. Any other combination shows it.
        if (MainApplication.isAdmin.equals("0") && MainApplication.isTotalAuth.intValue() == 0) {
            titleBar.setRightButLayVisibleForTotal(false, getString(R.string.tv_report));
        } else {
            titleBar.setRightButLayVisibleForTotal(true, getString(R.string.tv_report));
        }

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

            @Override
            public void onRightButtonClick() {
            }

            @Override
            public void onLeftButtonClick() {
                showPage(OrderSearchActivity.class);
            }

            @Override
            public void onRightLayClick() {
            }

            @Override
            public void onRightButLayClick() {
                showPage(ReportActivity.class);
                // The analytics call is wrapped so that a failure in tracking cannot stop the
                // report page from opening.
                try {
                    StatService.trackCustomEvent(BillMainActivity.this, "SPConstTapReportButton",
                            "报表");
                } catch (Exception e) {
                }
            }

        });

    }

    /**
     * Only pullType is used to pick the behaviour. The page number comes from pageFulfil and the
     * mode from isRef; isLoadMore decides whether loadDate shows a loading dialog and whether
     * setListData replaces or appends.
     */
    void loadDateTask(int page, int pullType, boolean isLoadMore,
                      boolean isRefund) {
        // An open date picker is closed so it does not stay over the list that is about to reload.
        if (selectDatePopupWindow != null) {
            selectDatePopupWindow.dismiss();
        }
        // pullType 1 restarts at page 1 and re-enables paging. 2 only closes the pull-down
        // indicator. 3 requests the next page unless an empty page already ended paging; while
        // the server's wait (loadNext) runs, the page is not advanced, as loadDate refuses it. The
        // page number comes from pageFulfil and the mode from isRef.
        switch (pullType) {
            case 1: // 请求数据
                // 处理首次请求过程中 列表为空 切换交易类型 展示加载更多数据
                loadMore = true;
                // Restarting at 1 makes loadDate's success handler clear orderList before adding
                // the new rows.
                pageFulfil = 1;
                titleList.clear();
                loadDate(pageFulfil, isLoadMore, isRef, time);
                break;
            case 2: // 下拉刷新
                mPullRefreshListView.onRefreshComplete();
                break;
            case 3: // 加载更多
                if (!loadNext) {
                    pageFulfil++;
                }
                // Once an empty page has cleared loadMore, a pull-up only closes the indicator and
                // no request is sent.
                if (loadMore) {
                    loadDate(pageFulfil, isLoadMore, isRef, time);
                } else {
                    mPullRefreshListView.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * Clears loadNext after the given number of seconds; for example, 5 schedules the reset 5000
     * ms later. Each call starts its own Timer.
     */
    void sleep(final long time) {

        try {

            TimerTask task = new TimerTask() {

                @Override
                public void run() {

                    // The timer fires on a background thread. The reset is posted to the UI
                    // thread, where loadDate and the paging code read loadNext.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.i("hehui", "sleep-->");
                            loadNext = false;

                        }

                    });
                }

            };

            Timer timer = new Timer();
            timer.schedule(task, 1000 * time);

        } catch (Exception e1) {

        }
    }

    ;

    /**
     * Only page, isLoadMore, isRefund and startDate are used. The filter lists and reqFeqTime are
     * read from the fields when the request is built.
     */
    void loadDate(final int page, final boolean isLoadMore, int isRefund,
                  String startDate) {
        Log.i("hehui", "loadNext-->" + loadNext);
        // During a server-imposed wait, the refresh indicator is closed and the user is told to
        // wait, instead of sending a request.
        if (loadNext) {
            mPullRefreshListView.onRefreshComplete();
            toastDialog(BillMainActivity.this,
                    R.string.tx_request_more, null);
        } else {
            // reqFeqTime is passed along with the page request. The listener below then handles
            // the dialog, the error and wait cases, and the list update.
            BillOrderManager.getInstance().querySpayOrder(reqFeqTime,
                    choiceTypeList, payTypeList, isRefund, page,

                    null, startDate, new UINotifyListener<List<Order>>() {
                        public void onPreExecute() {
                            super.onPreExecute();
                            // The stored wait has now been sent once, so it is zeroed; only a new
                            // value from the server sets it again.
                            reqFeqTime = 0;
                            // A first-page request blocks pull-down refresh until it finishes,
                            // because onRefresh checks isMoerRefresh.
                            if (page == 1) {
                                isMoerRefresh = false;
                            }

                            // Fresh loads and load-more show the blocking loading dialog.
                            // Pull-down refresh (isLoadMore false) relies on the list's own
                            // indicator instead.
                            if (isLoadMore)
                                loadDialog(BillMainActivity.this,
                                        R.string.public_data_loading);

                        }

                        ;

                        public void onPostExecute() {
                            super.onPostExecute();

                        }

                        ;

                        @Override
                        public void onError(final Object object) {
                            super.onError(object);
                            dissDialog();
                            isMoerRefresh = true;
                            // Errors are shown only when checkSession() returns false and the
                            // error object is present. An error text beginning with "reqFeqTime"
                            // is treated as a wait request rather than a failure.
                            if (!checkSession() && object != null) {
                                if (object.toString().startsWith("reqFeqTime")) {
                                    // Takes the text after the last "=" as the wait in seconds.
                                    // For example, "reqFeqTime=5" yields "5", which sets loadNext
                                    // and starts a 5 second timer.
                                    String time = object.toString().substring(
                                            object.toString().lastIndexOf("=") + 1);

                                    if (!StringUtil.isEmptyOrNull(time)) {
                                        Integer count = Integer.parseInt(time);
                                        loadNext = true;
                                        sleep(count);

                                    } else {
                                        dissDialog();
                                    }

                                } else {
                                    // For any other error, the message text is shown, or a generic
                                    // load-failure string if the text is empty. When no rows are
                                    // loaded at all, the list area is replaced by the empty
                                    // prompt.
                                    dissDialog();
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (!StringUtil.isEmptyOrNull(object
                                                    .toString())) {
                                                toastDialog(BillMainActivity.this,
                                                        object.toString(), null);
                                            } else {
                                                toastDialog(BillMainActivity.this,
                                                        R.string.tx_load_fail,
                                                        null);
                                            }

                                            if (orderList.size() == 0) {
                                                tv_prompt.setVisibility(View.VISIBLE);
                                                ly_title.setVisibility(View.GONE);
                                                mPullRefreshListView
                                                        .setVisibility(View.GONE);
                                                ly_stream.setVisibility(View.GONE);
                                            }

                                        }

                                    });

                                }
                            }
                        }

                        @Override
                        public void onSucceed(final List<Order> model) {
                            dissDialog();
                            isMoerRefresh = true;
                            // A non-empty page hides the empty prompt and merges its data. An
                            // empty or null page ends paging and may switch to the prompt.
                            if (model != null && model.size() > 0) {
                                tv_prompt.setVisibility(View.GONE);

                                // Page 1 replaces the rows, so results from an earlier filter or
                                // date do not remain above the new ones.
                                if (page == 1) {
                                    orderList.clear();
                                }

                                // Only the first order of each page carries the per-day totals
                                // map. putAll adds new day keys and overwrites days already
                                // present.
                                dayCountMap.putAll(model.get(0).getMap());
                                dayTatal.putAll(model.get(0).getMap());

                                pageCount = model.get(0).getPageCount();
                                // A positive wait here is applied after the rows are shown. For
                                // example, 3 sets loadNext and clears it again after 3000 ms.
                                reqFeqTime = model.get(0).getReqFeqTime();
                                // isLoadMore false makes setListData clear the list before
                                // appending, which is the pull-down refresh case.
                                setListData(mPullRefreshListView, orderList,
                                        billStreamAdapter, model, isLoadMore,
                                        page);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPullRefreshListView
                                                .setVisibility(View.VISIBLE);
                                        ly_stream.setVisibility(View.VISIBLE);
                                    }

                                    ;
                                });

                                if (reqFeqTime > 0) {
                                    loadNext = true;
                                    sleep(reqFeqTime);

                                }

                            } else {
                                // After this, load-more requests stop until a fresh load through
                                // loadDateTask with pullType 1.
                                loadMore = false;

                                // With no rows at all, the whole list area is swapped for the
                                // tap-to-reload prompt.
                                if (orderList.size() == 0) {

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            tv_prompt
                                                    .setVisibility(View.VISIBLE);
                                            ly_title.setVisibility(View.GONE);
                                            mPullRefreshListView
                                                    .setVisibility(View.GONE);
                                            ly_stream.setVisibility(View.GONE);

                                        }

                                    });

                                } else {

                                    // A first page that comes back empty while rows remain also
                                    // shows the prompt instead of the list.
                                    if (page == 1) {
                                        tv_prompt.setVisibility(View.VISIBLE);
                                        ly_title.setVisibility(View.GONE);
                                        mPullRefreshListView
                                                .setVisibility(View.GONE);
                                        ly_stream.setVisibility(View.GONE);
                                    }

                                    mPullRefreshListView.onRefreshComplete();

                                }

                            }

                        }
                    });
        }

    }

    /**
     * Pull-down on the list always restarts at page 1 and asks loadDate to replace the rows
     * without a dialog. It does nothing while a first-page request is starting.
     */
    @Override
    public void onRefresh() {
        Log.i("hehui", "onRefresh()");
        pageFulfil = 1;
        if (isMoerRefresh) {
            loadDate(pageFulfil, false, isRef, time);
        }

    }

    @Override
    public void onLoadMore() {
        Log.i("hehui", "onLoadMore()");
        // Advances the page regardless of loadMore, but not while loadNext is set, as loadDate
        // then refuses the request.
        if (!loadNext) {
            pageFulfil++;
        }
        loadDate(pageFulfil, true, isRef, time);

    }

    /**
     * Left empty: paging is driven by onLoadMore, the pull-to-refresh listener and the scroll
     * listener instead.
     */
    @Override
    public void onLoadMoreDate() {

    }

    /**
     * The codes handled are 27 (trade total), 28 (refund total), 30 (clear total), 31 (reset
     * filters) and 32 (reload). Within this class only 27, 28 and 30 are posted, all from the
     * filter pop-ups.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 27) {
                if (!StringUtil.isEmptyOrNull(refundTime)) {
                    // Looks up the stored day total for refundTime. The value is parsed as a long
                    // amount and shown after the trade-total label.
                    String value = dayTatal.get(refundTime);
                    if (!StringUtil.isEmptyOrNull(value)) {
                        tv_total.setText(getString(R.string.tx_bill_stream_total)
                                + DateUtil.formatMoneyUtils(Long.parseLong(value)));
                    }

                }

            } else if (msg.what == 28) {
                // Same lookup keyed by streamTime, shown after the refund-total label.
                if (!StringUtil.isEmptyOrNull(streamTime)) {
                    String value = dayTatal.get(streamTime);

                    if (!StringUtil.isEmptyOrNull(value)) {
                        tv_total.setText(getString(R.string.tv_refund_title_info)
                                + DateUtil.formatMoneyUtils(Long.parseLong(value)));
                    }

                }
            } else if (msg.what == 30) {
                // Used when more than one refund-related filter is chosen, so no single day total
                // is shown.
                tv_total.setText("");

            } else if (msg.what == 31) {
                // Returns every filter to its default: trades mode, no filter lists, the date back
                // to today, and the refresh guard released, followed by a fresh first-page load.
                if (choiceTypeList.size() > 0) {
                    choiceTypeList.clear();
                }

                payTypeList.clear();
                isRef = 0;
                tradeType.clear();
                payType.clear();
                isMoerRefresh = true;
                time = "";
                // tv_time is looked up again if it is missing, so the "today" label can always be
                // set.
                if (tv_time != null) {
                    tv_time.setText(R.string.tx_today);
                } else {
                    tv_time = (TextView) getViewById(R.id.tv_time);
                    tv_time.setText(R.string.tx_today);
                }
                loadDateTask(1, 1, true, false);

            } else if (msg.what == 32) {

                loadDateTask(1, 1, true, false);
            }
        }

    };

    /**
     * Formats both the chosen time and the current time, splits each on "-" and compares the first
     * three parts. A match on all three shows the "today" string; otherwise the formatted date is
     * shown.
     */
    private void setTime(long time) {
        String newDate = DateUtil.formatYYMD(System.currentTimeMillis());
        String date = DateUtil.formatYYMD(time);
        String[] arr1 = newDate.split("\\-");
        String[] arr2 = date.split("\\-");
        if (arr1[0].equals(arr2[0]) && arr1[1].equals(arr2[1])
                && arr1[2].equals(arr2[2])) {
            tv_time.setText(R.string.tx_today);
        } else {

            tv_time.setText(DateUtil.formatYYMD(time));
        }

    }

    private void setLister() {
        // Tapping the empty prompt reloads page 1 without the blocking dialog.
        tv_prompt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadDateTask(1, 1, false, false);

            }

        });
        ly_choice_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on the current date field. Inside handleOkBtn the parameter
                // time is the picked instant in milliseconds and shadows the date-string field,
                // which is reached as BillMainActivity.this.time.
                selectDatePopupWindow = new SelectDatePopupWindow(
                        BillMainActivity.this, time, new SelectDatePopupWindow.HandleBtn() {

                    @Override
                    public void handleOkBtn(long time) {
                        // A time of 0 re-applies the date already chosen, if there is one, and
                        // reloads. Otherwise it falls back to the current instant.
                        if (time == 0) {
                            if (!StringUtil.isEmptyOrNull(BillMainActivity.this.time)) {
                                tv_time.setText(BillMainActivity.this.time);
                                orderList.clear();
                                loadDateTask(1, 1, true, false);
                                return;
                            } else {
                                time = System.currentTimeMillis();
                            }
                        }
                        long nowTime = System.currentTimeMillis();
                        // Future instants are rejected with a message, and nothing changes.
                        if (time > nowTime) {

                            toastDialog(BillMainActivity.this,
                                    R.string.tx_date, null);

                        } else {
                            // The lower bound is this moment minus 90 days. An instant at or
                            // before it is rejected; anything later inside the window becomes the
                            // new date.
                            Calendar ca = Calendar.getInstance();
                            ca.add(Calendar.DAY_OF_MONTH, -90); // 得到前90天
                            if (time <= ca.getTimeInMillis()) {
                                toastDialog(BillMainActivity.this,
                                        R.string.tx_choice_date, null);
                            } else {
                                setTime(time);
                                // The date is stored as a formatted string because it is sent as
                                // the request's start date.
                                BillMainActivity.this.time = DateUtil
                                        .formatYYMD(time);
                                orderList.clear();
                                loadDateTask(1, 1, true, false);
                            }
                        }
                    }

                });
                selectDatePopupWindow.showAtLocation(ly_choice_date,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });

        ly_but_choice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    StatService.trackCustomEvent(BillMainActivity.this, "SPConstTapBillFilter",
                            "账单筛选");
                } catch (Exception e) {

                }
                // The pop-up starts from the current selections. Its callback adopts the returned
                // lists as the new filter fields.
                SelectPicPopupWindow popup = new SelectPicPopupWindow(
                        BillMainActivity.this, choiceTypeList, payTypeList,
                        new SelectPicPopupWindow.HandleBtn() {

                            @Override
                            public void handleOkBtn(List<String> choiceType,
                                                    List<String> payTypeList) {
                                // The returned lists are stored directly, not copied, and become
                                // the filters for every later request.
                                BillMainActivity.this.payTypeList = payTypeList;
                                choiceTypeList = choiceType;
                                orderList.clear();

                                // "refund" is checked first, so a selection that holds both
                                // "refund" and "card" gives refund mode.
                                if (choiceType.contains("refund")) {

                                    isRef = 1;

                                    // Several refund-related selections clear the total label
                                    // (code 30). A single one shows the refund total (code 28).
                                    if (choiceTypeList.size() > 1) {
                                        HandlerManager
                                                .notifyMessage(
                                                        27,
                                                        30);
                                    } else {
                                        HandlerManager
                                                .notifyMessage(
                                                        27,
                                                        28);
                                    }

                                    loadDateTask(1, 1, true, true);

                                    dayCountMap.clear();
                                    dayTatal.clear();

                                } else if (choiceType.contains("card")) {
                                    // Card mode uses the card title, use time and fixed status
                                    // when rows are bound, and opens verification details on
                                    // click.
                                    isRef = 2;
                                    loadDateTask(1, 1, true, false);

                                    dayCountMap.clear();
                                    dayTatal.clear();

                                } else {
                                    // Trade mode: the day totals are cleared, the trade total
                                    // label is requested (code 27), and the trade and pay type
                                    // lists are rebuilt from the chosen keys before the reload.
                                    dayCountMap.clear();
                                    dayTatal.clear();

                                    HandlerManager
                                            .notifyMessage(
                                                    27,
                                                    27);

                                    isRef = 0;
                                    // The lists are emptied before parseFilters receives them, so
                                    // types from the last filter do not carry over.
                                    tradeType.clear();
                                    payType.clear();

                                    // parseFilters receives the two empty lists and fills them
                                    // from the selected keys.
                                    BillOrderManager.getInstance().parseFilters(
                                            choiceType, tradeType, payType);

                                    loadDateTask(1, 1, true, false);

                                }

                            }
                        });
                popup.showAtLocation(ly_but_choice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }

        });

        // The click opens a detail screen that depends on the current mode: refund detail by
        // refund number, trade detail by trade number, or card verification by card id and code.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Clicks on an empty list, such as on the prompt area, are ignored.
                if (orderList.size() == 0) {
                    return;
                }

                Order order;
                // List positions are read as one ahead of orderList. When position - 1 is out of
                // range (position 0 gives -1), the raw position is used instead.
                try {
                    order = orderList.get(position - 1);
                } catch (Exception e) {
                    order = orderList.get(position);
                }
                if (order != null) {
                    isRefresh = false;
                    // The mode at click time decides the query, so a row always opens the detail
                    // type matching how it was loaded.
                    if (isRef == 1) {
                        RefundManager.getInstant().queryRefundDetail(
                                order.getOutRefundNo(),
                                MainApplication.getMchId(),
                                new UINotifyListener<Order>() {
                                    @Override
                                    public void onError(final Object object) {
                                        super.onError(object);
                                        dismissLoading();
                                        if (!checkSession() && object != null) {
                                            toastDialog(BillMainActivity.this,
                                                    object.toString(), null);
                                        }
                                    }

                                    @Override
                                    public void onPreExecute() {
                                        super.onPreExecute();
                                        loadDialog(
                                                BillMainActivity.this,
                                                getStringById(R.string.public_data_loading));
                                    }

                                    @Override
                                    public void onSucceed(Order result) {
                                        super.onSucceed(result);
                                        dismissLoading();
                                        if (result != null) {
                                            RefundRecordOrderDetailsActivity
                                                    .startActivity(
                                                            BillMainActivity.this,
                                                            result);
                                        }

                                    }

                                });

                    } else if (isRef == 0) {
                        OrderManager.getInstance().queryOrderDetail(
                                order.getOutTradeNo(),
                                MainApplication.getMchId(), true,
                                new UINotifyListener<Order>() {
                                    @Override
                                    public void onError(final Object object) {
                                        super.onError(object);
                                        dismissLoading();
                                        if (!checkSession() && object != null) {
                                            toastDialog(BillMainActivity.this,
                                                    object.toString(), null);
                                        }

                                    }

                                    @Override
                                    public void onPreExecute() {
                                        super.onPreExecute();
                                        loadDialog(
                                                BillMainActivity.this,
                                                getStringById(R.string.public_data_loading));
                                    }

                                    @Override
                                    public void onSucceed(Order result) {
                                        super.onSucceed(result);
                                        dismissLoading();
                                        if (result != null) {
                                            OrderDetailsActivity
                                                    .startActivity(
                                                            BillMainActivity.this,
                                                            result);
                                        }

                                    }

                                });

                    } else {
                        OrderManager.getInstance().queryVardDetail(
                                order.getCardId(), order.getCardCode(),
                                new UINotifyListener<WxCard>() {
                                    @Override
                                    public void onError(final Object object) {
                                        super.onError(object);
                                        dismissLoading();
                                        // Unlike the trade and refund queries, card errors are
                                        // shown without checking the session first.
                                        if (object != null) {
                                            toastDialog(BillMainActivity.this,
                                                    object.toString(), null);
                                        }

                                    }

                                    @Override
                                    public void onPreExecute() {
                                        super.onPreExecute();
                                        loadDialog(BillMainActivity.this,
                                                R.string.public_data_loading);
                                    }

                                    @Override
                                    public void onSucceed(WxCard result) {
                                        super.onSucceed(result);
                                        dismissLoading();
                                        if (result != null) {
                                            VerificationDetails
                                                    .startActivity(
                                                            BillMainActivity.this,
                                                            result);
                                        }

                                    }

                                });
                    }
                }
            }

        });

        // Does the same as the ly_but_choice filter handler above, from the second filter entry. A
        // change to one needs the same change in the other.
        ly_choice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    StatService.trackCustomEvent(BillMainActivity.this, "SPConstTapBillFilter",
                            "账单筛选");
                } catch (Exception e) {

                }
                SelectPicPopupWindow popup = new SelectPicPopupWindow(
                        BillMainActivity.this, choiceTypeList, payTypeList,
                        new SelectPicPopupWindow.HandleBtn() {

                            @Override
                            public void handleOkBtn(List<String> choiceType,
                                                    List<String> payTypeList) {
                                BillMainActivity.this.payTypeList = payTypeList;
                                choiceTypeList = choiceType;
                                orderList.clear();

                                if (choiceType.contains("refund")) {

                                    isRef = 1;

                                    if (choiceTypeList.size() > 1) {
                                        HandlerManager
                                                .notifyMessage(
                                                        27,
                                                        30);
                                    } else {
                                        HandlerManager
                                                .notifyMessage(
                                                        27,
                                                        28);
                                    }

                                    loadDateTask(1, 1, true, true);

                                    dayCountMap.clear();
                                    dayTatal.clear();

                                } else if (choiceType.contains("card")) {
                                    isRef = 2;
                                    loadDateTask(1, 1, true, false);

                                    dayCountMap.clear();
                                    dayTatal.clear();

                                } else {
                                    dayCountMap.clear();
                                    dayTatal.clear();
                                    HandlerManager
                                            .notifyMessage(
                                                    27,
                                                    27);

                                    isRef = 0;
                                    tradeType.clear();
                                    payType.clear();

                                    BillOrderManager.getInstance().parseFilters(
                                            choiceType, tradeType, payType);

                                    loadDateTask(1, 1, true, false);

                                }

                            }
                        });
                popup.showAtLocation(ly_choice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }

        });

    }

    /**
     * Replaces or appends rows in the given list, refreshes the adapter and closes the pull
     * indicator. When isLoadMore is false, the list is cleared first, so the result replaces the
     * rows.
     */
    private void setListData(final PullToRefreshListView pull,
                             List<Order> list, BillStreamAdapter adapter, List<Order> result,
                             boolean isLoadMore, int page) {

        if (!isLoadMore) {
            // 执行延时任务 等待显示下拉加载 数据信息
            mHandler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 800);
            // Clearing here, before addAll, is what makes a pull-down show only the new page
            // instead of duplicating rows.
            list.clear();
        } else {
            // 加载更多

            mHandler.postDelayed(new Runnable() {

                // On load-more, the indicator is closed again one second later in addition to the
                // immediate close below.
                public void run() {
                    pull.onRefreshComplete();
                }
            }, 1000);

        }

        list.addAll(result);
        pull.onRefreshComplete();
        adapter.notifyDataSetChanged();

        // A first page scrolls back to the top, so a new filter or date starts at its newest rows.
        if (page == 1) {
            listView.setSelection(0);
        }

    }

    /**
     * The same replace-or-append logic as setListData, for a NewPullDownListView. A refresh shows
     * a success text and closes after 800 ms; a load-more closes after 1000 ms.
     */
    private void mySetListData(final NewPullDownListView pull,
                               List<Order> list, BillStreamAdapter adapter, List<Order> result,
                               boolean isLoadMore) {
        if (!isLoadMore) {
            // 执行延时任务 等待显示下拉加载 数据信息
            pull.onfinish(getStringById(R.string.refresh_successfully));
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    pull.onRefreshComplete();
                }
            }, 800);

            // Clearing before the append makes a refresh replace the rows instead of adding to
            // them.
            list.clear();
        } else {
            // 加载更多

            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    pull.onLoadMoreComplete();
                }
            }, 1000);

        }

        list.addAll(result);
        adapter.notifyDataSetChanged();

    }

    /**
     * Looks up the views, binds the adapter to orderList, and installs the pull-to-refresh and
     * scroll-to-end loading. It must run before setLister and before the first request.
     */
    private void initView() {
        tv_time = (TextView) getViewById(R.id.tv_time);

        ly_but_choice = (LinearLayout) getViewById(R.id.ly_but_choice);

        ly_choice_date = (LinearLayout) getViewById(R.id.ly_choice_date);

        ly_stream = (RelativeLayout) getViewById(R.id.ly_stream);

        refund_search_input = (EditText) getViewById(R.id.refund_search_input);

        tv_prompt = (TextView) getViewById(R.id.tv_prompt);
        tv_prompt.setText(R.string.tv_bill);

        ly_title = (RelativeLayout) getViewById(R.id.ly_title);

        tv_total = (TextView) getViewById(R.id.tv_total);

        mPullRefreshListView = (PullToRefreshListView) getViewById(R.id.pullrefresh);

        listView = mPullRefreshListView.getRefreshableView();

        // The adapter holds the same list object as orderList, so every change to orderList is
        // what the rows show.
        billStreamAdapter = new BillStreamAdapter(orderList);
        listView.setAdapter(billStreamAdapter);

        ly_choice = (LinearLayout) getViewById(R.id.ly_choice);

        tv_date = (TextView) getViewById(R.id.tv_date);

        PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // getRefreshType picks the pullType branch of loadDateTask; a pull-up (3) appends
                // the next page like the scroll to the end does.
                loadDateTask(1,
                        mPullRefreshListView.getRefreshType(),
                        mPullRefreshListView.getRefreshType() == 3, false);
            }

        };

        mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);

        // Loads the next page when scrolling stops near the end of the list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // listview里面的最后一个 item的index
            private int lastItemIndex;

            // lastItemIndex becomes the last visible position minus two. For example, first 0 and
            // 10 visible give 8.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // position是从0开始计算的，所以要-1
                lastItemIndex = firstVisibleItem + visibleItemCount - 1 - 1;

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 判断当前屏幕上可见条目的 position（也就是还有两个没显示出来） 所以-2
                // Only the scroll coming to rest loads, not each touch or fling state on the way.
                if (scrollState == SCROLL_STATE_IDLE
                        && lastItemIndex >= billStreamAdapter.getCount() - 2) {
                    // With 10 rows and lastItemIndex 8, the test 8 >= 10 - 2 passes, so pullType 3
                    // requests the next page. The page does not advance if loadMore is false or
                    // loadNext is set.
                    loadDateTask(1, 3, true, false);
                }

            }
        });
    }

    /**
     * Reports whether the row at position starts a new date group, by comparing its date label
     * with the previous row's. The label used depends on the mode: pay time for trades, refund
     * time for refunds, card time otherwise.
     */
    private boolean needTitle(int position) {
        boolean flag = true;
        // The first row always starts a group; a negative position never does.
        if (position == 0) {
            return flag;
        }

        if (position < 0) {
            return flag = false;
        }

        Order order = orderList.get(position);
        Order previous = orderList.get(position - 1);

        if (order == null || previous == null) {
            return flag = false;
        }

        try {
            if (isRef == 0) {

                String currentTitle = order.getFormatTimePay();

                String previousTitle = previous.getFormatTimePay();

                // A missing label on either row counts as no new group. Equal labels, compared
                // ignoring case, also mean the row continues the group.
                if (currentTitle != null && previousTitle != null) {

                    if (currentTitle.equalsIgnoreCase(previousTitle)) {
                        return flag = false;
                    }
                } else {
                    return flag = false;
                }

            } else if (isRef == 1) {

                String currentTitle = order.getFormatRefund();

                String previousTitle = previous.getFormatRefund();

                if (currentTitle != null && previousTitle != null) {

                    if (currentTitle.equalsIgnoreCase(previousTitle)) {
                        return flag = false;
                    }
                } else {
                    return flag = false;
                }

            } else {

                String currentTitle = order.getFromatCard();

                String previousTitle = previous.getFromatCard();

                if (currentTitle != null && previousTitle != null) {

                    if (currentTitle.equalsIgnoreCase(previousTitle)) {
                        return flag = false;
                    }
                } else {
                    return flag = false;
                }
            }
        } catch (Exception e) {
        }

        return flag;

    }

    /**
     * Returns true when the row's divider should be hidden (getView then sets v_iv to GONE). In
     * the trade and refund modes that happens when the next row has a different date label, so the
     * row ends a date group.
     */
    private boolean isMove(int position) {
        boolean flag = true;
        try {

            Order order = orderList.get(position);
            // For the last row, get(position + 1) throws. The catch then leaves flag true, so the
            // last row's divider is hidden.
            Order next = orderList.get(position + 1);

            if ((order == null || next == null)) {

                return flag;
            }

            if (isRef == 0) {

                String currentTitle = order.getFormatTimePay();

                String nextTitle = next.getFormatTimePay();

                if (currentTitle != null && nextTitle != null) {

                    // Trades compare labels case-sensitively, while refunds compare them ignoring
                    // case. Equal labels keep the divider.
                    if (currentTitle.equals(nextTitle)) {
                        return flag = false;
                    }
                } else {
                    return flag = false;
                }

            } else if (isRef == 1) {

                String currentTitle = order.getFormatRefund();

                String nextTitle = next.getFormatRefund();

                if (currentTitle != null && nextTitle != null) {

                    if (currentTitle.equalsIgnoreCase(nextTitle)) {
                        return flag = false;
                    }
                } else {
                    return flag = false;
                }

            } else {
                // Every non-exceptional path in card mode returns false, so card rows keep their
                // divider, as the existing comment states.
                String currentTitle = order.getFromatCard();

                String nextTitle = next.getFromatCard();

                // 卡券记录无论与下一条是否同一天都不隐藏分隔线
                if (currentTitle != null && nextTitle != null
                        && !currentTitle.equalsIgnoreCase(nextTitle)) {
                    return flag = false;
                }
                return flag = false;
            }
        } catch (Exception e) {

        }

        return flag;
    }

    /**
     * Row binder for orderList. Each row's content depends on isRef, so a mode change followed by
     * notifyDataSetChanged redraws every row in the new style.
     */
    private class BillStreamAdapter extends BaseAdapter {

        private List<Order> orders;

        public BillStreamAdapter() {

        }

        public BillStreamAdapter(List<Order> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views through the ViewHolder tag, then fills amount, title, time,
         * state colour, divider and icon for the current mode.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(BillMainActivity.this,
                        R.layout.activity_bill_stream_list_item, null);
                holder = new ViewHolder();

                holder.tv_pay_type = (TextView) convertView
                        .findViewById(R.id.tv_pay_type);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tv_money = (TextView) convertView
                        .findViewById(R.id.tv_money);
                holder.tv_state = (TextView) convertView
                        .findViewById(R.id.tv_state);
                holder.tv_total = (TextView) convertView
                        .findViewById(R.id.tv_total);
                holder.tv_date = (TextView) convertView
                        .findViewById(R.id.tv_date);

                holder.iv_type = (ImageView) convertView
                        .findViewById(R.id.iv_type);

                holder.ly_title = (RelativeLayout) convertView
                        .findViewById(R.id.ly_title);

                holder.v_iv = convertView.findViewById(R.id.v_iv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reads orderList directly; it is the same list that initView passed to this adapter's
            // constructor.
            Order order = orderList.get(position);
            if (order != null) {
                // Amounts above zero are shown with the currency symbol prefix; zero or negative
                // amounts leave the field blank.
                if (order.getMoney() > 0) {
                    holder.tv_money.setText(MainApplication.feeFh
                            + DateUtil
                            .formatMoneyUtils(order.getMoney()));
                } else {
                    holder.tv_money.setText("");
                }
                holder.tv_money.setVisibility(View.VISIBLE);

                // Refund rows use the pay-type name plus a refund suffix, the refund time, and a
                // state label looked up by refund state code.
                if (isRef == 1) {
                    holder.tv_pay_type.setText(MainApplication
                            .getPayTypeMap().get(
                                    String.valueOf(order.getApiProvider()))
                            + getString(R.string.title_order_refund));
                    try {
                        holder.tv_time.setText(order.getAddTimeNew());

                        if (isMove(position)) {
                            holder.v_iv.setVisibility(View.GONE);
                        } else {
                            holder.v_iv.setVisibility(View.VISIBLE);
                        }

                        holder.tv_state.setText(MainApplication
                                .getRefundStateMap().get(
                                        String.valueOf(order.getRefundState())));

                        // State 0 greys both texts; states 1 and 3 show the state in red with a
                        // black amount. State 2 replaces the state text with the failure string
                        // and sets only the amount colour.
                        switch (order.getRefundState()) {
                            case 0:// 退款中
                                holder.tv_state.setTextColor(Color
                                        .parseColor("#bfbfbf"));
                                holder.tv_money.setTextColor(Color
                                        .parseColor("#bfbfbf"));
                                break;

                            case 1:// 成功
                                holder.tv_state.setTextColor(Color.RED);
                                holder.tv_money.setTextColor(Color
                                        .parseColor("#000000"));

                                break;
                            case 2:// 退款失败
                                holder.tv_state
                                        .setText(R.string.refund_failure);
                                holder.tv_money.setTextColor(Color
                                        .parseColor("#000000"));

                                break;
                            case 3:// 退款成功
                                holder.tv_state.setTextColor((Color.RED));
                                holder.tv_money.setTextColor(Color
                                        .parseColor("#000000"));
                                break;
                            default:
                                break;
                        }

                    } catch (Exception e) {
                    }
                } else if (isRef == 0) {
                    // Trade rows use the pay-type name plus a collection suffix. Time, divider and
                    // state are filled only when the trade time is present.
                    holder.tv_pay_type.setText(MainApplication
                            .getPayTypeMap().get(
                                    String.valueOf(order.getApiProvider()))
                            + getString(R.string.collect_money));
                    if (!StringUtil.isEmptyOrNull(order.getTradeTimeNew())) {

                        try {
                            holder.tv_time.setText(order.getTradeTimeNew());
                            if (isMove(position)) {
                                holder.v_iv.setVisibility(View.GONE);
                            } else {
                                holder.v_iv.setVisibility(View.VISIBLE);
                            }

                            holder.tv_state.setText(MainApplication
                                    .getTradeTypeMap().get(
                                            order.getTradeState() + ""));

                            // States 1, 3 and 8 grey both texts; states 2 and 4 use the success
                            // and refund colours with a black amount. Other states keep the
                            // existing colours.
                            switch (order.getTradeState()) {
                                case 1:// 未支付
                                    holder.tv_state.setTextColor(Color
                                            .parseColor("#bfbfbf"));
                                    holder.tv_money.setTextColor(Color
                                            .parseColor("#bfbfbf"));
                                    break;
                                case 2:// 支付成功

                                    holder.tv_state
                                            .setTextColor(getResources()
                                                    .getColor(R.color.bill_item_succ));
                                    holder.tv_money.setTextColor(Color
                                            .parseColor("#000000"));
                                    break;
                                case 3:// 取消支付
                                    holder.tv_state.setTextColor(Color
                                            .parseColor("#bfbfbf"));
                                    holder.tv_money.setTextColor(Color
                                            .parseColor("#bfbfbf"));
                                    break;
                                case 4:// 已退款
                                    holder.tv_state
                                            .setTextColor(getResources()
                                                    .getColor(R.color.bill_item_refund));
                                    holder.tv_money.setTextColor(Color
                                            .parseColor("#000000"));
                                    break;
                                case 8:// 已冲正
                                    holder.tv_state.setTextColor(Color
                                            .parseColor("#bfbfbf"));
                                    holder.tv_money.setTextColor(Color
                                            .parseColor("#bfbfbf"));
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    // Card rows show the card title and use time. The amount is hidden with
                    // INVISIBLE, which keeps its space in the layout, and the icon is always the
                    // coupon image.
                    holder.tv_time.setText(order.getUseTimeNew());
                    holder.tv_pay_type.setText(order.getTitle());
                    holder.tv_money.setVisibility(View.INVISIBLE);
                    holder.iv_type.setImageResource(R.drawable.icon_pop_coupon);


                    if (isMove(position)) {
                        holder.v_iv.setVisibility(View.GONE);
                    } else {
                        holder.v_iv.setVisibility(View.VISIBLE);
                    }

                    holder.tv_state.setText(R.string.tx_affirm_succ);
                    holder.tv_state.setTextColor(Color.parseColor("#666666"));

                }

                // Icons for trade and refund rows come from a stored map of provider codes to
                // image URLs. The map is keyed by bank code and merchant id.
                if (isRef == 0 || isRef == 1) {

                    Object tag = SharedPreUtile
                            .readProduct("payTypeIcon" + ApiConstant.bankCode
                                    + MainApplication.getMchId());

                    if (tag != null) {
                        try {
                            Map<String, String> typePicMap = (Map<String, String>) tag;
                            if (typePicMap != null && typePicMap.size() > 0) {
                                // When the map has a URL for this provider, the image is loaded
                                // from it, with a bundled bitmap passed as the second display
                                // argument when it decodes. A missing URL falls back to the
                                // generic receivables icon.
                                String picUrl = typePicMap.get(order
                                        .getApiProvider() + "");
                                if (!StringUtil.isEmptyOrNull(picUrl)) {
                                    Bitmap bitmap = BitmapFactory
                                            .decodeResource(
                                                    getResources(),
                                                    R.drawable.icon_general_wechat);
                                    if (bitmap != null) {
                                        MainApplication.finalBitmap.display(
                                                holder.iv_type, picUrl, bitmap);
                                    } else {

                                        MainApplication.finalBitmap.display(
                                                holder.iv_type, picUrl);
                                    }
                                } else {

                                    holder.iv_type
                                            .setImageResource(R.drawable.icon_general_receivables);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("hehui", "" + e);
                        }
                    } else {
                        // Without a stored map, a fixed set of provider codes maps to bundled
                        // icons, and every other code gets the generic receivables icon.
                        switch (order.getApiProvider()) {
                            case 1:
                                holder.iv_type
                                        .setImageResource(R.drawable.icon_general_wechat);
                                break;
                            case 2:
                                holder.iv_type
                                        .setImageResource(R.drawable.icon_general_pay);
                                break;
                            case 4:
                                holder.iv_type
                                        .setImageResource(R.drawable.icon_general_qq);
                                break;
                            case 12:
                                holder.iv_type
                                        .setImageResource(R.drawable.icon_general_jingdong);
                                break;
                            default:
                                holder.iv_type
                                        .setImageResource(R.drawable.icon_general_receivables);
                                break;
                        }
                    }
                }

            }

            return convertView;
        }

    }

    /**
     * Caches the row's child views in the row's tag, so getView looks them up only when it
     * inflates a new row.
     */
    private class ViewHolder {
        private TextView tv_time, tv_pay_type, tv_money, tv_total, tv_date,
                tv_state;

        private RelativeLayout ly_title;

        private ImageView iv_type;

        private View v_iv;

    }
}
