/*
 * Static helpers shared by screens: opening the brand-settling page, giving a banner its default
 * playback flags, and sizing the banner's container from the screen width.
 */
package com.talbenex.app.application.ui.helper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.ui.homepage.activity.BrandsSetledActivity;
import com.talbenex.app.application.util.ScreenUtils;

/**
 * 页面公用的小工具：品牌入驻入口、轮播图的默认设置。
 */
public class ViewHelper {

    /** 轮播图高度为可用宽度的 0.388（与资讯大图一致） */
    private static final float BANNER_HEIGHT_RATIO = 0.388f;

    /**
     * Private so the class is used only through its static methods.
     */
    private ViewHelper() {
    }

    /**
     * 打开品牌入驻页。fragment 为发起的页面，入驻页不回传结果。
     */
    public static void openBrandSettled(Activity activity, Fragment fragment) {
        // Without an activity there is nothing to start from, so the call does nothing.
        if (activity == null) {
            return;
        }
        BrandsSetledActivity.start(activity);
    }

    /**
     * 轮播图默认：自动播放，不自动切到下一张（数据设置后由调用方决定）。
     */
    public static void setupBanner(BGABanner banner) {
        if (banner == null) {
            return;
        }
        banner.setAutoPlayAble(true);
        banner.setIsNeedSwitchToNext(false);
    }

    /**
     * 轮播图外层布局按屏幕宽度设置高度。
     */
    public static void setupBannerLayout(RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        // Example: a 1080-pixel screen with 24 pixels of padding on each side leaves 1032. 1032 ×
        // 0.388 truncates to 400, and the vertical padding is then added so the content area keeps
        // that height.
        int width = ScreenUtils.getScreenWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params == null) {
            // A layout with no params gets new ones that fill the parent's width; only the height
            // is set below.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = (int) (width * BANNER_HEIGHT_RATIO) + layout.getPaddingTop() + layout.getPaddingBottom();
        layout.setLayoutParams(params);
    }
}
