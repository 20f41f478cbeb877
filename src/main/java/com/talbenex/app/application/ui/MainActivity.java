/*
 * Hosts five tab fragments in one container, creating each one on first use and switching between
 * them by hiding and showing, not replacing. Both the first creation and each later intent on the
 * reused instance go through handleIntent. It reads the notification marker extras and the JPush
 * JSON to choose a tab. It may also rebuild the message tab with that marker and model so the tab
 * can open a conversation. Tab clicks and EventBus state 890 also end in selectTab, and the static
 * isResumed follows onResume and onPause for other code to read.
 */
package com.talbenex.app.application.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.PushMessageBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.main.KdRecentContactsFragment;
import com.talbenex.app.application.ui.business.fragment.NewBusinessFragment;
import com.talbenex.app.application.ui.circle.fragment.LookFragment;
import com.talbenex.app.application.ui.homepage.fragment.HomePageFragment;
import com.talbenex.app.application.ui.person.fragment.NewUserInfoFragment;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部五个标签（首页、品牌、看点、消息、我的）。
 * Started from the launch and login screens, from notifications (the launch intent's extras are
 * handed on to the message tab) and after logout (quit).
 */
public class MainActivity extends BaseActivity {

    /**
     * These indexes are positions in both tabs and tabViews, so they must match the TextView order
     * built in initContentView: home, brand, message, mine, look.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_BRAND = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MINE = 3;
    public static final int TAB_LOOK = 4;

    private static final String EXTRA_QUIT = "quit";
    private static final String NIM_NOTIFY = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String LOCAL_NOTIFY = "from_notification";
    private static final String JPUSH_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** True while this screen is in the foreground; the push receiver relays custom messages only then. */
    public static boolean isResumed;

    /**
     * One slot per tab index, null until that tab is first selected or replaced.
     */
    private final Fragment[] tabs = new Fragment[5];
    private TextView[] tabViews;
    /**
     * Stays -1 until the first selectTab call, and is updated before the show transaction has run.
     */
    private int currentTab = -1;

    public static void startMainActivity(Context context) {
        startMainWithExtras(context, null);
    }

    /**
     * extras may be null; otherwise its extras (a notification's data) are handed on.
     */
    public static void startMainWithExtras(Context context, Intent extras) {
        // The first start of this version ends when the main screen opens: WelcomeActivity then
        // opens it directly on later launches.
        AppPreferences.setFirstStart(true);
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, finishes the screens above
        // it, and delivers the intent to onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            // A non-Activity context has no task to start into, so startActivity needs NEW_TASK
            // from there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null && extras.getExtras() != null) {
            // Only the extras are copied, so the passed intent's action and component do not carry
            // over.
            intent.putExtras(extras.getExtras());
        }
        context.startActivity(intent);
    }

    /**
     * quit: the account was logged out; the main screen comes back on its home tab.
     */
    public static void startMainWithQuit(Context context, boolean quit) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // handleIntent checks this flag first, so a quit start shows the home tab even when
        // notification markers are present.
        intent.putExtra(EXTRA_QUIT, quit);
        context.startActivity(intent);
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        tabViews = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_brand),
                findViewById(R.id.main_tab_message), findViewById(R.id.main_tab_mine), findViewById(R.id.main_tab_look)};
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Handles the intent that created the screen. onNewIntent handles each one delivered
        // later.
        handleIntent(getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tabs;
    }

    @Override
    protected void initListeners() {
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Matches the clicked view by identity, so each click selects at most one tab.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                selectTab(i);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, which handleIntent then strips of
        // its markers.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * A notification's data opens the message tab, which opens the matching conversation; a
     * pushed article or brand opens its page; everything else shows the home tab.
     */
    private void handleIntent(Intent intent) {
        String marker = null;
        // If several markers are present, the last one in this order wins. A JPush open beats the
        // local marker, and the local marker beats the NIM one.
        for (String key : new String[]{NIM_NOTIFY, LOCAL_NOTIFY, JPUSH_OPENED}) {
            if (intent.hasExtra(key)) {
                marker = key;
            }
        }
        int model = 0;
        PushMessageBean push = null;
        String pushJson = intent.getStringExtra("cn.jpush.android.EXTRA");
        if (!StringUtils.isEmpty(pushJson)) {
            push = com.alibaba.fastjson.JSON.parseObject(pushJson, PushMessageBean.class);
            // model stays 0 when there is no JPush JSON, which is the value passed to the message
            // tab for NIM and local notifications.
            model = push.model;
        }
        // With no marker, any JPush JSON is ignored and only the home tab shows.
        if (intent.getBooleanExtra(EXTRA_QUIT, false) || marker == null) {
            selectTab(TAB_HOME);
        } else if (JPUSH_OPENED.equals(marker) && model != 7 && model != 8) {
            selectTab(TAB_HOME);
            if (push != null && push.info != null) {
                ContentNavigator.getInstance().jumpFromPush(this, push);
            }
        } else {
            // The message tab is rebuilt even if it already exists, so the new fragment carries
            // this marker and model.
            replaceTab(TAB_MESSAGE, KdRecentContactsFragment.newInstance(marker, model));
            selectTab(TAB_MESSAGE);
        }
        // Removing the markers leaves a later handleIntent on this same intent with no marker, so
        // it shows the home tab. The JPush JSON and the quit flag are not removed.
        intent.removeExtra(NIM_NOTIFY);
        intent.removeExtra(LOCAL_NOTIFY);
        intent.removeExtra(JPUSH_OPENED);
    }

    /**
     * The default branch covers TAB_HOME and any index not listed.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case TAB_BRAND:
                return NewBusinessFragment.newInstance();
            case TAB_MESSAGE:
                // A message tab created by a plain tab click gets no marker and model 0, unlike
                // the one built in handleIntent.
                return KdRecentContactsFragment.newInstance(null, 0);
            case TAB_MINE:
                return NewUserInfoFragment.NewUserInfoFragmentFactory.newInstance();
            case TAB_LOOK:
                return LookFragment.newInstance();
            default:
                return HomePageFragment.newInstance();
        }
    }

    /**
     * Removes any previous fragment for the slot and adds the new one hidden. The synchronous
     * commit makes it part of the manager before selectTab's own transaction shows it.
     */
    private void replaceTab(int index, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tabs[index] != null) {
            transaction.remove(tabs[index]);
        }
        tabs[index] = fragment;
        transaction.add(R.id.main_container, fragment).hide(fragment).commitNowAllowingStateLoss();
    }

    public void selectTab(int index) {
        // Creates a tab on first selection, which is how each tab is built lazily.
        if (tabs[index] == null) {
            replaceTab(index, createTab(index));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every other tab that has been created, so exactly one of the created tabs is
        // visible.
        for (Fragment tab : tabs) {
            if (tab != null && tab != tabs[index]) {
                transaction.hide(tab);
            }
        }
        // Shown once the pending transactions run (after onCreate when started): the tab's lazy
        // load (onHiddenChanged) needs its view, which exists only from the activity's start.
        transaction.show(tabs[index]).commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            // Marks only the chosen label as selected, so its selected-state styling follows the
            // tab.
            tabViews[i].setSelected(i == index);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 890: "查看更多" at the bottom of a list asks for the brand list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStatusEvent(UserStatusEvent event) {
        if (event.getState() == 890) {
            selectTab(TAB_BRAND);
        }
    }
}
