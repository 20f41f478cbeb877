package com.talbenex.app.application.util.im;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {
    // 猜拳
    int Guess = 1;
    // 贴图
    int Sticker = 3;
    // 直播间红包
    int ChatRoomType = 6;
    // 直播间优惠券
    int LiveRoom = 7;
    // 品牌卡片
    int Brand = 100;
    // 项目卡
    int ProjectCard = 101;
    // 咨询热榜
    int Consulting = 102;
    // 猜你想问
    int ChatInputHelper = 103;
    // 项目链接
    int ProjectLink = 104;
    int ProjectLink2 = 105;
}
