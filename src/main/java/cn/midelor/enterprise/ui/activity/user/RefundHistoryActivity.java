/*
 * Lists the current merchant's refund records in a ListView built in code, with a not-found label
 * above it. One query on creation fills the list that backs the adapter. Tapping a row fetches
 * that refund's details by its out-refund number and opens RefundRecordOrderDetailsActivity with
 * the answer.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.refund.RefundManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.adapter.RefundHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款历史：全部退款记录（新的在前），点一行打开退款详情。
 */
public class RefundHistoryActivity extends TemplateActivity {

    /**
     * The adapter holds this same list. It is cleared and refilled in place, never replaced, so
     * the adapter always sees the current contents.
     */
    private final List<Order> list = new ArrayList<Order>();
    private RefundHistoryAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_plain);
        LinearLayout content = (LinearLayout) getViewById(R.id.ly_content);
        tvEmpty = new TextView(this);
        tvEmpty.setText(R.string.records_not_found);
        tvEmpty.setVisibility(View.GONE);
        content.addView(tvEmpty);
        ListView listView = new ListView(this);
        // The height is a fixed 1200 pixels, because LayoutParams sizes are in pixels.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1200));
        adapter = new RefundHistoryAdapter(this, list, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the backing list directly; the ListView has no header rows
                // to offset it.
                openRefund(list.get(position));
            }
        });
        // The request is scoped to MainApplication.getMchId(); the remaining arguments are passed
        // as an empty string, nulls and 0.
        OrderManager.getInstance().queryUserRefundOrder("", null, MainApplication.getMchId(), null, 0,
            new UINotifyListener<List<Order>>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    loadDialog(RefundHistoryActivity.this, R.string.public_data_loading);
                }

                @Override
                public void onError(Object object) {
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
                    // The list is cleared even on a null result, so a null answer shows the
                    // not-found label rather than stale rows.
                    list.clear();
                    if (result != null) {
                        list.addAll(result);
                    }
                    // The label's visibility follows the list after refilling: visible only when
                    // no records came back.
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                }
            });
    }

    private void openRefund(Order order) {
        // Each tap sends its own request. An error shows a toast, and a null result only dismisses
        // the loading dialog.
        RefundManager.getInstant().queryRefundDetail(order.getOutRefundNo(), MainApplication.getMchId(),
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
                        RefundRecordOrderDetailsActivity.startActivity(RefundHistoryActivity.this, result);
                    }
                }
            });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle("退款历史");
    }
}
