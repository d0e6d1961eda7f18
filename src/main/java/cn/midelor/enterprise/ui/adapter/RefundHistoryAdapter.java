/*
 * Builds each result row from an Order as three stacked text lines, choosing which Order fields to
 * show from the tag given at construction. The first line is the number, with the current search
 * text highlighted by mark. The second is an amount with the currency sign, or the coupon title
 * for tag 4, and the third joins time and state. setSeachContent only stores the text, so the
 * highlight changes on the next getView.
 */
package cn.midelor.enterprise.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.utils.DateUtil;

import java.util.List;

/**
 * 退款搜索与退款记录的行：单号（搜索内容标红）、金额、时间、状态。
 * tag 1 与 3（流水的退款页）：退款记录（退款单号、退款金额、申请时间、退款状态）；tag 4（流水的核销页）：卡券核销（卡券 code、
 * 卡券名称、核销时间）；其它：订单（商户单号、金额、交易时间、交易状态）。
 */
public class RefundHistoryAdapter extends BaseAdapter {

    private final Activity context;
    private final List<Order> list;
    private final int tag;
    private String seachContent;

    public RefundHistoryAdapter(Activity context, List<Order> list, int tag) {
        this.context = context;
        this.list = list;
        this.tag = tag;
    }

    public void setSeachContent(String seachContent) {
        this.seachContent = seachContent;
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
        // Rows are only ever made here, so a recycled view is always this three-child layout and
        // the child indexes below hold.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(20, 16, 20, 16);
            for (int i = 0; i < 3; i++) {
                row.addView(new TextView(context));
            }
        }
        Order order = list.get(position);
        String no;
        String time;
        String state;
        if (tag == 1 || tag == 3) {
            no = order.getOutRefundNo();
            time = order.getAddTime();
            // The state map is keyed by the number as text, so state 2 looks up "2"; an unknown
            // code gives null, which is shown as blank.
            state = MainApplication.getRefundStateMap().get(order.getRefundState() + "");
        } else if (tag == 4) {
            no = order.getCardCode();
            time = order.getUseTimeNew();
            // Coupon rows have no state, so their third line shows only the time.
            state = null;
        } else {
            no = order.getOrderNoMch();
            time = order.getTradeTime();
            state = MainApplication.getTradeTypeMap().get(order.getTradeState() + "");
        }
        ((TextView) row.getChildAt(0)).setText(mark(no == null ? "" : no));
        ((TextView) row.getChildAt(1)).setText(tag == 4 ? order.getTitle() : MainApplication.feeFh + DateUtil.formatMoneyUtils(
            tag == 1 || tag == 3 ? order.getRefundMoney() : order.money));
        ((TextView) row.getChildAt(2)).setText((time == null ? "" : time) + "  " + (state == null ? "" : state));
        return row;
    }

    /**
     * Highlights the last match only: number "A1212" with search "12" colors positions 3 to 5.
     * With no search text the number comes back unmarked.
     */
    private CharSequence mark(String no) {
        SpannableStringBuilder sb = new SpannableStringBuilder(no);
        if (seachContent != null && seachContent.length() > 0) {
            int i = no.lastIndexOf(seachContent);
            if (i >= 0) {
                sb.setSpan(new ForegroundColorSpan(Color.RED), i, i + seachContent.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
