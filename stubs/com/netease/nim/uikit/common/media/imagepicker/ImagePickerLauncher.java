// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

/**
 * Starts ImagePickerProxyActivity (declare it in the app manifest), which uses the system
 * picker / camera and returns ArrayList&lt;GLImage&gt; under EXTRA_RESULT_ITEMS.
 */
public class ImagePickerLauncher {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        activity.startActivityForResult(ImagePickerProxyActivity.makeIntent(activity, option, false), requestCode);
    }

    public static void takePicture(Activity activity, int requestCode, ImagePickerOption option) {
        activity.startActivityForResult(ImagePickerProxyActivity.makeIntent(activity, option, true), requestCode);
    }

    public static void pickImage(Activity activity, int requestCode, ImagePickerOption option) {
        selectImage(activity, requestCode, option);
    }
}
