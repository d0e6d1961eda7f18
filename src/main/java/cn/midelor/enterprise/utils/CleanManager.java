/*
 * Deletes app data in two ways: a named SharedPreferences XML file under the app's data directory,
 * or the entries of the internal cache directory. Both go through deleteFilesByDirectory, which
 * removes a single file outright, or, for a directory, deletes each direct child.
 */
package cn.midelor.enterprise.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class CleanManager
{
    /**
     * 清除SharedPreference文件
     * 
     * @param context
     * @param preName preference文件名称
     */
    public static void cleanSharedPreference(Context context, String preName)
    {
        // The path is built by hand from the package name and preName, plus ".xml".
        File file =
            new File("/data/data/" + context.getPackageName() + "/shared_prefs/" + preName + ".xml");
        deleteFilesByDirectory(file);
    }

    /**
     * * 清除本应用内部缓存 * * /data/data/com.xxx.xxx/cache * * @param context
     */
    public static boolean cleanInternalCache(Context context)
    {
        return deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * Deletes a file, or every entry of a directory.
     */
    private static boolean deleteFilesByDirectory(File directory)
    {
        Log.i("hehui", "deleteFilesByDirectory()-->" + directory.exists());
        if (directory != null && directory.exists())
        {
            if (directory.isFile())
            {
                directory.delete();
                return true;
            }
            else if (directory.isDirectory())
            {
                File[] fileList = directory.listFiles();
                // An empty directory returns false, as does a path that does not exist.
                if (fileList.length == 0)
                {
                    return false;
                }
                for (File child : fileList)
                {
                    // Only direct children are deleted. delete leaves a non-empty subfolder in
                    // place, and its results are not checked.
                    child.delete();
                }
                return true;
            }
        }
        else
        {
            return false;
        }
        return false;

    }
}
