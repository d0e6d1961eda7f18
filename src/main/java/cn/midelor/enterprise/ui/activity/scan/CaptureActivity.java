/*
 * Opens the camera in onResume, receives preview frames in onPreviewFrame and decodes each frame's
 * luminance plane with ZXing for QR, Code 128 and EAN-13. The first decoded text sets handling,
 * which stops further decoding, and handleCode sends it by payType to findOrder, writeOff or
 * microPay, each an asynchronous OrderManager request. Success opens the next screen and finishes.
 * An error goes to rescan on the UI thread, which shows the message and clears handling so
 * decoding resumes. The camera is released in onPause, and the SurfaceHolder callback attaches the
 * preview display.
 */
package cn.midelor.enterprise.ui.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.WxCard;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.BaseActivity;
import cn.midelor.enterprise.ui.activity.PayResultActivity;
import cn.midelor.enterprise.ui.activity.user.VerificationDetails;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.StringUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码：从摄像头预览帧中识别条码/二维码，按 payType 处理——
 * pay.scan.refund 查出订单并打开订单详情（退款），pay.weixin.writeoff 核销卡券，
 * 其余为刷卡支付：用顾客的付款码收取 money（分），成功后打开支付结果。
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";

    /** 订单详情界面（订单模块） */
    private static final String ORDER_DETAILS = "cn.midelor.enterprise.ui.activity.OrderDetailsActivity";

    private Camera camera;

    /**
     * Taken from the size the camera actually reports after setup; they stay 0 when no camera
     * opened, and onPreviewFrame then ignores frames.
     */
    private int previewWidth, previewHeight;

    /**
     * One reader serves every frame: its hints are set once in onCreate and it is reset after each
     * attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    /** 正在处理一个扫到的码，期间不再识别 */
    private boolean handling;

    private String payType;

    /**
     * Parsed with Double.parseDouble only for the amount display; null or empty is shown as 0.
     */
    private String money;

    private String outTradeNo;

    /**
     * Read with a default of 0; none of the start methods here put this extra, so it is 0 unless
     * some other caller supplies it.
     */
    private long discountAmount;

    /**
     * Null when the extra is absent; passed to unifiedMicroPay unchanged.
     */
    private List<WxCard> vardOrders;

    private TextView tvTip;

    /** 刷卡支付（payType 为空时同） */
    public static void startActivity(Context context, String payType) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    /** 从某个界面（fromTag）发起的刷卡支付，金额 money（分） */
    public static void startActivity(Context context, String payType, String fromTag, String money) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("fromTag", fromTag);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    /** 未支付订单再次刷卡支付 */
    public static void startActivitys(Context context, String outTradeNo, String money, String tradeType, int isAgain) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("outTradeNo", outTradeNo);
        intent.putExtra("money", money);
        intent.putExtra("tradeType", tradeType);
        intent.putExtra("payType", tradeType);
        intent.putExtra("isAgain", isAgain);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");
        money = intent.getStringExtra("money");
        outTradeNo = intent.getStringExtra("outTradeNo");
        discountAmount = intent.getLongExtra("discountAmount", 0);
        // An unchecked cast of the Serializable extra; it yields null when the extra is missing.
        vardOrders = (List<WxCard>) intent.getSerializableExtra("vardOrders");

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only these three formats are tried, so codes in any other symbology never decode.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        TextView title = getViewById(R.id.tv_capture_title);
        TextView tvMoney = getViewById(R.id.tv_capture_money);
        tvTip = getViewById(R.id.tv_capture_tip);
        if (MainApplication.PAY_TYPE_REFUND.equals(payType)) {
            title.setText(R.string.tx_capture_refund);
            tvTip.setText(R.string.tx_capture_refund_tip);
            tvMoney.setVisibility(View.GONE);
        } else if (MainApplication.PAY_TYPE_WRITE_OFF.equals(payType)) {
            title.setText(R.string.tx_capture_write_off);
            tvTip.setText(R.string.tx_capture_write_off_tip);
            tvMoney.setVisibility(View.GONE);
        } else {
            title.setText(R.string.tx_capture_pay);
            tvTip.setText(R.string.tx_capture_pay_tip);
            // Any payType other than the refund or write-off constant, including null, is treated
            // as a payment and shows the amount.
            tvMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(Double.parseDouble(StringUtil.isEmptyOrNull(money) ? "0" : money)));
        }
        getViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SurfaceView preview = getViewById(R.id.preview_view);
        // The preview display is attached only in surfaceCreated, and only if the camera is
        // already open at that moment.
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Open failures throw RuntimeException, which the catch below handles.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // 640×480 is only requested; the camera may keep another size, so the real size is
            // read back next and used for decoding.
            parameters.setPreviewSize(640, 480);
            camera.setParameters(parameters);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // The callback is registered before startPreview, so the first frames already reach
            // onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera: " + e);
            tvTip.setText(R.string.tx_capture_no_camera);
            // Nulled so that onPause and surfaceCreated skip the missing camera, and frames are
            // never decoded.
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                Log.e(TAG, "preview display: " + e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** 一帧预览（NV21，前 width×height 字节为亮度）：识别到码即交给 handleCode。 */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames are dropped while a code is being handled, when no size is known, or when the
        // buffer is shorter than the Y plane; for example, 640×480 needs at least 307200 bytes.
        if (handling || data == null || previewWidth == 0 || data.length < previewWidth * previewHeight) {
            return;
        }
        // Uses the whole frame as the crop, and false means the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight, 0, 0, previewWidth, previewHeight, false);
        try {
            // A frame with no code throws inside the decoder; that exception is swallowed below.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Set before the request starts, so every later frame is ignored until rescan clears
            // it.
            handling = true;
            handleCode(result.getText().trim());
        } catch (Exception e) {
            // 本帧没有可识别的码
        } finally {
            // Runs after every attempt, successful or not, so the reader starts clean for the next
            // frame.
            reader.reset();
        }
    }

    private void handleCode(String code) {
        // Refund is checked first, then write-off; every other payType, including null, becomes a
        // card payment.
        if (MainApplication.PAY_TYPE_REFUND.equals(payType)) {
            findOrder(code);
        } else if (MainApplication.PAY_TYPE_WRITE_OFF.equals(payType)) {
            writeOff(code);
        } else {
            microPay(code);
        }
    }

    /** 扫到的码不能用时提示，并继续识别 */
    private void rescan(Object msg) {
        // A null message still clears handling, so scanning resumes silently.
        if (msg != null) {
            showToastInfo(msg.toString());
            tvTip.setText(msg.toString());
        }
        handling = false;
    }

    private void microPay(String authCode) {
        // outTradeNo is null for a new payment and set when started through startActivitys; the
        // other values come from the intent as they are.
        OrderManager.getInstance().unifiedMicroPay(money, authCode, payType, discountAmount, vardOrders, outTradeNo, new UINotifyListener<Order>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, getString(R.string.tv_pay_prompt));
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
                // rescan changes tvTip and the handling flag, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rescan(object);
                    }
                });
            }

            @Override
            public void onSucceed(Order result) {
                super.onSucceed(result);
                dismissLoading();
                // Only a non-null order opens the result screen and closes this one.
                if (result != null) {
                    PayResultActivity.startActivity(CaptureActivity.this, result);
                    finish();
                }
            }
        });
    }

    private void findOrder(String orderNo) {
        // Passes MainApplication.PAY_ZFB_QUERY as the query type; unlike microPay, this request
        // and writeOff show no loading dialog.
        OrderManager.getInstance().queryOrderByOrderNo(orderNo, MainApplication.PAY_ZFB_QUERY, new UINotifyListener<Order>() {
            @Override
            public void onError(final Object object) {
                super.onError(object);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rescan(object);
                    }
                });
            }

            @Override
            public void onSucceed(Order result) {
                super.onSucceed(result);
                if (result != null) {
                    Intent intent = new Intent();
                    intent.setClassName(CaptureActivity.this, ORDER_DETAILS);
                    intent.putExtra("order", result);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void writeOff(String cardCode) {
        OrderManager.getInstance().cardVerification(cardCode, new UINotifyListener<WxCard>() {
            @Override
            public void onError(final Object object) {
                super.onError(object);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rescan(object);
                    }
                });
            }

            @Override
            public void onSucceed(WxCard result) {
                super.onSucceed(result);
                if (result != null) {
                    VerificationDetails.startActivity(CaptureActivity.this, result);
                    finish();
                }
            }
        });
    }
}
