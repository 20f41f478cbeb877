/*
 * Shows a brand's images in a two-column staggered grid with a three-tab strip for all, product
 * and store images, and opens an image pager dialog when an image is tapped. The three lists
 * arrive as arguments written by newInstance and are read in initPreData; initViews then creates
 * the adapter, which also builds the tab strip, starting on the full list. Tapping a tab swaps the
 * adapter's data to the matching list with no reload, and item taps work on whichever list is
 * shown. createAdapter, readImageLists and onInitialized are protected hooks a subclass can
 * replace.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.ui.business.adapter.ImageListAdapter;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.ImagePagerDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@Deprecated
public class ImageListFragment extends BaseFragment {
    /**
     * Argument key for the item layout resource id handed to the adapter.
     */
    protected static final String RES_ID_KEY = "resId";

    @BindView(R.id.rl_recyclerview_refresh)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Brand id from the arguments, protected so subclasses can read it.
     */
    protected String brandId;
    private int itemLayoutResId;
    /**
     * Created in initViews; initListeners and onTabSelected assume it is already set.
     */
    protected BaseQuickAdapter adapter;
    /**
     * Tab titles in display order; their indices 0, 1 and 2 are the cases handled in
     * onTabSelected.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Index of the shown tab; it starts at 0, which matches the full list the adapter is created
     * with.
     */
    private int currentTab;
    /**
     * These three lists are never null after readImageLists, since toImageList turns a missing
     * argument into an empty list.
     */
    private ArrayList<ImageBean> imageAll;
    private ArrayList<ImageBean> imageShop;
    private ArrayList<ImageBean> imageProduct;


    /**
     * 构建一个图片列表Fragment
     *
     * @param brandId            品牌Id
     * @param itemLayoutResId    Adapter对应的ItemLayout的资源Id
     * @param imageListAll       全部图片列表
     * @param imageListProduct   产品类图片列表
     * @param imageListShop      门店类图片列表
     * @return 一个新的Fragment实例
     */
    public static BaseFragment newInstance(String brandId, int itemLayoutResId,
                                           Serializable imageListAll, Serializable imageListProduct, Serializable imageListShop) {
        // Each list is stored as a Serializable, so it must be an ArrayList of ImageBean for
        // readImageLists to recover it.
        ImageListFragment fragment = new ImageListFragment();
        Bundle data = new Bundle();
        data.putString("BRANDID", brandId);
        data.putInt(RES_ID_KEY, itemLayoutResId);
        data.putSerializable("IMAGE_LIST_ALL", imageListAll);
        data.putSerializable("IMAGE_LIST_PRODUCT", imageListProduct);
        data.putSerializable("IMAGE_LIST_SHOPTYPE", imageListShop);
        fragment.setArguments(data);
        return fragment;
    }


    private ArrayList<ImageBean> toImageList(Serializable serializable) {
        // Anything that is not an ArrayList, including null from a missing key, becomes a new
        // empty list; the element type is not checked at runtime because of generic erasure.
        if (serializable instanceof ArrayList) {
            return (ArrayList<ImageBean>) serializable;
        }
        return new ArrayList<>();
    }

    private void initMagicIndicator() {
        magicIndicator.setVisibility(View.VISIBLE);
        String[] titles = {"全部", "产品", "店面"};
        for (String title : titles) {
            tabTitles.add(title);
        }
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the titles over the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 60dp width set below, converted to
                // pixels for the screen density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dp2px(KDApplication.getInstance(), 60));
                indicator.setLineHeight(DensityUtil.dp2px(KDApplication.getInstance(), 4));
                indicator.setColors(Color.parseColor("#3c72ff"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#3c72ff"));
                clipPagerTitleView.setText(tabTitles.get(index));
                clipPagerTitleView.setTextSize(15);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // No ViewPager drives this indicator, so a tap moves it by hand: select
                        // the index, then report a scroll with zero offset to settle the line on
                        // that tab.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        onTabSelected(clipPagerTitleView.getText(), index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return clipPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        final LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles; the ColorDrawable has no colour set, so it draws
        // nothing but reports a 32dp width, giving the three titles two 32dp gaps.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dp2px(KDApplication.getInstance(), 32);
            }
        });
    }


    private void onTabSelected(CharSequence tab, int index) {
        // Tapping the tab already shown returns early, so a first tap on the first tab changes
        // nothing, as the adapter already holds the full list.
        if (currentTab == index) {
            return;
        }
        currentTab = index;
        // An index outside 0..2 only records the new tab and leaves the data as it was.
        switch (index) {
            case 0://全部
                adapter.setNewData(imageAll);
                break;
            case 1://产品
                adapter.setNewData(imageProduct);
                break;
            case 2://店面
                adapter.setNewData(imageShop);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_list;
    }

    @Override
    protected void initPreData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null here, which holds when the fragment was created through
        // newInstance.
        brandId = bundle.getString("BRANDID");
        itemLayoutResId = bundle.getInt(RES_ID_KEY);
        readImageLists(bundle);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        // createAdapter needs itemLayoutResId and imageAll from initPreData, and it builds the tab
        // strip as a side effect.
        adapter = createAdapter(rv);
        // Two vertical columns in a staggered layout, so images of different heights pack without
        // row gaps.
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hands off to the empty onInitialized hook, where a subclass can start its own work.
        onInitialized();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClicked(adapter, view, position);
            }
        });
    }

    /**
     * 列表条目点击回调
     *
     * @param adapter  条目所属适配器
     * @param view     所点击的条目View
     * @param position 所点击的条目View的位置
     */
    public void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // getData returns the list currently shown, so after a tab switch the dialog pages through
        // that tab's images, starting at the tapped position.
        List<ImageBean> images = adapter.getData();
        if (images == null) {
            return;
        }
        ImagePagerDialog dialog = new ImagePagerDialog(activity, position, images);
        // Only the images are shown; the dialog's description and content areas are hidden.
        dialog.setDescAndContentVisible(false);
        dialog.show();
    }


    protected void onInitialized() {
    }

    /**
     * 创建适配器
     *
     * @return 返回一个符合要求的适配器
     */
    protected BaseQuickAdapter createAdapter(RecyclerView rv) {
        // A subclass that overrides this without calling super gets no tab strip, since the strip
        // is built only here.
        initMagicIndicator();

        // Starts on the full list, matching currentTab's initial value of 0.
        return new ImageListAdapter(activity, itemLayoutResId, imageAll);
    }


    /**
     * 从传入参数中读取图片集合
     *
     * @param bundle 传入的参数
     */
    protected void readImageLists(Bundle bundle) {
        // Keys must match those written in newInstance; a mismatch yields an empty list rather
        // than an error.
        imageAll = toImageList(bundle.getSerializable("IMAGE_LIST_ALL"));
        imageProduct = toImageList(bundle.getSerializable("IMAGE_LIST_PRODUCT"));
        imageShop = toImageList(bundle.getSerializable("IMAGE_LIST_SHOPTYPE"));
    }
}
