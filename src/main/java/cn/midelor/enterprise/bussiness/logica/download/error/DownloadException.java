/*
 * Checked exception carrying only a message, thrown by the download code for a non-200 HTTP reply.
 */
package cn.midelor.enterprise.bussiness.logica.download.error;

/**
 * A download that could not be finished; its subtypes name the reason.
 */
public class DownloadException extends Exception {

    private static final long serialVersionUID = 1L;

    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
