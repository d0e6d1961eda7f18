/*
 * Fills one inflated row per CashierReport with its date, trade count and turnover. The list is
 * swapped in by setList and dropped by removeAll, each followed by a refresh.
 */
package cn.midelor.enterprise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.CashierReport;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单统计的每日一行：日期、成交笔数、营业额。
 */
public class ReportAdapter extends BaseAdapter
{
    private final Context context;

    /**
     * setList must get a non-null list, since getCount reads its size.
     */
    private List<CashierReport> list = new ArrayList<CashierReport>();

    private ListView listView;

    public ReportAdapter(Context context)
    {
        this.context = context;
    }

    public void setListView(ListView listView)
    {
        this.listView = listView;
    }

    public void setList(List<CashierReport> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    public void removeAll()
    {
        // A fresh empty list is assigned instead of clearing, so a list the caller passed to
        // setList is left untouched.
        list = new ArrayList<CashierReport>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated against the parent without attaching, and only when there is no row to
            // recycle; the lookups below then work on either.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_total_list_item, parent, false);
        }
        CashierReport report = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_report_date)).setText(report.getAddTime());
        ((TextView) convertView.findViewById(R.id.tv_report_num)).setText(String.valueOf(report.getTradeNum()));
        ((TextView) convertView.findViewById(R.id.tv_report_money)).setText(MainApplication.feeFh
            + DateUtil.formatMoneyUtils(report.getTurnover()));
        return convertView;
    }
}
