/*
 * Splits each "id|name" entry once for the displayed names and again for the numeric ids, keeping
 * both arrays in the same order so one position maps to both.
 */
package cn.midelor.enterprise.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * A list adapter over "id|name" entries: a row shows the name, getItem gives the name and
 * getItemId the id.
 */
public class KeyValueArrayAdapter extends ArrayAdapter<String> {

    private final long[] ids;

    /**
     * Each entry needs a '|' with a number before it: " 7|Cash" gives id 7 and name "Cash". A
     * missing separator or a non-numeric id throws during construction.
     */
    public KeyValueArrayAdapter(Context context, int layout, String[] entries) {
        super(context, layout, names(entries));
        ids = new long[entries.length];
        for (int i = 0; i < entries.length; i++) {
            ids[i] = Long.parseLong(entries[i].split("\\|")[0].trim());
        }
    }

    private static String[] names(String[] entries) {
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            names[i] = entries[i].split("\\|")[1];
        }
        return names;
    }

    @Override
    public long getItemId(int position) {
        return ids[position];
    }

    /** The position of the entry with this id, or -1. */
    public int getPositionById(int id) {
        // Linear scan; with duplicate ids the first position wins.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }
}
