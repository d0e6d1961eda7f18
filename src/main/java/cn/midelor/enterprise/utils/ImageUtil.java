/*
 * Moves pictures between the network, files, gallery picks and views, always as Android Bitmaps.
 * Saving goes through saveImag2, which the download and the view capture reuse. Reading a path
 * goes through decodeFile2, which transImage reuses. Most failures are logged and turned into
 * null, false or an empty string instead of being thrown.
 */
package cn.midelor.enterprise.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * Bitmap loading, scaling and saving.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    
    /**
     * Downloads the picture at url into the image cache as &lt;md5&gt;.jpg and returns it; null on
     * failure.
     */
    public static Bitmap getHttpLoadPicToBitmap(String url, String md5) {
        HttpURLConnection conn = null;
        try {
            // Waits at most 15 s to connect and 30 s between reads. A timeout lands in the catch
            // and gives null.
            conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap;
            // The stream is closed before the cache write, whether decoding worked or not.
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // Only a decoded picture is cached. A failed cache write is ignored, and the bitmap is
            // still returned.
            if (bitmap != null) {
                saveImag2(FileUtils.getAppCache() + md5 + ".jpg", bitmap, Bitmap.CompressFormat.JPEG);
            }
            return bitmap;
        } catch (Exception e) {
            Logger.d(TAG, "load " + url + " failed " + e);
            return null;
        } finally {
            if (conn != null) {
                // The connection is released on success and on failure alike.
                conn.disconnect();
            }
        }
    }
    
    /** Writes the bitmap to path (folders are made), quality 90. */
    public static boolean saveImag2(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        try {
            File file = new File(path);
            // Missing folders are made first. mkdirs' result is not checked, so a failure surfaces
            // as the FileOutputStream exception and a false return.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The result is compress's own verdict. 90 is a quality hint for lossy formats,
                // and a lossless format such as PNG ignores it.
                return bitmap.compress(format, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.d(TAG, "save " + path + " failed " + e);
            return false;
        }
    }
    
    /** The picture at path, or null when there is none. */
    public static Bitmap decodeFile2(String path) {
        // A missing path or a folder returns null before BitmapFactory is called.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
    
    /**
     * The picture in file. With scale set and maxSize &gt; 0 it is sub-sampled so that no side is
     * larger than about maxSize; otherwise it is read whole. Null when it cannot be read.
     */
    public static Bitmap decodeFile(File file, boolean scale, int maxSize) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (scale && maxSize > 0) {
            // The first pass reads only the size into outWidth and outHeight. An unreadable file
            // leaves them at -1, so the loop below keeps sample 1.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            int sample = 1;
            // Doubles the sample while halving once more would still leave the longest side at
            // least maxSize. Example: a 4000x3000 picture with maxSize 1000 checks 4000/2 = 2000
            // and 4000/4 = 1000 (both at least 1000) and stops at 4000/8 = 500. Sample 4 then
            // gives 1000x750. For a picture that large, the longest side ends up between maxSize
            // and twice maxSize.
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            // Fresh options clear inJustDecodeBounds, which would otherwise make the second decode
            // return no bitmap. A power of two is what inSampleSize applies exactly.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }
    
    /** The picture at path scaled to width x height, or null when it cannot be read. */
    public static Bitmap transImage(String path, int width, int height) {
        Bitmap src = decodeFile2(path);
        if (src == null) {
            return null;
        }
        // Stretches to exactly width x height and does not keep the aspect ratio. A width or
        // height of 0 or less makes createScaledBitmap throw.
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
    
    /** The file path of a picture picked in the gallery (a content: or file: uri). */
    public static String getFilePath(Intent data, Context context) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        // A file: uri already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        // For other uris the media store's DATA column holds the path. A provider that gives no
        // cursor falls back to the uri's path, and a cursor with no rows gives null.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
    
    /**
     * Draws the view (on white) and saves it as &lt;image cache&gt;pic/&lt;name&gt;.jpg. Returns the
     * file's path, or "" when it fails.
     */
    public static String saveViewBitmapFile(String name, View view) {
        try {
            // The view must have been laid out. A zero width or height makes createBitmap throw,
            // which is caught and gives "".
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White goes down first because JPEG keeps no alpha, so transparent parts of the view
            // would otherwise come out black.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            String path = FileUtils.getAppCache() + "pic/" + name + ".jpg";
            // The path is returned only when the write succeeded.
            return saveImag2(path, bitmap, Bitmap.CompressFormat.JPEG) ? path : "";
        } catch (Exception e) {
            Logger.d(TAG, "save view failed " + e);
            return "";
        }
    }
}
