// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

public class FileUtil {
    /** Human-readable size: B, KB, MB, GB with one decimal above bytes. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + " B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1f KB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1f GB", size / 1024f / 1024f / 1024f);
    }

    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        return dot >= 0 && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }

    public static String getFileNameFromPath(String filepath) {
        if (filepath == null) {
            return null;
        }
        int sep = filepath.lastIndexOf('/');
        return sep >= 0 ? filepath.substring(sep + 1) : filepath;
    }
}
