// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.netease.nim.uikit.business.session.actions.PickMediaAction;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Invisible activity between the app and the system picker / camera. */
public class ImagePickerProxyActivity extends Activity {
    private static final String EXTRA_OPTION = "option";
    private static final String EXTRA_CAMERA = "camera";
    private static final int REQUEST = 1;

    static Intent makeIntent(Context context, ImagePickerOption option, boolean camera) {
        Intent intent = new Intent(context, ImagePickerProxyActivity.class);
        intent.putExtra(EXTRA_OPTION, option == null ? new ImagePickerOption() : option);
        intent.putExtra(EXTRA_CAMERA, camera);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ImagePickerOption option = (ImagePickerOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail Bitmap under the
            // "data" extra, and saveBitmap stores that thumbnail. The UIKit camera path saves a
            // full-size photo to a file instead.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(option == null ? "image/*" : option.getPickType().getMimeType());
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The option here only decides whether multi-select is allowed. The system picker sets
            // no cap from selectMax, and crop and showCamera are not read, unlike the UIKit's own
            // picker screen, which limits the count to selectMax.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option != null && option.isMultiMode() && option.getSelectMax() > 1);
        }
        try {
            startActivityForResult(intent, REQUEST);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<GLImage> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    add(images, PickMediaAction.copyToCache(this, data.getClipData().getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                add(images, PickMediaAction.copyToCache(this, data.getData()));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                add(images, saveBitmap((Bitmap) data.getExtras().get("data")));
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ImagePickerLauncher.EXTRA_RESULT_ITEMS, images));
        }
        finish();
    }

    private static void add(ArrayList<GLImage> images, File file) {
        if (file != null && file.exists()) {
            images.add(new GLImage(file.getAbsolutePath(), file.getName(), file.length(), "image/*"));
        }
    }

    private File saveBitmap(Bitmap bitmap) {
        File dir = new File(getCacheDir(), "nim/camera");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
