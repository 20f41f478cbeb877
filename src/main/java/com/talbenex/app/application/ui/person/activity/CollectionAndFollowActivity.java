/*
 * start() routes by type: the collection and follow types open their own activities. Any other
 * type opens this page, which hosts the tracks fragment in fl_container under a 我的足迹 title. The
 * fragment is created only on a fresh start, so a recreated page keeps the one the FragmentManager
 * restores.
 */
package com.talbenex.app.application.ui.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.ui.person.fragment.MyTracksFragment;

/**
 * 我的收藏 / 我的关注 / 我的足迹 入口。
 * <p>
 * type 为 "收藏" 打开 {@link MyCollectionActivity}，"关注" 打开 {@link MyAttentionActivity}；
 * 其他（我的页足迹入口传 ""）在本页显示足迹（{@link MyTracksFragment}：品牌 / 资讯 / 资料）。
 * </p>
 */
public class CollectionAndFollowActivity extends BaseActivity {

    /**
     * Types are compared with equals, so callers must pass exactly these strings; any other value,
     * "" included, lands on this page.
     */
    public static final String TYPE_COLLECTION = "收藏";
    public static final String TYPE_FOLLOW = "关注";

    public static void start(Context context, String type) {
        // The constant is on the left side of equals, so a null type matches neither branch and
        // opens this page with no NullPointerException.
        if (TYPE_COLLECTION.equals(type)) {
            MyCollectionActivity.Companion.start(context);
        } else if (TYPE_FOLLOW.equals(type)) {
            MyAttentionActivity.Companion.start(context, 0);
        } else {
            Intent intent = new Intent(context, CollectionAndFollowActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // On recreation the FragmentManager restores the existing fragment, so creating one only
        // when savedInstanceState is null keeps that instance and its state rather than replacing
        // it with a fresh one.
        if (savedInstanceState == null) {
            MyTracksFragment tracks = MyTracksFragment.newInstance();
            // The page is the fragment's only content: it is visible, so its lazy tabs load when shown.
            tracks.setUserVisibleHint(true);
            // commit() runs asynchronously, so the fragment is not yet attached when this method
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, tracks)
                    .commit();
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_and_follow;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "我的足迹";
    }
}
