/*
 * Robolectric tests of three full-screen players. They cover the live FullScreenPlayVideoActivity,
 * the on-demand DemanFullScreenPlayVideoActivity, which takes over the player DemandPlayerManager
 * placed in a small container, and the JCVideoPlayerStandardShowTitleAfterFullscreen title, which
 * shows only in full screen. host starts a plain Activity that serves as parent for views and as
 * the screen new activities are started from. The on-demand test also posts a UserStatusEvent on
 * the default EventBus and expects the full-screen screen to close.
 */
package com.talbenex.app.application.live.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.live.demandplayer.DemanFullScreenPlayVideoActivity;
import com.talbenex.app.application.live.demandplayer.DemandPlayerManager;
import com.talbenex.app.application.live.demandplayer.VideoPlayerView;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardShowTitleAfterFullscreen;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FullScreenPlayersTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    private static Activity host() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    @Test
    public void liveFullScreenTakesTheSharedPlayerAndItsBackIconLeaves() throws Exception {
        // Started with no extras; its root's first child must be the NEVideoView player.
        Activity full = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FullScreenPlayVideoActivity.class));
        ViewGroup root = full.findViewById(R.id.root);
        assertTrue(root.getChildAt(0) instanceof NEVideoView);
        // The back icon alone must finish the screen.
        AppDriver.click(full.getWindow().getDecorView(), R.id.live_back_iv);
        assertTrue(full.isFinishing());
    }

    @Test
    public void demandFullScreenShowsTheTitleTakesThePlayerAndClosesWhenKickedOut() throws Exception {
        Activity list = host();
        // A bare FrameLayout added to the host's content acts as the small in-list container the
        // manager plays into.
        FrameLayout small = new FrameLayout(list);
        ((ViewGroup) list.findViewById(android.R.id.content)).addView(small);
        // Two addresses with index 1 are passed; the manager's player view must become the
        // container's first child.
        DemandPlayerManager.getInstance().play(small, Arrays.asList("http://127.0.0.1/v/1.mp4", "http://127.0.0.1/v/2.mp4"), 1);
        View player = small.getChildAt(0);
        assertTrue(player instanceof VideoPlayerView);

        DemanFullScreenPlayVideoActivity.launch(list, "开店第一课");
        Activity full = AppDriver.next(list);
        assertEquals("开店第一课", ((TextView) full.findViewById(R.id.live_title_tx)).getText().toString());
        // If the player is absent, indexOfChild gives -1 and getChildAt(-1) gives null, so
        // assertSame fails; passing shows the same instance moved into the full-screen root.
        assertSame(player, ((ViewGroup) full.findViewById(R.id.root)).getChildAt(((ViewGroup) full.findViewById(R.id.root)).indexOfChild(player)));

        // Posting this status code on the default bus must make the full-screen screen finish.
        EventBus.getDefault().post(new UserStatusEvent(1000004));
        AppDriver.settle();
        assertTrue(full.isFinishing());
    }

    @Test
    public void jieCaoPlayerShowsItsTitleOnlyInFullScreen() throws Exception {
        Activity list = host();
        JCVideoPlayerStandardShowTitleAfterFullscreen small = new JCVideoPlayerStandardShowTitleAfterFullscreen(list);
        small.setUp("http://127.0.0.1/v/1.mp4", 0, "开店第一课");
        assertEquals(View.GONE, small.titleTextView.getVisibility());
        JCVideoPlayerStandardShowTitleAfterFullscreen full = new JCVideoPlayerStandardShowTitleAfterFullscreen(list);
        // Only the screen argument differs from the small player: 0 leaves the title GONE, while 2
        // makes it VISIBLE with the given text.
        full.setUp("http://127.0.0.1/v/1.mp4", 2, "开店第一课");
        assertEquals(View.VISIBLE, full.titleTextView.getVisibility());
        assertEquals("开店第一课", full.titleTextView.getText().toString());
    }
}
