/*
 * Tab title text view for a MagicIndicator pager navigator. The constructor pads it in dp and
 * limits it to one ellipsised line. The navigator's callbacks then switch colour and size or bold
 * as tabs change. The four getContent methods give the indicator a box around the text, centred in
 * the view, instead of the whole padded view.
 */
package com.talbenex.app.application.ui.homepage.helper;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.talbenex.app.application.util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * Title view for a tab indicator: it swaps colour in onDeselected/onSelected and size plus fake bold in onEnter/onLeave, and
 * reports the bounds of its text rather than of the whole view.
 */
public class CustomerPaddingTitleView extends TextView implements IMeasurablePagerTitleView {

    /**
     * normalColor and selectedColor are applied as stored by onDeselected and onSelected, so set them before the view
     * is shown.
     */
    protected int normalColor;
    protected int selectedColor;
    /**
     * Both sizes go to setTextSize(float), which treats them as sp.
     */
    private float selectTextSize;
    private float normalTextSize;

    public CustomerPaddingTitleView(Context context, int left, int top, int right, int bottom,
                                    float selectTextSize, float normalTextSize) {
        super(context, null);
        this.selectTextSize = selectTextSize;
        this.normalTextSize = normalTextSize;
        setGravity(Gravity.CENTER);
        // The padding arguments are dp values and are converted to pixels once, here.
        setPadding(DensityUtil.dpToPx(left), DensityUtil.dpToPx(top), DensityUtil.dpToPx(right),
                DensityUtil.dpToPx(bottom));
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Only the size and fake bold change here; the colour switch is left to onSelected.
        setTextSize(selectTextSize);
        // Fake bold is set on the view's own paint, so it stays until onLeave clears it.
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Undoes onEnter: back to the normal size and no fake bold.
        setTextSize(normalTextSize);
        getPaint().setFakeBoldText(false);
    }

    @Override
    public int getContentBottom() {
        // Text height comes from the font metrics (bottom minus top), not from the actual glyphs.
        // For example, top -28 and bottom 7 give 35.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // The result is in the view's own vertical coordinates, 0 to getHeight(). For example,
        // height 40 gives 20 + 17.5, truncated to 37. getHeight()/2 is integer division before the
        // float add.
        return (int) (getHeight() / 2 + contentHeight / 2f);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String content = "";
        // For multi-line text, the line with the most characters is measured, not the widest in
        // pixels; on ties the first line wins. Empty text measures width 0, so left equals the
        // view's centre.
        if (getText().toString().contains("\n")) {
            String[] text = getText().toString().split("\\n");
            for (String s : text) {
                if (s.length() > content.length()) {
                    content = s;
                }
            }
        } else {
            content = getText().toString();
        }
        getPaint().getTextBounds(content, 0, content.length(), bound);
        int contentWidth = bound.width();
        // Example: left 100, width 80, text width 50 gives 100 + 40 - 25 = 115.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String content = "";
        if (getText().toString().contains("\n")) {
            String[] text = getText().toString().split("\\n");
            for (String s : text) {
                if (s.length() > content.length()) {
                    content = s;
                }
            }
        } else {
            content = getText().toString();
        }
        getPaint().getTextBounds(content, 0, content.length(), bound);
        int contentWidth = bound.width();
        // Mirrors getContentLeft; the same example gives 100 + 40 + 25 = 165.
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Same height as getContentBottom, subtracted instead: height 40 and text height 35 give
        // (int)(20 - 17.5) = 2.
        return (int) (getHeight() / 2 - contentHeight / 2f);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Only stores the value; it is applied at the next onDeselected or onSelected call.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
