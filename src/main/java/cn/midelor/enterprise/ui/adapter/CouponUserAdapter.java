/*
 * Shows each coupon receiver as one two-line text row. setList swaps in a new list and refreshes
 * the view, and getView formats the name, phone, receive time and use state from the model's
 * fields.
 */
package cn.midelor.enterprise.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.model.CouponUseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券领取用户列表：姓名、手机号、领取时间与使用情况。
 */
public class CouponUserAdapter extends BaseAdapter {

    private final Context context;

    private ListView listView;

    private List<CouponUseModel> list = new ArrayList<CouponUseModel>();

    public CouponUserAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * The list is kept by reference, so later changes by the caller show after the next refresh; a
     * null list counts as empty in getCount.
     */
    public void setList(List<CouponUseModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CouponUseModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused when given; the padding is in pixels.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setPadding(24, 16, 24, 16);
        CouponUseModel u = list.get(position);
        // A null or empty useTime reads as unused; otherwise the used label is followed by the use
        // time, so line one holds name and phone and line two holds receive time plus status.
        tv.setText(u.userName + "  " + u.phone + "\n领取：" + u.receiveTime + "  "
            + (TextUtils.isEmpty(u.useTime) ? "未使用" : "已使用 " + u.useTime));
        return tv;
    }
}
