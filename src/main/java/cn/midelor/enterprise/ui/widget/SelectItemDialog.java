/*
 * Builds a title-less dialog in code with a title, the adapter's list, a free-text field and
 * cancel/OK buttons. The constructor is private, so show is the only way in. OK collects every
 * item whose isCheck flag is set and passes them, with the trimmed custom text, to onOK.
 * executeDialogRest then turns such a result into an id set, a display text and a comma-separated
 * id string.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.model.SelectListModel;
import cn.midelor.enterprise.ui.adapter.ListSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选对话框：勾选列表项并可填写自定义文字，确定时把勾选的项与文字交给 OnButtonListener。
 */
public class SelectItemDialog extends Dialog {

    public interface OnButtonListener {
        void onOK(HashSet<SelectListModel> selected, String addContent);

        void onCancel();
    }

    private SelectItemDialog(Context context, String title, final ListSelectAdapter adapter,
        final OnButtonListener listener, String customText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setPadding(24, 24, 24, 12);
        root.addView(tvTitle);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take whatever height the title, text field and
        // buttons leave.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText etCustom = new EditText(context);
        etCustom.setHint("其他（自定义）");
        etCustom.setText(customText);
        root.addView(etCustom);
        LinearLayout buttons = new LinearLayout(context);
        Button btnCancel = new Button(context);
        btnCancel.setText("取消");
        Button btnOk = new Button(context);
        btnOk.setText("确定");
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashSet<SelectListModel> selected = new HashSet<SelectListModel>();
                // The selection is read from the isCheck flags of the adapter's list at click
                // time, not from the ListView itself.
                for (SelectListModel s : adapter.getList()) {
                    if (s.isCheck) {
                        selected.add(s);
                    }
                }
                // Both buttons dismiss before calling the listener.
                dismiss();
                listener.onOK(selected, etCustom.getText().toString().trim());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }

    public static void show(Context context, String title, ListSelectAdapter adapter, OnButtonListener listener,
        HashSet<SelectListModel> selected, String customText, Handler handler) {
        new SelectItemDialog(context, title, adapter, listener, customText).show();
    }

    /**
     * Puts the chosen ids into ids, shows "标题1,标题2[,自定义]" in tv and returns the ids as "1,3"
     * ("" when none is chosen).
     */
    public static String executeDialogRest(HashSet<SelectListModel> selected, String custom, Set<Integer> ids, TextView tv) {
        // Sorting a copy by ascending id gives a fixed output order, even though a HashSet has
        // none.
        List<SelectListModel> sorted = new ArrayList<SelectListModel>(selected);
        Collections.sort(sorted, new Comparator<SelectListModel>() {
            @Override
            public int compare(SelectListModel a, SelectListModel b) {
                return a.id - b.id;
            }
        });
        // ids is an output parameter: its old contents are dropped and replaced by the chosen ids.
        ids.clear();
        StringBuilder idText = new StringBuilder();
        StringBuilder titles = new StringBuilder();
        for (SelectListModel s : sorted) {
            ids.add(s.id);
            // Both builders grow together, so one check puts a comma before every entry but the
            // first.
            if (idText.length() > 0) {
                idText.append(",");
                titles.append(",");
            }
            idText.append(s.id);
            titles.append(s.title);
        }
        // Example: ids 3 ("C") and 1 ("A") with custom "X" put {1, 3} in ids, show "A,C,X" and
        // return "1,3"; with nothing chosen the view shows just "X" and "" is returned.
        if (custom != null && custom.length() > 0) {
            if (titles.length() > 0) {
                titles.append(",");
            }
            titles.append(custom);
        }
        tv.setText(titles.toString());
        return idText.toString();
    }
}
