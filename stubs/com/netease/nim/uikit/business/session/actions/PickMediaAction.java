// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.netease.nim.uikit.api.model.session.OnTagClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Picks a file of one MIME type with the system picker and copies it into the cache dir. */
public abstract class PickMediaAction extends BaseAction {
    private static final int REQUEST_PICK = 1;
    private final String mimeType;
    private final OnTagClickListener listener;

    protected PickMediaAction(int iconResId, int titleId, String mimeType, OnTagClickListener listener) {
        super(iconResId, titleId);
        this.mimeType = mimeType;
        this.listener = listener;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onTagClick(getClass().getSimpleName());
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Goes straight to the system content picker for the MIME type, with no camera option; in
        // UIKit the image and video actions first let the user choose between shooting with the
        // camera and picking from the album.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, null), makeRequestCode(REQUEST_PICK));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(getActivity(), data.getData());
        if (file != null) {
            onPicked(file);
        }
    }

    public static File copyToCache(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        String name = null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                name = c.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        if (name == null || name.isEmpty()) {
            name = "media_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "nim/pick");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
