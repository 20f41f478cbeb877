/*
 * Holds one process-wide NEVideoView with its controller and moves that single view between
 * containers, so a page such as a full-screen one can take over the playing video. The view is
 * created lazily on the first attachTo; until then every control method is a no-op or returns a
 * default. The listener set here receives the controller's show and hide events.
 */
package com.talbenex.app.application.live.manager;

import android.view.ViewGroup;

import com.talbenex.app.application.live.player.NEMediaController;
import com.talbenex.app.application.live.player.NEVideoView;
import com.talbenex.app.application.live.player.PlayerListener;
import com.talbenex.app.application.live.player.VisibilityListener;

/**
 * 全局唯一的直播播放器：同一个播放视图在不同页面（如全屏页）之间移动
 */
public class PlayerManager {

    private static PlayerManager instance;

    private NEVideoView videoView;
    private NEMediaController mediaController;
    private PlayerListener playerListener;

    /**
     * Synchronized so two threads cannot each create their own instance.
     */
    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    private PlayerManager() {
    }

    /**
     * 把播放视图挂到 container 上；params 为空时铺满
     */
    public void attachTo(ViewGroup container, ViewGroup.LayoutParams params) {
        // Built with the first container's context, which the view and controller keep from then
        // on.
        if (videoView == null) {
            videoView = new NEVideoView(container.getContext());
            mediaController = new NEMediaController(container.getContext(), true);
            videoView.setMediaController(mediaController);
            // onFullScreenChanged is called with true here, whatever isShow says.
            mediaController.setOnShownListener(new VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean isShow) {
                    if (playerListener != null) {
                        playerListener.onFullScreenChanged(true);
                    }
                }

                @Override
                public void onHidden() {
                    if (playerListener != null) {
                        playerListener.onHidden();
                    }
                }
            });
        }
        // A view can have only one parent, so it is detached from its previous container before
        // being added again.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Index 0 puts the video beneath the container's other children.
        container.addView(videoView, 0, params);
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    public int getPlaybackPosition() {
        // Returns 0 until the view exists.
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void play() {
        // Does nothing until a video path has been set on the view.
        if (videoView != null && videoView.getVideoPath() != null) {
            videoView.start();
        }
    }

    public void seekTo(int position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }
}
