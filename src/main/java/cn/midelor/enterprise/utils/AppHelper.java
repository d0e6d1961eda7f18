/*
 * Static Android helpers that resolve and create directories on external storage, decide where a
 * database file lives, write bitmaps or raw bytes to files, and read package, OS, device and
 * telephony details. getCacheDir and getAppCacheDir check isSdcardExist first and throw an
 * Exception with a message when storage is missing or a folder cannot be made. getDBPath catches
 * that exception and returns null. Clipboard and vibration helpers get system services from the
 * Context they are given. No mutable state is shared; the only fields are constants.
 */
package cn.midelor.enterprise.utils;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint ("NewApi")
public class AppHelper
{
    // Log tag for package lookup failures and the database directory error.
    private static final String TAG = "AppHelper";

    private static final String[] PHONES_PROJECTION =
        new String[] { "_id", "display_name", "data1", "contact_id",
            "times_contacted", "last_time_contacted" };

    /**
     * 判断sdcard是否存在
     * 
     * @return
     */
    public static boolean isSdcardExist()
    {
        // Only the MEDIA_MOUNTED state counts, so read-only, removed or unmounted media all return
        // false.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 获取程序的缓存路径
     * 
     * @throws Exception
     */
    public static String getCacheDir()
        throws Exception
    {
        // Returns the external storage root plus "/midelor_pay/". The trailing slash lets
        // callers append names directly, as getDBPath does with "databases/".
        if (!isSdcardExist())
        {
            throw new Exception("SD卡不存在");
        }
        else
        {
            String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            cacheDir += "/midelor_pay/";
            File fileCache = new File(cacheDir);
            if (!fileCache.exists())
            {
                // mkdir creates just this one level; this works because its parent is the external
                // storage root, which exists once the mounted check has passed.
                boolean isFileCreateSuccess = fileCache.mkdir();
                if (!isFileCreateSuccess)
                {
                    throw new Exception("创建文件缓存目录失败");
                }
            }
            return cacheDir;
        }
    }

    /**
     * 获取图片缓存路径
     * 
     * @throws Exception
     */
    public static String getImgCacheDir()
        throws Exception
    {
        return FileUtils.getAppCache();
    }
    
    // Creates, when missing, the FileUtils root, app cache, log and app directories in that order,
    // and returns the app cache path. The first mkdirs that fails throws with a message naming
    // that folder, and any folders made before it stay on disk.
    public static String getAppCacheDir() throws Exception {
        String cacheDir = null;
        // There is no else branch; the throw alone stops the method when storage is absent.
        if (!isSdcardExist())
        {
            throw new Exception("SD卡不存在");
        }
        
        File fileRoot = new File(FileUtils.getRootPath());
        if (!fileRoot.exists())
        {
            if (!fileRoot.mkdirs())
            {
                throw new Exception("创建文件缓存目录失败");
            }
        }
        
        cacheDir = FileUtils.getAppCache();
        
        File fileCache = new File(cacheDir);
        if (!fileCache.exists())
        {
            if (!fileCache.mkdirs())
            {
                throw new Exception("创建文件缓存目录失败");
            }
        }

        // The log and app directories are created only as a side effect, and their paths are not
        // returned.
        String fileLog = FileUtils.getAppLog();
        File fileCacheLog = new File(fileLog);
        if (!fileCacheLog.exists())
        {
            if (!fileCacheLog.mkdirs())
            {
                throw new Exception("创建log文件缓存目录失败");
            }
        }

        String fileApp = FileUtils.getAppPath();
        File fileCacheApp = new File(fileApp);
        if (!fileCacheApp.exists())
        {
            if (!fileCacheApp.mkdirs())
            {
                throw new Exception("创建APP文件缓存目录失败");
            }
        }

        return cacheDir;
    }

    /**
     * 获取数据库存放的位置的路径
     * 
     * @param isPhone
     * @param dbName
     * @return
     */
    public static String getDBPath(boolean isPhone, String dbName)
    {
        // With storage mounted and isPhone true, or with storage absent, the path comes from the
        // app's internal database location. With storage mounted and isPhone false, it is
        // getCacheDir() + "databases/" + dbName, so "pos.db" becomes "<storage root>/<cache
        // folder>/databases/pos.db". The result is null when that folder cannot be made or
        // getCacheDir throws.
        String dbPath = null;
        boolean isSDExist = isSdcardExist();
        if (isSDExist)
        {
            if (isPhone)
            {
                dbPath = MainApplication.getContext().getDatabasePath(dbName).getAbsolutePath();
            }
            else
            {
                try
                {
                    String databasepath = getCacheDir() + "databases/";
                    File dbFile = new File(databasepath);
                    if (!dbFile.exists())
                    {
                        boolean isMkdirsSuccess = dbFile.mkdirs();
                        if (!isMkdirsSuccess)
                        {
                            //数据库目录创建失败

                            Log.e(TAG, "--->create databases dir fail!");
                            // dbPath has not been assigned yet at this point, so the caller gets
                            // null.
                            return dbPath;
                        }
                    }
                    dbPath = databasepath + dbName;
                }
                catch (Exception e)
                {
                    // An exception from getCacheDir leaves dbPath null, and the method then
                    // returns that null.
                    e.printStackTrace();
                }
            }
        }
        else
        {
            dbPath = MainApplication.getContext().getDatabasePath(dbName).getAbsolutePath();
        }
        return dbPath;
    }

    // Writes the bitmap to fileDirect/fileName, creating missing directories first, and returns
    // that joined path, or null when the file cannot be opened.
    public static String saveImag(String fileDirect, Bitmap bitmap, Bitmap.CompressFormat format, String fileName)
    {
        File file = new File(fileDirect);
        String realPath = fileDirect + File.separatorChar + fileName;
        if (!file.exists())
        {
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // below throws, and the method returns null.
            file.mkdirs();
        }
        FileOutputStream fos = null;
        BufferedOutputStream dos = null;
        try
        {
            fos = new FileOutputStream(realPath);
            dos = new BufferedOutputStream(fos);
        }
        catch (Exception e)
        {
            if (dos != null)
                try
                {
                    dos.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            e.printStackTrace();
            return null;
        }
        // Quality 100 is the highest JPEG setting; PNG is lossless and ignores the quality value.
        bitmap.compress(format, 100, dos);
        // flush the buffered data to the file
        try
        {
            // Closing the buffered stream also closes fos underneath it. A failure here is only
            // logged, and the path is still returned.
            dos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return realPath;
    }

    // Writes data only when fileDirect/fileName does not exist yet. An existing file is left
    // untouched and its path is still returned. A failed write removes the file and returns null.
    public static String saveImag(String fileDirect, byte[] data, String fileName)
    {
        File file = new File(fileDirect);
        String realPath = fileDirect + File.separatorChar + fileName;
        if (!file.exists())
        {
            file.mkdirs();
        }
        FileOutputStream fos = null;
        File imgFile = new File(realPath);
        if (!imgFile.exists())
        {
            try
            {
                // The createNewFile result is ignored, because the FileOutputStream opened next
                // creates the file in any case.
                imgFile.createNewFile();
                fos = new FileOutputStream(realPath);
                fos.write(data);
                fos.flush();
                fos.close();
            }
            catch (Exception e)
            {
                if (fos != null)
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                e.printStackTrace();
                // Removing a partly written or empty file matters because existing files are
                // skipped, so a later call can try the write again.
                imgFile.delete();
                return null;
            }
        }
        return realPath;
    }

    /**
     * 根据资源名字获取ID
     * 
     * @param context
     * @param resourceType 资源类型
     * @param resourseName 资源名字
     * @return
     */
    public static int getResouceIdByName(Context context, String resourceType, String resourseName)
    {
        // Returns 0 when the app's own package has no resource with that type and name, for
        // example type "drawable" and name "missing".
        return context.getResources().getIdentifier(resourseName, resourceType, context.getPackageName());
    }

    /**
     * 获取版本号(内部识别号)
     * 
     * @param context
     * @return
     */
    public static int getVerCode(Context context)
    {
        // Stays -1 when the package lookup throws NameNotFoundException.
        int verCode = -1;
        try
        {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, e.getMessage());
        }
        return verCode;
    }

    /**
     * 获取版本号
     * 
     * @param context
     * @return
     */
    public static String getVerName(Context context)
    {
        // Stays the empty string when the package lookup fails.
        String verName = "";
        try
        {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, e.getMessage());
        }
        return verName;
    }

    /**
     * 获取Android系统的版本 (Android 1.6的版本是4)
     * 
     * @return
     */
    public static int getAndroidSDKVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取Android系统的版本的名字(Android 1.6)
     * 
     * @return
     */
    public static String getAndroidSDKVersionName()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取应用名称
     * 
     * @param context
     * @return
     */
    public static String getAppName(Context context)
    {
        // Reads the app_name string resource of the current locale.
        return context.getResources().getText(R.string.app_name).toString();
    }

    /**
     * 获取应用包名
     * 
     * @param context
     * @return
     */
    public static String getAppPackageName(Context context)
    {
        String pName = "";
        try
        {
            // The package is looked up by its own name, so on success this equals
            // context.getPackageName().
            pName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, e.getMessage());
        }
        return pName;
    }

