/*
 * Middle screen of the project card flow. It needs the step-one map from its Intent and closes
 * with an error toast if the map is missing. On Next it merges this form's data into that map and
 * opens ProjectCardThreeActivity with request code 1001. A RESULT_OK from step three is handed
 * back unchanged to step one. The Next button hides while the keyboard is shown.
 */
package com.talbenex.app.application.ui.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.ProjectCardTwoLinearLayout;
import com.talbenex.app.application.util.KeyboardWatcher;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.HashMap;

public class ProjectCardTwoActivity extends BaseActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.project_two_back_rl)
    View projectTwoBackRl;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.project_card_two_ll)
    ProjectCardTwoLinearLayout projectCardTwoLl;
    @BindView(R.id.project_card_two_next)
    SuperTextView projectCardTwoNext;
    private ImmersionBarBuilder immersionBar;
    /**
     * Step-one map; the screen cannot work without it, and the Next handler adds this step's data
     * to the same object.
     */
    private HashMap<String, Object> params;

    public static void startWithParams(Activity context,
            HashMap<String, Object> projectOneParams,
            int requestCode) {
        Intent intent = new Intent();
        // Stored directly as a Serializable extra under "projectOneParams", the key that
        // initBeforeView reads.
        intent.putExtra("projectOneParams", projectOneParams);
        intent.setClass(context, ProjectCardTwoActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            Serializable serializable = getIntent().getSerializableExtra("projectOneParams");
            // The instanceof test rejects both a missing extra (null) and a value of another type,
            // leaving params null.
            if (serializable instanceof HashMap) {
                params = (HashMap) serializable;
            }
        }
        // With no step-one data, the user sees the error_data message and the screen closes
        // instead of going on.
        if (params == null) {
            ToastUtils.showToastRes(R.string.error_data);
            finish();
        }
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
        SpannableStringUtils.applyBoldAntiAlias(tvTips);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the code used to open step three; its Intent, with the saved card under
        // "data", is passed back unchanged.
        if (Activity.RESULT_OK == resultCode && requestCode == 1001) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        KeyboardWatcher.unregisterAll();
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void initListeners() {
        projectCardTwoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HashMap<String, Object> projectTwoParams =
                        projectCardTwoLl.collectData();
                // A null map from collectData stops navigation. Otherwise the values go into
                // params itself, so a later tap adds to the same map, and equal keys take the
                // newest values.
                if (projectTwoParams != null) {
                    params.putAll(projectTwoParams);
                    // Step three receives the merged map and reports back through onActivityResult
                    // with code 1001.
                    ProjectCardThreeActivity.startWithParams(ProjectCardTwoActivity.this,
                            params, 1001);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        projectTwoBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        KeyboardWatcher.register(activity, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onVisibilityChanged(boolean visibale) {
                // Sets Next to GONE while the keyboard is open and back to VISIBLE when it closes.
                projectCardTwoNext.setVisibility(visibale ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_card_two;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }
}
