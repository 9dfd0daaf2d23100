package com.evdazo.comlib.utils;

import android.content.Context;
import android.os.Environment;

import com.evdazo.comlib.constant.CommonConstant;

import java.io.File;

/**
 * 缓存清理工具
 * 过滤：路径以 CommonConstant 中 *_KEY 目录结尾或位于其下的文件/文件夹不删除（见 CommonConstant：清缓存时需判断此项）。
 */
public class CacheUtil {

    /**
     * 清缓存时保留的目录
     */
    private static final String[] KEEP_PATH_KEYS = {
            CommonConstant.MMKV_PATH_KEY,
            CommonConstant.RECORDER_PATH_KEY,
            CommonConstant.RECORDER_CACHE_PATH_KEY,
            CommonConstant.ANDROID_ERROR_PATH_KEY,
            CommonConstant.WEB_ERROR_PATH_KEY,
            CommonConstant.H5_PATH_KEY
    };

    /**
     * 清除本应用数据：内部 cache、files，外部 cache、files（含 /NPS 下文档、安装包等）。
     * 保留过滤目录（mmkv、录音、H5 等）；各根目录本身保留。
     */
    public static void cleanApplicationData(Context context) {
        File[] roots = {context.getCacheDir(), context.getFilesDir(),
                context.getExternalCacheDir(), context.getExternalFilesDir(null)};
        for (File root : roots) {
            if (root != null) {
                deleteChildren(root, true);
            }
        }
    }

    /**
     * 删除文件夹及其内容（按过滤保留目录；含保留内容的上级文件夹不删除）
     */
    public static void deleteDirectory(String filePath) {
        delete(filePath, true);
    }

    /**
     * 删除文件夹及其全部内容（不过滤）
     */
    public static void deleteDirectoryNoFilter(String filePath) {
        delete(filePath, false);
    }

    /**
     * 外部存储（应用文件所在存储）可用空间，单位字节
     */
    public static long getAvailStorageSpaceSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    private static void delete(String filePath, boolean filter) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || (filter && isKept(file))) {
            return;
        }
        deleteChildren(file, filter);
        file.delete();
    }

    private static void deleteChildren(File dir, boolean filter) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (filter && isKept(child)) {
                continue;
            }
            deleteChildren(child, filter);
            // A folder still holding kept content is not empty, so this leaves it in place.
            child.delete();
        }
    }

    private static boolean isKept(File file) {
        String path = file.getAbsolutePath();
        for (String key : KEEP_PATH_KEYS) {
            if (path.endsWith(key) || path.contains(key + "/")) {
                return true;
            }
        }
        return false;
    }
}
