/*
 * First screen of a three-step project card flow, started for a result from a fragment. After the
 * views are bound it asks the server for device attributes and fills the form's age field from the
 * first "AGE" entry. Next collects the form into a map and opens ProjectCardTwoActivity with
 * request code 1001. When that chain ends with RESULT_OK, this screen hands the same result Intent
 * back to its caller and closes. The Next button is hidden while the soft keyboard is shown.
 */
package com.talbenex.app.application.ui.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.DeviceAttrBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.ProjectCardOneLinearLayout;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.KeyboardWatcher;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectCardOneActivity extends BaseActivity {
    @BindView(R.id.back_rl)
    View backRl;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.project_card_one_ll)
    ProjectCardOneLinearLayout projectCardOneLl;
    @BindView(R.id.project_card_one_next)
    SuperTextView projectCardOneNext;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Built in initStatusBar and released in onDestroy; the null check covers a destroy before
     * initStatusBar has run.
     */
    private ImmersionBarBuilder immersionBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_card_one;
    }

    /**
     * Launched through the fragment so that the fragment's own onActivityResult receives
     * requestCode and the saved-card Intent forwarded from the later steps.
     */
    public static void startFromFragment(Fragment context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context.getContext(),
                ProjectCardOneActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 查询设备属性，取出年龄回填到表单
     */
    private void loadDeviceAttrAge() {
        // The loading dialog is dismissed in both onSuccess and onError, so it cannot stay up
        // after the request ends.
        LoadingDialogManager.showLoading(activity);
        HttpHelper.getSelectDeviceAttr(activityName,
                new JsonCallback<LzyResponse<List<DeviceAttrBean>>>() {
                    @Override
                    public void onSuccess(LzyResponse<List<DeviceAttrBean>> listLzyResponse,
                            Call call,
                            Response response) {
                        LoadingDialogManager.dismissDialog();
                        List<DeviceAttrBean> listBean = listLzyResponse.data;
                        // With no data the dialog is already gone and the age field keeps whatever
                        // value the layout gave it.
                        if (listBean == null) {
                            return;
                        }
                        // Only the first entry whose tag type id is "AGE" is used; later matches
                        // are ignored, and with no match the form is left untouched.
                        for (DeviceAttrBean bean : listBean) {
                            if ("AGE".equals(bean.getTagTypeId())) {
                                projectCardOneLl.setDeviceAttrAge(bean.getTagId());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogManager.dismissDialog();
                    }
                });
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected void initStatusBar() {
        immersionBar = ImmersionBarBuilder.with(this);
        immersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .defaultBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        SpannableStringUtils.applyBoldAntiAlias(tvTip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code used when Next opens step two, so this catches the end of the chain.
        // The Intent from step three carries the saved card under "data" and is passed on
        // unchanged. A cancelled result leaves this screen open so the user can edit again.
        if (Activity.RESULT_OK == resultCode && requestCode == 1001) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the KeyboardWatcher.register call in initListeners.
        KeyboardWatcher.unregisterAll();
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Runs after the views are bound, because the success callback writes into
        // projectCardOneLl.
        loadDeviceAttrAge();
    }

    @Override
    protected void initListeners() {
        projectCardOneNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HashMap<String, Object> projectOneParams =
                        projectCardOneLl.buildSubmitData();
                // A null map from buildSubmitData stops navigation and leaves the user on this
                // screen.
                if (projectOneParams != null) {
                    ProjectCardTwoActivity.startWithParams(ProjectCardOneActivity.this,
                            projectOneParams, 1001);
                }
                // The click is tracked whether or not navigation happened.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing without setResult gives the caller RESULT_CANCELED, which Android uses
                // by default.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        KeyboardWatcher.register(activity, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onVisibilityChanged(boolean visibale) {
                // When the keyboard opens the button is set to GONE, and when it closes it is set
                // back to VISIBLE.
                projectCardOneNext.setVisibility(visibale ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected boolean isShowToolbar() {
        // The layout supplies its own top bar with back_rl, so the base toolbar is turned off; the
        // title and right view below are therefore null.
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }
}
