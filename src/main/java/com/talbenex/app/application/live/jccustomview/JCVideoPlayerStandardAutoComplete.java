/*
 * Extends the standard video player with a playlist held in an insertion-ordered map whose values
 * are URLs, plus an index for the entry now playing. setUp(map, index, ...) stores the map and
 * starts at the given entry. The fullscreen next button and automatic completion both advance the
 * index and call changeUrl, which prepares the shared media manager again on the same player. All
 * reads of entries go through getUrlFromMap, and the next button is hidden once the entry after
 * the current one is empty. Going fullscreen hands the map and index to the new fullscreen player,
 * and an optional listener is told each new index.
 */
package com.talbenex.app.application.live.jccustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedHashMap;

/**
 * @类名: JCVideoPlayerStandardAutoComplete
 * @描述: 自动切换dome
 */
public class JCVideoPlayerStandardAutoComplete extends JCVideoPlayerStandard {
    private OnPlayNextListener playNextListener;
    private ImageView playNextButton;
    /**
     * Position in urlMap of the entry now playing; it is moved forward by the next button and by
     * automatic completion.
     */
    private int currentIndex;
    /** 播放列表（5.7 的播放器本身没有 urlMap） */
    private LinkedHashMap urlMap;

    public JCVideoPlayerStandardAutoComplete(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The layout from getLayoutId must contain fullscreen_playnext, and registering this
        // player as its listener routes taps into onClick below.
        playNextButton = findViewById(R.id.fullscreen_playnext);
        playNextButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_full_playnect;
    }

    /**
     * currentIndex starts at defaultUrlMapIndex. The next button shows only in fullscreen and urlMap
     * has a non-empty entry at currentIndex + 1.
     */
    public void setUp(LinkedHashMap urlMap, int defaultUrlMapIndex,
                  int screen, Object... objects) {
        // A null map is accepted: every later lookup then returns null, so the next button stays
        // hidden and auto-advance falls back to the base behaviour.
        this.urlMap = urlMap;
        super.setUp(getUrlFromMap(urlMap, defaultUrlMapIndex), screen, objects);
        // The visibility check below reads currentScreen as super.setUp left it, so it has to run
        // after that call.
        this.currentIndex = defaultUrlMapIndex;
        AbsNimLog.i("JieCaoVideoPlayer", "mCurentPosition1:" + currentIndex);
        // 2: 全屏
        if (currentScreen == 2) {
            // Example: with three entries and index 1, the lookup of index 2 returns a URL and the
            // button shows; with index 2, index 3 returns null and the button is hidden.
            if (StringUtil.isEmpty(getUrlFromMap(urlMap, currentIndex + 1))) {
                playNextButton.setVisibility(View.GONE);
            } else {
                playNextButton.setVisibility(View.VISIBLE);
            }
        } else {
            playNextButton.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base handling runs first for every view, so the player's own controls keep working
        // and the branch below only adds to it.
        super.onClick(v);
        if (v.getId() == R.id.fullscreen_playnext) {
            // 播放下一个
            currentIndex++;
            AbsNimLog.i("JieCaoVideoPlayer", "mCurentPosition2:" + currentIndex);
            if (StringUtil.isEmpty(getUrlFromMap(urlMap, currentIndex))) {
                playNextButton.setVisibility(View.GONE);
            } else {
                // The new entry starts from position 0 on this same player instead of going
                // through setUp again.
                changeUrl(currentIndex, 0);
                if (playNextListener != null) {
                    playNextListener.onPlayNext(currentIndex);
                }

                // Example: moving from index 1 to 2 in a three-entry map leaves no entry 3, so the
                // button is hidden.
                if (StringUtil.isEmpty(getUrlFromMap(urlMap, currentIndex + 1))) {
                    playNextButton.setVisibility(View.GONE);
                }
            }
        }
        // The click is reported to the analytics helper after all other handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Advances to the next index. With no entry there, the index is restored and the superclass
     * behaviour is kept. Otherwise
     * the next entry is started with changeUrl and the listener is told the new index.
     */
    @Override
    public void onAutoCompletion() {
        currentIndex++;
        AbsNimLog.i("JieCaoVideoPlayer", "mCurentPosition3:" + currentIndex);
        // Example: at the last of three entries, index 2 becomes 3, the lookup returns null, and
        // the index goes back to 2 before the base completion runs.
        if (StringUtil.isEmpty(getUrlFromMap(urlMap, currentIndex))) {
            currentIndex--;
            super.onAutoCompletion();
        } else {
            // The completion state is applied to this player first, and changeUrl then moves it
            // straight into preparing.
            onStateAutoComplete();
            changeUrl(currentIndex, 0);
            if (playNextListener != null) {
                playNextListener.onPlayNext(currentIndex);
            }

            if (StringUtil.isEmpty(getUrlFromMap(urlMap, currentIndex + 1))) {
                playNextButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 5.7 的 startWindowFullscreen 只把 url 交给新建的全屏播放器，这里把播放列表和当前位置也交过去，
     * so the fullscreen player can show the next button and play on.
     */
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // Only a fullscreen player of this class receives the playlist; it gets the same extra
        // objects this player was set up with.
        JCVideoPlayer fullscreen = JCVideoPlayerManager.getSecondFloor();
        if (urlMap != null && fullscreen instanceof JCVideoPlayerStandardAutoComplete) {
            ((JCVideoPlayerStandardAutoComplete) fullscreen).setUp(urlMap, currentIndex, SCREEN_WINDOW_FULLSCREEN, objects);
        }
    }

    /**
     * 切换到播放列表第 index 个地址（5.7 没有 changeUrl）：在当前播放器和画面上重新准备并播放。
     */
    private void changeUrl(int index, int seekToInAdvance) {
        // Both the url field and CURRENT_PLAYING_URL are updated so the shared media manager
        // prepares the new address; callers check the entry for emptiness before calling.
        url = getUrlFromMap(urlMap, index);
        // A value of 0 starts the entry from its beginning.
        this.seekToInAdvance = seekToInAdvance;
        JCMediaManager.CURRENT_PLAYING_URL = url;
        // The preparing state is shown before prepare() is requested on the singleton manager.
        onStatePreparing();
        JCMediaManager.instance().prepare();
    }

    /**
     * The value at position index of the map, in insertion order; null when the map is null or
     * shorter.
     */
    static String getUrlFromMap(LinkedHashMap urlMap, int index) {
        // A negative index returns null without iterating.
        if (urlMap == null || index < 0) {
            return null;
        }
        int i = 0;
        // Values are walked in insertion order, counting with i, so index 2 returns the third
        // value; non-String values are converted with toString, and a stored null gives null.
        for (Object value : urlMap.values()) {
            if (i++ == index) {
                return value == null ? null : value.toString();
            }
        }
        // Reached when the index is past the last entry.
        return null;
    }

    public void setOnPlayNextListener(OnPlayNextListener playNextListener) {
        this.playNextListener = playNextListener;
    }

    /**
     * Called with the new index after each successful advance, whether it came from the button or
     * from completion.
     */
    public interface OnPlayNextListener {
        void onPlayNext(int position);
    }
}
