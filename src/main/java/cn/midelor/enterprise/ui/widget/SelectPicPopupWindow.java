package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.StringUtil;

/**
 * 二维码界面底部的"切换支付方式"菜单：扫一扫与商户开通的各扫码支付方式（当前方式不列出），点击交给调用方。
 */
public class SelectPicPopupWindow extends PopupWindow {

    /** 以支付类型下单 */
    public interface HandleNative {
        void toPay(String type);
    }

    public SelectPicPopupWindow(Activity context, String payType, View.OnClickListener itemsOnClick, HandleNative handleNative) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pay_type, null);
        String service = MainApplication.getServiceType();
        show(view, R.id.tv_scan, true, itemsOnClick);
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
        return StringUtil.isEmptyOrNull(service) || service.contains("." + tag + ".");
    }

    private static void show(View view, int id, boolean visible, View.OnClickListener l) {
        View item = view.findViewById(id);
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        item.setOnClickListener(l);
    }
}
