/*
 * Maps a download record to the ORMLite table tb_download. It holds the file name, source address,
 * save path, byte counts, four extension fields and a status. The status is stored in the enum's
 * integer form rather than as its name. Instances can be serialized.
 */
package cn.midelor.enterprise.bussiness.model;

import cn.midelor.enterprise.bussiness.enums.DownloadStatus;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 下载实体
 * 
 */
@DatabaseTable(tableName = "tb_download")
public class DownloadInfo implements Serializable {
    
    private static final long serialVersionUID = 11111L;
    
    @DatabaseField(generatedId = true, columnName = "id")
    public int id;// 自增唯一ID
    
    @DatabaseField(columnName = "downloadId")
    public long downloadId;// 下载任务ID
    
    @DatabaseField(columnName = "down_name")
    public String mDownName = null;// 下载的文件名称
    
    @DatabaseField(columnName = "down_url")
    public String mDownUrl = null;// 下载的地址
    
    @DatabaseField(columnName = "down_save_path")
    public String mDownSavePath = null;// 下载的文件保存的路径
    
    /**
     * Starts at -1 rather than 0 when the no-argument constructor is used, while the current count
     * starts at 0.
     */
    @DatabaseField(columnName = "down_total_bytes")
    public long mDownTotalBytes = -1;// 下载文件大小
    
    @DatabaseField(columnName = "down_current_bytes")
    public long mDownCurrentBytes = 0;// 当前下载文件大小
    
    @DatabaseField(columnName = "down_extend1")
    public String mDownExtend1 = null;// 扩展字段1
    
    @DatabaseField(columnName = "down_extend2")
    public String mDownExtend2 = null;// 扩展字段2
    
    @DatabaseField(columnName = "down_extend3")
    public int mDownExtend3 = 0;// 扩展字段3
    
    @DatabaseField(columnName = "down_extend4")
    public int mDownExtend4 = 0;// 扩展字段4
    
    /**
     * ENUM_INTEGER stores the enum's ordinal, so reordering the DownloadStatus constants changes
     * how existing rows are read back.
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER, columnName = "down_status")
    public DownloadStatus mDownStatus;// 下载的状态
    
    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows.
     */
    public DownloadInfo() {
    }
    
    /**
     * Takes the sizes as int and widens them into the long fields, so values above
     * Integer.MAX_VALUE cannot be passed here. The id, downloadId and extension fields keep their
     * defaults.
     */
    public DownloadInfo(String downName, String downUrl, String downSavePath,
            DownloadStatus downStatus, int downTotalBytes, int downCurrentBytes) {
        mDownName = downName;
        mDownUrl = downUrl;
        mDownSavePath = downSavePath;
        mDownStatus = downStatus;
        mDownTotalBytes = downTotalBytes;
        mDownCurrentBytes = downCurrentBytes;
    }
    
}
