/*
 * Measures, formats and deletes files on disk, mainly the app's internal cache directory.
 * getFolderSize walks a directory tree and sums file lengths. formatSize turns a byte count into
 * an MB, GB or TB string, and getFormattedSize chains the two. deleteFile removes a tree depth
 * first, so children go before their parent. clearAppCache applies deleteFile to the cache
 * directory, which also removes the directory itself if it ends up empty.
 */
package com.daldeto.sqsmk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     */
    public static void clearAppCache(Context context) {
        final String cachePath = context.getCacheDir().getAbsolutePath();
        //执行删除
        deleteFile(cachePath, true);
    }

    /**
     * 获取文件夹大小
     *
     * @param file 文件夹
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles gives null for a plain file, a missing path or an unreadable directory.
            // The exception that follows is caught below, so the size gathered so far is returned,
            // which is 0 when nothing was read.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 根据字节格式化大小
     *
     * @param size 字节数
     */
    public static String formatSize(double size) {
        // Anything under 1 GB is shown in MB, even tiny sizes. For example, 524288 bytes gives
        // "0.50MB" and 1610612736 bytes gives "1.50GB".
        double megaByte = size / 1024 / 1024;
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Going through Double.toString makes BigDecimal round the short decimal form of the
            // double. The result is rounded half up to two places.
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static void deleteFile(String path, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i].getAbsolutePath(), true);
                    }
                }
                // Children were handled first, so a directory is removed only once all its entries
                // are gone. A directory that still has entries is left in place.
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取格式化后的大小
     *
     * @param file 文件夹
     */
    public static String getFormattedSize(File file) {
        // An empty folder, a plain file and a missing path all read as 0 bytes, so each of them
        // gives "0.00MB".
        return formatSize(getFolderSize(file));
    }
}
