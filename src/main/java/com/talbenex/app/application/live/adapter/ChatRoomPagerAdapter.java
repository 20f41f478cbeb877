/*
 * Backs a two-page ViewPager below the studio view: page 0 is the chat fragment and page 1 a text
 * page showing the room announcement. Fragments are created lazily in getItem, and instantiateItem
 * records them again, so the fragments array points at whichever instance the FragmentManager
 * actually attaches. onPageScrolled and onPageSelected take plain positions and override no
 * listener, so a caller must invoke them. They compare against lastPosition to decide when to call
 * onLeave on the chat fragment, while tab-strip taps and double taps arrive through the two
 * listener interfaces.
 */
package com.talbenex.app.application.live.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talbenex.app.application.im.common.PagerSlidingTabStrip;
import com.talbenex.app.application.live.ChatRoomActivity;
import com.talbenex.app.application.live.fragment.ChatRoomMessageFragment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

/**
 * 演播室下方两页：0 聊天（ChatRoomMessageFragment），1 直播间公告
 */
public class ChatRoomPagerAdapter extends FragmentPagerAdapter implements
        PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {

    /**
     * Page indexes that also index TITLES and fragments, so their values must match the title
     * order.
     */
    public static final int TAB_CHAT = 0;
    public static final int TAB_ANNOUNCEMENT = 1;
    private static final String[] TITLES = {"聊天", "公告"};

    private final Activity activity;
    private final ViewPager viewPager;
    /**
     * Sized from TITLES. Slots stay null until getItem or instantiateItem fills them, and
     * instanceof is false for null, so each chat-slot check below also covers the empty case.
     */
    private final Fragment[] fragments = new Fragment[TITLES.length];
    /**
     * Starts at -1, so onPageSelected cannot call onLeave before any page has been selected.
     */
    private int lastPosition = -1;

    public ChatRoomPagerAdapter(FragmentManager fm, Activity activity, ViewPager viewPager) {
        // With this behavior only the current page's fragment reaches RESUMED and the other stays
        // STARTED, so AnnouncementFragment.onResume runs each time its page becomes current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than TAB_CHAT yields an AnnouncementFragment; a position outside 0..1
        // throws on the array access.
        if (fragments[position] == null) {
            fragments[position] = position == TAB_CHAT ? new ChatRoomMessageFragment() : new AnnouncementFragment();
        }
        return fragments[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // On restore the FragmentManager can return an existing fragment without calling getItem;
        // storing it here keeps fragments pointing at the live instance rather than null or a
        // stale one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /**
     * 左右各保留的页数（两页都常驻）
     */
    public int getCacheCount() {
        // TITLES.length 2 gives 1, one page on each side of the current one, which covers both
        // pages.
        return TITLES.length - 1;
    }

    /**
     * lastPosition changes only in onPageSelected, so this compares against the last selected
     * page, not the previous scroll call; it may call onLeave many times during one drag.
     */
    public void onPageScrolled(int position) {
        // 滑动中收起聊天输入栏
        if (position != lastPosition && fragments[TAB_CHAT] instanceof ChatRoomMessageFragment) {
            ((ChatRoomMessageFragment) fragments[TAB_CHAT]).onLeave();
        }
    }

    public void onPageSelected(int position) {
        // Only a move off the chat page calls onLeave: 0 to 1 does, while 1 to 0 or selecting 0
        // again does not.
        if (lastPosition == TAB_CHAT && position != TAB_CHAT && fragments[TAB_CHAT] instanceof ChatRoomMessageFragment) {
            ((ChatRoomMessageFragment) fragments[TAB_CHAT]).onLeave();
        }
        lastPosition = position;
    }

    @Override
    public void onCurrentTabClicked(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * The getView check skips the call when the chat fragment has no view yet or its view has been
     * destroyed.
     */
    @Override
    public void onCurrentTabDoubleTap(int position) {
        // 双击聊天页标签回到最新消息
        if (position == TAB_CHAT && fragments[TAB_CHAT] instanceof ChatRoomMessageFragment
                && fragments[TAB_CHAT].getView() != null) {
            ((ChatRoomMessageFragment) fragments[TAB_CHAT]).onInputPanelExpand();
        }
    }

    /**
     * 直播间公告
     */
    public static class AnnouncementFragment extends Fragment {
        /**
         * Builds the page in code as one padded TextView, with 16 scaled by density, so at density
         * 2.0 the padding is 32 px. The text falls back to 暂无公告 when the host is not
         * ChatRoomActivity, when the room info is null, or when it has no announcement.
         */
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            TextView textView = new TextView(inflater.getContext());
            int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.TOP | Gravity.START);
            ChatRoomInfo info = getActivity() instanceof ChatRoomActivity
                    ? ((ChatRoomActivity) getActivity()).getRoomInfo() : null;
            textView.setText(info == null || info.getAnnouncement() == null ? "暂无公告" : info.getAnnouncement());
            return textView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // 页面切到前台时按最新房间信息刷新公告
            if (getView() instanceof TextView) {
                // Uses the same source and fallback as onCreateView; the instanceof check on
                // getView also rules out a null view.
                ChatRoomInfo info = getActivity() instanceof ChatRoomActivity
                        ? ((ChatRoomActivity) getActivity()).getRoomInfo() : null;
                ((TextView) getView()).setText(info == null || info.getAnnouncement() == null ? "暂无公告" : info.getAnnouncement());
            }
        }
    }
}
