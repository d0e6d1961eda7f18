/*
 * Describes an available app version as a bag of public fields, set and read directly, with no
 * checks and no defaults beyond false, 0 and null.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 新版本信息。
 */
public class UpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 是否强制升级 */
    public boolean mustUpgrade;

    /** 是否从“更多设置”发起的检查 */
    public boolean isMoreSetting;

    /** 新版本号 */
    public int version;

    /** 新版本名称 */
    public String versionName;

    /** 更新说明 */
    public String content;

    /** 安装包下载地址 */
    public String url;

    /** 安装包大小（字节） */
    public long size;
}
