package com.evdazo.comlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本工具
 *
 */
public class VersionUtil {

    /**
     * 服务端检查
     */
    public static final int CLIENT_SERVER_CHECK_TYPE = 1;

    /**
     * 客户端检查
     */
    public static final int CLIENT_CLIENT_CHECK_TYPE = 2;


    /**
     * 获取本地软件版本号
     *
     * @param ctx 上下文，用于获取PackageManager
     * @return 版本号
     */
    public static String getVersionCode(Context ctx) {
        // If the package is not found, this returns "0".
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = ctx.getPackageManager().
                    getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(versionCode);
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        // If the package is not found, this returns "".
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 是否更新包
     *
     * @param newVersion 新服务器版本号
     * @param oldVersion 原客户端版本号
     * @param type       <strong><code></code></strong>
     *                   <p>
     *                   {@link VersionUtil#CLIENT_SERVER_CHECK_TYPE}
     *                   {@link VersionUtil#CLIENT_CLIENT_CHECK_TYPE}
     *                   <p>
     *                   </code>
     * @return true 更新 false 不更新
     */
    public static boolean isUpdateApk(String newVersion, String oldVersion, int type) {
        if (newVersion == null || oldVersion == null) {
            return false;
        }
        // A version without a dot, e.g. "2", never counts as an update.
        if (!newVersion.contains(".") || !oldVersion.contains(".")) {
            return false;
        }
        // The dot is escaped because split takes a regular expression, and a bare "." would match
        // every character.
        String[] newVersionStringArray = newVersion.split("\\.");
        String[] oldVersionStringArray = oldVersion.split("\\.");

        int count = 0;

        // The server check compares only the first two parts, and any difference counts, e.g.
        // "1.3.0" vs "1.2.9" gives true, and so does "1.2.0" vs "1.3.0".
        if (type == CLIENT_SERVER_CHECK_TYPE) {
            count = 2;
        } else if (type == CLIENT_CLIENT_CHECK_TYPE) {
            // The client check compares numerically from the left over every part of newVersion,
            // so "1.2.10" vs "1.2.9" gives true. A part oldVersion lacks counts as 0, so "1.2.0.1"
            // vs "1.2.0" gives true. Equal versions give false.
            count = newVersionStringArray.length;
        }
        // Any other type leaves count at 0, so the result is false.
        for (int i = 0; i < count; i++) {
            try {
                int newInt = Integer.parseInt(newVersionStringArray[i]);
                int oldInt = i < oldVersionStringArray.length ? Integer.parseInt(oldVersionStringArray[i]) : 0;
                if (type == CLIENT_SERVER_CHECK_TYPE) {
                    if (newInt != oldInt) {
                        return true;
                    }
                } else if (type == CLIENT_CLIENT_CHECK_TYPE) {
                    if (newInt > oldInt) {
                        return true;
                    }
                    if (newInt < oldInt) {
                        return false;
                    }

                }
            } catch (Exception e) {
                LogUtil.e(ExceptionUtil.errorTrackSpace(e));
                return false;
            }
        }

        return false;
    }

    /**
     * 是否更新包
     *
     * @param newVersion 新服务器版本号
     * @param oldVersion 原客户端版本号
     * @return true 更新 false 不更新
     */
    public static boolean isUpdateH5(String newVersion, String oldVersion) {
        // Same comparison as the client check in isUpdateApk, but a part that is no number throws
        // NumberFormatException to the caller.
        if (newVersion == null || oldVersion == null) {
            return false;
        }
        if (!newVersion.contains(".") || !oldVersion.contains(".")) {
            return false;
        }
        String[] newVersionStringArray = newVersion.split("\\.");
        String[] oldVersionStringArray = oldVersion.split("\\.");

        int count = newVersionStringArray.length;

        // A part oldVersion lacks counts as 0, and every part must parse as an int.
        for (int i = 0; i < count; i++) {
            int newInt = Integer.parseInt(newVersionStringArray[i]);
            int oldInt = i < oldVersionStringArray.length ? Integer.parseInt(oldVersionStringArray[i]) : 0;
            if (newInt > oldInt) {
                return true;
            }
            if (newInt < oldInt) {
                return false;
            }
        }

        return false;
    }

    /**
     * 是否更新包
     *
     * @param newVersion 新服务器版本号
     * @param oldVersion 原客户端版本号
     * @return true 更新 false 不更新
     */
    public static boolean checkVersion(String newVersion, String oldVersion) {
        // Same rules and exceptions as isUpdateH5: the first differing part decides, and equal
        // versions give false.
        if (newVersion == null || oldVersion == null) {
            return false;
        }
        if (!newVersion.contains(".") || !oldVersion.contains(".")) {
            return false;
        }
        String[] newVersionStringArray = newVersion.split("\\.");
        String[] oldVersionStringArray = oldVersion.split("\\.");

        int count = newVersionStringArray.length;
        for (int i = 0; i < count; i++) {

            int newInt = Integer.parseInt(newVersionStringArray[i]);
            int oldInt = i < oldVersionStringArray.length ? Integer.parseInt(oldVersionStringArray[i]) : 0;

            if (newInt > oldInt) {
                return true;
            }
            if (newInt < oldInt) {
                return false;
            }
        }
        return false;
    }

}
