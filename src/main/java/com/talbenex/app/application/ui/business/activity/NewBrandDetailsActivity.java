/*
 * Shows the detail page for one brand, identified by the brand id passed in the launching intent.
 * initDataAfterView starts two independent loads. loadDetail stores the brand record in
 * projectDetail, and bindDetail hands it to the binders for the header, licenses, image rows,
 * tabs, founder, questions, entrepreneurs, related articles and similar brands. loadAdviser
 * fetches the assigned adviser and, through loadTelesaleCard, its business card for bindAdviser.
 * Many click handlers and tracking calls read projectDetail, so they do nothing, or send brand
 * slots left null, until the first load succeeds. A floating tab bar is kept over a placeholder
 * inside the scroll view, and tab index i is matched to child i of container both for taps and for
 * scrolling.
 */
package com.talbenex.app.application.ui.business.activity;

import com.talbenex.app.application.util.ScreenUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.AskBean;
import com.talbenex.app.application.bean.BrandShareBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.EntrepreneursBean;
import com.talbenex.app.application.bean.FounderRspBean;
import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.bean.LikeBrandBean;
import com.talbenex.app.application.bean.NewBrandDetailBuryingPointBean;
import com.talbenex.app.application.bean.ProjectDetailsBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.bean.TelesaleBusinessCardBean;
import com.talbenex.app.application.bean.VideoInfoBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.BetterRecyclerView;
import com.talbenex.app.application.common.view.FixGridLayout;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.common.view.tabscroll.CustomScrollView;
import com.talbenex.app.application.common.widget.FlowLayout;
import com.talbenex.app.application.common.widget.TagAdapter;
import com.talbenex.app.application.common.widget.TagFlowLayout;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.im.ImMessageHelper;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardNoTitle;
import com.talbenex.app.application.ui.business.LinkItem;
import com.talbenex.app.application.ui.business.adapter.BrandInfoLicenseAdapter;
import com.talbenex.app.application.ui.business.adapter.BrandLikeAdapter;
import com.talbenex.app.application.ui.business.adapter.BrandShowAdapter;
import com.talbenex.app.application.ui.business.adapter.SelectorAdapter;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.DateUtils;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.GsonUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.LoginSource;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.image.ImagePagerDialog;
import com.talbenex.app.application.util.view.CommentDialog;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.ToastUtils;
import com.talbenex.app.application.view.ScaleTransitionPagerTitleView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新品牌详情
 */
