/*
 * Shows drop-down pick lists as PopupWindows that hold a ListView and hang under an anchor view.
 * The two City variants share popup(). It turns the list into names in the same order, so a tapped
 * position maps straight back to list.get(position). It then closes the window and hands that City
 * to a Chosen callback, and each variant decides what to do with it. The String[] variant builds
 * its own window and reports the tapped index instead. Every window is focusable, so it takes
 * touches while shown, and a tap outside closes it.
 */
package cn.midelor.enterprise.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.model.City;
import cn.midelor.enterprise.hy001s.wft.pos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择的弹出列表：列出各项的名称（City.getCity()，或名称数组），选中的项交给 handler。
 */
public class HelpUI {

    /**
     * 流水的筛选：弹在 label 下，箭头朝上；选中后 label 写上名称、箭头复原，handler 收到 what 6（type 8，收款）
     * 或 10（type 9，退款），obj 为编号。
     */
    public static void initPopWindow(Activity activity, final List<City> list, final TextView label,
        final ImageView arrow, final int type, final Handler handler) {
        // The picked City's name goes into the label and its number becomes msg.obj. Any type
        // other than 8 is sent as the refund message.
        final PopupWindow pop = popup(activity, list, new Chosen() {
            @Override
            public void chosen(City city) {
                label.setText(city.getCity());
                handler.obtainMessage(type == 8 ? HandlerManager.PAY_TYPE : HandlerManager.PAY_TYPE_REFUND, city.getNumber()).sendToTarget();
            }
        });
        // Runs on every close, whether by a pick or by a tap outside, so the arrow turns back in
        // both cases.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setRotation(0);
            }
        });
        // Turned before showing, so it points up exactly while the list is open.
        arrow.setRotation(180);
        pop.showAsDropDown(label);
    }

    /**
     * A list of names dropped down under textView; the picked name is put in textView and the
     * handler gets a message with that what and the picked position as arg1.
     */
    public static void initPopWindow(Context context, String[] names, final TextView textView, final int what, final Handler handler) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        // The app's own row layout must be a bare TextView, because an ArrayAdapter given only a
        // layout id needs one.
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.listitem_textview, names));
        final PopupWindow pop = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background (colour 0) together with outside touchable lets a touch outside
        // the list close it.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText((String) parent.getItemAtPosition(position));
                // arg1 is the index into names and arg2 is always 0. The message goes out before
                // the window closes.
                handler.sendMessage(handler.obtainMessage(what, position, 0));
                pop.dismiss();
            }
        });
        pop.showAsDropDown(textView);
    }

    /** 分布统计的方式选择：弹在 anchor 下，handler 收到 what 18，obj 为编号。 */
    public static void initTotalPopWindow(Activity activity, List<City> list, int type, View anchor, final Handler handler) {
        PopupWindow pop = popup(activity, list, new Chosen() {
            @Override
            public void chosen(City city) {
                // The picked City's number travels as obj. The anchor itself is left as it was.
                handler.obtainMessage(18, city.getNumber()).sendToTarget();
            }
        });
        pop.showAsDropDown(anchor);
    }

    /**
     * Callback from popup(), called once per tap with the City at the tapped position, after the
     * window has closed.
     */
    private interface Chosen {
        void chosen(City city);
    }

    /**
     * Builds the window but does not show it, so callers can add listeners and pick the anchor
     * first. An empty list gives an empty popup.
     */
    private static PopupWindow popup(Activity activity, final List<City> list, final Chosen chosen) {
        List<String> names = new ArrayList<String>();
        for (City c : list) {
            names.add(c.getCity());
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        final PopupWindow pop = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closing first means a dismiss listener, such as the arrow reset, runs before the
                // callback sets labels or sends messages.
                pop.dismiss();
                chosen.chosen(list.get(position));
            }
        });
        return pop;
    }
}
