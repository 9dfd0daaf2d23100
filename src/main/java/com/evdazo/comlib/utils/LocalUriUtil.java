/*
 * Builds the paths of a local H5 bundle under the app's external files directory: one base folder,
 * then index.html as a plain path or as a file URL, and config.json as a plain path.
 */
package com.evdazo.comlib.utils;

import com.evdazo.comlib.base.BaseActivity;

import java.io.File;

/**
 * 本地文件工具类
 *
 */
public class LocalUriUtil {

    /**
     * 本地h5路径
     *
     * @return 路径
     */
    public static String getLocalH5Path(BaseActivity activity) {
        return activity.getExternalFilesDir(null) + "/NPS/h5";
    }

    /**
     * 加载本地URI
     *
     * @param activity act
     * @return 本地URL
     */
    public static String getLocalUri(BaseActivity activity) {
        // Puts a file scheme in front of the index.html path so it can be loaded as a URL; the
        // other methods return bare paths.
        return "file:///" + getLocalH5Path(activity) + File.separator + "index.html";
    }

    /**
     * 获取本地h5 index.html
     *
     * @return 文件路径
     */
    public static String getLocalH5Index(BaseActivity activity) {
        return getLocalH5Path(activity) + File.separator + "index.html";
    }

    /**
     * 获取本地h5 config.json
     *
     * @return 文件路径
     */
    public static String getLocalH5Config(BaseActivity activity) {
        return getLocalH5Path(activity) + File.separator + "config.json";
    }
}
