/*
 * Routes a tap on content to the matching screen: banners by type code, articles by content and
 * stage type, and push messages by model number. Most targets are activity start methods or
 * ConsultHelper. Picture sets instead fill the static urlList and descriptionList and open an
 * ImagePageDialog over them. getInstance holds the navigator only weakly, so a new one is made
 * once the old one is collected. The two lists are static, so every instance shares and refills
 * them. Codes not listed in a branch or switch do nothing.
 */
package com.talbenex.app.application.util;

import android.app.Activity;
import android.content.Context;

import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.BannerBean;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.bean.PushMessageBean;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.circle.activity.DownDataDetailActivity;
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.DemandDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.NewAdviceDetailActivity;
import com.talbenex.app.application.ui.homepage.activity.VRLookShopActivity;
import com.talbenex.app.application.ui.message.activity.LaunchNewBrandActivity;
import com.talbenex.app.application.ui.person.activity.MerchantEntryActivity;
import com.talbenex.app.application.util.image.ImagePageDialog;
import com.talbenex.app.application.util.view.ToastUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 导航类
 */

public class ContentNavigator {
    /**
     * Weak handle to the last opened dialog. It does not keep the dialog alive and is only ever
     * written here.
     */
    private static WeakReference<ImagePageDialog> imageViewerRef;
    /**
     * Picture URLs for the next dialog. Entry j pairs with descriptionList entry j, because every
     * show*Photos method adds exactly one of each per photo.
     */
    private static List<String> urlList = new ArrayList<>();
    private static List<String> descriptionList = new ArrayList<>();
    /**
     * Weak, so the navigator can be collected between uses; getInstance rebuilds it on demand.
     */
    private static WeakReference<ContentNavigator> instance = null;

    /**
     * Returns the navigator still held by the weak reference, or else creates one and remembers
     * it.
     */
    public static ContentNavigator getInstance() {
        ContentNavigator navigator = instance == null ? null : instance.get();
        if (navigator == null) {
            navigator = new ContentNavigator();
            instance = new WeakReference<>(navigator);
        }
        return navigator;
    }

    /**
     * Loads the article's photos into the shared lists and opens the viewer. With null or no
     * photos, the lists are still cleared, a toast shows and no dialog opens.
     */
    private void showAdvicePhotos(AdviceBean model, Activity mActivity) {
        // The lists outlive each dialog, so without clearing, a second gallery would be appended
        // after the first one.
        if (urlList.size() != 0 || descriptionList.size() != 0) {
            urlList.clear();
            descriptionList.clear();
        }
        if (model.getPhotos() == null || model.getPhotos().size() == 0) {
            ToastUtils.show("图集无内容");
            return;
        } else {
            for (int j = 0; j < model.getPhotos().size(); j++) {
                urlList.add(model.getPhotos().get(j).getUrl());
            }
            for (int j = 0; j < model.getPhotos().size(); j++) {
                // A placeholder is added for an empty caption so both lists keep equal length; for
                // example, three photos with one caption still give three descriptions.
                if (!StringUtils.isEmpty(model.getPhotos().get(j).getDescription())) {
                    descriptionList.add(model.getPhotos().get(j).getDescription());
                } else {
                    descriptionList.add("");
                }
            }
        }
        showImageDialog(mActivity);
    }

    /**
     * Shows urlList and descriptionList in a new image dialog. The dialog is held strongly here
     * until it shows; imageViewerRef only remembers it weakly.
     */
    private void showImageDialog(Activity mActivity) {
        // Opens on the first picture, index 0.
        ImagePageDialog dialog = new ImagePageDialog(mActivity, urlList, 0, descriptionList);
        imageViewerRef = new WeakReference<>(dialog);
        dialog.showDialog();
    }

    /**
     * Same filling rule as showAdvicePhotos, for banner photos. An empty list gives a toast and no
     * dialog.
     */
    private void showBannerPhotos(List<BannerBean.AttachBean.PhotosBean> model, Activity mActivity) {
        if (urlList.size() != 0 || descriptionList.size() != 0) {
            urlList.clear();
            descriptionList.clear();
        }
        if (model.size() != 0) {
            for (int j = 0; j < model.size(); j++) {
                urlList.add(model.get(j).getUrl());
            }

            for (int j = 0; j < model.size(); j++) {
                if (!StringUtils.isEmpty(model.get(j).getDescription())) {
                    descriptionList.add(model.get(j).getDescription());
                } else {
                    descriptionList.add("");
                }
            }
            showImageDialog(mActivity);
        } else {
            ToastUtils.show("图集无内容");
        }
    }

