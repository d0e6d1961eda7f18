/*
 * Shrinks and crops image files for sending and for showing in chat. createBitmap is the shared
 * loader. It reads only the bounds, picks a sample size with computeSampleSize, and decodes in
 * RGB_565. It then round-trips the result through a timestamped JPEG in the image cache directory
 * via readBitmapFromStream, and scales it so its longer side is at most the given size.
 * imageCompress uses it with bitmapSize_Image to write a quality-85 JPEG either into the cache
 * directory or over the source. getThumbNail uses it with ImageSize_Zoom, crops the result to a
 * chat size with drawableToBitmap, and writes it at quality 50. The size fields are public, static
 * and not final, so a change to them affects every later call.
 */
package cn.midelor.enterprise.ui.activity.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * 类说明：处理图片的类
 * 
 * 
 */
public class ImagePase
{
    private static final String TAG = ImagePase.class.getCanonicalName();
    /**
     * Longest side, in pixels, that imageCompress asks createBitmap for.
     */
    public static int bitmapSize_Image = 480;

    /** 聊天界面显示的横向图片裁剪尺寸 **/
    public static int chat_Image_min_w = 205;
    /**
     * With chat_Image_min_w, this is the crop drawableToBitmap takes from landscape and square
     * images: 205 by 145.
     */
    public static int chat_Image_min_h = 145;

    /**
     * Crop width and height drawableToBitmap uses when an image is taller than it is wide: 157 by
     * 208.
     */
    public static int chat_Image_mw = 157;
    public static int chat_Image_mh = 208;

    /** 图片重置的尺寸 **/
    private static final int ImageSize_Zoom = 120;

    /** 压缩的质量：85 **/
    private static final int COMPRESS_QUALITY = 85;

    /**
     * 功能描述：并不是所有的路径都可以进行压缩的，可用的路径由压缩类型来决定
     * 
     * @param path
     * @param sendPicType 4097：另存到缓存目录；4098：覆盖原图
     * @param imageSize 图片需要压缩到的大小
     * @return 压缩结束之后的图片绝对路径
     */
    public static String imageCompress(String path, int sendPicType, int imageSize)
    {
        // Returns path unchanged when the file is missing or no larger than imageSize kilobytes,
        // null for an empty path or any failure, and otherwise the path of the written JPEG.
        // Example: with imageSize 200, a 350 KB file (350 > 200) is re-encoded, while a 150 KB
        // file is returned as is.
        String fileName = "";
        Bitmap bitmap = null;
        if (path != null && path.length() > 0)
        {
            File file = new File(path);
            if (file.exists() && (file.length() / 1024) > imageSize)
            {
                try
                {
                    // The decode caps the longer side at bitmapSize_Image, so a 3000x2000 photo
                    // comes back at about 480x320 before it is re-encoded.
                    bitmap = createBitmap(path, bitmapSize_Image);
                    if (bitmap != null)
                    {
                        if (sendPicType == 4097)
                        {
                            // Names the copy after the current Date's string form, under the image
                            // cache directory; the source file is left as it was.
                            fileName = AppHelper.getImgCacheDir() + (new Date()) + ".jpg";
                        }
                        else if (sendPicType == 4098)
                        {
                            // Type 4098 writes the compressed copy beside the original and puts it
                            // in the original's place only once it is written whole.
                            fileName = path;
                            file = new File(fileName + ".tmp");

                        }
                        FileOutputStream fos = new FileOutputStream(sendPicType == 4098 ? file.getPath() : fileName);
                        try
                        {
                            // compress reports failure by returning false rather than throwing, so
                            // this check turns that into an IOException, which ends in a null
                            // return.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, fos))
                            {
                                throw new IOException("compress failed: " + fileName);
                            }
                            fos.flush();
                        }
                        finally
                        {
                            // close runs even when compress fails, so the file handle is released
                            // before the exception leaves.
                            fos.close();
                        }
                        // The .tmp file replaces the original only after a full write and close; a
                        // failed rename returns null.
                        if (sendPicType == 4098 && !file.renameTo(new File(fileName)))
                        {
                            throw new IOException("rename failed: " + fileName);
                        }

                        // The decoded bitmap is needed only for encoding, so its pixel memory is
                        // freed here instead of waiting for the collector.
                        if (!bitmap.isRecycled())
                        {
                            bitmap.recycle();
                        }
                    }
                    else
                    {
                        // Null means the file could not be decoded or written. Any other return
                        // value is a path.
                        fileName = null;
                    }
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    fileName = null;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    fileName = null;
                }
                catch (Exception e)
                {
                    // Any other exception, including a runtime one, also yields null.
                    e.printStackTrace();
                    fileName = null;
                }
            }
            else
            {
                fileName = path;
            }
        }
        else
        {
            Log.e(TAG, "error. the path file for compress is null.");
            fileName = null;
        }
        return fileName;
    }

