/*
 * Lets the user pick a file by walking directories in a plain list. It starts at external storage,
 * or at the app's files directory when external storage is unavailable. showDir refills two
 * parallel lists, entries with the paths and adapter with the shown labels, so a tapped row index
 * points at the same file in both. Tapping a directory descends into it. Tapping a file returns
 * its absolute path with RESULT_OK. Back climbs to the parent until it reaches the storage root,
 * then closes without setting a result.
 */
package com.talbenex.app.application.im.file.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件浏览：逐级进入目录，选中文件后返回其路径（EXTRA_DATA_PATH）
 */
public class FileBrowserActivity extends AppCompatActivity {

    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

    /**
     * This list must stay index-aligned with the adapter rows. Both are cleared and appended
     * together, only in showDir.
     */
    private final List<FileBrowserAdapter.FileEntry> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private File currentDir;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择文件");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The row position indexes entries directly, because rows and entries are added in the
        // same order.
        listView.setOnItemClickListener((parent, view, position, id) -> onEntryClick(entries.get(position)));
        setContentView(listView);
        File root = Environment.getExternalStorageDirectory();
        showDir(root != null && root.exists() ? root : getFilesDir());
    }

    private void onEntryClick(FileBrowserAdapter.FileEntry entry) {
        File file = new File(entry.getPath());
        if (file.isDirectory()) {
            showDir(file);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_DATA_PATH, file.getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showDir(File dir) {
        currentDir = dir;
        entries.clear();
        adapter.clear();
        // listFiles returns null for an unreadable directory, which leaves the list empty.
        File[] files = dir.listFiles();
        if (files != null) {
            // File ordering compares path names, so directories and files are interleaved by name.
            Arrays.sort(files);
            for (File file : files) {
                // Hidden files are skipped in both lists at once, which keeps them aligned.
                if (file.isHidden()) {
                    continue;
                }
                entries.add(new FileBrowserAdapter.FileEntry(file.getName(), file.getAbsolutePath()));
                // A trailing slash marks directories in the shown label only. The stored path has
                // no slash.
                adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        File parent = currentDir == null ? null : currentDir.getParentFile();
        File root = Environment.getExternalStorageDirectory();
        // Climbing stops at the external storage root even when its parent is readable. When
        // browsing started in the files-directory fallback, currentDir never equals that root, so
        // climbing continues while each parent is readable.
        if (parent != null && root != null && !currentDir.equals(root) && parent.canRead()) {
            showDir(parent);
        } else {
            super.onBackPressed();
        }
    }
}
