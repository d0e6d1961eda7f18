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
}
