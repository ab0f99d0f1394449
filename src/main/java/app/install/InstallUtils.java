/*
 * Static helpers around downloading and installing APK files. installApk is the main path: it sets
 * chmod 755 on the file and its folders, sends the user to the unknown-sources setting on Android
 * 8 and later if install permission is missing, and then hands the file to the system installer
 * through a FileProvider content URI or a plain file URI, depending on the platform level. Device
 * checks read the channel, the user config and Build fields. The MD5 helpers format digests as
 * lowercase hex, and cleanup empties the Download folder inside the directory getCacheDirectory
 * picks.
 */
package app.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import app.util.ToastUtils;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.application.ChannelType;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class InstallUtils {

    public static boolean isTestMode() {
        return false;
    }

    /**
     * True as soon as any one check holds: isGdcaOtt or isXiaomi matches the channel, the user
     * config says this is not an OTT app, or isMagicBoxDevice is true.
     */
    public static boolean isSpecialDevice() {
        if (ChannelType.isGdcaOtt(ConstantCommon.channel)
                || ChannelType.isXiaomi(ConstantCommon.channel)
                || !UserConfig.isOttApp()
                || isMagicBoxDevice()) {
            return true;
        }
        return false;
    }

    public static boolean isAdProject() {
        // Putting the constant first means a null project gives false instead of throwing.
        return "lxyyad".equals(ConstantValue.project);
    }

    /**
     * Keeps everything after the last slash, so "a/b/app.apk" gives "app.apk"; with no slash
     * lastIndexOf returns -1, the start becomes 0 and the whole string comes back.
     */
    public static String getFileName(String downloadUrl) {
        return downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Streams the file through a DigestInputStream in 4096-byte chunks, then formats the 16-byte
     * digest as 32 hex characters; masking with 0xff turns byte -1 into 255, so it becomes "ff"
     * rather than a sign-extended value.
     */
    private static String getFileMd5(File file) {
        byte[] digest = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("md5");
            DigestInputStream dis = new DigestInputStream(fis, md5);
            byte[] buffer = new byte[4096];
            // 读完整个文件以更新摘要
            while (dis.read(buffer) > 0) {
            }
            digest = dis.getMessageDigest().digest();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            String hex = Integer.toHexString(digest[i] & 0xff);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Returns the first directory that exists, in this order: internal files dir, internal cache
     * dir, then the external storage root if it is mounted. When none of them qualifies, the
     * returned directory may not exist, so callers should check it.
     */
    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        //判断有没有分区,获取file文件夹
        appCacheDir = context.getFilesDir();
        if (fileExists(appCacheDir)) {
            return appCacheDir;
        }

        appCacheDir = context.getCacheDir();
        if (fileExists(appCacheDir)) {
            return appCacheDir;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appCacheDir = Environment.getExternalStorageDirectory();
        }

        if (!fileExists(appCacheDir)) {
        }

        return appCacheDir;
    }

    /**
     * 是否可以安装
     */
    @RequiresApi(26)
    private static boolean canRequestInstalls(Activity activity) {
        // canRequestPackageInstalls exists only from API 26, hence the annotation.
        return activity.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Runs chmod 755 on the path and waits for it to end; the finally block closes all three
     * process streams and destroys the process even when the wait is interrupted.
     */
    private static void makeExecutable(File dir) {
        ProcessBuilder builder = new ProcessBuilder("chmod", "755", dir.getAbsolutePath());
        try {
            Process process = builder.start();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that waitFor cleared, so code further up can still
                // see the interrupt.
                Thread.currentThread().interrupt();
            } finally {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a substring match, so a name that contains any one of the three markers, with other
     * text around it, counts as known.
     */
    public static boolean isKnownVersion(String versionName) {
        return versionName.contains("LXYY_OTT_v3.2.0.9") ||
                versionName.contains("SXYY_OTT") ||
                versionName.contains("LXYY_OTT_v3.1.0.6");
    }

    /**
     * 获取签名
     */
    public static String getSignatureMd5() {
        try {
            // Needs a current top activity to reach the package manager; only the first signing
            // certificate is hashed, and an empty string is returned if the package lookup fails.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            return md5Hex(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否能安装apk
     */
    public static boolean canInstallApks(Activity activity) {
        // Below API 26 no per-app check is made here, and both older branches return true.
        if (Build.VERSION.SDK_INT >= 26) {
            if (isMagicBoxDevice()) {
                canRequestInstalls(activity);
            }
            return canRequestInstalls(activity);
        } else if (Build.VERSION.SDK_INT >= 24) {
            return true;
        }

        return true;
    }

    @RequiresApi(26)
    public static void openUnknownSourcesSettings(@NonNull Activity activity, int requestCode) {
        // Opens the unknown-sources settings screen without naming this package; the result comes
        // back to onActivityResult under requestCode, and a failure to start the screen is only
        // printed.
        if (activity == null) {
            return;
        }
        try {
            Intent intent;
            intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装应用
     *
     * @param appFile
     */
    public static boolean installApk(File appFile, int requestCode) {
        // Returns false for a missing file, when install permission must first be granted, or when
        // starting the installer fails; true only means the installer screen was launched.
        if (!fileExists(appFile)) {
            return false;
        }

        // Walks from the APK up through each existing parent to the root and sets mode 755 on
        // every entry, so other processes can read the file and pass through every directory on
        // its path.
        for (File dir = appFile; dir != null && dir.exists(); dir = dir.getParentFile()) {
            makeExecutable(dir);
        }

        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (Build.VERSION.SDK_INT >= 26) {
            boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
            // Sends the user to this app's own unknown-sources setting and returns false; the
            // caller has to call installApk again once permission is granted.
            if (!canInstall) {
                //permit install
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                activity.startActivity(intent);
                return false;
            }
        }
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // From Android 7 a file URI may not be passed to another app, so the file is shared
            // through the FileProvider named by the file_provider string, with a read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(activity,
                        activity.getResources().getString(R.string.file_provider), appFile);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(appFile),
                        "application/vnd.android.package-archive");
            }
            activity.startActivityForResult(install, requestCode);
        } catch (Exception e) {
            // Any failure, such as the file lying outside the provider's configured paths, is
            // shown to the user as a toast.
            ToastUtils.showToast(activity, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 是否是魔盒设备
     */
    public static boolean isMagicBoxDevice() {
        String model = Build.MODEL;
        String androidVersionName = Build.VERSION.RELEASE;
        // Lowercased so that "magicbox" matches however the model is capitalized; the release
        // string must also contain "6.1.0".
        model = model.toLowerCase();
        return !TextUtils.isEmpty(model) && model.contains("magicbox")
                && !TextUtils.isEmpty(androidVersionName) && androidVersionName.contains("6.1.0");
    }

    /**
     * Hex-encodes the MD5 of data, two characters per byte: byte 10 gives "a", which is padded to
     * "0a", and byte -1 masks to 255 and gives "ff". If MD5 is unavailable the result is an empty
     * string.
     */
    public static String md5Hex(byte[] data) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            byte[] byteDigest = md5.digest();
            for (int i = 0; i < byteDigest.length; i++) {
                if (Integer.toHexString(0xFF & byteDigest[i]).length() == 1) {
                    md5StrBuff.append("0");
                    md5StrBuff.append(Integer.toHexString(0xFF & byteDigest[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteDigest[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    /**
     * 清除download文件夹下的文件
     */
    public static void clearDownloads() {
        // Works on the Download subfolder of the directory that getCacheDirectory picks for the
        // application context.
        final File cacheDirectory = InstallUtils.getCacheDirectory(AppCommon.getInstance());
        final File saveDirectory = new File(cacheDirectory, Environment.DIRECTORY_DOWNLOADS);
        InstallUtils.clearDirectory(saveDirectory);
    }

    public static void clearDirectory(File apkDirectory) {
        // Null, missing or non-directory arguments are ignored without error.
        if (apkDirectory == null || !apkDirectory.exists() || !apkDirectory.isDirectory()) {
            return;
        }

        final File[] files = apkDirectory.listFiles();
        for (File file : files) {
            // Deletes only plain files at the top level; subfolders and their contents stay, and a
            // failed delete is not reported.
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
