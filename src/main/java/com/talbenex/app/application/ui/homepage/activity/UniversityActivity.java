/*
 * Shows a single-tab pager holding one DemandListFragment made with TAB_CLASSROOM, shows a search
 * bar, and stops video playback whenever the screen changes. initContentView builds the page list,
 * wraps it with the matching titles in a BaseFragmentAdapter and ties the tabs to the pager; it
 * reads searchRel, tabs and viewPager, so these views must be bound before it runs. Playback is
 * released on any page movement and in onPause, and back presses go to the video player first.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.base.BaseFragmentAdapter;
import com.talbenex.app.application.ui.homepage.fragment.DemandListFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class UniversityActivity extends BaseActivity {
    /**
     * Filled only in initContentView; its order must match tabTitles, since the adapter receives
     * both.
     */
    private List<BaseFragment> pages = new ArrayList<>();
    private BaseFragmentAdapter pagerAdapter;
    /**
     * Updated by both scroll and selection callbacks, so during a drag it holds the position
     * reported by the latest callback.
     */
    private int currentPage = 0;
    /**
     * One title for the one page added in initContentView; adding a page needs a title here at the
     * same index.
     */
    private String[] tabTitles = {"学开店"};

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.search_rel)
    RelativeLayout searchRel;

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initContentView(Bundle bundle) {
        searchRel.setVisibility(View.VISIBLE);
        BaseFragment fragment = DemandListFragment.newInstance(DemandListFragment.TAB_CLASSROOM);
        pages.add(fragment);
        // The adapter receives the list itself, so pages must be complete before this line.
        pagerAdapter = new BaseFragmentAdapter(activity, getSupportFragmentManager(), pages, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Run after the adapter is set so the tabs can take their count and titles from it.
        tabs.setupWithViewPager(viewPager);
        // Any playing video is released as soon as the pager moves
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a drag, so releaseAllVideos runs
                // repeatedly while the pager moves, not once per page change.
                currentPage = position;
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                JCVideoPlayer.releaseAllVideos();
            }

        });
    }


    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the activity stays open;
        // otherwise the normal back behaviour finishes it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initBeforeView(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_university_layout;
    }

    @Override
    protected void initDataAfterView(Bundle bundle) {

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


    /**
     * Builds an explicit intent for this class; context must be able to start activities.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UniversityActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.search_rel)
    public void onClick() {
        // Opens the search screen from this activity, passing the "4" argument as it stands.
        SearchActivity.launch(activity,"4");
    }


    @OnClick(R.id.back_rl)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground, in addition to page changes.
        JCVideoPlayer.releaseAllVideos();
    }

}
