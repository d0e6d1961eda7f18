/*
 * Shows a merchant's orders for one chosen day on three swipeable pages: receivables, card records
 * (HEXIAO) and refunds. Each page has its own date, list, page counter and cached header total.
 * The tab buttons and onPageSelected set orderState, and loadMoreDate, onLoadMore, onItemClick and
 * the date dialog read it to choose the matching OrderManager or RefundManager query. Every list
 * reply goes through myNotifyData, which replaces the list on refresh and appends to it on
 * load-more, while queryTotal fills the count and turnover header. A filter popup and a Handler
 * registered with HandlerManager pass a new status code into handleMessage, which searches again
 * from page zero.
 */
package cn.midelor.enterprise.ui.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.OrderStatusEnum;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.refund.RefundManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.City;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderSearchResult;
import cn.midelor.enterprise.bussiness.model.RefundTotal;
import cn.midelor.enterprise.bussiness.model.WxCard;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.settle.SettleActivity;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;
import cn.midelor.enterprise.ui.activity.user.RefundRecordOrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.user.VerificationDetails;
import cn.midelor.enterprise.ui.adapter.RefundHistoryAdapter;
import cn.midelor.enterprise.ui.adapter.RefundViewPagerAdapter;
import cn.midelor.enterprise.ui.widget.PullDownListView;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.HelpUI;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Title: OrderStreamNewActivity
 * <p>
 * Description: 商户流水 + 优惠券 + 订单查询
 */
@SuppressLint("ResourceAsColor")
public class OrderStreamNewActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner, ViewPager.OnPageChangeListener {

    /**
     * Header widgets looked up in initView. setTextColor recolours the three tab buttons and shows
     * or hides their bottom lines together, so these must stay in step with the page order.
     */
    private ImageView              order_stream_search_btn, order_stream_down_ico;
    private Button                 order_stream_left_btn, order_stream_right_btn;
    private View                   order_stream_left_bottomLine, order_stream_right_bottomLine;
    private TextView               order_stream_money_ico, ll_order_stream_date_tv, order_stream_count_tv,
            tvTotal, ll_order_stream_date_title_tv;
    private LinearLayout           ll_order_stream_date;
    private RelativeLayout         ly_stream_bg;
    /**
     * The active page: PAY_SUCCESS, HEXIAO or RETURN_PRODUCT. Every search, load-more, item click
     * and date change branches on it, so it must change whenever the visible page changes, or the
     * wrong list is queried or indexed.
     */
    private OrderStatusEnum        orderState;
    /**
     * These list views are not in the activity layout. initData takes each one from the
     * PullDownListView of its own inflated page.
     */
    private ListView               stream_orderListView, refund_orderListView, hexiaoListView;
    private View                   stream_list_null,

