/*
 * Pages a ViewPager through a fixed list of prebuilt ImageViews, one page per list entry. Each
 * view is attached when its page is created and detached when the page is destroyed, and the view
 * itself serves as the page key.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BannerViewAdapter extends PagerAdapter {
    private Context context;
    private List<ImageView> images;

    public BannerViewAdapter(Context context, List<ImageView> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ImageView instantiateItem(View view, final int i) {
        ((ViewPager)view).addView(images.get(i));

        return images.get(i);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * The identity check works because instantiateItem returns the page view as its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(final View view, final int i, final Object object) {
        ((ViewPager)view).removeView((View)object);
    }
}
