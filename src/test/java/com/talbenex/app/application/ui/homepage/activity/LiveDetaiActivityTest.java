/*
 * Robolectric tests of the live room screen: which stream plays, chat in both directions, a
 * kick-out, the comments tab, likes, share and call. login signs the seeded account in through the
 * SMS login screen, using a code read back from LoginEndpoints, and OrderLiveActivityTest reuses
 * it. The @Before clears preferences, accepts the privacy agreement and calls login, so every test
 * starts signed in. openRoom launches the room from a plain Activity with a title, three stream
 * addresses, a show id and a chat room id. say types into the room's input dialog, and find
 * searches the view tree. Incoming chat and the kick-out are injected through LocalDelivery.
 */
package com.talbenex.app.application.ui.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.impl.LocalDelivery;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.live.player.NEVideoView;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.server.LiveEndpoints;
import com.talbenex.server.LoginEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveDetaiActivityTest {

    /** Logs the seeded account in through the SMS login screen. */
    static void login() throws Exception {
        // The object returned by boot is wrapped in LoginEndpoints, whose lastCode is used below
        // to read the code issued for the typed number.
        LoginEndpoints backend = LoginEndpoints.of(AppDriver.boot());
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edit_login_account)).setText("13800138000");
        // The code is requested before lastCode is called, so a code exists for the number when it
        // is read on the next line.
        AppDriver.click(login.getWindow().getDecorView(), R.id.login_get_code_btn);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(backend.lastCode("13800138000"));
        AppDriver.click(login.getWindow().getDecorView(), R.id.tv_login_login);
        // The only proof of success is that a token is now stored.
        assertTrue(AppPreferences.hasToken());
    }

    @Before
    public void loggedIn() throws Exception {
        AppDriver.boot();
        // Clearing preferences removes any token left by an earlier test, so hasToken in login
        // really reflects this login.
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        login();
    }

    /** The live room of show l1, as the live list opens it. */
    static Activity openRoom() throws Exception {
        // A bare Activity acts as the launcher, because startLiveActivity needs an activity to
        // start from and next reads what it started.
        Activity from = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        // The three addresses end in ld, sd and hd. The test below expects the sd address to play
        // first.
        LiveDetaiActivity.startLiveActivity(from, "奶茶店开店全流程直播", "rtmp://live.talbenex.local/live/l1_ld",
                "rtmp://live.talbenex.local/live/l1_sd", "rtmp://live.talbenex.local/live/l1_hd", "l1", "room_l1");
        return AppDriver.next(from);
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Types into the live room's input dialog and sends. */
    private static void say(Activity room, String text) throws Exception {
        AppDriver.click(decor(room), R.id.input_tx_ll);
        Dialog input = AppDriver.dialog();
        // Clicking the input row must have opened a dialog, or the lookups that follow would fail
        // on null.
        assertNotNull(input);
        View root = input.getWindow().getDecorView();
        // The text goes into the first EditText found in the dialog's tree. The send button is
        // then found by its exact label.
        EditText et = find(root, EditText.class, null);
        et.setText(text);
        find(root, TextView.class, "发送").performClick();
        AppDriver.settle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // This is a depth-first pre-order search. A view matches when it is an instance of type
        // and, if text is not null, its text equals text exactly; the first match is returned. If
        // text is given with a type that is not a TextView, the cast fails.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void chatRoomPlaysTheStandardStreamSendsReceivesAndClosesOnKickOut() throws Exception {
        Activity room = openRoom();
        AppDriver.record("live_room", decor(room));
        assertTrue(AppDriver.texts(decor(room)).contains("奶茶店开店全流程直播"));
        NEVideoView video = find(decor(room), NEVideoView.class, null);
        // The standard-definition (sd) address is the one playing on open.
        assertEquals("rtmp://live.talbenex.local/live/l1_sd", video.getVideoPath());
        // the player's clarity choice switches the stream
        AppDriver.click(video, R.id.clear_super_tx);
        assertEquals("rtmp://live.talbenex.local/live/l1_hd", video.getVideoPath());

        say(room, "请问加盟费多少");
        // A text message from another account is built for room_l1 and handed to receiveChatRoom,
        // as if the chat service had delivered it.
        ChatRoomMessage incoming = ChatRoomMessageBuilder.createChatRoomTextMessage("room_l1", "欢迎来到直播间");
        incoming.setFromAccount("kf_live_1");
        LocalDelivery.receiveChatRoom(Collections.singletonList(incoming));
        AppDriver.settle();
        View chat = room.findViewById(R.id.live_viewPager);
        String shown = AppDriver.texts(chat).toString();
        // Both the sent and the received line appear in the chat pager after a full-width colon.
        // The assertions leave out the sender part that comes before it.
        assertTrue(shown, shown.contains("：请问加盟费多少"));
        assertTrue(shown, shown.contains("：欢迎来到直播间"));

        // A kick-out by a manager must show a toast starting with the kicked-out text and finish
        // the room.
        LocalDelivery.kickOutOfChatRoom("room_l1", ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER);
        AppDriver.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("被踢出聊天室"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void hotCommentsListAndPostAComment() throws Exception {
        Activity room = openRoom();
        ((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.live_viewPager)).setCurrentItem(1);
        AppDriver.settle();
        View comments = room.findViewById(R.id.live_comment_recyclerview);
        assertTrue(AppDriver.texts(comments).toString(), AppDriver.texts(comments).contains("加盟费包含设备吗？"));
        // newest first: all three comments of the show
        java.util.List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((androidx.recyclerview.widget.RecyclerView) comments).getAdapter()).getData();
        // The show has three comments. Because the list is newest first, index 2 is the oldest
        // one.
        assertEquals(3, rows.size());
        assertEquals("主播讲得很清楚", ((com.talbenex.app.application.bean.CommentBean) rows.get(2)).getCommentContent());

        say(room, "什么时候开第二场");
        // The success toast alone does not prove the post was sent. Reading the first post stored
        // for l1 in LiveEndpoints confirms it reached the backend.
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("什么时候开第二场",
                LiveEndpoints.of(AppDriver.boot()).posted("l1").get(0).get("commentContent").getAsString());
    }

    @Test
    public void likeShareAndCall() throws Exception {
        Activity room = openRoom();
        TextView likes = room.findViewById(R.id.upvolate_tv);
        // Likes toggle: 120 goes to 121 on the first click and back to 120 on the second.
        assertEquals("120", likes.getText().toString());
        AppDriver.click(decor(room), R.id.live_upvolate_ll);
        assertEquals("121", likes.getText().toString());
        AppDriver.click(decor(room), R.id.live_upvolate_ll);
        assertEquals("120", likes.getText().toString());

        AppDriver.click(decor(room), R.id.live_share_ll);
        // Share starts a chooser. Its wrapped EXTRA_INTENT carries text containing the live share
        // path for id l1.
        Intent chooser = Shadows.shadowOf(room).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("/h5/live.html?id=l1"));

        AppDriver.click(decor(room), R.id.live_phone_iv);
        // The phone icon opens a dialog, and that dialog's call row starts an ACTION_DIAL intent.
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), R.id.brand_call_ll);
        Intent dial = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }
}
