/*
 * Starts an in-app chat with a telesales contact, and holds a few small helpers for opening web
 * pages and checking ids. Every public consult entry point funnels into startConsultFull. It first
 * sends a user without a token to a login screen chosen by the caller, then stops if the network
 * is down. It then takes the contact either from the caller or from a server lookup made under a
 * cancelable loading dialog. sendConsultMessages sends any question text and attachment over IM
 * and opens the chat screen. After a server lookup, postTelesaleEvent also broadcasts the contact
 * on EventBus.
 */
package com.talbenex.app.application.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.im.ChatNavigator;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.im.main.KdP2PMessageActivity;
import com.talbenex.app.application.ui.analytics.InformationTracker;
import com.talbenex.app.application.ui.homepage.activity.WebView53Activity;
import com.talbenex.app.application.ui.homepage.activity.WebViewAdviceActivity;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.view.ToastUtils;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ConsultHelper {

    /**
     * Posts the contact on the default EventBus only once the UIKit user-info provider has (or has
     * tried to fetch) that IM account's profile. A null bean posts nothing.
     */
    private static void postTelesaleEvent(final TelesaleBean bean) {
        if (bean == null) return;
        // A cached profile posts the event at once; otherwise the post waits for the asynchronous
        // fetch.
        if (NimUIKit.getUserInfoProvider().getUserInfo(bean.getImId()) == null) {
            NimUIKit.getUserInfoProvider()
                    .getUserInfoAsync(
                            bean.getImId(),
                            new SimpleCallback() {
                                @Override
                                public void onResult(boolean success, Object result, int code) {
                                    // Posted whatever success or code the fetch reports, so
                                    // subscribers still get the bean when the lookup fails.
                                    EventBus.getDefault().post(bean);
                                }
                            });
        } else {
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * IM跳转
     */
    @Deprecated
    public static void startConsultLegacy(Context context, Object from) {
        // Passes a null site id.
        startConsultWithSite(context, from, null);
    }

    /**
     * IM跳转
     */
    @Deprecated
    public static void startConsultWithSite(Context context, Object from, String siteId) {
        startConsult(context, from);
    }

    public static void startConsult(Context context, final Object from) {
        // Same as a consult with no question text.
        startConsultWithQuestion(context, from, null);
    }

    public static void startConsultWithQuestion(Context context, Object from, String question) {
        // No attachment and no brand name, so only the question, if any, is sent before the chat
        // opens.
        startConsultWithAttachment(context, from, question, null, null);
    }

    private static void startConsultWithAttachment(
            Context context, Object from, String question, MsgAttachment msgAttachment, String brandName) {
        // Leaves arg and telesaleBean null, so the contact always comes from the server lookup.
        startConsultFull(context, from, question, null, null, msgAttachment, brandName);
    }

    /**
     * Preconditions: a non-null context and from. The from value picks the login source, keys the
     * tracking and doubles as the HTTP request tag. arg only matters when the user is not logged
     * in. A non-null telesaleBean skips the server lookup.
     */
    public static void startConsultFull(
            Context context,
            final Object from,
            String question,
            Object arg,
            TelesaleBean telesaleBean,
            MsgAttachment msgAttachment,
            String brandName) {
        // Either one missing ends the call silently, with no toast and no login.
        if (context == null || from == null) return;

        // Not logged in: open the login with a source matching the caller
        if (!AppPreferences.hasToken()) {
            // Matched on from.toString(), so from may be the caller's simple name as a String or
            // an object whose toString gives it; any other value falls to the plain login.
            switch (from.toString()) {
                case "BrandDetailsActivity":
                    // Only an Integer arg picks a specific login source here; any other arg,
                    // including null, opens the plain login.
                    if (arg instanceof Integer) {
                        switch ((Integer) arg) {
                            case 29:
                                LoginActivity.showLoginDialog(context, LoginSource.TwentyNine);
                                break;
                            case 30:
                                LoginActivity.showLoginDialog(context, LoginSource.Thirty);
                                break;
                            case 26:
                                LoginActivity.showLoginDialog(context, LoginSource.TwentySix);
                                break;
                            case 33:
                                LoginActivity.showLoginDialog(context, LoginSource.ThirtyThree);
                                break;
                            default:
                                break;
                        }
                    } else {
                        LoginActivity.start(context, null);
                    }
                    break;
                case "BrandPhotoAlbumActivity":
                    LoginActivity.launchWithSource(context, LoginSource.TwentyEight);
                    break;
                case "WebViewActivity":
                    // Here arg must be a String, so the Integer 38 would not match case "38" and
                    // would open the plain login instead.
                    if (arg instanceof String) {
                        switch ((String) arg) {
                            case "38":
                                LoginActivity.launchWithSource(context, LoginSource.ThirtyEight);
                                break;
                            case "41":
                                LoginActivity.launchWithSource(context, LoginSource.FortyOne);
                                break;
                            default:
                                break;
                        }
                    } else {
                        LoginActivity.start(context, null);
                    }
                    break;
                case "HomePageFragment":
                    LoginActivity.launchWithSource(context, LoginSource.Twelve);
                    break;
                case "SearchEmptyHeader":
                    LoginActivity.launchWithSource(context, LoginSource.Fourteen);
                    break;
                case "NewBusinessFragment":
                    LoginActivity.launchWithSource(context, LoginSource.Thirteen);
                    break;
                case "NewUserInfoFragment":
                    LoginActivity.launchWithSource(context, LoginSource.Ten);
                    break;
                case "WebViewAdviceActivity":
                    LoginActivity.launchWithSource(context, LoginSource.TwentyOne);
                    break;
                case "KdRecentContactsFragment":
                    LoginActivity.launchWithSource(context, LoginSource.TwentySeven);
                    break;

                default:
                    LoginActivity.start(context, null);
                    break;
            }
            // The consult is not resumed after login, so the caller must start it again.
            return;
        }
        if (!ConnectivityManage.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getResources().getString(R.string.common_network_error));
            return;
        }

        // A caller-supplied contact sends the messages at once, with no loading dialog, no profile
        // tracking and no EventBus post.
        if (telesaleBean != null) {
            sendConsultMessages(telesaleBean, question, msgAttachment, context);
            return;
        }

        // The dialog is cancelable; cancelling it cancels every request tagged with from, which is
        // the same tag the lookup below uses.
        LoadingDialogManager.showLoadingWithListener(context, null, true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpHelper.cancelTag(from);
            }
        });
        // brandName goes with the request and is null unless the consult started from
        // startBrandConsult.
        HttpHelper.getTelesaleIM(from, brandName, new JsonCallback<LzyResponse<TelesaleBean>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The exception message is shown as is, after the super handler runs.
                ToastUtils.showToast(e.getMessage());
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onSuccess(LzyResponse<TelesaleBean> telesaleBeanResponse, Call call, Response response) {
                // Dismissed before the data check, so an empty response still closes the dialog.
                LoadingDialogManager.dismissDialog();
                final TelesaleBean telesaleBean = telesaleBeanResponse.data;
                // Null data ends quietly, with no toast and no chat.
                if (telesaleBean == null) return;
                // Tracking updates happen before any message is sent.
                TrackUtil.updateFirstFlag(telesaleBean);
                TrackUtil.setUserProfile(new BuryingPoint("if_consult", Boolean.TRUE));
                sendConsultMessages(telesaleBean, question, msgAttachment, context);
                // The event is posted after the messages are queued and the chat screen is asked
                // to open.
                postTelesaleEvent(telesaleBean);
            }
        });
    }

    @Deprecated
    public static void openOnlineService(Context context) {
        if (context == null) return;

        // Opens a fixed online-service page with an empty second argument.
        WebView53Activity.launch(context, "https://tb.53kf.com/code/app/APP_ID/1", "");
    }

    /**
     * Shows a data error when the context or the id is missing.
     */
    public static void validateId(Context context, String brandId) {
        // Only reports bad input with a toast; valid input leads to no action.
        if (context == null || TextUtils.isEmpty(brandId)) {
            ToastUtils.showToast(R.string.error_data);
            return;
        }
    }

    public static void openAdvice(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            ToastUtils.showToast(R.string.error_data);
            return;
        }

        // A null title skips the reading record but still opens the page.
        if (title != null) {
            InformationTracker.AnalyticsTracker.addReading("WebViewAdviceActivity", title);
        }

        WebViewAdviceActivity.start(context, url, title);
    }

    public static void startBrandConsult(
            Context context,
            Object from,
            String id,
            String logo,
            String name,
            String investmentAmount,
            String mainPoint,
            String location) {
        // Bundles the brand card fields into a custom IM attachment; the brand name is passed
        // again separately for the server lookup.
        BrandAttachment brandAttachment = new BrandAttachment();
        brandAttachment.setBrandId(id);
        brandAttachment.setBrandLogo(logo);
        brandAttachment.setName(name);
        brandAttachment.setInvestmentAmount(investmentAmount);
        brandAttachment.setMainPoint(mainPoint);
        brandAttachment.setLocation(location);

        // Goes through the server lookup, because no contact is supplied.
        startConsultWithAttachment(context, from, null, brandAttachment, name);
    }

    public static void startConsultWithBean(
            Context context, final Object from, TelesaleBean bean, String question) {

        // arg is null, so a logged-out user always gets the plain login for a from value that
        // needs arg.
        startConsultFull(context, from, question, null, bean, null, null);
    }

    /**
     * Shows a data error when the context or the id is missing.
     */
    public static void checkId(Context context, String brandId) {
        // Same rule as validateId: only a toast on bad input.
        if (context == null || TextUtils.isEmpty(brandId)) {
            ToastUtils.showToast(R.string.error_data);
            return;
        }
    }

    /**
     * Sends up to two messages to the contact's IM account, in order: text first, then attachment.
     * Then it opens the chat screen. With an empty question and no attachment it only opens the
     * chat.
     */
    private static void sendConsultMessages(
            TelesaleBean telesaleBean, String question, MsgAttachment msgAttachment, Context context) {
        if (telesaleBean == null) return;

        String imId = telesaleBean.getImId();
        // Read once, before either send, so the text event reports the stored flag.
        boolean isFirstTime = AppPreferences.isFirstSendMessage();

        if (!StringUtils.isEmpty(question)) {
            TrackUtil.track2(
                    "consultationMessageInitiate",
                    new BuryingPoint("message_type", "\u6587\u672c\u6d88\u606f"),
                    new BuryingPoint("message_content", question),
                    new BuryingPoint("$is_first_time", isFirstTime));
            // After a text send, the flag for the brand event is the value returned by
            // setFirstSendMessage(false), not the value read above.
            isFirstTime = AppPreferences.setFirstSendMessage(false);

            IMMessage textMessage =
                    MessageBuilder.createTextMessage(imId, SessionTypeEnum.P2P, question);
            // A plain P2P text message addressed to the contact's IM id.
            NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
        }

        String brandName = null;
        ImBrandDynamicBean imBrandDynamicBean = null;
        // An attachment of any type is sent as a custom message, but only a BrandAttachment is
        // tracked and turned into brand details for the chat screen.
        if (msgAttachment != null) {
            if (msgAttachment instanceof BrandAttachment) {
                imBrandDynamicBean = new ImBrandDynamicBean();
                BrandAttachment brandAttachment = (BrandAttachment) msgAttachment;
                brandName = brandAttachment.getName();
                TrackUtil.track2(
                        "consultationMessageInitiate",
                        new BuryingPoint("message_type", "\u54c1\u724c\u6d88\u606f"),
                        new BuryingPoint("message_content", question),
                        new BuryingPoint("brand_name", brandName),
                        new BuryingPoint("brand_id", brandAttachment.getBrandId()),
                        new BuryingPoint("$is_first_time", isFirstTime));
                // The first-send flag is cleared again, because the text branch may have been
                // skipped.
                AppPreferences.setFirstSendMessage(false);
                imBrandDynamicBean.setBrandName(brandAttachment.getName());
                imBrandDynamicBean.setBrandId(brandAttachment.getBrandId());
                imBrandDynamicBean.setBrandCategoryName(brandAttachment.getCategoryName());               //主营品类
                imBrandDynamicBean.setBrandAttribution(brandAttachment.getBrandAttribution());                  //所属行业
            }
            IMMessage customMessage = MessageBuilder.createCustomMessage(imId, SessionTypeEnum.P2P, msgAttachment);
            NIMClient.getService(MsgService.class).sendMessage(customMessage, false);
        }

        // Brand details exist only for a BrandAttachment, so that case opens the chat with the
        // brand context and the contact's telesale id. Otherwise brandName is still null.
        if (imBrandDynamicBean != null) {
            KdP2PMessageActivity.startWithBrand(
                    context,
                    telesaleBean.getImId(),
                    telesaleBean.getTeleSaleId(),
                    brandName,
                    NimUIKit.getCommonP2PSessionCustomization(),
                    null,
                    imBrandDynamicBean);
        } else {
            ChatNavigator.openChat(context, telesaleBean, brandName);
        }
    }
}
