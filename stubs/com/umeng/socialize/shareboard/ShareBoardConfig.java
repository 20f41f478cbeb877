// Stand-in for the Umeng share SDK (com.umeng.socialize.shareboard.ShareBoardConfig): plain share-board settings.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    private boolean titleVisible = true;
    private boolean cancelButtonVisible = true;
    private boolean indicatorVisible = true;
    private int menuItemBackgroundShape = BG_SHAPE_NONE;
    private int shareboardBackgroundColor;
    private int menuItemTextColor;

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisible = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        shareboardBackgroundColor = color;
        return this;
    }

    public ShareBoardConfig setMenuItemTextColor(int color) {
        menuItemTextColor = color;
        return this;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public int getMenuItemBackgroundShape() {
        return menuItemBackgroundShape;
    }

    public int getShareboardBackgroundColor() {
        return shareboardBackgroundColor;
    }

    public int getMenuItemTextColor() {
        return menuItemTextColor;
    }
}
