/*
 * Search bar that inflates an input field limited to maxLength characters, a cancel text and a tag
 * view. When tag mode is on, leaving the input with non-blank text shows that text in the tag, and
 * focusing the input hides the tag again. A focus listener and a text watcher both call
 * updateTagVisibility, so the tag follows either focus or edits. The watcher is added in initView,
 * added again on attach and removed on detach. Clicking the tag clears the input, refocuses it and
 * forces the soft keyboard open.
 */
package com.talbenex.app.application.util.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomSearchView extends FrameLayout {
    //搜索
    private ClearableEditTextWithIcon searchInput;
    //取消按钮
    private TextView cancelText;
    //tag
    private TextView tagView;

    private boolean showTag;

    /**
     * Field initializers run before the constructor body, so initView sees 10. The length filter
     * is built once, so changing this value later only affects the selection clamp in setText.
     */
    private int maxLength = 10;

    private TextWatcher textWatcher;

    public CustomSearchView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CustomSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        initView();
    }

    public CustomSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_searc_layout, this);
        searchInput = findViewById(R.id.search_input_et);
        // The input takes focus as soon as the view is built.
        searchInput.requestFocus();
        // Typing or pasting 12 characters keeps only the first 10.
        searchInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength) });
        cancelText = findViewById(R.id.cancel_tx);
        SpannableStringUtils.applyBoldAntiAlias(cancelText);



        tagView = findViewById(R.id.stv);
        searchInput.setOnFocusChangeListener(new OnFocusChangeCallback() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                searchInput.updateClearIcon();
                updateTagVisibility(hasFocus, tagView, searchInput.getText());
            }
        });
        textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // hasFocus on this layout is true when it or any child, including the input, holds
                // focus.
                updateTagVisibility(hasFocus(), tagView, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        searchInput.addTextChangedListener(textWatcher);


        tagView.setOnClickListener( new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clearing first makes the blank text hide the tag, and the requestFocus that
                // follows keeps it hidden through the focus listener.
                searchInput.setText(null);
                searchInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Forces the keyboard open, but only when the input method service is
                    // available.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    /**
     * 设置 标签 点击事件
     */
    public void setTagClickListener(OnClickListener onCancelClickListener){
        // Replaces the clear-and-refocus handler set in initView, so that behaviour is lost unless
        // the new listener repeats it.
        tagView.setOnClickListener(onCancelClickListener);
    }

    public EditText getEditText(){
        return searchInput;
    }

    /**
     * Returns the input's own Editable.
     */
    public Editable getText(){
        return searchInput.getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (searchInput != null){
            // Remove first so the watcher added in initView is never registered twice.
            searchInput.removeTextChangedListener(textWatcher);
            searchInput.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (searchInput != null){
            // The watcher is added back in onAttachedToWindow if the view is attached again.
            searchInput.removeTextChangedListener(textWatcher);
        }
    }


    /**
     * 设置 取消 文本点击事件
     */
    public void setOnCancelClickListener(OnClickListener onCancelClickListener){
        cancelText.setOnClickListener(onCancelClickListener);
    }


    /**
     * Only updates the clear button; the tag is recomputed on the next focus change or edit.
     */
    public void setShowTag(boolean showTag){
        this.showTag = showTag;
        searchInput.setHideClearButton(showTag);
    }


    private void updateTagVisibility(boolean hasFocus, TextView tag, Editable text) {
        // With tag mode off, the tag's visibility is left as it is.
        if (!showTag){
            return;
        }
        if (hasFocus){
            tag.setVisibility(GONE);
        }else {
            // Text of only spaces counts as blank and hides the tag, while " abc " shows the tag
            // with its spaces kept, because the tag copies the untrimmed input.
            if (!TextUtils.isEmpty(text.toString().trim())){
                tag.setText(searchInput.getText());
                tag.setVisibility(VISIBLE);
            }else {
                tag.setVisibility(GONE);
            }
        }
    }

    public void setText(@Nullable CharSequence text) {
        searchInput.setText(text);
        if (text != null){
            // The length filter cuts longer text on setText, so a 12-character value leaves 10
            // characters, and min(12, 10) puts the cursor at 10 instead of an out-of-range index.
            searchInput.setSelection(Math.min(text.length(), maxLength));
        }
    }
}