    /**
     * 获取手机串号
     * 
     * @param context
     * @return
     */
    public static String getImei(Context context)
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, for example on a device without telephony; null is turned
        // into an empty string here.
        String imei = tm.getDeviceId();
        if (imei == null)
            imei = "";
        return imei;
    }

    /**
     * 获取IMSI号
     * 
     * @param context 知道手机是移动还是联通的那个网络
     * @return
     */
    public static String getImsi(Context context)
    {
        TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null subscriber ID, for example with no SIM, becomes an empty string.
        String imsi = mTelephonyMgr.getSubscriberId();
        if (imsi == null)
            imsi = "";
        return imsi;
    }

    /**
     * 获取手机品牌和型号
     * 
     * @return 0是品牌 1是型号
     */
    public static String[] getBrand()
    {
        String brand = Build.BRAND;
        String mType = android.os.Build.MODEL;  
        return new String[] { brand, mType };
    }

    public static void copy(String content, Context context)
    {
        // Replaces the current clip with the content as plain text.
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }

    public static String paste(Context context)
    {
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is removed from the pasted text; no text gives "".
        return cmb.getText() == null ? "" : cmb.getText().toString().trim();
    }

    /**
     * 执行震动
     * 
     * @param context
     */
    public static void execVibrator(Context context)
    {
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is alternating off and on times in milliseconds: wait 0, vibrate 10, pause
        // 20, vibrate 30. The repeat index -1 plays it only once.
        long[] pattern = { 0, 10, 20, 30 };
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 判断是否需要读取IMEI设备号
     * 
     * @return
     */
    public static String getIMEI()
    {
        TelephonyManager tm = (TelephonyManager)MainApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // With GlobalConstant.isDebug set, the current time in milliseconds is returned instead of
        // the device ID, so each call gives a different value. Otherwise the result of getDeviceId
        // is returned unchanged, including null, unlike getImei.
        if (GlobalConstant.isDebug)
            return System.currentTimeMillis() + "";
        else
            return tm.getDeviceId();

    }

    /**
     * 获取当前手机IMSI号,不需要用户输入号码
     * 
     * @return
     */
    public static String getIMSI()
    {
        TelephonyManager tm = (TelephonyManager)MainApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike getImsi, a null subscriber ID is returned as null and not as an empty string.
        return tm.getSubscriberId();
    }
}
