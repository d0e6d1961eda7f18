/*
 * Renders text as a QR code Bitmap through zxing's QRCodeWriter, using UTF-8, medium error
 * correction and a one-module margin. It then copies the bit matrix into opaque black and white
 * ARGB pixels.
 */
package cn.midelor.enterprise.bussiness.logica.Zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（zxing）。
 */
public class MaxCardManager {

    private static MaxCardManager instance;

    public static synchronized MaxCardManager getInstance() {
        if (instance == null) {
            instance = new MaxCardManager();
        }
        return instance;
    }

    /**
     * 把文本编成 w×h 像素的黑白二维码图片。
     */
    public Bitmap create2DCode(String text, int w, int h) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // The margin is counted in modules, so the quiet zone stays thin and the code fills more
        // of the image.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        // Sizes come from the matrix rather than w and h, because zxing enlarges the matrix when
        // the requested size is too small for the code.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row: with width 200, pixel (3, 2) sits at index 2 × 200 + 3 =
        // 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
