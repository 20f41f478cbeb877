/*
 * Reports analytics exposure events for RecyclerView items that are at least 40% on screen. A
 * check runs when scrolling settles, when a scroll callback arrives while idle, and 150 ms after a
 * BuryingRecyclerView regains window focus. Each check walks the visible adapter positions, reads
 * each item view's tag and tracks a brand or information event, keyed by brand name or title. Two
 * swapped maps keep an item from being reported again while it stays visible across checks.
 * Keyboard watching is optional: setLifecycle must come before bindRecyclerView, checks are
 * skipped while the keyboard shows, and the listener is unregistered on ON_DESTROY.
 */
package com.talbenex.app.application.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.InformationMultipleItem;
import com.talbenex.app.application.bean.ReCommendBean;
import com.talbenex.app.application.im.adapter.HotSectionEntity;
import com.talbenex.app.application.ui.analytics.InformationTracker;
import com.talbenex.app.application.util.view.BuryingRecyclerView;
import com.talbenex.app.application.util.view.OnFocusChangeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Dedup maps, scroll state and the source tag are per instance, so two lists bound to one instance
 * share them.
 */
public class RvExposureUtils implements LifecycleEventObserver {
    private final String logTag = "qcl0402";
    /**
     * Sent as exposure_position for hot sections and information items, and used for brands whose
     * own exposure tag is empty; ReCommendBean events use a fixed label instead.
     */
    private String sourceTag = "";
    /**
     * Holds the keys seen in the last completed check, while exposedKeysNext collects the current
     * one; the values are unused markers.
     */
    private Map<String, Integer> exposedKeys = new HashMap<>();
    private Map<String, Integer> exposedKeysNext = new HashMap<>();

    /**
     * Runs on the main looper, so delayed checks run on the UI thread; msg.obj carries the
     * RecyclerView to check.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            checkExposure(((RecyclerView) msg.obj));
        }
    };
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Checks once a drag or fling settles instead of on every frame of it.
                checkExposure(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A scroll callback while idle comes from movement that is not a gesture, such as a
            // layout change; no later IDLE transition will follow, so the check runs now.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                checkExposure(recyclerView);
            }
        }
    };

    public RvExposureUtils(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Takes the lowest first position and the highest last position across spans; first {3,2} and
     * last {7,9} give {2,9}.
     */
    private int[] mergeVisibleRange(int[] first, int[] last) {
        int pStart = first[0], pEnd = last[0];
        for (int p : first) {
            if (pStart > p) {
                pStart = p;
            }
        }

        for (int p : last) {
            if (pEnd < p) {
                pEnd = p;
            }
        }

        return new int[]{pStart, pEnd};
    }

    private int[] getGridVisibleRange(GridLayoutManager gridLayoutManager) {
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        int last = gridLayoutManager.findLastVisibleItemPosition();
        return new int[]{first, last};
    }

    private int[] getLinearVisibleRange(LinearLayoutManager linearLayoutManager) {
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        return new int[]{first, last};
    }

