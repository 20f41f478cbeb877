/*
 * Static bitmap helpers: a blocking download through a shared OkHttpClient, two ways of putting a
 * bitmap into an ImageView, and reading an image file's dimensions.
 */
package com.talbenex.app.application.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 位图相关的工具方法
 */
public class ImageUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 同步下载网络图片，失败返回 null。会阻塞当前线程，不能在主线程调用。
     */
    public static Bitmap getBitmapFromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            // Any exception, including a malformed URL or a network error, is caught below and
            // turns into null.
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                InputStream in = body.byteStream();
                // Decoding finishes before the finally block closes the response. Data that
                // BitmapFactory cannot decode also yields null.
                return BitmapFactory.decodeStream(in);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 图片按屏幕宽度等比显示：宽度铺满，高度按图片比例计算。
     */
    public static void displayBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        if (imageView == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        // The bitmap is set even when it is null, which clears the view. The zero-width check
        // keeps the ratio below from dividing by zero.
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Height keeps the aspect ratio at full screen width and is truncated: an 800x600 bitmap
        // on a 1080-pixel-wide screen gives 1080*600/800 = 810.
        int height = (int) ((float) width * bitmap.getHeight() / bitmap.getWidth());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = height;
        }
        imageView.setLayoutParams(lp);
    }

    /**
     * 把位图显示到列表格子里，居中裁剪填满。
     */
    public static void loadBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 读取本地图片的宽高，不加载像素。
     *
     * @return {宽, 高}，读取失败时为 {0, 0}
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // On a failed decode, outWidth and outHeight are -1, which max() turns into the documented
        // {0, 0}.
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }
}
