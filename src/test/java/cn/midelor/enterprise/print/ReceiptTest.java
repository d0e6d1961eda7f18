/*
 * Prints receipts for hand-built orders through BluePrintUtil and reads back only the text written
 * after a printer mark, so each check sees exactly one receipt. The second case points the
 * serial-port root at a directory that does not exist. It then checks that opening, initialising
 * and sending produce exactly one connect-failed event through the listener, and no exception.
 */
package cn.midelor.enterprise.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.Order;

import com.jalrarix.by.huayangprinter.DevPrint;
import com.jalrarix.by.huayangprinter.IPrint;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Receipts through the serial printer: what a payment and a refund receipt say; a printer that can't open. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

    @After
    public void settle() throws Exception {
        // Lets pending work finish after each test so that nothing from it runs into the next one.
        AppRunner.settle();
    }

    /**
     * Builds an order of 3800 in trade state 2, printed as 38.00. The pay flag and the trade type
     * pick the receipt kind and wallet, and partner carries the stub name passed in.
     */
    private static Order order(String tradeType, boolean pay, String partner) {
        Order o = new Order();
        o.setOrderNoMch("102510000001202406010002");
        o.setTransactionId("2024060122001400010002");
        o.setTradeType(tradeType);
        o.setPay(pay);
        o.setPartner(partner);
        o.money = 3800;
        o.tradeState = 2;
        o.setMchName("示例便利店");
        return o;
    }

    @Test
    public void paymentAndRefundReceiptsSayWhatTheyAre() throws Exception {
        // Not an admin (earlier tests in this JVM may have left isAdmin "1").
        MainApplication.isAdmin = "";
        // The mark records where the printer output stood, so printedSince returns only the text
        // of this receipt.
        long mark = AppRunner.printerMark();
        BluePrintUtil.printText(RuntimeEnvironment.getApplication(), order("pay.alipay.micropay", true, "商户存根"));
        String payment = AppRunner.printedSince(mark);
        assertTrue(payment.contains("收款小票"));
        assertTrue(payment.contains("支付宝单号:"));
        assertTrue(payment.contains("交易状态:支付成功"));
        assertTrue(payment.contains("顾客签名"));

        // A fresh mark keeps the payment receipt out of the refund check. Unlike the payment
        // receipt, the refund receipt must not carry the customer signature line.
        mark = AppRunner.printerMark();
        Order refund = order("pay.weixin.native", false, "顾客存根");
        refund.setRefundState(1);
        refund.setRefundMoney(1000);
        refund.setUserName("张店长");
        BluePrintUtil.printText(RuntimeEnvironment.getApplication(), refund);
        String text = AppRunner.printedSince(mark);
        assertTrue(text.contains("退款小票"));
        assertTrue(text.contains("微信交易单号:"));
        assertTrue(text.contains("退款成功"));
        assertTrue(text.contains("退款办理人员:"));
        assertFalse(text.contains("顾客签名"));
    }

    @Test
    public void aPrinterThatCannotOpenReportsItInsteadOfFailing() {
        String root = System.getProperty("serialport.root");
        // No device exists under this root, so openDevPrint cannot open the port.
        System.setProperty("serialport.root", "target/no-such-device");
        try {
            List<Integer> events = new ArrayList<>();
            DevPrint printer = new DevPrint();
            printer.setOnEventListener((code, msg) -> events.add(code));
            printer.openDevPrint();
            printer.initPrint();
            printer.sendString("收款小票");
            // Exactly one event is expected: the later initPrint and sendString calls on the
            // unopened printer add none and throw nothing.
            assertEquals(List.of(IPrint.EVENT_CONNECT_FAILD), events);
        } finally {
            // Restores the previous root so that later tests in the same JVM see the usual
            // setting.
            System.setProperty("serialport.root", root);
        }
    }
}
