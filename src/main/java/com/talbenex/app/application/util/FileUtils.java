/*
 * Supplies the size and MIME type strings sent with an uploaded file, and neither method throws on
 * a null or missing file.
 */
package com.talbenex.app.application.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 上传头像时随文件提交的大小和类型。
 */
public class FileUtils {

    private FileUtils() {
    }

    /** 文件字节数（字符串），文件不存在时为 "0" */
    public static String getFileSize(File file) {
        // file.length() is a long, so sizes past the int range print in full, e.g. "3000000000".
        return String.valueOf(file == null || !file.exists() ? 0 : file.length());
    }

    /** 由扩展名得到 MIME 类型，如 image/jpeg；未知时 application/octet-stream */
    public static String getMimeType(File file) {
        String name = file == null ? "" : file.getName();
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot counts, lowercased: "Photo.Backup.JPG" gives "jpg",
        // while a name with no dot gives "" and ends at the default type.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            // These cover jpg, jpeg and png when the platform map has no entry for them.
            if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                type = "image/jpeg";
            } else if ("png".equals(ext)) {
                type = "image/png";
            } else {
                type = "application/octet-stream";
            }
        }
        return type;
    }
}
