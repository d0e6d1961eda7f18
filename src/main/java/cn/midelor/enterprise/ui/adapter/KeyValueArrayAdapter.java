package cn.midelor.enterprise.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 键值数组的适配器：每项为 "id|标题"，列表显示标题，getItemId 给出 id。
 */
public class KeyValueArrayAdapter extends ArrayAdapter<String> {

    private final int[] ids;

    public KeyValueArrayAdapter(Context context, int resource, String[] items) {
        super(context, resource);
        ids = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            String[] s = items[i].split("\\|");
            ids[i] = Integer.parseInt(s[0].trim());
            add(s.length > 1 ? s[1] : s[0]);
        }
    }

    @Override
    public long getItemId(int position) {
        return ids[position];
    }

    /** The position of the item with this id, or -1. */
    public int getPositionById(int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }
}
