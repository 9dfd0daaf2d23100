package com.evdazo.comlib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 创建文件及其所在目录；已存在时不做处理
     */
    public static void buildDirAndFile(String filePath) {
        FileHelpUtil.buildDirAndFile(filePath);
    }

    /**
     * 删除文件；为文件夹时连同其内容一并删除
     */
    public static void clearFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                clearFile(child);
            }
        }
        file.delete();
    }

    /**
     * 读取文本文件（UTF-8）
     *
     * @return 文件内容；文件不存在或读取失败时为 null
     */
    public static String readText(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e(ExceptionUtil.errorTrackSpace(e));
            return null;
        }
    }
}
