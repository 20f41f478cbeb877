/*
 * Robolectric tests of the conversation list on the main screen's message tab, plus helpers other
 * chat tests reuse: opening the main screen as a notification or a push would, finding a row by
 * its text, touching a row, and tapping a view by its text. The test delivers an adviser message,
 * opens the list, checks rows and unread badges, and sticks the session to the top through
 * MsgService. It then long-presses to delete the session and confirms it is gone both from the
 * list and from the SDK's recent contacts. View lookups go by displayed text, walking the tree
 * depth-first.
 */
package com.talbenex.app.application.im.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.impl.LocalDelivery;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.im.ImLogin;
import com.talbenex.app.application.im.ImScreens;
import com.talbenex.app.application.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KdRecentContactsFragmentTest {

    @Before
    public void boot() {
        AppDriver.boot();
    }

    @After
    public void close() {
        // Closing all screens keeps an open chat from receiving the next test's messages.
        ImScreens.closeAll();
    }

    /** The main screen as a tapped chat notification opens it: on the message tab. */
    public static MainActivity messageTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // This extra makes MainActivity open on the message tab, as a tapped chat notification
        // does.
        intent.putExtra("from_notification", true);
        return (MainActivity) ImScreens.start(intent);
    }

    /** The main screen as a tapped system push of `model` (7 notification, 8 new brands) opens it. */
    static MainActivity messageTabFromPush(int model) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("cn.jpush.android.intent.NOTIFICATION_OPENED", true);
        // The push payload is a JSON object whose only field here is model, for example
        // {"model":7}.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"model\":" + model + "}");
        return (MainActivity) ImScreens.start(intent);
    }

    /** The row whose texts include `text`. */
    public static View row(RecyclerView list, String text) {
        // Only attached children are searched; a row scrolled out of view is not found and null is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** A finger on the row: a tap, or held for a long press. */
    public static void touch(RecyclerView list, View row, boolean hold) throws InterruptedException {
        // Both events share one down time so they form a single gesture, aimed 10 px inside the
        // row's left edge at its vertical middle.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the looper past the long-press timeout lets the long-press callback fire before
        // the finger lifts; without hold the up follows at once and counts as a tap.
        if (hold) ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();
    }

    static String nick(View row) {
        // Reads a row's nickname, used to check which session is first.
        return ((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void conversationListRowsUnreadStickTopDeleteAndOpen() throws Exception {
        ImLogin.as("9101");
        // Delivered before the main screen opens, so the list starts with one unread message from
        // the adviser.
        LocalDelivery.receiveText("adviser501", "您好，我是您的加盟顾问");
        MainActivity main = messageTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        AppDriver.record("im-recent", list);
        // the adviser's session and the notice rows, with their unread counts
        View adviser = row(list, "您好，我是您的加盟顾问");
        assertNotNull(adviser);
        // One delivered message gives a badge of 1.
        assertEquals("1", ((TextView) adviser.findViewById(R.id.unread_number_tip)).getText().toString());
        View notices = row(list, "五一假期顾问值班安排。");
        assertEquals("12", ((TextView) notices.findViewById(R.id.unread_number_tip)).getText().toString());
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("2个新品牌入驻平台"));
        assertTrue(texts.contains("蜜雪茶饮正在热搜"));
        assertTrue(texts.contains("2024年茶饮加盟趋势分析"));
        // the notification of the adviser's message opened the chat
        Activity chat = ImScreens.next(main);
        assertTrue(String.valueOf(chat), chat instanceof KdP2PMessageActivity);

        // stick to top: the adviser's session comes first
        assertFalse("加盟顾问".equals(nick(list.getChildAt(0))));
        // Marks the session as stuck to the top in the SDK with an empty extension; the list must
        // reorder on its own.
        NIMClient.getService(MsgService.class).addStickTopSession("adviser501", SessionTypeEnum.P2P, "");
        AppDriver.settle();
        assertEquals("加盟顾问", nick(list.getChildAt(0)));

        // long press, "删除该聊天": the row and the session are gone
        touch(list, list.getChildAt(0), true);
        clickText(AppDriver.dialog().getWindow().getDecorView(), "删除该聊天");
        assertEquals(null, row(list, "您好，我是您的加盟顾问"));
        // The blocking query reads the SDK's own recent contacts, so the session must be deleted
        // there, not just hidden from the list.
        for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            assertFalse("adviser501".equals(r.getContactId()));
        }
    }

    /** Taps the view in the tree showing `text`. */
    public static void clickText(View root, String text) throws InterruptedException {
        View hit = find(root, text);
        assertNotNull(text, hit);
        // the tap lands on what handles it: the view or the row around it
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        hit.performClick();
        AppDriver.settle();
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly through contentEquals, not a substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), text);
                // The first match depth-first wins, so duplicate texts resolve to the earliest in
                // the tree.
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
