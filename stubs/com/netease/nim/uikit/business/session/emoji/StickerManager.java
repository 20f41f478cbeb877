// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.emoji;

/** Stickers are read from the app's assets: sticker/{category}/{name}. */
public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public String getStickerUri(String categoryName, String stickerName) {
        return "file:///android_asset/sticker/" + categoryName + "/" + stickerName;
    }
}
