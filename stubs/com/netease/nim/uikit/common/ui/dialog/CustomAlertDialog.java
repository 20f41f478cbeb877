// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Title plus a vertical list of tappable items; a tap closes the dialog and runs the item. */
public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private CharSequence title;
    private final List<CharSequence> itemTexts = new ArrayList<>();
    private final List<onSeparateItemClickListener> itemListeners = new ArrayList<>();

    public CustomAlertDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void addItem(CharSequence text, onSeparateItemClickListener listener) {
        itemTexts.add(text);
        itemListeners.add(listener);
    }

    public void addItem(int resId, onSeparateItemClickListener listener) {
        addItem(getContext().getString(resId), listener);
    }

    public void clearData() {
        itemTexts.clear();
        itemListeners.clear();
    }

    private int dp(float v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void show() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (title != null && title.length() > 0) {
            TextView t = new TextView(getContext());
            t.setText(title);
            t.setTextSize(17);
            t.setTextColor(0xFF333333);
            t.setPadding(dp(20), dp(16), dp(20), dp(12));
            root.addView(t);
        }
        for (int i = 0; i < itemTexts.size(); i++) {
            final onSeparateItemClickListener l = itemListeners.get(i);
            TextView item = new TextView(getContext());
            item.setText(itemTexts.get(i));
            item.setTextSize(15);
            item.setTextColor(0xFF222222);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(20), dp(12), dp(20), dp(12));
            item.setOnClickListener(v -> {
                dismiss();
                if (l != null) {
                    l.onClick();
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        super.show();
    }
}
