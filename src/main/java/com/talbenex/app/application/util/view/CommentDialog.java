/*
 * Bottom-anchored comment box built in code: a weighted EditText and a "send" TextView in a white
 * row inside a Dialog. showDialog() creates the dialog on first use, shows it and raises the
 * keyboard. Tapping send trims the text and hands it to the current listener. Every dismissal,
 * whether by the caller or by a touch outside, hides the keyboard and clears the input.
 */
package com.talbenex.app.application.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部评论输入框：弹出时自动打开软键盘，点击"发送"把输入内容交给 {@link CommentListener}。
 * 发送成功后由调用方调用 {@link #dismissDialog()} 关闭；关闭时清空输入。
 */
public class CommentDialog {

    /** 评论最多字数 */
    private static final int MAX_LENGTH = 200;

    private final Context context;
    private Dialog dialog;
    private EditText inputEt;
    private TextView sendTv;
    /**
     * Replaced on every showDialog() call, so the send button reports to the most recent caller.
     */
    private CommentListener listener;

    public CommentDialog(Context context) {
        this.context = context;
    }

    /**
     * 弹出输入框
     *
     * @param anchor   触发输入的视图（底部输入栏），用来取得窗口
     * @param listener 点击发送时回调
     */
    public void showDialog(View anchor, CommentListener listener) {
        this.listener = listener;
        if (dialog == null) {
            // The dialog and its views are built once and reused, which is why the input is
            // cleared on dismiss rather than rebuilt.
            createDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        inputEt.requestFocus();
        // Posted to the input's message queue, so the keyboard request runs after the show call
        // above has been processed instead of in the same pass.
        inputEt.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputEt, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /** 关闭输入框并清空内容 */
    public void dismissDialog() {
        // Dismissing triggers the OnDismissListener set in createDialog, which hides the keyboard
        // and empties the input.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void createDialog() {
        int padding = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, dp(8), padding, dp(8));

        inputEt = new EditText(context);
        inputEt.setHint("说点什么吧…");
        inputEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        inputEt.setTextColor(Color.parseColor("#333333"));
        inputEt.setHintTextColor(Color.parseColor("#999999"));
        inputEt.setMaxLines(4);
        // The filter cuts off input past 200 characters, including pasted text.
        inputEt.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(MAX_LENGTH)});
        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setColor(Color.parseColor("#F5F5F5"));
        inputBg.setCornerRadius(dp(4));
        inputEt.setBackground(inputBg);
        inputEt.setPadding(dp(10), dp(8), dp(10), dp(8));
        // Width 0 with weight 1 gives the input all of the row width left after the send button.
        root.addView(inputEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        sendTv = new TextView(context);
        sendTv.setText("发送");
        sendTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sendTv.setGravity(Gravity.CENTER);
        sendTv.setPadding(padding, dp(8), 0, dp(8));
        root.addView(sendTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called once here so the send button starts grey, then again after every edit through the
        // watcher below.
        updateSendState();

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendState();
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // Blank or whitespace-only input is stopped here with a toast, so the listener
                    // only ever gets non-empty, trimmed text.
                    ToastUtils.showToast("请输入评论内容");
                    return;
                }
                if (listener != null) {
                    listener.onComment(text);
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
                }
                inputEt.setText("");
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Zeroing the decor view's padding lets the white row reach the screen edges instead
            // of sitting inside the window's default inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // ADJUST_RESIZE shrinks the window so it sits above the keyboard, and
            // STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void updateSendState() {
        // Only the colour changes: red for non-blank trimmed text, grey otherwise. The button
        // stays clickable, which is why onClick repeats the check.
        boolean enabled = inputEt.getText().toString().trim().length() > 0;
        sendTv.setTextColor(enabled ? Color.parseColor("#F52828") : Color.parseColor("#999999"));
    }

    private int dp(float value) {
        // Truncates toward zero: 12dp at density 2.75 is 33px, and 8dp at density 1.5 is 12px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 点击发送时回调，text 已去掉首尾空白且不为空
     */
    public interface CommentListener {
        void onComment(String text);
    }
}
