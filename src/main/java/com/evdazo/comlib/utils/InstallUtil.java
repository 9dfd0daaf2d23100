package com.evdazo.comlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装包工具：交由系统安装程序安装 apk
 */
public class InstallUtil {

    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    private final Context mContext;
    private final String mApkPath;

    /**
     * @param context 上下文
     * @param apkPath apk 文件绝对路径
     */
    public InstallUtil(Context context, String apkPath) {
        mContext = context;
        mApkPath = apkPath;
    }

    /**
     * 打开系统安装界面
     */
    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(mApkPath)), MIME_TYPE_APK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
