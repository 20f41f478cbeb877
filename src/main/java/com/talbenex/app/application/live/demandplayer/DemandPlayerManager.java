/*
 * Owns one VideoPlayerView for on-demand playback and moves that same view between an inline
 * container and a full-screen page by re-parenting it, so no second player is created. play sets
 * the inline container and URL list, attachPlayer lets the full-screen page take the view, stop
 * returns it to the inline container, and release discards it. The view's event listener keeps
 * currentPosition in step, forwards controller visibility to a VisibilityListener and routes the
 * full-screen button to toggleFullScreen. The manager registers with EventBus when created and
 * pauses playback on the kicked-out user status.
 */
package com.talbenex.app.application.live.demandplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.live.player.VisibilityListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 全局唯一的点播播放器：同一个 VideoPlayerView 在列表/详情页与全屏页之间移动
 */
public class DemandPlayerManager {

    private static DemandPlayerManager instance;

    private VideoPlayerView playerView;
    private ViewGroup normalContainer;
    private VisibilityListener visibilityListener;
    // 正在播放的条目位置（调用方传入的 position），无播放时为 -1
    private int currentPosition = -1;
    /**
     * play sets the range to 0..size-1 (5 urls give 0..4, a null list gives 0..-1); stop and
     * release reset both ends to -1.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    // 播放中账号被踢下线
    private boolean kickedOut;

    /**
     * Created lazily under the class lock, and instance is never cleared, so the EventBus
     * registration in the constructor happens once per process.
     */
    public static synchronized DemandPlayerManager getInstance() {
        if (instance == null) {
            instance = new DemandPlayerManager();
        }
        return instance;
    }

    private DemandPlayerManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * 在 container 里播放 urlList，从 position 开始
     */
    public void play(ViewGroup container, List<String> urlList, int position) {
        // A new play clears the kicked-out flag left by an earlier event.
        kickedOut = false;
        // Stored as the home container that stop and toggleFullScreen compare the view's parent
        // against.
        normalContainer = container;
        attach(container);
        playerView.setFullScreen(false);
        // Inline playback has no exit callback; in this class only attachPlayer sets one.
        playerView.setCallback(null);
        // The state listener later overwrites this with the view's own index whenever it reports
        // PLAY or LOADING.
        currentPosition = position;
        startPosition = 0;
        endPosition = urlList == null ? -1 : urlList.size() - 1;
        playerView.setUp(urlList, position);
    }

    /**
     * 全屏页接管播放视图
     */
    public void attachPlayer(ViewGroup container, VideoPlayerView.VideoPlayerCallback callback) {
        // Reuses the view that play created; if play was never called, attach builds a new view
        // with an empty URL list.
        attach(container);
        playerView.setFullScreen(true);
        playerView.setCallback(callback);
    }

    /**
     * Builds the view on first use with a listener bound to this manager, then moves it into
     * container. If it is already there, nothing happens; otherwise it is first removed from its
     * current parent, because addView rejects a child that still has a parent.
     */
    private void attach(ViewGroup container) {
        if (playerView == null) {
            playerView = new VideoPlayerView(container.getContext());
            playerView.setPlayerEventListener(new VideoPlayerView.PlayerEventListener() {
                @Override
                public void onStateChanged(PlayState state) {
                    // Only PLAY and LOADING update the position, so the -1 set by stop stays until
                    // playback starts again.
                    if (state == PlayState.PLAY || state == PlayState.LOADING) {
                        currentPosition = playerView.getIndex();
                    }
                }

                @Override
                public void onControllerVisibilityChanged(boolean shown) {
                    if (visibilityListener == null) {
                        return;
                    }
                    // Showing maps to onVisibilityChanged(true), while hiding calls onHidden
                    // instead of onVisibilityChanged(false).
                    if (shown) {
                        visibilityListener.onVisibilityChanged(true);
                    } else {
                        visibilityListener.onHidden();
                    }
                }

                @Override
                public void onFullScreenClick() {
                    toggleFullScreen();
                }
            });
        }
        if (playerView.getParent() == container) {
            return;
        }
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        container.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 小屏时打开全屏页，全屏时退回原容器
    private void toggleFullScreen() {
        // A view sitting in normalContainer, or no home container at all, counts as inline and
        // launches the full-screen page. Otherwise onBackPressed goes to the activity found by
        // unwrapping the view's context.
        if (playerView.getParent() == normalContainer || normalContainer == null) {
            DemanFullScreenPlayVideoActivity.launch(playerView.getContext(), "");
        } else {
            Activity activity = findActivity(playerView.getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper around an activity, until an Activity
     * turns up; it returns null for a context that never reaches one.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public PlayState getPlayState() {
        // Reports STOP before any view exists and after release.
        return playerView == null ? PlayState.STOP : playerView.getPlayState();
    }

    public void pause() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    public void resume() {
        if (playerView != null) {
            playerView.resume();
        }
    }

    /**
     * 停止播放；全屏页退出后视图回到原容器
     */
    public void stop() {
        if (playerView == null) {
            return;
        }
        playerView.stop();
        playerView.setCallback(null);
        // If the view was left in another container, such as the full-screen page, it is moved
        // back home and switched to inline mode.
        if (normalContainer != null && playerView.getParent() != normalContainer) {
            attach(normalContainer);
            playerView.setFullScreen(false);
        }
        currentPosition = -1;
        startPosition = -1;
        endPosition = -1;
    }

    /**
     * 停止并移除播放视图
     */
    public void release() {
        if (playerView == null) {
            return;
        }
        // Unlike stop, the view is not returned to any container; the next play or attachPlayer
        // builds a fresh one.
        playerView.stop();
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        playerView = null;
        normalContainer = null;
        currentPosition = -1;
        startPosition = -1;
        endPosition = -1;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public boolean isKickedOut() {
        return kickedOut;
    }

    /**
     * Delivered on the main thread, which pause needs because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStatusEvent(UserStatusEvent event) {
        // 1000004：账号被踢下线
        if (event.getState() == 1000004) {
            // The flag stays set until the next play call clears it.
            kickedOut = true;
            pause();
        }
    }
}
