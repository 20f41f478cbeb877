/*
 * Gives the file-message icon, the same drawable whatever file name is passed.
 */
package com.talbenex.app.application.chat.file;

import com.talbenex.app.application.R;

/**
 * 文件消息图标（当前各类文件共用一个图标）
 */
public class FileIconUtil {

    public static int getIconResId(String fileName) {
        return R.drawable.icon_action_file;
    }
}
