/*
 * Shows a brand's video, shop, product and hot-spot media as swipeable pages in a ViewPager2, with
 * a tab strip above it. initBeforeView pulls a ProjectDetailsBean from the intent. setupAlbum then
 * builds one fragment per page, ending with a closing page, and fills two SparseArrays: per-page
 * counter info, and tab index to first page. Selecting a page updates the counter and tab strip
 * through updatePageInfo. Tapping a tab goes back to the pager through selectTab. The bottom bar
 * starts a consultation, and several clicks are tracked through onTitleReset.
 */
package com.talbenex.app.application.ui.business.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.bean.ProjectDetailsBean;
import com.talbenex.app.application.bean.VideoInfoBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.ui.business.fragment.EndAlbumFragment;
import com.talbenex.app.application.ui.business.fragment.PhotoAlbumFragment;
import com.talbenex.app.application.ui.business.fragment.VideoAlbumFragment;
import com.talbenex.app.application.ui.business.fragment.VideoInteractionListener;
import com.talbenex.app.application.ui.homepage.LinePagerIndicator;
import com.talbenex.app.application.ui.homepage.helper.CustomerPaddingTitleView;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 品牌相册大图
 */
public class BrandPhotoAlbumActivity extends BaseActivity implements VideoInteractionListener {
    /**
     * Extra keys shared by start() and initBeforeView.
     */
    private static final String BEAN_KEY = "bean";
    private static final String IMAGE_URL_KEY = "imageUrl";
    @BindView(R.id.group)
    Group group;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.v_left)
    View vLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.v_gl)
    View vGuideLine;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager2 vp;

    private CommonNavigator navigator;
    private String appSiteId;
    private String brandName;
    private List<ImageBean> shopImages = new ArrayList<>();
    private VideoInfoBean topVideo;
    private List<ImageBean> productImages = new ArrayList<>();
    private List<ImageBean> hotSpotImages = new ArrayList<>();
    private String brandId;
    /**
     * Stays null when the extra is missing or of another type. The media lists then stay empty,
     * and onTitleReset does nothing.
     */
    private ProjectDetailsBean projectDetails;

    /**
     * The pager opens on the page whose image URL equals this value, matched in addImagePages.
     */
    private String imageUrl;
    /**
     * List order is pager position order. The adapter reads this same list by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 页面索引 -> 页码信息
     */
    private SparseArray<PageInfo> pageInfos = new SparseArray<>();
    /**
     * 标签索引 -> 页面索引
     */
    private SparseArray<Integer> tabToPageIndex = new SparseArray<>();
    /**
     * Kept in a field so onDestroy unregisters the same instance that initListeners registered.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Stays 0, the first page, unless an image matches imageUrl.
     */
    private int currentPage = 0;
    /**
     * The tab last passed to the indicator. It starts at 0, the indicator's initial selection.
     */
    private int currentTabIndex = 0;
    /**
     * Only non-empty sections get a title, so tab indices run without gaps.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // The instanceof check rejects both a missing extra and a value of another Serializable
        // type.
        Serializable bean = getIntent().getSerializableExtra(BEAN_KEY);
        if (bean instanceof ProjectDetailsBean) {
            projectDetails = (ProjectDetailsBean) bean;
        }
        imageUrl = getIntent().getStringExtra(IMAGE_URL_KEY);


        if (projectDetails != null) {
            brandId = projectDetails.getBrandId();
            brandName = projectDetails.getBrandName();
            appSiteId = projectDetails.getAppSiteId();

            // Null lists become empty ones, so the size() calls in setupAlbum never see null.
            productImages = nonNullList(projectDetails.getProduct());
            shopImages = nonNullList(projectDetails.getShopTypeimgs());
            topVideo = projectDetails.getTopVideo();
            hotSpotImages = nonNullList(projectDetails.getHotSpotImgList());
        }
    }

    @Override
    protected void initStatusBar() {
        ImmersionBarBuilder.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false, 0.2f)
                .statusBarColor(R.color.black)
                .barColor(R.color.transparent)
                .navigationBarColor(R.color.black)
                .init();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        SpannableStringUtils.applyBoldAntiAlias(tvTitle);
        // Posted so the pager has been laid out before its top and bottom are read.
        vp.post(new Runnable() {
            // The top margin is measured from the pager's top. (top + bottom) / 2 - top is half
            // the pager height, so a pager from 100 to 900 gives 400, to which the width-based
            // half and 10dp are added.
            @Override
            public void run() {
                // 参考线位于图片区域下方 10dp 处
                int y = (vp.getTop() + vp.getBottom()) / 2
                        + (int) (getResources().getDisplayMetrics().widthPixels * 0.7483871f / 2)
                        + DensityUtil.dp2px(10.0F)
                        - vp.getTop();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vGuideLine.getLayoutParams();
                // If the guide has no params yet, full-width, 1-pixel-high margin params are
                // created.
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                }
                layoutParams.setMargins(0, y, 0, 0);
                vGuideLine.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        vp.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroy();
    }


    /**
     * 启动本页面
     *
     * @param context  上下文
     * @param bean     品牌项目详情
     * @param imageUrl 初始展示的图片地址
     */
    public static void start(Context context, ProjectDetailsBean bean, String imageUrl) {
        // Starts nothing and shows the data-error toast when either the bean or the context is
        // null.
        if (bean != null && context != null) {
            Intent intent = new Intent(context, BrandPhotoAlbumActivity.class)
                    .putExtra(BEAN_KEY, bean)
                    .putExtra(IMAGE_URL_KEY, imageUrl);
            context.startActivity(intent);
            return;
        }
        ToastUtils.showToast(R.string.error_data);
    }

    @Override
    protected void initListeners() {
        // Only onPageSelected does work here. The other two overrides just call super.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updatePageInfo(position);
            }
        };
        // Keeps one page on each side of the current one alive.
        vp.setOffscreenPageLimit(1);
        vp.registerOnPageChangeCallback(pageChangeCallback);
    }

    @OnClick({R.id.iv_back, R.id.v_bottom})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.v_bottom:
                // 在线咨询
                TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "品牌详情页-相册咨询"));
                onTitleReset("图片详情-在线咨询");
                // No extra attachment object is passed, only the fixed question text.
                sendConsultation(projectDetails, null, "我对这个项目感兴趣，请帮我简单介绍一下");
                break;
        }
    }

    private <T> List<T> nonNullList(List<T> list) {
        // Returns the given list itself when it is non-null, not a copy.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * setupAlbum always appends the closing page last, so size() - 1 is that page.
     */
    private void updatePageInfo(int position) {
        // 最后一页隐藏页码
        if (position == fragments.size() - 1) {
            group.setVisibility(View.INVISIBLE);
        } else {
            group.setVisibility(View.VISIBLE);
        }
        // The closing page maps to null, so the counter keeps its last values. The video page
        // shows 0 and /0, with vLeft hidden because totalCount is 0.
        PageInfo pageInfo = pageInfos.get(position);
        if (pageInfo != null) {
            tvCurrent.setText(String.valueOf(pageInfo.currentIndex));
            tvTotal.setText("/" + pageInfo.totalCount);
            vLeft.setVisibility(pageInfo.totalCount == 0 ? View.INVISIBLE : View.VISIBLE);
            updateIndicator(pageInfo.tabIndex);
        }
    }

    /**
     * 发送咨询
     *
     * @param bean               品牌项目详情
     * @param serviceCallAttachV 附加消息
     * @param asrTxt             问题描述
     */
    private void sendConsultation(ProjectDetailsBean bean, Object serviceCallAttachV, String asrTxt) {
        BrandAttachment brandAttachment = null;
        if (bean != null) {
            brandAttachment = new BrandAttachment();
            brandAttachment.setBrandId(bean.getBrandId());
            brandAttachment.setBrandLogo(bean.getBrandLogo());
            brandAttachment.setName(bean.getBrandName());
            // Builds a range such as 5~10万 from a minimum of 5 and a maximum of 10.
            brandAttachment.setInvestmentAmount(bean.getJoinInvestMin() + "~" + bean.getJoinInvestMax() + "万");
            brandAttachment.setMainPoint(bean.getMainPoint());
            brandAttachment.setBrandAttribution(bean.getBrandAttribution());
            brandAttachment.setCategoryName(bean.getCategoryName());
            brandAttachment.setLocation(bean.getLocation());
        }

        // When bean is null, both the brand attachment and the brand name are passed as null.
        ConsultHelper.startConsultFull(activity, activityName, asrTxt, serviceCallAttachV, null, brandAttachment
                , bean == null ? null : bean.getBrandName());
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        setupAlbum();
    }

    /**
     * Example: a video, 3 shop images, no products and 2 hot-spot images give tabs 视频, 店面(3) and
     * 火爆现场(2). Pages are 0 for the video, 1-3 for the shop, 4-5 for hot spots and 6 for the
     * closing page. tabToPageIndex ends up mapping tab 0 to page 0, tab 1 to page 1 and tab 2 to
     * page 4.
     */
    private void setupAlbum() {
        tabTitles.clear();
        tabToPageIndex.clear();
        pageInfos.clear();

        // 视频
        tabToPageIndex.put(tabTitles.size(), fragments.size());
        if (topVideo != null) {
            tabTitles.add("视频");
            fragments.add(VideoAlbumFragment.newInstanceWithBean(topVideo));
            // Video pages carry a total of 0, which hides the counter's left part.
            pageInfos.put(fragments.size() - 1, new PageInfo(0, 0, tabTitles.size() - 1));
        }
        // 店面
        tabToPageIndex.put(tabTitles.size(), fragments.size());
        if (shopImages.size() > 0) {
            // Each title includes the image count, for example 店面(3) for three shop images.
            tabTitles.add(String.format(Locale.CHINA, "店面(%1$d)", shopImages.size()));
            addImagePages(shopImages);
        }
        // 产品
        tabToPageIndex.put(tabTitles.size(), fragments.size());
        if (productImages.size() > 0) {
            tabTitles.add(String.format(Locale.CHINA, "产品(%1$d)", productImages.size()));
            addImagePages(productImages);
        }
        // 火爆现场
        tabToPageIndex.put(tabTitles.size(), fragments.size());
        if (hotSpotImages.size() > 0) {
            tabTitles.add(String.format(Locale.CHINA, "火爆现场(%1$d)", hotSpotImages.size()));
            addImagePages(hotSpotImages);
        }
        // The closing page is added even when all sections are empty, so the pager always has at
        // least one page.
        fragments.add(EndAlbumFragment.newInstanceWithBean(projectDetails));
        pageInfos.put(fragments.size() - 1, null);
        // The adapter reads the same list, so pager positions match the indices in pageInfos and
        // tabToPageIndex.
        vp.setAdapter(new AlbumPagerAdapter(this, fragments));
        navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Configures a short gradient line under the selected tab, with sizes converted
                // from dp.
                indicator.setMMode(LinePagerIndicator.Mode.defaultMode());
                indicator.setMLineWidth(DensityUtil.dip2px(KDApplication.getInstance(), 12.0F));
                indicator.setMLineHeight(DensityUtil.dip2px(KDApplication.getInstance(), 3.0F));
                indicator.setMRoundRadius(DensityUtil.dip2px(KDApplication.getInstance(), 1.5F));
                indicator.setGradientColors(Color.parseColor("#509CFF"), Color.parseColor("#32E6FF"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                String title = tabTitles.get(index);
                CustomerPaddingTitleView titleView;
                // The hot-spot tab gets different padding values from the other tabs. It is
                // recognized by its title text, and the click handler below matches titles the
                // same way.
                if (title.contains("火爆现场")) {
                    titleView = new CustomerPaddingTitleView(context
                            , 4, 0, 10, 10, 16, 14);
                } else {
                    titleView = new CustomerPaddingTitleView(context, 18, 0, 18, 10, 16, 14);
                }
                titleView.setNormalColor(Color.parseColor("#b3ffffff"));
                titleView.setSelectedColor(Color.parseColor("#ffffffff"));
                titleView.setText(title);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The tab is selected first. Only the non-video titles then record a click
                        // name.
                        selectTab(index);
                        if (TextUtils.isEmpty(title)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (title.contains("火爆现场")) {
                            onTitleReset("图片详情-火爆现场");
                        } else if (title.contains("产品")) {
                            onTitleReset("图片详情-产品");
                        } else if (title.contains("店面")) {
                            onTitleReset("图片详情-店面");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;

            }
        });
        magicIndicator.setNavigator(navigator);

        // Opens on the page matched to imageUrl, or on page 0.
        vp.setCurrentItem(currentPage);

    }

    private void addImagePages(List<ImageBean> images) {
        // Counters start at 1 within each section. For example, the second of 3 shop images shows
        // 2 /3.
        int index = 1;
        for (ImageBean image : images) {
            // If several images match, the last one wins. fragments.size() before the add is the
            // new page's position.
            if (image.getImgUrl().equals(imageUrl)) {
                currentPage = fragments.size();
            }
            fragments.add(PhotoAlbumFragment.newInstance(image));
            // tabTitles.size() - 1 is the tab the caller has just added, so the caller must add
            // the title before calling this method.
            pageInfos.put(fragments.size() - 1, new PageInfo(index++, images.size(), tabTitles.size() - 1));
        }
    }

    private void selectTab(int index) {
        // A tab index with no entry is ignored.
        Integer page = tabToPageIndex.get(index);
        if (page == null) {
            return;
        }
        vp.setCurrentItem(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_photo_album;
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


    /**
     * Called by the album fragments to show the current item's name in tvName and its price in
     * tvDesc.
     */
    @Override
    public void onTitleUpdated(String currentItemName, String currentItemPrice) {
        tvName.setText(currentItemName);
        tvDesc.setText(currentItemPrice);
    }

    @Override
    public void onTitleReset(String buttonName) {
        // Without project details there are no brand fields to send, so nothing is tracked.
        if(projectDetails == null){
            return;
        }
        TrackUtil.track2("projectDetailClick",
                new BuryingPoint("button_name", buttonName),
                 new BuryingPoint("brand_classification", projectDetails.getCategoryName()),
                 new BuryingPoint("brand_name", projectDetails.getBrandName()),
                 new BuryingPoint("brand_id", projectDetails.getBrandId())
        );
    }

    private void updateIndicator(int newPos) {
        // The indicator is only told about real tab changes. Scrolling it with offset 0 puts the
        // line squarely under the new tab.
        if (currentTabIndex != newPos) {
            magicIndicator.onPageSelected(newPos);
            magicIndicator.onPageScrolled(newPos, 0.f, 0);
        }
        currentTabIndex = newPos;
    }


    /**
     * currentIndex is 1-based within its section, totalCount is that section's image count (0 for
     * video), and tabIndex is the tab the page belongs to.
     */
    private class PageInfo {
        public int currentIndex;
        public int totalCount;
        public int tabIndex;

        public PageInfo(int currentIndex, int totalCount, int tabIndex) {
            this.currentIndex = currentIndex;
            this.totalCount = totalCount;
            this.tabIndex = tabIndex;
        }
    }


    /**
     * Hands the pager the fragment instances that setupAlbum prebuilt, instead of creating new
     * ones per position.
     */
    private class AlbumPagerAdapter extends FragmentStateAdapter {
        private List<Fragment> fragments;


        public AlbumPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
            super(activity);
            // A null list becomes empty, giving a pager with no pages.
            this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

}
