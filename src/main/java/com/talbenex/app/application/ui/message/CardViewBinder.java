/*
 * Builds a project card's rows into a LinearLayout and shows the card in a bottom dialog.
 * showCreateDialog inflates the dialog and routes its four buttons through one click listener to a
 * ProjectCardListener. It then either shows the empty state or calls fillCard. fillCard adds a
 * highlighted budget heading, then one icon-plus-text row per non-empty field, taking every size
 * from a CardStyle. Rows are appended to the given root and nothing is cleared, so filling the
 * same root twice adds every row twice.
 */
package com.talbenex.app.application.ui.message;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.util.ClickGuard;
import com.talbenex.app.application.util.DateUtils;
import com.talbenex.app.application.util.DensityUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

public class CardViewBinder {

    /**
     * Appends one horizontal row: a square icon of imageSize dp, then a text view showing label
     * plus content. Nothing is added when root is null or content is null or empty, so a missing
     * field leaves no row at all.
     */
    private static void addItemRow(ViewGroup root, String text, String content, @DrawableRes int resId, CardStyle option) {
        if (root != null && !TextUtils.isEmpty(content)) {

            LinearLayout linearLayout = new LinearLayout(root.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.START);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView imageView = new ImageView(root.getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(option.imageSize), DensityUtil.dp2px(option.imageSize)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(resId);
            linearLayout.addView(imageView);

            TextView contentTextView = new TextView(root.getContext());
            // The text width comes from getContentWidth, so MATCH_PARENT passes straight through,
            // while a fixed width leaves room for the icon and its margin.
            LinearLayout.LayoutParams parmasText = new LinearLayout.LayoutParams(option.getContentWidth(root), ViewGroup.LayoutParams.WRAP_CONTENT);
            parmasText.setMargins(DensityUtil.dp2px(option.leftIconPadding), 0, 0, 0);
            contentTextView.setLayoutParams(parmasText);
            // In single-line mode a long value is cut with an ellipsis at the end instead of
            // wrapping.
            if (option.singleLine) {
                contentTextView.setSingleLine();
                contentTextView.setMaxLines(1);
                contentTextView.setEllipsize(TextUtils.TruncateAt.END);
            }
            contentTextView.setText(text + content);
            contentTextView.setTextColor(Color.BLACK);
            contentTextView.setTextSize(option.itemTextSize);
            linearLayout.addView(contentTextView);
            root.addView(linearLayout);
        }
    }


    /**
     * Adds the bold budget heading. Unlike item rows, it is added whatever the value is.
     */
    private static void addBudgetRow(ViewGroup root, String text, CardStyle option) {
        if (root == null) {
            return;
        }

        TextView contentTextView = new TextView(root.getContext());

        text = "我的总价预算是" + text;
        contentTextView.setTextColor(root.getResources().getColor(R.color.color_000000));
        contentTextView.setTextSize(option.titleTextSize);
        contentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentTextView.setLayoutParams(linearLayout);

        // The fixed prefix is seven characters, so the range from 7 to the end styles only the
        // appended value. For example, a value of length 3 makes a 10-character string, and
        // indices 7 to 10 are highlighted.
        contentTextView.setText(buildHighlightText(option.titleBigTextSize, text, 7, text.length()));

        root.addView(contentTextView);
    }


    /**
     * Returns the text with one range recolored and resized. textSize is in dp because the size
     * span is built with dip true. A null text gives an empty string. The indices must lie within
     * the text with start not after end, or setSpan throws.
     */
    private static SpannableString buildHighlightText(int textSize, String text, int startIndex, int endIndex) {

        SpannableString highLightSpannableString;
        if (text == null) {
            return new SpannableString("");
        }
        highLightSpannableString = new SpannableString(text);
        highLightSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3c72ff")), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highLightSpannableString.setSpan(new AbsoluteSizeSpan(textSize, true), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return highLightSpannableString;
    }

    public static void fillCard(LinearLayout root, ProjectCardBean data, CardStyle option) {

        if (data == null || root == null) {
            return;
        }
        addBudgetRow(root, data.getInvestmentStr(), option);

        root.getResources();

        addItemRow(root, "开店区域：", data.getExpectedArea(), R.drawable.icon_dd, option);

        addItemRow(root, "店面：", data.getHasStore(), R.drawable.icon_dm, option);

        addItemRow(root, "年龄：", data.getAgeStr(), R.drawable.icon_project_card_age, option);

        addItemRow(root, "职业：", data.getJob(), R.drawable.icon_occupation, option);

        addItemRow(root, "餐饮经验：", data.getRepastExperience(), R.drawable.icon_experience, option);

        // Joins the categories with commas and then drops the trailing comma, so [A, B] becomes
        // "A,B". A null or empty list yields an empty string, so that row is skipped.
        List<String> list = data.getInterestBrandCategoryList();
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null) {
            for (String string : list) {
                stringBuilder.append(string);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        addItemRow(root, "意向品类：", stringBuilder.toString(), R.drawable.intention_category, option);

        String hasIntentionBrand = data.getHasIntentionBrand();
        // When the flag is "有", the row shows the brand name. Any other flag value is shown as it
        // is, and a null or empty one skips the row.
        addItemRow(root, "意向品牌：", "有".equals(hasIntentionBrand) ? data.getIntentionBrand() : hasIntentionBrand, R.drawable.icon_intention, option);
        addItemRow(root, "备注：", data.getRemark(), R.drawable.icon_bz, option);

    }


    public static void showCreateDialog(Activity ctx, ProjectCardBean cardBean, ProjectCardListener projectCardListener) {

        if(ctx == null){
            return;
        }
        // The layout is inflated without a parent, so DialogPlus supplies the container the view
        // is placed in.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.create_project_card_layout, null);
        // Builds a cancelable bottom sheet with a transparent background. A back press dismisses
        // it without calling the listener.
        final DialogPlus dialog = DialogPlus.newDialog(ctx)
                .setContentHolder(new ViewHolder(contentView))
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setMargin(0, 0, 0, 0)
                .setOnBackPressListener(b -> b.dismiss())
                .create();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickGuard reports as too fast for the same button id fall into the
                // empty branch and are dropped.
                if (ClickGuard.isFastClickOnButton(v.getId())) {
                } else {
                    // The listener may be null. In each button branch, the callback runs before
                    // dialog.dismiss().
                    switch (v.getId()) {
                        case R.id.stv_create:
                            //创建
                            if (null != projectCardListener) projectCardListener.onCreate();
                            dialog.dismiss();
                            break;
                        // Close only dismisses the dialog; it never calls onDismiss on the
                        // listener.
                        case R.id.find_project_close_rl:
                            // 关闭
                            dialog.dismiss();
                            break;
                        case R.id.create_project_modify_stv:
                            if (null != projectCardListener) projectCardListener.onModify(cardBean);
                            dialog.dismiss();
                            break;
                        case R.id.create_project_send_now_stv:
                            if (null != projectCardListener) projectCardListener.onSendNow(cardBean);
                            dialog.dismiss();
                            break;
                    }
                }

            }
        };

        contentView.findViewById(R.id.stv_create).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.find_project_close_rl).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.create_project_modify_stv).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.create_project_send_now_stv).setOnClickListener(onClickListener);

        // With no card, only the empty layout is visible. Otherwise the card layout is shown and
        // filled.
        if (cardBean == null) {
            contentView.findViewById(R.id.create_project_card_exhibition_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.create_project_card_empty_layout).setVisibility(View.VISIBLE);
        } else {
            TextView tvUpdateTime = contentView.findViewById(R.id.create_project_update_time_text);
            // The label shows whichever of update and create time is later, so a zero or older
            // update time falls back to the creation time.
            long timeLong = Math.max(cardBean.getUpdateTime(), cardBean.getCreateTime());
            String timeStr = DateUtils.formatTimestamp("yyyy-MM-dd HH:mm", timeLong);
            String time = String.format("以上信息更新与%1$s", timeStr);
            tvUpdateTime.setText(time);


            contentView.findViewById(R.id.create_project_card_exhibition_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.create_project_card_empty_layout).setVisibility(View.GONE);
            // The width is MATCH_PARENT, so item text fills the row. Icons are 16 dp with a 4 dp
            // gap. The title is 16 sp with a 17 dp highlighted value, and items are 14 sp on a
            // single line.
            fillCard(contentView.findViewById(R.id.project_card_item_ll), cardBean, new CardStyle(ViewGroup.LayoutParams.MATCH_PARENT, 16, 16, 17, 14, true, 4));
        }
        dialog.show();
    }


}
