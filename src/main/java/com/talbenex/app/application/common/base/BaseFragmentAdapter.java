/*
 * Pager adapter that serves a list of BaseFragment pages and a matching array of tab titles; the
 * page count comes from the list.
 */
package com.talbenex.app.application.common.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

  private List<BaseFragment> fragments = new ArrayList<>();

  private Context context;

  /**
   * Null after the two-argument constructor until setTabTitles is called. getPageTitle and
   * getTabTitle index it directly, so it needs at least as many entries as there are fragments.
   */
  private String[] tabTitles;

  public BaseFragmentAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
  }

  public BaseFragmentAdapter(Context context, FragmentManager fm, List<BaseFragment> fragments,
      String[] tabTitles) {
    super(fm);
    this.fragments = fragments;
    this.context = context;
    this.tabTitles = tabTitles;
  }

  public List<BaseFragment> getFragments() {
    return fragments;
  }

  public String[] getTabTitles() {
    return tabTitles;
  }

  public String getTabTitle(int index) {
    return tabTitles[index];
  }

  /**
   * Replacing the list or the titles does not itself call notifyDataSetChanged on the pager.
   */
  public void setFragments(List<BaseFragment> fragments) {
    this.fragments = fragments;
  }

  public void setTabTitles(String[] tabTitles) {
    this.tabTitles = tabTitles;
  }

  @Override
  public int getCount() {

    return fragments.size();

  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {

    return tabTitles[position];
  }

}
