/*
 * Runs one HTTP GET download on a background thread and reports to a listener on the main thread.
 * The constructor marks the DownloadInfo WAITING. start spawns a worker whose run method moves it
 * to DOWNLOADING, streams the reply into the file, and ends in FINISHED or FAILED. The
 * DownloadInfo fields are the only state. They are written on the worker thread, while the posted
 * callbacks run later on the main looper, so a callback reads whatever values exist when it runs.
 */
package cn.midelor.enterprise.bussiness.logica.download;

import android.os.Handler;
import android.os.Looper;

import cn.midelor.enterprise.bussiness.enums.DownloadStatus;
import cn.midelor.enterprise.bussiness.logica.download.error.DownloadException;
import cn.midelor.enterprise.bussiness.logica.download.inteferace.DownloadTaskListener;
import cn.midelor.enterprise.bussiness.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads DownloadInfo.mDownUrl to mDownSavePath + mDownName on its own thread, keeping
 * mDownCurrentBytes, mDownTotalBytes and mDownStatus up to date. Every listener callback runs on the main
 * looper: preDownload, updateProcess as the percentage grows, then downloadSuccess or
 * downloadError, then postDownload.
 */
public class DownloadTask implements Runnable {

    /**
     * Milliseconds to wait for the connection to open; a timeout throws out of download and ends
     * in downloadError.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    /**
     * Milliseconds a single read may block, with the same failure path as the connect timeout.
     */
    private static final int READ_TIMEOUT = 30000;

    private final DownloadInfo downloadInfo;

    private final DownloadTaskListener listener;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread in posting order, which
     * keeps preDownload first and postDownload last.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadTask(DownloadInfo downloadInfo, DownloadTaskListener listener) {
        this.downloadInfo = downloadInfo;
        this.listener = listener;
        downloadInfo.mDownStatus = DownloadStatus.WAITING;
    }

    public void start() {
        // Each call starts a new worker thread that executes run.
        new Thread(this, "DownloadTask").start();
    }

    public File getFile() {
        return new File(downloadInfo.mDownSavePath, downloadInfo.mDownName);
    }

    /** 0 to 100; 0 while the size is unknown. */
    public int getPercent() {
        if (downloadInfo.mDownTotalBytes <= 0) {
            return 0;
        }
        // Multiplies before dividing so integer division keeps precision: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        return (int) (downloadInfo.mDownCurrentBytes * 100 / downloadInfo.mDownTotalBytes);
    }

    @Override
    public void run() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.preDownload(DownloadTask.this);
            }
        });
        try {
            downloadInfo.mDownStatus = DownloadStatus.DOWNLOADING;
            download();
            downloadInfo.mDownStatus = DownloadStatus.FINISHED;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.downloadSuccess(DownloadTask.this);
                }
            });
        } catch (final Exception e) {
            // Any exception from download lands here, including the HTTP status check, a timeout
            // or a write error; bytes already written stay in the file.
            downloadInfo.mDownStatus = DownloadStatus.FAILED;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.downloadError(DownloadTask.this, e);
                }
            });
        }
        // Posted after the success or error callback on both paths.
        post(new Runnable() {
            @Override
            public void run() {
                listener.postDownload(DownloadTask.this);
            }
        });
    }

    private void download() throws Exception {
        File dir = new File(downloadInfo.mDownSavePath);
        // The mkdirs result is ignored; if the folder cannot be made, opening the output stream
        // throws and the download ends as an error.
        dir.mkdirs();
        File file = getFile();
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadInfo.mDownUrl).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // getResponseCode performs the request; anything but 200, including 206, is treated as
            // a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new DownloadException("下载失败：HTTP " + conn.getResponseCode());
            }
            long length = conn.getContentLength();
            // getContentLength returns -1 when no length is sent; the total then keeps its earlier
            // value and getPercent may stay 0.
            if (length > 0) {
                downloadInfo.mDownTotalBytes = length;
            }
            // The count restarts at zero because the FileOutputStream below truncates any earlier
            // partial file.
            downloadInfo.mDownCurrentBytes = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                int percent = 0;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    downloadInfo.mDownCurrentBytes += n;
                    // Posts only when the whole percent changes, so at most about 100
                    // updateProcess callbacks are queued however many reads occur.
                    if (getPercent() != percent) {
                        percent = getPercent();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.updateProcess(DownloadTask.this);
                            }
                        });
                    }
                }
            } finally {
                // Output is closed before input, and both are closed even when a read or write
                // throws.
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
