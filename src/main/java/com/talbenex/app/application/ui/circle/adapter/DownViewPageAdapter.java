/*
 * Backs a ViewPager with one prebuilt DownPageView per category. setPageViews fills two parallel
 * lists, titles and views, in the map's order. The ViewPager then attaches and detaches those same
 * view objects instead of creating new ones, and getItemPosition lets it keep pages that survive a
 * refresh and drop the rest.
 */
package com.talbenex.app.application.ui.circle.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talbenex.app.application.ui.circle.view.DownPageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下资料分类页面的 ViewPager 适配器：一个栏目一页，标题是栏目名（TabLayout.setupWithViewPager 读取）。
 */
public class DownViewPageAdapter extends PagerAdapter {

    /**
     * Index i of titles names the page at index i of pageViews, so both lists are always cleared
     * and refilled together.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<DownPageView> pageViews = new ArrayList<>();

    /**
     * 按 map 的插入顺序设置页面；同一个 DownPageView 再次传入时原样复用。
     */
    public void setPageViews(LinkedHashMap<String, DownPageView> pageViewMap) {
        titles.clear();
        pageViews.clear();
        if (pageViewMap != null) {
            for (Map.Entry<String, DownPageView> entry : pageViewMap.entrySet()) {
                titles.add(entry.getKey());
                pageViews.add(entry.getValue());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the page object, so comparing identity
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DownPageView pageView = pageViews.get(position);
        // A view can have only one parent, so addView would throw for a reused page still attached
        // elsewhere; the page is detached first.
        if (pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page still in the list reports its new index. A page dropped by setPageViews gets
        // POSITION_NONE and is destroyed by the ViewPager.
        int index = pageViews.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
