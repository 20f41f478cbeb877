/*
 * Custom LinearLayout that shows a row of image cards in a ViewPager under a text label, with an
 * optional taller "story" layout. None of the constructors shown call init, so a caller constructs
 * the view and then calls init. Only after that can it use setAnchorTxt, setBgColor or setImages,
 * because those use the child views that init looks up. setAdapterBg is only read when setImages
 * builds the adapter. The page-change listener added in init keeps that adapter's current position
 * in step with the visible page.
 */
package com.talbenex.app.application.common.view.tabscroll;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.common.view.scrollview.ScalePageTransformer;
import com.talbenex.app.application.ui.business.adapter.CardAdapterOutDoorScene;
import com.talbenex.app.application.util.DensityUtil;

import java.util.List;

/**
 * Holds the pager, its adapter, the label, the card container, and settings that are kept until
 * init or setImages uses them.
 */
public class AnchorView extends LinearLayout {

    private ViewPager viewPager;
    private CardAdapterOutDoorScene adapter;
    private TextView anchorText;
    private LinearLayout cardLayout;

    /**
     * Stored here because the adapter does not exist until setImages, which passes this value to
     * it.
     */
    private int adapterBgColor;
    /**
     * Read only inside init, so it must be set before init runs.
     */
    private boolean storyMode;

    public AnchorView(Context context) {
        this(context, null);
    }

    /**
     * Inflates view_anchor into this view. Must run before any setter that touches viewPager,
     * anchorText or cardLayout, or those setters hit null fields.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_anchor, this, true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        anchorText = (TextView) view.findViewById(R.id.tv_anchor);
        cardLayout = (LinearLayout) view.findViewById(R.id.card_view_ll);

        if (storyMode) {
            // The cast assumes the pager's params are LinearLayout params, i.e. its parent in
            // view_anchor is a LinearLayout; any other params type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 254, context.getResources().getDisplayMetrics()));
            }

            // Sizes are given in dp and converted to pixels for the device density. For example,
            // at density 2.0 the 260dp height becomes 520px and the 30dp bottom margin becomes
            // 60px.
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, context.getResources().getDisplayMetrics());
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
            viewPager.setLayoutParams(layoutParams);

        }
        viewPager.setPageMargin(DensityUtil.dpToPx(getContext(), 11));
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages can be selected before setImages has created an adapter, so a null adapter
                // is skipped.
                if (adapter != null) {
                    adapter.setCurrentPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Replaces any earlier adapter on every call.
     */
    public void setImages(List<ImageBean> imgBean, Activity mActivity) {
        adapter = new CardAdapterOutDoorScene(getContext(), imgBean, mActivity, storyMode);
        adapter.setCardBackground(adapterBgColor);
        viewPager.setAdapter(adapter);
        // With more than two images, paging starts at size*1000+1 instead of 0. For example, 3
        // images gives item 3001; the adapter is told the same index so both agree.
        if (imgBean!=null&&imgBean.size()>2){
            adapter.setCurrentPosition(imgBean.size() * 1000 + 1);
            viewPager.setCurrentItem(imgBean.size() * 1000 + 1,true);
        }
    }

    public void setAdapterBg(int color){
        this.adapterBgColor = color;
    }

    public void setAnchorTxt(String txt) {
        anchorText.setText(txt);
    }

    /**
     * The argument is passed to setBackgroundResource, so it must be a resource id, not a colour
     * value.
     */
    public void setBgColor(int color) {
        cardLayout.setBackgroundResource(color);
    }

    /**
     * storyMode is assigned only after the chained constructor returns, and init must still be
     * called afterwards to apply it.
     */
    public AnchorView(Context context, boolean isStory) {
        this(context, null);
        storyMode = isStory;
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public AnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
