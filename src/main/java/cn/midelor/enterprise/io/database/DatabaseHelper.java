/*
 * Creates and upgrades the app's ORMLite schema. Every mapped model listed in TABLES gets its
 * table on first open, and any version bump drops all of them and builds them anew. Both steps
 * walk the same array, so adding a model means adding its class there.
 */
package cn.midelor.enterprise.io.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import cn.midelor.enterprise.bussiness.model.CacheModel;
import cn.midelor.enterprise.bussiness.model.CashierReportSum;
import cn.midelor.enterprise.bussiness.model.CodeModel;
import cn.midelor.enterprise.bussiness.model.CountryAndUnitMode;
import cn.midelor.enterprise.bussiness.model.DownloadInfo;
import cn.midelor.enterprise.bussiness.model.NoticeInfo;
import cn.midelor.enterprise.bussiness.model.ShopBankBaseInfo;
import cn.midelor.enterprise.bussiness.model.ShopBaseDataInfo;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.bussiness.model.UserModel;

/**
 * The app's ORMLite database "midelor_pay.db" with its ten tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    
    private static final String DATABASE_NAME = "midelor_pay.db";
    
    /**
     * Raising this makes the framework call onUpgrade, which discards every stored row, including
     * users and shops.
     */
    private static final int DATABASE_VERSION = 1;
    
    private static final Class<?>[] TABLES = {CacheModel.class, CashierReportSum.class, CodeModel.class,
        CountryAndUnitMode.class, DownloadInfo.class, NoticeInfo.class, ShopBaseDataInfo.class, ShopBankBaseInfo.class,
        ShopModel.class, UserModel.class};
    
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // IfNotExists lets this run over a schema where some tables already exist without
                // failing.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (Exception e) {
            Log.e(TAG, "create tables failed", e);
            // Rethrown unchecked so that opening the database fails instead of going on with a
            // partial schema.
            throw new RuntimeException(e);
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true argument ignores errors, so a table missing from an older schema does
                // not stop the drop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (Exception e) {
            Log.e(TAG, "drop tables failed", e);
            throw new RuntimeException(e);
        }
        // Recreates every table empty; no rows carry over from oldVersion to newVersion.
        onCreate(database, connectionSource);
    }
}
