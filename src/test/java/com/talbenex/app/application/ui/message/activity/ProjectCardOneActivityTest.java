/*
 * Walks the project card through the chat: the card is created in three steps, sent, edited, and
 * then matched. Each step screen is started for a result, and its result is handed back by hand to
 * the screen below it, ending at the chat's dialog. The texts found in the chat show what each
 * chosen option became on the card. The edited card is then taken from the edit screen's result
 * and passed to the find-project screen, whose button starts the adviser chat.
 */
package com.talbenex.app.application.ui.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.im.ImLogin;
import com.talbenex.app.application.im.ImScreens;
import com.talbenex.app.application.im.main.KdMessageFragmentTest;
import com.talbenex.app.application.im.main.KdP2PMessageActivity;
import com.talbenex.app.application.im.main.KdRecentContactsFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProjectCardOneActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
    }

    @After
    public void close() {
        ImScreens.closeAll();
    }

    /** The screen `from` started for a result, started for real. */
    private static Activity follow(Activity from) throws Exception {
        // The started-for-result intent is only recorded, so it is started here to get the next
        // step's screen.
        return ImScreens.start(Shadows.shadowOf(from).getNextStartedActivityForResult().intent);
    }

    /** Hands what `done` finished with back to the screen that started it. */
    private static void back(Activity done, Activity to) throws InterruptedException {
        // Only a finished screen has a result to give back.
        assertTrue(done.isFinishing());
        // The result is delivered with the intent that started `done`; settle then lets the
        // receiving screen act on it.
        Shadows.shadowOf(to).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(),
                Shadows.shadowOf(done).getResultIntent());
        AppDriver.settle();
    }

    /**
     * `labels` is a group of option views; clicking the child at `index` picks that option.
     */
    private static void pick(Activity a, int labels, int index) {
        ((ViewGroup) a.findViewById(labels)).getChildAt(index).performClick();
    }

    private static void next(Activity a, int button) throws InterruptedException {
        AppDriver.click(a.getWindow().getDecorView(), button);
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void cardIsFilledInStepsSentInChatUpdatedAndMatched() throws Exception {
        ImLogin.as("9301");
        // Opens a chat by consulting with 你好 ("hello"), leaving the chat screen open.
        KdP2PMessageActivity chat = KdMessageFragmentTest.consult("你好");
        View chatView = chat.getWindow().getDecorView();
        // 找项目 in the input's more panel: no card yet, the dialog offers to create one
        KdRecentContactsFragmentTest.clickText(chatView, "+");
        KdRecentContactsFragmentTest.clickText(chatView, "找项目");
        next(chat, R.id.stv_create);
        Activity one = follow(chat);
        // Budget option 2 shows up as 10-20万 in the sent card; occupation option 2 below gives
        // 自主创业 (self-employed), and type option 0 gives 餐饮 (catering).
        pick(one, R.id.project_investment_budget_rg, 2);
        ((EditText) one.findViewById(R.id.project_card_one_city)).setText("成都市");
        pick(one, R.id.project_shop_rg, 1);
        next(one, R.id.project_card_one_next);
        Activity two = follow(one);
        pick(two, R.id.project_occupation_rg, 2);
        next(two, R.id.project_card_two_next);
        Activity three = follow(two);
        pick(three, R.id.project_type_llv, 0);
        next(three, R.id.project_card_three_generate);
        // the saved card goes back through the steps to the chat's dialog, which sends it
        back(three, two);
        back(two, one);
        back(one, chat);
        next(chat, R.id.create_project_send_now_stv);
        List<String> texts = KdMessageFragmentTest.chatTexts(chat);
        assertTrue(texts.toString(), texts.contains("我的总价预算是10-20万"));
        assertTrue(texts.contains("开店区域：成都市"));
        assertTrue(texts.contains("职业：自主创业"));
        assertTrue(texts.contains("意向品类：餐饮"));

        // stored: 找项目 now shows the saved card; 修改 edits it and the edited card is sent
        KdRecentContactsFragmentTest.clickText(chatView, "找项目");
        // Once a card is saved, 找项目 ("find a project") shows it instead of offering to create one.
        assertTrue(AppDriver.texts(chatView.findViewById(R.id.project_card_item_ll)).contains("开店区域：成都市"));
        next(chat, R.id.create_project_modify_stv);
        Activity edit = follow(chat);
        ((EditText) edit.findViewById(R.id.project_card_one_city)).setText("重庆市");
        next(edit, R.id.update_project_generate);
        // The edit screen's result goes straight back to the chat, which sends the edited card.
        back(edit, chat);
        AppDriver.record("im-project-card", chatView);
        assertTrue(KdMessageFragmentTest.chatTexts(chat).contains("开店区域：重庆市"));

        // 帮我找项目: matching the card opens the adviser's chat with it
        ProjectCardBean card = (ProjectCardBean) Shadows.shadowOf(edit).getResultIntent().getSerializableExtra("data");
        FindProjectActivity.launch(chat, card);
        Activity find = ImScreens.next(chat);
        assertTrue(AppDriver.texts(find.getWindow().getDecorView()).contains("开店区域：重庆市"));
        next(find, R.id.tv_button);
        // After matching, the button reads 重新匹配 ("match again"), and the adviser's chat screen is
        // started.
        assertEquals("重新匹配", AppDriver.texts(find.findViewById(R.id.tv_button)).get(0));
        assertEquals(KdP2PMessageActivity.class.getName(),
                Shadows.shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }
}
