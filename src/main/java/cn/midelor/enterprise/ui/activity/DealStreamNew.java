/*
 * Shows one day's transactions in two tabs, paid orders (PAY_SUCCESS) and refunds
 * (RETURN_PRODUCT), which share a single pull-down list view. orderState picks the active tab, and
 * with it the day, list, adapter and query that loadMoreDate, the date picker, the search button
 * and item clicks use. Each tab keeps its own day and its own list. A tab is queried the first
 * time it is chosen; after that its cached list is shown until a pull-to-refresh or a date change
 * queries it again. Query results replace the tab's list and are put into the view only while that
 * tab is active.
 */
package cn.midelor.enterprise.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.OrderStatusEnum;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderSearchResult;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;
import cn.midelor.enterprise.ui.activity.user.RefundRecordOrderDetailsActivity;
import cn.midelor.enterprise.ui.adapter.RefundHistoryAdapter;
import cn.midelor.enterprise.ui.widget.PullDownListView;
import cn.midelor.enterprise.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DealStreamNew extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner {

	private LinearLayout deal_stream_new_back_btn;
	private TextView deal_stream_new_title_tv;
	private LinearLayout deal_stream_new_search_btn;
	private Button deal_stream_new_top_left_btn;
	private Button deal_stream_new_top_right_btn;
	private LinearLayout ll_deal_stream_new_title;
	private PullDownListView pullDownListView;
	private ListView orderListView;
	
	/**
	 * The paid flag is cleared after any successful paid query, even an empty one. The refund flag
	 * is cleared only after a non-empty refund result, so an empty refund tab is queried again
	 * every time it is chosen.
	 */
	private boolean isFirstInitReceivables = true;
	private boolean isFirstInitRefund = true;
	private Handler mHandler = new Handler();

	private OrderStatusEnum orderState;
	/**
	 * Each tab's day is held in epoch milliseconds, and both start at the current time.
	 */
	private long searchReceTime;
	private long searchRefundTime;
	private List<Order> receivablesList;
	private List<Order> refundList;
	private RefundHistoryAdapter receivablesAdapter;
	private RefundHistoryAdapter refundAdapter;
	private Calendar calendar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_stream_new_layout);
		initObject();
		initView();
		initListener();
		loadMoreDate();
	}

	private void initObject() {
		this.searchRefundTime = System.currentTimeMillis();
		this.searchReceTime = searchRefundTime;
		this.orderState = OrderStatusEnum.PAY_SUCCESS;
		// The two lists are created here, and later code only clears and refills them; they are
		// never reassigned.
		this.receivablesList = new ArrayList<Order>();
		this.refundList = new ArrayList<Order>();
		this.receivablesAdapter = new RefundHistoryAdapter(this, receivablesList, 2);
		this.refundAdapter = new RefundHistoryAdapter(this, refundList, 3);
	}

	private void initListener() {
		this.deal_stream_new_back_btn.setOnClickListener(this);
		this.deal_stream_new_search_btn.setOnClickListener(this);
		this.ll_deal_stream_new_title.setOnClickListener(this);
		this.deal_stream_new_top_left_btn.setOnClickListener(this);
		this.deal_stream_new_top_right_btn.setOnClickListener(this);
		this.orderListView.setOnItemClickListener(this);
		this.pullDownListView.setRefreshListioner(this);
	}

	private void initView() {
		this.deal_stream_new_back_btn = (LinearLayout) getViewById(R.id.deal_stream_new_back_btn);
		this.deal_stream_new_title_tv = (TextView) this.getViewById(R.id.deal_stream_new_title_tv);
		this.deal_stream_new_search_btn = (LinearLayout) getViewById(R.id.deal_stream_new_search_btn);
		this.deal_stream_new_top_left_btn = (Button) getViewById(R.id.deal_stream_new_top_left_btn);
		this.deal_stream_new_top_right_btn = (Button) this.getViewById(R.id.deal_stream_new_top_right_btn);
		this.ll_deal_stream_new_title = (LinearLayout) this.getViewById(R.id.ll_deal_stream_new_title);
		this.pullDownListView = (PullDownListView) this.getViewById(R.id.list);
		// orderListView is the inner list of the pull-down view; item clicks and adapters are
		// attached to it.
		this.orderListView = pullDownListView.mListView;
		setTitleText();
	}
	
	private void setTitleText(){
		if(orderState == OrderStatusEnum.PAY_SUCCESS){
			// The title shows the active tab's day as formatted by DateUtil.formatMD.
			deal_stream_new_title_tv.setText("交易流水" + DateUtil.formatMD(this.searchReceTime));
		} else {
			deal_stream_new_title_tv.setText("交易流水" + DateUtil.formatMD(this.searchRefundTime));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deal_stream_new_back_btn:
			this.finish();
		    break;
		case R.id.ll_deal_stream_new_title:
			showDatetimeDialog();
			break;
		case R.id.deal_stream_new_search_btn:
			// Passes the active tab's day to RefundManagerActivity, with serchType 0 for the paid
			// tab and 1 for the refund tab.
			Bundle b = new Bundle();
			b.putBoolean("isFromOrderStreamSearch", true);
			if(orderState == OrderStatusEnum.PAY_SUCCESS){
				b.putLong("searchTime", this.searchReceTime);
				b.putInt("serchType",0);
			} else if(orderState == OrderStatusEnum.RETURN_PRODUCT){
				b.putLong("searchTime", this.searchRefundTime);
				b.putInt("serchType",1);
			}
			showPage(RefundManagerActivity.class,b);
			break;
		case R.id.deal_stream_new_top_left_btn:
			// Tapping the tab that is already active does nothing. Otherwise the tab is queried on
			// its first use; after that its cached list is shown, and the list view is hidden when
			// that list is empty.
			if(orderState != OrderStatusEnum.PAY_SUCCESS){
				orderState = OrderStatusEnum.PAY_SUCCESS;
				if(isFirstInitReceivables){
					loadMoreDate();
				} else {
					if(receivablesList == null || receivablesAdapter == null || receivablesList.size() <= 0 ){
						pullDownListView.setVisibility(View.GONE);
					} else {
						pullDownListView.setVisibility(View.VISIBLE);
						orderListView.setAdapter(receivablesAdapter);
						refundAdapter.notifyDataSetChanged();
						deal_stream_new_top_left_btn.setText("已支付("+receivablesList.size()+")");
					}
				}
				settextColor(0);
			}
			break;
		case R.id.deal_stream_new_top_right_btn:
			if(orderState != OrderStatusEnum.RETURN_PRODUCT){
				orderState = OrderStatusEnum.RETURN_PRODUCT;
				if(isFirstInitRefund){
					loadMoreDate();
				} else {
					if(refundList == null || refundAdapter == null || refundList.size() <= 0){
						pullDownListView.setVisibility(View.GONE);
					} else {
						pullDownListView.setVisibility(View.VISIBLE);
						orderListView.setAdapter(refundAdapter);
						refundAdapter.notifyDataSetChanged();
						deal_stream_new_top_right_btn.setText("已退款("+refundList.size()+")");
					}
				}
				settextColor(1);
			}
			break;
		default:
		    break;
		}
	}
	
	/**
	 * Flag 0 selects the paid tab and flag 1 the refund tab. The chosen tab gets an orange label
	 * and the other a black one, and the chosen tab's count label is refreshed. The title is then
	 * reset to the chosen tab's day.
	 */
	private void settextColor(int flag){
		switch (flag) {
		case 0:
			deal_stream_new_top_left_btn.setText("已支付("+receivablesList.size()+")");
			deal_stream_new_top_left_btn.setTextColor(Color.parseColor("#ff7f00"));
			deal_stream_new_top_right_btn.setTextColor(Color.parseColor("#000000"));
			break;
		case 1:
			deal_stream_new_top_right_btn.setText("已退款("+refundList.size()+")");
			deal_stream_new_top_left_btn.setTextColor(Color.parseColor("#000000"));
			deal_stream_new_top_right_btn.setTextColor(Color.parseColor("#ff7f00"));
			break;
		default:
		    break;
		}
		setTitleText();
	}
	
	private void loadMoreDate(){
		if(orderState == OrderStatusEnum.PAY_SUCCESS){
			search();
		} else {
			searchRefundRecord();
		}
	}
	
	public void showDatetimeDialog() {
		// The calendar is preset to the active tab's day so that the picker opens on it.
		// calendar.set changes only the year, month and day, so the stored time of day carries
		// over. The month is zero-based, as both Calendar and DatePicker use it.
		calendar = Calendar.getInstance();
		if(orderState == OrderStatusEnum.PAY_SUCCESS){
			calendar.setTimeInMillis(searchReceTime);
		} else if(orderState == OrderStatusEnum.RETURN_PRODUCT){
			calendar.setTimeInMillis(searchRefundTime);
		}
		dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				calendar.set(year, month, dayOfMonth);
				if(orderState == OrderStatusEnum.PAY_SUCCESS){
					searchReceTime = calendar.getTimeInMillis();
					deal_stream_new_title_tv.setText("交易流水" + DateUtil.formatMD(searchReceTime));
				} else if(orderState == OrderStatusEnum.RETURN_PRODUCT){
					searchRefundTime = calendar.getTimeInMillis();
					deal_stream_new_title_tv.setText("交易流水" + DateUtil.formatMD(searchRefundTime));
				}
                loadMoreDate();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	
	private void search() {
		// When there is no merchant id, no paid query is made.
		if (!(TextUtils.isEmpty(MainApplication.getMchId()))) {
			// Queries orders whose status is the active tab's status value, for the day
			// formatYYMD(searchReceTime).
			OrderManager.getInstance().queryOrderData("", 0,
					orderState.getValue(), DateUtil.formatYYMD(searchReceTime),
					3, null, new UINotifyListener<OrderSearchResult>() {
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
						}

						public void onSucceed(OrderSearchResult result) {
							super.onSucceed(result);
							dismissLoading();
							isFirstInitReceivables = false;
							// A null or empty result clears the paid list and shows "刷新失败" on the
							// pull view, which is marked complete 500 ms later. The list view is
							// hidden only while the paid tab is active. The count label is updated
							// in both cases.
							if (result != null && result.orders != null
									&& result.orders.size() > 0) {
								myNotifyData(result.orders, pullDownListView,
										receivablesList, orderListView,
										receivablesAdapter);
								setPullDownListViewState(pullDownListView,
										"刷新成功");
							} else {
								pullDownListView.onfinish("刷新失败");
								mHandler.postDelayed(new Runnable() {
									public void run() {
										pullDownListView.onRefreshComplete();
									}
								}, 500);
								receivablesList.clear();
								receivablesAdapter.notifyDataSetChanged();
								if (orderState == OrderStatusEnum.PAY_SUCCESS) {
									pullDownListView.setVisibility(View.GONE);
								}
							}
							deal_stream_new_top_left_btn.setText("已支付("+receivablesList.size()+")");
						}
					});
		}
	}
	
	private void searchRefundRecord(){
		OrderManager.getInstance().queryUserRefundOrder("",
				DateUtil.formatYYMD(searchRefundTime),
				MainApplication.getMchId(), "1", 0,
				new UINotifyListener<List<Order>>() {

					public void onError(final Object object) {
						super.onError(object);
						dismissLoading();
					}

					@Override
					public void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					public void onSucceed(List<Order> result) {
						super.onSucceed(result);
						dismissLoading();
						// A non-empty result replaces refundList. A null or empty one clears it
						// and hides the list view if the refund tab is active. onError only
						// dismisses loading and shows no message.
						if (result != null && refundList != null
								&& result.size() > 0) {
							isFirstInitRefund = false;
							myNotifyData(result, pullDownListView,
									refundList, orderListView, refundAdapter);
							setPullDownListViewState(pullDownListView,
									"刷新成功");
						} else {
							refundList.clear();
							refundAdapter.notifyDataSetChanged();
							if (orderState == OrderStatusEnum.RETURN_PRODUCT) {
								pullDownListView.setVisibility(View.GONE);
							}
						}
						deal_stream_new_top_right_btn.setText("已退款("+refundList.size()+")");
					}
				});
	}
	
	
	/**
	 * Replaces the list contents rather than appending. The adapter is set again each time because
	 * both tabs share one list view; only the active tab's list is put in it (the other tab shows
	 * its rows when it is chosen).
	 */
	protected void myNotifyData(List<Order> result, PullDownListView pull,
			List<Order> list, ListView listView, RefundHistoryAdapter adapter) {
		// shown is true only when this adapter belongs to the active tab. For example, a paid
		// query that finishes after the user switches to refunds still refills receivablesList,
		// but leaves the refund adapter in the view.
		boolean shown = adapter == (orderState == OrderStatusEnum.PAY_SUCCESS ? receivablesAdapter : refundAdapter);
		if (shown) {
			pull.setVisibility(View.VISIBLE);
		}
		list.clear();
		list.addAll(result);
		if (shown) {
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the status text first, then ends the refresh 500 ms later on the main-thread handler.
	 */
	protected void setPullDownListViewState(final PullDownListView pull,
			String description) {
		pull.onfinish(description);
		mHandler.postDelayed(new Runnable() {
			public void run() {
				pull.onRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(orderState == OrderStatusEnum.PAY_SUCCESS){
			// Click positions are one higher than list indices: position 1 opens the first order
			// of the active tab.
			Order order = receivablesList.get(position-1);
			OrderDetailsActivity.startActivity(this, order);
		} else if(orderState == OrderStatusEnum.RETURN_PRODUCT){
			Order order = refundList.get(position-1);
			RefundRecordOrderDetailsActivity.startActivity(this, order);
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh queries the active tab again for its current day.
		loadMoreDate();
	}

	/**
	 * Each query replaces the whole day's list, so nothing is appended here.
	 */
	@Override
	public void onLoadMore() {
	}
}