    private int[] getStaggeredVisibleRange(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        // Staggered grids report one first and one last position per span, so the arrays get one
        // slot per span.
        int[] first = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] last = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(first);
        staggeredGridLayoutManager.findLastVisibleItemPositions(last);
        return mergeVisibleRange(first, last);
    }

    /**
     * Scratch rect shared by checkExposure and exposeView, so the rect in checkExposure's log line
     * is whatever was written last.
     */
    Rect visibleRect = new Rect();

    private void exposeView(View view, int recyclerViewHeight) {
        // The first getGlobalVisibleRect call, on a throwaway rect, only tests whether any part is
        // on screen; the second fills visibleRect.
        if (view != null && view.getVisibility() == View.VISIBLE && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            view.getGlobalVisibleRect(visibleRect);
            // 至少可见40%的item
            if (visibleRect.height() <= (int) (view.getHeight() * 0.4f)) {
                return;
            }
            Object tag = view.getTag();
            if (tag instanceof BrandListBean) {
                BrandListBean brandListBean = (BrandListBean) tag;
                String brandName = brandListBean.getBrandName();
                if (TextUtils.isEmpty(brandName)) {
                    LogUtils.logInfoTagged(logTag, "key----null");
                    return;
                }
                // The bean's own exposure tag wins; an empty one falls back to sourceTag.
                String exposureTag = TextUtils.isEmpty(brandListBean.getExposureTag()) ? this.sourceTag : brandListBean.getExposureTag();
                // A key found in either map is only logged as a repeat. Either way it is put into
                // exposedKeysNext, so it survives the swap at the end of this check.
                if (exposedKeys.containsKey(brandName) || exposedKeysNext.containsKey(brandName)) {
                    LogUtils.logInfoTagged(logTag, "重复----" + brandName + exposureTag + visibleRect.toString());
                } else {
                    TrackUtil.track2("brandExposure",
                            new BuryingPoint("exposure_position", exposureTag),
                            new BuryingPoint("brand_classification", ((BrandListBean) tag).getCategory()),
                            new BuryingPoint("brand_name", ((BrandListBean) tag).getBrandName()),
                            new BuryingPoint("brand_id", ((BrandListBean) tag).getBrandId()));
                }
                // Recorded even for repeats, so an item that stays visible is never reported again
                // until it drops out of a check.
                exposedKeysNext.put(brandName, 1);
            } else if (tag instanceof HotSectionEntity) {
                String title = ((HotSectionEntity) tag).t.getTitle();
                if (TextUtils.isEmpty(title)) {
                    LogUtils.logInfoTagged(logTag, "title----null");
                    return;
                }
                if (exposedKeys.containsKey(title) || exposedKeysNext.containsKey(title)) {
                    LogUtils.logInfoTagged(logTag, "重复----" + title + this.sourceTag + visibleRect.toString());
                } else {
                    TrackUtil.track2("informationExposure",
                            new BuryingPoint("exposure_position", this.sourceTag),
                            new BuryingPoint("information_name", title));
                }
                exposedKeysNext.put(title, 1);
            } else if (tag instanceof InformationMultipleItem) {
                // Items without a recommend bean are neither tracked nor recorded.
                if (((InformationMultipleItem) tag).getReCommendBean() != null) {

                    String title = ((InformationMultipleItem) tag).getReCommendBean().getTitle();
                    if (TextUtils.isEmpty(title)) {
                        LogUtils.logInfoTagged(logTag, "title----null");
                        return;
                    }
                    if (exposedKeys.containsKey(title) || exposedKeysNext.containsKey(title)) {
                        LogUtils.logInfoTagged(logTag, "重复----" + title + this.sourceTag + visibleRect.toString());
                    } else {
                        // Content type 2 sends the video label and any other value sends the
                        // image-text label.
                        InformationTracker.events.trackInformationExposure(this.sourceTag, ((InformationMultipleItem) tag).getReCommendBean().getContentType() != 2 ? "图文" : "视频", title);
                    }
                    exposedKeysNext.put(title, 1);
                }
            } else if (tag instanceof ReCommendBean) {
                ReCommendBean reCommendBean = (ReCommendBean) tag;
                if (reCommendBean != null) {
                    String title = reCommendBean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        LogUtils.logInfoTagged(logTag, "title----null");
                        return;
                    }
                    if (exposedKeys.containsKey(title) || exposedKeysNext.containsKey(title)) {
                        LogUtils.logInfoTagged(logTag, "重复----" + title + this.sourceTag + visibleRect.toString());
                    } else {
                        // Uses a fixed exposure-position label instead of sourceTag.
                        InformationTracker.events.trackInformationExposure("资讯列表-banner", reCommendBean.getContentType() != 2 ? "图文" : "视频", title);
                    }
                    exposedKeysNext.put(title, 1);
                }
            } else {
                LogUtils.logVerboseTagged(logTag, "曝光数据类型不匹配 ");
            }
        }
    }

    /**
     * After this, every item visible at the next check is reported again.
     */
    public synchronized void clearExposureRecords() {
        exposedKeys.clear();
        exposedKeysNext.clear();
    }

    /**
     * Changed only by keyboardListener, so it stays false unless keyboard watching was turned on
     * through setLifecycle.
     */
    private boolean softKeyboardShowing;

    public synchronized void checkExposure(RecyclerView recyclerView) {
        // Stops when the list is gone, hidden or fully off screen.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE
                || !recyclerView.isShown() || !recyclerView.getGlobalVisibleRect(visibleRect)) {
            LogUtils.logInfoTagged(logTag, Integer.toHexString(System.identityHashCode(recyclerView))
                    + " false::" + visibleRect.toString());
            return;
        }
        // Skipping leaves both maps untouched, so after the keyboard closes the items from the
        // last completed check still count as repeats.
        if (softKeyboardShowing) {
            LogUtils.logInfoTagged(logTag, "softKeyboard Is showing");
            return;
        }
        try {
            // Stays {0,0} when the layout manager is none of the three types, so only position 0
            // is checked.
            int[] range = new int[2];
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                range = getLinearVisibleRange((LinearLayoutManager) layoutManager);
            } else if (layoutManager instanceof GridLayoutManager) {
                range = getGridVisibleRange((GridLayoutManager) layoutManager);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                range = getStaggeredVisibleRange((StaggeredGridLayoutManager) layoutManager);
            }
            if (range == null || range.length < 2) {
                return;
            }
            // Inclusive range; findViewByPosition can return null for a position with no attached
            // view, and exposeView ignores null.
            for (int i = range[0]; i <= range[1]; i++) {
                View view = layoutManager.findViewByPosition(i);
                exposeView(view, recyclerView.getBottom());
            }
            // Swaps the maps and empties the new exposedKeysNext. Trace: a check exposes A, so
            // exposedKeys becomes {A}; the next check sees A as a repeat and keeps it; a check
            // without A leaves exposedKeys empty, so A is reported again when it next appears.
            Map<String, Integer> temp = exposedKeys;
            exposedKeys = exposedKeysNext;
            exposedKeysNext = temp;
            exposedKeysNext.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindRecyclerView(final RecyclerView recyclerView) {
        // Binding resets the records, so items already on screen are reported again. A list that
        // is not VISIBLE gets no listeners.
        exposedKeys.clear();
        exposedKeysNext.clear();
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        Context context = recyclerView.getContext();
        // Needs an Activity context, and needs setLifecycle called first with listenKeyboard true
        // so that keyboardListener exists.
        if (listenKeyboard && context instanceof Activity) {
            KeyboardWatcher.register(((Activity) context), keyboardListener);
        }

        // Removing first keeps the shared listener from being added twice when the same list is
        // bound again.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);

        if (recyclerView instanceof BuryingRecyclerView) {
            ((BuryingRecyclerView) recyclerView).setWindowFocusChangeListener(new OnFocusChangeCallback() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LogUtils.logInfoTagged(logTag, Integer.toHexString(System.identityHashCode(recyclerView))
                            + " onFocusChange, hasFocus = [" + hasFocus + "]");
                    if (hasFocus) {
                        // Clearing pending messages collapses rapid focus gains into one check 150
                        // ms after the last one.
                        handler.removeCallbacksAndMessages(null);
                        Message msg = Message.obtain();
                        msg.obj = recyclerView;
                        handler.sendMessageDelayed(msg, 150);
                    }
                }
            });
        }
        // Syncs with the list's current state so that onScrolled filters correctly before the
        // first state change arrives.
        scrollState = recyclerView.getScrollState();
    }

    private KeyboardWatcher.KeyboardListener keyboardListener;
    private boolean listenKeyboard;

    public void setLifecycle(Lifecycle lifecycle, boolean listenKeyboard) {
        this.listenKeyboard = listenKeyboard;
        // The observer and listener are created only on the first call with listenKeyboard true
        // and a non-null lifecycle; later calls only update the flag.
        if (listenKeyboard && keyboardListener == null && lifecycle != null) {
            lifecycle.addObserver(this);
            keyboardListener = new KeyboardWatcher.KeyboardListener() {
                @Override
                public void onVisibilityChanged(boolean isVisible) {
                    softKeyboardShowing = isVisible;
                }
            };
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        String des = "";
        switch (event) {
            case ON_CREATE:
                des = "ON_CREATE";
                break;
            case ON_START:
                des = "ON_START";
                break;
            case ON_RESUME:
                des = "ON_RESUME";
                break;
            case ON_PAUSE:
                des = "ON_PAUSE:";
                break;
            case ON_STOP:
                des = "ON_STOP:";
                break;
            case ON_DESTROY:
                des = "ON_DESTROY:";
                KeyboardWatcher.unregister(keyboardListener);
                break;
        }
        LogUtils.logVerboseTagged(logTag, des + source.getLifecycle().getClass().getSimpleName());
    }

}
