package com.talbenex.app.application.common.view.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播控件（BGABanner 的应用内副本）：一页一张图片，支持自动轮播、底部指示点和提示文字、点击回调；
 * 用作引导页时最后一页显示"进入"按钮。
 * <p>
 * 每页的 ImageView 由控件创建，交给 {@link Adapter} / {@link BannerAdapter} 填充内容，点击交给 {@link Delegate}。
 * 数据多于一页且允许自动轮播时可以无限循环滑动。
 */
public class BGABanner extends RelativeLayout {

    /** 循环滑动时虚拟页数是真实页数的倍数 */
    private static final int LOOP_MULTIPLE = 1000;

    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    private final TextView tipTv;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Object> models = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    /** setData(int...) 设置的图片资源，为空时使用 models */
    private final List<Integer> resIds = new ArrayList<>();

    private Adapter adapter;
    private BannerAdapter readableAdapter;
    private Delegate delegate;

    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;
    private boolean isNeedSwitchToNext = true;
    private boolean playing;

    private View enterView;
    private View skipView;
    private GuideDelegate guideDelegate;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (getRealCount() > 1 && autoPlayAble) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, autoPlayInterval);
            } else {
                playing = false;
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp2px(8);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomParams);

        tipTv = new TextView(context);
        tipTv.setTextColor(Color.WHITE);
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipTv.setSingleLine();
        tipTv.setVisibility(GONE);
        bottom.addView(tipTv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        pointContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottom.addView(pointContainer, pointParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onRealPageSelected(toRealPosition(position));
            }
        });
    }

    // ------------------------------------------------------------------ 设置

    /** 设置每页内容的填充 */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    /** 设置每页内容的填充 */
    public void setAdapter(BannerAdapter adapter) {
        this.readableAdapter = adapter;
        refresh();
    }

    /** 设置点击某一页的回调 */
    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** 翻页动画时长（毫秒） */
    public void setPageChangeDuration(int duration) {
        if (duration <= 0) {
            return;
        }
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Interpolator interpolator = null;
            try {
                Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
                interpolatorField.setAccessible(true);
                interpolator = (Interpolator) interpolatorField.get(null);
            } catch (Exception ignored) {
            }
            scrollerField.set(viewPager, new FixedDurationScroller(getContext(), interpolator, duration));
        } catch (Exception ignored) {
            // 取不到 ViewPager 内部的 Scroller 时保持默认时长
        }
    }

    /** 自动轮播间隔（毫秒） */
    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }

    /** 是否自动轮播；只有一页时调用方会传 false */
    public void setAutoPlayAble(boolean autoPlayAble) {
        boolean wasLoop = isLoop();
        this.autoPlayAble = autoPlayAble;
        if (wasLoop != isLoop()) {
            // 是否循环决定了页数，需要重建页面
            refresh();
            return;
        }
        if (autoPlayAble) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /** 控件重新可见时是否立即切换到下一页（false 时只重新开始计时） */
    public void setIsNeedSwitchToNext(boolean isNeedSwitchToNext) {
        this.isNeedSwitchToNext = isNeedSwitchToNext;
    }

    /**
     * 设置数据
     *
     * @param models 每页的数据，交给 adapter 填充到 ImageView
     * @param tips   每页底部的提示文字，可为 null
     */
    public void setData(List<?> models, List<String> tips) {
        this.resIds.clear();
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips.clear();
        if (tips != null) {
            this.tips.addAll(tips);
        }
        refresh();
    }

    /** 用本地图片资源设置数据（引导页） */
    public void setData(@DrawableRes int... resIds) {
        this.models.clear();
        this.tips.clear();
        this.resIds.clear();
        if (resIds != null) {
            for (int resId : resIds) {
                this.resIds.add(resId);
                this.models.add(resId);
            }
        }
        refresh();
    }

    /**
     * 引导页的"进入"和"跳过"按钮：进入按钮只在最后一页显示，跳过按钮在最后一页隐藏，点击时回调 delegate。
     *
     * @param enterResId 进入按钮的 id，0 表示没有
     * @param skipResId  跳过按钮的 id，0 表示没有
     */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        this.guideDelegate = delegate;
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideDelegate != null) {
                    guideDelegate.onClickEnterOrSkip();
                }
            }
        };
        if (enterResId != 0) {
            enterView = activity != null ? activity.findViewById(enterResId) : getRootView().findViewById(enterResId);
            if (enterView != null) {
                enterView.setOnClickListener(listener);
            }
        }
        if (skipResId != 0) {
            skipView = activity != null ? activity.findViewById(skipResId) : getRootView().findViewById(skipResId);
            if (skipView != null) {
                skipView.setOnClickListener(listener);
            }
        }
        updateGuideViews(toRealPosition(viewPager.getCurrentItem()));
    }

    public int getItemCount() {
        return getRealCount();
    }

    public int getCurrentItem() {
        return toRealPosition(viewPager.getCurrentItem());
    }

    // ------------------------------------------------------------------ 内部

    private int getRealCount() {
        return models.size();
    }

    private boolean isLoop() {
        return autoPlayAble && getRealCount() > 1;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    private void refresh() {
        stopAutoPlay();
        viewPager.setAdapter(new InnerAdapter());
        int count = getRealCount();
        if (isLoop()) {
            // 从中间开始，左右都可以滑动
            viewPager.setCurrentItem(count * (LOOP_MULTIPLE / 2), false);
        }
        createPoints();
        onRealPageSelected(toRealPosition(viewPager.getCurrentItem()));
        startAutoPlay();
    }

    private void createPoints() {
        pointContainer.removeAllViews();
        int count = getRealCount();
        if (count <= 1) {
            return;
        }
        int size = dp2px(6);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            pointContainer.addView(point, lp);
        }
    }

    private void onRealPageSelected(int realPosition) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == realPosition ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            pointContainer.getChildAt(i).setBackground(drawable);
        }
        if (realPosition < tips.size() && tips.get(realPosition) != null) {
            tipTv.setText(tips.get(realPosition));
            tipTv.setVisibility(VISIBLE);
        } else {
            tipTv.setVisibility(tips.isEmpty() ? GONE : INVISIBLE);
        }
        updateGuideViews(realPosition);
    }

    private void updateGuideViews(int realPosition) {
        boolean last = getRealCount() > 0 && realPosition == getRealCount() - 1;
        if (enterView != null) {
            enterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    private void fillItem(ImageView itemView, int realPosition) {
        Object model = models.get(realPosition);
        if (!resIds.isEmpty()) {
            itemView.setImageResource(resIds.get(realPosition));
        }
        if (adapter != null) {
            adapter.fillBannerItem(this, itemView, model, realPosition);
        }
        if (readableAdapter != null) {
            readableAdapter.fillBannerItem(this, itemView, model, realPosition);
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (isLoop()) {
            playing = true;
            handler.postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停轮播，抬起后重新计时
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (isNeedSwitchToNext && isLoop() && !playing) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class InnerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLoop() ? getRealCount() * LOOP_MULTIPLE : getRealCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            final ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fillItem(itemView, realPosition);
            itemView.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    if (delegate != null && realPosition < models.size()) {
                        delegate.onBannerItemClick(BGABanner.this, itemView, models.get(realPosition), realPosition);
                    }
                }
            });
            container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** 固定时长的翻页 Scroller */
    private static class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /** 填充每页内容（对应 BannerAdapter） */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** 填充每页内容 */
    public interface BannerAdapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** 点击某一页 */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    /** 引导页点击"进入"或"跳过" */
    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
