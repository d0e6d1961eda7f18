/*
 * Holds two unrelated popups, picked by constructor. The first inflates a pay-method menu. It
 * always shows scan and shows each wallet only when the merchant's service type includes it and it
 * is not the current payType, and every item click goes to one listener. The second builds two
 * checkbox groups from TYPES and STATES, pre-checks them from choiceType, and on OK passes the
 * checked codes and the pay-type list to HandleBtn.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 两种弹窗：二维码界面底部的"切换支付方式"菜单（扫一扫与商户开通的各扫码支付方式，当前方式不列出，点击交给调用方）；
 * 账单筛选：类型（退款、卡券核销、微信、支付宝、QQ钱包、京东）与交易状态（1/2/3/4/8）多选，
 * “确定”后把选中的代号（两组合在一起）与原样的支付方式列表交给 HandleBtn。打开时勾上上次的选择。
 */
public class SelectPicPopupWindow extends PopupWindow {

    public interface HandleBtn {
        void handleOkBtn(List<String> choiceType, List<String> payTypeList);
    }

    /**
     * Each row is a code then a label: codes go into the result and labels onto the checkboxes.
     */
    private static final String[][] TYPES = {
        {"refund", "退款"}, {"card", "卡券核销"}, {"wx", "微信支付"}, {"zfb", "支付宝"}, {"qq", "QQ钱包"}, {"jd", "京东钱包"}};

    /**
     * No code here equals a TYPES code, which lets one choiceType list pre-check both groups.
     */
    private static final String[][] STATES = {
        {"2", "支付成功"}, {"1", "未支付"}, {"3", "已关闭"}, {"4", "转入退款"}, {"8", "已冲正"}};

    /** 以支付类型下单 */
    public interface HandleNative {
        void toPay(String type);
    }

    public SelectPicPopupWindow(Activity context, String payType, View.OnClickListener itemsOnClick, HandleNative handleNative) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pay_type, null);
        // payType must not be null, since each wallet check calls startsWith or equals on it.
        String service = MainApplication.getServiceType();
        // Every item gets the same listener, so the caller tells items apart by view id.
        show(view, R.id.tv_scan, true, itemsOnClick);
        // WeChat and Alipay are hidden for any payType with that prefix, while QQ and JD need an
        // exact match; QQ also counts as opened when the service type contains "tenpay" between
        // dots.
        show(view, R.id.tv_wx_pay, opened(service, MainApplication.PAY_WEIXIN_TAG) && !payType.startsWith(MainApplication.PAY_WX_NATIVE), itemsOnClick);
        show(view, R.id.tv_zfb_pay, opened(service, MainApplication.PAY_ALIPAY_TAG) && !payType.startsWith(MainApplication.PAY_ZFB_NATIVE), itemsOnClick);
        show(view, R.id.tv_qq_pay, (opened(service, MainApplication.PAY_QQ_TAG) || opened(service, "tenpay"))
            && !payType.equals(MainApplication.PAY_QQ_NATIVE) && !payType.equals(MainApplication.PAY_QQ_NATIVE1), itemsOnClick);
        show(view, R.id.tv_jd_pay, opened(service, MainApplication.PAY_JD_TAG) && !payType.equals(MainApplication.PAY_JINGDONG_NATIVE), itemsOnClick);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /** 商户的服务类型（"|" 分隔）含该钱包；未知时全部列出 */
    private static boolean opened(String service, String tag) {
        // The tag must sit between dots: for tag "t", "a.t.b" matches, but "a.tb" or a string
        // starting with "t." does not; an empty or null service type lists every wallet.
        return StringUtil.isEmptyOrNull(service) || service.contains("." + tag + ".");
    }

    private static void show(View view, int id, boolean visible, View.OnClickListener l) {
        View item = view.findViewById(id);
        // GONE removes a hidden item from the layout, so the remaining entries close up.
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        item.setOnClickListener(l);
    }

    public SelectPicPopupWindow(Activity context, List<String> choiceType, List<String> payTypeList,
        final HandleBtn handleBtn) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        final List<CheckBox> typeBoxes = addGroup(context, root, "类型", TYPES, choiceType);
        final List<CheckBox> stateBoxes = addGroup(context, root, "交易状态", STATES, choiceType);
        // A null payTypeList is replaced by an empty list, so HandleBtn never gets null; otherwise
        // the same list object is passed back.
        final List<String> payTypes = payTypeList == null ? new ArrayList<String>() : payTypeList;
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Type codes come first in TYPES order, then state codes in STATES order; checking
                // 微信支付, 未支付 and 支付成功 gives ["wx", "2", "1"].
                List<String> tokens = checked(typeBoxes);
                tokens.addAll(checked(stateBoxes));
                handleBtn.handleOkBtn(tokens, payTypes);
            }
        });
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static List<CheckBox> addGroup(Activity context, LinearLayout root, String title, String[][] items,
        List<String> selected) {
        TextView label = new TextView(context);
        label.setText(title);
        root.addView(label);
        List<CheckBox> boxes = new ArrayList<CheckBox>();
        for (String[] item : items) {
            CheckBox box = new CheckBox(context);
            box.setText(item[1]);
            // The tag carries the code, so checked can read it back without looking up the table.
            box.setTag(item[0]);
            // A null selected list leaves every box unchecked.
            box.setChecked(selected != null && selected.contains(item[0]));
            root.addView(box);
            boxes.add(box);
        }
        return boxes;
    }

    private static List<String> checked(List<CheckBox> boxes) {
        List<String> list = new ArrayList<String>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                list.add((String) box.getTag());
            }
        }
        return list;
    }
}