    refund_list_null, hexiao_list_null;
    private RefundHistoryAdapter   refundAdapter, hexiaoAdaper;
    private PullDownListView       stream_pullDown, refund_pullDown, hexiao_pullDown;
    /**
     * Each flag stays true until that page's first list reply arrives. While it is true, selecting
     * the page runs a fresh query. After that, selecting the page only redraws from the cached
     * list.
     */
    private boolean                isFirstInitReceivables = true, isFirstInitRefund = true, isFirstInitHX = true;
    /**
     * Pager pages in a fixed order: receivables at index 0, card records at index 1, refunds at
     * index 2. onPageSelected, setTextColor and the tab buttons all depend on this order.
     */
    private List<View>             views;
    private RefundViewPagerAdapter adaper;
    private ViewPager              order_stream_viewpager;
    private RefundHistoryAdapter   receivablesAdapter;
    /**
     * Used only to post the delayed completion calls that close the pull-down header or footer.
     */
    private Handler                mHandler               = new Handler();
    /**
     * total and refundTotal keep the formatted turnover of receivables and refunds, so
     * onPageSelected can show it again without a query. payType and refundState hold the current
     * filter codes as numeric strings and are read with Integer.parseInt. They start at "2" and
     * "1".
     */
    private String                 total                  = "0.00", refundTotal = "0.00", payType = "2",
            refundState = "1";
    private TextView tx_type;
    private ImageView    iv_arrow;
    private RelativeLayout lay_pay_type;
    private Button           bt_settle, order_stream_hexiao_btn;
    private float            textSize, minTextSize;
    private View                    order_stream_hexiao_bottomLine;
    private List<Order>             receivablesList, refundList, hexiaoList;
    /**
     * Query date for each page, in epoch milliseconds. Each starts at the current time and changes
     * only through the date dialog.
     */
    private long                    searchRefundTime, searchReceTime, searchHeXiaoTime;
    /**
     * Receives filter choices. onCreate registers it for both message kinds and onDestroy removes
     * it. It is created with the no-argument constructor while the activity is built, so it runs
     * on that thread's looper.
     */
    Handler handler                = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // The selected pay filter code comes in as msg.obj and is parsed as an int, so a
                // non-numeric string throws NumberFormatException. A null msg.obj (the refresh after
                // a refund, reversal or sync) keeps the current filter. The page index is reset
                // before the search so the first page is fetched again.
                case HandlerManager.PAY_TYPE:
                    paySuccessOrderpageIndex = 0;
                    if (msg.obj != null) payType = (String) msg.obj;
                    if (payType != null && !"".equals(payType)) {
                        search(true, Integer.parseInt(payType), false);

                        // On the card write-off page, the total uses the refund date and trade
                        // flag "1". Otherwise it uses the receivables date and flag "0".
                        if (orderState == OrderStatusEnum.HEXIAO) {
                            queryTotal(payType, DateUtil.formatYYMD(searchRefundTime), "1");
                        } else {
                            queryTotal(payType, DateUtil.formatYYMD(searchReceTime), "0");
                        }
                    }
                    break;
                // Unlike PAY_TYPE, msg.obj is stored as is. A null or empty value therefore
                // replaces refundState and skips both the list query and the total.
                case HandlerManager.PAY_TYPE_REFUND: // 退款
                    refundOrderpageIndex = 0;
                    refundState = (String) msg.obj;
                    if (!StringUtil.isEmptyOrNull(refundState)) {
                        searchRefundRecord(true, false, refundState);
                        // Refund totals always use trade flag "1" and the refund page's own date.
                        queryTotal(refundState, DateUtil.formatYYMD(searchRefundTime), "1");
                    }
                    break;

            }
        }
    };
    /**
     * Next page number to request for each list. A refresh resets it to 0. It advances only after
     * a non-empty reply, so an empty page is requested again on the next load-more.
     */
    private int                     queryHeXiaoRecordIndex = 0,

    refundOrderpageIndex = 0;
    private int                     paySuccessOrderpageIndex = 0;
    /**
     * Time of the last accepted receivables search, used for the 300 ms throttle in search. A
     * value of 0 means no search has run yet.
     */
    private long                    lastSearchTime         = 0;
    private Calendar                calendar               = null;
    /**
     * The order behind the last list click. The card detail reply reads the use time and card code
     * from this field at the moment the reply arrives.
     */
    Order                           order                  = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. initObject creates the lists, adapters, dates and views list
        // that initView and initData read. initListener needs the list views that initData takes
        // from the pages.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_stream);
        initObject();
        initView();
        initData();
        initListener();
        // First load of page 0, with the loading dialog, using the default receivables filter "2".
        loadMoreDate(true);
        // The header's normal text size is read once here. minTextSize is 26 px smaller, so 60 px
        // becomes 34 px. onPageSelected uses it on the card page.
        textSize = tvTotal.getTextSize();
        minTextSize = textSize - 26;
        // The same handler serves PAY_TYPE and PAY_TYPE_REFUND, which match the cases in handleMessage.
        HandlerManager.registerHandler(HandlerManager.PAY_TYPE, handler);
        HandlerManager.registerHandler(HandlerManager.PAY_TYPE_REFUND, handler);

    }

    private void initData() {
        // All three pages inflate the same layout and share the same ids. Each lookup below must
        // therefore go through its own page view, not through the activity.
        View ordre_stream_view = View.inflate(this, R.layout.view_pager_refund, null);
        View ordre_refund_view = View.inflate(this, R.layout.view_pager_refund, null);
        View hexiao_view = View.inflate(this, R.layout.view_pager_refund, null);
        // The order of adding fixes the page indexes: receivables 0, card records 1, refunds 2.
        views.add(ordre_stream_view);
        views.add(hexiao_view);
        views.add(ordre_refund_view);

        stream_pullDown = (PullDownListView) ordre_stream_view.findViewById(R.id.refund_pulldown);
        refund_pullDown = (PullDownListView) ordre_refund_view.findViewById(R.id.refund_pulldown);
        // Only two pull-downs turn on auto load-more here. For the card page, loadMoreDate turns
        // it on when that page is queried.
        stream_pullDown.setAutoLoadMore(true);
        refund_pullDown.setAutoLoadMore(true);
        hexiao_pullDown = (PullDownListView) hexiao_view.findViewById(R.id.refund_pulldown);
        // mListView is read directly from each PullDownListView. Adapters, item clicks and
        // myNotifyData all work on these references.
        stream_orderListView = stream_pullDown.mListView;
        refund_orderListView = refund_pullDown.mListView;
        hexiaoListView = hexiao_pullDown.mListView;
        stream_list_null = ordre_stream_view.findViewById(R.id.order_stream_list_null);
        refund_list_null = ordre_refund_view.findViewById(R.id.order_stream_list_null);
        hexiao_list_null = hexiao_view.findViewById(R.id.order_stream_list_null);
        stream_orderListView.setAdapter(receivablesAdapter);
        refund_orderListView.setAdapter(refundAdapter);
        hexiaoListView.setAdapter(hexiaoAdaper);

        adaper = new RefundViewPagerAdapter(views);
        order_stream_viewpager.setAdapter(adaper);
        // The listener is registered before the first setCurrentItem. The initial page 0 data
        // still comes from the loadMoreDate call in onCreate.
        order_stream_viewpager.setOnPageChangeListener(this);
        order_stream_viewpager.setCurrentItem(0);

    }

    private void initListener() {
        order_stream_left_btn.setOnClickListener(this);
        order_stream_hexiao_btn.setOnClickListener(this);
        order_stream_right_btn.setOnClickListener(this);
        ll_order_stream_date.setOnClickListener(this);
        stream_orderListView.setOnItemClickListener(this);
        refund_orderListView.setOnItemClickListener(this);
        hexiaoListView.setOnItemClickListener(this);
        stream_pullDown.setRefreshListioner(this);
        refund_pullDown.setRefreshListioner(this);
        hexiao_pullDown.setRefreshListioner(this);

        // Builds the status filter popup for the current page. Each entry's number is the code
        // that handleMessage stores and then passes on to the queries and totals.
        lay_pay_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<City> filters = new ArrayList<City>();
                // Refund codes: -1 all, 1 accepted, 0 auditing. These are the same values that
                // loadMoreDate and queryTotal switch on under trade flag "1".
                if (orderState.getValue() == OrderStatusEnum.RETURN_PRODUCT.getValue()) {
                    City all = new City();
                    all.setCity(getString(R.string.tv_stream_state_full));
                    all.setNumber("-1");
                    filters.add(all);

                    City accepted = new City();
                    accepted.setCity(getString(R.string.refund_accepted));
                    accepted.setNumber("1");
                    filters.add(accepted);

                    City auditing = new City();
                    auditing.setCity(getString(R.string.refund_auditing));
                    auditing.setNumber("0");
                    filters.add(auditing);
                    HelpUI.initPopWindow(OrderStreamNewActivity.this, filters, tx_type, iv_arrow, 9, handler);

                } else {
                    // Receivable codes are shown in the order 0, 2, 1, 8, 3, 4. The entry named
                    // failed is created first but added after paid. Each code is a state for
                    // search and a case in queryTotal's flag "0" switch.
                    City failed = new City();
                    City all = new City();
                    all.setCity(getString(R.string.tv_stream_state_full));
                    all.setNumber("0");
                    filters.add(all);

                    failed.setCity(getString(R.string.stream_receivable));
                    failed.setNumber("1");
                    City paid = new City();
                    paid.setCity(getString(R.string.tv_payment));
                    paid.setNumber("2");
                    filters.add(paid);
                    filters.add(failed);

                    City reversed = new City();
                    reversed.setCity(getString(R.string.tv_receive));
                    reversed.setNumber("8");

                    filters.add(reversed);

                    City closed = new City();
                    closed.setCity(getString(R.string.tv_close));
                    closed.setNumber("3");
                    filters.add(closed);
                    City refunded = new City();
                    refunded.setCity(getString(R.string.tv_refund));
                    refunded.setNumber("4");
                    filters.add(refunded);
                    HelpUI.initPopWindow(OrderStreamNewActivity.this, filters, tx_type, iv_arrow, 8, handler);

                }
            }
        });

    }

    /**
     * Looks up the header widgets, shows the receivables date and, when a DynModel is stored under
     * the current bank code, applies its header colours.
     */
    private void initView() {
        ly_stream_bg = (RelativeLayout) getViewById(R.id.ly_stream_bg);
        iv_arrow = (ImageView) getViewById(R.id.iv_arrow);
        bt_settle = (Button) getViewById(R.id.bt_settle);
        bt_settle.setOnClickListener(this);
        tx_type = (TextView) getViewById(R.id.tx_type);
        lay_pay_type = (RelativeLayout) getViewById(R.id.lay_pay_type);
        order_stream_viewpager = (ViewPager) getViewById(R.id.order_stream_viewpager);
        ll_order_stream_date = (LinearLayout) getViewById(R.id.ll_order_stream_date);
        order_stream_money_ico = (TextView) getViewById(R.id.order_stream_money_ico);
        order_stream_money_ico.setText(MainApplication.feeFh);
        order_stream_left_btn = (Button) getViewById(R.id.order_stream_left_btn);
        order_stream_right_btn = (Button) getViewById(R.id.order_stream_right_btn);
        tvTotal = (TextView) getViewById(R.id.order_stream_totle_money_tv);
        order_stream_count_tv = (TextView) getViewById(R.id.order_stream_count_tv);
        ll_order_stream_date_tv = (TextView) getViewById(R.id.ll_order_stream_date_tv);
        order_stream_search_btn = (ImageView) getViewById(R.id.order_stream_search_btn);
        order_stream_hexiao_btn = (Button) getViewById(R.id.order_stream_hexiao_btn);
        order_stream_down_ico = (ImageView) getViewById(R.id.order_stream_down_ico);
        ll_order_stream_date_title_tv = (TextView) getViewById(R.id.ll_order_stream_date_title_tv);
        // Relies on searchReceTime, which initObject sets before this method runs.
        ll_order_stream_date_tv.setText("(" + DateUtil.formatYYMD(searchReceTime) + ")");
        order_stream_left_bottomLine = getViewById(R.id.order_stream_left_bottom_line);
        order_stream_right_bottomLine = getViewById(R.id.order_stream_right_bottom_line);
        order_stream_hexiao_bottomLine = getViewById(R.id.order_stream_hexiao_bottom_line);
        DynModel dynModel = (DynModel) SharedPreUtile.readProduct("dynModel" + ApiConstant.bankCode);
        if (dynModel != null) {

            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse. The catch logs the error, but any colours applied before the bad one stay in
            // effect.
            try {
                ly_stream_bg.setBackgroundColor(Color.parseColor(dynModel.getHeaderColor()));
                ll_order_stream_date_title_tv.setTextColor(Color.parseColor(dynModel.getHeaderFontColor()));
                ll_order_stream_date_tv.setTextColor(Color.parseColor(dynModel.getHeaderFontColor()));
            } catch (Exception e) {
                Log.e("hehui","TemplateActivity setContentView "+e);
            }

        }

    }

    /**
     * Sets up the shared state: the page list, the three dates at the current time, and the three
     * order lists, each handed to its own RefundHistoryAdapter. myNotifyData later clears and
     * fills these same list objects and then calls notifyDataSetChanged.
     */
    private void initObject() {
        views = new ArrayList<View>();
        searchRefundTime = System.currentTimeMillis();
        searchReceTime = System.currentTimeMillis();
        searchHeXiaoTime = System.currentTimeMillis();
        // The activity always opens on the receivables page.
        orderState = OrderStatusEnum.PAY_SUCCESS;
        receivablesList = new ArrayList<Order>();
        refundList = new ArrayList<Order>();
        hexiaoList = new ArrayList<Order>();
        receivablesAdapter = new RefundHistoryAdapter(this, receivablesList,2);
        refundAdapter = new RefundHistoryAdapter(this, refundList,3);
        hexiaoAdaper = new RefundHistoryAdapter(this, hexiaoList,4);

    }

    @Override
    protected void onDestroy() {
        // Removes both registrations made in onCreate before the activity is torn down.
        HandlerManager.unregisterHandler(HandlerManager.PAY_TYPE, handler);
        HandlerManager.unregisterHandler(HandlerManager.PAY_TYPE_REFUND, handler);
        super.onDestroy();

    }

    /**
     * 加载分页数据
     * 
     * @param flag
     */
    private void loadMoreDate(boolean flag) {

        // Restarts the active page from page 0. It turns auto load-more back on, because an empty
        // load-more turns it off, then updates the filter label and queries. flag only decides
        // whether the loading dialog appears, and a pull refresh passes false. Code 8 has no label
        // case, so tx_type keeps whatever text the popup left there.
        if (orderState == OrderStatusEnum.PAY_SUCCESS) {
            paySuccessOrderpageIndex = 0;
            stream_pullDown.setAutoLoadMore(true);
            switch (Integer.parseInt(payType)) {
                case 0:

                    tx_type.setText(R.string.tv_stream_state_full);
                    break;
                case 1:

                    tx_type.setText(R.string.stream_receivable);

                    break;
                case 2:

                    tx_type.setText(R.string.tv_payment);

                    break;
                case 3:

                    tx_type.setText(R.string.tv_close);
                    break;
                case 4:

                    tx_type.setText(R.string.tv_refund);
                    break;
            }
            // Two separate requests are made: one for the list and one for the header's count and
            // turnover.
            search(flag, Integer.parseInt(payType), false);
            queryTotal(payType, DateUtil.formatYYMD(searchReceTime), "0");
        } else if (orderState == OrderStatusEnum.RETURN_PRODUCT) {
            refundOrderpageIndex = 0;
            refund_pullDown.setAutoLoadMore(true);
            switch (Integer.parseInt(refundState)) {
                case -1:
                    tx_type.setText(R.string.tv_stream_state_full);
                    break;
                case 0:
                    tx_type.setText(R.string.refund_auditing);
                    break;
                case 1:
                    tx_type.setText(R.string.refund_accepted);
                    break;

            }

            // The refund page follows the same pattern, with refundState as the filter and trade
            // flag "1" for the total.
            searchRefundRecord(flag, false, refundState);
            queryTotal(refundState, DateUtil.formatYYMD(searchRefundTime), "1");
        } else if (orderState == OrderStatusEnum.HEXIAO) {
            queryHeXiaoRecordIndex = 0;
            hexiao_pullDown.setAutoLoadMore(true);

            // The card page makes no total request. searchReHeXiao writes the header from the list
            // reply itself.
            searchReHeXiao(flag, false);
        }

    }

    /**
     * 获取账单统计接口
     * 
     * @param state
     * @param time
     */

    private void queryTotal(final String state, final String time, final String tradeFlag) {

        // Requests the count and turnover for one day and one status. tradeFlag "0" marks a
        // receivables code, and any other value marks a refund code. onSucceed writes the label,
        // the count and the unit into the count text. For example, state "2" with 15 trades gives
        // the success_receivables text, then 15, then stream_cases. A state with no case leaves
        // the count text as it was. A non-numeric state makes Integer.parseInt throw.
        OrderManager.getInstance().queryOrderTotal(MainApplication.getMchId(), state, time, tradeFlag,
                new UINotifyListener<RefundTotal>() {
                    @Override
                    public void onError(Object object) { // 联网失败 回调
                        super.onError(object);
                        dismissLoading();
                        if (object != null) {
                            showToastInfo(object.toString());

                        }
                    }

                    @Override
                    public void onPreExecute() { // 操作之前 回调
                        super.onPreExecute();
                        showLoading(false, getStringById(R.string.public_data_loading));

                    }

                    @Override
                    public void onSucceed(RefundTotal result) { // 网络操作成功 回调

                        super.onSucceed(result);
                        dismissLoading();
                        // A null result only dismisses the dialog. The count, the turnover and the
                        // cached totals all stay unchanged.
                        if (result != null) {
                            if (tradeFlag.equals("0")) {
                                switch (Integer.parseInt(state)) {
                                case 0:
                                    order_stream_count_tv.setText(getStringById(R.string.tv_stream_full_order)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                case 1:
                                    order_stream_count_tv.setText(getStringById(R.string.fail_receivables)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                case 2:
                                    order_stream_count_tv.setText(getStringById(R.string.success_receivables)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                case 3:
                                    order_stream_count_tv.setText(getStringById(R.string.order_close)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                case 4:
                                    order_stream_count_tv.setText(getStringById(R.string.tv_refunding)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                case 5:
                                    order_stream_count_tv.setText(getStringById(R.string.refund_accepted)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                case 8:
                                    order_stream_count_tv.setText(getStringById(R.string.cz_receivables)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                }
                            } else {
                                switch (Integer.parseInt(state)) {
                                case -1:
                                    order_stream_count_tv.setText(getStringById(R.string.tv_stream_full_refund_order)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                case 0:
                                    order_stream_count_tv.setText(getStringById(R.string.refund_auditing)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                case 1:
                                    order_stream_count_tv.setText(getStringById(R.string.refund_accepted)
                                            + result.getTradeNum() + getStringById(R.string.stream_cases));
                                    break;
                                }
                            }
                            // The turnover is shown even when the count text was not updated, and
                            // kept for the page, which onPageSelected shows again.
                            if (tradeFlag.equals("0")) {
                                total = DateUtil.formatMoneyUtils(result.getTurnover());
                            } else {
                                refundTotal = DateUtil.formatMoneyUtils(result.getTurnover());
                            }
                            tvTotal.setText(DateUtil.formatMoneyUtils(result.getTurnover()));
                        }
                    }
                });

    }

    /**
     * 卡券核销记录流水
     */
    private void searchReHeXiao(boolean flag, final boolean isLoadMore) {
        // Fetches one page of card records for searchHeXiaoTime. queryHeXiaoRecordIndex is sent as
        // a string page number and is read when the request is built. flag only controls the
        // loading dialog.
        OrderManager.getInstance().queryHeXiaoRecord(DateUtil.formatYYMD(searchHeXiaoTime),
                String.valueOf(queryHeXiaoRecordIndex), new UINotifyListener<List<Order>>() {

                    @Override
                    public void onError(final Object object) {
                        dismissLoading();
                        super.onError(object);
                        if (object != null) {
                            showToastInfo(object.toString());
                        }
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        if (flag)
                            showLoading(false, getStringById(R.string.public_data_loading));
                    }

                    @Override
                    public void onSucceed(List<Order> result) {
                        super.onSucceed(result);
                        dismissLoading();
                        isFirstInitHX = false;
                        // A null result skips myNotifyData, so the list and the pull-down
                        // visibility stay as they were, and only the empty-reply branch below
                        // runs.
                        if (result != null) {

                            myNotifyData(result, hexiao_list_null, hexiaoList, hexiao_pullDown, hexiaoListView,
                                    hexiaoAdaper, isLoadMore);
                        }

                        // A non-empty page advances the page counter and shows the server's row
                        // total, taken from the first record, in the header. For example, 23 rows
                        // gives the stream_hexiao text, ":", 23 and then the tx_zhang unit.
                        if (result != null && result.size() > 0) {
                            queryHeXiaoRecordIndex = queryHeXiaoRecordIndex + 1;
                            hexiao_pullDown.setVisibility(View.VISIBLE);
                            tvTotal.setText(getString(R.string.stream_hexiao) + ":" + result.get(0).getTotalRows()
                                    + getString(R.string.tx_zhang));
                            hexiao_pullDown.setMore(true);
                            // 如果刷新设置state
                            setPullDownListViewState(hexiao_pullDown, getStringById(R.string.refresh_successfully));
                        } else {

                            // On an empty or null reply, the refresh header closes after 500 ms. A
                            // load-more then turns off auto load-more, since no further pages came
                            // back. A refresh instead clears the list, shows the empty view and
                            // sets the header to tx_no_cards.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hexiao_pullDown.onRefreshComplete();
                                }
                            }, 500);
                            if (isLoadMore) {
                                hexiao_pullDown.setAutoLoadMore(false);
                            } else {
                                tvTotal.setText(R.string.tx_no_cards);
                                hexiao_list_null.setVisibility(View.VISIBLE);
                                hexiaoList.clear();
                                hexiaoAdaper.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 退款记录流水
     * 
     * @param state
     */
    private void searchRefundRecord(boolean flag, final boolean isLoadMore, String state) {

        // Fetches one page of refunds for searchRefundTime, the merchant and the refund status.
        // refundOrderpageIndex is read when the request is built. Unlike the other queries, a
        // failure here shows no toast.
        OrderManager.getInstance().queryUserRefundOrder("", DateUtil.formatYYMD(searchRefundTime),
                MainApplication.merchantId, state, refundOrderpageIndex, new UINotifyListener<List<Order>>() {
                    @Override
                    public void onError(final Object object) {
                        super.onError(object);
                        dismissLoading();
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        if (flag) {
                            showLoading(false, getStringById(R.string.public_data_loading));
                        }
                    }

                    @Override
                    public void onSucceed(List<Order> result) {
                        super.onSucceed(result);
                        dismissLoading();
                        isFirstInitRefund = false;
                        // Called even for a null result. On load-more that only marks that no more
                        // data exists. On refresh it clears the list and shows the empty view.
                        myNotifyData(result, refund_list_null, refundList, refund_pullDown, refund_orderListView,
                                refundAdapter, isLoadMore);
                        if (result != null && refundList != null && result.size() > 0) {
                            refund_pullDown.setVisibility(View.VISIBLE);
                            refundOrderpageIndex++;
                            refund_pullDown.setMore(true);
                            // 如果刷新设置state
                            setPullDownListViewState(refund_pullDown, getStringById(R.string.refresh_successfully));
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refund_pullDown.onRefreshComplete();
                                }
                            }, 500);
                            if (isLoadMore) {
                                refund_pullDown.setAutoLoadMore(false);
                            } else {
                                refundList.clear();
                                refundAdapter.notifyDataSetChanged();
                                refund_list_null.setVisibility(View.VISIBLE);
                                // Resetting the cached refund total means the refund page shows
                                // "0.00" when it is selected again after an empty refresh.
                                refundTotal = "0.00";

                            }
                        }
                    }
                });
    }

    /**
     * Sums getRefundMoney over the orders and divides by 100 before formatting. For example, 1250
     * + 350 = 1600, which becomes 16.0 for formatMoneyUtil. An empty list gives 0.0, and a null
     * list throws NullPointerException.
     */
    protected String getRefundTotal(List<Order> result) {
        long totle = 0;
        for (Order order : result) {
            totle += order.getRefundMoney();
        }
        return DateUtil.formatMoneyUtil(totle / 100d);

    }

    /**
     * Shared list update for all three pages, where ll is the page's empty placeholder. A
     * load-more with a null reply only turns off more. Otherwise, a refresh finishes the header,
     * closes it after 800 ms and clears the list before adding the reply. A load-more closes the
     * footer after 1000 ms and appends. For example, 20 rows plus a load-more of 10 gives 30, and
     * a refresh returning 5 gives 5.
     */
    private void myNotifyData(List<Order> result, View ll, List<Order> list, final PullDownListView pull,
            ListView listView, BaseAdapter adapter, boolean isLoadMore) {
        if (isLoadMore && result == null) {
            pull.setMore(false);
        } else {
            if (!isLoadMore) {
                pull.onfinish(getStringById(R.string.refresh_successfully));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull.onRefreshComplete();
                    }
                }, 800);
                list.clear();

            } else {

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull.onLoadMoreComplete();

                    }
                }, 1000);
            }
            if (result != null) {
                list.addAll(result);
                adapter.notifyDataSetChanged();
            }

            // Visibility follows the whole list, not the reply, so an empty load-more keeps the
            // rows already loaded on screen.
            if (list.size() > 0) {
                pull.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            } else {
                pull.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 收银流水
     * 
     * @param state
     */
    private void search(boolean flag, final Integer state, final boolean isLoadMore) {
        // 过滤 查询
        if (lastSearchTime <= 0 || System.currentTimeMillis() - lastSearchTime > 300) {
            // Calls within 300 ms of the last accepted one are dropped. For example, a call
            // accepted at t=1000 blocks one at t=1200, because 200 is not over 300, but one at
            // t=1400 is accepted. The time is recorded before the merchant check. With an empty
            // merchantId nothing is requested, yet the next 300 ms are still blocked.
            lastSearchTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(MainApplication.merchantId)) {

                // The page number is read when the request is built, so callers reset
                // paySuccessOrderpageIndex before searching when they want the first page.
                OrderManager.getInstance().queryOrderData("", paySuccessOrderpageIndex,

                state, DateUtil.formatYYMD(searchReceTime), 3, null, new UINotifyListener<OrderSearchResult>() {

                    @Override
                    public void onError(final Object object) {
                        super.onError(object);
                        dismissLoading();
                        // The error toast appears only when checkSession() returns false.
                        if (!checkSession()) {
                            if (object != null) {
                                showToastInfo(object.toString());
                            }
                        }

                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        if (flag)
                            showLoading(false, getStringById(R.string.public_data_loading));
                    }

                    @Override
                    public void onSucceed(OrderSearchResult result) {
                        super.onSucceed(result);
                        dismissLoading();

                        isFirstInitReceivables = false;
                        // Unlike searchRefundRecord, a null result skips myNotifyData completely.
                        if (result != null) {
                            myNotifyData(result.orders, stream_list_null, receivablesList, stream_pullDown,
                                    stream_orderListView, receivablesAdapter, isLoadMore);
                        }

                        if (result != null && result.orders != null && result.orders.size() > 0) {

                            // Only a non-empty page advances the counter and keeps load-more
                            // enabled.
                            paySuccessOrderpageIndex++;
                            stream_pullDown.setMore(true);

                        } else {

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stream_pullDown.onRefreshComplete();
                                }
                            }, 500);
                            if (isLoadMore) {
                                stream_pullDown.setAutoLoadMore(false);
                            } else {
                                // On an empty refresh, the header first shows the refresh_failure
                                // text. The list is then cleared, the empty view shown and the
                                // cached total reset.
                                stream_pullDown.onfinish(getStringById(R.string.refresh_failure));
                                receivablesList.clear();
                                receivablesAdapter.notifyDataSetChanged();
                                stream_list_null.setVisibility(View.VISIBLE);
                                total = "0.00";
                                // The empty-result line is chosen by comparing state with the
                                // OrderStatusEnum values. Any state that matches none of them
                                // falls through to no_cz_records.
                                if (OrderStatusEnum.PAY_SUCCESS.getValue() == state) {
                                    order_stream_count_tv.setText(getStringById(R.string.no_payment_records));
                                } else if (OrderStatusEnum.PAY_FAILL.getValue() == state) {
                                    order_stream_count_tv.setText(getStringById(R.string.no_pay_records));
                                } else if (OrderStatusEnum.PAY_CLOSE.getValue() == state) {
                                    order_stream_count_tv.setText(getStringById(R.string.order_close));
                                } else if (OrderStatusEnum.RETURN_PRODUCT.getValue() == state) {
                                    order_stream_count_tv.setText(getStringById(R.string.tv_no_refunding));
                                } else {
                                    order_stream_count_tv.setText(getStringById(R.string.no_cz_records));
                                }

                            }
                        }

                    }
                });

            }
        }

    }

    // 设置pulldown显示状态
    protected void setPullDownListViewState(final PullDownListView pull, String desc) {
        // Shows desc in the pull-down header, then closes the header 500 ms later through
        // mHandler.
        pull.onfinish(desc);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pull.onRefreshComplete();
            }
        }, 500);

    }

    @Override
    public void onClick(View v) {
        // The tab buttons only set orderState and move the pager. The page's list, header and
        // labels are then set by onPageSelected. The search entry opens RefundManagerActivity with
        // the active page's date and serchType 0 or 1. On the card page, the bundle carries only
        // the isFromOrderStreamSearch flag.
        switch (v.getId()) {
            case R.id.ll_order_stream_date:
                showDatetimeDialog();
                break;
            case R.id.order_stream_search_btn:
                Bundle b = new Bundle();
                b.putBoolean("isFromOrderStreamSearch", true);
                if (orderState == OrderStatusEnum.PAY_SUCCESS) {
                    b.putLong("searchTime", searchReceTime);
                    b.putInt("serchType", 0);
                } else if (orderState == OrderStatusEnum.RETURN_PRODUCT) {
                    b.putLong("searchTime", searchRefundTime);
                    b.putInt("serchType", 1);
                }
                showPage(RefundManagerActivity.class, b);

                break;
            case R.id.bt_settle:
                showPage(SettleActivity.class);
                break;
            case R.id.order_stream_left_btn:
                orderState = OrderStatusEnum.PAY_SUCCESS;
                order_stream_viewpager.setCurrentItem(0);
                break;
            case R.id.order_stream_hexiao_btn:
                // The card tab hides the filter row and the search icon before it moves to page 1.
                lay_pay_type.setVisibility(View.GONE);
                order_stream_search_btn.setVisibility(View.GONE);
                orderState = OrderStatusEnum.HEXIAO;
                order_stream_viewpager.setCurrentItem(1);
                break;
            case R.id.order_stream_right_btn:

                orderState = OrderStatusEnum.RETURN_PRODUCT;
                order_stream_viewpager.setCurrentItem(2);
                break;

            default:
                break;
        }

    }

    /**
     * On the first visit this queries. Later visits only redraw from the cached list, and the
     * count shows the number of loaded rows under the success_receivables label whatever the
     * filter is. For example, two pages of 20 give 40. The date text and tab colours are reset in
     * both cases.
     */
    private void setStreamData() {
        if (isFirstInitReceivables) {
            loadMoreDate(true);
        } else {
            if (receivablesList != null && receivablesAdapter != null && receivablesList.size() > 0) {
                stream_list_null.setVisibility(View.GONE);
                order_stream_count_tv.setText(getStringById(R.string.success_receivables) + receivablesList.size()
                        + getStringById(R.string.stream_cases));

            } else {
                stream_list_null.setVisibility(View.VISIBLE);
                order_stream_count_tv.setText(getStringById(R.string.no_payment_records));
            }
        }
        ll_order_stream_date_tv.setText("(" + DateUtil.formatYYMD(searchReceTime) + ")");
        setTextColor(0);
    }

    /**
     * The refund counterpart of setStreamData: it queries on the first visit and otherwise counts
     * the loaded refund rows under the refund_accepted label.
     */
    private void setRefundData() {
        if (isFirstInitRefund) {
            loadMoreDate(true);
        } else {
            if (refundList != null && refundAdapter != null && refundList.size() > 0) {
                refund_list_null.setVisibility(View.GONE);
                order_stream_count_tv.setText(getStringById(R.string.refund_accepted) + refundList.size()
                        + getStringById(R.string.stream_cases));

            } else {
                refund_list_null.setVisibility(View.VISIBLE);
                order_stream_count_tv.setText(getStringById(R.string.no_refund_record));
            }
        }

        ll_order_stream_date_tv.setText("(" + DateUtil.formatYYMD(searchRefundTime) + ")");
        setTextColor(2);
    }

    /**
     * Highlights tab 0, 1 or 2. It colours the selected tab's text, shows only that tab's bottom
     * line and sets the date title. On the card tab the count text is INVISIBLE, not GONE, so the
     * header keeps its space.
     */
    private void setTextColor(int index) {
        // 设置text颜色
        String selectedColor = ToastHelper.toStr(R.color.pay_stram_text_color);
        // ToastHelper.toStr turns the colour resource into a string for Color.parseColor, and
        // unselected tabs use a fixed grey.
        String notSelectedColor = "#999999";

        switch (index) {
            case 0:
                order_stream_left_btn.setTextColor(Color.parseColor(selectedColor));
                order_stream_left_bottomLine.setVisibility(View.VISIBLE);
                order_stream_right_bottomLine.setVisibility(View.GONE);
                order_stream_hexiao_bottomLine.setVisibility(View.GONE);
                order_stream_right_btn.setTextColor(Color.parseColor(notSelectedColor));
                order_stream_hexiao_btn.setTextColor(Color.parseColor(notSelectedColor));
                order_stream_count_tv.setVisibility(View.VISIBLE);
                ll_order_stream_date_title_tv.setText(R.string.today_stream);
                break;
            case 1:
                order_stream_left_btn.setTextColor(Color.parseColor(notSelectedColor));
                order_stream_right_btn.setTextColor(Color.parseColor(notSelectedColor));
                order_stream_hexiao_btn.setTextColor(Color.parseColor(selectedColor));
                order_stream_left_bottomLine.setVisibility(View.GONE);
                order_stream_right_bottomLine.setVisibility(View.GONE);
                order_stream_hexiao_bottomLine.setVisibility(View.VISIBLE);
                order_stream_count_tv.setVisibility(View.INVISIBLE);
                ll_order_stream_date_title_tv.setText(R.string.today_hexiao);
                break;
            case 2:
                order_stream_left_btn.setTextColor(Color.parseColor(notSelectedColor));
                order_stream_right_btn.setTextColor(Color.parseColor(selectedColor));
                order_stream_hexiao_btn.setTextColor(Color.parseColor(notSelectedColor));
                order_stream_left_bottomLine.setVisibility(View.GONE);
                order_stream_right_bottomLine.setVisibility(View.VISIBLE);
                order_stream_hexiao_bottomLine.setVisibility(View.GONE);
                order_stream_count_tv.setVisibility(View.VISIBLE);
                ll_order_stream_date_title_tv.setText(R.string.today_refund);
                break;
        }
    }

    /**
     * 获取时间控件
     */
    public void showDatetimeDialog() {
        // Opens the picker at the active page's date. calendar.set replaces only the year, month
        // and day and keeps the time of day from that date. Picking today therefore passes only
        // while that time of day is not later than now, and any later day is rejected with
        // tx_date. A valid date updates only the active page's time, updates its label and reloads
        // that page from page 0.
        calendar = Calendar.getInstance();
        if (orderState == OrderStatusEnum.PAY_SUCCESS) {
            calendar.setTimeInMillis(searchReceTime);
        } else if (orderState == OrderStatusEnum.RETURN_PRODUCT) {
            calendar.setTimeInMillis(searchRefundTime);
        } else if (orderState == OrderStatusEnum.HEXIAO) {
            calendar.setTimeInMillis(searchHeXiaoTime);
        }
        dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                // 设置日期
                calendar.set(year, month, dayOfMonth);
                long time = System.currentTimeMillis();
                if (calendar.getTimeInMillis() > time) {
                    showToastInfo(R.string.tx_date);
                } else {
                    if (orderState == OrderStatusEnum.PAY_SUCCESS) {
                        searchReceTime = calendar.getTimeInMillis();
                        ll_order_stream_date_tv.setText("(" + DateUtil.formatYYMD(searchReceTime) + ")");
                    } else if (orderState == OrderStatusEnum.RETURN_PRODUCT) {
                        searchRefundTime = calendar.getTimeInMillis();
                        ll_order_stream_date_tv.setText("(" + DateUtil.formatYYMD(searchRefundTime) + ")");
                    } else if (orderState == OrderStatusEnum.HEXIAO) {
                        searchHeXiaoTime = calendar.getTimeInMillis();
                        ll_order_stream_date_tv.setText("(" + DateUtil.formatYYMD(searchHeXiaoTime) + ")");
                    }

                    loadMoreDate(true);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (orderState == OrderStatusEnum.PAY_SUCCESS) {
            // The list index is one less than the adapter position, so the first order is read at
            // position 1. Receivable rows fetch full details by out trade number before opening
            // OrderDetailsActivity.
            order = receivablesList.get(position - 1);
            OrderManager.getInstance().queryOrderDetail(order.getOutTradeNo(), MainApplication.merchantId, true,
                    new UINotifyListener<Order>() {
                        @Override
                        public void onError(Object object) {
                            super.onError(object);
                            dismissLoading();
                            if (object != null) {
                                showToastInfo(object.toString());
                            }
                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            showLoading(false, getStringById(R.string.public_data_loading));
                        }

                        @Override
                        public void onSucceed(Order result) {
                            super.onSucceed(result);
                            dismissLoading();
                            if (result != null) {
                                OrderDetailsActivity.startActivity(OrderStreamNewActivity.this, result);
                            }
                        }
                    });
        } else if (orderState == OrderStatusEnum.RETURN_PRODUCT) {
            // Refund rows fetch their details by refund number through RefundManager before
            // opening the refund detail page.
            order = refundList.get(position - 1);
            RefundManager.getInstant().queryRefundDetail(order.getOutRefundNo(), MainApplication.merchantId,
                    new UINotifyListener<Order>() {
                        @Override
                        public void onError(Object object) {
                            super.onError(object);
                            dismissLoading();
                            if (object != null) {
                                showToastInfo(object.toString());
                            }
                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            showLoading(false, getStringById(R.string.public_data_loading));
                        }

                        @Override
                        public void onSucceed(Order result) {
                            super.onSucceed(result);
                            dismissLoading();
                            if (result != null) {
                                RefundRecordOrderDetailsActivity.startActivity(OrderStreamNewActivity.this, result);
                            }
                        }
                    });
        } else if (orderState == OrderStatusEnum.HEXIAO) {
            // Card rows fetch card details by card id and code. The use time and card code are
            // then copied from the clicked row onto the reply before VerificationDetails opens.
            order = hexiaoList.get(position - 1);

            OrderManager.getInstance().queryVardDetail(order.getCardId(), order.getCardCode(),
                    new UINotifyListener<WxCard>() {
                        @Override
                        public void onError(Object object) {
                            super.onError(object);
                            dismissLoading();
                            if (object != null) {
                                showToastInfo(object.toString());
                            }
                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            showLoading(false, getStringById(R.string.public_data_loading));
                        }

                        @Override
                        public void onSucceed(WxCard result) {
                            super.onSucceed(result);
                            dismissLoading();
                            if (result != null) {
                                result.setUseTime(order.getUseTime());
                                result.setCardCode(order.getCardCode());
                                VerificationDetails.startActivity(OrderStreamNewActivity.this, result);
                            }
                        }
                    });
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the active page from page 0 without the loading dialog.
        loadMoreDate(false);
    }

    @Override
    public void onLoadMore() {
        Log.i("hehui", "onLoadMore");
        // Load-more fetches the next page of the active list with its stored counter and without
        // the dialog. The receivables call is also subject to the 300 ms throttle in search.
        if (orderState == OrderStatusEnum.PAY_SUCCESS) {
            search(false, Integer.parseInt(payType), true);
        } else if (orderState == OrderStatusEnum.RETURN_PRODUCT) {
            searchRefundRecord(false, true, refundState);
        } else if (orderState == OrderStatusEnum.HEXIAO) {
            searchReHeXiao(false, true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {


        // The cached total is restored first, the refund total for index 2 and the receivables
        // total otherwise, at the normal text size. The page 1 case then overwrites both the text
        // and the size.
        tvTotal.setText(index == 2 ? refundTotal : total);
        tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        switch (index) {
            case 0:
                lay_pay_type.setVisibility(View.VISIBLE);
                orderState = OrderStatusEnum.PAY_SUCCESS;
                // The label is set to tv_payment here, while payType itself is left unchanged.
                tx_type.setText(R.string.tv_payment);
                setStreamData();
                bt_settle.setVisibility(View.VISIBLE);
                break;
            case 1:
                order_stream_search_btn.setVisibility(View.GONE);
                lay_pay_type.setVisibility(View.GONE);
                order_stream_money_ico.setVisibility(View.GONE);
                orderState = OrderStatusEnum.HEXIAO;
                // The card page header shows a line of text rather than an amount, so it uses the
                // smaller size worked out in onCreate.
                tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);

                tvTotal.setText(R.string.tx_carde_total);
                setHeXiaoData();
                break;
            case 2:
                lay_pay_type.setVisibility(View.VISIBLE);
                tx_type.setText(R.string.refund_accepted);
                orderState = OrderStatusEnum.RETURN_PRODUCT;
                setRefundData();
                break;
        }

        // Runs after the switch, so the visibilities it sets take precedence over those set above
        // for the same widgets.
        setDateTextState(index);
    }

    private void setHeXiaoData() {

        // On the first visit this queries. Later visits show the number of loaded card records in
        // the header instead of the server's row total.
        if (isFirstInitHX) {
            loadMoreDate(true);
        } else {
            if (hexiaoList != null && hexiaoAdaper != null && hexiaoList.size() > 0) {
                hexiao_list_null.setVisibility(View.GONE);
                tvTotal.setText("卡券:" + hexiaoList.size() + "张");
            } else {
                hexiao_list_null.setVisibility(View.VISIBLE);
                tvTotal.setText("今日无卡券记录");
            }
        }
        ll_order_stream_date_tv.setText("(" + DateUtil.formatYYMD(searchHeXiaoTime) + ")");
        setTextColor(1);

    }

    /**
     * Page 0 shows again the search icon and currency sign that page 1 hides.
     */
    private void setDateTextState(int index) {
        switch (index) {
            case 0:
                order_stream_search_btn.setVisibility(View.VISIBLE);
                order_stream_money_ico.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The search icon stays as the page 1 branch of onPageSelected left it, hidden.
                order_stream_down_ico.setVisibility(View.VISIBLE);

                order_stream_money_ico.setVisibility(View.GONE);
                ll_order_stream_date.setEnabled(true);
                bt_settle.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_order_stream_date_tv.setVisibility(View.VISIBLE);
                order_stream_down_ico.setVisibility(View.VISIBLE);
                order_stream_search_btn.setVisibility(View.VISIBLE);
                order_stream_money_ico.setVisibility(View.VISIBLE);
                ll_order_stream_date.setEnabled(true);
                bt_settle.setVisibility(View.VISIBLE);
                break;
        }
    }

}
