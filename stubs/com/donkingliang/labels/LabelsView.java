// Stand-in for LabelsView (com.donkingliang.labels): a wrapping layout of TextView labels with click and selection state.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Labels are TextViews laid out left to right, wrapping to new lines. A selected label has setSelected(true), so
 * state-list colours and backgrounds show the selection. Styling attributes are read by name from XML.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public enum SelectType {
        NONE(1), SINGLE(2), SINGLE_IRREVOCABLY(3), MULTI(4);

        final int value;

        SelectType(int value) {
            this.value = value;
        }

        static SelectType get(int value) {
            for (SelectType t : values()) {
                if (t.value == value) return t;
            }
            return NONE;
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    public interface OnSelectChangeIntercept {
        /** Return true to keep the label's current state. */
        boolean onIntercept(TextView label, Object data, boolean oldSelect, boolean newSelect, int position);
    }

    private final List<Object> mLabels = new ArrayList<>();
    private final List<Integer> mSelectLabels = new ArrayList<>();
    private SelectType mSelectType = SelectType.NONE;
    private int mMaxSelect;
    private int mMaxLines;
    private boolean mIndicator;

    private ColorStateList mTextColor;
    private float mTextSize;
    private int mTextBackgroundRes;
    private int mTextPaddingLeft, mTextPaddingTop, mTextPaddingRight, mTextPaddingBottom;
    private int mWordMargin;
    private int mLineMargin;
    private int mLabelGravity = Gravity.CENTER;

    private OnLabelClickListener mLabelClickListener;
    private OnLabelSelectChangeListener mLabelSelectChangeListener;
    private OnSelectChangeIntercept mSelectChangeIntercept;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextColor = ColorStateList.valueOf(0xFF000000);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        if (attrs != null) readAttrs(attrs);
    }

    /**
     * Values come only from the tag's own AttributeSet, so attributes set through a style or
     * theme, and ?attr references, are not resolved here; the library reads them with
     * obtainStyledAttributes, which resolves both.
     */
    private void readAttrs(AttributeSet attrs) {
        String type = attrs.getAttributeValue(NS, "selectType");
        if (type != null) {
            try {
                mSelectType = SelectType.get(Integer.decode(type));
            } catch (NumberFormatException e) {
                for (SelectType t : SelectType.values()) {
                    if (t.name().equalsIgnoreCase(type)) mSelectType = t;
                }
            }
        }
        mMaxSelect = attrs.getAttributeIntValue(NS, "maxSelect", 0);
        mMaxLines = attrs.getAttributeIntValue(NS, "maxLines", 0);
        mIndicator = attrs.getAttributeBooleanValue(NS, "isIndicator", false);
        int colorRes = attrs.getAttributeResourceValue(NS, "labelTextColor", 0);
        if (colorRes != 0) {
            try {
                mTextColor = getContext().getColorStateList(colorRes);
            } catch (RuntimeException ignored) {
            }
        } else if (attrs.getAttributeValue(NS, "labelTextColor") != null) {
            try {
                mTextColor = ColorStateList.valueOf(android.graphics.Color.parseColor(attrs.getAttributeValue(NS, "labelTextColor")));
            } catch (RuntimeException ignored) {
            }
        }
        mTextSize = readDimension(attrs, "labelTextSize", mTextSize);
        mTextBackgroundRes = attrs.getAttributeResourceValue(NS, "labelBackground", 0);
        int padding = (int) readDimension(attrs, "labelTextPadding", 0);
        mTextPaddingLeft = (int) readDimension(attrs, "labelTextPaddingLeft", padding);
        mTextPaddingTop = (int) readDimension(attrs, "labelTextPaddingTop", padding);
        mTextPaddingRight = (int) readDimension(attrs, "labelTextPaddingRight", padding);
        mTextPaddingBottom = (int) readDimension(attrs, "labelTextPaddingBottom", padding);
        mWordMargin = (int) readDimension(attrs, "wordMargin", 0);
        mLineMargin = (int) readDimension(attrs, "lineMargin", 0);
        mLabelGravity = attrs.getAttributeIntValue(NS, "labelGravity", Gravity.CENTER);
    }

    /**
     * A resource reference is resolved first through getDimension; otherwise only the dip, dp, sp
     * and px suffixes are stripped from the text, so a value in pt, in or mm fails parseFloat and
     * def is returned, whereas the library's TypedArray converts every dimension unit.
     */
    private float readDimension(AttributeSet attrs, String name, float def) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getDimension(res);
            } catch (RuntimeException e) {
                return def;
            }
        }
        String v = attrs.getAttributeValue(NS, name);
        if (v == null) return def;
        try {
            int unit = TypedValue.COMPLEX_UNIT_PX;
            String num = v;
            if (v.endsWith("dip")) { unit = TypedValue.COMPLEX_UNIT_DIP; num = v.substring(0, v.length() - 3); }
            else if (v.endsWith("dp")) { unit = TypedValue.COMPLEX_UNIT_DIP; num = v.substring(0, v.length() - 2); }
            else if (v.endsWith("sp")) { unit = TypedValue.COMPLEX_UNIT_SP; num = v.substring(0, v.length() - 2); }
            else if (v.endsWith("px")) { num = v.substring(0, v.length() - 2); }
            return TypedValue.applyDimension(unit, Float.parseFloat(num), getResources().getDisplayMetrics());
        } catch (RuntimeException e) {
            return def;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, widest = 0, lines = 1;
        boolean lineHasChild = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int needed = lineHasChild ? lineWidth + mWordMargin + cw : cw;
            if (lineHasChild && needed > maxWidth) {
                if (mMaxLines > 0 && lines >= mMaxLines) break;
                totalHeight += lineHeight + mLineMargin;
                widest = Math.max(widest, lineWidth);
                lines++;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, ch);
            }
            lineHasChild = true;
        }
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);
        int w = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
        boolean lineHasChild = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int left = lineHasChild ? x + mWordMargin : x;
            if (lineHasChild && left + cw > maxRight) {
                if (mMaxLines > 0 && lines >= mMaxLines) {
                    for (int j = i; j < getChildCount(); j++) getChildAt(j).layout(0, 0, 0, 0);
                    break;
                }
                lines++;
                y += lineHeight + mLineMargin;
                lineHeight = 0;
                left = getPaddingLeft();
            }
            child.layout(left, y, left + cw, y + ch);
            x = left + cw;
            lineHeight = Math.max(lineHeight, ch);
            lineHasChild = true;
        }
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data == null ? "" : data.trim();
            }
        });
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        innerClearAllSelect(false);
        removeAllViews();
        mLabels.clear();
        if (labels != null) {
            mLabels.addAll(labels);
            for (int i = 0; i < labels.size(); i++) {
                addLabel(labels.get(i), i, provider);
            }
        }
        if (mSelectType == SelectType.SINGLE_IRREVOCABLY && !mLabels.isEmpty()) {
            setLabelSelect((TextView) getChildAt(0), true, true);
        }
        requestLayout();
    }

    private <T> void addLabel(T data, int position, LabelTextProvider<T> provider) {
        TextView label = new TextView(getContext());
        label.setPadding(mTextPaddingLeft, mTextPaddingTop, mTextPaddingRight, mTextPaddingBottom);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        label.setGravity(mLabelGravity);
        label.setTextColor(mTextColor);
        if (mTextBackgroundRes != 0) {
            try {
                Drawable bg = getContext().getDrawable(mTextBackgroundRes);
                label.setBackground(bg);
            } catch (RuntimeException ignored) {
            }
        }
        // The position is stored as the view's plain tag, and onClick and setLabelSelect cast it
        // back to Integer, so anything else put in that tag breaks those casts; the library keeps
        // position and data under keyed tags instead.
        label.setTag(position);
        label.setOnClickListener(this);
        label.setText(provider.getLabelText(label, position, data));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        return (List<T>) new ArrayList<>(mLabels);
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TextView)) return;
        TextView label = (TextView) v;
        int position = (Integer) label.getTag();
        if (!mIndicator && mSelectType != SelectType.NONE) {
            if (label.isSelected()) {
                boolean irrevocable = mSelectType == SelectType.SINGLE_IRREVOCABLY;
                if (!irrevocable && !intercept(label, true, false, position)) {
                    setLabelSelect(label, false, true);
                }
            } else if (mSelectType == SelectType.SINGLE || mSelectType == SelectType.SINGLE_IRREVOCABLY) {
                if (!intercept(label, false, true, position)) {
                    innerClearAllSelect(true);
                    setLabelSelect(label, true, true);
                }
            } else if (mSelectType == SelectType.MULTI
                    && (mMaxSelect <= 0 || mSelectLabels.size() < mMaxSelect)) {
                if (!intercept(label, false, true, position)) {
                    setLabelSelect(label, true, true);
                }
            }
        }
        if (mLabelClickListener != null) {
            mLabelClickListener.onLabelClick(label, mLabels.get(position), position);
        }
    }

    private boolean intercept(TextView label, boolean oldSelect, boolean newSelect, int position) {
        return mSelectChangeIntercept != null
                && mSelectChangeIntercept.onIntercept(label, mLabels.get(position), oldSelect, newSelect, position);
    }

    private void setLabelSelect(TextView label, boolean isSelect, boolean notify) {
        if (label.isSelected() == isSelect) return;
        int position = (Integer) label.getTag();
        label.setSelected(isSelect);
        if (isSelect) {
            mSelectLabels.add(position);
        } else {
            mSelectLabels.remove((Integer) position);
        }
        if (notify && mLabelSelectChangeListener != null) {
            mLabelSelectChangeListener.onLabelSelectChange(label, mLabels.get(position), isSelect, position);
        }
    }

    private void innerClearAllSelect(boolean notify) {
        for (int i = 0; i < getChildCount(); i++) {
            setLabelSelect((TextView) getChildAt(i), false, notify);
        }
        mSelectLabels.clear();
    }

    public void clearAllSelect() {
        if (mSelectType == SelectType.SINGLE_IRREVOCABLY) return;
        innerClearAllSelect(true);
    }

    public void setSelects(List<Integer> positions) {
        if (positions == null) return;
        int[] array = new int[positions.size()];
        for (int i = 0; i < array.length; i++) array[i] = positions.get(i);
        setSelects(array);
    }

    public void setSelects(int... positions) {
        if (mSelectType == SelectType.NONE || positions == null) return;
        List<TextView> targets = new ArrayList<>();
        int count = getChildCount();
        int limit = mSelectType == SelectType.MULTI ? (mMaxSelect > 0 ? mMaxSelect : count) : 1;
        for (int p : positions) {
            if (p < 0 || p >= count) continue;
            TextView label = (TextView) getChildAt(p);
            if (!targets.contains(label)) targets.add(label);
            if (targets.size() >= limit) break;
        }
        if (targets.isEmpty()) return;
        for (int i = 0; i < count; i++) {
            TextView label = (TextView) getChildAt(i);
            if (!targets.contains(label)) setLabelSelect(label, false, true);
        }
        for (TextView label : targets) setLabelSelect(label, true, true);
    }

    public List<Integer> getSelectLabels() {
        List<Integer> list = new ArrayList<>(mSelectLabels);
        Collections.sort(list);
        return list;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> list = new ArrayList<>();
        for (int position : getSelectLabels()) {
            list.add((T) mLabels.get(position));
        }
        return list;
    }

    public void setSelectType(SelectType selectType) {
        if (mSelectType == selectType) return;
        mSelectType = selectType;
        innerClearAllSelect(false);
        if (mSelectType == SelectType.SINGLE_IRREVOCABLY && getChildCount() > 0) {
            setLabelSelect((TextView) getChildAt(0), true, false);
        }
    }

    public SelectType getSelectType() {
        return mSelectType;
    }

    public void setMaxSelect(int maxSelect) {
        if (mMaxSelect == maxSelect) return;
        mMaxSelect = maxSelect;
        if (mSelectType == SelectType.MULTI) innerClearAllSelect(false);
    }

    public int getMaxSelect() {
        return mMaxSelect;
    }

    public void setIndicator(boolean indicator) {
        mIndicator = indicator;
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        mLabelClickListener = l;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener l) {
        mLabelSelectChangeListener = l;
    }

    public void setOnSelectChangeIntercept(OnSelectChangeIntercept intercept) {
        mSelectChangeIntercept = intercept;
    }
}
