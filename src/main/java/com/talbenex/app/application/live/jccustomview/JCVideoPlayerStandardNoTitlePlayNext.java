/*
 * Standard video player that plays a list of URLs in turn. addPlaylist appends URLs and points the
 * index at the entry after the current one. Each finished video, or a tap on the fullscreen next
 * button, calls playNextVideo, which sets up and starts the entry at the index and then advances
 * it. Nothing happens once the index passes the end. The title is hidden in every screen mode, and
 * the next button shows only in fullscreen while entries remain.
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

/**
 * @类名: JCVideoPlayerStandardNoTitlePlayNext
 * @描述: 列表自动切换dome
 */
public class JCVideoPlayerStandardNoTitlePlayNext extends JCVideoPlayerStandard {
    private ImageView playNextButton;
    /**
     * Grows with each addPlaylist call and is not cleared anywhere in this class.
     */
    private ArrayList<String> playUrls = new ArrayList<>();
    private int currentIndex;
    /**
     * Size of playUrls as of the last addPlaylist call; it is used only for the next-button check.
     */
    private int totalUrls;

    public JCVideoPlayerStandardNoTitlePlayNext(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardNoTitlePlayNext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        playNextButton = findViewById(R.id.fullscreen_playnext);
        playNextButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_full_playnect;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // 2: 全屏
        if (currentScreen == 2) {
            titleTextView.setVisibility(View.INVISIBLE);
            // Example: with 4 URLs, an index of 3 or more hides the button and an index of 2 shows
            // it.
            if (currentIndex >= totalUrls - 1) {
                playNextButton.setVisibility(View.GONE);
            } else {
                playNextButton.setVisibility(View.VISIBLE);
            }
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
            playNextButton.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fullscreen_playnext) {
            // 播放下一个
            playNextVideo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call to onStateAutoComplete() chains into the next URL in playUrls, until the list runs out.
     */
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        AbsNimLog.i("JieCaoVideoPlayer", "onStateAutoComplete");
        // 播放下一个
        playNextVideo();
    }

    private void playNextVideo() {
        String url = getPlayUrl();
        if (!StringUtil.isEmpty(url)) {
            // setUp reuses the current screen mode with an empty title and applies the visibility
            // rules while currentIndex still points at the entry being started.
            setUp(url, currentScreen, "");
            startVideo();
            // The index moves only after a non-empty URL was started, so it always names the entry
            // to play next.
            currentIndex++;
        }
    }

    private String getPlayUrl() {
        if (playUrls == null)
            return null;
        if (playUrls.size() <= 0)
            return null;
        if (currentIndex >= playUrls.size())
            return null;
        // An in-range index returns its URL; an empty string stored there makes playNextVideo do
        // nothing.
        return playUrls.get(currentIndex);
    }

    /**
     * 添加播放列表，从当前位置的下一个开始播放
     */
    public void addPlaylist(ArrayList<String> urls, int currPosition) {
        playUrls.addAll(urls);
        // Example: a currPosition of 2 sets currentIndex to 3, so the next play takes playUrls[3]
        // of the combined list.
        currentIndex = currPosition + 1;
        totalUrls = playUrls.size();
    }

}
