package com.talbenex.app.application.common.view.giftview;

/**
 * Callback fired when a gift item's animation ends, receiving that item.
 */
public interface GiftEndListener {
    void onEnd(GiftItem item);
}
