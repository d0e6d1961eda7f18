/*
 * Shows a dialog with no title bar and a transparent window background. It lists one text row per
 * card, the card's code, in the order given. Its close button dismisses the dialog and then calls
 * the listener. A null card list gives an empty list, and a null listener is allowed.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.midelor.enterprise.bussiness.model.WxCard;
import cn.midelor.enterprise.hy001s.wft.pos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单使用的卡券列表（每行一张卡券的 code）。
 */
public class WxCardDialog extends Dialog {

    /**
     * Called only from the close button, after dismiss has run; other ways of closing the dialog
     * do not call it.
     */
    public interface ConfirmListener {
        void cancel();
    }

    public WxCardDialog(Activity context, List<WxCard> cards, final ConfirmListener listener) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_wx_card);
        List<String> rows = new ArrayList<String>();
        if (cards != null) {
            for (WxCard card : cards) {
                rows.add(card.getCardCode());
            }
        }
        ((ListView) findViewById(R.id.lv_wx_card)).setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.btn_wx_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }
}
