package com.talbenex.app.application.ui.homepage.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {

        super(fm);
        this.fragments = fragments;
    }

    /**
     * Copies the given list. Passing null leaves an empty list, and the pager is told of the new
     * count either way.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = new ArrayList<>();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    /**
     * super is not called, so a page's fragment is never detached when it leaves the offscreen
     * range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //此方法移除了Fragment的销毁动作
    }

}
