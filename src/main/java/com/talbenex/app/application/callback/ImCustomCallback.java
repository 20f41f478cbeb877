package com.talbenex.app.application.callback;

import com.talbenex.app.application.im.attachment.CouponAttachment;
import com.talbenex.app.application.im.attachment.RedPacketAttachment;

/**
 * 自定义消息回调
 */

public interface ImCustomCallback {

    void onRedPacketCallback(RedPacketAttachment redPacketAttachment);

    void onCouponCallback(CouponAttachment couponAttachment);

}
