/*
 * Measures and deletes the app's internal cache directory, plus the external cache directory when
 * external storage is mounted. getTotalCacheSize sums file lengths recursively and formats the
 * total as MB, GB or TB. clearCache deletes each tree depth-first.
 */
package com.talbenex.app.application.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * 删除本地缓存数据
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除本地缓存
     *
     * @param dir 本地缓存文件路径
     * @return 是否删除成功
     */
    private static boolean deleteDir(File dir) {
        // Children are deleted first because File.delete only removes empty directories. The first
        // failure stops the walk and returns false, so the remaining files stay in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory. The loop then
            // throws, the catch logs it, and size keeps whatever was already summed.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFileSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return size;
    }

    /**
     * Steps down by 1024 per unit, and anything below 1 MB shows as "0MB". Example: 1572864 bytes
     * is 1.5 MB, which is under 1 GB, so the result is "1.50MB".
     */
    public static String formatSize(double bytes) {
        // 单位：MB、GB、TB
        double megaBytes = bytes / 1024 / 1024;
        if(megaBytes < 1){
            return "0MB";
        }
        double giga = megaBytes / 1024;
        if(giga < 1){
            return new BigDecimal(Double.toString(megaBytes)).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teras = giga / 1024;
        if(teras < 1){
            return new BigDecimal(Double.toString(giga)).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // The MB and GB branches go through Double.toString before rounding, but the TB branch
        // builds the BigDecimal from the raw double.
        return new BigDecimal(teras).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 获取本地缓存总大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Both directories are summed in bytes before one formatting step, so the text reports
        // their combined size.
        long cacheSize = getFileSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFileSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }
}
