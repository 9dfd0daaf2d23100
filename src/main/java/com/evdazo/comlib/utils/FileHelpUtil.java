package com.evdazo.comlib.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件辅助工具，路径均为绝对路径（如 externalFilesDir + "/NPS/log/2024-03-05.txt"）
 */
public class FileHelpUtil {

    /**
     * 创建文件及其所在目录；已存在时不做处理
     *
     * @return 该文件
     */
    public static File buildDirAndFile(String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                LogUtil.e(ExceptionUtil.errorTrackSpace(e));
            }
        }
        return file;
    }

    /**
     * 创建文件夹（含上级目录）；已存在时不做处理
     */
    public static void createFolder(String folderPath) {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * 文件（或文件夹）是否存在
     */
    public static boolean isFileExist(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * 是否为已存在且有内容的文件；文件夹、空文件（如尚在写入）均为 false
     */
    public static boolean isFileNotEmpty(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.length() > 0;
    }
}
