/*
 * Lets the user look up refund and payment orders, or cashier accounts, from one search screen,
 * and opens the detail page of a tapped row. Intent extras read in onCreate pick the mode. With no
 * extras, a silent refund query runs at start. With the order-stream flag, serchType sends the
 * search button to one of five queries: order stream (0), dated refunds (1), cashier lookup with
 * swipe-to-delete (2), a cashier list with a cached first page (3), or an order total report (4).
 * Each query goes through a manager with a UINotifyListener whose callbacks show and dismiss
 * loading and swap the result list against the default panel. onItemClick reads list, userModels
 * or cashiers by the same serchType, so the rows shown must match the mode.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.OrderStatusEnum;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.refund.RefundManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderSearchResult;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.BaseActivity;
import cn.midelor.enterprise.ui.activity.OrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.RefundOrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.scan.CaptureActivity;
import cn.midelor.enterprise.ui.activity.settle.SettleCashierAdapter;
import cn.midelor.enterprise.ui.activity.settle.SettleUserActivity;
import cn.midelor.enterprise.ui.activity.total.DistributionNewAdapter;
import cn.midelor.enterprise.ui.adapter.RefundHistoryAdapter;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;
import cn.midelor.enterprise.utils.DateTimeUtil;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.DisplayUtil;
import cn.midelor.enterprise.utils.EditTextUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.test.OrderTotalModel;

/**
 * The activity is its own click listener, its own text watcher on the search input and its own
 * item click listener for the result list, so onClick, the TextWatcher callbacks and onItemClick
 * below dispatch on view ids or on the mode fields.
 */
