/*
 * Reads a whole file as UTF-8 text. A null path, a missing file, a directory or an I/O error all
 * give null instead of an exception.
 */
package com.torrano.doctor.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * 以 UTF-8 读取整个文本文件；文件不存在或读取失败时返回 null
     */
    public static String readTextFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // isFile is false for directories as well as for missing paths.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The file is copied in 8 KB chunks into memory, and the bytes are decoded only once
            // at the end, so multi-byte characters split across chunks stay intact.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
