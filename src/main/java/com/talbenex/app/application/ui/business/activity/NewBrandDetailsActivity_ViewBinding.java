/*
 * Connects the brand-detail activity's layout to its fields. Each id is found under the source
 * view, checked against the declared type, and stored on the activity, so the fields are usable
 * once the constructor returns. Nine views also get a debouncing click listener that forwards to
 * the activity's single onViewClicked, which must branch on the clicked view's id. The binder
 * keeps its own reference to those nine views, because four of them have no activity field. unbind
 * undoes this work once: it nulls the activity's view fields, then detaches and drops the nine
 * listeners.
 */
package com.talbenex.app.application.ui.business.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.BetterRecyclerView;
import com.talbenex.app.application.common.view.FixGridLayout;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.common.view.tabscroll.CustomScrollView;
import com.talbenex.app.application.common.widget.TagFlowLayout;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardNoTitle;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewBrandDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here means the bindings were already
     * cleared, and a further unbind then throws.
     */
    private NewBrandDetailsActivity target;

    /**
     * Private handles to the nine clickable views, used only by unbind to remove their listeners.
     * The views for bt_match_brand, question_area_ll, v_more and v_adviser are reachable only
     * through these handles.
     */
    private View viewBrandTopImgNum;
    private View viewTopVideo;
    private View viewConnectOnline;
    private View viewEmptyRel;
    private View viewFollow;
    private View viewMatchBrand;
    private View viewQuestionArea;
    private View viewMore;
    private View viewAdviser;

    @UiThread
    public NewBrandDetailsActivity_ViewBinding(NewBrandDetailsActivity target) {
        // Searches the full decor view, so the activity must have set its content view first.
        // Otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewBrandDetailsActivity_ViewBinding(final NewBrandDetailsActivity target, View source) {
        // The target is stored before any lookup so that unbind can clear it. Each required lookup
        // throws IllegalStateException with the quoted description when an id is missing from the
        // layout.
        this.target = target;

        View view;
        // Typed lookups cast to the custom classes named here. If the layout puts a different view
        // class at that id, binding fails with an exception instead of returning a wrong type.
        target.projectVideo = Utils.findRequiredViewAsType(source, R.id.project_video, "field 'projectVideo'", JCVideoPlayerStandardNoTitle.class);
        target.brandDetailTopBanner = Utils.findRequiredViewAsType(source, R.id.brand_detail_top_banner, "field 'brandDetailTopBanner'", BGABanner.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        // Bound without a type argument, so the activity field is a plain View and no cast is
        // checked.
        target.mLayoutTopVideoAndImage = Utils.findRequiredView(source, R.id.ll_top_video_and_image, "field 'mLayoutTopVideoAndImage'");
        // A view that is both a field and a click target is found once, cast for the field, and
        // kept as viewBrandTopImgNum for unbind. The description string names both uses so a
        // missing id reports each of them.
        view = Utils.findRequiredView(source, R.id.fl_brand_top_img_num_bg, "field 'brandTopImgNumFl' and method 'onViewClicked'");
        target.brandTopImgNumFl = Utils.castView(view, R.id.fl_brand_top_img_num_bg, "field 'brandTopImgNumFl'", FrameLayout.class);
        viewBrandTopImgNum = view;
        // Every listener captures the final target parameter, not the field, so clicks still reach
        // the activity until unbind detaches the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The count label is a separate view from its clickable frame; only the frame receives
        // clicks.
        target.brandTopImgNumTv = Utils.findRequiredViewAsType(source, R.id.brand_top_img_num_tv, "field 'brandTopImgNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_top_video_bg, "field 'brandTopVideoNumFl' and method 'onViewClicked'");
        target.brandTopVideoNumFl = Utils.castView(view, R.id.fl_top_video_bg, "field 'brandTopVideoNumFl'", FrameLayout.class);
        viewTopVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.brandTopVideoNumTv = Utils.findRequiredViewAsType(source, R.id.brand_top_video_num_tv, "field 'brandTopVideoNumTv'", TextView.class);
        target.tvLabelJoinMoney = Utils.findRequiredViewAsType(source, R.id.tv_label_join_money, "field 'tvLabelJoinMoney'", TextView.class);
        target.tvFranchiseMoney = Utils.findRequiredViewAsType(source, R.id.tv_franchise_money, "field 'tvFranchiseMoney'", TextView.class);
        target.tvLabelShopNum = Utils.findRequiredViewAsType(source, R.id.tv_label_shop_num, "field 'tvLabelShopNum'", TextView.class);
        target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
        target.tagBrand = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tagBrand'", TagFlowLayout.class);
        target.fglPraise = Utils.findRequiredViewAsType(source, R.id.founder_tag_praise, "field 'fglPraise'", FixGridLayout.class);
        target.mPraiseRv = Utils.findRequiredViewAsType(source, R.id.praise_rv, "field 'mPraiseRv'", RecyclerView.class);
        target.brandIntroduceTv = Utils.findRequiredViewAsType(source, R.id.brand_introduce_tv, "field 'brandIntroduceTv'", TextView.class);
        target.joinMoneyTv = Utils.findRequiredViewAsType(source, R.id.join_money_tv, "field 'joinMoneyTv'", TextView.class);
        target.shopNumTv = Utils.findRequiredViewAsType(source, R.id.shop_num_tv, "field 'shopNumTv'", TextView.class);
        target.mRvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'mRvBrand'", BetterRecyclerView.class);
        target.mRvShoreType = Utils.findRequiredViewAsType(source, R.id.rv_shore_type, "field 'mRvShoreType'", BetterRecyclerView.class);
        // tablayoutHolder and tablayoutRealFl below are both untyped Views, bound alongside the
        // MagicIndicator and CustomScrollView that share this section of the layout.
        target.tablayoutHolder = Utils.findRequiredView(source, R.id.tablayout_holder, "field 'tablayoutHolder'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.mFounderVideo = Utils.findRequiredViewAsType(source, R.id.jc_video_founder, "field 'mFounderVideo'", JCVideoPlayerStandardNoTitle.class);
        target.founderHeaderImg = Utils.findRequiredViewAsType(source, R.id.founder_header_img, "field 'founderHeaderImg'", ImageView.class);
        target.founderNameTv = Utils.findRequiredViewAsType(source, R.id.founder_name_tv, "field 'founderNameTv'", TextView.class);
        target.founderTagLl = Utils.findRequiredViewAsType(source, R.id.founder_tag_ll, "field 'founderTagLl'", FixGridLayout.class);
        target.founderIntroductionTv = Utils.findRequiredViewAsType(source, R.id.founder_introduction_tv, "field 'founderIntroductionTv'", TextView.class);
        target.founderDescribeTv = Utils.findRequiredViewAsType(source, R.id.founder_describe_tv, "field 'founderDescribeTv'", TextView.class);
        target.founderLl = Utils.findRequiredViewAsType(source, R.id.founder_ll, "field 'founderLl'", LinearLayout.class);
        target.selectorRecycleview = Utils.findRequiredViewAsType(source, R.id.selector_recycleview, "field 'selectorRecycleview'", RecyclerView.class);
        target.magicIndicatorReal = Utils.findRequiredViewAsType(source, R.id.magic_indicator_real, "field 'magicIndicatorReal'", MagicIndicator.class);
        target.tablayoutRealFl = Utils.findRequiredView(source, R.id.tablayout_real_fl, "field 'tablayoutRealFl'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
        target.rivAdviser = Utils.findRequiredViewAsType(source, R.id.riv_adviser, "field 'rivAdviser'", ImageView.class);
        target.stvAdviser = Utils.findRequiredView(source, R.id.stv_adviser, "field 'stvAdviser'");
        target.tvAdviserName = Utils.findRequiredViewAsType(source, R.id.tv_adviser_name, "field 'tvAdviserName'", TextView.class);
        target.tvAdviserDes = Utils.findRequiredViewAsType(source, R.id.tv_adviser_des, "field 'tvAdviserDes'", TextView.class);
        target.commentBottomLl = Utils.findRequiredView(source, R.id.comment_bottom_ll, "field 'commentBottomLl'");
        // connectOnline is a clickable TextView; its listener goes through the same onViewClicked
        // as the other eight.
        view = Utils.findRequiredView(source, R.id.connect_online, "field 'connectOnline' and method 'onViewClicked'");
        target.connectOnline = Utils.castView(view, R.id.connect_online, "field 'connectOnline'", TextView.class);
        viewConnectOnline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAdviserNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_adviser_name_bottom, "field 'tvAdviserNameBottom'", TextView.class);
        target.tvAdviserDesBottom = Utils.findRequiredViewAsType(source, R.id.tv_adviser_des_bottom, "field 'tvAdviserDesBottom'", TextView.class);
        target.rivAdviserBottom = Utils.findRequiredViewAsType(source, R.id.riv_adviser_bottom, "field 'rivAdviserBottom'", ImageView.class);
        target.footerRey = Utils.findRequiredViewAsType(source, R.id.footer_rey, "field 'footerRey'", BetterRecyclerView.class);
        target.otherBrandRecommendLl = Utils.findRequiredViewAsType(source, R.id.other_brand_recommend_ll, "field 'otherBrandRecommendLl'", LinearLayout.class);
        target.mLlRelatedInformation = Utils.findRequiredViewAsType(source, R.id.ll_related_information, "field 'mLlRelatedInformation'", LinearLayout.class);
        target.mLlRelatedInformationContent = Utils.findRequiredViewAsType(source, R.id.ll_related_information_content, "field 'mLlRelatedInformationContent'", LinearLayout.class);
        target.brandDetailAllRel = Utils.findRequiredViewAsType(source, R.id.brand_detail_all_rel, "field 'brandDetailAllRel'", RelativeLayout.class);
        // emptyRel is stored as a RelativeLayout and is also clickable, so a tap on it reaches
        // onViewClicked with this view's id.
        view = Utils.findRequiredView(source, R.id.empty_rel, "field 'emptyRel' and method 'onViewClicked'");
        target.emptyRel = Utils.castView(view, R.id.empty_rel, "field 'emptyRel'", RelativeLayout.class);
        viewEmptyRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.infoLicensesRv = Utils.findRequiredViewAsType(source, R.id.info_licenses_rv, "field 'infoLicensesRv'", RecyclerView.class);
        target.mTvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'mTvEnterpriseName'", TextView.class);
        target.mTvOriginator = Utils.findRequiredViewAsType(source, R.id.tv_originator, "field 'mTvOriginator'", TextView.class);
        // tv_address is bound here only as a field, with no listener attached.
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvBusinessAge = Utils.findRequiredViewAsType(source, R.id.tv_business_age, "field 'mTvBusinessAge'", TextView.class);
        target.brandDetailTopLayout = Utils.findRequiredViewAsType(source, R.id.brand_detail_top_fl, "field 'brandDetailTopLayout'", FrameLayout.class);
        // ivFollow is the fifth and last view that is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onViewClicked'");
        target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMainProducts = Utils.findRequiredViewAsType(source, R.id.tv_main_products, "field 'tvMainProducts'", TextView.class);
        target.llJoinMoney = Utils.findRequiredViewAsType(source, R.id.ll_join_money, "field 'llJoinMoney'", LinearLayout.class);
        target.franchiseMoneyTv = Utils.findRequiredViewAsType(source, R.id.franchise_money_tv, "field 'franchiseMoneyTv'", TextView.class);
        target.llFranchiseMoney = Utils.findRequiredViewAsType(source, R.id.ll_franchise_money, "field 'llFranchiseMoney'", LinearLayout.class);
        target.recommendLl = Utils.findRequiredView(source, R.id.recommend_ll, "field 'recommendLl'");
        target.recommendTv = Utils.findRequiredViewAsType(source, R.id.recommend_tv, "field 'recommendTv'", TextView.class);
        target.tvLabelRecommend = Utils.findRequiredViewAsType(source, R.id.tv_label_recommend, "field 'tvLabelRecommend'", TextView.class);
        target.entrepreneursSayLl = Utils.findRequiredViewAsType(source, R.id.entrepreneurs_say_ll, "field 'entrepreneursSayLl'", LinearLayout.class);
        // From here on, four ids are bound only for clicks. Their views are stored solely in this
        // binder, so unbind is the only place that can detach these listeners.
        view = Utils.findRequiredView(source, R.id.bt_match_brand, "method 'onViewClicked'");
        viewMatchBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_area_ll, "method 'onViewClicked'");
        viewQuestionArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_more, "method 'onViewClicked'");
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // v_adviser is the last binding; after this point every field and listener is in place and
        // the constructor returns.
        view = Utils.findRequiredView(source, R.id.v_adviser, "method 'onViewClicked'");
        viewAdviser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewBrandDetailsActivity target = this.target;
        // The target is copied to a local before the field is nulled, so the clearing below still
        // reaches the activity while the binder already reads as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the layout's views. Any activity
        // code that runs after unbind must handle these fields being null.
        target.projectVideo = null;
        target.brandDetailTopBanner = null;
        target.mIvLogo = null;
        target.mLayoutTopVideoAndImage = null;
        target.brandTopImgNumFl = null;
        target.brandTopImgNumTv = null;
        target.brandTopVideoNumFl = null;
        target.brandTopVideoNumTv = null;
        target.tvLabelJoinMoney = null;
        target.tvFranchiseMoney = null;
        target.tvLabelShopNum = null;
        target.brandNameTv = null;
        target.tagBrand = null;
        target.fglPraise = null;
        target.mPraiseRv = null;
        target.brandIntroduceTv = null;
        target.joinMoneyTv = null;
        target.shopNumTv = null;
        target.mRvBrand = null;
        target.mRvShoreType = null;
        target.tablayoutHolder = null;
        target.container = null;
        target.mFounderVideo = null;
        target.founderHeaderImg = null;
        target.founderNameTv = null;
        target.founderTagLl = null;
        target.founderIntroductionTv = null;
        target.founderDescribeTv = null;
        target.founderLl = null;
        target.selectorRecycleview = null;
        target.magicIndicatorReal = null;
        target.tablayoutRealFl = null;
        target.scrollView = null;
        target.rivAdviser = null;
        target.stvAdviser = null;
        target.tvAdviserName = null;
        target.tvAdviserDes = null;
        target.commentBottomLl = null;
        target.connectOnline = null;
        target.tvAdviserNameBottom = null;
        target.tvAdviserDesBottom = null;
        target.rivAdviserBottom = null;
        target.footerRey = null;
        target.otherBrandRecommendLl = null;
        target.mLlRelatedInformation = null;
        target.mLlRelatedInformationContent = null;
        target.brandDetailAllRel = null;
        target.emptyRel = null;
        target.infoLicensesRv = null;
        target.mTvEnterpriseName = null;
        target.mTvOriginator = null;
        target.mTvAddress = null;
        target.mTvBusinessAge = null;
        target.brandDetailTopLayout = null;
        target.ivFollow = null;
        target.tvMainProducts = null;
        target.llJoinMoney = null;
        target.franchiseMoneyTv = null;
        target.llFranchiseMoney = null;
        target.recommendLl = null;
        target.recommendTv = null;
        target.tvLabelRecommend = null;
        target.entrepreneursSayLl = null;

        // Listeners are removed before their handles are dropped; dropping only the handle would
        // leave each view's listener still holding the activity.
        viewBrandTopImgNum.setOnClickListener(null);
        viewBrandTopImgNum = null;
        viewTopVideo.setOnClickListener(null);
        viewTopVideo = null;
        viewConnectOnline.setOnClickListener(null);
        viewConnectOnline = null;
        viewEmptyRel.setOnClickListener(null);
        viewEmptyRel = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewMatchBrand.setOnClickListener(null);
        viewMatchBrand = null;
        viewQuestionArea.setOnClickListener(null);
        viewQuestionArea = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        // After this, the binder holds no views and no target, and any further unbind call throws
        // at the null check.
        viewAdviser.setOnClickListener(null);
        viewAdviser = null;
    }
}
