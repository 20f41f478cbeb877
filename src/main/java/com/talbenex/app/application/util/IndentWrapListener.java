/*
 * Rewraps a TextView's text once after layout, inserting explicit line breaks so each wrapped
 * continuation row starts with spaces as wide as a given indent string. onGlobalLayout removes
 * itself first, so the rewrap runs only on the first layout pass, and measurement uses the view's
 * own Paint and current width.
 */
package com.talbenex.app.application.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class IndentWrapListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private String indent;
    private TextView textView;

    public IndentWrapListener(TextView label, String s) {
        this.textView = label;
        this.indent = s;
    }

    private String wrapText(final TextView tv, final String indent) {
        String text = tv.getText().toString();
        final Paint paint = tv.getPaint();
        // Width available for glyphs; an indent as wide as this or wider is dropped entirely.
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        String paragraphIndent = "";
        float indentWidth = 0;
        if (!TextUtils.isEmpty(indent)) {
            float targetWidth = paint.measureText(indent);
            if (targetWidth < width) {
                // pad with spaces until they are as wide as the indent text
                while (paint.measureText(paragraphIndent) < targetWidth) {
                    paragraphIndent += " ";
                }
                indentWidth = paint.measureText(paragraphIndent);
            }
        }
        // Each source line is wrapped on its own, and every output line, the last included, gets a
        // trailing newline.
        final String[] texts = text.replaceAll("\r", "").split("\n");
        final StringBuilder sb = new StringBuilder();
        for (final String line : texts) {
            float lineWidth = paint.measureText(line);
            if (lineWidth <= width) {
                sb.append(line);
            } else {
                lineWidth = 0;
                for (int index = 0; index != line.length(); ++index) {
                    final char ch = line.charAt(index);
                    // Near-zero width marks the start of a row; its first char is always taken
                    // even if wider than the row, so the loop cannot retry it forever.
                    final boolean atLineStart = lineWidth < 0.1f;
                    // index != 0 leaves the first row of a source line unindented; only
                    // continuation rows get the padding.
                    if (lineWidth < 0.1f && index != 0) {
                        sb.append(paragraphIndent);
                        lineWidth += indentWidth;
                    }
                    lineWidth += paint.measureText(String.valueOf(ch));
                    if (lineWidth <= width || atLineStart) {
                        sb.append(ch);
                    } else {
                        sb.append("\n");
                        lineWidth = 0;
                        // Stepping back retries the same char on the new row, e.g. width 100 with
                        // 30-wide chars: the fourth char reaches 120, so a break is written and it
                        // starts the next row.
                        --index;
                    }
                }
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public void onGlobalLayout() {
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String text = wrapText(textView, indent);
        if (! TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
