/*
 * Builds the request bodies and query strings for the app's backend calls, sends them through OkGo
 * and hands each response to the caller's JsonCallback. Most public methods fill a map from values
 * stored in AppPreferences (account id, IM account, user id, phone) plus their own arguments, then
 * pass it to the private post or get helpers. Those helpers attach the caller's tag, so cancelTag
 * can later drop every pending request started with that tag. Some calls also add device data such
 * as IMEI, OAID, ANDROID_ID, IP, user agent or SensorsData preset properties. Three project-card
 * calls check for a login token first and, without one, report failure through errorCallBack
 * without touching the network.
 */
package com.talbenex.app.application.http;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.bean.ActivityInfoNewBean;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.AttentionProjectBean;
import com.talbenex.app.application.bean.BrandContactBean;
import com.talbenex.app.application.bean.BrandDetailQuestionBean;
import com.talbenex.app.application.bean.BrandJoinAreaBean;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.BrandSubscribeBean;
import com.talbenex.app.application.bean.ChannelBean;
import com.talbenex.app.application.bean.ChatBean;
import com.talbenex.app.application.bean.CollectStatus;
import com.talbenex.app.application.bean.CouponBean;
import com.talbenex.app.application.bean.CreatorInfo;
import com.talbenex.app.application.bean.DeviceAttrBean;
import com.talbenex.app.application.bean.GuideSetBean;
import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.bean.ImHotNewsBean;
import com.talbenex.app.application.bean.InformationMergeBean;
import com.talbenex.app.application.bean.InvestmentPromotionManualBean;
import com.talbenex.app.application.bean.LaunchNewBrandBean;
import com.talbenex.app.application.bean.MatchBrandBean;
import com.talbenex.app.application.bean.NewBrandSetBean;
import com.talbenex.app.application.bean.NotificationBean;
import com.talbenex.app.application.bean.NumForMapBean;
import com.talbenex.app.application.bean.PhraseBean;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.bean.ProjectCategoryListBean;
import com.talbenex.app.application.bean.ProjectDetailsBean;
import com.talbenex.app.application.bean.ReCommendBean;
import com.talbenex.app.application.bean.ShareInfo;
import com.talbenex.app.application.bean.SiteBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.bean.TelesaleBusinessCardBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.util.ChannelUtil;
import com.talbenex.app.application.util.DeviceUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.NetUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.string.MD5;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has only static methods and no fields, so every request reads the AppPreferences
 * values current at call time rather than a cached copy.
 */
public class HttpHelper {

    public static void findTelesaleIM(Object tag, String brandName,
            JsonCallback<LzyResponse<TelesaleBean>> callback) {
        // tag.toString() is dereferenced here, so this method needs a non-null tag, unlike the
        // others that only hand the tag to OkGo.
        LogUtils.logVerbose("打印请求findTelesaleIM" + tag.toString());
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("imId", AppPreferences.getImAccount());
        // Only null leaves brandName out; an empty string is still sent, whereas getTelesaleIM
        // drops empty names as well.
        if (brandName != null) {
            map.put("brandName", brandName);
        }
        // A HashMap<String, String> is not a Map<String, Object>, so this call resolves to the
        // post overload whose map parameter is typed Object.
        post(tag, ApiUrls.FIND_TELESALE_IM, map, callback);
    }

