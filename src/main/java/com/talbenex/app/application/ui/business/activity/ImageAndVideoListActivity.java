/*
 * Shows a brand's videos and images as two pager tabs: video at index 0 and image at index 1, kept
 * in step with a radio group. start packs the lists, their sizes and the first tab into the
 * intent. initDataAfterView builds one fragment per tab from those extras. A radio check moves the
 * pager, and a page selection stores currentPosition and checks the matching radio. The toolbar is
 * hidden, so the back and phone buttons in the layout are handled by onClick.
 */
package com.talbenex.app.application.ui.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.bean.VideoInfoBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.ui.business.fragment.ImageListFragment;
import com.talbenex.app.application.ui.business.fragment.VideoListFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌图床以及视频集合activity
 */
@Deprecated
public class ImageAndVideoListActivity extends BaseActivity {


    private static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_BRAND_ID = "BRANDID";
    private static final String EXTRA_SITE_ID = "siteId";
    public static final String EXTRA_IMAGE_LIST_ALL = "IMAGE_LIST_ALL";
    public static final String EXTRA_IMAGE_LIST_PRODUCT = "IMAGE_LIST_PRODUCT";
    public static final String EXTRA_IMAGE_LIST_SHOPTYPE = "IMAGE_LIST_SHOPTYPE";
    public static final String EXTRA_VIDEO_LIST = "video_list";
    public static final String EXTRA_VIDEO_SIZE = "VIDEO_SIZE";
    public static final String EXTRA_IMAGE_SIZE = "IMAGE_SIZE";
    /**
     * These equal the pager indexes only because initDataAfterView adds the video fragment before
     * the image fragment.
     */
    public static final int TAB_VIDEO = 0;
    public static final int TAB_IMAGE = 1;
    public static final String EXTRA_SHOW_TYPE = "show_type";

    private String title;
    private String brandId;
    private String siteId;
    private ViewPager viewPager;
    private RadioButton imageRadio;
    private RadioButton videoRadio;

    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>(2);
    /**
     * Starts at 0, which matches TAB_VIDEO before any page is selected.
     */
    private int currentPosition;

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        brandId = getIntent().getStringExtra(EXTRA_BRAND_ID);
        siteId = getIntent().getStringExtra(EXTRA_SITE_ID);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_image_and_video_list;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {

        return null;
    }

    @Override
    protected boolean isShowToolbar() {

        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.vp);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_image:
                        // The guard skips moving the pager when a radio is checked by checkTab
                        // after a swipe, so a swipe does not turn into a second page change.
                        if (currentPosition != TAB_IMAGE) viewPager.setCurrentItem(TAB_IMAGE);
                        break;
                    case R.id.rb_video:
                        if (currentPosition != TAB_VIDEO) viewPager.setCurrentItem(TAB_VIDEO);
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
            }
        });
        imageRadio = (RadioButton) findViewById(R.id.rb_image);
        videoRadio = (RadioButton) findViewById(R.id.rb_video);

        // The counts default to 0 when start received a null list and therefore put no size extra.
        videoRadio.setText("视频" + getIntent().getIntExtra(EXTRA_VIDEO_SIZE, 0));
        imageRadio.setText("图片" + getIntent().getIntExtra(EXTRA_IMAGE_SIZE, 0));

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Both buttons share this listener; other ids only record the click.
                dialAfterSalesService(v);
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Titles and fragments are added in the same order, and the adapter reads both by
        // position.
        tabTitles.add("视频");
        tabTitles.add("图片");
        // The serializable extras are passed to the fragments unchanged; a missing extra arrives
        // as null.
        fragments.add(VideoListFragment.newInstance(brandId, R.layout.item_video_list_fragment, getIntent().getSerializableExtra(EXTRA_VIDEO_LIST)));
        fragments.add(ImageListFragment.newInstance(brandId, R.layout.item_image_list_fragment, getIntent().getSerializableExtra(EXTRA_IMAGE_LIST_ALL), getIntent().getSerializableExtra(EXTRA_IMAGE_LIST_PRODUCT), getIntent().getSerializableExtra(EXTRA_IMAGE_LIST_SHOPTYPE)));
        ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Defaults to the video tab; ViewPager clamps an out-of-range value to a valid page.
        int showType = getIntent().getIntExtra(EXTRA_SHOW_TYPE, 0);
        viewPager.setCurrentItem(showType);

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Recording the position first lets the radio listener's guard see that the pager is
            // already on this page.
            currentPosition = position;
            checkTab(currentPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the page listener so a late page event cannot touch the radios of a destroyed
        // screen.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Dials the after-sales service number.
     */
    private void dialAfterSalesService(View v) {
        CallUtils.dial(v.getContext(), AppConstants.SERVICE_PHONE_AFTER_SALES);
    }

    /**
     * Only the two known tab indexes check a radio; any other position leaves the radios
     * unchanged.
     */
    private void checkTab(int position) {
        switch (position) {
            case TAB_VIDEO:
                videoRadio.setChecked(true);
                break;
            case TAB_IMAGE:
                imageRadio.setChecked(true);
                break;
        }

    }

    /**
     * Serves the fragments built in initDataAfterView, so each position always gets the same
     * fragment instance from the list.
     */
    private class ContentPagerAdapter extends FragmentStatePagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from tabTitles, so it must never exceed the number of fragments
            // added.
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }


    public static void start(Context context, String title, String brandId,
                             String siteId, int showType,
                             ArrayList<ImageBean> imglist, ArrayList<ImageBean> homeimglist,
                             ArrayList<ImageBean> imgproductlist, ArrayList<VideoInfoBean> videoBean) {
        Intent intent = new Intent();
        intent.setClass(context, ImageAndVideoListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(EXTRA_SITE_ID, siteId);
        intent.putExtra(EXTRA_SHOW_TYPE, showType);
        intent.putExtra(EXTRA_IMAGE_LIST_ALL, imglist);
        intent.putExtra(EXTRA_IMAGE_LIST_PRODUCT, homeimglist);
        intent.putExtra(EXTRA_IMAGE_LIST_SHOPTYPE, imgproductlist);
        // The literal keys match EXTRA_IMAGE_SIZE and EXTRA_VIDEO_SIZE; the image tab label counts
        // only imglist, not the other two image lists.
        if (imglist != null) {
            intent.putExtra("IMAGE_SIZE", imglist.size());
        }
        intent.putExtra(EXTRA_VIDEO_LIST, videoBean);
        if (videoBean != null) {
            intent.putExtra("VIDEO_SIZE", videoBean.size());
        }
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
