/*
 * Draws a vertical strip of index labels (LETTERS) and turns touches on it into label selections.
 * Drawing and touch handling use the same layout rule: the padded height is split into equal
 * slots, one per entry of LETTERS, so the slot a touch falls in is the label drawn there. choose
 * holds the highlighted index and showBg the pressed background. The touch methods update both and
 * call invalidate so that onDraw repaints.
 */
package com.talbenex.app.application.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条："全国" 加 A-Z，按下或滑动到某个字母时回调 {@link OnLetterChangedListener}。
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"全国", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted label in LETTERS, or -1 when nothing is selected. It is reset to -1
     * when the finger lifts.
     */
    private int choose = -1;
    private boolean showBg;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp is converted to pixels once, so the label size follows the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.parseColor("#1A000000"));
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each label gets an equal slot. For example, 540px of padded height over 27 labels gives
        // 20px per slot.
        float singleHeight = (float) height / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this moves the baseline down by half the text's visual height and
        // centres the glyphs. For example, ascent -10 and descent 3 give a shift of 3.5.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#F52828") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Slot middle plus the baseline shift. With 20px slots and a shift of 3.5, label 2 is
            // drawn at 53.5 below the top padding.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f + baselineShift;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the same slot split as onDraw. For example, y=45 with 540px of height and 27 labels
        // gives (int) 2.25 = 2, which is "B". The cast truncates toward zero, so a y less than one
        // slot above the content top still gives 0.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                select(index);
                break;
            case MotionEvent.ACTION_MOVE:
                select(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                choose = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Always consuming the event keeps MOVE and UP coming after DOWN. Because super is never
        // called, onTouchEvent and any OnTouchListener are not run.
        return true;
    }

    private void select(int index) {
        // Repeating the current index or going outside the range does not call the listener, so a
        // drag reports each letter once. It still invalidates so that a new showBg state is drawn.
        if (index == choose || index < 0 || index >= LETTERS.length) {
            invalidate();
            return;
        }
        choose = index;
        if (onLetterChangedListener != null) {
            onLetterChangedListener.onLetterChanged(LETTERS[index]);
        }
        invalidate();
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
