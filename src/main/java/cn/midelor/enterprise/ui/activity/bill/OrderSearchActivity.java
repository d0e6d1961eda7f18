/*
 * Runs a search screen for orders: a search button tap or the keyboard's search or enter action
 * sends the typed text to loadDate, which asks BillOrderManager for page 1 of matching orders. A
 * successful result replaces the contents of the shared orders list, which BillStreamAdapter
 * renders row by row, highlighting the typed text inside each order number's last six characters.
 * Tapping a row fetches that order's details through OrderManager and opens OrderDetailsActivity.
 * A result can carry a request interval, which sets loadNext so that new searches are refused
 * until a Timer clears the flag on the UI thread.
 */
package cn.midelor.enterprise.ui.activity.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.bill.BillOrderManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.BaseActivity;
import cn.midelor.enterprise.ui.activity.OrderDetailsActivity;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索页面
 */
public class OrderSearchActivity extends BaseActivity {
    private LinearLayout refund_back_btn;

    /**
     * Empty-state text: shown when a search returns nothing or the input is cleared, and hidden
     * when results arrive.
     */
    private TextView tv_null_info;

    private Button but_cancel;
    private ListView search_result_list;

    private EditText refund_search_input;
    private ImageView refund_search_clear_btn;
    private BillStreamAdapter adapter;

    /**
     * The adapter holds this same list object, so loadDate's success handler changes it in place
     * and then calls notifyDataSetChanged; the row click handler also reads it by list position.
     */
    private List<Order> orders = new ArrayList<Order>();

    private Order orderModel;

    /**
     * True while the interval from the last result runs; both search triggers check it and show a
     * toast instead of searching. sleep() sets it back to false on the UI thread.
     */
    private boolean loadNext = false;
    /**
     * Shared by all rows: getView assigns it on every call, either to a new holder or to the one
     * tagged on the recycled view, before it reads any field.
     */
    private ViewHolder holder;
    /**
     * Seconds to wait between searches, taken from the first order of the latest result; zero or
     * less means no wait.
     */
    private Integer reqFeqTime = 0;

    /**
     * Puts the given order into the intent under the key "order" before starting the screen.
     */
    public static void startActivity(Context context, Order order) {
        Intent it = new Intent();
        it.setClass(context, OrderSearchActivity.class);
        it.putExtra("order", order);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_serach);
        MainApplication.listActivities.add(this);
        // initview must run before setLister, because setLister attaches listeners to the views
        // that initview looks up.
        initview();
        setLister();
        // The adapter gets the field list itself, so later changes to orders show up after
        // notifyDataSetChanged.
        adapter = new BillStreamAdapter(orders);

