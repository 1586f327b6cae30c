/*
 * Static helpers over java.io.File: creating and deleting by path, file size in bytes or as a
 * readable string, a stream copy, and file names built from the clock plus a random number. Of
 * these helpers, only copyFile reports failure, by returning false.
 */
package com.braletor.film.video.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * File helpers for the work folders and the video tools.
 */
public class FileUtils {

    /**
     * 创建文件夹，不存在时创建（含父目录）
     */
    public static void createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * 文件大小，单位字节，文件不存在时为0
     */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /**
     * 删除文件
     */
    public static void delFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 复制文件
     *
     * @return 成功返回true
     */
    public static boolean copyFile(String from, String to) {
        // try-with-resources closes both streams on every path. An existing target is truncated
        // and overwritten, and any exception, such as a missing source, prints its trace and
        // yields false.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件大小，如 1.23MB
     */
    public static String getFileSizeToS(File file) {
        long size = getFileSize(file);
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are powers of 1024. For example, 1536000 bytes is at least 1048576 and
        // below 1024^3, so it prints 1536000/1048576 = 1.46MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 随机文件名：时间（到毫秒）+ 4位随机数
     */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // nextInt(9000) gives 0..8999, so the suffix is 1000..9999, always four digits. Two names
        // made in the same millisecond differ only by this suffix.
        return time + (new Random().nextInt(9000) + 1000);
    }
}