public class RefundManagerActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView
        .OnItemClickListener {

    private TextView tx_back, refund_des, tv_null_info;

    private LinearLayout refund_top, refund_back_btn, but_scan, ll_refund_search_default, ll_refund_history;

    private ImageView refund_search_clear_btn;

    private Button refund_history_btn, but_seach;

    private EditText refund_search_input;

    /**
     * Adapter for order rows. mySuccessd builds a new one for each order result. It stays null
     * until the first result, which notifyListView checks for.
     */
    private RefundHistoryAdapter adapter;

    /**
     * Filtered orders behind adapter; onItemClick reads the tapped order from here. initObject
     * creates it empty before any search can fill it.
     */
    private List<Order> list;

    private SwipeMenuListView refund_search_result_list;

    /**
     * Adapter for serchType 2 results, built anew in loadData; delete refreshes it after removing
     * a row.
     */
    public CashierAdapter cashierAdapter;

    /**
     * True when opened with the order-stream flag. It hides scan and the refund history entry,
     * keeps the search button shown, and sends search and item clicks through serchType.
     */
    private boolean isFromOrderStreamSearch;

    /**
     * Passed as the prompt argument of the initial search, where true keeps its errors from being
     * toasted.
     */
    boolean prompt = true;

    /**
     * Confirmation dialog from delete, kept in a field so its cancel handler can close it.
     */
    private DialogInfo dialogInfo;

    /**
     * Last non-empty cashier result from loadData or loadCashierData. Swipe delete and serchType 2
     * item clicks index into it by position.
     */
    private List<UserModel> userModels;

    /**
     * Stays -1 only when the intent has no "bundle" extra; inside a bundle a missing key reads as
     * 0. The values 0 to 4 choose the search mode in initView, onClick and onItemClick.
     */
    private int serchType = -1;

    /**
     * Epoch millis that limit order-stream and refund queries to one day; -1 means no date is
     * sent.
     */
    private long searchTime = -1;

    /**
     * For serchType 4, picks the report range. When true, the range runs from today at midnight to
     * now. When false, it runs from the first day of the month to the date from
     * DateUtil.getBeforeDate.
     */
    private boolean defaultTimeNow;

    /**
     * Adapter over cashiers for serchType 3. Searches replace the contents of cashiers in place,
     * so this one adapter keeps showing them.
     */
    private SettleCashierAdapter settleCashierAdapter;

    private List<UserModel> cashiers;

    /**
     * Rows from the initial serchType 3 load; the clear button copies them back into cashiers, and
     * searches leave them unchanged.
     */
    private List<UserModel> firstCashierPage = new ArrayList<UserModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_manager);
        // Intent values must be read first because initView branches on isFromOrderStreamSearch
        // and serchType. list must exist before initView, since the initial search fills it when
        // its result arrives.
        getIntentValue();
        initObject();
        initView();
        // Listeners are attached only after initView has bound every view they use.
        initListener();
        // 弹出输入法
        showSoftInputFromWindow(this, refund_search_input);
        // Registers the activity in the application-wide activity list.
        MainApplication.listActivities.add(this);
    }

    /**
     * Reads the mode extras from the nested "bundle" extra; if it is absent, every mode field
     * keeps its default, including serchType -1.
     */
    private void getIntentValue() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            isFromOrderStreamSearch = bundle.getBoolean("isFromOrderStreamSearch", false);
            serchType = bundle.getInt("serchType", 0);
            defaultTimeNow = bundle.getBoolean("defaultTimeNow", false);
            searchTime = bundle.getLong("searchTime", -1);
        }
    }

    private void initObject() {
        list = new ArrayList<Order>();
    }

    /**
     * Wires the buttons, the text watcher and list item clicks, all handled by this activity's
     * onClick, TextWatcher and onItemClick methods.
     */
    private void initListener() {
        refund_history_btn.setOnClickListener(this);
        refund_back_btn.setOnClickListener(this);
        refund_search_clear_btn.setOnClickListener(this);
        refund_search_input.addTextChangedListener(this);
        but_seach.setOnClickListener(this);
        but_scan.setOnClickListener(this);
        refund_search_result_list.setOnItemClickListener(this);
        // Tapping an empty input swaps the scan button for the search button before any text is
        // typed.
        refund_search_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(refund_search_input.getText().toString())) {
                    but_seach.setVisibility(View.VISIBLE);
                    but_scan.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds the views, sets button visibility and list behaviour for the mode, then applies stored
     * header and button colours.
     */
    private void initView() {
        refund_top = getViewById(R.id.refund_top);
        tx_back = getViewById(R.id.tx_back);

        refund_history_btn = getViewById(R.id.refund_history_btn);
        refund_back_btn = getViewById(R.id.refund_back_btn);
        refund_search_input = getViewById(R.id.refund_search_input);
        refund_search_clear_btn = getViewById(R.id.refund_search_clear_btn);
        refund_search_result_list = getViewById(R.id.refund_search_result_list);
        ll_refund_search_default = getViewById(R.id.ll_refund_search_default);
        but_seach = getViewById(R.id.but_seach);
        but_scan = getViewById(R.id.but_scan);
        refund_des = getViewById(R.id.refund_des);
        ll_refund_history = getViewById(R.id.ll_refund_history);
        tv_null_info = getViewById(R.id.tv_null_info);
        // Order-stream mode always shows the search button and hides scan, the description and the
        // history entry; otherwise scan shows until text is typed.
        if (isFromOrderStreamSearch) {
            but_seach.setVisibility(View.VISIBLE);
            but_scan.setVisibility(View.GONE);
            refund_des.setVisibility(View.GONE);
            ll_refund_history.setVisibility(View.GONE);
        } else {
            but_seach.setVisibility(View.GONE);
            but_scan.setVisibility(View.VISIBLE);
        }
        if (serchType == -1) {
            // With no intent extras, loads refunds for an empty order number; prompt is true, so a
            // failure stays silent. In Java every string contains "", so mySuccessd keeps every
            // order returned.
            search("", prompt);
        } else if (serchType == 3) {
            //操作员搜索进入首页
            EditTextUtil.setHintTextSize(refund_search_input, getString(R.string.tv_cashier_serch_hint), 12);
            // Cashier names need plain text input, replacing whatever input type the layout sets.
            refund_search_input.setInputType(InputType.TYPE_CLASS_TEXT);

            cashiers = new ArrayList<UserModel>();
            settleCashierAdapter = new SettleCashierAdapter(cashiers, this, 0);
            refund_search_result_list.setVisibility(View.VISIBLE);
            ll_refund_search_default.setVisibility(View.GONE);
            refund_search_result_list.setAdapter(settleCashierAdapter);
            // isSearch false means no loading dialog, and results are appended to both cashiers
            // and the firstCashierPage cache. The clear button restores this first page later.
            loadCashierData(0, null, false);

            //操作员搜索结果
        } else if (serchType == 2) {
            EditTextUtil.setHintTextSize(refund_search_input, getString(R.string.tv_cashier_serch_hint), 12);
            refund_search_input.setInputType(InputType.TYPE_CLASS_TEXT);
            // Lets the keyboard's enter or search key run the same name lookup as the search
            // button, but only for non-empty input.
            refund_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean result = false;
                    // Handles both the enter key (IME_NULL) and the search action. It acts on the
                    // enter key's ACTION_DOWN, and on the search action, which comes without a key
                    // event.
                    if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (event == null || KeyEvent.ACTION_DOWN == event.getAction()) {
                            if (!StringUtil.isEmptyOrNull(refund_search_input.getText().toString())) {
                                loadData(0, refund_search_input.getText().toString());
                                result = true;
                            }
                        }
                    }
                    return result;
                }
            });
            // 创建一个SwipeMenuCreator 创建side item
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());

                    openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                    openItem.setWidth(DisplayUtil.dip2Px(RefundManagerActivity.this, 90));
                    openItem.setTitle(R.string.bt_delete);
                    openItem.setTitleSize(18);
                    openItem.setTitleColor(Color.WHITE);
                    // This second setBackground replaces the grey one set above, so the item is
                    // drawn red.
                    openItem.setBackground(new ColorDrawable(Color.RED));

                    menu.addMenuItem(openItem);
                }
            };
            // 添加menu 到listView
            refund_search_result_list.setMenuCreator(creator);
            refund_search_result_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    switch (index) {
                        case 0:
                            // position indexes userModels, the list that loadData last filled and
                            // showed through cashierAdapter.
                            final UserModel item = userModels.get(position);
                            if (item != null) {
                                delete(item.getId(), position);
                            }
                            break;
                    }
                }
            });
        }

        // Theme colours are cached under "dynModel" plus the bank code; nothing is applied if none
        // is stored.
        DynModel dynModel = (DynModel) SharedPreUtile.readProduct("dynModel" + ApiConstant.bankCode);
        if (dynModel != null) {
            try {
                // Header colours are parsed without a check, so a missing or malformed value makes
                // Color.parseColor throw. The catch logs it, and the colours after it are skipped.
                // Button colours are applied only when set.
                refund_top.setBackgroundColor(Color.parseColor(dynModel.getHeaderColor()));
                tx_back.setTextColor(Color.parseColor(dynModel.getHeaderFontColor()));
                if (!StringUtil.isEmptyOrNull(dynModel.getButtonColor())) {
                    but_seach.setBackgroundColor(Color.parseColor(dynModel.getButtonColor()));
                }
                if (!StringUtil.isEmptyOrNull(dynModel.getButtonFontColor())) {
                    but_seach.setTextColor(Color.parseColor(dynModel.getButtonFontColor()));
                }
            } catch (Exception e) {
                Log.e("dev_trace", "TemplateActivity setContentView " + e);
            }
        }
    }

    /**
     * Asks for confirmation, then deletes the cashier with userId on the server. The row at
     * position is removed from userModels only after the server returns true and the user
     * dismisses the success dialog. A false result closes the loading dialog without a message.
     */
    void delete(final long userId, final int position) {
        dialogInfo = new DialogInfo(RefundManagerActivity.this, getString(R.string.public_cozy_prompt),
                getString(R.string.dialog_delete), getString(R.string.btnOk), getString(R.string.btnCancel),
                12, new DialogInfo.HandleBtn() {
            @Override
            public void handleOkBtn() {
                UserManager.cashierDelete(userId, new UINotifyListener<Boolean>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading(false, getString(R.string.show_delete_loading));
                    }

                    @Override
                    public void onError(final Object object) {
                        super.onError(object);
                        dismissLoading();
                        // An error with a null payload closes the loading dialog without a
                        // message.
                        if (object != null) {
                            toastDialog(RefundManagerActivity.this, object.toString(), null);
                        }
                    }

                    @Override
                    public void onSucceed(Boolean result) {
                        super.onSucceed(result);
                        dismissLoading();
                        if (result) {
                            toastDialog(RefundManagerActivity.this, R.string.show_delete_succ, new NewDialogInfo
                                    .HandleBtn() {
                                @Override
                                public void handleOkBtn() {
                                    userModels.remove(position);
                                    cashierAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void handleCancleBtn() {
                dialogInfo.cancel();
            }
        }, null);
        DialogHelper.resize(this, dialogInfo);
        dialogInfo.show();
    }

    /**
     * Requests page 10 cashiers per page. isSearch true is a user search: it shows a loading dialog
     * and replaces cashiers. isSearch false is the initial load: it appends and also fills the
     * firstCashierPage cache.
     */
    private void loadCashierData(int page, String serchContent, final boolean isSearch) {
        // Page size is fixed at 10, so the initial page 0 load brings at most ten cashiers into
        // cashiers and firstCashierPage.
        UserManager.queryCashier(page, 10, serchContent, new UINotifyListener<List<UserModel>>
                () {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (isSearch) {
                    showLoading(false, R.string.public_data_loading);
                }
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
                // The error is toasted only when checkSession() returns false.
                if (!(checkSession())) {
                    if (object != null) {
                        showToastInfo(object.toString());
                    }
                }
            }

            @Override
            public void onSucceed(List<UserModel> result) {
                super.onSucceed(result);
                dismissLoading();
                if (result != null && result.size() > 0) {
                    // Swipe delete and item clicks read userModels, so it follows the newest
                    // non-empty result in both modes.
                    userModels = result;
                    tv_null_info.setVisibility(View.GONE);
                    refund_search_result_list.setVisibility(View.VISIBLE);
                    ll_refund_search_default.setVisibility(View.GONE);
                    if (!isSearch) {
                        firstCashierPage.addAll(result);//把操作员的一级菜单的数据缓存起来
                        cashiers.addAll(result);
                        settleCashierAdapter.notifyDataSetChanged();
                    } else {
                        // A search replaces the visible list, but firstCashierPage is left
                        // untouched.
                        if (cashiers.size() > 0) {
                            cashiers.clear();
                        }
                        cashiers.addAll(result);
                        settleCashierAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On an empty result cashiers keeps its previous rows; only the list view
                    // is hidden behind the default panel.
                    showToastInfo(R.string.tv_no_user);
                    // The list is hidden through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refund_search_result_list.setVisibility(View.GONE);
                            ll_refund_search_default.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }
        });
    }

    /**
     * Loads order totals for the range and shows them in a new DistributionNewAdapter, replacing
     * whatever adapter the list had; the search text is sent as the name filter.
     */
    void loadOrderTotal(final String startTime, final String endTime, String countType, String searchName) {
        OrderManager.getInstance().getNewOrderTotal(startTime, endTime, countType, searchName,
                new UINotifyListener<List<OrderTotalModel>>() {
                    @Override
                    public void onError(final Object object) {
                        dismissLoading();
                        super.onError(object);
                        if (object != null) {
                            ToastHelper.showInfo(object.toString());
                        }
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showNewLoading(true, ToastHelper.toStr(R.string.public_data_loading),
                                RefundManagerActivity.this);
                    }

                    @Override
                    public void onSucceed(List<OrderTotalModel> result) {
                        dismissLoading();
                        if (result != null && result.size() > 0) {
                            DistributionNewAdapter adapter = new DistributionNewAdapter(result, RefundManagerActivity
                                    .this);
                            refund_search_result_list.setVisibility(View.VISIBLE);
                            ll_refund_search_default.setVisibility(View.GONE);
                            refund_search_result_list.setAdapter(adapter);
                        } else {
                            // On an empty result the previous adapter stays set, but the list is
                            // hidden behind the default panel.
                            showToastInfo(R.string.tv_user_no_total);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refund_search_result_list.setVisibility(View.GONE);
                                    ll_refund_search_default.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Looks up cashiers by name for serchType 2, always with a loading dialog, page 0 and 10 rows.
     * A non-empty result becomes userModels and gets a new CashierAdapter, so swipe delete and
     * item clicks use the rows that are shown.
     */
    private void loadData(int page, String userName) {
        UserManager.queryCashier(page, 10, userName, new UINotifyListener<List<UserModel>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, R.string.public_data_loading);
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
                if (!(checkSession())) {
                    if (object != null) {
                        showToastInfo(object.toString());
                    }
                }
            }

            @Override
            public void onSucceed(List<UserModel> result) {
                super.onSucceed(result);
                dismissLoading();
                if (result != null && result.size() > 0) {
                    userModels = result;
                    cashierAdapter = new CashierAdapter(result, RefundManagerActivity.this);
                    refund_search_result_list.setVisibility(View.VISIBLE);
                    ll_refund_search_default.setVisibility(View.GONE);
                    refund_search_result_list.setAdapter(cashierAdapter);

                } else {
                    showToastInfo(R.string.tv_no_user);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refund_search_result_list.setVisibility(View.GONE);
                            ll_refund_search_default.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_back_btn:
                finish();
                break;

            case R.id.refund_search_clear_btn:
                refund_search_input.setText("");
                tv_null_info.setVisibility(View.GONE);
                // In serchType 3 clearing restores the cached first page and shows the list again
                // (an empty search hid it). The break skips the default-panel reset below.
                if (isFromOrderStreamSearch && serchType == 3) {
                    //缓存的数据

                    if (cashiers.size() > 0) {
                        cashiers.clear();
                    }
                    cashiers.addAll(firstCashierPage);//一级菜单的数据
                    settleCashierAdapter.notifyDataSetChanged();
                    refund_search_result_list.setVisibility(View.VISIBLE);
                    ll_refund_search_default.setVisibility(View.GONE);
                    break;
                }
                // Outside serchType 3, clearing hides the result list and empties the order rows
                // through notifyListView.
                refund_search_clear_btn.setVisibility(View.GONE);
                refund_search_result_list.setVisibility(View.GONE);
                ll_refund_search_default.setVisibility(View.VISIBLE);
                notifyListView();
                break;

            case R.id.but_seach:
                //订单流搜索
                if (isFromOrderStreamSearch) {
                    if (serchType == 0) {
                        searchOrderStream();
                    } else if (serchType == 1) {
                        searchRefundByDate();
                    } else if (serchType == 2) {
                        if (!StringUtil.isEmptyOrNull(refund_search_input.getText().toString())) {
                            loadData(0, refund_search_input.getText().toString());
                        }
                    } else if (serchType == 3) {
                        // Unlike serchType 2, empty input still queries, so all cashiers can be
                        // listed again; isSearch true replaces the shown list.
                        loadCashierData(0, refund_search_input.getText().toString(), true);
                    } else if (serchType == 4) {
                        try {
                            // Both branches send "5" as the count type and the input as the name
                            // filter. For example, with defaultTimeNow true the start is today's
                            // date from formatYYMD plus " 00:00:00", and the end is the current
                            // time from formatTime.
                            if (defaultTimeNow) {
                                loadOrderTotal(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil
                                        .formatTime(System.currentTimeMillis()), "5", refund_search_input.getText()
                                        .toString());
                            } else {
                                loadOrderTotal(DateTimeUtil.getMothdFirst() + " 00:00:00",
                                        DateUtil.formatTime(DateUtil.getBeforeDate().getTime()), "5",
                                        refund_search_input.getText().toString());
                            }

                        } catch (Exception e) {
                            // Any exception from the date helpers or from starting the request is
                            // only logged.
                            Log.e("dev_trace", "" + e);
                        }


                    }
                } else {
                    // Outside order-stream mode the trimmed input is searched as an order number,
                    // and prompt false lets failures be toasted. Input of only spaces trims to
                    // empty and shows the enter-number hint.
                    final String orderNo = refund_search_input.getText().toString().trim();
                    if (orderNo != null && orderNo.length() >= 1) {
                        search(orderNo, false);
                    } else {
                        showToastInfo(getStringById(R.string.please_enter_number));
                    }
                }
                break;
            case R.id.but_scan:
                // Opens the scanner in refund mode.
                CaptureActivity.startActivity(this, MainApplication.PAY_TYPE_REFUND);
                break;

            // 全部退款
            case R.id.refund_history_btn:
                showPage(RefundHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Queries refunds matching the trimmed input for the current merchant, limited to the day in
     * searchTime when one was passed. Results go through mySuccessd with tag 1, which reaches
     * RefundHistoryAdapter.
     */
    private void searchRefundByDate() {
        final String orderNo = refund_search_input.getText().toString().trim();
        if (orderNo != null && orderNo.length() >= 1) {
            String formtTime = null;
            if (searchTime != -1) {
                formtTime = DateUtil.formatYYMD(searchTime);
            }
            OrderManager.getInstance().queryUserRefundOrder(orderNo, formtTime, MainApplication.getMchId(), null, 0,
                    new UINotifyListener<List<Order>>() {
                        @Override
                        public void onPreExecute() {
                            showLoading(false, getStringById(R.string.public_data_loading));
                            super.onPreExecute();
                        }

                        @Override
                        public void onError(final Object object) {
                            super.onError(object);
                            dismissLoading();
                            if (object != null) {
                                showToastInfo(object.toString());
                            }
                        }

                        @Override
                        public void onSucceed(List<Order> result) {
                            super.onSucceed(result);
                            dismissLoading();
                            mySuccessd(result, orderNo, 1);
                        }
                    });
        } else {
            showToastInfo(getStringById(R.string.please_enter_number));
        }

    }

    /**
     * Empties list in place and refreshes adapter, which mySuccessd built over this same list
     * object. An already empty list is left as is.
     */
    private void notifyListView() {
        if (list != null && list.size() > 0) {
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Queries refunds by order number for the current merchant. prompt true silences error toasts
     * for the initial load, and an empty error payload is never shown. A non-empty result is
     * filtered with tag 2.
     */
    private void search(final String orderNo, final boolean prompt) {
        OrderManager.getInstance().queryRefundOrder(orderNo, MainApplication.getMchId(), 0, new
                UINotifyListener<List<Order>>() {
                    @Override
                    public void onPreExecute() {
                        showNewLoading(true, getStringById(R.string.public_data_loading));
                        super.onPreExecute();
                    }

                    @Override
                    public void onError(final Object object) {
                        super.onError(object);
                        dismissLoading();
                        if (object != null && !"".equals(object)) {
                            if (!prompt) {
                                showToastInfo(object.toString());
                            }

                        }
                    }

                    @Override
                    public void onSucceed(List<Order> result) {
                        super.onSucceed(result);
                        dismissLoading();
                        if (result != null && result.size() > 0) {
                            mySuccessd(result, orderNo, 2);
                        } else {
                            // On an empty result, INVISIBLE keeps the clear button's layout space
                            // while the default panel replaces the list.
                            refund_search_clear_btn.setVisibility(View.INVISIBLE);
                            refund_search_result_list.setVisibility(View.GONE);
                            ll_refund_search_default.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public void onScanClick(View view) {
    }

    /**
     * Fills list with the orders to show and installs a new RefundHistoryAdapter that is given
     * orderNo as its search text. A trade number longer than 10 characters is split into its first
     * 10 characters and the rest. If the head contains orderNo, the order is kept only when the
     * tail also contains it; otherwise the order is kept. For example, with the search "12",
     * "1234567890ABC" is dropped and "9999999999X12" is kept. Shorter numbers use the whole string
     * for both parts, so they are always kept.
     */
    protected void mySuccessd(List<Order> result, String orderNo, int tag) {
        if (result != null && result.size() > 0) {
            String head;
            String tail;
            // Clearing in place keeps the list object that earlier adapters were built on.
            if (list.size() > 0) {
                list.clear();
            }
            for (Order o : result) {
                if (o.getOutTradeNo().length() > 10) {
                    head = o.getOutTradeNo().substring(0, 10);
                    tail = o.getOutTradeNo().substring(10);
                } else {
                    head = o.getOutTradeNo();
                    tail = o.getOutTradeNo();
                }
                if (head.contains(orderNo)) {
                    if (tail.contains(orderNo)) {
                        list.add(o);
                    }
                } else {
                    list.add(o);
                }
            }

            refund_search_result_list.setVisibility(View.VISIBLE);
            ll_refund_search_default.setVisibility(View.GONE);
            adapter = new RefundHistoryAdapter(this, list, tag);
            adapter.setSeachContent(orderNo);
            refund_search_result_list.setAdapter(adapter);

        } else {
            // With no rows only a toast appears; the current list and views stay as they were.
            showToastInfo(getStringById(R.string.records_not_found));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit and always shows the search button. onTextChanged then brings
        // scan back for empty input outside order-stream mode, so in order-stream mode search
        // stays shown.
        but_scan.setVisibility(View.GONE);
        but_seach.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty: it hides the clear button and, outside
        // order-stream mode, shows scan again.
        String searchContent = refund_search_input.getText().toString().trim();
        if (searchContent != null && searchContent.length() > 0) {
            refund_search_clear_btn.setVisibility(View.VISIBLE);

            if (!isFromOrderStreamSearch) {
                but_scan.setVisibility(View.GONE);
                but_seach.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isFromOrderStreamSearch) {
                but_scan.setVisibility(View.VISIBLE);
                but_seach.setVisibility(View.GONE);
            }
            refund_search_clear_btn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Which list position indexes depends on the mode: list for modes 0, 1 and the default
        // path, userModels for 2, and cashiers for 3. The order is read for every mode, but only
        // the order modes use it.
        Order order = null;
        if (list != null && list.size() > 0) {
            order = list.get(position);
        }
        if (isFromOrderStreamSearch) {
            if (serchType == 0) {
                // Fetches the payment order by its trade number with MainApplication.merchantId
                // and opens OrderDetailsActivity.
                OrderManager.getInstance().queryOrderDetail(order.getOutTradeNo(), MainApplication.merchantId, true,
                        new UINotifyListener<Order>() {

                            @Override
                            public void onError(final Object object) {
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
                                    OrderDetailsActivity.startActivity(RefundManagerActivity.this, result);
                                }
                            }
                        });

            } else if (serchType == 1) {
                // Fetches the refund by its refund number and opens
                // RefundRecordOrderDetailsActivity.
                RefundManager.getInstant().queryRefundDetail(order.getOutRefundNo(), MainApplication.getMchId(),
                        new UINotifyListener<Order>() {
                            @Override
                            public void onError(final Object object) {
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
                                    RefundRecordOrderDetailsActivity.startActivity(RefundManagerActivity.this, result);
                                }
                            }
                        });

            } else if (serchType == 2) {
                try {
                    // The list has no header row, so the row is at position.
                    UserModel userModel = userModels.get(position);
                    if (userModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userModel", userModel);
                        showPage(CashierAddActivity.class, bundle);
                    }
                } catch (Exception e) {
                    UserModel userModel = userModels.get(position);
                    if (userModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userModel", userModel);
                        showPage(CashierAddActivity.class, bundle);
                    }
                }

            } else if (serchType == 3) {
                // Opens the settlement page for the cashier at position; if reading that row
                // throws, the row before it is used instead.
                try {
                    UserModel userModel = cashiers.get(position);
                    SettleUserActivity.startActivity(RefundManagerActivity.this, userModel);

                } catch (Exception e) {
                    UserModel userModel = cashiers.get(position - 1);
                    SettleUserActivity.startActivity(RefundManagerActivity.this, userModel);
                }
            }
        } else {
            // The default path fetches the order by its trade number for the current merchant and
            // opens the refund details page.
            OrderManager.getInstance().queryOrderDetail(order.getOutTradeNo(), MainApplication.getMchId(), true,
                    new UINotifyListener<Order>() {

                        @Override
                        public void onError(final Object object) {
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
                                RefundOrderDetailsActivity.startActivity(RefundManagerActivity.this, result);
                            }
                        }
                    });

        }

    }

    /**
     * Searches successful payments by the trimmed input, page 0, optionally limited to the day in
     * searchTime. When the merchant id is empty nothing happens and no message is shown. Results
     * go through mySuccessd with tag 2.
     */
    private void searchOrderStream() {
        OrderStatusEnum orderState = OrderStatusEnum.PAY_SUCCESS;
        if (!TextUtils.isEmpty(MainApplication.getMchId())) {
            final String orderNo = refund_search_input.getText().toString().trim();
            if (orderNo != null && orderNo.length() >= 1) {
                String formtTime = null;
                if (searchTime != -1) {
                    formtTime = DateUtil.formatYYMD(searchTime);
                }
                OrderManager.getInstance().queryOrderData(orderNo, 0, orderState.getValue(), formtTime, 3, null,
                        new UINotifyListener<OrderSearchResult>() {

                            @Override
                            public void onPostExecute() {
                                super.onPostExecute();
                            }

                            @Override
                            public void onSucceed(OrderSearchResult result) {
                                super.onSucceed(result);
                                dismissLoading();
                                if (result == null) {
                                    // A null result is passed on as null, so mySuccessd shows its
                                    // not-found toast.
                                    mySuccessd(null, orderNo, 2);
                                } else {
                                    mySuccessd(result.orders, orderNo, 2);
                                }
                            }

                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                showLoading(false, getStringById(R.string.public_data_loading));
                            }

                            @Override
                            public void onError(final Object object) {
                                super.onError(object);
                                dismissLoading();
                                if (object != null) {
                                    showToastInfo(object.toString());
                                }
                            }
                        });

            } else {
                showToastInfo(getStringById(R.string.please_enter_number));
            }
        }
    }
}
