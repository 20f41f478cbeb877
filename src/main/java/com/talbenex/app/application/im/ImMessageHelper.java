/*
 * Builds NetEase IM messages (brand and project card custom messages and text messages for
 * one-to-one chats, plus tip messages for any session type) and sends them through MsgService. It
 * also looks up a user's avatar URL from the UIKit user info provider. Every method is static and
 * no state is kept; callers create a message here and then pass it to sendMessage.
 */
package com.talbenex.app.application.im;

import android.text.TextUtils;

import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.im.attachment.ProjectCardAttachment;
import com.talbenex.app.application.util.StringUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class ImMessageHelper {

    /**
     * Fills a BrandAttachment with the given brand fields without wrapping it in a message, for
     * callers that need the attachment alone; no argument is checked.
     */
    public static BrandAttachment createBrandCardBean(String brandId, String main_logo,
            String brandName, String investmentAmount, String mainPoint, String location) {
        BrandAttachment attachment = new BrandAttachment();
        attachment.setBrandId(brandId);
        attachment.setBrandLogo(main_logo);
        attachment.setName(brandName);
        attachment.setInvestmentAmount(investmentAmount);
        attachment.setMainPoint(mainPoint);
        attachment.setLocation(location);
        return attachment;
    }


    /**
     * Builds the same attachment as createBrandCardBean and wraps it in a P2P custom message
     * addressed to account.
     */
    public static IMMessage createBrandCardMessage(String account, String brandId,
            String main_logo, String brandName, String investmentAmount, String mainPoint,
            String location) {
        BrandAttachment attachment = new BrandAttachment();
        attachment.setBrandId(brandId);
        attachment.setBrandLogo(main_logo);
        attachment.setName(brandName);
        attachment.setInvestmentAmount(investmentAmount);
        attachment.setMainPoint(mainPoint);
        attachment.setLocation(location);
        return MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
    }

    /**
     * Returns null instead of a message when the card is null or accid is null or empty, so
     * callers must check the result before sending it.
     */
    public static IMMessage createProjectCardMessage(String accid, ProjectCardBean projectCardBean) {
        if (projectCardBean == null || TextUtils.isEmpty(accid)) {
            return null;
        }
        ProjectCardAttachment attachment = new ProjectCardAttachment();
        attachment.setProjectCard(projectCardBean);
        return MessageBuilder.createCustomMessage(accid, SessionTypeEnum.P2P, attachment);
    }

    public static IMMessage createTextMessage(String accid, String content) {
        return MessageBuilder.createTextMessage(accid, SessionTypeEnum.P2P, content);
    }

    public static IMMessage createTipMessage(String accid, SessionTypeEnum sessionType,
            String content) {
        IMMessage message = MessageBuilder.createTipMessage(accid, sessionType);
        message.setContent(content);
        // With every flag false, the SDK neither stores, pushes, roams nor self-syncs the tip, nor
        // counts it as unread.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enablePersist = false;
        config.enablePush = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        config.enableUnreadCount = false;
        message.setConfig(config);
        return message;
    }

    /**
     * Returns null for an empty accid or when the provider has no UserInfo for it; otherwise it
     * returns the avatar that the UserInfo holds.
     */
    public static String getAvatarUrl(String accid) {
        if (StringUtils.isEmpty(accid)) {
            return null;
        }
        String url = null;
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(accid);
        if (userInfo != null) {
            url = userInfo.getAvatar();
        }
        return url;
    }

    public static void sendMessage(IMMessage message) {
        // The false argument is MsgService's resend flag, so each call sends the message as a new
        // one.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
