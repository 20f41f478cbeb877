/*
 * Opens an ImagePagerDialog over this activity for the ImageBean list passed as a serializable
 * extra. It starts at the position extra, which is 0 when absent. The activity sets no content
 * view of its own, so the dialog is all the page shows.
 */
package com.talbenex.app.application.ui.business.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.util.image.ImagePagerDialog;

import java.util.List;

/**
 * 品牌详情看图页：整页只显示一个 ImagePagerDialog。点图片时 ImagePagerDialog 认出本页，
 * 直接关闭本页而不只是关掉对话框。
 */
public class BrandDetailLookImageActivity extends AppCompatActivity {

    /** Serializable 的 ImageBean 列表 */
    private static final String EXTRA_IMAGES = "imageList";
    private static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ImageBean> images = (List<ImageBean>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        // Nothing to show: the page closes at once.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        new ImagePagerDialog(this, getIntent().getIntExtra(EXTRA_POSITION, 0), images).show();
    }
}
