/*
 * Dialog that offers a new app version, downloads its package and opens the system installer. The
 * update button downloads while apkFile is null and installs once it is set, and the
 * DownloadTaskListener callbacks move the dialog between these states. preDownload disables the
 * button and postDownload re-enables it. A failed download leaves apkFile null, so the next press
 * downloads again.
 */
package cn.midelor.enterprise.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import cn.midelor.enterprise.bussiness.enums.DownloadStatus;
import cn.midelor.enterprise.bussiness.logica.download.DownloadTask;
import cn.midelor.enterprise.bussiness.logica.download.inteferace.DownloadTaskListener;
import cn.midelor.enterprise.bussiness.model.DownloadInfo;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.utils.FileUtils;
import cn.midelor.enterprise.utils.Logger;

/**
 * 升级对话框：下载新版本安装包。
 * <p>
 * Shows the new version, its note and the package size. The update button downloads the package
 * to FileUtils.defaultDownloadPath + ApiConstant.APK_NAME with a progress bar, then hands it to
 * the installer. A must-upgrade version has no cancel button and back does not close the dialog,
 * so the app cannot be used past it; otherwise cancelling reports to UpdateListener.cancel().
 */
public class UpgradeDailog extends Dialog implements DownloadTaskListener {

    /**
     * Told only when a dialog that is not must-upgrade is cancelled, by its cancel button or by
     * back.
     */
    public interface UpdateListener {
        void cancel();
    }

    private static final String TAG = "UpgradeDailog";

    private final UpgradeInfo upgradeInfo;

    private final UpdateListener listener;

    private TextView tvSize;

    private ProgressBar progress;

    private Button btnOk;

    /** The finished download, once there is one. */
    private File apkFile;

    public UpgradeDailog(Context context, UpgradeInfo upgradeInfo, UpdateListener listener) {
        super(context);
        this.upgradeInfo = upgradeInfo;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_upgrade);
        setCanceledOnTouchOutside(false);
        // With must-upgrade set, back cannot cancel the dialog, and touches outside never can.
        setCancelable(!upgradeInfo.mustUpgrade);

        ((TextView) findViewById(R.id.app_version)).setText(
            context.getString(R.string.upgrade_version, upgradeInfo.versionName));
        ((TextView) findViewById(R.id.tv_upgrade_content)).setText(upgradeInfo.content);
        tvSize = (TextView) findViewById(R.id.app_size);
        // The size line is filled in only for a positive size. Otherwise the layout's own text
        // stays until a download starts.
        if (upgradeInfo.size > 0) {
            tvSize.setText(context.getString(R.string.upgrade_size, Formatter.formatFileSize(context, upgradeInfo.size)));
        }
        progress = (ProgressBar) findViewById(R.id.app_progress);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a download has finished, the same button opens the installer again instead
                // of downloading again.
                if (apkFile != null) {
                    install(apkFile);
                } else {
                    download();
                }
            }
        });

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        if (upgradeInfo.mustUpgrade) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            // The cancel listener is set only for optional upgrades, since a must-upgrade dialog
            // cannot be cancelled and has no cancel button.
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (UpgradeDailog.this.listener != null) {
                        UpgradeDailog.this.listener.cancel();
                    }
                }
            });
        }
    }

    private void download() {
        // The file name is the fixed APK_NAME in the default download folder, so each download
        // writes to the same path. The size is narrowed to int for DownloadInfo, and the last
        // argument starts the progress at 0.
        DownloadInfo info = new DownloadInfo(ApiConstant.APK_NAME, upgradeInfo.url, FileUtils.defaultDownloadPath,
            DownloadStatus.WAITING, (int) upgradeInfo.size, 0);
        new DownloadTask(info, this).start();
    }

    /** Hands the package to the system installer. */
    private void install(File file) {
        Context context = getContext();
        // The authority is the package name plus ".fileprovider". It has to match a FileProvider
        // declared with that authority whose paths cover the download folder, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context is the dialog's context, not necessarily an
        // Activity. The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    @Override
    public void preDownload(DownloadTask downloadTask) {
        // Disabled for the whole download so a second press cannot start another task.
        btnOk.setEnabled(false);
        progress.setProgress(0);
        progress.setVisibility(View.VISIBLE);
        tvSize.setText(getContext().getString(R.string.upgrade_downloading, 0));
    }

    @Override
    public void updateProcess(DownloadTask downloadTask) {
        // getPercent is used both for the bar and for the percentage shown in the text.
        progress.setProgress(downloadTask.getPercent());
        tvSize.setText(getContext().getString(R.string.upgrade_downloading, downloadTask.getPercent()));
    }

    @Override
    public void downloadSuccess(DownloadTask downloadTask) {
        // Keeping the file lets a must-upgrade dialog, which stays open, reinstall on the next
        // press.
        apkFile = downloadTask.getFile();
        progress.setProgress(100);
        tvSize.setText(getContext().getString(R.string.upgrade_downloading, 100));
        btnOk.setText(R.string.upgrade_install);
        install(apkFile);
        // A must-upgrade dialog stays, so the installer can be opened again.
        if (!upgradeInfo.mustUpgrade) {
            dismiss();
        }
    }

    @Override
    public void downloadError(DownloadTask downloadTask, Throwable error) {
        Logger.i(TAG, "download failed: " + error);
        // The bar is hidden, and apkFile stays null, so the button, now labelled redownload,
        // starts a fresh download.
        progress.setVisibility(View.GONE);
        tvSize.setText(R.string.upgrade_download_fail);
        btnOk.setText(R.string.upgrade_redownload);
    }

    @Override
    public void postDownload(DownloadTask downloadTask) {
        // Re-enables the button after the task, so it can install or retry.
        btnOk.setEnabled(true);
    }
}
