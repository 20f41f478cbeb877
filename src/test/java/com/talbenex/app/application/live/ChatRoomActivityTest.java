/*
 * Robolectric tests of ChatRoomActivity, which is started from a bare host Activity with a room id
 * and a stream address. The first test checks that the room is entered and the stream is set on
 * NEVideoView, then that back leaves the room and finishes the screen. The second builds the
 * activity by hand so it can be recreated, then counts the ChatRoomFragment instances afterwards.
 */
package com.talbenex.app.application.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.live.fragment.ChatRoomFragment;
import com.talbenex.app.application.live.player.NEVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatRoomActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    @Test
    public void entersTheRoomPlaysItsStreamAndLeavesOnBack() throws Exception {
        // A plain Activity is enough to serve as the screen ChatRoomActivity.start launches from.
        Activity from = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ChatRoomActivity.start(from, "room_l2", "rtmp://live.talbenex.local/live/l2_ld");
        ChatRoomActivity room = (ChatRoomActivity) AppDriver.next(from);
        AppDriver.record("chat_room", room.getWindow().getDecorView());
        ChatRoomService rooms = NIMClient.getService(ChatRoomService.class);
        // The test reads an error code of 0 as being in the room and any other value as having
        // left.
        assertEquals(0, rooms.getEnterErrorCode("room_l2"));
        assertEquals("room_l2", room.getRoomInfo().getRoomId());
        NEVideoView video = room.getWindow().getDecorView().findViewById(com.talbenex.app.application.R.id.video_view);
        assertEquals("rtmp://live.talbenex.local/live/l2_ld", video.getVideoPath());

        // Back must leave the room before finishing; the settle lets the exit take effect.
        room.onBackPressed();
        AppDriver.settle();
        assertNotEquals(0, rooms.getEnterErrorCode("room_l2"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void aRecreatedRoomKeepsOneChatFragment() throws Exception {
        Activity from = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ChatRoomActivity.start(from, "room_l2", "rtmp://live.talbenex.local/live/l2_ld");
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Built directly rather than through AppDriver.next, so the controller is kept for
        // recreate.
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        AppDriver.settle();
        // as after a rotation: the restored fragment must find its container again
        room.recreate();
        AppDriver.settle();
        // A fragment restored and also added again would make this count 2.
        assertEquals(1, room.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatRoomFragment).count());
    }
}
