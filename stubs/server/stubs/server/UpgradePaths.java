/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * UpgradePaths: the paths UpgradeManager posts to (version check) and the package download.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * spay/upgrade/checkinVersion answers "200" with the newest release when it is newer than the
 * client's versionCode, "201" when the client is up to date. spay/upgrade/download serves the
 * release's package, a small zip built from the release's fields.
 */
final class UpgradePaths {

    static final String CHECK = "spay/upgrade/checkinVersion";
    static final String DOWNLOAD = "spay/upgrade/download";

    /** Entry time of the package's files (fixed, so the same release always gives the same bytes). */
    private static final long ENTRY_TIME = 1704153600000L;

    private UpgradePaths() {
    }

    static void register(Handlers h) {
        h.add(CHECK, UpgradePaths::checkinVersion);
        h.add(DOWNLOAD, UpgradePaths::download);
    }

    /**
     * versionCode (the client's), clientType, bankCode: {version, versionName, content, url,
     * size, mustUpgrade} of the newest release, or 201 when versionCode is not older.
     */
    static Reply checkinVersion(Call c) {
        Store.Release r = c.store.latestVersion;
        int client = c.integer("versionCode", -1);
        if (client < 0) {
            return Reply.text("400", "版本号错误");
        }
        if (r == null || r.versionCode <= client) {
            return Reply.text("201", "当前已是最新版本");
        }
        byte[] pkg = pack(r);
        String host = c.header("Host");
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("version", r.versionCode);
        msg.put("versionName", r.versionName);
        msg.put("content", r.note);
        msg.put("url", "http://" + (host == null ? "127.0.0.1:" + MerchantServer.PORT : host) + "/" + DOWNLOAD
            + "?file=" + URLEncoder.encode(r.file, StandardCharsets.UTF_8));
        msg.put("size", pkg.length);
        msg.put("mustUpgrade", r.mustUpgrade);
        return Reply.json("200", msg);
    }

    /** file: the newest release's package bytes. */
    static Reply download(Call c) {
        Store.Release r = c.store.latestVersion;
        if (r == null || !c.text("file").equals(r.file)) {
            return Reply.text("404", "文件不存在");
        }
        return Reply.file(pack(r), "application/vnd.android.package-archive");
    }

    /** The package: a zip holding the release's manifest and its note. */
    static byte[] pack(Store.Release r) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                put(zip, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nVersion-Code: " + r.versionCode
                    + "\nVersion-Name: " + r.versionName + "\n");
                put(zip, "assets/release_note.txt", r.note == null ? "" : r.note);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(ENTRY_TIME);
        zip.putNextEntry(e);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
