/*
 * Bridges JavaScript in a WebView page to native features: the page calls the @JavascriptInterface
 * methods to read login state, open native screens and WebView pages, share, download, and start
 * brand or question consultations. Several calls run their work through runOnUiThread because
 * WebView invokes bridge methods on a background thread rather than the UI thread. Login, reason
 * and comment requests are also forwarded to the host's H5JsCallback. State is shared in three
 * places: urlJump and type, which login(url, type) records for the host to read; the static
 * attachment, which the brand consultation overloads of toIm rebuild; and the shared
 * InformationTracker.AnalyticsTracker object, which toCompanyDetail fills in. The host calls
 * onDestroy when the page goes away, which releases the ShareHelper singleton.
 */
package com.talbenex.app.application.callback;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ReCommendBean;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.download.DownloadManagerHolder;
import com.talbenex.app.application.event.StatusCode2;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.ui.analytics.InformationTracker;
import com.talbenex.app.application.ui.business.activity.BrandListActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.circle.activity.AuthorDetailsActivity;
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.ui.person.activity.CollectionAndFollowActivity;
import com.talbenex.app.application.ui.person.activity.CouponActivity;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class H5JsInterface {
    /**
     * Activity used both to start screens and to post work to the UI thread.
     */
    Activity context;
    /**
     * Passed unchanged to ConsultHelper each time a consultation is started.
     */
    private String httpTag;
    private H5JsCallback h5JsCallback;

    public H5JsInterface(Activity context, H5JsCallback h5JsCallback, String httpTag) {
        this.context = context;
        this.h5JsCallback = h5JsCallback;
        this.httpTag = httpTag;
    }

    /**
     * Set only by login(urlJump, type) and null before that call; the host reads both fields
     * through the getters after login.
     */
    private String type;
    private String urlJump;

    public String getType() {
        return type;
    }

    public String getUrlJump() {
        return urlJump;
    }

    @JavascriptInterface
    public String isLogin() {
        if (AppPreferences.hasToken()) {
            return "1";
        } else {
            return "0";
        }
    }

    @JavascriptInterface
    public void login(String urlJump, String type) {
        // Stored before login starts so the host can read where the page wanted to go once login
        // finishes.
        this.urlJump = urlJump;
        this.type = type;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginActivity.start(context, null);
            }
        });
        // Runs on the calling bridge thread right away, without waiting for the posted login
        // start.
        h5JsCallback.loadLogin();
    }

    @JavascriptInterface
    public void login() {


        context.runOnUiThread(() -> {
            LoginActivity.start(context, null);
        });
        h5JsCallback.loadLogin();
    }

    @JavascriptInterface
    public void reason(String activityCode) {
        h5JsCallback.sendReason(activityCode);
    }

    @JavascriptInterface
    public void comment(String activityCode) {
        h5JsCallback.sendComm(activityCode);
    }


    @JavascriptInterface
    public void fromAndroid(String url, String title, String img, String des) {
        ShareHelper.getInstance().shareBoardWithImage(context, url, title, img, des);
    }

    /**
     * Shares with an image given as a resource id.
     */
    public void fromAndroid(String url, String title, int res, String des) {
        ShareHelper.getInstance().shareBoardWithResId(context, url, title, res, des);
    }

    @JavascriptInterface
    public void downloap(String url) {
        AbsNimLog.i("DDD", "url:" + url);
        // Logs the URL, then builds the download dialog for it and shows it at once.
        DownloadManagerHolder.getInstance().createDownloadDialog(url, true).show();
    }


    @JavascriptInterface
    public String userId() {
        return AppPreferences.getUserId();
    }


    @JavascriptInterface
    public boolean isGet() {
        return false;
    }

    @JavascriptInterface
    @Deprecated
    public void get() {
        if (!AppPreferences.hasToken()) {
            LoginActivity.start(context, "H5-领取百万现金任意抢活动");
            return;
        }
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("phoneNumber", AppPreferences.getAccount());
        OkGo.post(ApiUrls.RECEIVE_CASH_URL)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(params))
                .execute(new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onSuccess(LzyResponse<Object> simpleResponse, Call call, Response response) {
                        // On success, posts StatusCode2 CODE_1001 so subscribers can refresh; the
                        // toast-free success differs from getGift.
                        EventBus.getDefault().post(new StatusCode2(StatusCode2.CODE_1001));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    @JavascriptInterface
    public boolean isGetGift() {
        return false;
    }

    @JavascriptInterface
    @Deprecated
    public void getGift() {
        if (!AppPreferences.hasToken()) {
            // Same pattern as get: without a token it only opens login, and with one it posts the
            // phone number to the gift endpoint.
            LoginActivity.start(context, null);
            return;
        }
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("phoneNumber", AppPreferences.getAccount());
        OkGo.post(ApiUrls.RECEIVE_GIFT_URL)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(params))
                .execute(new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onSuccess(LzyResponse<Object> simpleResponse, Call call, Response response) {
                        EventBus.getDefault().post(new StatusCode2(StatusCode2.CODE_1001));
                        // Shows the "activity got" string resource after broadcasting the refresh
                        // event.
                        ToastUtils.showRes(R.string.activity_getted);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    @JavascriptInterface
    @Deprecated
    public void collect() {
        if (!AppPreferences.hasToken()) {
            LoginActivity.start(context, "H5-领取课程");
            return;
        }
        // Logged-in users only get a toast saying the activity has ended; no request is sent.
        ToastUtils.show("活动已结束");

    }

    @JavascriptInterface
    public void collectDetail() {
        if (!AppPreferences.hasToken()) {
            // Login is started through runOnUiThread here, while the logged-in branch opens the
            // collection page directly from the bridge thread.
            context.runOnUiThread(() -> LoginActivity.start(context, null));
            return;
        }
        CollectionAndFollowActivity.start(context, "收藏");
    }

    @JavascriptInterface
    public void brand(String brandName, String brandId) {
        NewBrandDetailsActivity.launch(context, brandName, brandId);
    }

    @JavascriptInterface
    public void startBusinessPage() {
        BrandListActivity.start(context);
    }

    @JavascriptInterface
    public void toInformationDetail(String informationId, String uniqueCode, String source) {
        // The detail URL is built by appending uniqueCode to the base INFORMATION_DETAIL_URL;
        // informationId is passed to ConsultHelper separately.
        ConsultHelper.openAdvice(context, ApiUrls.INFORMATION_DETAIL_URL + uniqueCode, informationId);
    }

    @JavascriptInterface
    public void toInformationVoiceDetail(String beanString) {
        // The page passes the whole item as a JSON string; Gson throws JsonSyntaxException if it
        // is malformed.
        ReCommendBean bean = new Gson().fromJson(beanString, ReCommendBean.class);
        LogUtils.logVerboseTagged("打印跳转视频详情页的json串", beanString);
        InformationVoiceDetailActivity.Companion.start(context, bean, null);
    }


    @JavascriptInterface
    public void toCustomIm(String brandId, String logo, String brandName, String invesmentAmount, String categoryId) {
        // Delegates to the six-argument overload with mainPoint and location set to null;
        // JavaScript picks between these overloads by argument count.
        toCustomIm(brandId, logo, brandName, invesmentAmount, null, null);
    }

    @JavascriptInterface
    public void toCustomIm(String brandId, String logo, String brandName, String invesmentAmount, String mainPoint, String location) {

        context.runOnUiThread(() -> ConsultHelper.startBrandConsult(context, httpTag, brandId, logo, brandName, invesmentAmount, mainPoint, location));
    }

    // Brand card most recently handed to the IM page
    public static BrandAttachment attachment;

    @JavascriptInterface
    public void toIm() {
        // Delegates with both the question and the source set to null.
        toIm(null, null);
    }

    @JavascriptInterface
    public void toIm(String question, String source) {
        // Records a consultation event tagged with the given source through
        // TrackUtil.trackIfLoggedIn before the consultation screen is opened.
        TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", source));
        context.runOnUiThread(() -> ConsultHelper.startConsultWithQuestion(context, httpTag, question));

    }

    @JavascriptInterface
    public void toIm(String loginSource, String brandId, String logo, String brandName, String invesmentAmount, String mainPoint, String location) {

        // Replaces the shared card with a new one for this brand before the consultation starts.
        attachment = new BrandAttachment();
        attachment.setBrandId(brandId);
        attachment.setBrandLogo(logo);
        attachment.setName(brandName);
        attachment.setInvestmentAmount(invesmentAmount);
        attachment.setMainPoint(mainPoint);
        attachment.setLocation(location);

        // Only the "38" source value records a tracking event, and it uses a fixed click source
        // label; a null loginSource throws NullPointerException here.
        if (loginSource.equals("38")) {
            TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "运营活动-优惠立减"));

        }

        // Starts a full consultation with a fixed message asking about this brand's discount
        // activity, passing the shared card and the brand name.
        context.runOnUiThread(() -> ConsultHelper.startConsultFull(context, httpTag, "我要咨询该品牌优惠活动", loginSource, null, attachment, brandName));
    }

    @JavascriptInterface
    public void toIm(String loginSource, String loginSourceStr, String messageText, String brandId, String logo, String brandName, String invesmentAmount, String mainPoint, String location) {

        attachment = new BrandAttachment();
        attachment.setBrandId(brandId);
        attachment.setBrandLogo(logo);
        attachment.setName(brandName);
        attachment.setInvestmentAmount(invesmentAmount);
        attachment.setMainPoint(mainPoint);
        attachment.setLocation(location);

        // Unlike the seven-argument overload, this one stores the caller's click source and
        // message text on the card, and it always records the tracking event.
        attachment.setClickSource(loginSourceStr);
        attachment.setMessageText(messageText);
        TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", loginSourceStr));

        // The caller's messageText is both sent as the opening message and kept on the card.
        context.runOnUiThread(() -> ConsultHelper.startConsultFull(context, httpTag, messageText, loginSource, null, attachment, brandName));
    }


    @JavascriptInterface
    public void toSurround(String numId) {
        // numId is substituted into the URL template by String.format; a null numId is formatted
        // as the text "null".
        String wUrl = String.format(ApiUrls.SURROUND_URL, numId);
        LogUtils.logVerboseTagged("打印周边查询url", wUrl);
        // Opens the result in the in-app WebView with an empty title; the other surround and
        // company pages below follow the same format, log and open steps.
        WebViewActivity.start(context, "", wUrl);
    }


    @JavascriptInterface
    public void toSurroundStore(String numId) {
        String wUrl = String.format(ApiUrls.SURROUND_STORE_URL, numId);
        LogUtils.logVerboseTagged("打印周边查询门店详情url", wUrl);
        WebViewActivity.start(context, "", wUrl);
    }

    @JavascriptInterface
    public void toSurroundInfo(String numId) {
        String wUrl = String.format(ApiUrls.SURROUND_INFO_URL, numId);
        LogUtils.logVerboseTagged("打印周边查询结果url", wUrl);
        WebViewActivity.start(context, "", wUrl);
    }


    @JavascriptInterface
    public void toCouponPage() {
        CouponActivity.start(context);
    }


    @JavascriptInterface
    public void toStoreInfo(String numId, String areaName) {
        // numId and areaName fill the template's placeholders in that order.
        String wUrl = String.format(ApiUrls.STORE_INFO_URL, numId, areaName);
        LogUtils.logVerboseTagged("打印门店分布二级页url", wUrl);
        WebViewActivity.start(context, "", wUrl);
    }


    @JavascriptInterface
    public void toCompanyDetail(String numId, String oneCategory, String twoCategory, String brandName, String brandId) {
        String wUrl = String.format(ApiUrls.COMPANY_DETAIL_URL, numId);
        LogUtils.logVerboseTagged("打印查品牌详情路径", wUrl);
        // Stores the brand and category values on the shared tracker object before the page opens;
        // they stay set until something overwrites them.
        InformationTracker.AnalyticsTracker events = InformationTracker.AnalyticsTracker;
        events.setBrandId(brandId);
        events.setOneCategory(oneCategory);
        events.setTwoCategory(twoCategory);
        events.setBrandName(brandName);
        WebViewActivity.start(context, "", wUrl);
    }

    @JavascriptInterface
    public void toCompanyRiskDetail(String numId) {
        String wUrl = String.format(ApiUrls.COMPANY_RISK_DETAIL_URL, numId);
        LogUtils.logVerboseTagged("打印跳转风险等级详情", wUrl);
        WebViewActivity.start(context, "", wUrl);
    }

    @JavascriptInterface
    public void toCompanyTrademarksDetail(String numId) {
        String wUrl = String.format(ApiUrls.COMPANY_TRADEMARKS_DETAIL_URL, numId);
        LogUtils.logVerboseTagged("打印跳转风险等级详情", wUrl);
        WebViewActivity.start(context, "", wUrl);
    }

    @JavascriptInterface
    public void toCompanyStoreDetail(String numId) {
        String wUrl = String.format(ApiUrls.COMPANY_STORE_DETAIL_URL, numId);
        LogUtils.logVerboseTagged("打印跳转风险等级详情", wUrl);
        WebViewActivity.start(context, "", wUrl);
    }

    @JavascriptInterface
    public void toCreatorDetail(String creatorId) {
        LogUtils.logVerboseTagged("打印创作者详情ID", creatorId);
        // Logs the creator id and then opens the native author page instead of a WebView page.
        AuthorDetailsActivity.Companion.start(context, creatorId);
    }

    public void onDestroy() {
        // Releases the ShareHelper singleton; the host should call this once the page holding this
        // bridge is torn down.
        ShareHelper.getInstance().release();
    }


}
