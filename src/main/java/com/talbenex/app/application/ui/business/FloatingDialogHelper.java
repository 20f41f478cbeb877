/*
 * Builds two full-screen dialogs from layouts. showFloatingDialog fills a container with one
 * tappable pill per question; tapping a pill reports that question and closes the dialog, tapping
 * the close icon or the background area closes it, and every close ends in the dismiss callback
 * with null. showImageDialog shows one image loaded from a URL with a placeholder and closes
 * through a cancel view.
 */
package com.talbenex.app.application.ui.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

/**
 * 显示弹窗
 */
@Deprecated
public class FloatingDialogHelper {

    /**
     * Each pill is a single-line TextView 30dp high whose long text ends in an ellipsis, with 10dp
     * side padding converted to pixels for the device density.
     */
    private static void addQuestionView(final LinearLayout layout_question, String question, View.OnClickListener onClickListener) {
        TextView textView = new TextView(layout_question.getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(layout_question.getContext(), 30)));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setBackgroundResource(R.drawable.bg_brand_floating_question);
        textView.setTextColor(Color.WHITE);
        int padding = DensityUtil.dp2px(layout_question.getContext(), 10);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(question);
        textView.setOnClickListener(onClickListener);
        layout_question.addView(textView);
    }

    public static void showFloatingDialog(Activity mActivity, List<String> questionList, StringCallback2 onclickListener, StringCallback2 dismissListener) {
        if (mActivity == null) return;
        final Dialog dialog = new Dialog(mActivity, R.style.fullDialog);
        RelativeLayout rl = (RelativeLayout) View.inflate(mActivity, R.layout.view_floating_dialog, null);
        dialog.setContentView(rl);
        // Covers every way the dialog closes, including the back key and a question tap, and
        // always passes null rather than a question.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dismissListener!=null){
                    dismissListener.onResult(null);
                }
            }
        });

        LinearLayout questionLayout = rl.findViewById(R.id.ll_question);
        View.OnClickListener closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        View ivCloseFloating = rl.findViewById(R.id.iv_floating);
        ivCloseFloating.setOnClickListener(closeClickListener);
        // Tapping the container also closes the dialog; a tap on a question pill is handled by the
        // pill's own listener instead.
        View dialogContentContent = rl.findViewById(R.id.rl);
        dialogContentContent.setOnClickListener(closeClickListener);

        // A null list still shows the dialog, just with no questions.
        if (questionList != null) {
            for (String question : questionList) {
                addQuestionView(questionLayout, question, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A question tap gives two callbacks in order: the click callback with the
                        // question text, then, through dismiss, the dismiss callback with null.
                        if (onclickListener != null) {
                            onclickListener.onResult(question);
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
        dialog.show();
    }

    public static void showImageDialog(Activity mActivity, String url) {
        final Dialog dialog = new Dialog(mActivity, R.style.fullDialog);
        RelativeLayout rl = (RelativeLayout) View.inflate(mActivity, R.layout.view_single_image, null);
        ImageView imageView = rl.findViewById(R.id.iv_img);
        View cancelView = rl.findViewById(R.id.iv_cancel);
        dialog.setContentView(rl);

        // Only the cancel view has a click listener here, so taps on the image or its surroundings
        // do not close the dialog.
        GlideImageUtil.loadUrlWithPlaceholder(mActivity, url, imageView, R.drawable.bg_icon_default);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
