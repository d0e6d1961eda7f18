/*
 * End-to-end payment tests against a MerchantServer. A QR code is created as a native order and
 * shown, then decoded back from the ImageView's pixels and paid by POSTing to its URL. Customer
 * codes and barcodes reach CaptureActivity as synthetic NV21 frames pushed through its private
 * camera's preview callback. Nothing is launched for real: each step takes the intent the previous
 * screen recorded, through start or waitStarted, and builds the next activity from it. logIn signs
 * the merchant in and creates a bare host activity before every test, and logOut settles pending
 * work and ends that login.
 */
package cn.midelor.enterprise.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.CouponOrderInfo;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.QRcodeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.MainActivity;
import cn.midelor.enterprise.ui.activity.OneDiCodeActivity;
import cn.midelor.enterprise.ui.activity.OrderDetailsActivity;
import cn.midelor.enterprise.ui.activity.OrderStreamNewActivity;
import cn.midelor.enterprise.ui.activity.PayActivity;
import cn.midelor.enterprise.ui.activity.PayResultActivity;
import cn.midelor.enterprise.ui.activity.SetCodeMoneyActivity;
import cn.midelor.enterprise.ui.activity.ShowQRcodeActivity;
import cn.midelor.enterprise.ui.activity.StaticCodeActivity;
import cn.midelor.enterprise.ui.activity.bill.BillMainActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponPayActivity;
import cn.midelor.enterprise.ui.activity.scan.CaptureActivity;
import cn.midelor.enterprise.ui.activity.user.VerificationDetails;
import cn.midelor.enterprise.ui.widget.PullDownListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** Taking a payment: shown QR code, scanned customer code, result and receipts, big barcode, static code, coupon order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * The merchant id used for the login; the static code's URL must contain it.
     */
    private static final String MCH = "102510000001";

    /**
     * Recreated for each test by freshServer; tests read its store to check the orders the app
     * created.
     */
    private MerchantServer server;
    private Application app;
    /** The screen the payment screens are started from. */
    private Activity host;

    @Before
    public void logIn() throws Exception {
        server = AppRunner.freshServer();
        app = RuntimeEnvironment.getApplication();
        // The listener hands its result back through this; null means no answer has arrived yet.
        AtomicReference<Boolean> in = new AtomicReference<>();
        // Only onSucceed is overridden, so the assertion below needs a true value delivered there.
        LocalAccountManager.getInstance().loginAsync(null, MCH, "admin", "123456", "", "", false, new UINotifyListener<Boolean>() {
            @Override
            public void onSucceed(Boolean ok) {
                in.set(ok);
            }
        });
        // The short-circuit keeps in.get() from unboxing a null Boolean when the wait gave up.
        assertTrue(AppRunner.waitFor(() -> in.get() != null) && in.get());
        // The app's static activity list is emptied so screens from earlier tests are not kept in
        // it.
        MainApplication.listActivities.clear();
        // A plain Activity is enough for the static startActivity helpers to record intents on.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void logOut() throws Exception {
        AppRunner.settle();
        // Ends, on the singleton, the login that the @Before method made.
        LocalAccountManager.getInstance().onDestory();
        MainApplication.listActivities.clear();
    }

    /**
     * Reads back what a screen actually drew. The drawable's bitmap is copied to ARGB pixels,
     * turned into luminance and decoded by ZXing. The drawable must be a BitmapDrawable, and the
     * decode throws when no code is found, which fails the test.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Takes the first recorded intent for type from AppRunner's list, so an older intent for the
     * same class is chosen first. It throws an AssertionError when there is none.
     */
    private static <T extends Activity> T start(Class<T> type) {
        Intent next = AppRunner.startedActivities().stream().filter(i -> i.getComponent().getClassName().equals(type.getName()))
            .findFirst().orElseThrow(() -> new AssertionError("not started: " + type.getSimpleName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Each poll pops one intent off from's queue and keeps the first one of the given class.
     * Intents for other classes are consumed and dropped, so only call this when those are not
     * needed.
     */
    private static Intent waitStarted(Activity from, Class<?> type) throws Exception {
        AtomicReference<Intent> got = new AtomicReference<>();
        AppRunner.waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(type.getName())) {
                got.set(i);
            }
            return got.get() != null;
        });
        assertNotNull("not started: " + type.getSimpleName(), got.get());
        return got.get();
    }

    /**
     * Creates a PAY_WX_NATIVE order for the amount in cents through OrderManager and blocks until
     * its QR info arrives.
     */
    private QRcodeInfo nativeOrder(String cents) throws Exception {
        AtomicReference<QRcodeInfo> info = new AtomicReference<>();
        OrderManager.getInstance().unifiedNativePay(cents, MainApplication.PAY_WX_NATIVE, 0L, null, null, new UINotifyListener<QRcodeInfo>() {
            @Override
            public void onSucceed(QRcodeInfo result) {
                info.set(result);
            }
        });
        assertTrue(AppRunner.waitFor(() -> info.get() != null));
        // totalMoney is set to the requested cents, for example "1250", which the QR screen shows
        // as 12.50.
        info.get().totalMoney = cents;
        return info.get();
    }

    /**
     * Plays the customer's payment by POSTing json to the URL in the code. The body is read to the
     * end so the exchange completes, and any status other than 200 fails the test.
     */
    private static void post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }

    @Test
    public void shownQrCodeIsPaidByTheCustomerAndTheResultOpens() throws Exception {
        ShowQRcodeActivity.startActivity(nativeOrder("1250"), host);
        ShowQRcodeActivity qr = start(ShowQRcodeActivity.class);
        assertTrue(AppRunner.texts(qr).contains("12.50"));

        String url = decode(qr.findViewById(R.id.img));
        // The URL ends with orderNoMch= followed by the number. 11 is the length of "orderNoMch=",
        // so the substring is the order number.
        String orderNo = url.substring(url.indexOf("orderNoMch=") + 11);
        // The order is unpaid (state 1) before the POST, and the result must carry it as state "2"
        // afterwards.
        assertEquals(1, server.store().order(orderNo).tradeState);
        post(url, "{}");

        // Two seconds of main-looper time let the screen's delayed work notice the payment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent result = waitStarted(qr, PayResultActivity.class);
        Order paid = (Order) result.getSerializableExtra("order");
        assertEquals(orderNo, paid.getOrderNoMch());
        assertEquals("2", paid.state);
        assertEquals(1250, paid.money);
    }

    @Test
    public void thePayTabTakesAnAmountByShownCodeAndByScannedCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        AppRunner.startedActivities();
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals("收款", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(0).performClick();
        PayActivity pay = start(PayActivity.class);

        pay.findViewById(R.id.btn_pay_qrcode).performClick();
        AppRunner.idle();
        // An empty amount is refused with a toast and no QR screen opens.
        assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_pay_money)).setText("12.5");
        pay.findViewById(R.id.btn_pay_qrcode).performClick();
        // waitStarted consumed pay's earlier intents, so this is the QR screen the second tap
        // opened.
        ShowQRcodeActivity qr = Robolectric.buildActivity(ShowQRcodeActivity.class, waitStarted(pay, ShowQRcodeActivity.class)).setup().get();
        post(decode(qr.findViewById(R.id.img)), "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // "12.5" typed in becomes 1250 cents on the paid order.
        assertEquals(1250, ((Order) waitStarted(qr, PayResultActivity.class).getSerializableExtra("order")).money);

        ((EditText) pay.findViewById(R.id.et_pay_money)).setText("8");
        // The same PayActivity is reused: amount "8" goes through the scan path and must be
        // charged as 800 cents.
        pay.findViewById(R.id.btn_pay_scan).performClick();
        CaptureActivity capture = start(CaptureActivity.class);
        // A scan is simulated by feeding a frame to the preview callback of the camera read out by
        // reflection.
        shadowOf(camera(capture)).invokePreviewCallback(frame("134567890123456789"));
        assertEquals(800, ((Order) waitStarted(capture, PayResultActivity.class).getSerializableExtra("order")).money);
    }

    @Test
    public void anUnpaidQrCodeTimesOutTwoMinutesAfterItIsDrawn() throws Exception {
        ShowQRcodeActivity.startActivity(nativeOrder("500"), host);
        ShowQRcodeActivity qr = start(ShowQRcodeActivity.class);
        // a minute in, a switch of pay type draws a new code with two minutes of its own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Order count before the switch, so the wait can tell when the new code's order has been
        // created.
        int orders = server.store().orders.size();
        qr.findViewById(R.id.tv_switch).performClick();
        // The switch opens a popup window; tapping its option there creates the new order.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_zfb_pay).performClick();
        assertTrue(AppRunner.waitFor(() -> server.store().orders.size() > orders));
        AppRunner.settle();
        // 61 seconds after the redraw is 121 seconds after the first code, past that code's two
        // minutes, yet no timeout appears because the clock restarted with the new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(AppRunner.dialogTexts().contains("二维码已超时，请重新下单收款"));
        assertFalse(qr.isFinishing());
        // Another 60 seconds puts the new code at 121 seconds, past two minutes, so the timeout
        // dialog must now appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppRunner.waitFor(() -> AppRunner.dialogTexts().contains("二维码已超时，请重新下单收款"));
        assertTrue(AppRunner.dialogTexts().contains("二维码已超时，请重新下单收款"));
        // After the dialog, the screen must finish itself within six more seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(qr.isFinishing());
    }

    /** A frame of the camera (NV21: luminance first) that shows the QR code of text. */
    private static byte[] frame(String text) throws Exception {
        // A 300×300 QR matrix, which the other overload centres in a 640×480 frame.
        return frame(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300));
    }

    /** A frame that shows the code m (300 high at most, 600 wide at most), centred. */
    private static byte[] frame(BitMatrix m) {
        int w = 640, h = 480;
        // NV21 is a full-size Y plane followed by a half-size interleaved chroma plane, so 640×480
        // takes 640*480*3/2 = 460800 bytes.
        byte[] data = new byte[w * h * 3 / 2];
        // Every byte starts at 0xff, a white luminance plane. The chroma bytes keep that value
        // because the loop never writes them.
        java.util.Arrays.fill(data, (byte) 0xff);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    // Only Y-plane bytes are written, offset to centre the code. A 300×300 code
                    // starts at row (480-300)/2 = 90 and column (640-300)/2 = 170.
                    data[(y + (h - m.getHeight()) / 2) * w + x + (w - m.getWidth()) / 2] = 0;
                }
            }
        }
        return data;
    }

    private static Camera camera(CaptureActivity capture) throws Exception {
        // The private field is looked up by its exact name, so every scan test here depends on
        // CaptureActivity keeping a field called camera.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(capture);
    }

    @Test
    public void theCustomersScannedCodeIsCharged() throws Exception {
        // Opens the scanner with 800 cents and the caller string passed as it stands.
        CaptureActivity.startActivity(host, MainApplication.PAY_WX_MICROPAY, "NATIVE.SHOWQRCODE.ACTIVITY", "800");
        CaptureActivity capture = start(CaptureActivity.class);
        // 800 cents is shown as 8.00.
        assertTrue(AppRunner.texts(capture).contains("8.00"));

        shadowOf(camera(capture)).invokePreviewCallback(frame("134567890123456789"));
        Intent result = waitStarted(capture, PayResultActivity.class);
        Order paid = (Order) result.getSerializableExtra("order");
        assertEquals(800, paid.money);
        assertEquals("pay.weixin.micropay", paid.getTradeType());
        // The server's copy of the order must be paid too (state 2), not just the order in the
        // intent.
        assertEquals(2, server.store().order(paid.getOrderNoMch()).tradeState);
    }

    @Test
    public void aCodeNoWalletIssuedIsRefusedAndScanningGoesOn() throws Exception {
        CaptureActivity.startActivity(host, MainApplication.PAY_WX_MICROPAY, "NATIVE.SHOWQRCODE.ACTIVITY", "800");
        CaptureActivity capture = start(CaptureActivity.class);
        int orders = server.store().orders.size();
        // A plain URL is not a payment code. The scanner must say so without creating an order,
        // and then take the next frame without being restarted.
        shadowOf(camera(capture)).invokePreviewCallback(frame("http://example.com/not-a-pay-code"));
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(capture).contains("付款码无效，请顾客刷新付款码")));
        assertEquals(orders, server.store().orders.size());

        shadowOf(camera(capture)).invokePreviewCallback(frame("911234567890123456"));
        Order paid = (Order) waitStarted(capture, PayResultActivity.class).getSerializableExtra("order");
        assertEquals("pay.qq.micropay", paid.getTradeType());
        BillMainActivity bill = Robolectric.buildActivity(BillMainActivity.class, new Intent(app, BillMainActivity.class)).setup().get();
        // The bill screen must then list takings under the trade type of the order just paid.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(bill).contains("QQ钱包收款")));
    }

    @Test
    public void scanningAnOrdersBarcodeOpensItsDetailsForRefund() throws Exception {
        // The test expects the fresh server to already hold this order as paid for 3800 cents.
        String orderNo = "102510000001202406010002";
        CaptureActivity.startActivity(host, MainApplication.PAY_TYPE_REFUND);
        CaptureActivity capture = start(CaptureActivity.class);
        // A 600×120 Code 128 barcode fills the widest code that frame accepts.
        shadowOf(camera(capture)).invokePreviewCallback(frame(new Code128Writer().encode(orderNo, BarcodeFormat.CODE_128, 600, 120)));
        Intent found = waitStarted(capture, OrderDetailsActivity.class);
        // Finding an order closes the scanner.
        assertTrue(capture.isFinishing());

        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, found).setup().get();
        assertTrue(AppRunner.texts(details).contains(orderNo));
        assertTrue(AppRunner.texts(details).contains("2024-06-01 10:20:11"));
        // The right-hand button is shown for this paid order and starts a refund carrying the
        // whole 3800 cents.
        assertTrue(details.findViewById(R.id.rightButLay).isShown());
        details.findViewById(R.id.rightButLay).performClick();
        Order toRefund = (Order) shadowOf(details).getNextStartedActivity().getSerializableExtra("order");
        assertEquals(3800, toRefund.money);

        CaptureActivity.startActivity(host, MainApplication.PAY_TYPE_REFUND);
        CaptureActivity again = start(CaptureActivity.class);
        // This second number must open details with btn_order_again shown in place of the refund
        // button.
        shadowOf(camera(again)).invokePreviewCallback(frame(new Code128Writer().encode("102510000001202406010003", BarcodeFormat.CODE_128, 600, 120)));
        OrderDetailsActivity unpaid = Robolectric.buildActivity(OrderDetailsActivity.class, waitStarted(again, OrderDetailsActivity.class)).setup().get();
        assertTrue(unpaid.findViewById(R.id.btn_order_again).isShown());
    }

    @Test
    public void aCouponCardIsWrittenOffOnceAndItsVerificationShown() throws Exception {
        CaptureActivity.startActivity(host, MainApplication.PAY_TYPE_WRITE_OFF);
        CaptureActivity capture = start(CaptureActivity.class);
        shadowOf(camera(capture)).invokePreviewCallback(frame("000100000002"));
        Intent shown = waitStarted(capture, VerificationDetails.class);
        VerificationDetails details = Robolectric.buildActivity(VerificationDetails.class, shown).setup().get();
        assertTrue(AppRunner.texts(details).contains("卡券名称：到店立减10元"));
        assertTrue(AppRunner.texts(details).contains("卡券code：000100000002"));
        assertTrue(AppRunner.texts(details).contains("领券用户：顾客02"));
        // The store's coupon user at index 1 must now have a useTime, so the write-off reached the
        // server.
        assertFalse(server.store().couponUsers.get(1).useTime.isEmpty());

        CaptureActivity.startActivity(host, MainApplication.PAY_TYPE_WRITE_OFF);
        CaptureActivity again = start(CaptureActivity.class);
        shadowOf(camera(again)).invokePreviewCallback(frame("000100000002"));
        // A second scan of the same code only shows a message on the scanner, which stays open.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(again).contains("卡券已核销")));
        assertFalse(again.isFinishing());

        // The merchant stream's card page lists the write-off; its row opens the details.
        OrderStreamNewActivity stream = Robolectric.buildActivity(OrderStreamNewActivity.class, new Intent(app, OrderStreamNewActivity.class)).setup().get();
        stream.findViewById(R.id.order_stream_hexiao_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(stream).contains("000100000002")));
        ((PullDownListView) ((ViewGroup) stream.findViewById(R.id.order_stream_viewpager)).getChildAt(1)
            .findViewById(R.id.refund_pulldown)).mListView.performItemClick(null, 1, 1);
        VerificationDetails listed = Robolectric.buildActivity(VerificationDetails.class, waitStarted(stream, VerificationDetails.class)).setup().get();
        assertTrue(AppRunner.texts(listed).contains("卡券code：000100000002"));
    }

    @Test
    public void theResultShowsTheOrderAndPrintsMerchantThenCustomerCopy() throws Exception {
        CaptureActivity.startActivity(host, MainApplication.PAY_WX_MICROPAY, "NATIVE.SHOWQRCODE.ACTIVITY", "3800");
        CaptureActivity capture = start(CaptureActivity.class);
        shadowOf(camera(capture)).invokePreviewCallback(frame("134567890123456789"));
        Intent shown = waitStarted(capture, PayResultActivity.class);
        Order paid = (Order) shown.getSerializableExtra("order");

        // printerMark marks the printer output here, so printedSince returns only what this test
        // printed.
        long mark = AppRunner.printerMark();
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, shown).setup().get();
        // 3800 cents appears with a leading space, as " 38.00".
        assertTrue(AppRunner.texts(result).contains(" 38.00"));
        assertTrue(AppRunner.texts(result).contains(paid.getOrderNoMch()));
        assertTrue(AppRunner.texts(result).contains("微信支付刷卡支付"));
        // The small image is a barcode of the order number, checked by decoding its pixels.
        assertEquals(paid.getOrderNoMch(), decode(result.findViewById(R.id.iv_code)));
        String time = ((TextView) result.findViewById(R.id.tv_order_time)).getText().toString();
        // The time must be a full yyyy-MM-dd HH:mm:ss; the message argument shows the actual value
        // when it is not.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // Right after the screen opens, only the merchant copy has been printed.
        String merchantCopy = AppRunner.printedSince(mark);
        assertTrue(merchantCopy.contains("支付时间:" + time));
        assertTrue(merchantCopy.contains("收款小票"));
        assertTrue(merchantCopy.contains("商户存根"));
        assertFalse(merchantCopy.contains("顾客存根"));

        // Six seconds of looper time later the customer copy has followed, printed after the
        // merchant copy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        String both = AppRunner.printedSince(mark);
        assertTrue(both.indexOf("顾客存根") > both.indexOf("商户存根"));
        assertTrue(both.contains(paid.getOrderNoMch()));

        result.findViewById(R.id.iv_code).performClick();
        // Tapping the code records an intent for the large barcode screen.
        Intent big = shadowOf(result).getNextStartedActivity();
        assertEquals(OneDiCodeActivity.class.getName(), big.getComponent().getClassName());
        OneDiCodeActivity code = Robolectric.buildActivity(OneDiCodeActivity.class, big).setup().get();
        assertEquals(paid.getOrderNoMch(), decode(code.findViewById(R.id.iv_big_code)));
        assertTrue(AppRunner.texts(code).contains(paid.getOrderNoMch()));
    }

    @Test
    public void theStaticCodeTakesAFixedAmountClearsItAndIsSaved() throws Exception {
        StaticCodeActivity code = Robolectric.buildActivity(StaticCodeActivity.class, new Intent(app, StaticCodeActivity.class)).setup().get();
        // The plain code URL is kept so it can be compared once the amount is cleared.
        String plain = decode(code.findViewById(R.id.img));
        assertTrue(plain.contains("spay/payMoneyNew?mchId=" + MCH));
        assertFalse(plain.contains("fixedMoney"));

        code.findViewById(R.id.rightButLay).performClick();
        SetCodeMoneyActivity set = Robolectric.buildActivity(SetCodeMoneyActivity.class, shadowOf(code).getNextStartedActivity()).setup().get();
        ((EditText) set.findViewById(R.id.et_code_money)).setText("12.5");
        ((EditText) set.findViewById(R.id.et_code_remark)).setText("午餐");
        set.findViewById(R.id.btn_code_money_ok).performClick();
        // The idle lets the setter's result reach the code screen before the checks.
        AppRunner.idle();
        assertTrue(set.isFinishing());
        assertEquals("12.50", ((TextView) code.findViewById(R.id.tx_money)).getText().toString());
        assertTrue(AppRunner.texts(code).contains("午餐"));
        // "12.5" is shown as 12.50 and put in the URL as fixedMoney=1250, in cents.
        assertTrue(decode(code.findViewById(R.id.img)).contains("fixedMoney=1250"));
        code.findViewById(R.id.confirm).performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存成功")));
        // The toast record is reset so the second save must produce its own toast.
        ShadowToast.reset();

        // With an amount set, the same button clears it instead of opening the setter.
        code.findViewById(R.id.rightButLay).performClick();
        assertEquals(View.GONE, code.findViewById(R.id.tx_money).getVisibility());
        // The code goes back to exactly the plain URL.
        assertEquals(plain, decode(code.findViewById(R.id.img)));
        assertTrue(AppRunner.texts(code).contains("设置金额"));

        code.findViewById(R.id.confirm).performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存成功")));
    }

    @Test
    public void aCouponOrderIsPaidByShownQrCode() throws Exception {
        CouponOrderInfo info = new CouponOrderInfo();
        info.useId = "7";
        // The amounts are in cents: 10000 before, 1000 off, 9000 to pay. The screen shows 90 and
        // writes the before and after amounts out in words.
        info.beforeMoney = 10000;
        info.discountMoney = 1000;
        info.afterMoney = 9000;
        CouponPayActivity.startActivity(host, info);
        CouponPayActivity pay = start(CouponPayActivity.class);
        assertTrue(AppRunner.texts(pay).contains("90"));
        assertTrue(AppRunner.texts(pay).contains("玖拾元整"));
        assertTrue(AppRunner.texts(pay).contains("壹佰元整"));

        int orders = server.store().orders.size();
        // onPay is called directly with a null view.
        pay.onPay(null);
        Intent shown = waitStarted(pay, ShowQRcodeActivity.class);
        QRcodeInfo qr = (QRcodeInfo) shown.getSerializableExtra("qrcodeInfo");
        assertEquals("9000", qr.totalMoney);
        // The order at index orders is the first one appended after the count was taken, so it is
        // the one this payment created.
        Store.Order o = server.store().orders.get(orders);
        assertEquals(qr.orderNo, o.orderNoMch);
        assertEquals(9000, o.money);
        assertEquals(1, o.tradeState);
        // The coupon screen closes once the QR screen has been started.
        assertTrue(pay.isFinishing());
    }
}
