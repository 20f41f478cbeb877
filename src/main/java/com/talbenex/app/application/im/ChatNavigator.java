/*
 * Wires the chat layer into the IM UI kit and routes chat-related navigation. registerNavigator
 * registers the custom attachment parser, the shared P2P session customization and the
 * avatar-click session listener, then pairs each custom attachment class with its message view
 * holder. startChat and openChat later pass that same registered customization when opening a
 * consultant conversation. navigate turns a clicked project link into a brand-details screen.
 */
package com.talbenex.app.application.im;

import android.content.Context;
import android.text.TextUtils;

import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.chat.attachment.ChatInputHelper;
import com.talbenex.app.application.chat.attachment.ProjectLinkAttachment2;
import com.talbenex.app.application.chat.attachment.StickerAttachment;
import com.talbenex.app.application.chat.extension.ConsultingAttachment;
import com.talbenex.app.application.chat.extension.ProjectLinkAttachment;
import com.talbenex.app.application.chat.viewholder.BrandLinkViewHolder;
import com.talbenex.app.application.chat.viewholder.ConsultingViewHolder;
import com.talbenex.app.application.chat.viewholder.FileMessageViewHolder;
import com.talbenex.app.application.chat.viewholder.GuessAskViewHolder;
import com.talbenex.app.application.chat.viewholder.ProjectCardViewHolder;
import com.talbenex.app.application.chat.viewholder.ProjectLinkViewHolder;
import com.talbenex.app.application.chat.viewholder.ProjectLinkViewHolder2;
import com.talbenex.app.application.chat.viewholder.StickerViewHolder;
import com.talbenex.app.application.chat.viewholder.UnknownMessageViewHolder;
import com.talbenex.app.application.common.custom.CustomMessageAttachment2;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.im.attachment.ProjectCardAttachment;
import com.talbenex.app.application.im.main.AvatarClickHandler;
import com.talbenex.app.application.im.main.KdP2PMessageActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.util.im.CustomAttachParser;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 会话入口：注册自定义消息（解析器 + 消息项），打开与顾问的会话
 */
public class ChatNavigator {

    // 项目链接跳转类型：品牌详情
    public static final String TARGET_BRAND = "brand";

    /**
     * 在 NimUIKit.init 之后调用
     */
    public static void registerNavigator() {
        // 自定义消息附件解析
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 单聊会话定制（KdMessageFragment 依赖其 isAllowSendMessage）
        NimUIKit.setCommonP2PSessionCustomization(new SessionCustomization());
        // 头像点击由 KdMessageFragment 通过 AvatarClickHandler 接管
        NimUIKit.setSessionListener(new AvatarClickHandler());
        // View holders are registered last, after the parser that produces the attachment types
        // they display.
        registerViewHolders();
    }

    private static void registerViewHolders() {
        // Each call pairs one attachment class with the view holder class that renders messages
        // carrying it. The UI kit instantiates the holder class itself.
        NimUIKit.registerMsgItemViewHolder(BrandAttachment.class, BrandLinkViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ProjectCardAttachment.class, ProjectCardViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ConsultingAttachment.class, ConsultingViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ChatInputHelper.class, GuessAskViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ProjectLinkAttachment.class, ProjectLinkViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ProjectLinkAttachment2.class, ProjectLinkViewHolder2.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, StickerViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, FileMessageViewHolder.class);
        // CustomMessageAttachment2 messages are rendered by UnknownMessageViewHolder.
        NimUIKit.registerMsgItemViewHolder(CustomMessageAttachment2.class, UnknownMessageViewHolder.class);
    }

    /**
     * 打开与顾问的会话
     */
    public static void startChat(Context context, TelesaleBean telesaleBean) {
        // Same as openChat with no brand attached to the session.
        openChat(context, telesaleBean, null);
    }

    /**
     * 打开与顾问的会话，lastBrand 为本次咨询的品牌
     */
    public static void openChat(Context context, TelesaleBean telesaleBean, String lastBrand) {
        // Without a consultant IM id there is no account to open, so nothing happens.
        if (context == null || telesaleBean == null || TextUtils.isEmpty(telesaleBean.getImId())) {
            return;
        }
        // The IM id is the chat account. The consultant id and brand are passed along, with the
        // common P2P customization set in registerNavigator.
        KdP2PMessageActivity.start(context, telesaleBean.getImId(), telesaleBean.getTeleSaleId(), lastBrand,
                NimUIKit.getCommonP2PSessionCustomization(), null);
    }

    /**
     * 项目链接点击跳转
     */
    public static void navigate(Context context, String targetType, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        // An empty target type is treated as a brand link. Any other type does nothing.
        if (TextUtils.isEmpty(targetType) || TARGET_BRAND.equals(targetType)) {
            NewBrandDetailsActivity.launch(context, title, targetId);
        }
    }
}
