/*
 * Shows successful-payment totals for a chosen period in a list, grouped either per user or per
 * pay type. Each row has a name, an amount, a count and a round progress bar. Two tabs pick the
 * range, which is either today from midnight to now or from the first of the month. A title-bar
 * popup picks the grouping. Both choices are kept in boolean fields that every reload reads to
 * build the arguments for loadOrderTotal. Popup choices and a chosen user arrive through one
 * handler, registered under message codes 18 and 19, and each load replaces the contents of one
 * list that the adapter shares before refreshing it.
 */
package cn.midelor.enterprise.ui.activity.total;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.City;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.chart.RoundProgressBar;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.DateTimeUtil;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DisplayUtil;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.HelpUI;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.test.OrderTotalModel;

public class PayDistributionActivity extends TemplateActivity
{
    private TextView tv_title_now, tv_title_date, tv_total_distribtion;

    private LinearLayout ly_now, ly_date, lay_input;

    /**
     * True while the today range is shown and false for the month range; every reload reads it,
     * and it is passed to the search page.
     */
    private boolean defaultTimeNow = true;

    /**
     * True for the per-user grouping and false for the per-pay-type grouping. It picks the count
     * method sent with each load, whether the search button shows, and which name getView writes
     * in each row.
     */
    private boolean defaultPayType = true;

    private View v_now, v_date;

    /**
     * Set and cleared together with isNowBut, so the two act as one flag that is true while the
     * month tab is selected. The today tab acts only when it is true and the month tab only when
     * it is false, so tapping the tab already selected does not reload.
     */
    private boolean isDateBut;

    private boolean isNowBut;

    /**
     * getView reuses this field for whichever row it is binding at the moment; it holds nothing
     * that lasts between calls.
     */
    private ViewHolder holder;

    private DistributionAdapter distributionAdapter;

    /**
     * The same list object is handed to the adapter, so loads change it in place instead of
     * replacing it.
     */
    private List<OrderTotalModel> orderTotalModels;

    private ListView list;

