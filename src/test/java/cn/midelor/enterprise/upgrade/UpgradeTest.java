/*
 * Tests the version check that runs at start against a stub server whose latest release each test
 * sets. A higher version code raises a CommonConfirmDialog, then an UpgradeDailog whose OK
 * downloads the package to FileUtils.defaultDownloadPath and starts an install intent.
 * serverWithRelease must run before AppRunner.launch, because the check starts with the launch. A
 * downloaded package is recognized by the Version-Code line in its manifest. The must-upgrade
 * tests check that neither dialog can be dismissed and that a failed download can be retried.
 */
package cn.midelor.enterprise.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.MainActivity;
import cn.midelor.enterprise.ui.activity.UpgradeDailog;
import cn.midelor.enterprise.ui.widget.CommonConfirmDialog;
import cn.midelor.enterprise.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MerchantServer;
import stubs.server.Store;

/** The version check at start, the upgrade dialog and its download. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    /**
     * The app reports versionCode 1, so a release of 1 raises no prompt, while 2 or 3 do. The
     * release edits run under the store's lock, as every store edit in this file does.
     */
    private static MerchantServer serverWithRelease(int versionCode, boolean mustUpgrade) throws Exception {
        // A new process computes these from the storage of its start; Robolectric keeps the first test's
        // (the download path, and the file roots FileProvider gives the installer).
        FileUtils.defaultDownloadPath = FileUtils.getAppPath();
        // sCache is a private static field of FileProvider, hence reflection; clearing it makes
        // the next lookup build its roots again.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        MerchantServer server = AppRunner.freshServer();
        synchronized (server.store()) {
            Store.Release r = server.store().latestVersion;
            r.versionCode = versionCode;
            r.versionName = "1.1";
            r.note = "修复收款问题";
            r.mustUpgrade = mustUpgrade;
            // The file name carries the version code, for example enterprise-2.apk. That is the
            // number the downloaded manifest's Version-Code line is checked against.
            r.file = "enterprise-" + versionCode + ".apk";
        }
        return server;
    }

    /** The manifest of the package the upgrade dialog downloaded. */
    private static String downloadedManifest() throws Exception {
        // The package is always read from defaultDownloadPath plus APK_NAME, whatever the
        // release's file was named.
        File apk = new File(FileUtils.defaultDownloadPath + ApiConstant.APK_NAME);
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF"))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionPromptsAndDownloadsThePackage() throws Exception {
        serverWithRelease(2, false);
        Activity screen = AppRunner.launch();

        Dialog prompt = AppRunner.dialog(CommonConfirmDialog.class, screen);
        assertEquals("发现新版本，是否立即更新？", text(prompt, R.id.content));
        prompt.findViewById(R.id.btnOk).performClick();

        Dialog upgrade = AppRunner.dialog(UpgradeDailog.class, screen);
        assertEquals("新版本：1.1", text(upgrade, R.id.app_version));
        assertEquals("修复收款问题", text(upgrade, R.id.tv_upgrade_content));
        upgrade.findViewById(R.id.btnOk).performClick();

        // The upgrade dialog closes once the download ends. The install intent is taken from the
        // application's shadow, not the screen's, and carries the package MIME type.
        assertTrue(AppRunner.waitFor(() -> !upgrade.isShowing()));
        assertTrue(downloadedManifest().contains("Version-Code: 2"));
        Intent install = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionShowsNoPrompt() throws Exception {
        MerchantServer server = serverWithRelease(1, false);
        AppRunner.launch();
        // After the request arrives, the sleep and idle give any late prompt time to appear. The
        // request carried versionCode 1, equal to the release's.
        assertTrue(AppRunner.waitFor(() -> server.lastRequest("spay/upgrade/checkinVersion") != null));
        Thread.sleep(300);
        AppRunner.idle();
        assertEquals(1, server.lastRequest("spay/upgrade/checkinVersion").get("versionCode").getAsInt());
        Dialog d = ShadowDialog.getLatestDialog();
        // The test passes when no dialog was ever shown or the latest one is hidden.
        assertTrue(d == null || !d.isShowing());
    }

    @Test
    public void mustUpgradeCannotBeDismissed() throws Exception {
        MerchantServer server = serverWithRelease(3, true);
        Activity screen = AppRunner.launch();

        Dialog prompt = AppRunner.dialog(CommonConfirmDialog.class, screen);
        // A must-upgrade prompt hides its cancel button and ignores back.
        assertFalse(prompt.findViewById(R.id.btnCancel).isShown());
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btnOk).performClick();

        Dialog upgrade = AppRunner.dialog(UpgradeDailog.class, screen);
        assertEquals(View.GONE, upgrade.findViewById(R.id.btnCancel).getVisibility());
        upgrade.onBackPressed();
        AppRunner.idle();
        assertTrue(upgrade.isShowing());

        // The release's file is withdrawn before the download: it fails and nothing is installed.
        synchronized (server.store()) {
            // With the file gone the download fails: the button becomes an enabled 重新下载, the size
            // line shows the failure, and no install intent is started.
            server.store().latestVersion.file = "withdrawn.apk";
        }
        TextView ok = upgrade.findViewById(R.id.btnOk);
        ok.performClick();
        assertTrue(AppRunner.waitFor(() -> "重新下载".equals(ok.getText().toString()) && ok.isEnabled()));
        assertEquals("下载失败，请重试", text(upgrade, R.id.app_size));
        assertTrue(AppRunner.startedActivities().stream().noneMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));

        synchronized (server.store()) {
            // Restoring the file and clicking again retries the download. It ends on 立即安装 with the
            // version 3 package.
            server.store().latestVersion.file = "enterprise-3.apk";
        }
        ok.performClick();
        assertTrue(AppRunner.waitFor(() -> "立即安装".equals(ok.getText().toString())));
        assertTrue(downloadedManifest().contains("Version-Code: 3"));
    }

    /** After a start on the stored session the main screen checks the version; a must-upgrade one stops the user. */
    @Test
    public void mustUpgradeStopsAStoredSessionStart() throws Exception {
        // The first launch, with version 1, raises no prompt, so logging in through the form
        // reaches MainActivity and stores the session.
        MerchantServer server = serverWithRelease(1, false);
        Activity form = AppRunner.launch();
        ((EditText) form.findViewById(R.id.user_name)).setText("admin");
        ((EditText) form.findViewById(R.id.userPwd)).setText("123456");
        form.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.startedActivities().stream()
            .anyMatch(i -> MainActivity.class.getName().equals(i.getComponent().getClassName()))));
        synchronized (server.store()) {
            server.store().latestVersion.versionCode = 3;
            server.store().latestVersion.mustUpgrade = true;
        }

        AppRunner.launch();
        // A one-element array lets the lambda keep the MainActivity intent it finds.
        Intent[] main = new Intent[1];
        assertTrue(AppRunner.waitFor(() -> (main[0] = AppRunner.startedActivities().stream()
            .filter(i -> MainActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null)) != null));
        // The second launch starts MainActivity on the stored session without the form. The test
        // builds it so that its own version check runs against the raised release.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        // the main screen's own prompt (the login screens of this test may show theirs too)
        Dialog prompt = AppRunner.dialog(CommonConfirmDialog.class, screen);
        assertFalse(prompt.findViewById(R.id.btnCancel).isShown());
        // no tab opened (a login screen of this test may still hand on to the main screen)
        assertTrue(AppRunner.startedActivities().stream()
            .allMatch(i -> MainActivity.class.getName().equals(i.getComponent().getClassName())));
    }
}
