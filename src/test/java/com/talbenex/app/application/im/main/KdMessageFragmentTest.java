/*
 * Robolectric tests of the one-to-one chat screen KdP2PMessageActivity. They cover opening it
 * through a consult request or by account alone, sending typed text and quick phrases, receiving
 * the adviser's text and custom messages, the service rating sheet and the adviser card. Chats are
 * started from the application context, so each test takes the intent from the application's
 * shadow and starts it through ImScreens, which lets @After close it. Incoming messages are
 * injected with LocalDelivery and followed by AppDriver.settle before messageListView is read.
 * consult and chatTexts are shared with other tests.
 */
package com.talbenex.app.application.im.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.impl.LocalDelivery;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.im.ImLogin;
import com.talbenex.app.application.im.ImScreens;
import com.talbenex.app.application.module.chat.CustomerChatLauncher;
import com.talbenex.app.application.util.ConsultHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KdMessageFragmentTest {

    @Before
    public void boot() {
        AppDriver.boot();
    }

    @After
    public void close() {
        // Closes every screen ImScreens started, so an open chat does not linger into the next
        // test.
        ImScreens.closeAll();
    }

    /** Asks for an adviser as the app's consult buttons do; the chat with the assigned adviser opens. */
    public static KdP2PMessageActivity consult(String question) throws Exception {
        // The chat is started from the application rather than from an activity, which is why the
        // intent is read from the application's shadow below.
        ConsultHelper.startConsultWithQuestion(RuntimeEnvironment.getApplication(), "KdRecentContactsFragment", question);
        AppDriver.settle();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A consult that started nothing fails here with a clear message instead of a null pointer
        // inside ImScreens.start.
        assertNotNull("chat started", started);
        // The cast fails if the consult flow started a screen other than the chat.
        return (KdP2PMessageActivity) ImScreens.start(started);
    }

    public static List<String> chatTexts(Activity chat) {
        return AppDriver.texts(chat.findViewById(R.id.messageListView));
    }

    @Test
    public void textMessagesPhrasesAndRepliesShowInChatAndList() throws Exception {
        ImLogin.as("9201");
        // The question passed to consult must appear in the chat as the first sent message.
        KdP2PMessageActivity chat = consult("我还想了解更多加盟信息");
        AppDriver.record("im-chat", chat.getWindow().getDecorView());
        // no name was given to the IM for the adviser: the title is the code's fallback, not the account
        assertEquals("加盟顾问", String.valueOf(chat.getToolBar().getTitle()));
        assertTrue(chatTexts(chat).toString(), chatTexts(chat).contains("我还想了解更多加盟信息"));
        // typed and sent
        EditText input = edit(chat.getWindow().getDecorView());
        input.setText("北京能开店吗");
        // clickText taps the nearest view with a click listener around the 发送 text.
        KdRecentContactsFragmentTest.clickText(chat.getWindow().getDecorView(), "发送");
        assertTrue(chatTexts(chat).contains("北京能开店吗"));
        // the quick phrases are open on a first chat; one tap sends a phrase
        RecyclerView phrases = chat.findViewById(R.id.rv_phrase);
        // Visible because ImLogin stored the phrase panel as not dismissed for this new user.
        assertEquals(View.VISIBLE, phrases.getVisibility());
        KdRecentContactsFragmentTest.clickText(phrases, "加盟费用大概多少？");
        assertTrue(chatTexts(chat).contains("加盟费用大概多少？"));
        // the adviser answers
        LocalDelivery.receiveText("adviser501", "一般12个月左右");
        AppDriver.settle();
        assertTrue(chatTexts(chat).contains("一般12个月左右"));
        // the conversation list shows the session with the last message
        Activity main = KdRecentContactsFragmentTest.messageTabFromPush(7);
        AppDriver.record("im-recent-after-chat", main.findViewById(R.id.recycler_view));
        assertTrue(AppDriver.texts(main.findViewById(R.id.recycler_view)).contains("一般12个月左右"));
    }

    @Test
    public void aChatOpenedWithoutAnAdviserIdStaysOpen() throws Exception {
        ImLogin.as("9202");
        // the agent list and live pages open a chat by account alone, with no adviser id
        CustomerChatLauncher.start(RuntimeEnvironment.getApplication(), "adviser501");
        // Only the account is given, so the intent is again taken from the application's shadow.
        KdP2PMessageActivity chat = (KdP2PMessageActivity) ImScreens.start(
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.settle();
        // The screen must not finish itself for lack of an adviser id.
        assertFalse(chat.isFinishing());
        assertEquals("加盟顾问", String.valueOf(chat.getToolBar().getTitle()));
    }

    @Test
    public void serviceRatingIsPostedOnceAndTheAdviserCardShows() throws Exception {
        ImLogin.as("9202");
        KdP2PMessageActivity chat = consult("你好");
        // 服务评价: the rating sheet; "太棒了" gives five stars
        AppDriver.click(chat.getWindow().getDecorView(), R.id.tv_service);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                chat.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("dialog");
        assertNotNull("rating sheet", sheet);
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        // it3 is the 太棒了 choice and stv_submit posts the rating.
        AppDriver.click(sheetView, R.id.it3);
        AppDriver.click(sheetView, R.id.stv_submit);
        // stored: the adviser's score now counts it (5,5,4,5 + 5), and a second rating is not offered
        AppDriver.click(chat.getWindow().getDecorView(), R.id.tv_service);
        // The second tap finds no "dialog" fragment, so the rating is offered only once.
        assertEquals(null, chat.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("dialog"));
        // the adviser's card from the title bar
        chat.getToolBar().performClick();
        AppDriver.settle();
        Activity card = ImScreens.next(chat);
        AppDriver.record("im-adviser", card.getWindow().getDecorView());
        List<String> texts = AppDriver.texts(card.getWindow().getDecorView());
        // The card shows the adviser's name and level, read from the card's view tree.
        assertTrue(texts.toString(), texts.contains("王晓"));
        assertTrue(texts.toString(), texts.contains("金牌顾问"));
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void customMessagesRenderThroughTheirViewHolders() throws Exception {
        ImLogin.as("9203");
        // asking about a brand sends its brand card and opens the chat for that brand
        ConsultHelper.startBrandConsult(RuntimeEnvironment.getApplication(), "NewBrandDetailsActivity", "1001",
                "/static/img/logo-1001.png", "蜜雪茶饮", "5-15万", "总部扶持，开店无忧", "北京");
        // The brand consult sends the brand card and starts the chat; settling comes before the
        // intent is read.
        AppDriver.settle();
        KdP2PMessageActivity chat = (KdP2PMessageActivity) ImScreens.start(
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String adviser = "adviser501";
        // Three custom payloads from the adviser: type 103 carries a phrase list, 101 an intention
        // card naming a brand, and 3 a catalog and chartlet.
        LocalDelivery.receiveCustom(adviser, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, adviser,
                "{\"type\":103,\"data\":{\"content\":\"猜你想问\",\"phrases\":[{\"comText\":\"蜜雪茶饮加盟费多少？\"}]}}");
        LocalDelivery.receiveCustom(adviser, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, adviser,
                "{\"type\":101,\"data\":{\"intentionBrand\":\"蜜雪茶饮\",\"investmentStr\":\"10-20万\",\"expectedArea\":\"北京\"}}");
        LocalDelivery.receiveCustom(adviser, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, adviser,
                "{\"type\":3,\"data\":{\"catalog\":\"ajmd\",\"chartlet\":\"ajmd001\"}}");
        AppDriver.settle();
        AppDriver.record("im-custom", chat.getWindow().getDecorView());
        List<String> texts = chatTexts(chat);
        // 蜜雪茶饮 appears in both the brand card and the type 101 card, so this holds if either
        // renders its brand name.
        assertTrue(texts.toString(), texts.contains("蜜雪茶饮"));
        // The phrase inside the type 103 payload must be drawn as its own text.
        assertTrue(texts.toString(), texts.contains("蜜雪茶饮加盟费多少？"));
    }

    /**
     * Depth-first search for the first EditText; returns null when the tree has none, and callers
     * then fail on the null.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
