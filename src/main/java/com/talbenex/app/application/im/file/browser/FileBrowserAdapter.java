/*
 * Holds the file browser's list adapter, which passes its context, items and delegate straight to
 * TAdapter, and a FileEntry value type pairing a display name with a path. Both fields are fixed
 * once the entry is constructed.
 */
package com.talbenex.app.application.im.file.browser;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class FileBrowserAdapter extends TAdapter {


    public FileBrowserAdapter(Context context, List<?> items, TAdapterDelegate helper) {
        super(context, items, helper);
    }

    public static class FileEntry {
        private String name;
        private String path;

        public FileEntry(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