    /**
     * Reads each map's "url" and "description" keys in one pass. An absent key puts null in that
     * slot, since Map.get returns null for a missing key.
     */
    private void showMapPhotos(List<Map<String, String>> model, Activity mActivity) {
        if (urlList.size() != 0 || descriptionList.size() != 0) {
            urlList.clear();
            descriptionList.clear();
        }
        if (model.size() != 0) {
            for (int j = 0; j < model.size(); j++) {
                urlList.add(model.get(j).get("url"));
                descriptionList.add(model.get(j).get("description"));
            }
            showImageDialog(mActivity);
        } else {
            ToastUtils.show("图集无内容");
        }
    }

    // 统一处理文章跳转控制
    public static void jumpToAdvice(AdviceBean adviceBean, Context mContext) {
        // Content type "01" sends stage "09" to the new article detail and stage "11" to the
        // download detail. Type "03" sends only stage "10" to the new detail. Every other stage of
        // these two types goes to ConsultHelper.validateId with the info id. Literal-first equals
        // means a null type does nothing, and a null stage falls to validateId. Example: type "03"
        // with stage "09" reaches validateId.
        if ("01".equals(adviceBean.getContentType())) {
            if ("09".equals(adviceBean.getFirstStageType())) {
                NewAdviceDetailActivity.start(mContext, adviceBean.getInfoId(), adviceBean.getTitle());
            } else if ("11".equals(adviceBean.getFirstStageType())) {
                DownDataDetailActivity.start(mContext, adviceBean);
            } else {
                ConsultHelper.validateId(mContext, adviceBean.getInfoId());
            }
        } else if ("03".equals(adviceBean.getContentType())) {
            if ("10".equals(adviceBean.getFirstStageType())) {
                NewAdviceDetailActivity.start(mContext, adviceBean.getInfoId(), adviceBean.getTitle());
            } else {
                ConsultHelper.validateId(mContext, adviceBean.getInfoId());
            }
        }
    }

    /**
     * Routes with no tracking source: eventRoot is passed as null to the brand and web-page
     * starts.
     */
    public void jumpToBanner(Context context, Activity mActivity, BannerBean bannerBean,
                             String id) {
        dispatchBanner(context, mActivity, bannerBean, id, null);
    }

