/*
 * Builds the app's folder paths under the external storage root, each ending in "/", and deletes
 * single files or whole folder trees. defaultDownloadPath is computed once, when the class loads.
 */
package cn.midelor.enterprise.utils;

import java.io.File;

import android.os.Environment;

/**
 * The app's folders on external storage: &lt;external&gt;/midelor_pay/ with cache/, log/ and app/.
 * Every path ends with "/".
 */
public class FileUtils {
    /** Where a downloaded APK is kept. */
    public static String defaultDownloadPath = getAppPath();
    
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/midelor_pay/";
    }
    
    /** 图片等缓存目录 */
    public static String getAppCache() {
        return getRootPath() + "cache/";
    }
    
    /** 崩溃日志目录 */
    public static String getAppLog() {
        return getRootPath() + "log/";
    }
    
    /** 下载的安装包目录 */
    public static String getAppPath() {
        return getRootPath() + "app/";
    }
    
    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }
    
    /**
     * Works depth-first, because a folder must be empty before File.delete can remove it.
     */
    private static boolean delete(File file) {
        if (!file.exists()) {
            // A missing path returns false.
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the folder cannot be read, and then only the folder
            // itself is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are ignored; if any child remains, the folder's own delete
                    // fails and returns false.
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
