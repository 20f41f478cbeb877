/*
 * Shows and toggles whether the user receives new-brand launch messages. On start it reads the
 * current state from the server into enabled and the switch icon. Each tap on the switch flips
 * enabled and sends the new state, and the icon is redrawn only once the server accepts it.
 * updateSwitchIcon also stores the state in AppPreferences, so the local preference follows each
 * state the server reports or accepts.
 */
package com.talbenex.app.application.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.NewBrandSetBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.util.view.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 品牌上新设置页
 */
public class LaunchNewBrandSettingActivity extends BaseActivity {

    @BindView(R.id.iv_set)
    ImageView mIvSet;

    /**
     * State the screen takes the server to hold; false until loadStatus returns.
     */
    private boolean enabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_new_brand_setting;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    /**
     * The screen draws its own header instead of the shared toolbar, so the status bar is made
     * transparent with dark text.
     */
    @Override
    protected void initStatusBar() {
        ImmersionBarBuilder.with(this)
                .darkFont(true)
                .statusBarColor(R.color.transparent)
                .barColorInt(Color.BLACK)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        loadStatus();
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.iv_back, R.id.iv_set})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_set:
                toggleStatus();
                break;
            default:
                break;
        }
    }

    private void loadStatus() {
        LoadingDialogManager.showLoading(activity);
        HttpHelper.findMsgOpenStatus(activityName, new JsonCallback<LzyResponse<NewBrandSetBean>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                ToastUtils.showText(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<NewBrandSetBean> response, Call call, okhttp3.Response rawResponse) {
                LoadingDialogManager.dismissDialog();
                NewBrandSetBean setBean = response.data;
                // A response without data leaves enabled and the icon unchanged.
                if (setBean != null) {
                    enabled = setBean.isOpen();
                    updateSwitchIcon(enabled);
                }
            }
        });
    }

    /**
     * enabled is flipped before the request so the value sent is the new state, "1" for on and "0"
     * for off. On failure it is flipped back, and since the icon changes only on success, the flag
     * and the icon stay in step.
     */
    private void toggleStatus() {
        enabled = !enabled;
        LoadingDialogManager.showLoading(activity);
        String state = enabled ? "1" : "0";
        HttpHelper.updateMsgOpenStatus(activityName, state, new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                enabled = !enabled;
            }

            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, Response rawResponse) {
                LoadingDialogManager.dismissDialog();
                ToastUtils.showTextRes(R.string.user_info_update_success);
                updateSwitchIcon(enabled);
            }
        });
    }

    private void updateSwitchIcon(boolean isOpen) {
        AppPreferences.setBrandMsgOpen(isOpen);
        mIvSet.setImageResource(isOpen ? R.mipmap.icon_open : R.mipmap.icon_close);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LaunchNewBrandSettingActivity.class);
        context.startActivity(intent);
    }
}