    public void dispatchBanner(Context context, Activity mActivity, BannerBean bannerBean,
                               String bannerTyleID, String eventRoot) {
        // A String switch throws NullPointerException on a null bannerTyleID. Codes outside the
        // cases below do nothing.
        switch (bannerTyleID) {
            case "ZL":
            case "BK":
            case "JX":
                // Article-like banners are copied into an AdviceBean so they follow jumpToAdvice's
                // type rules. A null attach ends the call here.
                AdviceBean bean = new AdviceBean();
                BannerBean.AttachBean bean1 = bannerBean.getAttach();
                if (bean1 == null) {
                    return;
                }
                bean.setInfoId(bean1.getNewsId());
                bean.setTitle(bean1.getTitle());
                bean.setContentType(bean1.getNewsType());
                bean.setFirstStageType(bean1.getInfoFirstStageType());
                bean.setSubtitle(bean1.getSubtitle());
                bean.setFileUrl(bean1.getFileUrl());
                bean.setFileType(bean1.getFileType());
                jumpToAdvice(bean, mActivity);
                break;
            //品牌详情
            case "B":
                // Brand detail opens only when the attach carries no error code.
                if (bannerBean.getAttach().getErrorCode() == null) {
                    NewBrandDetailsActivity.launchFull(context, bannerBean.getAttach().getTitle(),
                            bannerBean.getAttach().getBrandId(), null, eventRoot);
                }
                break;
            case "D":
            case "F":
            case "J":
            case "K":
                // An error code gives one toast; with no error code, a missing video entity gives
                // another.
                if (bannerBean.getAttach().getErrorCode() == null) {
                    if (bannerBean.getAttach().getVodEntity() == null) {
                        ToastUtils.show("视频已下架");
                    }
                } else {
                    ToastUtils.show("点播地址为空");
                }
                break;
            case "G":
            case "H":
            case "M":
            case "R":
            case "ZX":
                // Inner switch on news type: "01" and "03" go to validateId with the news id, "02"
                // opens the banner picture viewer, and "04" plays the video. Empty or other types
                // do nothing.
                if (!StringUtils.isEmpty(bannerBean.getAttach().getNewsType())) {
                    switch (bannerBean.getAttach().getNewsType()) {
                        case "01":
                            ConsultHelper.validateId(context, bannerBean.getAttach().getNewsId());
                            break;
                        case "02":
                            showBannerPhotos(bannerBean.getAttach().getPhotos(), mActivity);
                            break;
                        case "03":
                            ConsultHelper.validateId(context, bannerBean.getAttach().getNewsId());
                            break;
                        case "04":
                            if (bannerBean.getAttach().getVodEntity() != null) {
                                // The toast and early return happen only when sd, hd and shd URLs
                                // are all empty; any one of them is enough to start playback.
                                if (StringUtil.isEmpty(bannerBean.getAttach().getVodEntity().getSdUrl()) &&
                                        StringUtil.isEmpty(bannerBean.getAttach().getVodEntity().getHdUrl()) &&
                                        StringUtil.isEmpty(bannerBean.getAttach().getVodEntity().getShdUrl())) {
                                    ToastUtils.show("地址错误");
                                    return;
                                }
                                DemandDetailActivity.start(context, bannerBean.getAttach().getVodEntity().getTitle(),
                                        bannerBean.getAttach().getVodEntity().getCover(),
                                        bannerBean.getAttach().getVodEntity().getUuid(),
                                        bannerBean.getAttach().getVodEntity().getSdUrl(),
                                        bannerBean.getAttach().getVodEntity().getHdUrl(),
                                        bannerBean.getAttach().getVodEntity().getShdUrl()
                                );
                            } else {
                                ToastUtils.show("视频不存在 请稍后重试!");
                            }
                            break;
                    }
                }
                break;
            case "U":
                // An online-class link gets username=1 when a token is stored and 0 otherwise. For
                // example, .../onlineClass with a token becomes .../onlineClass?username=1.
                // "onlineClass" is tested before "lessonInit", so a URL containing both takes the
                // first branch. An empty URL opens nothing.
                String h5Url = bannerBean.getH5Url();
                if (!StringUtil.isEmpty(h5Url)) {
                    // 如果是在线授课，地址后面拼上username这个参数，带了这个参数说明用户已经登录
                    if (h5Url.contains("onlineClass")) {
                        if (AppPreferences.hasToken()) {
                            h5Url += "?username=1";
                        } else {
                            h5Url += "?username=0";
                        }
                        WebViewActivity.start(context, bannerBean.getTitle(), h5Url);
                    } else if (h5Url.contains("lessonInit")) {
                        WebViewActivity.startWithType(context, bannerBean.getTitle(), h5Url, "1");
                    } else {
                        WebViewActivity.startWithTracking(context, bannerBean.getTitle(), h5Url, eventRoot);
                    }
                }
                break;
            //点播
            case "V":
                // Title, video id and the three streams come from the attach itself; only the
                // cover is read from the video entity.
                if (bannerBean.getAttach().getErrorCode() == null) {
                    DemandDetailActivity.start(context, bannerBean.getAttach().getTitle(),
                            bannerBean.getAttach().getVodEntity().getCover(),
                            bannerBean.getAttach().getVideoId(),
                            bannerBean.getAttach().getLowStream(),
                            bannerBean.getAttach().getStandardStream(),
                            bannerBean.getAttach().getHighStream());
                } else {
                    ToastUtils.show("点播地址为空");
                }
                break;
            //VR
            case "VR":
                VRLookShopActivity.startVrList(context);
                break;
            //商家入驻
            case "BE":
                MerchantEntryActivity.Companion.start(context);
                break;
        }
    }