    private EditText refund_search_input;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_distribution);
        
        // Both codes point at the same handler: message 18 brings the grouping choice and message
        // 19 a user to filter by.
        HandlerManager.registerHandler(18, handler);
        HandlerManager.registerHandler(19, handler);
        
        // Views must be looked up before setLister attaches click listeners to them.
        initView();
        setLister();
        // The list and adapter must exist before the first load, because its success callback
        // clears the list and notifies the adapter.
        orderTotalModels = new ArrayList<OrderTotalModel>();
        distributionAdapter = new DistributionAdapter(orderTotalModels);
        list.setAdapter(distributionAdapter);
        
        // The first load uses the per-user count method "5" for today, from midnight to the
        // current time, with no user filter.
        loadOrderTotal(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()), "5", null);
        
    }

    private void setLister()
    {
        ly_now.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v)
            {
                // This is set before the check, so the range flag says today even when the tab was
                // already selected.
                defaultTimeNow = true;
                if (isDateBut)
                {
                    tv_title_now.setTextColor(getResources().getColor(R.color.order_title_blue));
                    v_now.setVisibility(View.VISIBLE);
                    tv_title_date.setTextColor(getResources().getColor(R.color.login_title_text_color));
                    v_date.setVisibility(View.GONE);
                    isDateBut = false;
                    isNowBut = false;
                    // For the pay-type grouping, the today range sends "3" and the month range
                    // sends "2"; the per-user grouping sends "5" for both.
                    if (defaultPayType)
                    {
                        loadOrderTotal(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()), "5", null);
                        titleBar.setRightButLayVisible(true, R.drawable.icon_search_white);
                    }
                    else
                    {

                        loadOrderTotal(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()), "3", null);
                        titleBar.setRightButLayVisible(false, 0);
                    }

                }
            }
        });

        ly_date.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v)
            {

                defaultTimeNow = false;
                // Example: at start both flags are false, so the first tap here switches tabs and
                // loads. A second tap finds isNowBut true and does nothing until the today tab
                // clears it.
                if (!isNowBut)
                {
                    isDateBut = true;
                    isNowBut = true;
                    tv_title_now.setTextColor(getResources().getColor(R.color.login_title_text_color));
                    v_now.setVisibility(View.GONE);
                    tv_title_date.setTextColor(getResources().getColor(R.color.order_title_blue));
                    v_date.setVisibility(View.VISIBLE);

                    if (defaultPayType)
                    {
                        // The month range runs from the first day of the month at midnight to the
                        // time given by DateUtil.getBeforeDate(), formatted with formatTime.
                        loadOrderTotal(DateTimeUtil.getMothdFirst() + " 00:00:00", DateUtil.formatTime(DateUtil.getBeforeDate().getTime()), "5", null);
                        titleBar.setRightButLayVisible(true, R.drawable.icon_search_white);

                    }
                    else
                    {
                        loadOrderTotal(DateTimeUtil.getMothdFirst() + " 00:00:00", DateUtil.formatTime(DateUtil.getBeforeDate().getTime()), "2", null);
                        titleBar.setRightButLayVisible(false, 0);
                    }

                }
            }
        });
    }
    
    
    
    /**
     * Created during field initialisation, so it exists before onCreate registers it. It is bound
     * to the thread that creates the activity, the UI thread, which lets it update views directly.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {

                case 18:// 选择付款类型

                    // Only "0" selects the per-user grouping and any other value selects pay
                    // types; this matches the numbers "0" and "1" given to the popup in
                    // onCentreButtonClick.
                    String choice = (String) msg.obj;
                    if (choice.equals("0"))
                    {
                        
                        titleBar.setTitle(R.string.tx_user);
                        // The input row hidden for the pay-type view comes back; the range shown stays.
                        lay_input.setVisibility(View.VISIBLE);
                        // The range is kept, and the same period is reloaded with the per-user
                        // count method.
                        if (!defaultTimeNow)
                        {
                            loadOrderTotal(DateTimeUtil.getMothdFirst() + " 00:00:00",
                                    DateUtil.formatTime(DateUtil.getBeforeDate().getTime()), "5", null);
                        }
                        else
                        {
                            loadOrderTotal(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00", DateUtil.formatTime(System.currentTimeMillis()),
                                    "5", null);
                        }
                        
                        titleBar.setRightButLayVisible(true, R.drawable.icon_search_white);
                        defaultPayType = true;
                    }
                    else
                    {
                      // The pay-type view has neither the search row nor the title-bar search
                      // button.
                      lay_input.setVisibility(View.GONE);
                      titleBar.setRightButLayVisible(false, 0);
                      defaultPayType = false;
                      titleBar.setTitle(R.string.tv_total_pay_type);
                        
                        // The range is kept and only the count method changes: "2" for the month
                        // and "3" for today.
                        if (!defaultTimeNow)
                        {
                            loadOrderTotal(DateTimeUtil.getMothdFirst() + " 00:00:00",
                                    DateUtil.formatTime(DateUtil.getBeforeDate().getTime()), "2", null);

                        }
                        else
                        {
                            loadOrderTotal(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00",
                                    DateUtil.formatTime(System.currentTimeMillis()), "3", null);

                        }
                    }
                    break;
                /**
                 * 用户交易完成筛选
                 */
                case 19:
                    
                    try
                    {
                        // A failed cast or a null model throws here and lands in the catch below,
                        // which only logs it, so the list stays as it was.
                        UserModel userModel = (UserModel) msg.obj;
                        
                        // An empty or null real name leaves the list unchanged. A filtered load
                        // always uses the per-user count method "5" over the range currently
                        // selected.
                        if(!StringUtil.isEmptyOrNull(userModel.getRealname())){
                         if(defaultTimeNow){
                             loadOrderTotal(DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00",DateUtil.formatTime(System.currentTimeMillis()),
                                     "5", userModel.getRealname());
                         }else{
                             loadOrderTotal(DateTimeUtil.getMothdFirst() + " 00:00:00",DateUtil.formatTime(DateUtil.getBeforeDate().getTime()),
                                     "5", userModel.getRealname());
                         }
                        }
                       
                        
                    }
                    catch (Exception e)
                    {
                        Log.e("PayDistributionActivity", e+"");
                    }

                    break;

                

                default:
                    break;
            }
        };
    };

    /**
     * Fetches totals through OrderManager and applies them in the callbacks: a loading dialog
     * shows before the request and closes on success or error. Every caller except message 19
     * passes null for userName.
     */
    void loadOrderTotal(String startTime, String endTime, String countMethod, String userName)
    {
        
        OrderManager.getInstance().getNewOrderTotal(startTime, endTime, countMethod, userName,
                new UINotifyListener<List<OrderTotalModel>>()
                {
                    @Override
                    public void onError(final Object object)
                    {
                        // The loading dialog closes first; then an error object, if there is one,
                        // is shown as a toast with its text.
                        dismissLoading();
                        super.onError(object);
                        if (object != null)
                        {
                            ToastHelper.showInfo(object.toString());
                        }

                    }

                    @Override
                    public void onPreExecute()
                    {
                        super.onPreExecute();
                        showNewLoading(true, ToastHelper.toStr(R.string.public_data_loading), PayDistributionActivity.this);
                        
                    }

                    @Override
                    public void onSucceed(List<OrderTotalModel> result)
                    {
                        dismissLoading();

                        // An empty or null result empties the list and shows the empty-state text.
                        if(result != null && result.size() > 0){
                            tv_total_distribtion.setVisibility(View.GONE);
                            // The list is cleared and refilled in place so the adapter, which
                            // holds this same list, sees the new rows when notified.
                            orderTotalModels.clear();
                            orderTotalModels.addAll(result);
                            distributionAdapter.notifyDataSetChanged();
                            
                        }else{
                            tv_total_distribtion.setVisibility(View.VISIBLE);
                            orderTotalModels.clear();
                            distributionAdapter.notifyDataSetChanged();
                        }

                    }
                });
       
    }

    private void initView()
    {
        v_now = getViewById(R.id.v_now);
        v_date = getViewById(R.id.v_date);
        tv_title_now = (TextView) getViewById(R.id.tv_title_now);
        tv_title_date = (TextView) getViewById(R.id.tv_title_date);
        ly_now = (LinearLayout) getViewById(R.id.ly_now);
        ly_date = (LinearLayout) getViewById(R.id.ly_date);
        tv_total_distribtion = (TextView) getViewById(R.id.tv_total_distribtion);
        list = (ListView) getViewById(R.id.list);
        refund_search_input = (EditText)getViewById(R.id.refund_search_input);
        
        lay_input = (LinearLayout)getViewById(R.id.lay_input);
        
        // The field gets focus but works as a button, because the touch listener below opens the
        // search page instead.
        refund_search_input.setFocusable(true);
        refund_search_input.setFocusableInTouchMode(true);
        refund_search_input.requestFocus();
        
        refund_search_input.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only lifting the finger opens the search page. Returning true for every event
                // consumes it, so the field's own touch handling, such as the cursor and keyboard,
                // never runs.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // This is the same bundle the title-bar search button builds: search type 4
                    // plus the current range flag.
                    Bundle b = new Bundle();
                    b.putBoolean("isFromOrderStreamSearch", true);
                    b.putInt("serchType", 4);
                    b.putBoolean("defaultTimeNow", defaultTimeNow);
                    
                    showPage(RefundManagerActivity.class,b);
                }
                
                return true;
            }
        }); 
        
    }

    @Override
    protected void setOnCentreTitleBarClickListener()
    {
        super.setOnCentreTitleBarClickListener();
        titleBar.setOnCentreTitleBarClickListener(new TitleBar.OnCentreTitleBarClickListener()
        {
            @Override
            public void onCentreButtonClick(View v)
            {
                // Two entries are built, numbered "0" for users and "1" for pay types. The popup
                // receives this activity's handler, which handles message 18 with these same
                // numbers.
                List<City> list = new ArrayList<City>();
                City city = new City();
                city.setCity(getString(R.string.tx_user));
                city.setNumber("0");
                City city1 = new City();
                city1.setCity(getString(R.string.tv_total_pay_type));
                city1.setNumber("1");
                list.add(city);
                list.add(city1);

                HelpUI.initTotalPopWindow(PayDistributionActivity.this, list, 2, v, handler);
            }

            @Override
            public void onTitleRepotLeftClick()
            {

            }

            @Override
            public void onTitleRepotRigthClick()
            {

            }
        });
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        // The starting state matches the first load in onCreate: the per-user title and the search
        // icon on the right.
        titleBar.setTitle(R.string.tx_user);
        titleBar.setTitleImage(true);
        titleBar.setLeftButtonVisible(true);
        titleBar.setLeftText(R.string.title_search);
        titleBar.setRightButLayVisible(true, 0);
        titleBar.setRightImageBackground(R.drawable.icon_search_white);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
        {
            @Override
            public void onLeftButtonClick()
            {
                finish();
            }

            @Override
            public void onRightButtonClick()
            {

            }

            @Override
            public void onRightButLayClick()
            {
                // Opens the same search page as touching the search field, with an identical
                // bundle.
                Bundle b = new Bundle();
                b.putBoolean("isFromOrderStreamSearch", true);
                b.putInt("serchType", 4);
                b.putBoolean("defaultTimeNow", defaultTimeNow);
                
                showPage(RefundManagerActivity.class,b);
            }

            @Override
            public void onRightLayClick()
            {

            }
        });
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder
    {

        private TextView tv_user_name, tv_total_money, tv_num;

        private RoundProgressBar roundProgressBar1;
    }

    public class DistributionAdapter extends BaseAdapter
    {

        private List<OrderTotalModel> orderTotalModels;

        /**
         * Keeps the reference rather than a copy, so changes the activity makes show after
         * notifyDataSetChanged.
         */
        public DistributionAdapter(List<OrderTotalModel> orderTotalModels)
        {
            this.orderTotalModels = orderTotalModels;
        }

        @Override
        public int getCount()
        {
            return orderTotalModels.size();
        }

        @Override
        public Object getItem(int position)
        {
            return orderTotalModels.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A row is inflated and its progress bar styled only once; recycled rows get their
            // holder back from the tag.
            if (convertView == null)
            {
                convertView = View.inflate(PayDistributionActivity.this, R.layout.total_distribution_list_item, null);
                holder = new ViewHolder();

                holder.roundProgressBar1 = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar1);
                holder.roundProgressBar1.setRoundWidth(1);
                holder.roundProgressBar1.setTextSize(DisplayUtil.dip2Px(PayDistributionActivity.this, 10));
                holder.roundProgressBar1.setCricleColor(getResources().getColor(R.color.total_item_text));
                holder.roundProgressBar1.setCricleProgressColor(getResources().getColor(R.color.order_title_blue));
                holder.roundProgressBar1.setTextColor(getResources().getColor(R.color.order_title_blue));
                holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                holder.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);
                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            OrderTotalModel orderTotal = orderTotalModels.get(position);
            if (orderTotal != null)
            {
                
                // The grouping flag is read at bind time, so after a switch each redrawn row shows
                // user names or pay-type names to match.
                if (defaultPayType)
                {
                    holder.tv_user_name.setText(orderTotal.getUserName());
                }
                else
                {
                    holder.tv_user_name.setText(orderTotal.getPayTypeName());
                }
                // The amount is MainApplication.feeFh followed by successFee formatted by
                // DateUtil.formatMoneyUtils; the count below is the success count as text.
                holder.tv_total_money.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(orderTotal.getSuccessFee()));
                holder.tv_num.setText(orderTotal.getSuccessCount() + "");
                
                // The bar is set only when the scale string is non-empty, and the string is parsed
                // as a float.
                if (!StringUtil.isEmptyOrNull(orderTotal.getTotalScale()))
                {
                    holder.roundProgressBar1.setProgress(Float.parseFloat(orderTotal.getTotalScale()));
                }
            }
            return convertView;
        }
    }

}
