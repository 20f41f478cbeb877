/*
 * Static builders for small reusable views: a full-size EmptyView, the list-footer load-more view,
 * and icon or text buttons for a title bar. Most methods are aliases that forward to one of four
 * builders, so each kind of view is configured in a single place. Every call returns a new view
 * instance.
 */
package com.talbenex.app.application.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.util.DensityUtil;

/**
 * 列表和标题栏里常用的小控件：空数据页（EmptyView）、列表底部"加载更多"、标题栏右侧的图标 / 文字按钮。
 */
public class EmptyViewFactory {

    /**
     * Private, so the class is used only through its static methods.
     */
    private EmptyViewFactory() {
    }

    /** 铺满列表区域的空数据 / 加载中 / 出错页，状态由 EmptyView.updateState 切换 */
    public static EmptyView createEmptyView(Context context) {
        EmptyView emptyView = new EmptyView(context);
        // MATCH_PARENT in both directions, so the page fills the list area it is placed in.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyView;
    }

    /**
     * Alias of createEmptyView, as is getEmptyView below; changing createEmptyView changes all
     * three.
     */
    public static EmptyView create(Context context) {
        return createEmptyView(context);
    }

    public static EmptyView getEmptyView(Context context) {
        return createEmptyView(context);
    }

    /** 列表底部"加载更多"：加载中 / 加载失败点击重试 / 没有更多 */
    public static LoadMoreView createLoadMoreView() {
        // A new SimpleLoadMoreView on each call, so adapters never share a footer instance.
        return new SimpleLoadMoreView();
    }

    /**
     * create(), getLoadMoreView(), loadMoreView(), newLoadMoreView() and
     * createSeriesLoadMoreView() all return createLoadMoreView()'s result, so the horizontal
     * series list gets the same footer as any other list.
     */
    public static LoadMoreView create() {
        return createLoadMoreView();
    }

    public static LoadMoreView getLoadMoreView() {
        return createLoadMoreView();
    }

    public static LoadMoreView loadMoreView() {
        return createLoadMoreView();
    }

    public static LoadMoreView newLoadMoreView() {
        return createLoadMoreView();
    }

    /** 剧集列表（横向）底部的加载更多 */
    public static LoadMoreView createSeriesLoadMoreView() {
        return createLoadMoreView();
    }

    /** 标题栏右侧图标按钮 */
    public static ImageView createImageView(Context context, @DrawableRes int resId) {
        ImageView imageView = new ImageView(context);
        // A 44dp square with 11dp padding on each side leaves a 22dp area for the icon.
        // CENTER_INSIDE scales the icon down to fit that area but never scales it up.
        int size = DensityUtil.dp2px(context, 44);
        int padding = DensityUtil.dp2px(context, 11);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(resId);
        return imageView;
    }

    public static ImageView createImageView(Context context, @DrawableRes int resId, View.OnClickListener listener) {
        ImageView imageView = createImageView(context, resId);
        imageView.setOnClickListener(listener);
        return imageView;
    }

    public static ImageView createToolbarIconView(Context context, @DrawableRes int resId, View.OnClickListener listener) {
        // createToolbarIconView and createIconMenuView are aliases of the three-argument
        // createImageView.
        return createImageView(context, resId, listener);
    }

    public static ImageView createIconMenuView(Context context, @DrawableRes int resId, View.OnClickListener listener) {
        return createImageView(context, resId, listener);
    }

    /** 标题栏右侧文字按钮（如"完成"） */
    public static TextView createTextView(Context context, CharSequence text, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        int padding = DensityUtil.dp2px(context, 15);
        // Wraps its text width but matches the parent's height, with 15dp side padding, so the tap
        // area spans the full height of the bar.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(text);
        textView.setOnClickListener(listener);
        return textView;
    }

    public static TextView createTextButton(Context context, CharSequence text, View.OnClickListener listener) {
        // createTextButton and createTextMenuView are plain aliases of createTextView.
        return createTextView(context, text, listener);
    }

    public static TextView createTextMenuView(Context context, CharSequence text, View.OnClickListener listener) {
        return createTextView(context, text, listener);
    }
}
