/*
 * Lists SelectListModel items as check boxes whose ticks are written straight back into each
 * model's isCheck. A caller reads the selection by walking getList after the user is done.
 */
package cn.midelor.enterprise.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.midelor.enterprise.bussiness.model.SelectListModel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 多选列表：每项一个复选框，勾选状态即 SelectListModel.isCheck。
 */
public class ListSelectAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Starts empty so getCount works before setList; setList keeps the caller's list by reference.
     */
    private ArrayList<SelectListModel> list = new ArrayList<SelectListModel>();

    public ListSelectAdapter(Context context, HashSet<SelectListModel> checked) {
        this.context = context;
    }

    public void setList(ArrayList<SelectListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ArrayList<SelectListModel> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SelectListModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the model's own id, not the position.
        return list.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final SelectListModel item = list.get(position);
        // A recycled box still carries the listener of the item it showed before; clearing it
        // first stops setChecked below from writing this item's state into that old item.
        box.setOnCheckedChangeListener(null);
        box.setText(item.title);
        box.setChecked(item.isCheck);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                item.isCheck = isChecked;
            }
        });
        return box;
    }
}
