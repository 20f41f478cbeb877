/*
 * A custom view that draws a string wrapped character by character to the width left after its
 * horizontal padding, and sizes its own height to fit the wrapped lines. The constructors read
 * padding, text, color, size and line spacing from styled attributes, then build the paint and
 * line height from those values. onMeasure takes the width from the parent's measure and derives
 * the usable line width. It then computes the height by running the same wrapping rule that onDraw
 * uses to place each line.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talbenex.app.application.R;

public class MyTextView extends View {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    private String hintColor = "#666666";
    private String subColor = "#666666";
    private boolean flag;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private int maxLinesUnused = 1;
    private int lineHeight;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private String textColor = "#333333";
    private int textSize = 12;
    private Paint paint;
    private Paint.FontMetricsInt fontMetrics;
    private String text = "测试的文字信息";
    private float offsetX = 0;
    private float offsetY = 0;
    private int maxLineWidth;
    private float lineSpacing;
    private int extraCountA;
    private int extraCountB;
    private int extraCountC = 0;
    private String ellipsis = "...";
    private boolean extraFlag;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextView(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initPaint reads textColor and textSize, so the attributes must be read first; they
        // replace the field initializer defaults.
        initAttributes(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // 设置画笔
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);// 设置抗锯齿
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor(textColor));
        paint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = paint.getFontMetricsInt();
        // Line height is the full font extent, e.g. top -40 and bottom 10 give 50.
        lineHeight = Math.abs(fontMetrics.top - fontMetrics.bottom);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the styleable array; missing ones fall back to padding 0,
        // size 50 px, line spacing 0, black color and empty text.
        TypedArray typedAttributes = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        paddingLeft = typedAttributes.getDimensionPixelSize(7, 0);
        paddingRight = typedAttributes.getDimensionPixelSize(8, 0);
        paddingTop = typedAttributes.getDimensionPixelSize(9, 0);
        paddingBottom = typedAttributes.getDimensionPixelSize(6, 0);
        text = typedAttributes.getString(3);
        if (text == null) {
            text = "";
        }
        textColor = typedAttributes.getString(4);
        if (textColor == null) {
            textColor = "#000000";
        }
        textSize = typedAttributes.getDimensionPixelSize(5, 50);

        lineSpacing = typedAttributes.getInteger(1, 0);
        typedAttributes.recycle();
    }

    private float getViewHeight() {
        char[] textChars = text.toCharArray();
        StringBuilder lineText = new StringBuilder();
        float lineWidth = 0;
        int lineCount = 0;
        // Greedy wrap: a character that pushes the running width past maxLineWidth closes the
        // current line and starts the next one. E.g. width 100 with 30-wide characters and 7
        // characters gives lines of 3, 3 and 1, so the height is 3 lineHeight + 2 lineSpacing +
        // top and bottom padding.
        for (int index = 0; index < textChars.length; index++) {
            float textWidth = 0;
            String textChar = "" + textChars[index];
            textWidth = paint.measureText(textChar);
            lineWidth = lineWidth + textWidth;
            if (lineWidth <= maxLineWidth) {
                lineText.append(textChars[index]);
            } else {
                lineCount++;
                lineText = new StringBuilder();
                lineText.append(textChars[index]);
                lineWidth = 0 + textWidth;
            }
        }
        // The last, unfinished line is counted here; empty text leaves lineCount at 0.
        if (lineText.toString().length() != 0) {
            lineCount++;
        }
        float viewHeight = 0;
        viewHeight = viewHeight + (lineHeight * lineCount) + (lineSpacing * (lineCount - 1)) + paddingBottom + paddingTop;
        return viewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWrappedText(canvas);

    }

    private void drawWrappedText(Canvas canvas) {
        char[] text_char = text.toCharArray();

        float f_x = 0 + paddingLeft;
        // Since lineHeight equals bottom minus top, this places the first baseline so the descent
        // ends at paddingTop + lineHeight; with top -40 and bottom 10 it gives paddingTop + 40.
        float f_y = paddingTop + lineHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float totalWidth = 0;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < text_char.length; i++) {
            String ch = text_char[i] + "";

            float characterWidth = paint.measureText(ch);
            //如果已有文字总宽度加上该文字的宽度小于等于最大宽度(这个最大宽度是去掉padding的)
            totalWidth += characterWidth;
            if (totalWidth <= maxLineWidth) {
                line.append(text_char[i]);
            } else {
                // A line is drawn only once the next character overflows, then the baseline moves
                // down by one line plus the spacing. This must mirror getViewHeight, or the last
                // lines fall outside the measured height.
                canvas.drawText(line.toString(), f_x, f_y, paint);
                f_y = f_y + (lineHeight + lineSpacing);
                line = new StringBuilder();
                line.append(text_char[i]);
                totalWidth = 0 + characterWidth;
            }
        }
        // Draws the remaining line that never overflowed.
        if (line.toString().length() > 0) {
            canvas.drawText(line.toString(), f_x, f_y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        // getViewHeight reads maxLineWidth, so it must be set first; onDraw reuses the value from
        // the last measure.
        maxLineWidth = measuredWidth - paddingLeft - paddingRight;
        measuredHeight = (int) getViewHeight();
        // The computed height replaces the one super measured, whatever heightMeasureSpec asked
        // for.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setText(String text) {
        this.text = text;
        // The height is the wrapped-text height, so a new text is measured again as well as drawn.
        requestLayout();
        invalidate();
    }
}
