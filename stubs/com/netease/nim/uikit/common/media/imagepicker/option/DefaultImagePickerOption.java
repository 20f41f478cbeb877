// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.media.imagepicker.option;

public class DefaultImagePickerOption {
    /** A fresh option with the default values (image, multi-select up to 9, camera shown). */
    public static ImagePickerOption getInstance() {
        return new ImagePickerOption();
    }
}
