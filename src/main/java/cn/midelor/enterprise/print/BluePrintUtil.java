/*
 * Formats two kinds of receipt and sends them line by line to the printer object returned by
 * HYPrinter.as(). printText builds one order's payment or refund slip from an Order, choosing
 * labels from its trade type and refund state. printsum builds a summary slip from OrderTotalInfo,
 * with net, collected and refunded totals and per-pay-type counts. Both read the merchant name and
 * number from MainApplication's static getters and keep no state of their own. Every line is a
 * printText call followed at once by submitPrint, and both methods end with three single-space
 * lines.
 */
package cn.midelor.enterprise.print;

import android.content.Context;
import android.text.TextUtils;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.OrderStatusEnum;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderTotalInfo;
import cn.midelor.enterprise.bussiness.model.OrderTotalItemInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import com.jalrarix.by.huayangprinter.HYPrinter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluePrintUtil {
    /**
     * Prints the header lines, then one of two bodies chosen by orderModel.isPay(): refund details
     * when false, payment details when true. The shared remark, signature and trailing lines
     * follow. The title uses the same flag, so the title and the body match.
     */
    public static void printText(Context cxt, Order orderModel) {
        // Each line gets its own StringBuffer. A buffer left empty because its condition failed is
        // still passed to printText as an empty string, so the partner, merchant name and merchant
        // number calls happen even when there is no data.
        StringBuffer titleText = new StringBuffer();
        StringBuffer separatorLine = new StringBuffer();
        StringBuffer partnerLine = new StringBuffer();
        StringBuffer mchNameLine = new StringBuffer();
        StringBuffer mchIdLine = new StringBuffer();
        StringBuffer orderNoMchTitle = new StringBuffer();
        StringBuffer orderNoMchString = new StringBuffer();

        StringBuffer tradeNo = new StringBuffer();
        StringBuffer transactionId = new StringBuffer();
        StringBuffer refundNo = new StringBuffer();
        StringBuffer refundNoBuffer = new StringBuffer();
        StringBuffer refundTime = new StringBuffer();
        StringBuffer addTime = new StringBuffer();

        if (!orderModel.isPay())
            titleText.append("          	退款小票 ");
        else
            titleText.append("          	收款小票");


        // Only the title is large and bold; every other line in both methods uses medium, normal
        // Song font. Each printText is followed by submitPrint before the next line is built, and
        // new lines should keep that pairing.
        HYPrinter.as().printText(titleText.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.LARGE, HYPrinter.FontStyle.BOLD);
        HYPrinter.as().submitPrint();
        separatorLine.append("-------------------------------");


        HYPrinter.as().printText(separatorLine.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        // The partner text and the phrase asking the customer to keep the slip share one line,
        // with spaces between them; a null or empty partner leaves the line empty.
        if (!StringUtil.isEmptyOrNull(orderModel.getPartner())) {
            partnerLine.append(orderModel.getPartner() + "             " + "请妥善保管");
        }
        HYPrinter.as().printText(partnerLine.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        // Merchant name and number come from MainApplication's static getters, not from the order,
        // so they are the same on every slip printed in the session.
        if (!StringUtil.isEmptyOrNull(MainApplication.getMchName())) {
            mchNameLine.append("商户名称" + ":" + MainApplication.getMchName());
        }
        HYPrinter.as().printText(mchNameLine.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();

        if (!StringUtil.isEmptyOrNull(MainApplication.getMchId())) {
            mchIdLine.append("商户号" + ":" + MainApplication.getMchId());
        }
        HYPrinter.as().printText(mchIdLine.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        // The label and the merchant order number print as two separate lines, and both are
        // skipped when the number is empty.
        if (!StringUtil.isEmptyOrNull(orderModel.getOrderNoMch())) {
            orderNoMchTitle.append("交易单号" + ":");
            HYPrinter.as().printText(orderNoMchTitle.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
            orderNoMchString.append(orderModel.getOrderNoMch());
            HYPrinter.as().printText(orderNoMchString.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
        }


        // The branches are tried in order, and the first match picks only the label; every branch
        // appends the same getTransactionId() value. A trade type containing PAY_WEIXIN_TAG takes
        // this first branch even if it also starts with PAY_ZFB_NATIVE. getTradeType() is
        // dereferenced without a null check, so it must be non-null.
        if (orderModel.getTradeType().equals(MainApplication.PAY_WX_MICROPAY)
                || orderModel.getTradeType().equals(MainApplication.PAY_WX_NATIVE)
                || orderModel.getTradeType().contains(MainApplication.PAY_WEIXIN_TAG)) {
            tradeNo.append("微信交易单号" + ":");
            transactionId.append(orderModel.getTransactionId());
        } else if (orderModel.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY)
                || orderModel.getTradeType().equals(MainApplication.PAY_QQ_NATIVE)
                || orderModel.getTradeType().equals(MainApplication.PAY_QQ_NATIVE1)
                || orderModel.getTradeType().equals(MainApplication.PAY_QQ_WAP)) {
            tradeNo.append("QQ钱包单号" + ":");
            transactionId.append(orderModel.getTransactionId());
        } else if (orderModel.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE)
                || orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY)
                || orderModel.getTradeType().equals(MainApplication.PAY_ZFB_WAP)
                || orderModel.getTradeType().equals("pay.alipay.micropayv2")) {
            tradeNo.append("支付宝单号" + ":");

            transactionId.append(orderModel.getTransactionId());
        } else if (orderModel.getTradeType().startsWith(MainApplication.PAY_JINGDONG_NATIVE)
                || orderModel.getTradeType().equals(MainApplication.PAY_JINGDONG)) {
            tradeNo.append("京东钱包单号" + ":");

            transactionId.append(orderModel.getTransactionId());
        } else {
            tradeNo.append("第三方单号" + ":");

            transactionId.append(orderModel.getTransactionId());
        }

        HYPrinter.as().printText(tradeNo.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();


        // StringBuffer.append turns a null transaction id into the text "null", which is then
        // printed as is.
        HYPrinter.as().printText(transactionId.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();

        // The payment method prints only for a non-empty trade name; TextUtils.isEmpty treats null
        // and "" alike.
        if (!TextUtils.isEmpty(orderModel.getTradeName())) {
            HYPrinter.as().printText("支付方式:" + orderModel.getTradeName(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
        }
        if (!orderModel.isPay()) {

            // Refund number, request time and handler print only for refund states 0, 1 and 3. For
            // example, state 2 skips them and yields only the amount lines and the failed status
            // below.
            if (orderModel.getRefundState() == 3 || orderModel.getRefundState() == 1 || orderModel.getRefundState() == 0) {
                if (orderModel.getRefundNo() != null) {
                    refundNo.append("退款单号" + ":");
                    refundNoBuffer.append(orderModel.getRefundNo());
                    HYPrinter.as().printText( refundNo.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                    HYPrinter.as().printText(refundNoBuffer.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                }
                // The request time is printed exactly as getAddTime() returns it, with no date
                // formatting here.
                if (orderModel.getAddTime() != null) {
                    refundTime.append("退款申请时间" + ":");
                    addTime.append(orderModel.getAddTime());
                    HYPrinter.as().printText(refundTime.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                    HYPrinter.as().printText(addTime.toString(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                }

                // A user name that is null, empty or the literal text "null" counts as absent. The
                // merchant name is then printed as the handler instead, but only when
                // MainApplication.isAdmin is "1" and the merchant name is non-empty; otherwise no
                // handler lines print.
                if ((orderModel.getUserName() != null) && (!"".equals(orderModel.getUserName())) && (!"null".equals(orderModel.getUserName()))) {
                    HYPrinter.as().printText("退款办理人员" + ":", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                    HYPrinter.as().printText(orderModel.getUserName(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                } else if (MainApplication.isAdmin.equals("1") && orderModel.getMchName().length() > 0) {
                    HYPrinter.as().printText("退款办理人员" + ":", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                    HYPrinter.as().printText(orderModel.getMchName(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                }
            }

            // The refund slip takes its trade amount from getTotalFee() as a long, while the
            // payment slip below reads the money field, so the two bodies use different sources
            // for the same label.
            if (orderModel.getTotalFee() != null) {
                HYPrinter.as().printText("交易金额: " + DateUtil.formatMoneyUtils(orderModel.getTotalFee().longValue()) + "元", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                HYPrinter.as().submitPrint();
            }

            // A zero or negative refund amount prints no refund amount line.
            if (orderModel.getRefundMoney() > 0) {
                HYPrinter.as().printText("退款金额: " + DateUtil.formatMoneyUtils(orderModel.getRefundMoney()) + "元", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                HYPrinter.as().submitPrint();

            }
            // States 1 and 3 both print as a successful refund, 0 as in progress and 2 as failed.
            // A value outside 0 to 3 matches no case and prints no status line.
            switch (orderModel.getRefundState()) {
                case 0:
                    HYPrinter.as().printText("退款状态: " + "退款中", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                    break;
                case 1:
                    HYPrinter.as().printText("退款状态: " + "退款成功", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                    break;
                case 2:
                    HYPrinter.as().printText("退款状态: " + "退款失败", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                    break;
                case 3:
                    HYPrinter.as().printText("退款状态: " + "退款成功", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                    HYPrinter.as().submitPrint();
                    break;
            }

        } else {
            // Payment body: the time prints only when present, the amount and status lines always
            // print, and the cashier prints only for a non-empty user name.
            if (orderModel.getNotifyTime() != null) {
                HYPrinter.as().printText("支付时间:" + orderModel.getNotifyTime(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                HYPrinter.as().submitPrint();
            }
            HYPrinter.as().printText("交易金额:"
                    + DateUtil.formatMoneyUtils(orderModel.money) + "元", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
            if (!StringUtil.isEmptyOrNull(orderModel.getUserName())) {
                HYPrinter.as().printText("收银员" + ":" + orderModel.getUserName(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                HYPrinter.as().submitPrint();
            }
            // The status text is OrderStatusEnum.getDisplayNameByVaue applied to the tradeState
            // field, which is read directly rather than through a getter.
            HYPrinter.as().printText("交易状态:" + OrderStatusEnum.getDisplayNameByVaue(orderModel.tradeState), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();

        }

        // The remark line is shared by both bodies and prints whenever getAttach() is non-empty.
        if (!StringUtil.isEmptyOrNull(orderModel.getAttach())) {
            HYPrinter.as().printText("付款备注:" + orderModel.getAttach(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
        }

        // Signature and note lines appear only when the partner equals the text of
        // R.string.tv_pay_mch_stub, which is the same partner value printed near the top.
        if (ToastHelper.toStr(R.string.tv_pay_mch_stub).equals(orderModel.getPartner())) {
            HYPrinter.as().printText("顾客签名:", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
            HYPrinter.as().printText("备注:", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
        }

        // Three single-space lines close every order slip, the same as at the end of printsum.
        HYPrinter.as().printText(" ", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        HYPrinter.as().printText(" ", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        HYPrinter.as().printText(" ", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();

    }

    /**
     * Prints, in order: title, merchant lines, user, time range, print time, net total, collection
     * count and sum, refund count and sum, then per-pay-type details when there were collections.
     * The start and end time lines sit in try blocks with empty catch blocks, so a failure there
     * drops only that line and the rest of the slip still prints.
     */
    public static void printsum(Context cxt, OrderTotalInfo info) {
        HYPrinter.as().printText("          	汇总小票 ", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.LARGE, HYPrinter.FontStyle.BOLD);
        HYPrinter.as().submitPrint();
        if (!StringUtil.isEmptyOrNull(MainApplication.getMchName())) {
            HYPrinter.as().printText("商户名称" + ":" + MainApplication.getMchName(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
        }
        if (!StringUtil.isEmptyOrNull(MainApplication.getMchId())) {
            HYPrinter.as().printText("商户号" + ":" + MainApplication.getMchId(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();

        }
        // With a user name, the resource label is followed directly by the name. Without one, ":
        // " and the all-users resource text are added, so the slip covers every user.
        if (!StringUtil.isEmptyOrNull(info.getUserName())) {
            HYPrinter.as().printText(ToastHelper.toStr(R.string.pay_print_user) + info.getUserName(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
        } else {
            HYPrinter.as().printText(ToastHelper.toStr(R.string.pay_print_user) + ":  " + ToastHelper.toStr(R.string.pay_print_all_user), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
        }
        try {
            HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_start_time) + ":" + " " + info.getStartTime(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
        } catch (Exception e) {
        }
        try {
            // DateFormat.format accepts the long millisecond value as a Number, giving today's
            // month and day as MM-dd text.
            SimpleDateFormat dft = new SimpleDateFormat("MM-dd");
            String today = dft.format(System.currentTimeMillis());
            // an end time on today's date prints the current time instead
            if (today.equals(DateUtil.formartDateToMMDD(info.getEndTime()))) {
                HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_end_time) + ":" + " "
                        + DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                HYPrinter.as().submitPrint();
            } else {
                HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_end_time) + ":" + " " + info.getEndTime(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                HYPrinter.as().submitPrint();
            }
        } catch (Exception e) {
        }
        // The print time is taken from info as given, not from the clock.
        HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_time) + ":" + " " + info.getPrintTime(), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_sum), HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        HYPrinter.as().printText("-------------------------------", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        // Net total is collected fee minus refunded fee. For example, 10000 collected and 2500
        // refunded passes 7500 to formatMoneyUtils. The subtraction unboxes both getters, so
        // neither may be null.
        long moneys = info.getCountTotalFee()-info.getCountTotalRefundFee();
        HYPrinter.as().printText("总金额: "+DateUtil.formatMoneyUtils(moneys)+"元",
                HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();

        HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_collection),
                HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        // This line is assembled from resource strings for the count label, count unit, sum label
        // and currency, so its wording comes from string resources, not from this code.
        HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_count) + ":" + " " + info.getCountTotalCount()
                        + ToastHelper.toStr(R.string.Print_pen) + "    " + ToastHelper.toStr(R.string.Print_monet_sum) + ":"
                        + " " + DateUtil.formatMoneyUtils(info.getCountTotalFee().longValue()) + ToastHelper.toStr(R.string.Print_money)
                , HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_refund),
                HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        HYPrinter.as().printText(ToastHelper.toStr(R.string.Print_count) + ":" + " " + info.getCountTotalRefundCount()
                        + ToastHelper.toStr(R.string.Print_pen) + "    " + ToastHelper.toStr(R.string.Print_monet_sum) + ":"
                        + " " + DateUtil.formatMoneyUtils(info.getCountTotalRefundFee().longValue()) + ToastHelper.toStr(R.string.Print_money),
                HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();

        // The detail section is skipped when there were no collections, even if refunds exist.
        if (info.getCountTotalCount() > 0) {
            HYPrinter.as().printText( "支付类型收款明细:", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();
            HYPrinter.as().printText( "-------------------------------", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
            HYPrinter.as().submitPrint();

            List<OrderTotalItemInfo> list = info.getOrderTotalItemInfo();
            // keyed by print order of the pay types
            Map<Integer, Object> map = new HashMap<Integer, Object>();
            // Only pay type ids 1, 2, 4 and 12 are kept, under keys 0 to 3; items with any other
            // id are dropped. A later item with the same id replaces the earlier one, so each type
            // prints at most once.
            for (OrderTotalItemInfo mapInfo : list) {
                int typeId = mapInfo.getPayTypeId();
                switch (typeId) {
                    case 1:
                        map.put(0, mapInfo);
                        break;
                    case 2:
                        map.put(1, mapInfo);
                        break;
                    case 4:
                        map.put(2, mapInfo);
                        break;
                    case 12:
                        map.put(3, mapInfo);
                        break;
                }
            }
            // With no items of these types nothing is listed; the three blank lines at the end
            // still feed the receipt out.
            // The print order rests on the keys 0 to 3 set above. A new pay type needs a key there
            // and a case in the switch below, or it never prints.
            for (Integer key : map.keySet()) {
                OrderTotalItemInfo mapInfo = (OrderTotalItemInfo) map.get(key);
                // Fee and count are taken from successFee and successCount before the switch, so
                // every listed type shows successful collections only.
                String countFee = DateUtil.formatMoneyUtils(mapInfo.getSuccessFee());
                String countCount = String.valueOf(mapInfo.getSuccessCount());

                // Each case prints a label line, then a count and amount line in the same shape.
                // Id 1 prints as WeChat Pay, 2 as Alipay, 4 as QQ Wallet and 12 as JD Wallet,
                // which matches the key order 0 to 3 above.
                switch (mapInfo.getPayTypeId()) {
                    case 1:
                        HYPrinter.as().printText("微信支付:", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                        HYPrinter.as().submitPrint();
                        HYPrinter.as().printText("笔数:" + countCount + "笔" + "  " + "金额" + ":" + countFee + "元"
                                , HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                        HYPrinter.as().submitPrint();
                        break;
                    case 2:
                        HYPrinter.as().printText("支付宝:", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                        HYPrinter.as().submitPrint();
                        HYPrinter.as().printText("笔数:" + countCount + "笔" + "  " + "金额" + ":" + countFee + "元"
                                , HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                        HYPrinter.as().submitPrint();
                        break;
                    case 4:
                        HYPrinter.as().printText("QQ钱包:", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                        HYPrinter.as().submitPrint();
                        HYPrinter.as().printText("笔数:" + countCount + "笔" + "  " + "金额" + ":" + countFee + "元"
                                , HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                        HYPrinter.as().submitPrint();
                        break;
                    case 12:
                        HYPrinter.as().printText("京东钱包:", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                        HYPrinter.as().submitPrint();
                        HYPrinter.as().printText("笔数:" + countCount + "笔" + "  " + "金额" + ":" + countFee + "元"
                                , HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
                        HYPrinter.as().submitPrint();
                        break;
                }
            }
        }
        // The three closing lines print whether or not the detail section ran.
        HYPrinter.as().printText(" ", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        HYPrinter.as().printText(" ", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
        HYPrinter.as().printText(" ", HYPrinter.FontFamily.SONG, HYPrinter.FontSize.MEDIUM, HYPrinter.FontStyle.NORMAL);
        HYPrinter.as().submitPrint();
    }
}
