/*
 * Pairs a list of image URLs with a list of captions as ImageBeans, then opens them in
 * ImagePagerDialog at the given position.
 */
package com.talbenex.app.application.util.image;

import android.app.Activity;

import com.talbenex.app.application.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 按图片地址 + 说明文字两个列表打开的图集（文章 / 横幅的图集）：把两列表配成 ImageBean，
 * 交给 {@link ImagePagerDialog} 显示。说明列表比地址短时，多出的图片没有说明。
 */
public class ImagePageDialog extends ImagePagerDialog {

    public ImagePageDialog(Activity activity, List<String> urls, int position, List<String> descriptions) {
        super(activity, position, toImages(urls, descriptions));
    }

    private static List<ImageBean> toImages(List<String> urls, List<String> descriptions) {
        List<ImageBean> images = new ArrayList<>();
        if (urls == null) {
            return images;
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageBean bean = new ImageBean();
            bean.setImgUrl(urls.get(i));
            // Captions are matched by index. With 3 URLs and 1 caption, images 2 and 3 get an
            // empty string. A null URL list yields no images.
            bean.setImgDesc(descriptions != null && i < descriptions.size() ? descriptions.get(i) : "");
            images.add(bean);
        }
        return images;
    }

    /** 同 {@link #show()} */
    public void showDialog() {
        show();
    }
}
