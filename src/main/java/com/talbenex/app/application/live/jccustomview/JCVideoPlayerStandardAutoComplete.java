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
import fm.jiecao.jcvideoplayer_lib.e_2;

import java.util.LinkedHashMap;

/**
 * @类名: JCVideoPlayerStandardAutoComplete
 * @描述: 自动切换dome
 */
public class JCVideoPlayerStandardAutoComplete extends JCVideoPlayerStandard {
    private OnPlayNextListener playNextListener;
    private ImageView playNextButton;
    private int currentIndex;

    public JCVideoPlayerStandardAutoComplete(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * getLayoutId must supply a layout containing R.id.fullscreen_playnext, or findViewById
     * returns null and setOnClickListener throws.
     */
    @Override
    public void n(Context context) {
        super.n(context);
        playNextButton = findViewById(R.id.fullscreen_playnext);
        playNextButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_full_playnect;
    }

    /**
     * currentIndex starts at defaultUrlMapIndex. The next button shows only when F is 2 and urlMap
     * has a non-empty entry at currentIndex + 1.
     */
    @Override
    public void O(LinkedHashMap urlMap, int defaultUrlMapIndex,
                  int screen, Object... objects) {
        super.O(urlMap, defaultUrlMapIndex, screen, objects);
        this.currentIndex = defaultUrlMapIndex;
        AbsNimLog.i("JieCaoVideoPlayer", "mCurentPosition1:" + currentIndex);
        // 2: 全屏
        if (F == 2) {
            if (StringUtil.isEmpty(e_2.e(urlMap, currentIndex + 1))) {
                playNextButton.setVisibility(View.GONE);
            } else {
                playNextButton.setVisibility(View.VISIBLE);
            }
        } else {
            playNextButton.setVisibility(View.GONE);
        }
    }

    /**
     * The play-next branch runs after the superclass has handled the click. Tracking runs for
     * every click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fullscreen_playnext) {
            // 播放下一个
            currentIndex++;
            AbsNimLog.i("JieCaoVideoPlayer", "mCurentPosition2:" + currentIndex);
            if (StringUtil.isEmpty(e_2.e(F0, currentIndex))) {
                playNextButton.setVisibility(View.GONE);
            } else {
                E(currentIndex, 0);
                if (playNextListener != null) {
                    playNextListener.onPlayNext(currentIndex);
                }

                // Hides the button once the entry just started is the last one, so the next click
                // cannot step past the end.
                if (StringUtil.isEmpty(e_2.e(F0, currentIndex + 1))) {
                    playNextButton.setVisibility(View.GONE);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Advances to the next index. With no entry there, the superclass behaviour is kept. Otherwise
     * the next entry is started with E and the listener is told the new index.
     */
    @Override
    public void q() {
        currentIndex++;
        AbsNimLog.i("JieCaoVideoPlayer", "mCurentPosition3:" + currentIndex);
        if (StringUtil.isEmpty(e_2.e(F0, currentIndex))) {
            super.q();
        } else {
            x();
            E(currentIndex, 0);
            if (playNextListener != null) {
                playNextListener.onPlayNext(currentIndex);
            }

            if (StringUtil.isEmpty(e_2.e(F0, currentIndex + 1))) {
                playNextButton.setVisibility(View.GONE);
            }
        }
    }

    public void setOnPlayNextListener(OnPlayNextListener playNextListener) {
        this.playNextListener = playNextListener;
    }

    public interface OnPlayNextListener {
        void onPlayNext(int position);
    }
}
