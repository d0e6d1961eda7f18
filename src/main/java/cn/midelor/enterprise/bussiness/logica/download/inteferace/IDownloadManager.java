/*
 * Control surface for a download manager. A download is started from raw URL, path, size and file
 * name, or from a DownloadInfo. After that it is addressed by a long id to pause, resume or cancel
 * it, with bulk variants for all downloads and a cap on how many tasks run at once.
 */
package cn.midelor.enterprise.bussiness.logica.download.inteferace;

import cn.midelor.enterprise.bussiness.model.DownloadInfo;

public interface IDownloadManager {

    public void setMaxDownloadTaskCount(int count);

    public void startADownLoad(String url, String path, long size, String fileName);

    public void startADownLoad(DownloadInfo info);

    public void pauseADownLoad(long id);

    public void continueADownLoad(long id);

    public void cancelADownLoad(long id);

    public void pauseAllDownload();

    public void continueAllDownload();

    public void cancelAllDownload();

    public void startManage();

    public void stopManage();

}
