/*
 * An exception for a download whose target file already exists. It only passes its detail message
 * up to DownloadException.
 */
package cn.midelor.enterprise.bussiness.logica.download.error;

public class FileAlreadyExistException extends DownloadException {

    private static final long serialVersionUID = 1L;


    public FileAlreadyExistException(String detailMessage) {
        super(detailMessage);
    }
}
