/*
 * A DownloadException subtype that carries only a detail message, which it hands to the
 * superclass.
 */
package cn.midelor.enterprise.bussiness.logica.download.error;

public class NoMemoryException extends DownloadException {

    private static final long serialVersionUID = 1;

    public NoMemoryException(String detailMessage) {
        super(detailMessage);
    }

}
