/*
 * Wraps PopupWindow in a fluent builder: Builder collects the content view, size, focus,
 * outside-touch and animation settings, and create() applies them all in one step. The popup's own
 * background is a transparent ColorDrawable, so only what the content view draws is visible.
 */
package com.talbenex.app.application.util.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 的构建器写法：new PopupDialog.Builder(ctx).size(w, h).setView(v)...create()。
 * 背景透明，内容视图自己画背景。
 */
public class PopupDialog extends PopupWindow {

    private PopupDialog(View contentView, int width, int height) {
        super(contentView, width, height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fields start at zero, false and -1, so a popup built without size() is 0 by 0 pixels, and
     * one built without setAnimationStyle() keeps PopupWindow's default animation.
     */
    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideTouchable;
        private int animationStyle = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupDialog create() {
            // A null view is replaced by an empty View from the builder's context, so the popup
            // always has some content view.
            PopupDialog dialog = new PopupDialog(view != null ? view : new View(context), width, height);
            dialog.setFocusable(focusable);
            dialog.setOutsideTouchable(outsideTouchable);
            if (animationStyle != -1) {
                dialog.setAnimationStyle(animationStyle);
            }
            return dialog;
        }
    }
}
