/*
 * Adapts a list of UserModel to rows built by the static CashierAdapter.row, so each row looks the
 * same as in the cashier list. The list is held by reference, and the position also serves as the
 * item id.
 */
package cn.midelor.enterprise.ui.activity.settle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.ui.activity.user.CashierAdapter;

import java.util.List;

/**
 * 结算时选择收银员的列表（行同收银员列表）。
 */
public class SettleCashierAdapter extends BaseAdapter {

    private final List<UserModel> list;
    private final Activity context;

    /**
     * list must not be null, because getCount calls size on it.
     */
    public SettleCashierAdapter(List<UserModel> list, Activity context, int type) {
        this.list = list;
        this.context = context;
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
        // convertView is handed to CashierAdapter.row, so recycling rows is left to that method.
        return CashierAdapter.row(context, convertView, list.get(position));
    }
}