    public static void findTelesaleIMList(Object tag,
            JsonCallback<LzyResponse<List<TelesaleBean>>> callback) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("imId", AppPreferences.getImAccount());
        post(tag, ApiUrls.FIND_TELESALE_IM_LIST, map, callback);
    }

    public static void reportInstallationEvent(String tag, Context context,
            JsonCallback<LzyResponse<Object>> callback) {
        // The empty-string body resolves to the Object overload of post, which serializes it
        // through ParamUtil.toJson like any other map.
        post(tag, ApiUrls.INSTALLATION_EVENT, "", callback);
    }

    public static void getSaleBusinessCard(String tag, String telesaleId,
            JsonCallback<LzyResponse<TelesaleBusinessCardBean>> callback) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("teleSaleId", telesaleId);
        post(tag, ApiUrls.SALE_BUSINESS_CARD, map, callback);
    }

    public static void getRotationList(String tag, String brandId,
            JsonCallback<LzyResponse<List<BrandDetailQuestionBean>>> callback) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        // This call uses get, so both entries travel as URL query parameters rather than a JSON
        // body, and businessId carries the brand id.
        map.put("type", "1");// 轮播类型
        map.put("businessId", brandId);
        get(tag, ApiUrls.ROTATION_LIST, map, callback);
    }

    /**
     * The parameter map handed to get is null, so nothing beyond the URL itself is supplied by
     * this method.
     */
    public static void getDefaultSaleid(String tag,
            JsonCallback<LzyResponse<Long>> callback) {
        get(tag, ApiUrls.DEFAULT_SALE_ID, null, callback);
    }

    public static void getTelesaleIM(Object tag, String brandName,
            JsonCallback<LzyResponse<TelesaleBean>> callback) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("phone", AppPreferences.getAccount());
        map.put("accountId", AppPreferences.getAccountId());
        map.put("imId", AppPreferences.getImAccount());
        map.put("channel", "APP");// 渠道，默认为APP
        // channelCode is read through ChannelUtil.getMetaData with the channel meta key on every
        // call. brandConsulting fills the same key from the same source.
        map.put("channelCode",
                ChannelUtil.getMetaData(KDApplication.getContext(), ChannelUtil.channelMetaKey));
        // TextUtils.isEmpty treats null and "" alike, so either one omits brandName from the body.
        if (!TextUtils.isEmpty(brandName)) {
            map.put("brandName", brandName);
        }
        post(tag, ApiUrls.TELESALE_IM, map, callback);
    }

    /**
     * 查询是否已评价电销服务
     */
    public static void isEvaluation(String tag, long agentSaleId,
            JsonCallback<LzyResponse<Boolean>> callback) {
        // agentSaleId is a primitive long, so it is boxed into the Object map and goes through the
        // Map overload of post.
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("agentSaleId", agentSaleId);
        map.put("customerAccountId", AppPreferences.getAccountId());
        map.put("customerImId", AppPreferences.getImAccount());
        post(tag, ApiUrls.IS_EVALUATION, map, callback);
    }

    /**
     * 电销服务评价
     */
    public static void serviceEvaluation(String tag, long agentSaleId, int score, String content,
            JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("score", score);
        map.put("content", content);
        map.put("agentSaleId", agentSaleId);
        map.put("customerAccountId", AppPreferences.getAccountId());
        post(tag, ApiUrls.SERVICE_EVALUATION, map, callback);
    }

    /**
     * 获取推荐列表
     */
    public static void getGuessList(String tag, String searchKey,
            JsonCallback<LzyResponse<List<BrandListBean>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("title", searchKey);
        }
        // This method always requests the first page with six brands. Only the optional title
        // filter varies.
        map.put("brandPageNum", 1);
        map.put("brandPageSize", 6);
        post(tag, ApiUrls.GUESS_LIST, map, callback);
    }

    /**
     * 撤销账号
     */
    public static void cancelAccount(String tag, String phone,
            JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("accountId", AppPreferences.getAccountId());
        // The phone number comes from the caller, while the account id is still read from
        // AppPreferences.
        map.put("phone", phone);
        post(tag, ApiUrls.CANCEL_ACCOUNT, map, callback);
    }

    /**
     * 查看消息推送开关状态
     */
    @Deprecated
    public static void findMsgOpenStatus(final String tag,
            JsonCallback<LzyResponse<NewBrandSetBean>> callback) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("accountId", AppPreferences.getAccountId());
        // The type value here matches the one updateMsgOpenStatus sends, so both calls address the
        // same switch.
        map.put("type", "1");// 固定值
        post(tag, ApiUrls.FIND_MSG_OPEN_STATUS, map, callback);
    }

    public static void getSelectDeviceAttr(final String tag,
            final JsonCallback<LzyResponse<List<DeviceAttrBean>>> callback) {

        // A literal null matches both post overloads, and Java picks the more specific Map<String,
        // Object> version.
        post(tag, ApiUrls.SELECT_DEVICE_ATTR, null, callback);
    }

    /**
     * 品牌订阅保存
     */
    public static void saveBrandSubscribe(final String tag, HashMap<String, String> map,
            JsonCallback<LzyResponse<Object>> callback) {
        // The caller's map is posted unchanged; this method adds no keys of its own.
        post(tag, ApiUrls.SAVE_BRAND_SUBSCRIBE, map, callback);
    }

    // 优惠券列表
    public static void getCouponList(final String tag,
            JsonCallback<LzyResponse<List<CouponBean>>> callback) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        // The stored account from AppPreferences.getAccount is sent as phoneNumber. Other calls
        // use the same value for phone-style keys.
        map.put("phoneNumber", AppPreferences.getAccount());
        post(tag, ApiUrls.COUPON_LIST, map, callback);
    }

    // 品牌订阅获取
    public static void getBrandSubscribe(final String tag, HashMap<String, String> map,
            JsonCallback<LzyResponse<BrandSubscribeBean>> callback) {
        post(tag, ApiUrls.BRAND_SUBSCRIBE, map, callback);
    }

    /**
     * 根据终端和活动位置获取活动信息
     */
    public static void getByParam(final String tag, String terminal, String activeLocation,
            JsonCallback<LzyResponse<ActivityInfoNewBean>> callback) {

        HashMap<String, String> map = ParamUtil.newStringMap();
        // Both values are passed through exactly as given, including null.
        map.put("terminal", terminal);
        map.put("activeLocation", activeLocation);
        post(tag, ApiUrls.ACTIVITY_BY_PARAM, map, callback);
    }

    /**
     * 查询消息推送 消息
     */
    public static void getNewMsgList(final String tag,
            JsonCallback<LzyResponse<List<NotificationBean>>> callback) {
        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("accountId", AppPreferences.getAccountId());
        post(tag, ApiUrls.NEW_MSG_LIST, map, callback);
    }

    /**
     * 消息推送开关
     */
    public static void updateMsgOpenStatus(final String tag, String status,
            JsonCallback<LzyResponse<Object>> callback) {

        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("accountId", AppPreferences.getAccountId());
        map.put("type", "1");// 固定值
        map.put("status", status);
        // pushId carries this install's JPush registration id, read at call time alongside the new
        // status.
        map.put("pushId", JPushInterface.getRegistrationID(KDApplication.getContext()));
        post(tag, ApiUrls.UPDATE_MSG_OPEN_STATUS, map, callback);
    }

    /**
     * 获取默认siteId
     */
    public static void getDefaultSiteId(final Object tag,
            final JsonCallback<LzyResponse<SiteBean>> callback) {

        // The null body selects the Map overload of post, the same path that getSelectDeviceAttr
        // takes.
        post(tag, ApiUrls.DEFAULT_SITE_ID, null, callback);
    }

    /**
     * 获取聊天列表
     */
    @Deprecated
    public static void getChatList(Object tag, JsonCallback<LzyResponse<List<ChatBean>>> callback) {
        post(tag, ApiUrls.CHAT_LIST, null, callback);
    }

    /**
     * 足迹
     */
    public static void footPrint(final Context context, HashMap<String, String> map) {
        // This is a fire-and-forget post that is built directly here rather than through the
        // private helpers. Its tag is the Context, so cancelTag(context) also aborts it.
        PostRequest post = OkGo.post(ApiUrls.FOOT_PRINT);
        post.tag(context);
        // The map is serialized with ParamUtil.toJsonStringMap instead of ParamUtil.toJson, the
        // serializer the shared post helpers use.
        post.upJson(ParamUtil.toJsonStringMap(map))
                .execute(new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors fall through to JsonCallback's default handling. No caller is
                        // notified.
                        super.onError(call, response, e);
                    }

                    // The success result is discarded, so callers of footPrint never see the
                    // response.
                    @Override
                    public void onSuccess(LzyResponse<Object> listLzyResponse, Call call,
                            Response response) {

                    }
                });
    }

    /**
     * 查询用户画像
     */
    public static void getUserPortraitInfo(final String tag,
            final JsonCallback<LzyResponse<List<DeviceAttrBean>>> callback) {

        HashMap<String, String> map = ParamUtil.newStringMap();
        // The key userId is filled from AppPreferences.getUserId, a stored value separate from the
        // account id that many other calls send under userId.
        map.put("userId", AppPreferences.getUserId());
        post(tag, ApiUrls.USER_PORTRAIT_INFO, map, callback);
    }

    /**
     * 修改用户画像
     */
    public static void putUserPortraitInfo(final String tag,
            List<? extends Object> params, final JsonCallback<LzyResponse<Object>> callback) {

        Map<String, Object> map = new HashMap<String, Object>();
        // The caller's list is wrapped under the single key deviceAttrList and sent as a
        // Map<String, Object> through the Map overload.
        map.put("deviceAttrList", params);
        post(tag, ApiUrls.PUT_USER_PORTRAIT_INFO, map, callback);
    }

    public static void getSelectionData(String tag, String[] businessCodes,
            final JsonCallback<LzyResponse<List<GuideSetBean>>> callback) {

        Map<String, Object> map = new HashMap<String, Object>();
        // The array is placed under idList. getBatchUserPortrait uses the same key with a
        // different URL.
        map.put("idList", businessCodes);
        post(tag, ApiUrls.SELECTION_DATA, map, callback);
    }

    public static void getBatchUserPortrait(String tag, String[] userIds,
            final JsonCallback<LzyResponse<List<GuideSetBean>>> callback) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("idList", userIds);
        post(tag, ApiUrls.BATCH_USER_PORTRAIT, map, callback);
    }

    /**
     * 匹配品牌分页
     */
    public static void getMatchBrand(String tag, int currpage, int pageSize, int investMin,
            int investMax, String brandCategory, String cityGbCode,
            final JsonCallback<LzyResponse<PageData<List<MatchBrandBean>>>> callback) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageNum", currpage);
        map.put("pageSize", pageSize);
        map.put("joinInvestMin", investMin);
        map.put("joinInvestMax", investMax);
        // All six keys are put on every call, even when brandCategory or cityGbCode is null.
        map.put("brandCategory", brandCategory);
        map.put("cityGbCode", cityGbCode);
        post(tag, ApiUrls.MATCH_BRAND, map, callback);
    }

    /**
     * 获取品牌分类
     */
    public static void getCategoryList(Object tag,
            JsonCallback<LzyResponse<List<ProjectCategoryListBean>>> callback) {

        // The server receives a list holding one code, so only brand categories are requested.
        String[] codeArr = {"BRAND_CATEGORY"};
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("codeList", codeArr);
        // This call bypasses the private helpers and serializes the map with
        // ParamUtil.toJsonObjectMap before posting.
        OkGo.post(ApiUrls.CATEGORY_LIST).tag(tag).upJson(ParamUtil.toJsonObjectMap(map))
                .execute(callback);
    }

    /**
     * 热门资讯
     */
    public static void getIMHotNewsList(String tag, String lasttime,
            JsonCallback<LzyResponse<List<ImHotNewsBean>>> callback) {

        HashMap<String, String> map = ParamUtil.newStringMap();
        map.put("account", AppPreferences.getAccountId());
        // An empty lasttime leaves lastTime out of the query. The argument is dereferenced by
        // equals, so it must not be null.
        if (!lasttime.equals("")) {
            map.put("lastTime", lasttime);
        }
        get(tag, ApiUrls.IM_HOT_NEWS_LIST, map, callback);
    }

    public static void addClickCount(String tag, String infoId,
            final JsonCallback<LzyResponse<Object>> callback) {

        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // The id goes into the URL's query string by plain concatenation. The JSON body holds only
        // what ParamUtil.newObjectMap supplies.
        post(tag, ApiUrls.ADD_CLICK_COUNT + "?id=" + infoId, map, callback);
    }

    /**
     * 品牌资讯首页列表
     */
    public static void getInformationInitList(String tag,
            JsonCallback<LzyResponse<InformationMergeBean>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("accountId", AppPreferences.getAccountId());
        post(tag, ApiUrls.INFORMATION_INIT_LIST, map, callback);
    }

    /**
     * 品牌资讯标记已读
     */
    public static void getInformationMarkRead(String tag, String informationId,
            JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("accountId", AppPreferences.getAccountId());
        map.put("informationId", informationId);
        post(tag, ApiUrls.INFORMATION_MARK_READ, map, callback);
    }

    /**
     * 品牌资讯热门资讯列表
     */
    public static void getInformationHotList(String tag, int currPage,
            JsonCallback<LzyResponse<PageData<List<ReCommendBean>>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // The page size is fixed at 20; only the page number changes between calls.
        map.put("pageSize", 20);
        map.put("pageNum", currPage);
        map.put("accountId", AppPreferences.getAccountId());
        post(tag, ApiUrls.INFORMATION_HOT_LIST, map, callback);
    }

    /**
     * 品牌资讯列表
     */
    public static void getInformationBaseList(String tag, ArrayList<String> mParamsList, int currpage,
            String contentType, String customProperties, Long publishTimeEnd, final JsonCallback<LzyResponse<PageData<List<ReCommendBean>>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("contentType", contentType);
        map.put("customProperties", customProperties);
        map.put("publishTimeEnd", publishTimeEnd);
        // The caller's list is stored under notIdList as is. publishTimeEnd is a boxed Long and
        // may be null.
        map.put("notIdList", mParamsList);
        map.put("pageSize", 20);
        map.put("pageNum", currpage);
        map.put("accountId", AppPreferences.getAccountId());
        post(tag, ApiUrls.INFORMATION_BASE_LIST, map, callback);
    }

    /**
     * 品牌资讯详情
     */
    public static void getInformationDetail(String tag, String informationId,
            JsonCallback<LzyResponse<ReCommendBean>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("id", informationId);
        // isApp is always sent as 1 along with the information id and account id.
        map.put("isApp", 1);
        map.put("accountId", AppPreferences.getAccountId());
        post(tag, ApiUrls.INFORMATION_DETAIL, map, callback);
    }

    /**
     * 新品牌上线列表
     */
    public static void getLaunchNewBrandList(String tag, int currPage,
            JsonCallback<LzyResponse<PageData<List<LaunchNewBrandBean>>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("accountId", AppPreferences.getAccountId());
        map.put("pageNum", currPage);
        // New-brand pages are fixed at ten entries, unlike the 20-entry information lists.
        map.put("pageSize", 10);
        post(tag, ApiUrls.LAUNCH_NEW_BRAND_LIST, map, callback);
    }

    /**
     * 品牌资讯获取创作者列表
     */
    public static void getCreatorInfoList(String tag,
            JsonCallback<LzyResponse<List<CreatorInfo>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("accountId", AppPreferences.getAccountId());
        post(tag, ApiUrls.CREATOR_INFO_LIST, map, callback);
    }

    /**
     * 品牌资讯创作者详情
     */
    public static void getCreatorInfo(String tag, String contributeId,
            JsonCallback<LzyResponse<CreatorInfo>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("accountId", AppPreferences.getAccountId());
        map.put("id", contributeId);
        post(tag, ApiUrls.CREATOR_INFO, map, callback);
    }

    /**
     * 品牌资讯关注的创作者
     */
    public static void getFocusCreatorInfoList(String tag,
            JsonCallback<LzyResponse<ArrayList<CreatorInfo>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // The account id is sent under the key userId here. The creator list and detail calls send
        // the same value as accountId.
        map.put("userId", AppPreferences.getAccountId());
        post(tag, ApiUrls.FOCUS_CREATOR_INFO_LIST, map, callback);
    }

    /**
     * 品牌资讯重点关注
     */
    public static void getFocusInformationList(String tag, int currPage,
            JsonCallback<LzyResponse<PageData<List<ReCommendBean>>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("pageSize", 20);
        map.put("pageNum", currPage);
        map.put("accountId", AppPreferences.getAccountId());
        post(tag, ApiUrls.FOCUS_INFORMATION_LIST, map, callback);
    }

    /**
     * 视频点赞状态查询
     */
    public static void getVideoCollStatus(Object tag, String busId,
            final JsonCallback<LzyResponse<CollectStatus>> callback) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("busId", busId);
        // Video and advice like-status queries send identical bodies (busId plus the account id as
        // userId) and differ only in URL.
        map.put("userId", AppPreferences.getAccountId());
        post(tag, ApiUrls.VIDEO_COLL_STATUS, map, callback);
    }

    //点赞状态查询接口
    public static void getAdviceCollStatus(Object tag, String busId,
            final JsonCallback<LzyResponse<CollectStatus>> callback) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("busId", busId);
        map.put("userId", AppPreferences.getAccountId());
        post(tag, ApiUrls.ADVICE_COLL_STATUS, map, callback);
    }

    /**
     * 关注创作者
     */
    public static void getFocusCreatorUp(String tag, String contributeId,
            JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // Follow and unfollow send the same two keys; the URL alone decides which action the
        // server takes.
        map.put("busId", contributeId);
        map.put("userId", AppPreferences.getAccountId());
        post(tag, ApiUrls.FOCUS_CREATOR_UP, map, callback);
    }

    /**
     * 取消关注创作者
     */
    public static void getFocusCreatorDown(String tag, String contributeId,
            JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("busId", contributeId);
        map.put("userId", AppPreferences.getAccountId());
        post(tag, ApiUrls.FOCUS_CREATOR_DOWN, map, callback);
    }

    /**
     * This overload is chosen when the static argument type is Map<String, Object> or a literal
     * null. The callback is cast to the raw JsonCallback so execute accepts it whatever its
     * response type.
     */
    private static void post(Object tag, String url, Map<String, Object> map,
            JsonCallback<?> callback) {
        OkGo.post(url).tag(tag).upJson(ParamUtil.toJson(map)).execute((JsonCallback) callback);
    }

    /**
     * This overload catches every other argument type: a HashMap<String, String>, a Map<String,
     * String> or the empty string sent by reportInstallationEvent.
     */
    private static void post(final Object tag, final String url, Object map,
            final JsonCallback<?> callback) {
        OkGo.post(url).tag(tag).upJson(ParamUtil.toJson(map)).execute((JsonCallback) callback);
    }

    /**
     * The map entries become URL query parameters. Callers pass Map<String, String> or null.
     */
    private static void get(final Object tag, final String url,
            Map<String, String> map, JsonCallback<?> callback) {
        OkGo.get(url).tag(tag).params(map).execute((JsonCallback) callback);
    }

    /**
     * onError runs synchronously on the calling thread with a null Call and a null Response. Any
     * onError override reached this way must tolerate both being null.
     */
    private static void errorCallBack(JsonCallback callback, String message) {
        callback.onError(null, null, new Exception(message));
    }

    // 获取视频分享链接
    public static void getVideoShareUrl(Object tag, String infoId, final JsonCallback<LzyResponse<String>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", infoId);
        // A HashMap<String, String> goes through the Object overload of post.
        post(tag, ApiUrls.VIDEO_SHARE_URL, map, callback);
    }

    // 获取品牌联系方式
    public static void getBrandContact(Object tag, HashMap<String, String> map,
            final JsonCallback<LzyResponse<BrandContactBean>> callback) {
        // The caller supplies the whole body. No stored account values are added.
        post(tag, ApiUrls.BRAND_CONTACT, map, callback);
    }

    // 我关注的品牌
    public static <T> void getCollectList(Object tag, int currPage, String searchKey,
            final JsonCallback<LzyResponse<List<T>>> callback) {

        // The element type T is fixed only by the caller's callback. The body always asks for ten
        // items per page for the stored account.
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("pageNum", currPage);
        map.put("pageSize", 10);
        map.put("userId", AppPreferences.getAccountId());
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("title", searchKey);
        }
        post(tag, ApiUrls.COLLECT_LIST, map, callback);

    }

    // 圈子列表
    public static void getQuanziList(Object tag, int currpage, String firstStageType,
            String secondStageType, String authour,
            final JsonCallback<LzyResponse<List<AdviceBean>>> callback) {
        // This is a plain HashMap rather than ParamUtil.newObjectMap. Each optional filter below
        // is added only when it is non-null and non-empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", currpage);
        map.put("pageSize", 10);
        if (!TextUtils.isEmpty(firstStageType)) {
            map.put("firstStageType", firstStageType);
        }
        if (!TextUtils.isEmpty(secondStageType)) {
            map.put("secondStageType", secondStageType);
        }
        if (!TextUtils.isEmpty(authour)) {
            map.put("author", authour);
        }
        // userId is sent only when a login token exists and the stored user id is non-empty.
        // Anonymous callers get an unfiltered list.
        if (AppPreferences.hasToken()) {
            String userId = AppPreferences.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                map.put("userId", userId);
            }
        }
        // timePointer is the current epoch milliseconds, so two calls for the same page send
        // different values.
        map.put("timePointer", System.currentTimeMillis());
        post(tag, ApiUrls.QUANZI_LIST, map, callback);
    }

    //根据作者名查询圈子列表
    public static void getQuanziListByAuthor(Object tag, int currpage, String authour,
            final JsonCallback<LzyResponse<List<AdviceBean>>> callback) {
        // The two stage types are passed as null, which TextUtils.isEmpty treats as empty, so only
        // author and paging reach the body.
        getQuanziList(tag, currpage, null, null, authour, callback);
    }

    // 根据标签查询圈子内容
    public static void getQunaziListByTag(Object tag, int currpage, String quantTagId,
            final JsonCallback<LzyResponse<List<AdviceBean>>> callback) {

        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("pageNum", currpage);
        map.put("pageSize", 10);
        map.put("tagId", quantTagId);
        // tagId is always put, even when null, and isAll is fixed at 1.
        map.put("isAll", 1);
        post(tag, ApiUrls.QUANZI_LIST_BY_TAG, map, callback);
    }

    /**
     * 获取品牌百科分享信息
     */
    public static void getShareWikiUrl(Object tag, String videoId, final JsonCallback<LzyResponse<ShareInfo>> callback) {
        HashMap<String, String> map = new HashMap<>();
        // The video id is sent under the key brandId as a query parameter through get.
        map.put("brandId", videoId);
        get(tag, ApiUrls.SHARE_WIKI_URL, map, callback);
    }


    /**
     * 获取常用语
     */
    public static void getPhrase(Object tag, JsonCallback<LzyResponse<List<PhraseBean>>> callback){
        HashMap<String, Object> map = new HashMap<>();
        // The phrase type is fixed at 1; callers cannot choose another set.
        map.put("type", 1);
        post(tag, ApiUrls.PHRASE, map, callback);
    }
    // 获取资讯分享信息
    public static void getAdviceShareUrl(Object tag, String infoId, final JsonCallback<LzyResponse<ShareInfo>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", infoId);
        post(tag, ApiUrls.ADVICE_SHARE_URL, map, callback);
    }

    /**
     * 猜你喜欢
     */
    public static void guessYouLike(String tag,
            JsonCallback<LzyResponse<List<BrandListBean>>> callback) {

        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // id is added only when a login token exists, so a logged-out call posts a body without
        // it.
        if (AppPreferences.hasToken()) {
            map.put("id", AppPreferences.getUserId());
        }
        post(tag, ApiUrls.GUESS_YOU_LIKE, map, callback);
    }

    /**
     * 获取客户专属卡片
     */
    public static void getCustomerProjectCard(Object tag,
            JsonCallback<LzyResponse<ProjectCardBean>> callback) {

        // Without a token, the callback receives an error through errorCallBack and no request is
        // made.
        if (AppPreferences.hasToken()) {
            Map<String, String> map = new HashMap<>();
            // The account id is converted with String.valueOf because get takes only String
            // values, and it travels as a query parameter.
            map.put("customerId", String.valueOf(AppPreferences.getAccountId()));
            get(tag, ApiUrls.CUSTOMER_PROJECT_CARD, map, callback);
        } else {
            errorCallBack(callback, "状态异常");
        }
    }

    /**
     * 保存客户专属卡片
     */
    public static void saveCustomerProjectCard(Object tag, Map<String, Object> map,
            JsonCallback<LzyResponse<ProjectCardBean>> callback) {

        // Both a missing token and a null map lead to errorCallBack. For example, a logged-in
        // caller passing null still gets onError with the same message.
        if (AppPreferences.hasToken() && map != null) {
            // This writes customerId into the caller's own map, so the caller sees the added key
            // after the call returns.
            map.put("customerId", AppPreferences.getAccountId());
            post(tag, ApiUrls.SAVE_CUSTOMER_PROJECT_CARD, map, callback);
        } else {
            errorCallBack(callback, "状态异常");
        }
    }

    /**
     * 修改客户专属卡片匹配状态
     */
    public static void updateMatchStatus(Object tag, JsonCallback<LzyResponse<Object>> callback) {
        if (AppPreferences.hasToken()) {
            Map<String, Object> map = new HashMap<>();
            // The stored account id is sent under the key id; no other fields are included.
            map.put("id", AppPreferences.getAccountId());
            post(tag, ApiUrls.UPDATE_MATCH_STATUS, map, callback);
        } else {
            errorCallBack(callback, "状态异常");
        }
    }

    /**
     * 品牌底部推荐品牌
     */
    public static void postBottomRecommendBrand(String tag, String brandId, final JsonCallback<LzyResponse<List<ImBrandDynamicBean>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // The brand id goes under id through the Map overload of post.
        map.put("id", brandId);
        post(tag, ApiUrls.BOTTOM_RECOMMEND_BRAND, map, callback);
    }

    /**
     * 品牌详情
     */
    public static void getBrandInfo(Object tag, String brandId, JsonCallback<LzyResponse<ProjectDetailsBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("brandId", brandId);
        map.put("userId", AppPreferences.getAccountId());
        // A Map<String, String> resolves to the Object overload of post.
        post(tag, ApiUrls.BRAND_INFO, map, callback);
    }

    /**
     * 品牌加盟计算
     */
    public static void getBrandJoinCalculation(String tag, HashMap<String, Object> map, final JsonCallback<LzyResponse<Integer>> callback) {
        // The caller builds the full calculation body, and the result is parsed as an Integer.
        post(tag, ApiUrls.BRAND_JOIN_CALCULATION, map, callback);
    }

    /**
     * 获取可选品牌列表
     */
    public static void getChooseBrandList(String tag, HashMap<String, Object> map, JsonCallback<LzyResponse<List<ImBrandDynamicBean>>> callback) {
        post(tag, ApiUrls.CHOOSE_BRAND_LIST, map, callback);
    }

    /**
     * IM品牌动态列表
     */
    public static void getIMBrandDynamicList(String tag, int currPage, int pageSize,
            JsonCallback<LzyResponse<List<ImBrandDynamicBean>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("accountId", AppPreferences.getAccountId());
        map.put("pageNum", currPage);
        // Page number and size both come from the caller, unlike most list calls here, which fix
        // the size.
        map.put("pageSize", pageSize);
        post(tag, ApiUrls.IM_BRAND_DYNAMIC_LIST, map, callback);
    }

    /**
     * 未关注的品牌列表
     */
    public static void getNotFollowList(String tag, JsonCallback<LzyResponse<List<ImBrandDynamicBean>>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // The account id is sent under the key id, the same pattern used by updateMatchStatus.
        map.put("id", AppPreferences.getAccountId());
        post(tag, ApiUrls.NOT_FOLLOW_LIST, map, callback);
    }

    /**
     * 获取默认品牌
     */
    public static void getDefaultBrand(String tag, String id, JsonCallback<LzyResponse<ImBrandDynamicBean>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("id", id);
        post(tag, ApiUrls.DEFAULT_BRAND, map, callback);
    }

    /**
     * 查询品牌地图门店数
     */
    public static void getStoreNumForMap(Object tag, String brandId, JsonCallback<LzyResponse<List<NumForMapBean>>> callback){
        Map<String, String> map = new HashMap<>();
        map.put("brandId", brandId);
        // The brand id goes through the Object overload of post because this map is typed
        // Map<String, String>.
        post(tag, ApiUrls.STORE_NUM_FOR_MAP, map, callback);
    }

    /**
     * 获取城市列表
     */
    public static void getCityList(final String tag, JsonCallback<LzyResponse<ArrayList<AddressBean>>> callback) {
        get(tag, ApiUrls.CITY_LIST, null, callback);
    }

    /**
     * 获取品牌加盟区域列表
     */
    public static void getBrandJoinAreaList(String tag, String id, JsonCallback<LzyResponse<ArrayList<AddressBean>>> callback) {
        // The area list is requested by the id given, which is posted under id.
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("id", id);
        post(tag, ApiUrls.BRAND_JOIN_AREA_LIST, map, callback);
    }

    /**
     * 品牌加盟区域查询
     */
    public static void getBrandJoinAreaQuery(Object tag, HashMap<String, String> map,
                                             JsonCallback<LzyResponse<BrandJoinAreaBean>> callback) {
        // The caller's map is posted unchanged through the Object overload.
        post(tag, ApiUrls.BRAND_JOIN_AREA_QUERY, map, callback);
    }

    /**
     * 保存用户意向
     */
    public static void saveUserIntention(Object tag, HashMap<String, String> map,
                                         JsonCallback<LzyResponse<String>> callback) {
        // The response body is parsed as a String; the request map is the caller's own.
        post(tag, ApiUrls.SAVE_USER_INTENTION, map, callback);
    }

    /**
     * 增加资讯阅读数
     */
    public static void getAddReading(String tag, String informationId, JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // The information id is posted under the key id.
        map.put("id", informationId);
        post(tag, ApiUrls.ADD_READING, map, callback);
    }

    /**
     * 品牌咨询
     */
    public static void brandConsulting(String tag, String brandId, String brandName, JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // The stored account is sent as phoneNumber, and a fixed content text, source 1 and
        // messageType 2 are added below.
        map.put("phoneNumber", AppPreferences.getAccount());
        map.put("brandId", brandId);
        map.put("brandName", brandName);
        map.put("accountId", AppPreferences.getAccountId());
        map.put("content","品牌咨询");
        String rs = ChannelUtil.getMetaData(KDApplication.getContext(), ChannelUtil.channelMetaKey);
        map.put("channelCode", rs);
        map.put("source",1);
        map.put("messageType",2);
        // Each getter can throw JSONException if its key is missing. Keys put before the failure
        // stay in the map, the rest are skipped, and the request is still posted.
        try {
            //神策属性
            JSONObject properties = SensorsDataAPI.sharedInstance().getPresetProperties();
            LogUtils.logVerboseTagged("获取预置属性",properties.toString());
            map.put("app_version", properties.getString("$app_version"));
            map.put("os", properties.getString("$os"));
            map.put("os_version", properties.getString("$os_version"));
            // Concatenation with "" turns the booleans into the strings "true" or "false".
            map.put("wifi", properties.getBoolean("$wifi") + "");
            map.put("is_first_day", properties.getBoolean("$is_first_day") + "");
            map.put("device_id", properties.getString("$device_id"));
            map.put("model", properties.getString("$model"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post runs whether or not the SensorsData properties were read, so the body may lack
        // some device keys.
        post(tag, ApiUrls.BRAND_CONSULTING, map, callback);
    }

    public static void notReceiveGetBrandFile(String tag, JsonCallback<LzyResponse<List<BrandListBean>>> callback) {
        // The account id is sent as userId.
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("userId", AppPreferences.getAccountId());
        post(tag, ApiUrls.NOT_RECEIVE_BRAND_FILE, map, callback);
    }

    public static void appBrandFileList(String tag, HashMap<String, Object> map, JsonCallback<LzyResponse<List<InvestmentPromotionManualBean>>> callback) {
        post(tag, ApiUrls.APP_BRAND_FILE_LIST, map, callback);
    }

    public static void receiveGetBrandFile(String tag, String brandFileId, JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        map.put("brandFileId", brandFileId);
        map.put("userId", AppPreferences.getAccountId());
        post(tag, ApiUrls.RECEIVE_BRAND_FILE, map, callback);
    }

    public static void appGetBrandFile(String tag, String brandFileId, JsonCallback<LzyResponse<Object>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        // The file id is posted under id. receiveGetBrandFile sends it as brandFileId together
        // with userId.
        map.put("id", brandFileId);
        post(tag, ApiUrls.APP_GET_BRAND_FILE, map, callback);
    }

    /**
     * The SensorsData keys are written into the caller's map, so the caller's map is changed by
     * this call.
     */
    public static void saveMessage(String tag, HashMap<String, Object> map, JsonCallback<LzyResponse<Object>> callback){
        try {
            //神策属性
            JSONObject properties = SensorsDataAPI.sharedInstance().getPresetProperties();
            LogUtils.logVerboseTagged("获取预置属性",properties.toString());
            map.put("app_version", properties.getString("$app_version"));
            map.put("os", properties.getString("$os"));
            map.put("os_version", properties.getString("$os_version"));
            map.put("wifi", properties.getBoolean("$wifi") + "");
            map.put("is_first_day", properties.getBoolean("$is_first_day") + "");
            map.put("device_id", properties.getString("$device_id"));
            map.put("model", properties.getString("$model"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in brandConsulting, the message is posted even when reading the preset properties
        // threw part way through.
        post(tag, ApiUrls.SAVE_MESSAGE, map, callback);
    }

    public static void getChannelInfo(String tag,
            JsonCallback<LzyResponse<ChannelBean>> callback) {
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        //获取渠道
        TelephonyManager tm = (TelephonyManager) KDApplication.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // imei starts as null, so a thrown exception and a missing id both lead to the OAID
        // branch.
        String imei = null;
        try {
            // getDeviceId can throw, for example a SecurityException when the phone-state
            // permission is absent. The exception is caught and imei stays null.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one identifier is sent: imei when non-empty, otherwise oaid, never both.
        if (!StringUtils.isEmpty(imei)) {
            map.put("imei", imei);
        } else {
            map.put("oaid", DeviceUtils.getOaid(KDApplication.getContext()));
        }
        // The IP comes from NetUtils.ipProvider using the application context.
        map.put("ip", NetUtils.ipProvider.getIp(KDApplication.getContext()));
        // A WebView is created only to read its default user-agent string. WebView must be used on
        // the main thread, so this method needs to run there.
        map.put("ua", new WebView(KDApplication.getContext()).getSettings().getUserAgentString());
        post(tag, ApiUrls.CHANNEL_INFO, map, callback);
    }

    //上报设备标识（muid）
    public static void gdtReport(String tag, final Context context, final JsonCallback<LzyResponse<Object>> callback) {
        // Each fallback runs only while md5 is still empty. On SDK 28 with permission and an IMEI,
        // muid is the lowercase MD5 of the IMEI; on SDK 29 or later it is the stored OAID; if that
        // is empty too, it is the MD5 of ANDROID_ID.
        HashMap<String, Object> map = ParamUtil.newObjectMap();
        String md5 = null;
        // The IMEI is read only below Android 10 (Q), since ordinary apps cannot read it from
        // Android 10 onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The permission is checked before getDeviceId, and that check is why this call has no
            // try block around it.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    md5 = MD5.getStringMD5(imei).toLowerCase();
                    LogUtils.logVerboseTagged("md5", md5);
                }
            }
        }
        if (TextUtils.isEmpty(md5)) {
            // The stored OAID is used as is and is not hashed, unlike the IMEI and ANDROID_ID
            // sources.
            md5 = AppPreferences.getOaid();
            LogUtils.logVerboseTagged("oaid", md5);
        }
        if (TextUtils.isEmpty(md5)) {
            try {
                //Settings.Secure方法进行获取
                String deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
                if(!TextUtils.isEmpty(deviceId)){
                    // Reading ANDROID_ID sits inside a try block. If it throws or returns empty,
                    // md5 stays empty.
                    md5 = MD5.getStringMD5(deviceId).toLowerCase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.logVerboseTagged("android id", md5);
        }
        // If every source came back empty, muid is put with a null or empty value and the report
        // is still posted.
        map.put("muid",md5);
        post(tag, ApiUrls.GDT_REPORT,map, callback);
    }

    /**
     * OkGo cancels every pending request started with this same tag, which is the tag each method
     * here passes to OkGo.
     */
    public static void cancelTag(Object tag){
        OkGo.getInstance().cancelTag(tag);
    }

}