    /**
     * 功能描述：产生图片的缩略图的地址
     * 
     * @param path --还有另外的功能，不涉及到缩略图，只替换之前的图片
     * @return 返回缩略图的绝对路径
     */
    public static String getThumbNail(String path) throws Exception
    {
        // Returns null when path is blank or the file is missing, and an empty string when no
        // bitmap is decoded. On success it returns the thumbnail path; after a caught error it
        // returns whatever fileName held at that point.
        String fileName = null;
        Bitmap bitmap = null;
        if (!isEmpty(path, true) && new File(path).exists())
        {
            fileName = "";
            try
            {
                // 120 is the longest side, so a 480x360 image decodes to 120x90.
                bitmap = createBitmap(path, ImageSize_Zoom);
                if (bitmap != null)
                {
                    // If mkdirs cannot create the folder, opening the stream below throws
                    // FileNotFoundException, which is caught.
                    File file = new File(AppHelper.getImgCacheDir() + "pic/");
                    if (!file.exists())
                    {
                        file.mkdirs();
                    }
                    // The name is the current time in milliseconds, so two calls in the same
                    // millisecond target the same file.
                    fileName = AppHelper.getImgCacheDir() + "pic/" + ((new Date()).getTime()) + ".jpg";
                    Log.i("ThumbDebug", "thumbPath = " + fileName);
                    // A 120x90 decode is enlarged to 205x153 (205*90/120 with integer division),
                    // and its middle 205x145, rows 4 to 148, is kept.
                    bitmap = drawableToBitmap(bitmap);
                    FileOutputStream fos = new FileOutputStream(fileName);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.flush();
                    fos.close();

                    // The same cropped quality-50 image is then written over the source file, so
                    // after this call the file at path also holds the thumbnail.
                    FileOutputStream fos1 = new FileOutputStream(path);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos1);
                    fos1.flush();
                    fos1.close();

                    if (!bitmap.isRecycled())
                    {
                        bitmap.recycle();
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Log.e(TAG, "getThumbNail: the param path is null or the file does not exist.");
        }
        return fileName;

    }

    public static Bitmap drawableToBitmap(Bitmap bm)
    {
        // Scales the image up until it covers the target crop, then takes the centred crop:
        // 205x145 for landscape or square input, or 157x208 for portrait input. Returns null for
        // null input, and the input itself if memory runs out.
        Bitmap newbmp = null;
        if (bm == null)
        {
            newbmp = null;
        }
        else
        {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bm);
            Bitmap bitbmp = null;
            Bitmap cutBitmap = null;
            try
            {
                int newWidth = chat_Image_min_w, newHeight = chat_Image_min_h, beginWidth = 0, beginHegiht = 0;

                int w = bitmapDrawable.getIntrinsicWidth();
                int h = bitmapDrawable.getIntrinsicHeight();

                // Example: a 100x200 image becomes 157x314 (157*200/100), which already covers 208
                // in height, so rows 53 onward are kept.
                if (h > w)
                {
                    newHeight = chat_Image_mh;
                    newWidth = chat_Image_mw;

                    if (w < newWidth)
                    {
                        h = (newWidth * h) / w;
                        w = newWidth;
                    }
                    if (h < newHeight)
                    {
                        w = (newHeight * w) / h;
                        h = newHeight;
                    }
                }
                else
                {
                    // A square image of any size is set to 205x205, which already covers 145 in
                    // height, and rows 30 to 174 are kept.
                    if (w == h)
                    {
                        w = newWidth;
                        h = newWidth;
                    }

                    // Both steps keep the aspect ratio using integer division. The first raises
                    // the width to the target, and the second raises the height, widening again if
                    // it is still short, so afterwards w and h cover the crop.
                    if (w < newWidth)
                    {
                        h = (newWidth * h) / w;
                        w = newWidth;
                    }
                    if (h < newHeight)
                    {
                        w = (newHeight * w) / h;
                        h = newHeight;
                    }
                }

                // The offsets centre the crop; an odd leftover is rounded down, which puts the
                // extra pixel on the right or bottom.
                if (w > newWidth)
                {
                    beginWidth = (w - newWidth) / 2;
                }
                if (h > newHeight)
                {
                    beginHegiht = (h - newHeight) / 2;
                }

                // Opaque sources get RGB_565; others get ARGB_8888 so their alpha is kept.
                bitbmp = Bitmap.createBitmap(w, h, bitmapDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(bitbmp);
                // Setting the bounds to w by h makes the drawable stretch to the computed size
                // when it is drawn.
                bitmapDrawable.setBounds(0, 0, w, h);
                bitmapDrawable.draw(canvas);

                cutBitmap = Bitmap.createBitmap(bitbmp, beginWidth, beginHegiht, newWidth, newHeight);
                newbmp = cutBitmap;
            }
            catch (OutOfMemoryError e)
            {
                // On out-of-memory, any new bitmaps are released before the fallback.
                if (bitbmp != null && !bitbmp.isRecycled())
                {
                    bitbmp.recycle();
                    bitbmp = null;
                }

                if (cutBitmap != null && !cutBitmap.isRecycled())
                {
                    cutBitmap.recycle();
                }

                e.printStackTrace();
                // 内存不足时返回原图
                newbmp = bm;
            }
            finally
            {
                if (bitbmp != null && !bitbmp.isRecycled())
                {
                    bitbmp.recycle();
                }
            }

        }
        return newbmp;
    }

    /**
     * <p>
     * 判断 字符串是否为空
     * 
     * @param str
     * @param nullStrAsEmpty
     */
    public static boolean isEmpty(String str, boolean nullStrAsEmpty)
    {
        // With nullStrAsEmpty true, whitespace-only strings such as "  " count as empty; with
        // false, only length zero does. null is empty either way.
        if (str == null)
        {
            return true;
        }
        return (nullStrAsEmpty ? str.trim().length() <= 0 : str.length() <= 0);
    }

    /**
     * 功能描述：根据图片的地址产生一个比较适合显示的Bitmap
     */
    public static Bitmap createBitmap(String thumbPicPath, int maxPixelSize)
    {
        // Returns null when the bounds pass cannot read the file, when decoding fails, or when
        // memory runs out; otherwise it returns a bitmap whose longer side is at most
        // maxPixelSize.
        Bitmap bitmap = null;
        BitmapFactory.Options opst = new BitmapFactory.Options();
        // 设置bitmap选项为不为bitmap分配内存空间，而只是返回一个bitmap的高宽，
        // 这样减少不必要的内存分配，其主要作用就是方便在加载图片之前得到图片的属性
        opst.inSampleSize = 1;
        opst.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbPicPath, opst);

        // outWidth and outHeight stay -1 when the bounds pass cannot decode the file, so nothing
        // more is decoded and null is returned.
        if (opst.mCancel || opst.outWidth == -1 || opst.outHeight == -1)
        {

        }
        else
        {
            InputStream in = null;
            // Example: 4000x3000 with maxPixelSize 480 gives max(8, 6) = 8, so the decoder is
            // asked for about one eighth of each side.
            opst.inSampleSize = computeSampleSize(opst, maxPixelSize);

            opst.inJustDecodeBounds = false; // 为bitmap实际分配内存空间
            opst.inDither = false;
            // RGB_565 uses two bytes per pixel and drops alpha.
            opst.inPreferredConfig = Bitmap.Config.RGB_565;

            try
            {
                in = new FileInputStream(thumbPicPath);
                bitmap = BitmapFactory.decodeStream(in, null, opst);

                try
                {
                    // The decoded bitmap is written to a timestamped JPEG in the cache directory
                    // and read back, so the returned bitmap is the re-encoded copy, and that file
                    // stays on disk. If this step throws, the directly decoded bitmap is kept.
                    String filePath = AppHelper.getImgCacheDir() + String.valueOf((new Date()).getTime()) + (".jpg");
                    ImageUtil.saveImag2(filePath, bitmap, Bitmap.CompressFormat.JPEG);
                    bitmap = readBitmapFromStream(filePath);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (bitmap != null)
                {
                    // 等比缩放图片，
                    int orgWidth = bitmap.getWidth();
                    int orgHeight = bitmap.getHeight();
                    // Example: a 500x375 decode with maxPixelSize 480 uses scale 480/500 = 0.96
                    // and gives 480x360; images already within the limit are returned as decoded.
                    int scaleSize = Math.max(orgWidth, orgHeight);
                    if (scaleSize > maxPixelSize)
                    {
                        Matrix matrix = new Matrix();
                        float scale = maxPixelSize / (float) scaleSize;
                        matrix.postScale(scale, scale);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, orgWidth, orgHeight, matrix, true);
                    }
                }

            }
            catch (OutOfMemoryError e)
            {
                // Each catch closes the stream early and recycles any bitmap, so null is returned;
                // setting in to null keeps finally from closing it a second time.
                if (in != null)
                {
                    try
                    {
                        in.close();
                        in = null;
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }

                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                    bitmap = null;
                }
                e.printStackTrace();
            }
            catch (FileNotFoundException e)
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                        in = null;
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }

                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                    bitmap = null;
                }

                e.printStackTrace();
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 功能描述：计算图片的缩放值
     * 
     * @param options
     * @param maxNumOfPixels
     * @return 缩放值
     */
    public static int computeSampleSize(BitmapFactory.Options options, int maxNumOfPixels)
    {
        // Treats maxNumOfPixels as a side length: it divides each side with integer division and
        // takes the larger result. Example: 1000x700 with 480 gives max(2, 1) = 2. Sides under the
        // limit give 0, which is raised to 1, so the image decodes at full size.
        int initialSize = Math.max(options.outWidth / maxNumOfPixels, options.outHeight / maxNumOfPixels);

        int roundedSize = initialSize;

        if (roundedSize == 0)
        {
            return 1;
        }
        else
        {
            return roundedSize;
        }
    }

    /***
     * 压缩后的图片
     * 
     * @param thumbPicPath
     * @return
     */
    public static Bitmap readBitmapFromStream(String thumbPicPath)
    {
        // Decodes the whole file at full resolution, since inSampleSize stays 1, in RGB_565. It
        // uses the same bounds check and error handling as createBitmap and returns null when the
        // file cannot be read or memory runs out.
        Bitmap bitmap = null;
        BitmapFactory.Options opst = new BitmapFactory.Options();
        // 设置bitmap选项为不为bitmap分配内存空间，而只是返回一个bitmap的高宽，
        // 这样减少不必要的内存分配，其主要作用就是方便在加载图片之前得到图片的属性
        opst.inSampleSize = 1;
        opst.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbPicPath, opst);

        if (opst.mCancel || opst.outWidth == -1 || opst.outHeight == -1)
        {

        }
        else
        {
            InputStream in = null;

            opst.inJustDecodeBounds = false; // 为bitmap实际分配内存空间
            opst.inDither = false;
            opst.inPreferredConfig = Bitmap.Config.RGB_565;

            try
            {
                in = new FileInputStream(thumbPicPath);
                bitmap = BitmapFactory.decodeStream(in, null, opst);

            }
            catch (OutOfMemoryError e)
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                        in = null;
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }

                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                    bitmap = null;
                }
                e.printStackTrace();
            }
            catch (FileNotFoundException e)
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                        in = null;
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }

                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                    bitmap = null;
                }

                e.printStackTrace();
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }
}
