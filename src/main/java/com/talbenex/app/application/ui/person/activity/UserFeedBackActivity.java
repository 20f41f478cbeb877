/*
 * Feedback form where the user enters a phone number, picks an opinion type and types feedback,
 * then submits it to the server. A shared TextWatcher recolors the submit button from both text
 * fields. The chosen opinion type is stored as a tag on its TextView, and submit reads that tag.
 * submitFeedback validates the input in a fixed order, posts a JSON body, and finishes the
 * activity on success. A keyboard listener scrolls the layout so the submit button stays above the
 * soft keyboard.
 */
package com.talbenex.app.application.ui.person.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator;
import com.talbenex.app.application.util.KeyboardWatcher;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.dialog.DialogSingSelect;
import com.talbenex.app.application.util.dialog.TextProvider;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class UserFeedBackActivity extends BaseActivity {

    @BindView(R.id.et_feedback_phone)
    EditText etFeedbackPhone;
    @BindView(R.id.tv_feedback_nation)
    TextView tvFeedbackNation;
    @BindView(R.id.fl_updatainfo_nation)
    View flUpdatainfoNation;
    @BindView(R.id.et_user_feedback)
    EditText etUserFeedback;
    @BindView(R.id.btn_user_feedback)
    SuperTextView btnUserFeedback;
    @BindView(R.id.ll_main)
    View llMain;
    /**
     * Four fixed types, built in initContentView; the code of each is what the server receives as
     * opinionType.
     */
    private ArrayList<OpinionType> opinionTypes;
    /**
     * Reused buffers for the keyboard callback, filled by getLocationInWindow and
     * getWindowVisibleDisplayFrame so no new objects are needed per callback.
     */
    int location[] = new int[2];
    Rect displayFrame = new Rect();
    // Highlights the submit button only when both feedback and phone are filled in
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Both fields are reread on every change because the same watcher serves both, so it
            // cannot tell which one changed.
            boolean isFeedback = etUserFeedback.getText().toString().trim().length() > 0;
            boolean isPhone = etFeedbackPhone.getText().toString().trim().length() > 0;

            if (isFeedback && isPhone) {
                // The colors only change how the button looks; the click listener calls
                // submitFeedback regardless, and validation happens there.
                btnUserFeedback.setSolid(0xFF287CFA);
                btnUserFeedback.setTextColor(0xFFFFFFFF);
            } else {
                btnUserFeedback.setSolid(0xFFF5F5F5);
                btnUserFeedback.setTextColor(0xFFB2B2B2);
            }
        }
    };

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
    }

    @Override
    protected void initStatusBar() {
        ImmersionBarBuilder.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(true, 0f)
                .statusBarColor(R.color.transparent)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.transparent)
                .titleBarColor(R.color.colorPrimary).init();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // A stored token means a signed-in user, so the account string prefills the phone field.
        if (AppPreferences.hasToken()) {
            etFeedbackPhone.setText(AppPreferences.getAccount());
        }
        opinionTypes = new ArrayList<OpinionType>();
        OpinionType opinionType = new OpinionType("提建议", "01");
        opinionTypes.add(opinionType);
        opinionTypes.add(new OpinionType("不好用", "02"));
        opinionTypes.add(new OpinionType("挑错误", "03"));
        opinionTypes.add(new OpinionType("其他 ", "04"));
        // The watchers are attached after the phone prefill, so the button keeps its layout colors
        // until the user next edits a field.
        etUserFeedback.addTextChangedListener(textWatcher);
        etFeedbackPhone.addTextChangedListener(textWatcher);
        // The first type is the default, and it is stored as the tag so submit can send its code
        // even if the dialog is never opened.
        tvFeedbackNation.setText(opinionType.getLabel());
        tvFeedbackNation.setTag(opinionType);
        // The content_layout view is optional here; the background is set only when the layout
        // contains it.
        View content = findViewById(R.id.content_layout);
        if (content != null) {
            content.setBackgroundColor(0xFFF2F2F2);
        }
        // Scrolls the submit button above the soft keyboard while it is shown
        KeyboardWatcher.register(activity, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onVisibilityChanged(boolean isShowing) {
                if (isShowing) {
                    // Worked case: with the button top at y=1500, height 120 and visible bottom
                    // 1400, the layout scrolls by 1500+120-1400=220; if the button already fits,
                    // max() clamps the scroll to 0.
                    btnUserFeedback.getLocationInWindow(location);
                    llMain.getWindowVisibleDisplayFrame(displayFrame);
                    LogUtils.logVerbose(isShowing + ",,location::(" + location[0] + "," + location[1] + "),,r:::" + displayFrame);
                    llMain.scrollBy(0, Math.max(0, btnUserFeedback.getHeight() + location[1] - displayFrame.bottom));
                    btnUserFeedback.invalidate();
                } else {
                    // Hiding the keyboard resets the scroll to the top rather than reversing the
                    // earlier scrollBy.
                    llMain.scrollTo(0, 0);
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        // The watchers are removed before super.onDestroy() so they stop referencing this
        // activity's fields.
        etUserFeedback.removeTextChangedListener(textWatcher);
        etFeedbackPhone.removeTextChangedListener(textWatcher);
        super.onDestroy();
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {

        flUpdatainfoNation.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        showSelectDialog(tvFeedbackNation, UserFeedBackActivity.this,opinionTypes);
                        // The analytics click is recorded after the dialog is shown.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });

        btnUserFeedback.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        submitFeedback();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
    }

    @OnClick({R.id.back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    public static void start(Context c) {
        Intent i = new Intent(c, UserFeedBackActivity.class);
        c.startActivity(i);
    }

    private void submitFeedback() {
        // The checks run in order: network, then phone format (only when the phone is non-empty),
        // then phone presence, then feedback presence; the first failure shows its message and
        // returns.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.common_network_error));
            return;
        }
        if (!StringUtils.isEmpty(etFeedbackPhone.getText().toString())) {
            // A false return aborts the submit.
            if (!InputValidator.validatePhone(etFeedbackPhone)) {
                return;
            }
        }
        // Together with the check above, this makes the phone required: an empty phone is rejected
        // here, and a non-empty one must already have passed validation.
        if (StringUtils.isEmpty(etFeedbackPhone.getText().toString())){
            ToastUtils.showToast(getString(R.string.phone_empty));
            return;
        }
        if (StringUtils.isEmpty(etUserFeedback.getText().toString())){
            ToastUtils.showToast("请输入反馈意见");
            return;
        }
        // The loading dialog is dismissed in both the error and the success callback.
        showLoadingDialog();

        HashMap<String, String> param = ParamUtil.newStringMap();
        if (!StringUtils.isEmpty(etFeedbackPhone.getText().toString().trim())) {
            param.put("phone", etFeedbackPhone.getText().toString());
        }

        Object tag = tvFeedbackNation.getTag();
        // The tag is set either in initContentView or by the dialog; the instanceof check skips
        // opinionType if it holds anything else.
        if (tag instanceof OpinionType) {
            OpinionType opinionType = (OpinionType) tag;
            param.put("opinionType", opinionType.code);
        }
        param.put("content", etUserFeedback.getText().toString());
        // Tagging the request with this activity groups it so it can be cancelled by that tag in
        // OkGo.
        PostRequest request = (PostRequest) OkGo.post(ApiUrls.FEEDBACK_URL)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(param));
        request.execute(new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response,e);
                // The error toast shows the exception's own message text.
                ToastUtils.showToast(e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<String> simpleResponse, Call call, Response response) {
                dismissLoadingDialog();
                ToastUtils.showToast("提交成功，感谢您的反馈");
                // On success the form closes; no result is returned to the caller.
                finish();
            }
        });
    }

    /**
     * Opens a single-choice dialog over list, preselecting the entry whose label equals the label
     * of clickView's current tag. On confirm, the chosen item's label and object are written back
     * to clickView.
     */
    private void showSelectDialog(TextView clickView, final FragmentActivity activity, final ArrayList<? extends TextProvider> list) {
        final DialogSingSelect dialog = DialogSingSelect.newInstance("取消", list);
        if (!TextUtils.isEmpty(clickView.getText())) {
            Object objTag = clickView.getTag();
            if (objTag instanceof TextProvider) {
                TextProvider textProvider = (TextProvider) objTag;
                String label = textProvider.getLabel();
                // Stays -1 when no label matches, and that value is passed to the dialog
                // unchanged.
                int position = -1;
                for (int i = 0; i < list.size(); i++) {
                    String label1 = list.get(i).getLabel();
                    if (label.equals(label1)) {
                        position = i;
                        break;
                    }
                }

                dialog.setSelectedIndex(position);

            }
        }
        dialog.setOnConfirmClickListener(new DialogSingSelect.ConfirmClickListener() {
            @Override
            public void onConfirm(TextProvider textProvider, String tag) {
                clickView.setText(textProvider.getLabel());
                // Storing the object, not only its text, is what lets submitFeedback read the
                // code.
                clickView.setTag(textProvider);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "tag");
    }

    /**
     * Pairs the label shown in the dialog with the code sent to the server; getLabel is what
     * TextProvider consumers display and compare.
     */
    private static class OpinionType implements TextProvider {
        public String label;
        public String code;

        public OpinionType(String label, String code) {
            this.label = label;
            this.code = code;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }
}
