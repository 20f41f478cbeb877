/*
 * Defers a fragment's loadData until it is really on screen, through two gates: the ViewPager path
 * needs the view created, a true user-visible hint and a visible parent, and the show/hide path
 * needs a parent that is not hidden. Each gate calls loadData once per instance lifetime unless
 * isReloadOnVisible returns true, and then pushes the same check down to child LazyLoadFragment
 * instances, so nested pages load only after their parent does. The state lives in four flags set
 * by lifecycle callbacks, and onDestroy resets them all.
 */
package com.talbenex.app.application.util;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 懒加载Fragment
 */
public abstract class LazyLoadFragment extends NewBaseFragment {
    // Fragment从外部看是否可见
    private boolean userVisible;
    // View是否创建
    private boolean viewCreated;
    // Fragment内部是否隐藏，用于FragmentTransaction
    private boolean hidden = true;
    // 是否已经加载过数据
    private boolean dataLoaded;

    /**
     * 子Fragment显示
     */
    private void dispatchShowToChildren() {
        // Only children whose own hidden flag is false are asked; each one then checks this
        // fragment's hidden flag again through isParentHidden.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof LazyLoadFragment) {
                LazyLoadFragment lf = (LazyLoadFragment) f;
                if (!lf.hidden) {
                    lf.lazyLoadIfShown();
                }
            }
        }
    }

    /**
     * 子Fragment显示
     */
    private void dispatchLoadToChildren() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof LazyLoadFragment) {
                LazyLoadFragment lf = (LazyLoadFragment) f;
                // Children whose visible hint is false are skipped and load later through their
                // own setUserVisibleHint call.
                if (lf.userVisible) {
                    lf.lazyLoadIfVisible();
                }
            }
        }
    }

    /**
     * No parent counts as not hidden, so a top-level fragment passes. A parent of any other
     * Fragment type counts as hidden, so its children never load through the shown path.
     */
    private boolean isParentHidden() {
        Fragment parent = getParentFragment();
        if (parent == null) return false;
        if (!(parent instanceof LazyLoadFragment))
            return true;
        return ((LazyLoadFragment) parent).hidden;
    }

    /**
     * Mirrors isParentHidden: no parent counts as visible, and a parent of another Fragment type
     * blocks loading through the ViewPager path.
     */
    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) return true;
        if (!(parent instanceof LazyLoadFragment))
            return false;
        return ((LazyLoadFragment) parent).userVisible;
    }

    /**
     * 为 ViewPager 设计的懒加载
     * 在 viewCreated、userVisible 同时满足时， 即可认为 “可见”，开始加载数据
     */
    public void lazyLoadIfVisible() {
        if (viewCreated && userVisible && isParentVisible()) {
            if (isReloadOnVisible() || !dataLoaded) {
                // 加载我的数据
                loadData();
                // Set after loadData, so later passes through either gate skip loading unless
                // isReloadOnVisible returns true.
                dataLoaded = true;
                // 分发给子孙fragment
                dispatchLoadToChildren();
            }
        }
    }

    /**
     * 为FragmentTransaction和childFragments设计的懒加载
     * 在父Fragment未隐藏时， 即可认为 “可见”，开始加载数据
     */
    public void lazyLoadIfShown() {
        // This fragment's own hidden flag is not checked here; callers check it first, as
        // onHiddenChanged and dispatchShowToChildren do.
        if (!isParentHidden()) {
            if (isReloadOnVisible() || !dataLoaded) {
                // 加载我的数据
                loadData();
                dataLoaded = true;
                // 分发给子孙fragment
                dispatchShowToChildren();
            }
        }
    }

    /**
     * 在 {@link #onDestroyView()} 之后，
     * {@link #onDestroy()}之前，这里仍然为true
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        lazyLoadIfVisible();
    }

    @Override
    public void onDestroy() {
        // With every flag reset, the next onActivityCreated and visible hint load the data again.
        viewCreated = false;
        userVisible = false;
        dataLoaded = false;
        hidden = true;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            lazyLoadIfShown();
        }
    }

    /**
     * 在 onActivityCreated 之前 setUserVisibleHint(true) 会被调用，
     * 所以如果viewCreated为false, 不去回调loadData方法，等待onActivityCreated去回调
     * 如果 viewCreated 为true，前不需等待，直接回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        lazyLoadIfVisible();
    }

    /**
     * Left empty because loading goes through loadData; subclasses may still override it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 真正的懒加载执行初始数据
     */
    protected abstract void loadData();


    /**
     * 是否每次满足可见条件时都重新加载数据
     */
    protected boolean isReloadOnVisible() {
        // Returning true makes every pass through either gate call loadData and dispatch to the
        // children again.
        return false;
    }
}
