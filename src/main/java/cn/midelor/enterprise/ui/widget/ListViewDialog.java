/*
 * Wraps a KeyValueArrayAdapter in a ListView as the dialog's only content and reports each tap
 * through IResultCallBack.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.midelor.enterprise.ui.adapter.KeyValueArrayAdapter;

/**
 * A dialog listing the adapter's entries; a tap hands the entry's id and name to the callback.
 */
public class ListViewDialog extends Dialog {

    public interface IResultCallBack {
        void getData(long id, String name, Dialog dialog, int idx);
    }

    public ListViewDialog(Context context, final IResultCallBack callBack, final KeyValueArrayAdapter adapter) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the adapter's "id|name" table, not the position. The dialog is
                // passed along because a tap does not close it, so the callback decides when to
                // dismiss.
                callBack.getData(adapter.getItemId(position), adapter.getItem(position), ListViewDialog.this, position);
            }
        });
        setContentView(listView);
    }
}
