/*
 * Shows a full-window splash advertisement over an activity and keeps a local copy of its image
 * for later launches. showSplash builds a white, clickable SplashView, loads the image with Glide
 * from the cached file if one exists or else from imgPath, and adds the view to the window's decor
 * view. The skip button or a tap on the image removes it again. preloadImage downloads the image
 * through Glide and copies it into the cache, and hasCachedImage reports whether that copy exists.
 * All three find the copy through cacheFile, which names it by the MD5 of imgPath.
 */
package com.talbenex.app.application.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talbenex.app.application.common.base.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 启动页广告：把广告图铺满当前 Activity，右上角有"跳过"按钮；点图片用 WebViewActivity 打开活动链接。
 * 广告图先由 {@link #preloadImage} 下载到缓存目录（splash/），下次启动时 {@link #hasCachedImage} 为 true，
 * 直接从本地显示。imgPath 为空时什么也不显示。
 */
public class SplashView extends FrameLayout {

    /**
     * Subdirectory of the app cache directory that holds downloaded splash images.
     */
    private static final String CACHE_DIR = "splash";

    private final ImageView imageView;
    private final TextView skipView;

    private SplashView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the splash consumes touches, so they do not reach the activity
        // underneath.
        setClickable(true);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        skipView = new TextView(context);
        skipView.setText("跳过");
        skipView.setTextColor(Color.WHITE);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = dp(context, 14);
        int padV = dp(context, 6);
        skipView.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        // Translucent black (alpha 0x66) sits behind the white "skip" text so it stays readable
        // over any image.
        bg.setColor(0x66000000);
        bg.setCornerRadius(dp(context, 16));
        skipView.setBackground(bg);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        lp.topMargin = dp(context, 36);
        lp.rightMargin = dp(context, 16);
        addView(skipView, lp);
    }

    private static int dp(Context context, float dp) {
        // Converts dp to pixels, rounded to the nearest pixel; e.g. 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 在 activity 上显示广告。imgPath 为空时不显示；url 为空时点击图片不跳转。
     */
    public static void showSplash(final Activity activity, String imgPath, final String url, final String title) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(imgPath)) {
            return;
        }
        // The decor view is the window's root, so the splash covers the whole window rather than
        // only the content area.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final SplashView splash = new SplashView(activity);
        // This is the same key preloadImage writes to, so an image preloaded for this exact
        // imgPath string is shown from disk.
        File cached = cacheFile(activity, imgPath);
        if (cached.exists()) {
            Glide.with(activity).load(cached).into(splash.imageView);
        } else {
            Glide.with(activity).load(imgPath).into(splash.imageView);
        }
        splash.skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens only in the two click handlers here; this class never removes
                // the splash on a timer.
                decor.removeView(splash);
            }
        });
        splash.imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The splash is removed before the web page starts, so returning to this activity
                // shows it without the splash.
                decor.removeView(splash);
                WebViewActivity.start(activity, title, url);
            }
        });
        decor.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 广告图是否已下载到本地 */
    public static boolean hasCachedImage(Context context, String imgPath) {
        return context != null && !TextUtils.isEmpty(imgPath) && cacheFile(context, imgPath).exists();
    }

    /** 后台下载广告图到本地缓存，供下次启动使用 */
    public static void preloadImage(Context context, final String imgPath) {
        if (context == null || TextUtils.isEmpty(imgPath)) {
            return;
        }
        final File target = cacheFile(context, imgPath);
        // Using the application context ties the download to the app rather than the calling
        // activity, so it is not cleared when that activity goes away.
        Glide.with(context.getApplicationContext()).downloadOnly().load(imgPath).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // Glide hands back a file in its own disk cache; copying it to cacheFile's name is
                // what lets hasCachedImage and showSplash find it.
                copy(resource, target);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static File cacheFile(Context context, String imgPath) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        // Hashing turns any URL or path into a fixed-length file name without separators, and the
        // same imgPath always maps to the same file.
        return new File(dir, md5(imgPath));
    }

    private static void copy(File from, File to) {
        // The copy is written to a ".tmp" sibling and renamed afterwards, so the final name
        // appears only once the copy is complete and an existence check never sees a half-written
        // image.
        File tmp = new File(to.getPath() + ".tmp");
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // On any read or write error, the partial temp file is deleted and no cached image is
            // created.
            tmp.delete();
            return;
        }
        tmp.renameTo(to);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // Signum 1 reads the digest as unsigned, and %032x pads with leading zeros, so the
            // name is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the string's hash code becomes the file name
            // instead, which is still the same for the same imgPath.
            return String.valueOf(s.hashCode());
        }
    }
}