@Deprecated
public class NewBrandDetailsActivity extends BaseActivity
        implements View.OnLayoutChangeListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        ScreenAutoTracker {

    /**
     * Intent extra keys shared by launchFull, start and initBeforeView. A launch through start
     * sets no EXTRA_TITLE, so brandName is null until bindDetail replaces it with the name from
     * the response.
     */
    private static final String EXTRA_TITLE = "TITLE";
    private static final String EXTRA_BRAND_ID = "BRANDID";
    private static final String EXTRA_BURIED_SOURCE = "BURIED_SOURCE";
    /**
     * Bottom button labels written by bindAdviser. onViewClicked compares connectOnline's current
     * text against these same constants to choose the tracking source and consult key, so both
     * sides change together when a string here changes.
     */
    private static final String CONSULT_PRICE_LABEL = "咨询底价";
    private static final String OPEN_STORE_PLAN_LABEL = "获取开店方案";
    /**
     * Adapter for the question list, created in initContentView around the empty askList and
     * refilled by bindAskList once the detail arrives.
     */
    private SelectorAdapter selectorAdapter;
    @BindView(R.id.brand_introduce_tv)
    TextView brandIntroduceTv;
    /**
     * Holds the page sections. scrollToSection and the scroll callback in initListeners take child
     * i as the section for tab i, so the child order must follow the order of tabTitles.
     */
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.recommend_ll)
    View recommendLl;
    @BindView(R.id.recommend_tv)
    TextView recommendTv;
    /**
     * Bottom comment bar. showCommentInput hides it while the comment dialog is open,
     * onLayoutChange shows it again when the window grows back, and bindDetail and bindAdviser
     * also make it visible.
     */
    @BindView(R.id.comment_bottom_ll)
    View commentBottomLl;
    /**
     * Stay-time timer created by startCountdown. It is cancelled in onPause and onDestroy and
     * replaced after the next resume's request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Detail record from the last successful loadDetail. It is null before that, and also when a
     * response carries no data. That is why trackClick, buildTrackPoints and several click paths
     * check it first.
     */
    private ProjectDetailsBean projectDetail;
    private String buriedSource;
    private ImageView collectIcon;
    /**
     * Index of the tab last selected, either by a tap in the navigator or by selectTab while
     * scrolling. selectTab compares against it to skip indicator updates when the index is
     * unchanged.
     */
    private int currentTabIndex = 0;
    private String brandId;
    private String brandName;
    /**
     * Adviser from findTelesaleIM or from an EventBus TelesaleBean. It may stay null. consult
     * passes it on, and the success path of loadTelesaleCard binds with it.
     */
    private TelesaleBean telesale;
    /**
     * Pixel change in the root's bottom edge that counts as the soft keyboard opening or closing.
     * initBeforeView sets it to a third of the screen height.
     */
    private int scrollThreshold = 0;
    /**
     * Set to false when a tab tap starts a programmatic scroll, and to true again on the next
     * touch of the scroll view. The scroll callback only changes the selected tab while it is
     * true, so a smooth scroll to a tapped section does not reselect tabs on the way.
     */
    private boolean scrolledByUser;

    /*tab 头*/
    @BindView(R.id.magic_indicator_real)
    MagicIndicator magicIndicatorReal;
    /**
     * Floating tab bar, positioned purely by translationY. tablayoutHolder marks where it rests
     * inside the scrolled content.
     */
    @BindView(R.id.tablayout_real_fl)
    View tablayoutRealFl;
    /**
     * One-shot layout listener, kept in a field so that it can unregister itself from the view
     * tree observer after its first call.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private String brandLogo;
    private CommentDialog commentDialog;

    @BindView(R.id.brand_detail_all_rel)
    RelativeLayout brandDetailAllRel;
    /*var tab 导航*/
    private List<String> tabTitles = new ArrayList<>();
    private CommonNavigator commonNavigator;

    //咨询加盟热线
    @BindView(R.id.tv_adviser_des_bottom)
    TextView tvAdviserDesBottom;
    @BindView(R.id.riv_adviser)
    ImageView rivAdviser;
    @BindView(R.id.tv_adviser_name)
    TextView tvAdviserName;
    @BindView(R.id.tv_adviser_des)
    TextView tvAdviserDes;
    @BindView(R.id.stv_adviser)
    View stvAdviser;
    @BindView(R.id.riv_adviser_bottom)
    ImageView rivAdviserBottom;
    @BindView(R.id.tv_adviser_name_bottom)
    TextView tvAdviserNameBottom;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.jc_video_founder)
    JCVideoPlayerStandardNoTitle mFounderVideo;
    @BindView(R.id.founder_header_img)
    ImageView founderHeaderImg;
    /*顶部视频标签*/
    @BindView(R.id.fl_top_video_bg)
    FrameLayout brandTopVideoNumFl;
    @BindView(R.id.brand_top_video_num_tv)
    TextView brandTopVideoNumTv;
    /*顶部图片数量标签*/
    @BindView(R.id.fl_brand_top_img_num_bg)
    FrameLayout brandTopImgNumFl;
    @BindView(R.id.brand_top_img_num_tv)
    TextView brandTopImgNumTv;
    /*顶部视频框*/
    @BindView(R.id.project_video)
    JCVideoPlayerStandardNoTitle projectVideo;
    /*顶部轮播图*/
    @BindView(R.id.brand_detail_top_fl)
    FrameLayout brandDetailTopLayout;
    @BindView(R.id.brand_detail_top_banner)
    BGABanner brandDetailTopBanner;
    @BindView(R.id.join_money_tv)
    TextView joinMoneyTv;
    @BindView(R.id.ll_join_money)
    LinearLayout llJoinMoney;
    @BindView(R.id.ll_franchise_money)
    LinearLayout llFranchiseMoney;

    //关注
    @BindView(R.id.iv_follow)
    ImageView ivFollow;

    @BindView(R.id.franchise_money_tv)
    TextView franchiseMoneyTv;

    @BindView(R.id.brand_name_tv)
    TextView brandNameTv;

    @BindView(R.id.shop_num_tv)
    TextView shopNumTv;

    @BindView(R.id.tfl_tag)
    TagFlowLayout tagBrand;

    /*顶部招商*/
    @BindView(R.id.tv_label_join_money)
    TextView tvLabelJoinMoney;
    @BindView(R.id.tv_franchise_money)
    TextView tvFranchiseMoney;
    @BindView(R.id.tv_label_shop_num)
    TextView tvLabelShopNum;
    @BindView(R.id.tv_label_recommend)
    TextView tvLabelRecommend;
    /**
     * Placeholder inside the scrolled content. Its top is the resting offset of the floating tabs
     * and is added to section tops when scrolling to a tab.
     */
    @BindView(R.id.tablayout_holder)
    View tablayoutHolder;

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.ll_top_video_and_image)
    View mLayoutTopVideoAndImage;

    /**
     * 创始人
     */
    @BindView(R.id.founder_ll)
    LinearLayout founderLl;
    @BindView(R.id.founder_introduction_tv)
    TextView founderIntroductionTv;
    @BindView(R.id.founder_describe_tv)
    TextView founderDescribeTv;
    /**
     * 口碑红黑榜
     */
    @BindView(R.id.praise_rv)
    RecyclerView mPraiseRv;

    private List<AskBean> askList = new ArrayList<>();
    @BindView(R.id.selector_recycleview)
    RecyclerView selectorRecycleview;
    @BindView(R.id.footer_rey)
    BetterRecyclerView footerRey;
    @BindView(R.id.other_brand_recommend_ll)
    LinearLayout otherBrandRecommendLl;
    @BindView(R.id.entrepreneurs_say_ll)
    LinearLayout entrepreneursSayLl;
    /**
     * 商标证信息
     */
    @BindView(R.id.info_licenses_rv)
    RecyclerView infoLicensesRv;
    @BindView(R.id.rv_brand)
    BetterRecyclerView mRvBrand;
    /**
     * Passed to BrandShowAdapter and sent as the click-tracking button name for the product row.
     * shopTypeLabel plays the same role for the shop type row.
     */
    private final String productLabel = "产品";
    @BindView(R.id.rv_shore_type)
    BetterRecyclerView mRvShoreType;
    private final String shopTypeLabel = "店型";
    @BindView(R.id.tv_enterprise_name)
    TextView mTvEnterpriseName;
    @BindView(R.id.tv_originator)
    TextView mTvOriginator;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_business_age)
    TextView mTvBusinessAge;
    @BindView(R.id.tv_main_products)
    TextView tvMainProducts;
    @BindView(R.id.founder_tag_ll)
    FixGridLayout founderTagLl;
    @BindView(R.id.founder_tag_praise)
    FixGridLayout fglPraise;

    @BindView(R.id.founder_name_tv)
    TextView founderNameTv;

    /**
     * Shown when loadDetail fails. It is one of the onViewClicked targets, so tapping it runs
     * loadDetail again.
     */
    @BindView(R.id.empty_rel)
    RelativeLayout emptyRel;

    @BindView(R.id.connect_online)
    TextView connectOnline;

    @BindView(R.id.ll_related_information)
    LinearLayout mLlRelatedInformation;
    @BindView(R.id.ll_related_information_content)
    LinearLayout mLlRelatedInformationContent;


    /**
     * Hides the question list when there is no detail, or when its ask list is null or empty.
     * Otherwise the adapter's data is replaced with the response list.
     */
    private void bindAskList(ProjectDetailsBean bean) {
        if (bean == null) {
            selectorRecycleview.setVisibility(View.GONE);
            return;
        }
        if (bean.getAskRsp() == null || bean.getAskRsp().size() == 0) {
            selectorRecycleview.setVisibility(View.GONE);
            return;
        }
        selectorAdapter.setNewData(bean.getAskRsp());
    }

    /**
     * Shows the entrepreneurs section only when the list is non-null; an empty list still shows
     * it. The praise tags come from the word of mouth list, where null is treated as empty.
     */
    private void bindEntrepreneurs(ProjectDetailsBean bean) {
        List<EntrepreneursBean> entrepreneursBeanList = bean.getEntrepreneursList();
        if (entrepreneursBeanList == null) {
            entrepreneursSayLl.setVisibility(View.GONE);
            return;
        }

        entrepreneursSayLl.setVisibility(View.VISIBLE);
        mPraiseRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        List<String> wordOfMouthList = bean.getWordOfMouthList();
        if (wordOfMouthList == null) {
            wordOfMouthList = new ArrayList<>();
        }
        // Cleared first so that a reload after a follow or login event does not append a second
        // set of tags.
        fglPraise.removeAllViews();
        // 最多展示 4 个口碑标签
        int tagSize = wordOfMouthList.size();
        // Caps the tag count. Example: six tags give tagSize 4, so only the first four are added.
        // Zero tags hide the grid through the visibility line below.
        if (tagSize > 4) {
            tagSize = 4;
        }
        int horizontalPadding = DensityUtil.dp2px(activity, 10);
        int backColor = Color.parseColor("#FFEBF0F2");
        int textColor = Color.parseColor("#8a94a7");
        fglPraise.setVisibility(tagSize == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < tagSize; i++) {
            TextView textView = new TextView(activity);
            textView.setText(wordOfMouthList.get(i));
            textView.setBackground(createRoundedBackground(horizontalPadding, backColor));
            textView.setTextColor(textColor);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);

            // Each tag has a fixed 21dp height and 10dp side padding, while its width wraps the
            // text.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(activity, 21));
            textView.setLayoutParams(layoutParams);
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

            fglPraise.addView(textView);
        }
    }

    /**
     * Reads the projectDetail field rather than a parameter, so it must run after loadDetail has
     * stored a non-null record, as bindDetail ensures.
     */
    private void bindImageRows() {
        bindImageRow(mRvBrand, projectDetail.getProduct(), productLabel);
        bindImageRow(mRvShoreType, projectDetail.getShopTypeimgs(), shopTypeLabel);
    }

    private void bindLicenses(final ProjectDetailsBean bean) {
        // One span instance is shared by the four info lines. Its click does nothing, and it
        // switches off the underline this span itself would draw. createLinkText adds its own
        // underline and color spans over the same range.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The second argument is the label length, so styling starts at the value. The labels here
        // have 5, 6, 5 and 5 characters. A null value becomes an empty string, which leaves a
        // zero-length styled range at the end.
        mTvEnterpriseName.setText(createLinkText("企业名称：" + StringUtils.nullToEmpty(bean.getEnterpriseName()), 5, R.color.color_666666, clickableSpan));
        mTvOriginator.setText(createLinkText("创始人姓名：" + StringUtils.nullToEmpty(bean.getFounderName()), 6, R.color.color_666666, clickableSpan));
        mTvAddress.setText(createLinkText("品牌原地：" + StringUtils.nullToEmpty(bean.getBrandPlace()), 5, R.color.color_666666, clickableSpan));
        mTvBusinessAge.setText(
                createLinkText("品牌年限：" + StringUtils.nullToEmpty(bean.getBusinessTime()) + "年", 5, R.color.color_666666, clickableSpan));
        // Only documents with a non-empty URL get an item, added in a fixed order, so the grid
        // holds zero to four entries. With none at all the grid is hidden and no adapter is set.
        List<LinkItem> linkItemList = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getTrademarkUrl())) {
            linkItemList.add(new LinkItem(bean.getTrademarkUrl(), "商标证：", "商标"));
        }
        if (!TextUtils.isEmpty(bean.getFranchiseLicense())) {
            linkItemList.add(new LinkItem(bean.getFranchiseLicense(), "特许经营许可证：", "特许经营"));
        }
        if (!TextUtils.isEmpty(bean.getBusinessLicense())) {
            linkItemList.add(new LinkItem(bean.getBusinessLicense(), "营业执照：", "营业执照"));
        }
        if (!TextUtils.isEmpty(bean.getFoodBusinessLicense())) {
            linkItemList.add(new LinkItem(bean.getFoodBusinessLicense(), "食品经营许可证：", "食品经营"));
        }
        if(linkItemList.size()==0){
            infoLicensesRv.setVisibility(View.GONE);
            return;
        }

        // A child click opens a one-image viewer at index 0 with the index and text hidden. It
        // then tracks the item's own bury-point label.
        BaseQuickAdapter baseQuickAdapter = new BrandInfoLicenseAdapter(linkItemList);
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Object item = adapter.getItem(position);
                if (!(item instanceof LinkItem)) {
                    return;
                }
                ImageBean imageBean = new ImageBean();
                LinkItem linkItem = (LinkItem) item;
                imageBean.setImgUrl(linkItem.getUrl());
                // 阅读图片对话框
                ImagePagerDialog imagePager = new ImagePagerDialog(activity, 0, Arrays.asList(imageBean));
                imagePager.setIndexVisible(false);
                imagePager.setDescAndContentVisible(false);
                imagePager.show();
                trackClick(linkItem.getBuryPoint());

            }
        });
        // Two columns of licenses in a vertical staggered grid.
        infoLicensesRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        infoLicensesRv.setAdapter(baseQuickAdapter);
        infoLicensesRv.setVisibility(View.VISIBLE);
    }

    private void bindLikeBrands() {
        // A null or empty similar-brand list hides the whole recommendation block. Otherwise a
        // horizontal list is built from it and the block is shown.
        if (projectDetail.getLikeBrandList() == null || projectDetail.getLikeBrandList().size() <= 0) {
            otherBrandRecommendLl.setVisibility(View.GONE);
            return;
        }

        final BrandLikeAdapter brandLikeAdapter = new BrandLikeAdapter(projectDetail.getLikeBrandList());

        footerRey.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        footerRey.setAdapter(brandLikeAdapter);
        brandLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof LikeBrandBean) {
                    LikeBrandBean likeBrandBean = (LikeBrandBean) item;
                    // Goes through launchFull, so a similar brand opens a new detail page on top.
                    launchFull(view.getContext(), likeBrandBean.getBrandName(), likeBrandBean.getBrandId(), null, "详情页-相似推荐");
                }
            }
        });
        otherBrandRecommendLl.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定相关说明
     *
     * @param projectDetailsBean
     */
    private void bindRelatedInformation(ProjectDetailsBean projectDetailsBean) {
        // Hides the related section when there is no detail or no articles. Otherwise the content
        // rows are removed and rebuilt, one per article, in list order.
        if (projectDetailsBean == null) {
            mLlRelatedInformation.setVisibility(View.GONE);
            return;
        }
        List<AdviceBean> informationList = projectDetailsBean.getInformationList();
        if (informationList == null || informationList.size() == 0) {
            mLlRelatedInformation.setVisibility(View.GONE);
            return;
        }
        mLlRelatedInformationContent.removeAllViews();
        for (AdviceBean adviceBean : informationList) {
            addInformationItem(mLlRelatedInformationContent, adviceBean);
        }
    }

    /**
     * 顶部右侧按钮：收藏、分享、拨打电话
     */
    private void addActionBar(final Context context) {
        if (context == null) {
            return;
        }
        LinearLayout actionBar = new LinearLayout(context);
        actionBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        actionBar.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent 5dp by 1px drawable, shown only between children, acts as the gap between
        // the toolbar icons.
        GradientDrawable divider = new GradientDrawable();
        divider.setShape(GradientDrawable.RECTANGLE);
        divider.setSize(DensityUtil.dp2px(context, 5), 1);
        divider.setColor(Color.argb(0, 0, 0, 0));
        actionBar.setDividerDrawable(divider);
        actionBar.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        int iconSize = DensityUtil.dp2px(context, 30);

        // collectIcon is kept in a field. Its click runs toggleFollow, the same path as the
        // in-page follow button.
        collectIcon = new ImageView(context);
        collectIcon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        collectIcon.setImageResource(R.mipmap.icon_shoucang_normal);
        collectIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });

        ImageView shareIcon = new ImageView(context);
        shareIcon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        shareIcon.setImageResource(R.mipmap.icon_share);
        shareIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded detail, because share reads the detail's logo in its
                // success callback.
                if (projectDetail != null) {
                    trackClick("分享");
                    share();
                }
            }
        });
        actionBar.addView(shareIcon);

        ImageView phoneIcon = new ImageView(context);
        phoneIcon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        phoneIcon.setImageResource(R.drawable.tele_black);
        phoneIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Sends two events: the call popup event with a click source and brand fields, and
                // the detail click event. The number dialed is the fixed after-sales constant, not
                // the adviser's.
                TrackUtil.track2("callPopup", buildTrackPoints("click_source", "品牌详情页-顶部"));
                trackClick("顶部拨打电话");
                CallUtils.call(v.getContext(), AppConstants.SERVICE_PHONE_AFTER_SALES);
            }
        });
        actionBar.addView(phoneIcon);
        // bindDetail calls addActionBar on every successful load, so the toolbar's right view is
        // rebuilt with new icons each time.
        setToolbarRightView(actionBar);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Four slots for the browse event. Without a loaded detail all four stay null, and the
        // source slot also stays null when no source was passed in the intent.
        BuryingPoint[] browsePoints = new BuryingPoint[4];
        if (projectDetail != null) {
            browsePoints[0] = new BuryingPoint("brand_name", projectDetail.getBrandName());
            browsePoints[1] = new BuryingPoint("brand_id", projectDetail.getBrandId());
            browsePoints[2] = new BuryingPoint("project_classification", projectDetail.getCategoryName());
            if (!TextUtils.isEmpty(buriedSource)) {
                browsePoints[3] = new BuryingPoint("projetc_detail_source", buriedSource);
            }
        }
        TrackUtil.track2("projectDetailBrowse", browsePoints);

        // Cancels the OkGo requests tagged with this activity and the HttpHelper requests tagged
        // with activityName before the views are torn down.
        OkGo.getInstance().cancelTag(this);
        HttpHelper.cancelTag(activityName);
        ShareHelper.getInstance().release();

        // A failure while releasing the players is only printed, so the timer cancel and
        // super.onDestroy still run.
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Posts a comment of type 1 from the current account for this brand. The dialog is dismissed
     * only on success, so after an error it stays open. commentDialog is non-null here because
     * submitComment is only called from that dialog's listener.
     */
    private void submitComment(String content) {
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("brandId", brandId);
        param.put("commentPerson", AppPreferences.getAccountId());
        param.put("commentContent", content);
        param.put("commentType", "1");
        ((PostRequest) OkGo.post(ApiUrls.ADD_COMMENT)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                        ToastUtils.show(R.string.send_sucess);
                        commentDialog.dismissDialog();
                    }
                });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero, which skips the first layout. Example: a 2400px screen
        // gives a threshold of 800. A bottom going from 2300 to 1300 counts as the keyboard
        // opening. Going back from 1300 to 2300 counts as closing, which restores the comment bar
        // that showCommentInput hid.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > scrollThreshold)) {
            // 软键盘弹起
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > scrollThreshold)) {
            // 软键盘关闭
            commentBottomLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击 tab 时滚动到对应的区块
     *
     * @param item
     * @param index
     */
    private void scrollToSection(CharSequence item, int index) {
        // Marks the coming scroll as programmatic so the scroll callback leaves the tapped tab
        // selected. The target is the section's top within container plus the placeholder's top.
        // Example: section top 400 and placeholder top 800 scroll to 1200. A missing child leaves
        // the position unchanged.
        scrolledByUser = false;
        View child = container.getChildAt(index);
        if (child != null) {
            int top = child.getTop();
            scrollView.smoothScrollTo(0, top + tablayoutHolder.getTop());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面onpause时处理　video 控件暂停处理
        JCVideoPlayer.releaseAllVideos();
        // Playback of every player stops when the page leaves the foreground. The countdown is
        // cancelled as well, and onResume starts a new one from a fresh request.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }


    /**
     * Asks the stay-time endpoint, with channel 1, for a number of seconds and passes it to
     * startCountdown. onResume calls it on every resume.
     */
    public void fetchShareConfig() {
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("channel", "1");
        ((PostRequest) OkGo.post(ApiUrls.PAGE_STAY_TIME)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<BrandShareBean>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }

                    @Override
                    public void onSuccess(LzyResponse<BrandShareBean> listLzyResponse, Call call, Response response) {
                        startCountdown(listLzyResponse.data.time);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchShareConfig();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the share helper's state each time the page stops.
        ShareHelper.getInstance().clearShareState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_details;
    }

    @Override
    protected String getTitleText() {
        // Empty title. The toolbar is shown, and its right side is filled later by addActionBar
        // rather than by getRightToolbarView.
        return "";
    }


    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page properties for the tracking SDK. brandName is the intent title until bindDetail
        // replaces it with the name from the response.
        JSONObject properties = new JSONObject();
        properties.put("brandName", brandName);
        return properties;
    }

    /**
     * 运行在View 加载前，可以从Intent中解析参数等操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // Any of these extras may be null: start passes no title, and callers may pass a null
        // source.
        brandName = getIntent().getStringExtra(EXTRA_TITLE);
        brandId = getIntent().getStringExtra(EXTRA_BRAND_ID);
        buriedSource = getIntent().getStringExtra(EXTRA_BURIED_SOURCE);
        // Example: a 2400px tall screen gives an 800px threshold for onLayoutChange.
        scrollThreshold = ScreenUtils.getScreenHeight(getApplicationContext()) / 3;
        // Removes the window's background drawable, leaving all drawing to the layout.
        getWindow().setBackgroundDrawable(null);

        // Marks the user profile as having browsed a project detail, before any data is loaded.
        TrackUtil.setUserProfile(new BuryingPoint("if_project_detail_browse", true));

    }


    /**
     * 初始化View 控件
     *
     * @param savedInstanceState
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        //今日推荐标签
        SpannableStringUtils.applyBoldAntiAlias(tvLabelRecommend);

        //设置设置角标背景
        mLayoutTopVideoAndImage.setBackground(createRoundedBackground(DensityUtil.dp2px(activity, 10), Color.parseColor("#a6ffffff")));
        // Both badge backgrounds are rounded rectangles with a 10dp radius: a translucent white
        // one behind the video and image badges, and a blue one behind the image count.
        brandTopImgNumFl.setBackground(createRoundedBackground(DensityUtil.dp2px(activity, 10), getResources().getColor(R.color.color_blue)));

        /*按屏幕宽度 375:211 计算 topBanner 高度*/
        float density = getResources().getDisplayMetrics().widthPixels;
        // The float named density actually holds the screen width in pixels. Example: a width of
        // 1080 gives 1080 × 211 / 375 = 607.68, and adding 0.5 before the cast rounds this to 608.
        int topBannerHeight = (int) ((density * 211.0f / 375.0f) + .5f);
        brandDetailTopLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBannerHeight));

        /*问题*/
        selectorAdapter = new SelectorAdapter(askList);
        // Vertical scrolling is turned off so that the list sits at full height inside the outer
        // scroll view, and drags go to that view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        selectorRecycleview.setLayoutManager(linearLayoutManager);
        selectorRecycleview.setAdapter(selectorAdapter);


        // The banner gets its adapter and delegate here, before bindBrandInfo hands it any data.
        initBanner();
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        //load 数据
        loadDetail();
        // Runs in parallel with loadDetail. It sends the brand name from the intent, since the
        // name in the response is not known yet.
        loadAdviser();
        //添加足迹
        if (AppPreferences.hasToken()) {
            HashMap<String, String> param = ParamUtil.newStringMap();
            param.put("busId", brandId);
            param.put("busType", "1");
            param.put("userId", AppPreferences.getAccountId());
            HttpHelper.footPrint(this, param);
        }
    }

    @Override
    protected void initListeners() {
        // Layout changes of the root view feed onLayoutChange, which uses them to detect the
        // keyboard.
        brandDetailAllRel.addOnLayoutChangeListener(this);
        //布局完成后把悬浮 tab 放到占位 tab 的位置
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // After the first full layout the floating tabs move onto the placeholder and
                // become visible. The listener then removes itself so later layouts do not
                // reposition them. The one-pixel scroll triggers the scroll callback so the
                // translation is recomputed.
                tablayoutRealFl.setTranslationY(tablayoutHolder.getTop());
                tablayoutRealFl.setVisibility(View.VISIBLE);
                container.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                scrollView.scrollBy(0, 1);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch marks scrolling as user driven. Returning false lets the scroll view
                // still handle the event.
                if (!scrolledByUser) {
                    scrolledByUser = true;
                }
                return false;
            }
        });

        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldL, int oldT) {
                // Clamps the floating bar. It rests on the placeholder until the scroll offset
                // passes it, then follows the offset so it stays at the top of the viewport.
                // Example: with the placeholder at 800, an offset of 300 gives 800 and an offset
                // of 1200 gives 1200.
                int top = tablayoutHolder.getTop();
                int overTop = Math.max(t, top);
                tablayoutRealFl.setTranslationY(overTop);

                if (!scrolledByUser) {
                    return;
                }
                // Walks the tabs from last to first and selects the first whose section top lies
                // below the offset minus the placeholder top. Example: offset 1500, placeholder
                // 800, section tops 0, 400, 900 and 1300. The value 700 exceeds 400 but not 900,
                // so tab 1 is selected.
                for (int i = tabTitles.size() - 1; i >= 0; i--) {
                    View child = container.getChildAt(i);
                    if (child != null) {

                        if (t - top > child.getTop()) {
                            selectTab(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void selectTab(int selectPosition) {
        // Drives the indicator as if a pager had settled on the position, with zero offset.
        // Repeated calls for the same index during a scroll leave it untouched.
        if (currentTabIndex != selectPosition) {
            magicIndicatorReal.onPageSelected(selectPosition);
            magicIndicatorReal.onPageScrolled(selectPosition, 0f, 0);
        }
        currentTabIndex = selectPosition;
    }

    private void initTabNavigator() {
        // Needs commonNavigator to exist already; initTabs creates a new one on every call and
        // then calls this method.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows tabTitles at the time the navigator asks, so titles must
                // be filled before setNavigator below.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-width underline of 24dp by 4dp with 2dp rounded ends, in the same blue
                // as the selected title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dp2px(KDApplication.getInstance(), 24));
                indicator.setLineHeight(DensityUtil.dp2px(KDApplication.getInstance(), 4));
                indicator.setRoundRadius(DensityUtil.dp2px(KDApplication.getInstance(), 2));
                indicator.setColors(Color.parseColor("#3c72ff"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context, 10);
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#3c72ff"));
                CharSequence currentTitle = tabTitles.get(index);
                titleView.setText(currentTitle);
                titleView.setTextSize(18);
                // A tap updates the indicator and the index directly and then scrolls, so
                // selectTab is not involved on this path.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        magicIndicatorReal.onPageSelected(index);
                        magicIndicatorReal.onPageScrolled(index, 0f, 0);
                        currentTabIndex = index;
                        scrollToSection(titleView.getText(), index);
                    }
                });
                return titleView;
            }

        });
        magicIndicatorReal.setNavigator(commonNavigator);
    }

    /**
     * A logged-in user gets the comment dialog anchored to the bottom bar, which is hidden
     * meanwhile; the dialog object is created once and reused. Without a token, gotoLogin is
     * called with the comment dialog source.
     */
    private void showCommentInput() {
        if (AppPreferences.hasToken()) {
            commentBottomLl.setVisibility(View.GONE);
            if (commentDialog == null) {
                commentDialog = new CommentDialog(activity);
            }
            commentDialog.showDialog(commentBottomLl, new CommentDialog.CommentListener() {
                @Override
                public void onComment(String inputText) {
                    submitComment(inputText);
                }
            });
        } else {
            gotoLogin("评论弹窗");
        }
    }

    private void showLeaveDialog() {
        String msg = activity.getResources().getString(R.string.brand_out_text);

        // Confirming closes the page. Cancelling leaves it open with none of the detail bound.
        PopDialogManager.newInstance().showTipDialog(msg, this, new PopDialogManager.ActionListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * A value of 0 runs the end action at once, -1 skips the timer, and any other value counts
     * down that many seconds with one-second ticks. Example: 30 gives a 30000 ms timer that ends
     * 30 seconds later unless onPause cancels it first.
     */
    private void startCountdown(int countDown) {
        if (countDown == 0) {
            AppPreferences.hasToken();
        } else if (countDown != -1) {
            countDownTimer = new CountDownTimer(countDown * 1000, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    AppPreferences.hasToken();
                }
            }.start();

        }
    }

    /**
     * Launcher without an IM id or a tracking source; it goes through the same checks in
     * launchFull.
     */
    public static void launch(Context context, String brandName, String brandId) {
        launchFull(context, brandName, brandId, null, null);
    }

    @Deprecated
    public static void launchWithImId(Context context, String brandName, String brandId, String gwIMId) {
        launchFull(context, brandName, brandId, gwIMId, null);
    }

    public static void launchFull(Context context, String brandName, String brandId, @Deprecated
            String gwIMId, String buriedSource) {
        // Requires a context, a brand id and a brand name. If any is missing, the data-error toast
        // shows and no page opens.
        if (context == null || TextUtils.isEmpty(brandId) || TextUtils.isEmpty(brandName)) {
            ToastUtils.show(R.string.error_data);
            return;
        }
        // Every launch path ends here; gwIMId is dropped.
        context.startActivity(new Intent(context, NewBrandDetailsActivity.class).putExtra(EXTRA_TITLE, brandName)
                .putExtra(EXTRA_BRAND_ID, brandId).putExtra(EXTRA_BURIED_SOURCE, buriedSource));
    }

    /**
     * Opens the page from a brand id alone (the former BrandDetailsActivity.start); the brand
     * name arrives with the detail response.
     */
    public static void start(Context context, String brandId, String buriedSource) {
        context.startActivity(new Intent(context, NewBrandDetailsActivity.class)
                .putExtra(EXTRA_BRAND_ID, brandId).putExtra(EXTRA_BURIED_SOURCE, buriedSource));
    }

    /**
     * Sends the detail-page click event with the button label and the brand's category, name and
     * id. Before the detail loads it sends nothing, so early clicks go untracked.
     */
    private void trackClick(String label) {

        if (projectDetail == null) {
            return;
        }

        TrackUtil.track2("projectDetailClick",
                new BuryingPoint("button_name", label),
                new BuryingPoint("brand_classification", projectDetail.getCategoryName()),
                new BuryingPoint("brand_name", projectDetail.getBrandName()),
                new BuryingPoint("brand_id", projectDetail.getBrandId()));
    }

    /**
     * Builds one article row. The title takes the remaining width on a single ellipsized line, and
     * the month-level publish date sits to its right with 30dp of left padding. A click hands the
     * article to ContentNavigator and then reports the view click to the tracking SDK.
     */
    private void addInformationItem(LinearLayout linearLayout, final AdviceBean adviceBean) {
        LinearLayout mLlRealtedLi = new LinearLayout(linearLayout.getContext());
        LinearLayout.LayoutParams mLlRealtedLiLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlRealtedLi.setLayoutParams(mLlRealtedLiLp);
        mLlRealtedLi.setOrientation(LinearLayout.HORIZONTAL);
        mLlRealtedLi.setGravity(Gravity.BOTTOM);
        mLlRealtedLi.setDividerDrawable(linearLayout.getContext().getResources().getDrawable(R.drawable.divider_transparent_10dp));
        mLlRealtedLi.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        TextView mTvRealtedTile = new TextView(linearLayout.getContext());
        LinearLayout.LayoutParams mTvRealtedTileLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        mTvRealtedTile.setLayoutParams(mTvRealtedTileLp);
        mTvRealtedTile.setTextSize(14);
        mTvRealtedTile.setTextColor(linearLayout.getContext().getResources().getColor(R.color.color_000000));
        mTvRealtedTile.setText(adviceBean.getTitle());
        mTvRealtedTile.setSingleLine();
        mTvRealtedTile.setMaxLines(1);
        mTvRealtedTile.setEllipsize(TextUtils.TruncateAt.END);
        mLlRealtedLi.addView(mTvRealtedTile);

        TextView mTvRealtedTime = new TextView(linearLayout.getContext());
        LinearLayout.LayoutParams mTvRealtedTimeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTvRealtedTime.setLayoutParams(mTvRealtedTimeLp);
        mTvRealtedTime.setTextSize(12);
        mTvRealtedTime.setPadding(DensityUtil.dp2px(linearLayout.getContext(), 30), 0, 0, 0);
        mTvRealtedTime.setTextColor(linearLayout.getContext().getResources().getColor(R.color.color_999999));
        String date = DateUtils.formatTimestamp("yyyy年MM月", adviceBean.getPublishTime());
        mTvRealtedTime.setText(date);
        mLlRealtedLi.addView(mTvRealtedTime);

        mLlRealtedLi.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ContentNavigator.getInstance().handleAdvice(adviceBean, activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        linearLayout.addView(mLlRealtedLi);
    }


    /**
     * 对应产品和店型图
     *
     * @param brandProductsRv
     * @param products
     * @param choice
     */
    private void bindImageRow(BetterRecyclerView brandProductsRv, List<ImageBean> products, String choice) {
        // Hides the row for a null or empty list. Otherwise a horizontal list is built, and a tap
        // opens the image pager at the tapped position across all of the row's images, then tracks
        // the row's label.
        if (products == null || products.size() == 0) {
            brandProductsRv.setVisibility(View.GONE);
            return;
        }
        brandProductsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BrandShowAdapter brandShow = new BrandShowAdapter(products, choice);
        brandShow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {

                // 将数据取出
                final List data = adapter.getData();
                if (data == null) {
                    return;
                }
                // 阅读图片对话框
                ImagePagerDialog imagePager = new ImagePagerDialog(activity, position, data);
                imagePager.setDescAndContentVisible(false);
                imagePager.show();
                trackClick(choice);

            }
        });
        brandProductsRv.setAdapter(brandShow);
        brandProductsRv.setVisibility(View.VISIBLE);
    }

    /**
     * 取消关注
     */
    private void cancelFollow() {
        // The loading dialog stays up until either callback runs. On success the follow icon
        // returns to the unfollowed image, the attention flag clears, and a UserStatusEvent with
        // state 1000003 is posted; onMessageEvent below reloads the detail and adviser for that
        // state.
        showLoadingDialog();
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("busId", brandId);
        param.put("userId", AppPreferences.getAccountId());
        ((PostRequest) OkGo.post(ApiUrls.CANCEL_FOLLOW)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                        ToastUtils.show(R.string.cancel_collection_sucess);
                        EventBus.getDefault().post(new UserStatusEvent(1000003));
                        ivFollow.setImageResource(R.drawable.icon_gz);
                        // projectDetail is non-null here because toggleFollow only calls
                        // cancelFollow when the loaded detail is marked as followed.
                        projectDetail.setAttention(false);

                        dismissLoadingDialog();

                    }
                });
    }

    /**
     * Empties the titles only when a detail is loaded, which holds whenever initTabs runs from
     * bindDetail after a successful load.
     */
    private void clearTabs() {

        if (projectDetail != null) {
            tabTitles.clear();

        }
    }

    /**
     * 添加关注
     */
    private void addFollow() {

        // Same request shape and event as cancelFollow, sent to the add endpoint.
        showLoadingDialog();
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("busId", brandId);
        param.put("userId", AppPreferences.getAccountId());
        ((PostRequest) OkGo.post(ApiUrls.ADD_FOLLOW)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                        ToastUtils.show(R.string.collection_sucess);
                        EventBus.getDefault().post(new UserStatusEvent(1000003));
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_gz_select);
                        ivFollow.setImageDrawable(drawable);

                        // addFollow is also reached when no detail is loaded, so the flag update
                        // checks for null.
                        if (projectDetail != null) {
                            projectDetail.setAttention(true);
                        }

                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 关注 / 取消关注
     */
    private void toggleFollow() {
        // With a token, a loaded and followed brand is unfollowed and anything else is followed.
        // Without a token the login page opens with source Two.
        if (AppPreferences.hasToken()) {
            if (projectDetail != null && projectDetail.isAttention()) {
                trackClick("取消关注");
                cancelFollow();
            } else {
                trackClick("关注");
                addFollow();
            }
        } else {
            LoginActivity.launchWithSource(this, LoginSource.Two);
        }
    }


    /**
     * Rebuilds the titles: three fixed tabs, plus a fourth when the entrepreneurs list is
     * non-null. Three tabs use adjust mode, which spreads them across the bar's width. Four use
     * scrollable mode. The page then scrolls back to the top.
     */
    private void initTabs(@NonNull ProjectDetailsBean detail) {
        clearTabs();

        tabTitles.add("信息披露");
        tabTitles.add("品牌展示");
        tabTitles.add("创始人说");

        List<EntrepreneursBean> entrepreneursBeanList = detail.getEntrepreneursList();
        commonNavigator = new CommonNavigator(this);
        if (entrepreneursBeanList == null) {
            commonNavigator.setAdjustMode(true);
            entrepreneursSayLl.setVisibility(View.GONE);
        } else {
            tabTitles.add("创业者说");
            entrepreneursSayLl.setVisibility(View.VISIBLE);
            commonNavigator.setAdjustMode(false);
        }

        initTabNavigator();

        scrollView.smoothScrollTo(0, 0);

    }

    /**
     * With no founder the whole founder block is hidden. A non-empty head video URL shows the
     * video player with its cover image. Otherwise the static head image shows and the player is
     * hidden.
     */
    private void bindFounder(final FounderRspBean founder) {
        if (founder != null) {

            int commonCorner = DensityUtil.dp2px(activity, 5);
            if (TextUtils.isEmpty(founder.getHeadVideoUrl())) {
                GlideImageUtil.loadRoundedCorners(activity, founder.getHeadUrl(), founderHeaderImg,
                        R.drawable.bg_icon_default, commonCorner);
                founderHeaderImg.setVisibility(View.VISIBLE);
                mFounderVideo.setVisibility(View.GONE);
            } else {
                mFounderVideo.setUp(founder.getHeadVideoUrl(), 0, "");
                GlideImageUtil.loadRoundedCorners(activity, founder.getHeadVideoCoverd(), mFounderVideo.thumbImageView,
                        R.drawable.bg_icon_default, commonCorner);
                founderHeaderImg.setVisibility(View.GONE);
                mFounderVideo.setVisibility(View.VISIBLE);
            }

            founderNameTv.setText(founder.getFounderName());

            // 创始人介绍中名字也展示创始人个性化标签
            TextView mFounderNameTabTv = findViewById(R.id.tv_founder_name_tag);
            StringBuilder founderTag = new StringBuilder();
            // Each tag is followed by one space, so a list of a and b becomes "a b " with a
            // trailing space.
            for (String s : founder.getFounderTag()) {
                founderTag.append(s).append(" ");
            }
            mFounderNameTabTv.setText(founderTag.toString());
            View brandFounderBg = findViewById(R.id.ll_founder_b);
            int color = Color.parseColor("#8067719f");
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            // Radii pairs go top-left, top-right, bottom-right, bottom-left, so only the bottom
            // two corners are rounded, by 5dp.
            bg.setCornerRadii(new float[]{0, 0, 0, 0, commonCorner, commonCorner, commonCorner, commonCorner});
            bg.setColor(color);
            brandFounderBg.setBackground(bg);

            founderTagLl.setVisibility(View.GONE);

            founderIntroductionTv.setText(founder.getIntroduction());
            founderDescribeTv.setText(founder.getBewrite());

        } else {
            founderLl.setVisibility(View.GONE);
        }
    }

    private void updateFollowIcon(boolean attention) {
        if (attention) {
            ivFollow.setImageResource(R.mipmap.icon_shoucang_hover);
        } else {
            ivFollow.setImageResource(R.drawable.icon_gz);
        }

    }

    /**
     * 品牌显示
     */
    private void loadDetail() {
        // Shows the loading dialog. On failure the empty view appears, and tapping it retries. On
        // success, a response code of 21105 shows the leave dialog instead of binding. Any other
        // code binds the data, which may be null, and the empty view is hidden in both cases.
        LoadingDialogManager.showLoading(activity);
        HttpHelper.getBrandInfo(activityName, brandId,
                new JsonCallback<LzyResponse<ProjectDetailsBean>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogManager.dismissDialog();
                        emptyRel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(LzyResponse<ProjectDetailsBean> agentBeanLzyResponse, Call call, Response response) {
                        LoadingDialogManager.dismissDialog();
                        // Replaces the previous record even when the new data is null. Later
                        // clicks and tracking then behave as if nothing were loaded.
                        projectDetail = agentBeanLzyResponse.data;
                        int code = agentBeanLzyResponse.code;
                        if (!String.valueOf(code).equals("21105")) {
                            bindDetail(projectDetail);
                        } else {
                            showLeaveDialog();
                        }
                        emptyRel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 绑定数据
     *
     * @param detail
     */
    private void bindDetail(ProjectDetailsBean detail) {
        // The bottom bar shows even for a null detail. The binders then run in page order.
        // bindImageRows and bindLikeBrands read the projectDetail field rather than the argument,
        // and loadDetail has set that field to the same object.
        commentBottomLl.setVisibility(View.VISIBLE);
        if (detail != null) {

            LogUtils.logVerbose(GsonUtils.toJson(projectDetail));
            brandName = detail.getBrandName();

            // Runs after brandName is updated, so the share and tracking paths wired in the bar
            // see the response's name.
            addActionBar(activity);

            updateFollowIcon(detail.isAttention());


            bindBrandInfo(detail); //绑定品牌信息，图片轮播，及下面的品牌信息
            bindRecommendReason(detail.getRecommendReason());
            bindLicenses(detail);// 商标证信息绑定
            bindImageRows(); //品牌展示，店型展示，绑定两个横向RecyclerView的数据
            initTabs(detail);

            bindFounder(detail.getFounderRsp());
            bindAskList(detail);
            bindEntrepreneurs(detail);
            bindRelatedInformation(detail);

            bindLikeBrands();
        }

    }



    /**
     * 品牌信息 轮播图、品牌名字、投资金额等
     *
     * @param detail
     */
    private void bindBrandInfo(ProjectDetailsBean detail) {
        /*空数据 */
        if (null == detail) {
            return;
        }

        /*图片数量附加*/
        List<ImageBean> imgList = detail.getImgList();
        // The image count badge shows 0 when the image list is null.
        int topNum = imgList != null ? imgList.size() : 0;

        brandTopImgNumTv.setText(String.valueOf(topNum));
        /*顶部视频标签*/
        List<VideoInfoBean> videoInfoBeanList = detail.getVideo();
        // The video badge appears only when there is at least one video and then shows the count.
        if (videoInfoBeanList == null || videoInfoBeanList.size() == 0) {
            brandTopVideoNumFl.setVisibility(View.GONE);
        } else {
            brandTopVideoNumTv.setText(String.valueOf(videoInfoBeanList.size()));
            brandTopVideoNumFl.setVisibility(View.VISIBLE);
        }

        /*
         * 主营产品
         * */
        String mainProducts = detail.getMainProducts();
        tvMainProducts.setText("主营产品：" + (mainProducts != null ? mainProducts : ""));

        /*品牌名称*/
        SpannableStringUtils.applyBoldAntiAlias(brandNameTv);
        brandNameTv.setText(detail.getBrandName());

        /*加盟金额*/
        SpannableStringUtils.applyBoldAntiAlias(joinMoneyTv);
        // Example: a minimum of 5 and a maximum of 10 give 5~10万.
        joinMoneyTv.setText(detail.getJoinInvestMin() + "~" + detail.getJoinInvestMax() + "万");

        /*品牌加盟费*/
        SpannableStringUtils.applyBoldAntiAlias(franchiseMoneyTv);
        // A null franchise fee name leaves the field empty rather than showing the unit alone.
        franchiseMoneyTv.setText(detail.getFranchiseFeeName() != null ? detail.getFranchiseFeeName() + "万" : "");

        /**
         * 主推品牌主张
         */
        brandIntroduceTv.setText(detail.getMainPoint());

        /*门店*/
        SpannableStringUtils.applyBoldAntiAlias(shopNumTv);
        shopNumTv.setText(detail.getStoreNumber() + "家");

        /*顶部视频*/
        VideoInfoBean topVideo = detail.getTopVideo();
        // A top video replaces the banner. Without one, the banner shows the image list.
        if (topVideo != null) {
            projectVideo.setUp(topVideo.getVideoUrl(), 0, "");
            GlideImageUtil.loadUrlWithPlaceholder(activity, topVideo.getCoverdUrl(),
                    projectVideo.thumbImageView,
                    R.drawable.bg_icon_default);
            projectVideo.setVisibility(View.VISIBLE);
            brandDetailTopBanner.setVisibility(View.GONE);
        } else {
            projectVideo.setVisibility(View.GONE);
            // Auto play is on only for two or more images. Example: one image gives a still
            // banner, three images rotate every five seconds.
            if (detail.getImgList() == null || detail.getImgList().size() <= 1) {
                brandDetailTopBanner.setAutoPlayAble(false);
            } else {
                brandDetailTopBanner.setAutoPlayAble(true);
            }
            brandDetailTopBanner.setData(detail.getImgList(), null);
            brandDetailTopBanner.setVisibility(View.VISIBLE);

        }
        /*加载品牌logo*/
        GlideImageUtil.loadRoundedCorners(activity, detail.getLogo(),
                mIvLogo,
                R.drawable.bg_icon_default,
                DensityUtil.dp2pxRounded(activity, 5));

        setTagList(activity, detail.getBrandTagList(), tagBrand);
    }

    /**
     * 添加标签
     *
     * @param tagList
     */
    private void setTagList(Context context, List<String> tagList, TagFlowLayout tfl_tag) {

        // Null tags become an empty list, which gives an empty tag layout instead of keeping the
        // old adapter.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }


        final int horizontalPadding = DensityUtil.dp2px(context, 6);
        final int verticalPadding = DensityUtil.dp2px(context, 1);
        final int cornerPadding = DensityUtil.dp2px(context, 2);
        final int backColor = Color.parseColor("#FFEBF0F2");
        final int textColor = Color.parseColor("#8a94a7");

        tfl_tag.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, final String keyWords) {
                TextView textView = new TextView(parent.getContext());
                textView.setText(keyWords);
                textView.setBackground(createRoundedBackground(cornerPadding, backColor));
                textView.setTextColor(textColor);
                textView.setTextSize(10);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The margins reuse the 1dp vertical padding, on the top and right only.
                layoutParams.setMargins(0, verticalPadding, verticalPadding, 0);
                textView.setLayoutParams(layoutParams);

                return textView;
            }
        });
    }

    private void bindRecommendReason(String recommendReason) {
        // Prefixes five ideographic spaces, which indent the first line. A null reason leaves only
        // the spaces.
        recommendTv.setText("　　　　　"+(recommendReason == null ? "" : recommendReason));
    }

    /**
     * Applies an underline, the given span and the given color resource from linkStart to the end
     * of content. linkStart must not exceed the content length, or setSpan throws.
     */
    private SpannableString createLinkText(String content, int linkStart, int linkContentColor, Object spanObj) {
        SpannableString spannableString = new SpannableString(content);
        UnderlineSpan mUnderlineSpan = new UnderlineSpan();
        spannableString.setSpan(mUnderlineSpan, linkStart, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体点击
        spannableString.setSpan(spanObj, linkStart, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(linkContentColor));
        spannableString.setSpan(colorSpan, linkStart, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The first argument is the corner radius in pixels, despite its name.
     */
    @NonNull
    private GradientDrawable createRoundedBackground(int cornerPadding, int
            backColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(cornerPadding);
        bg.setColor(backColor);
        return bg;
    }

    /**
     * One handler for the views listed in the OnClick annotation, dispatched by view id.
     */
    @OnClick({R.id.bt_match_brand, R.id.v_adviser, R.id.question_area_ll, R.id.iv_follow, R.id.v_more, R.id
            .fl_top_video_bg, R.id.empty_rel, R.id.fl_brand_top_img_num_bg, R.id.connect_online})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            /*题目*/
            case R.id.question_area_ll:
                showCommentInput();
                break;
            case R.id.bt_match_brand:
                startActivity(new Intent(view.getContext(), MatchBrandActivity.class));
                break;
            case R.id.v_more:
                //品牌信息披露
                if (projectDetail == null) {
                    return;
                }
                InformationDisclosureActivity.start(view.getContext(), projectDetail.getBrandId());
                trackClick("信息批露_查看更多");
                break;
            case R.id.iv_follow:
                toggleFollow();
                break;
            // Both badges open the album with the current detail and no extra argument.
            case R.id.fl_top_video_bg:
                //查看品牌相册
                BrandPhotoAlbumActivity.start(view.getContext(), projectDetail, null);
                trackClick("顶部视频");
                break;
            case R.id.fl_brand_top_img_num_bg:
                //查看品牌相册
                BrandPhotoAlbumActivity.start(view.getContext(), projectDetail, null);
                trackClick("顶部图片");
                break;

            case R.id.connect_online:
                // The label set by bindAdviser picks the tracking source and the key and text for
                // the consult bean: 19 for the price consult label, 20 for the store plan label.
                // Any other text leaves three null tracking slots and an empty bean. Nothing is
                // tracked or consulted without a loaded detail.
                BuryingPoint[] properties = new BuryingPoint[3];
                NewBrandDetailBuryingPointBean bpb = new NewBrandDetailBuryingPointBean();
                if (CONSULT_PRICE_LABEL.equals(connectOnline.getText())) {
                    properties = buildTrackPoints("click_source", "品牌详情页-咨询底价");
                    trackClick("底部咨询底价");
                    bpb.setKey("19");
                    bpb.setText("品牌详情页-咨询底价");

                } else if (OPEN_STORE_PLAN_LABEL.equals(connectOnline.getText())) {
                    properties = buildTrackPoints("click_source", "品牌详情页-获取开店方案");
                    trackClick("底部获取开店方案");
                    bpb.setKey("20");
                    bpb.setText("品牌详情页-获取开店方案");

                }
                if (projectDetail != null) {
                    TrackUtil.trackIfLoggedIn("consultationInitiate", properties);
                    consult(null, bpb);
                }

                break;
            case R.id.empty_rel:
                loadDetail();
                break;

            /*顶部咨询*/
            case R.id.v_adviser:
                // Adviser consult: tracks the adviser recommendation source, then consults with no
                // IM id and no bean, only when the detail is loaded.
                if (projectDetail != null) {
                    TrackUtil.trackIfLoggedIn("consultationInitiate", buildTrackPoints("click_source", "品牌详情页-顾问推荐"));
                    consult(null, null);
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    private BuryingPoint[] buildTrackPoints(String key, String value) {
        // Slot 0 is the given key and value. Slots 1 and 2 hold the brand id and name only when
        // the detail is loaded; otherwise they stay null.
        BuryingPoint[] buriedPoints = new BuryingPoint[3];
        buriedPoints[0] = new BuryingPoint(key, value);

        if (projectDetail != null) {
            buriedPoints[1] = new BuryingPoint("brand_id", projectDetail.getBrandId());
            buriedPoints[2] = new BuryingPoint("brand_name", projectDetail.getBrandName());
        }

        return buriedPoints;
    }

    /**
     * 项目咨询
     *
     * @param im
     */
    private void consult(String im, Object btpb) {

        // Needs a non-null projectDetail, which every caller checks. Builds a brand card
        // attachment from the detail, with the investment range formatted as in bindBrandInfo, and
        // hands it to ConsultHelper together with the adviser, which may be null.
        BrandAttachment attachment = new BrandAttachment();
        attachment.setBrandId(projectDetail.getBrandId());
        attachment.setBrandLogo(projectDetail.getBrandLogo());
        attachment.setName(projectDetail.getBrandName());
        attachment.setInvestmentAmount(projectDetail.getJoinInvestMin() + "~" + projectDetail.getJoinInvestMax() + "万");
        attachment.setMainPoint(projectDetail.getMainPoint());
        attachment.setLocation(projectDetail.getLocation());
        ConsultHelper.startConsultFull(activity, activityName, im, btpb, telesale, attachment, projectDetail.getBrandName());
    }

    /**
     * 加载专属顾问名片
     */
    private void loadTelesaleCard(final String teleSaleId, boolean showLoading) {
        // An empty sale id falls back to loadAdviser. This cannot loop, because loadAdviser only
        // comes back here with a non-empty id. On success the card is bound with the telesale
        // field, not with the id argument.
        if (TextUtils.isEmpty(teleSaleId)) {
            loadAdviser();
        } else {
            if (showLoading) {
                LoadingDialogManager.showLoading(activity);
            }
            HttpHelper.getSaleBusinessCard(activityName, teleSaleId, new JsonCallback<LzyResponse<TelesaleBusinessCardBean>>() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LoadingDialogManager.dismissDialog();
                    ToastUtils.showText("获取顾问信息失败");
                }

                @Override
                public void onSuccess(LzyResponse<TelesaleBusinessCardBean> propertyBeanLzyResponse, Call call, Response response) {
                    LoadingDialogManager.dismissDialog();
                    bindAdviser(telesale, propertyBeanLzyResponse.data);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share helper for share flows that return through this
        // activity.
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查看分享
     */
    private void share() {

        // Requests share content for the brand id. The loading dialog stays up until either
        // callback runs.
        showLoadingDialog();
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("id", brandId);

        ((PostRequest) OkGo.post(ApiUrls.BRAND_SHARE)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param)))
                .execute(new JsonCallback<LzyResponse<BrandShareBean>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<BrandShareBean> listLzyResponse, Call call, Response response) {

                        // The share board uses the returned URL, title and content, with the
                        // detail's logo as the image. Reading the logo needs projectDetail, which
                        // the share icon checks before calling share.
                        BrandShareBean brandShareBean = listLzyResponse.data;

                        /*分享图片使用品牌 logo*/
                        brandLogo = projectDetail.getLogo();

                        // Only the name label is set, to the current brand name; the other label
                        // slots are null.
                        ShareHelper.getInstance().setLegacyLabels(
                                null, null,
                                null, null,
                                "name", brandName
                        );
                        ShareHelper.getInstance().shareBoardWithImage(
                                NewBrandDetailsActivity.this.activity, brandShareBean.getUrl(),
                                brandShareBean.getTitle(),
                                brandLogo,
                                brandShareBean.getContent()
                        );

                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * 加載加盟顧問
     */
    private void loadAdviser() {
        // Without a token the default adviser texts show at once and no request is made. Otherwise
        // the IM adviser is looked up by brand name, and an error also falls back to the defaults.
        if (!AppPreferences.hasToken()) {
            bindAdviser(null, null);
            return;
        }

        LoadingDialogManager.showLoading(activity);
        HttpHelper.findTelesaleIM(activityName, brandName, new JsonCallback<LzyResponse<TelesaleBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                bindAdviser(null, null);
            }

            @Override
            public void onSuccess(LzyResponse<TelesaleBean> telesaleBeanLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                // An adviser with a sale id continues to its business card behind a loading
                // dialog; otherwise the defaults show.
                telesale = telesaleBeanLzyResponse.data;
                if (telesale != null && !TextUtils.isEmpty(telesale.getTeleSaleId())) {
                    loadTelesaleCard(telesale.getTeleSaleId(), true);
                } else {
                    bindAdviser(telesale, null);
                }
            }
        });
    }

    private void initBanner() {
        brandDetailTopBanner.setAdapter(new BGABanner.Adapter<ImageView, ImageBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, ImageBean model, int position) {

                // FIT_XY stretches each image to the banner's fixed 375:211 box set in
                // initContentView.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageUtil.loadUrlWithPlaceholder(KDApplication.getContext(), model.getImgUrl(), itemView, R.drawable.bg_icon_default);

            }
        });
        brandDetailTopBanner.setDelegate(new BGABanner.Delegate<ImageView, ImageBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, ImageBean model, int position) {
                // Banner taps need the loaded detail. They open the media list with the image,
                // product, shop type and video lists together.
                if (projectDetail != null) {
                    trackClick("顶部图片");
                    ImageAndVideoListActivity.start(itemView.getContext(), brandName, brandId,
                            projectDetail.getAppSiteId(), 1, projectDetail.getImgList(), projectDetail.getProduct(), projectDetail.getShopTypeimgs(), projectDetail.getVideo());
                }
            }
        });
        // Five seconds between slides, used only while bindBrandInfo has auto play enabled.
        brandDetailTopBanner.setAutoPlayInterval(5000);//设置广告条切换的时间


    }

    /**
     * The avatar comes from the adviser's IM id, or the default image when there is no adviser.
     * With a card, the named adviser and service text show and the bottom button reads the store
     * plan label. Without a card, the generic texts and the price consult label show.
     */
    private void bindAdviser(TelesaleBean telesale, TelesaleBusinessCardBean bean) {

        if (telesale != null) {
            String url = ImMessageHelper.getAvatarUrl(telesale.getImId());
            GlideImageUtil.loadCircleUrl(activity, url, rivAdviser, R.mipmap.default_adviser);
            GlideImageUtil.loadCircleUrl(activity, url, rivAdviserBottom, R.mipmap.default_adviser);
        } else {
            rivAdviser.setImageResource(R.mipmap.default_adviser);
            rivAdviserBottom.setImageResource(R.mipmap.default_adviser);
        }
        stvAdviser.setVisibility(View.VISIBLE);


        if (bean != null) {
            tvAdviserName.setText(bean.getTelSaleName());
            // The string resource is filled with the work range and the service score converted
            // with Float.valueOf, then rendered as HTML.
            tvAdviserDes.setText(Html.fromHtml(getString(R.string.tips_adviser_des, bean.getWorkRange(), Float.valueOf(bean.getServiceScore()))));

            tvAdviserNameBottom.setText(bean.getTelSaleName());
            tvAdviserDesBottom.setText("一对一加盟专属顾问");
            connectOnline.setText(OPEN_STORE_PLAN_LABEL);

        } else {
            tvAdviserName.setText("加盟顾问");
            tvAdviserDes.setText("点击获得一对一专属顾问");

            tvAdviserNameBottom.setText("加盟顾问");
            tvAdviserDesBottom.setText("获取品牌加盟底价");
            connectOnline.setText(CONSULT_PRICE_LABEL);
        }
        commentBottomLl.setVisibility(View.VISIBLE);
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform status bar height by resource name and returns 0 when that
        // resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelesaleEvent(TelesaleBean event) {
        // Takes a new adviser when none is stored or the IM id differs, then loads its card
        // without the loading dialog. An event with the same IM id is ignored.
        if (telesale == null || !telesale.getImId().equals(event.getImId())) {
            telesale = event;
            if (event != null) {
                loadTelesaleCard(event.getTeleSaleId(), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserStatusEvent event) {
        // Three user status states trigger a reload of both the detail and the adviser. They
        // include 1000003, which the follow requests in this class post.
        if (event.getState() == 1000001 ||
                event.getState() == 1000004 ||
                event.getState() == 1000003
        ) {
            loadDetail();
            loadAdviser();
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public String getScreenUrl() {
        // The class name serves as the screen identifier for the tracking SDK's auto tracking.
        return NewBrandDetailsActivity.class.getName();
    }
}