    /**
     * Routes by model: 1 opens the main screen, 2 branches on news type, 3 and 9 open brand
     * detail, 5 plays a video, 6 opens a web page, 7 and 8 open the new-brand list, and 14
     * branches on info type. A null value or any other model does nothing. Models 2, 3, 5, 6, 9
     * and 14 read value.info.
     */
    public void jumpFromPush(Context context, PushMessageBean value) {
        if (value != null) {
            switch (value.model) {
                case 1:
                    MainActivity.startMainActivity(context);
                    break;
                case 2:
                    switch (value.info.newsType) {
                        case 1:
                            // The detail URL is ADVICE_DETAIL_URL with the unique code appended;
                            // for example, code "abc" gives ADVICE_DETAIL_URL + "abc".
                            ConsultHelper.openAdvice(context, ApiUrls.ADVICE_DETAIL_URL + value.info.uniqueCode, value.info.newsId);
                            break;
                        case 2:
                            InformationVoiceDetailActivity.Companion.start(context, null, value.info.newsId);
                            break;
                        case 3:
                            ConsultHelper.validateId(context, value.info.newsId);
                            break;
                        case 4:
                            // 点播
                            DemandDetailActivity.start(context, value.info.title,
                                    value.info.cover,
                                    value.info.videoId,
                                    value.info.lowStream,
                                    value.info.standardStream,
                                    value.info.highStream);
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    // 原生品牌详情
                    NewBrandDetailsActivity.launchFull(context, value.info.brandName, value.info.brandId, "", "Push消息");
                    break;
                case 5:
                    DemandDetailActivity.start(context, value.info.title,
                            value.info.cover,
                            value.info.videoId,
                            value.info.lowStream,
                            value.info.standardStream,
                            value.info.highStream);
                    break;
                case 6:
                    // Links containing "lessonInit" open with type "4". A null or empty URL skips
                    // that check and goes to the plain start.
                    if (!StringUtils.isEmpty(value.info.h5Url) && value.info.h5Url.contains("lessonInit")) {
                        WebViewActivity.startWithType(context, value.info.h5Title, value.info.h5Url, "4");
                    } else {
                        WebViewActivity.start(context, value.info.h5Title, value.info.h5Url);
                    }
                    break;
                case 7:
                case 8:
                    LaunchNewBrandActivity.launch(context);
                    break;
                case 9:
                    // 原生品牌详情
                    NewBrandDetailsActivity.launchFull(context, value.info.brandName, value.info.brandId, "", "Push消息");
                    break;
                case 14:
                    // Type 1 appends secondType to RANKING_URL as topType, so secondType 2 gives
                    // RANKING_URL?topType=2. Type 2 opens the discount page, and type 4 opens
                    // brand detail by id.
                    switch (value.info.type) {
                        case 1:
                            // 跳转排行榜
                            WebViewActivity.startWithTracking(context, "榜单", ApiUrls.RANKING_URL +
                                    "?topType=" + value.info.secondType, "消息页品牌动态");
                            break;
                        case 2:
                            // 跳转优惠立减
                            WebViewActivity.startWithTracking(context, "优惠立减", ApiUrls.DISCOUNT_URL, "消息页品牌动态");
                            break;
                        case 3:
                            // secondType 为 2 时拼接详情地址
                            switch (value.info.secondType) {
                                case 1:
                                    break;
                                case 2:
                                    String url = String.format(ApiUrls.MESSAGE_DETAIL_URL_FORMAT, value.info.newsId) + "&accountId=" + AppPreferences.getAccountId() + "&accessToken=" + AppPreferences.getToken();
                                    break;
                            }
                            break;
                        case 4:
                            // 品牌详情
                            NewBrandDetailsActivity.start(context, value.info.brandId, "消息页品牌动态-投资金额");
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 处理文章类型
     *
     * @param adviceBean
     * @param context
     */
    public void handleAdvice(AdviceBean adviceBean, Activity context) {
        // A null bean or activity returns at once, before any routing.
        if (adviceBean == null || context == null) {
            return;
        }

        // "01" and "03" go to jumpToAdvice, "02" opens the picture viewer, "04" plays a video, and
        // "6" opens a web page or brand detail. "05" and any other type do nothing.
        if ("01".equals(adviceBean.getContentType()) || "03".equals(adviceBean.getContentType())) {
            // 公用方法
            jumpToAdvice(adviceBean, context);
        } else if ("02".equals(adviceBean.getContentType())) { //图集
            // 显示图片
            showAdvicePhotos(adviceBean, context);
        } else if ("05".equals(adviceBean.getContentType())) { // 不做跳转

        } else if ("04".equals(adviceBean.getContentType())) { //视频
            // 跳点播
            DemandBean demandBean = adviceBean.getVodEntity();
            if (demandBean != null) {
                String firstStageType = adviceBean.getFirstStageType();
                // Stage types "06", "07" and "08" open nothing, even with a video present.
                if ("06".equals(firstStageType) || "07".equals(firstStageType) || "08".equals(firstStageType)) {
                    // 这些类型不跳转
                } else {
                    // With all three stream URLs empty, a toast shows and playback is skipped.
                    // Unlike the banner path, the title comes from the article, not from the video
                    // entity.
                    if (StringUtil.isEmpty(demandBean.getSdUrl()) &&
                            StringUtil.isEmpty(demandBean.getHdUrl()) &&
                            StringUtil.isEmpty(demandBean.getShdUrl())) {
                        ToastUtils.show("活动尚未开始，请稍后！");
                        return;
                    }
                    DemandDetailActivity.start(context, adviceBean.getTitle(), demandBean.getCover(), demandBean.getUuid(), demandBean.getSdUrl(), demandBean.getHdUrl(), demandBean.getShdUrl());
                }
            } else {
                ToastUtils.show("该视频已下架!");
            }
        } else if ("6".equals(adviceBean.getContentType())) {
            // Option "1" opens the H5 link with an empty title. Any other non-null option opens
            // brand detail by busId, and a null option does nothing.
            if (adviceBean.getOptionType() != null) {
                if (adviceBean.getOptionType().equals("1")) {
                    //h5页面
                    String h5Href = adviceBean.getH5Href();
                    WebViewActivity.start(context, "", h5Href);
                } else {
                    //品牌详情
                    String busId = adviceBean.getBusId();
                    NewBrandDetailsActivity.launch(context, "", busId);
                }

            }
        }
    }
}
