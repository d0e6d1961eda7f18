/*
 * Builds cashier rows in code rather than from a layout: a horizontal LinearLayout holding three
 * TextViews for real name, phone and department. getView delegates to the static row(), so other
 * lists can build the same row from a UserModel.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.model.UserModel;

import java.util.List;

/**
 * 收银员列表的行：姓名、手机号、部门。
 */
public class CashierAdapter extends BaseAdapter {

    /**
     * Held by reference; the adapter reads it on every getCount and getView call.
     */
    private final List<UserModel> list;
    private final Activity context;

    public CashierAdapter(List<UserModel> list, Activity context) {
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
        return row(context, convertView, list.get(position));
    }

    /** One cashier row (also used by the settlement picker). */
    public static View row(Activity context, View convertView, UserModel user) {
        // A recycled view is cast to LinearLayout, so convertView must be a row built here. Its
        // children are then read by position 0, 1 and 2.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setPadding(20, 16, 20, 16);
            // Exactly three text children, matching the three setText calls by index.
            for (int i = 0; i < 3; i++) {
                TextView tv = new TextView(context);
                tv.setPadding(0, 0, 24, 0);
                row.addView(tv);
            }
        }
        ((TextView) row.getChildAt(0)).setText(user.getRealname());
        ((TextView) row.getChildAt(1)).setText(user.getPhone());
        ((TextView) row.getChildAt(2)).setText(user.getDeptname());
        return row;
    }
}
