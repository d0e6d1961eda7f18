/*
 * Builds a dialog in code from a title and the first two entries of items, one button per entry;
 * each button passes its click to the listener and does not dismiss the dialog.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title and two choices: the first choice calls onTow, the second onOne (the
 * callers put the album first and the camera second).
 */
public class SelectTowDialog extends Dialog {

    public interface OnSelectTowListener {
        void onOne();

        void onTow();
    }

    public SelectTowDialog(Context context, String title, String[] items, final OnSelectTowListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        root.addView(tvTitle);
        Button first = new Button(context);
        // items needs at least two entries; a shorter array throws ArrayIndexOutOfBoundsException
        // here or at the second button.
        first.setText(items[0]);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button is wired to onTow, the reverse of the order the interface
                // declares.
                listener.onTow();
            }
        });
        root.addView(first);
        Button second = new Button(context);
        second.setText(items[1]);
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOne();
            }
        });
        root.addView(second);
        setContentView(root);
    }
}
