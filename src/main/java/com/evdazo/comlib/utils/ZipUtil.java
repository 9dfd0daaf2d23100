/*
 * Unpacks a zip file into a directory with one static method. Each entry is resolved against the
 * output directory and checked to stay inside it. It is then created as a directory, or streamed
 * into a file through one 8 KB buffer that every entry reuses.
 */
package com.evdazo.comlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包工具
 */
public class ZipUtil {

    /**
     * 解压 zip 到指定目录，保持包内目录结构，同名文件覆盖
     *
     * @param zipFileString zip 文件路径
     * @param outPathString 解压目录
     * @throws Exception 读写失败，或包内路径指向解压目录之外
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        outDir.mkdirs();
        String outDirPath = outDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFileString))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as "../a.txt" lands
                // outside the directory and throws. That stops the extraction, and files already
                // written stay on disk.
                if (!target.getCanonicalPath().startsWith(outDirPath)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file without a
                // separate entry for its directory.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive.
                    while ((len = zipIn.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
