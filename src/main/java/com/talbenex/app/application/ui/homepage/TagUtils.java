/*
 * Builds small tag labels: createTagView shortens the name with ellipsize and backs it with a
 * rounded grey rectangle from createRoundBackground. Each label has a fixed 25dp height and a
 * wrapped width.
 */
package com.talbenex.app.application.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.DensityUtil;

public class TagUtils {

    public static TextView createTagView(Context context, String tagName) {
        // A 13dp corner radius is just over half the 25dp height, so the ends look fully round.
        int r = DensityUtil.dpToPx(context, 13.0F);
        int sp = DensityUtil.dpToPx(context, 10.0F);
        int back = Color.parseColor("#F4F4F4");
        int color = context.getResources().getColor(R.color.color_000000);

        TextView tagView = new TextView(context);
        tagView.setText(ellipsize(tagName, 8));
        tagView.setBackground(createRoundBackground(r, back));
        tagView.setTextColor(color);
        // Without a unit, 11 is read as sp.
        tagView.setTextSize(11);
        tagView.setGravity(Gravity.CENTER);
        tagView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context,25.0F)));
        tagView.setPadding(sp, 0, sp, 0);
        return tagView;
    }


    /**
     * Text longer than max keeps its first max chars plus "...", so ellipsize("abcdefghij", 8)
     * gives "abcdefgh...". Null or short text is returned unchanged.
     */
    public static String ellipsize(final String text, int max) {
        if (text != null && text.length() > max) {
            return text.substring(0, max) + "...";
        }
        return text;
    }

    @NonNull
    public static GradientDrawable createRoundBackground(int r, int back) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(r);
        gd.setColor(back);
        return gd;
    }
}
