package cn.midelor.enterprise.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * Pop-up pickers shown under a field.
 */
public class HelpUI {

    /**
     * A list of names dropped down under textView; the picked name is put in textView and the
     * handler gets a message with that what and the picked position as arg1.
     */
    public static void initPopWindow(Context context, String[] names, final TextView textView, final int what, final Handler handler) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.listitem_textview, names));
        final PopupWindow pop = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText((String) parent.getItemAtPosition(position));
                handler.sendMessage(handler.obtainMessage(what, position, 0));
                pop.dismiss();
            }
        });
        pop.showAsDropDown(textView);
    }
}
