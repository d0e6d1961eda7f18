package cn.midelor.enterprise.ui.activity;

import android.app.Dialog;
import android.content.Context;

import cn.midelor.enterprise.bussiness.model.UpgradeInfo;

/**
 * 升级对话框：下载新版本安装包。
 */
public class UpgradeDailog extends Dialog {

    public interface UpdateListener {
        void cancel();
    }

    private final UpgradeInfo upgradeInfo;

    private final UpdateListener listener;

    public UpgradeDailog(Context context, UpgradeInfo upgradeInfo, UpdateListener listener) {
        super(context);
        this.upgradeInfo = upgradeInfo;
        this.listener = listener;
    }
}
