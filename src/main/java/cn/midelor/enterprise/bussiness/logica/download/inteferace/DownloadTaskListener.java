/*
 * Callback contract for anyone watching a DownloadTask. Every method gets the task itself, and
 * downloadError also gets the Throwable that caused the failure.
 */
package cn.midelor.enterprise.bussiness.logica.download.inteferace;

import cn.midelor.enterprise.bussiness.logica.download.DownloadTask;

public interface DownloadTaskListener {

    public void updateProcess(DownloadTask downloadTask);

    public void preDownload(DownloadTask downloadTask);

    public void downloadError(DownloadTask downloadTask, Throwable error);

    public void postDownload(DownloadTask downloadTask);

    public void downloadSuccess(DownloadTask downloadTask);
}
