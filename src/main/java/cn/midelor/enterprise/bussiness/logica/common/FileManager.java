/*
 * Fetches an image over HTTP or HTTPS in a ThreadHelper task and decodes it into a Bitmap for the
 * listener.
 */
package cn.midelor.enterprise.bussiness.logica.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件与图片下载。
 */
public class FileManager {

    private static FileManager instance;

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /** 下载图片；失败为 null。 */
    public void loadImg(final String url, UINotifyListener<Bitmap> listener) {
        ThreadHelper.executeWithCallback(new Executable<Bitmap>() {
            @Override
            public Bitmap execute() throws Exception {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Connecting may take up to 15 s and each read up to 30 s before a timeout
                // exception ends the task.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                try {
                    // For an HTTP error status getInputStream throws, so no Bitmap is produced and
                    // the exception leaves execute.
                    InputStream in = conn.getInputStream();
                    try {
                        // decodeStream gives null when the bytes are not a decodable image.
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        // The nested finally blocks close the stream and then disconnect, even
                        // when decoding throws.
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
        }, listener);
    }
}
