/*
 * Shows one project card passed in through the intent and lets the user start or redo a match,
 * then talk to a sales contact about that card. The card is read in initBeforeView and drawn by
 * showProjectCard. It is replaced whenever the edit screen returns an updated copy. Pressing the
 * button consults straight away if the card already has a match. Otherwise it first posts a
 * match-status update, marks the card locally and then consults. Consulting fetches a telesale
 * contact, sends the card to that contact as an IM message and opens the chat; requests are tagged
 * with activityName so onDestroy can cancel them.
 */
package com.talbenex.app.application.ui.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.ChatNavigator;
import com.talbenex.app.application.im.ImMessageHelper;
import com.talbenex.app.application.ui.message.CardStyle;
import com.talbenex.app.application.ui.message.CardViewBinder;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

import okhttp3.Call;

/**
 *
 * 帮我找项目页
 */
public class FindProjectActivity extends BaseActivity {

    /**
     * Intent key under which launch stores the card and initBeforeView reads it back.
     */
    private static final String EXTRA_BEAN = "bean";

    @BindView(R.id.ll_root)
    LinearLayout mRootLayout;

    @BindView(R.id.tv_button)
    TextView mTvButton;

    private ProjectCardBean projectCard;

    /**
     * Request code for the edit screen; onActivityResult accepts a returned card only when this
     * code matches.
     */
    private static final int REQUEST_EDIT = 1001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_project;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_find_project);
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    /**
     * The toolbar's edit action opens the editor for the current card and waits for a result; the
     * card it returns is picked up in onActivityResult.
     */
    @Override
    protected View getRightToolbarView() {
        return EmptyViewFactory.createTextMenuView(activity, "修改", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                UpdateProjectCardActivity.startForResult(activity, projectCard, true, REQUEST_EDIT);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

        // A missing extra, or one of another type, leaves projectCard null, which is handled just
        // below.
        Serializable serializable = getIntent().getSerializableExtra(EXTRA_BEAN);
        if (serializable instanceof ProjectCardBean) {
            this.projectCard = (ProjectCardBean) serializable;
        }

        // Without a card nothing can be drawn or sent, so the screen shows an error toast and
        // closes itself before the later setup steps use the card.
        if (projectCard == null) {
            ToastUtils.showTextRes(R.string.error_data);
            finish();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        showProjectCard(projectCard);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit that returns data replaces the card; a cancelled edit keeps the
        // card already shown.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_EDIT && null != data) {
                // The editor hands back the changed card under the key "data"; anything that is
                // not a ProjectCardBean is ignored.
                Serializable serializable = data.getSerializableExtra("data");
                if (serializable instanceof ProjectCardBean) {
                    this.projectCard = (ProjectCardBean) serializable;
                    showProjectCard(this.projectCard);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Requests this screen started carry its name as tag, so cancelling that tag here stops
        // them before the activity is torn down.
        HttpHelper.cancelTag(activityName);
        super.onDestroy();
    }

    @OnClick({R.id.tv_button})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_button) {
            if (this.projectCard == null) {
                return;
            }
            // A card that already has a match goes straight to consultation; otherwise the match
            // status is updated on the server first.
            if (projectCard.hasMatch()) {
                consultProject(view.getContext(), this.projectCard, false);
            } else {
                submitMatch(view.getContext(), this.projectCard);
            }
        }
    }

    private void submitMatch(Context context, ProjectCardBean card) {

        if (context == null || card == null)
            return;

        // The loading dialog is dismissed in both callbacks, so it does not stay up after the
        // request ends.
        LoadingDialogManager.showLoading(context);
        HttpHelper.updateMatchStatus(activityName,
                new JsonCallback<LzyResponse<Object>>() {
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        LoadingDialogManager.dismissDialog();
                        ToastUtils.showText(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<Object> response, Call call, okhttp3.Response rawResponse) {
                        LoadingDialogManager.dismissDialog();
                        // Once the server accepts the update, the local copy is set to match
                        // status 2 and consultation follows with refreshView true, so the card and
                        // button label are redrawn from the updated card.
                        FindProjectActivity.this.projectCard.setMatchStatus(2);
                        consultProject(context, FindProjectActivity.this.projectCard, true);
                    }
                });
    }

    /**
     * Consulting always goes through the telesale IM flow below.
     */
    private void consultProject(Context context, ProjectCardBean card, boolean refreshView) {
        startTelesaleConsult(context, card, refreshView);
    }

    /**
     * Fetches a telesale contact and, only if the response carries one, records analytics, sends
     * the card as a project-card IM message to that contact's IM id and opens the chat with them.
     */
    private void startTelesaleConsult(Context context, ProjectCardBean card, boolean refreshView) {

        if (context == null || card == null)
            return;

        LoadingDialogManager.showLoading(context);
        HttpHelper.getTelesaleIM(activityName, null,
                new JsonCallback<LzyResponse<TelesaleBean>>() {
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        LoadingDialogManager.dismissDialog();
                        ToastUtils.showText(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<TelesaleBean> response, Call call, okhttp3.Response rawResponse) {
                        LoadingDialogManager.dismissDialog();
                        TelesaleBean checkBean = response.data;
                        if (checkBean != null) {
                            // The first-send flag is read into the analytics event before it is
                            // cleared, so only the first consultation message is reported as a
                            // first time.
                            TrackUtil.setUserProfile(new BuryingPoint("if_consult", true));
                            TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "我的-帮我找项目"));
                            TrackUtil.updateFirstFlag(checkBean);
                            TrackUtil.trackEvents("consultationMessageInitiate", new BuryingPoint("message_type", "我的项目卡"), new BuryingPoint("$is_first_time", AppPreferences.isFirstSendMessage()));
                            AppPreferences.setFirstSendMessage(false);

                            // The card message is sent before the chat screen is started.
                            ImMessageHelper.sendMessage(ImMessageHelper.createProjectCardMessage(checkBean.getImId(), card));
                            ChatNavigator.startChat(context, checkBean);
                        }
                        // The redraw runs even when no contact came back, so a match submitted
                        // just before is still reflected on screen.
                        if (refreshView) {
                            showProjectCard(card);
                        }
                    }
                });
    }

    /**
     * Rebuilds the card area from scratch; with a null card the area stays empty and the action
     * button is hidden.
     */
    private void showProjectCard(ProjectCardBean card) {
        mRootLayout.removeAllViews();
        if (card == null) {
            mTvButton.setVisibility(View.GONE);
            return;
        }
        // The button label follows the match state: a matched card offers a rematch, an unmatched
        // one offers to start matching.
        mTvButton.setText(card.hasMatch() ? "重新匹配" : "开始匹配");
        mRootLayout.removeAllViews();
        CardViewBinder.fillCard(mRootLayout, card, new CardStyle(-1, 16, 16, 17, 14, false, 4));
    }

    /**
     * Entry point for other screens; a null context or card shows an error toast instead of
     * opening a screen that would close itself at once.
     */
    public static void launch(Context context, ProjectCardBean cardBean) {
        if (context == null || cardBean == null) {
            ToastUtils.showTextRes(R.string.error_data);
            return;
        }
        Intent intent = new Intent(context, FindProjectActivity.class);
        intent.putExtra(EXTRA_BEAN, cardBean);
        context.startActivity(intent);
    }
}
