/*
 * Encodes text as a Code 128 barcode with ZXing and turns the resulting module matrix into an
 * opaque black-on-white ARGB bitmap. Any exception from encoding or from creating the bitmap is
 * logged, and null is returned.
 */
package cn.midelor.enterprise.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 一维码（Code 128）生成。
 */
public class CreateOneDiCodeUtil {

    /** 文本的条形码图片，w×h 像素；无法编码时为 null。 */
    public static Bitmap createCode(String text, int w, int h) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            // A margin of 0 asks ZXing to add no blank quiet zone beside the bars.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, w, h, hints);
            // The bitmap takes its size from the matrix, which ZXing may make larger than the
            // requested w and h.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major packing puts pixel (x, y) at index y*width+x, which is the layout
                    // setPixels reads with a stride of width.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            Log.e("CreateOneDiCodeUtil", "" + e);
            return null;
        }
    }
}
