/*
 * Last screen of the project card flow. It receives the map built by the first two steps, adds
 * this form's data on Generate, and posts the whole map to saveCustomerProjectCard. On success the
 * saved ProjectCardBean goes back under "data" with RESULT_OK, and the earlier steps forward it to
 * their callers. On failure the exception message is shown and the screen stays open.
 */
package com.talbenex.app.application.ui.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.ProjectCardThreeLinearLayout;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.KeyboardWatcher;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectCardThreeActivity extends BaseActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.project_three_back_rl)
    View projectThreeBackRl;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.project_card_three_ll)
    ProjectCardThreeLinearLayout projectCardThreeLl;
    @BindView(R.id.project_card_three_generate)
    SuperTextView projectCardThreeGenerate;
    /**
     * Map from step two, read in initBeforeView; the Generate handler writes into it with putAll.
     * It stays null if the Intent had no extras.
     */
    private HashMap<String, Object> params;
    private ImmersionBarBuilder immersionBar;

    /**
     * Success closes this screen with the server's card as its result; an error leaves it open, so
     * Generate can be tapped again.
     */
    private void saveProjectCard(final HashMap<String, Object> projectTwoParams) {
        LoadingDialogManager.showLoading(activity);
        HttpHelper.saveCustomerProjectCard(activityName, projectTwoParams,
                new JsonCallback<LzyResponse<ProjectCardBean>>() {
                    @Override
                    public void onSuccess(LzyResponse<ProjectCardBean> projectCardBeanLzyResponse,
                            Call call, Response response) {
                        LoadingDialogManager.dismissDialog();
                        // Step two and step one each call setResult with this same Intent, so
                        // "data" reaches the fragment that started the flow.
                        setResult(Activity.RESULT_OK, new Intent()
                                .putExtra("data",
                                        projectCardBeanLzyResponse.data));
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogManager.dismissDialog();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    /**
     * The map is wrapped in a Bundle under "projectTwoParams"; initBeforeView reads it back with
     * the same key.
     */
    public static void startWithParams(Activity context,
            HashMap<String, Object> projectTwoParams,
            int requestCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectTwoParams", projectTwoParams);
        intent.putExtras(bundle);
        intent.setClass(context, com.talbenex.app.application.ui.message.activity.ProjectCardThreeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // getExtras returns null when the Intent carries no extras; params then stays null.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            // Raw cast of the Bundle value; it assumes the extra stored under this key is a
            // HashMap.
            params = (HashMap) b.get("projectTwoParams");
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
    protected void onDestroy() {
        KeyboardWatcher.unregisterAll();
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void initListeners() {
        projectCardThreeGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HashMap<String, Object> generateParams =
                        projectCardThreeLl.buildSubmitData();
                // Unlike steps one and two, a null map from buildSubmitData does not stop the
                // request; the params from earlier steps are saved on their own.
                if (generateParams != null) {
                    // Keys from this form replace equal keys from earlier steps; for example, if
                    // params holds "x"=1 and the form returns "x"=2, the request sends 2.
                    params.putAll(generateParams);
                }
                //提交数据
                saveProjectCard(params);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        projectThreeBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing without setResult gives step two RESULT_CANCELED, so step two stays
                // open.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        KeyboardWatcher.register(activity, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onVisibilityChanged(boolean visibale) {
                // Hides Generate while the keyboard is shown and restores it when the keyboard
                // closes.
                projectCardThreeGenerate.setVisibility(visibale ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_card_three;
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
