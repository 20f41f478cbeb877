/*
 * Lets the user edit a project card and save it to the server, then return the saved card to the
 * calling screen. The screen reads the starting card and an "open chat" flag from the launching
 * Intent, and the three card sections are filled from that card. Pressing save collects each
 * section's data, records profile tracking values and posts the merged map. When the flag is set,
 * a successful save goes on to fetch a sales contact, send the card as an IM message and open the
 * chat before finishing. On every path that finishes after a successful save, the card goes back
 * in the "data" result extra.
 */
package com.talbenex.app.application.ui.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.ProjectCardOneLinearLayout;
import com.talbenex.app.application.common.view.ProjectCardThreeLinearLayout;
import com.talbenex.app.application.common.view.ProjectCardTwoLinearLayout;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.ChatNavigator;
import com.talbenex.app.application.im.ImMessageHelper;
import com.talbenex.app.application.util.KeyboardWatcher;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateProjectCardActivity extends BaseActivity {
    /**
     * Intent extra keys shared by the static launchers and initBeforeView; renaming one side alone
     * breaks the hand-off.
     */
    private static final String EXTRA_CARD_BEAN = "cardBean";
    private static final String EXTRA_OPEN_IM = "openIm";

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.update_project_generate)
    View saveView;

    @BindView(R.id.project_card_one_ll)
    ProjectCardOneLinearLayout projectCardOneLl;
    @BindView(R.id.project_card_two_ll)
    ProjectCardTwoLinearLayout projectCardTwoLl;
    @BindView(R.id.project_card_three_ll)
    ProjectCardThreeLinearLayout projectCardThreeLl;

    private ImmersionBarBuilder immersionBar;
    /**
     * When true, a successful save continues into the chat flow instead of finishing at once; it
     * defaults to false when the extra is absent.
     */
    private boolean openIm;
    private ProjectCardBean cardBean;

    /**
     * Without a context or a card there is nothing to send, so it returns without finishing or
     * showing a loading dialog.
     */
    private void openTelesaleChat(Context ctx, ProjectCardBean cardBean) {
        if (ctx == null) {
            return;
        }
        if (cardBean == null) {
            return;
        }
        // The loading dialog is dismissed in both callbacks, so every exit path after this point
        // must keep a dismiss call.
        LoadingDialogManager.showLoading(ctx);
        HttpHelper.getTelesaleIM(activityName, null, new JsonCallback<LzyResponse<TelesaleBean>>() {
            @Override
            public void onSuccess(LzyResponse<TelesaleBean> telesaleBeanLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                TelesaleBean telesaleBean = telesaleBeanLzyResponse.data;
                // With no contact in the response, no message is sent and no chat opens, but the
                // screen still finishes with the saved card below.
                if (telesaleBean != null) {
                    TrackUtil.setUserProfile(new BuryingPoint("if_consult", true));
                    //更新首次     消息发送的属性
                    TrackUtil.updateFirstFlag(telesaleBean);
                    //事件跟踪
                    TrackUtil.track2("consultationMessageInitiate", new BuryingPoint("message_type", "我的项目卡"), new BuryingPoint("$is_first_time", AppPreferences.isFirstSendMessage()));
                    // Cleared after the tracking call above so that only the first message is
                    // reported with the first-time flag true.
                    AppPreferences.setFirstSendMessage(false);
                    ImMessageHelper.sendMessage(ImMessageHelper.createProjectCardMessage(telesaleBean.getImId(), cardBean));
                    ChatNavigator.startChat(ctx, telesaleBean);
                }
                // Runs whether or not a contact came back, so the caller always receives the saved
                // card once the contact request succeeds; on error the screen stays open.
                finishWithResult(cardBean);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialogManager.dismissDialog();
                ToastUtils.showText(e.getMessage());
            }
        });
    }

    /**
     * A null map from any section stops the save silently; each section is assumed to report its
     * own validation problem.
     */
    private void saveCard() {
        HashMap<String, Object> cardOneData = projectCardOneLl.buildSubmitData();
        if (cardOneData == null) {
            return;
        }
        HashMap<String, Object> cardTwoData = projectCardTwoLl.collectData();
        if (cardTwoData == null) {
            return;
        }
        HashMap<String, Object> cardThreeData = projectCardThreeLl.buildSubmitData();
        if (cardThreeData == null) {
            return;
        }
        // Later maps overwrite earlier ones on shared keys; for example, if sections one and three
        // both supply "job", section three's value is submitted.
        cardOneData.putAll(cardTwoData);
        cardOneData.putAll(cardThreeData);
        //地域相关埋点
        TrackUtil.setUserProfile(new BuryingPoint("investment_location", cardOneData.get("expectedArea")));
        TrackUtil.setUserProfile(new BuryingPoint("investment_occupation", cardOneData.get("job")));
        // The range and classification properties are set only when there is data, so an empty
        // selection does not overwrite an earlier profile value.
        if (projectCardOneLl.getCardOneBuryingPointData() != null) {
            TrackUtil.setUserProfile(new BuryingPoint("investment_range", projectCardOneLl.getCardOneBuryingPointData()));
        }
        List<String> cardThreeBuryingPointDataList = projectCardThreeLl.getCardThreeBuryingPointDataList();
        if (cardThreeBuryingPointDataList != null && cardThreeBuryingPointDataList.size() > 0) {
            TrackUtil.setUserProfile(new BuryingPoint("investment_classification", cardThreeBuryingPointDataList));
        }
        LoadingDialogManager.showLoading(activity);
        HttpHelper.saveCustomerProjectCard(activityName, cardOneData, new JsonCallback<LzyResponse<ProjectCardBean>>() {
            @Override
            public void onSuccess(LzyResponse<ProjectCardBean> projectCardBeanLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                // The card passed on is the server's response, not the local cardBean, so the
                // caller gets whatever the server saved.
                if (openIm) {
                    openTelesaleChat(activity, projectCardBeanLzyResponse.data);
                } else {
                    finishWithResult(projectCardBeanLzyResponse.data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base error handling runs first, then the dialog is closed and the message
                // shown; the screen stays open so the user can retry.
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                ToastUtils.showText(e.getMessage());
            }
        });
    }

    /**
     * Places the card in the "data" extra with RESULT_OK; the caller reads that key in its
     * onActivityResult.
     */
    private void finishWithResult(ProjectCardBean data) {
        setResult(RESULT_OK, new Intent().putExtra("data", data));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_project_card;
    }

    @Override
    protected boolean isShowToolbar() {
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

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        openIm = getIntent().getBooleanExtra(EXTRA_OPEN_IM, false);
        // Only a ProjectCardBean is accepted; a missing extra or one of another type leaves
        // cardBean null.
        Serializable serializable = getIntent().getSerializableExtra(EXTRA_CARD_BEAN);
        if (serializable instanceof ProjectCardBean) {
            cardBean = (ProjectCardBean) serializable;
        }
        // A missing card cannot fill the three sections, so the user is told and finish is
        // requested.
        if (cardBean == null) {
            ToastUtils.showTextRes(R.string.error_data);
            finish();
        }
    }

    @Override
    protected void initStatusBar() {
        immersionBar = ImmersionBarBuilder.with(this);
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.transparent).barColor(R.color.transparent).navigationBarColor(R.color.colorPrimary).init();

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        SpannableStringUtils.applyBoldAntiAlias(tvTips);
    }

    @Override
    protected void onDestroy() {
        // Removes the keyboard listener registered in initListeners.
        KeyboardWatcher.unregisterAll();
        if (null != immersionBar) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }

    /**
     * Both the back area and the save button route here, and the view id selects the action.
     */
    @OnClick({R.id.update_project_back_rl, R.id.update_project_generate})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.update_project_back_rl:
                finish();
                break;
            case R.id.update_project_generate:
                saveCard();
                break;
        }

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Each section receives the same starting card and fills its own fields from it.
        projectCardOneLl.setData(cardBean);
        projectCardTwoLl.setData(cardBean);
        projectCardThreeLl.setData(cardBean);
    }

    @Override
    protected void initListeners() {
        KeyboardWatcher.register(activity, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                // The save button is hidden while the soft keyboard shows and restored when it
                // closes.
                saveView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Launches with an explicit openIm flag; the result comes back to the given activity under
     * requestCode.
     */
    public static void startForResult(Activity activity, ProjectCardBean cardBean, boolean openIm, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, UpdateProjectCardActivity.class);
        intent.putExtra(EXTRA_CARD_BEAN, cardBean);
        intent.putExtra(EXTRA_OPEN_IM, openIm);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets no openIm extra, so it reads as false and a save just returns the card to the fragment.
     */
    public static void startFromFragment(Fragment fragment, ProjectCardBean cardBean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), UpdateProjectCardActivity.class);
        intent.putExtra(EXTRA_CARD_BEAN, cardBean);
        fragment.startActivityForResult(intent, requestCode);
    }
}
