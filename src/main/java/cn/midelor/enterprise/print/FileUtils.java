/*
 * Returns the print folder inside the app's private files directory and creates it with its
 * parents on first use, so callers always get the File of that folder back.
 */
package cn.midelor.enterprise.print;

import android.content.Context;

import java.io.File;

/**
 * 打印用的文件夹（应用私有目录下的 print）。
 */
public class FileUtils {

    public File createFile(Context context) {
        File dir = new File(context.getFilesDir(), "print");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
