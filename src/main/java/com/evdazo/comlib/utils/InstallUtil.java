package com.evdazo.comlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装包工具：交由系统安装程序安装 apk
 * 结果回到 Activity.onActivityResult：{@link #REQUEST_CODE_UNKNOWN_SOURCES}（安装未知应用授权）、
 * {@link #REQUEST_CODE_INSTALL}（安装界面）
 */
public class InstallUtil {

    /**
     * 打开“安装未知应用”设置的请求码
     */
    public static final int REQUEST_CODE_UNKNOWN_SOURCES = 2019;
    /**
     * 打开系统安装界面的请求码
     */
    public static final int REQUEST_CODE_INSTALL = 2020;

    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    private final Activity mActivity;
    private final String mApkPath;

    /**
     * @param activity 接收安装结果的界面
     * @param apkPath  apk 文件绝对路径
     */
    public InstallUtil(Activity activity, String apkPath) {
        mActivity = activity;
        mApkPath = apkPath;
    }

    /**
     * 打开系统安装界面；Android 8.0 起本应用未获准安装应用时，先打开该授权设置
     */
    public void install() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mActivity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivityForResult(intent, REQUEST_CODE_UNKNOWN_SOURCES);
            return;
        }
        File apk = new File(mApkPath);
        // Android 7.0 起不能把 file:// 交给其他应用，经 FileProvider（清单中的 <provider>）给出 content://
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MIME_TYPE_APK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CODE_INSTALL);
    }
}