        search_result_list.setAdapter(adapter);

    }

    private void setLister() {
        search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into orders directly, since the list view adds
                // no header rows.
                Order order = orders.get(position);
                if (order != null) {
                    // A loading dialog opens in onPreExecute and is closed in both onError and
                    // onSucceed. A detail screen opens only when a non-null order comes back.
                    OrderManager.getInstance().queryOrderDetail(order.getOutTradeNo(), MainApplication.getMchId(), true, new UINotifyListener<Order>() {
                        @Override
                        public void onError(final Object object) {
                            super.onError(object);
                            dismissLoading();
                            if (object != null) {
                                toastDialog(OrderSearchActivity.this, object.toString(), null);
                            }

                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            loadDialog(OrderSearchActivity.this, getStringById(R.string.public_data_loading));
                        }

                        @Override
                        public void onSucceed(Order result) {
                            super.onSucceed(result);
                            dismissLoading();
                            if (result != null) {
                                OrderDetailsActivity.startActivity(OrderSearchActivity.this, result);
                            }
                        }
                    });
                }
            }
        });

        but_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: empty input shows a prompt, a running interval shows a "request
                // more" toast, and anything else searches page 1 with the typed text.
                if (!StringUtil.isEmptyOrNull(refund_search_input.getText().toString())) {
                    Log.i("hehui", "loadNext-->" + loadNext);
                    if (loadNext) {
                        toastDialog(OrderSearchActivity.this, R.string.tx_request_more, null);
                    } else {
                        // Passing true here makes loadDate show a loading dialog for the request.
                        loadDate(1, true, refund_search_input.getText().toString());
                    }
                } else {
                    toastDialog(OrderSearchActivity.this, R.string.tv_serach_but_no_prompt, null);
                }


            }
        });
        refund_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        //清除搜索内容
        refund_search_clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also makes the watcher hide the clear button while the field
                // has focus; the list is hidden so old results are not shown beside empty input.
                refund_search_input.setText("");
                search_result_list.setVisibility(View.GONE);
                tv_null_info.setVisibility(View.VISIBLE);

            }
        });
        // Focus is requested so that typed keys and the keyboard's search action go to this field
        // straight away.
        refund_search_input.setFocusable(true);
        refund_search_input.setFocusableInTouchMode(true);
        refund_search_input.requestFocus();
        //软件盘 搜索动作监听
        refund_search_input.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能，发送网络请求
                // The search action comes without a key event; the enter key's comes down and up.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                        && !StringUtil.isEmptyOrNull(refund_search_input.getText().toString())) {

                    // Same interval check as the search button, so both triggers obey one loadNext
                    // flag.
                    if (loadNext) {
                        toastDialog(OrderSearchActivity.this, R.string.tx_request_more, null);
                    } else {
                        loadDate(1, true, refund_search_input.getText().toString());
                    }

                    // Returning true consumes the action, so the keyboard does not also run its
                    // default handling.
                    return true;

                }
                // Other actions, the enter key's up event and empty input fall through unhandled.
                return false;
            }
        });

    }

    /**
     * isLoadMore only decides whether a loading dialog is shown; the page number and the search
     * text go to the query.
     */
    void loadDate(int page, final boolean isLoadMore, String order) {
        // Only the page number and the search text are taken from the arguments; every other
        // filter is passed as 0 or null.
        BillOrderManager.getInstance().querySpayOrder(0, null, null, 0, page, order, null, new UINotifyListener<List<Order>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (isLoadMore) {
                    loadDialog(OrderSearchActivity.this, R.string.public_data_loading);
                }
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                // The dialog is closed on every error; the error text is shown only when
                // checkSession() returns false.
                dissDialog();
                if (!checkSession()) {
                    if (object != null) {
                        toastDialog(OrderSearchActivity.this, object.toString(), null);
                    }
                }
            }

            @Override
            public void onSucceed(List<Order> model) {
                dissDialog();
                // A null or empty result hides the list and shows the empty-state text, while
                // orders keeps the previous results behind the hidden list.
                if (model != null && model.size() > 0) {
                    search_result_list.setVisibility(View.VISIBLE);
                    tv_null_info.setVisibility(View.GONE);
                    // Both branches end with orders holding exactly the new result; for example,
                    // three old rows and two new ones leave two rows.
                    if (orders.size() > 0) {
                        orders.clear();
                        orders.addAll(model);
                        adapter.notifyDataSetChanged();
                    } else {
                        orders.addAll(model);
                        adapter.notifyDataSetChanged();
                    }
                    // Only the first order's interval is read. For example, a value of 5 sets
                    // loadNext and schedules its reset after 5000 milliseconds.
                    reqFeqTime = model.get(0).getReqFeqTime();

                    if (reqFeqTime > 0) {
                        loadNext = true;
                        sleep(reqFeqTime);
                    }
                } else {

                    search_result_list.setVisibility(View.GONE);
                    tv_null_info.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Does not block: it schedules a one-shot task on a new Timer and returns at once. The task
     * posts back to the UI thread, so loadNext is only written on the main thread. Any exception
     * while scheduling is swallowed, which leaves loadNext true.
     */
    void sleep(final long time) {
        try {
            TimerTask task =
                    new TimerTask() {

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
            // time is a long, so the product is computed in long; 3 seconds gives a delay of 3000
            // milliseconds.
            timer.schedule(task, 1000 * time);


        } catch (Exception e) {
        }

    }

    /**
     * Looks up the screen's views and installs the watcher that shows the clear button only while
     * the input holds text.
     */
    private void initview() {
        refund_back_btn = (LinearLayout) getViewById(R.id.refund_back_btn);
        tv_null_info = (TextView) getViewById(R.id.tv_null_info);
        search_result_list = (ListView) getViewById(R.id.search_result_list);
        but_cancel = (Button) getViewById(R.id.but_cancel);
        refund_search_input = (EditText) getViewById(R.id.refund_search_input);
        showSoftInputFromWindow(this, refund_search_input);
        refund_search_clear_btn = (ImageView) getViewById(R.id.refund_search_clear_btn);

        EditTextWatcher editTextWatcher = new EditTextWatcher();
        editTextWatcher.setOnTextChanaged(new EditTextWatcher.OnTextChanged() {
            @Override
            public void onExecute(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onAfterTextChanged(Editable s) {
                //根据输入内容显示或隐藏清除按钮
                if (refund_search_input.isFocused()) {
                    if (refund_search_input.getText().toString().length() > 0) {
                        refund_search_clear_btn.setVisibility(View.VISIBLE);
                    } else {
                        refund_search_clear_btn.setVisibility(View.GONE);
                    }
                }
            }
        });
        refund_search_input.addTextChangedListener(editTextWatcher);

    }


    /**
     * Wraps the list it is given rather than a copy, so the activity's changes to orders are what
     * getCount and getView see.
     */
    private class BillStreamAdapter extends BaseAdapter {
        private List<Order> orders;

        public BillStreamAdapter(List<Order> orders) {
            this.orders = orders;
        }

        public BillStreamAdapter() {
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

            // Row ids are plain positions, so an id changes whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated once and its child views are cached in a holder stored as
            // the view's tag; recycled views reuse that holder rather than searching again.
            if (convertView == null) {

                convertView = View.inflate(OrderSearchActivity.this, R.layout.activity_bill_stream_list_item, null);
                holder = new ViewHolder();
                holder.tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.ly_title = (RelativeLayout) convertView.findViewById(R.id.ly_title);
                holder.tv_center = (TextView) convertView.findViewById(R.id.tv_center);
                holder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
                holder.v_iv = convertView.findViewById(R.id.v_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Order order = orders.get(position);
            if (order != null) {
                // The separator view is hidden on the last row only.
                if (position == orders.size() - 1) {
                    holder.v_iv.setVisibility(View.GONE);
                } else {
                    holder.v_iv.setVisibility(View.VISIBLE);
                }

                if (!StringUtil.isEmptyOrNull(order.getTradeTimeNew())) {
                    try {
                        holder.tv_time.setText(order.getTradeTimeNew());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String orderNo = "";
                if (!StringUtil.isEmptyOrNull(order.getOrderNoMch())) {
                    // Only the last six characters of the merchant order number are shown. For
                    // example, "20230101123456" becomes "123456"; a shorter number is shown whole.
                    orderNo = order.getOrderNoMch().substring(Math.max(0, order.getOrderNoMch().length() - 6), order.getOrderNoMch().length());
                }

                // With an order number, the row shows the pay type label from the provider map,
                // the collect-money text and an opening bracket, followed by the highlighted
                // number; without one, the middle and right texts are hidden and only the provider
                // name is shown.
                if (!StringUtil.isEmptyOrNull(orderNo)) {
                    String seachContent = refund_search_input.getText().toString();
                    ForegroundColorSpan nameColor = new ForegroundColorSpan(getResources().getColor(R.color.title_bg_new));
                    SpannableStringBuilder builder = new SpannableStringBuilder(orderNo);
                    // Only the first match is colored. For example, suffix "123456" and search
                    // "345" give indexOf 2 and a span from 2 to 5. A search longer than six
                    // characters, or one that only matches earlier digits, leaves the text plain.
                    if (!TextUtils.isEmpty(seachContent) && orderNo.contains(seachContent)) {
                        builder.setSpan(nameColor, orderNo.indexOf(seachContent), orderNo.indexOf(seachContent) + seachContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tv_center.setVisibility(View.VISIBLE);
                    holder.tv_right.setVisibility(View.VISIBLE);
                    holder.tv_pay_type.setText(MainApplication.getPayTypeMap().get(String.valueOf(order.getApiProvider())) + getString(R.string.collect_money) + " (");
                    holder.tv_center.setText(builder);
                } else {

                    holder.tv_center.setVisibility(View.GONE);
                    holder.tv_right.setVisibility(View.GONE);
                    holder.tv_pay_type.setText(order.getProviderName());
                }

                // The amount is written only when it is greater than zero; otherwise it is cleared.
                if (order.getMoney() > 0) {
                    holder.tv_money.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(order.getMoney()));
                } else {
                    holder.tv_money.setText("");
                }
                // The state label is looked up by the trade state turned into a string; an unknown
                // state gives null text.
                holder.tv_state.setText(MainApplication.getTradeTypeMap().get(order.getTradeState() + ""));


                // A stored map from provider code to icon URL, kept under a key built from the
                // bank code and merchant id, takes priority over the bundled icons. A URL is
                // loaded through finalBitmap with a bundled bitmap passed alongside it; a provider
                // without a URL gets the general icon; an empty map leaves the image view as it
                // was.
                Object object = SharedPreUtile.readProduct("payTypeIcon" + ApiConstant.bankCode + MainApplication.getMchId());
                if (object != null) {
                    try {
                        Map<String, String> typePicMap = (Map<String, String>) object;
                        if (typePicMap != null && typePicMap.size() > 0) {
                            String picUrl = typePicMap.get(order.getApiProvider() + "");
                            if (!StringUtil.isEmptyOrNull(picUrl)) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_general_wechat);
                                if (bitmap != null) {
                                    MainApplication.finalBitmap.display(holder.iv_type, picUrl, bitmap);
                                } else {
                                    MainApplication.finalBitmap.display(holder.iv_type, picUrl);
                                }
                            } else {
                                holder.iv_type.setImageResource(R.drawable.icon_general_receivables);
                            }

                        }
                    } catch (Exception e) {
                        // Any failure, including a stored object that is not the expected map
                        // type, is only logged, and the icon is left unchanged.
                        Log.e("hehui", "" + e);
                    }

                } else {
                    // Without a stored map, provider codes 1, 2, 4 and 12 each choose their own
                    // bundled icon, and any other code gets the general one.
                    switch (order.getApiProvider()) {
                        case 1:
                            holder.iv_type.setImageResource(R.drawable.icon_general_wechat);
                            break;
                        case 2:
                            holder.iv_type.setImageResource(R.drawable.icon_general_pay);
                            break;
                        case 4:
                            holder.iv_type.setImageResource(R.drawable.icon_general_qq);
                            break;
                        case 12:
                            holder.iv_type.setImageResource(R.drawable.icon_general_jingdong);
                            break;
                        default:
                            holder.iv_type.setImageResource(R.drawable.icon_general_receivables);
                            break;
                    }
                }

                // States 1, 3 and 8 grey out both the state and the amount; states 2 and 4 color
                // the state and make the amount black. Any other state leaves the colors
                // unchanged, so a recycled row keeps the colors of the row it last showed.
                switch (order.getTradeState()) {
                    case 1:
                        holder.tv_state.setTextColor(Color.parseColor("#bfbfbf"));
                        holder.tv_money.setTextColor(Color.parseColor("#bfbfbf"));
                        break;
                    case 2:
                        holder.tv_state.setTextColor(getResources().getColor(R.color.bill_item_succ));
                        holder.tv_money.setTextColor(Color.parseColor("#000000"));
                        break;
                    case 3:
                        holder.tv_state.setTextColor(Color.parseColor("#bfbfbf"));
                        holder.tv_money.setTextColor(Color.parseColor("#bfbfbf"));
                        break;
                    case 4:
                        holder.tv_state.setTextColor(getResources().getColor(R.color.bill_item_refund));
                        holder.tv_money.setTextColor(Color.parseColor("#000000"));
                        break;
                    case 8:
                        holder.tv_state.setTextColor(Color.parseColor("#bfbfbf"));
                        holder.tv_money.setTextColor(Color.parseColor("#bfbfbf"));
                        break;
                    default:
                        break;
                }
            }

            return convertView;
        }
    }

    /**
     * Holds one row's child views so that getView can fill a recycled row without looking each
     * view up again.
     */
    private class ViewHolder {

        private ImageView iv_type; //支付图标
        private TextView tv_state;//支付转态
        private TextView tv_money;
        private TextView tv_time;
        private TextView tv_date;

        private TextView tv_pay_type;
        private TextView tv_center;
        private TextView tv_right;

        private TextView tv_total;
        private RelativeLayout ly_title;

        private View v_iv;
    }
}
