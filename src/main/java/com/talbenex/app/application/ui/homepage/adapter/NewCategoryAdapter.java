/*
 * A ViewPager adapter in which each page is a LinearLayout built from one inner list of
 * ClassifyBean. Each entry becomes a TextView with the shared icon above its showName.
 * instantiateItem adds the page to the container and returns the page itself as the key, so
 * isViewFromObject compares identity and destroyItem removes that view. getItemPosition returning
 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.homepage.ClassifyBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.LogUtils;

import java.util.List;

public class NewCategoryAdapter extends PagerAdapter {
    private List<List<ClassifyBean>> dataList;


    /**
     * dataList must not be null here, because toString is called on it for logging.
     */
    public NewCategoryAdapter(List<List<ClassifyBean>> dataList){
        LogUtils.logVerboseTagged("打印adapter里集合",dataList.toString());
        this.dataList = dataList;
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as they are, so setting them to the minimum
     * size is needed or the icon may not show. The text size is in sp; the padding is in px.
     */
    private static TextView createCategoryView(Context activity, String name, Drawable icon) {
        TextView textView = new TextView(activity);
        textView.setText(name);
        textView.setTextColor(0xFF000000);
        textView.setTextSize(14);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dip2px(activity, 15), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        textView.setCompoundDrawables(null, icon, null, null);
        textView.setCompoundDrawablePadding(10);
        return textView;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A LinearLayout is horizontal by default, so the entries of one page sit side by side.
        LinearLayout layout = new LinearLayout(container.getContext());
        for(int i =0 ;i<dataList.get(position).size();i++){

            layout.addView(createCategoryView(container.getContext(), dataList.get(position).get(i).showName,
                    container.getContext().getResources().getDrawable(R.mipmap.icon_yp)));
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
