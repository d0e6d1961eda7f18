package cn.midelor.enterprise.bussiness.enums;

/**
 * State of a download, stored by ORMLite as its ordinal (DownloadInfo.mDownStatus): keep the order.
 */
public enum DownloadStatus {
    /** 等待下载 */
    WAITING,
    /** 下载中 */
    DOWNLOADING,
    /** 已暂停 */
    PAUSED,
    /** 下载完成 */
    FINISHED,
    /** 下载失败 */
    FAILED
}
