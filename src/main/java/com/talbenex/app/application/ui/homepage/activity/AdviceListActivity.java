/*
 * Shows a three-tab paged list of ToutiaoFregment pages, with a search entry, a phone button and a
 * message button that opens a customer chat. launch stores a tab index in the intent,
 * initBeforeView reads it back, and initContentView builds the pages and selects that index once
 * the pager is wired. initialPosition stays 0 unless initBeforeView runs before initContentView.
 * The message button checks login, then posts the user's IM account and phone to the server and
 * starts the chat with the token returned.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbenex.app.application.R;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.base.BaseFragmentAdapter;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.PageConstants;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.module.chat.CustomerChatLauncher;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.homepage.fragment.ToutiaoFregment;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.view.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** 资讯列表页 */
public class AdviceListActivity extends BaseActivity {

    /**
     * Intent key shared by launch and initBeforeView; both must use it for the chosen tab to
     * arrive.
     */
    private static final String EXTRA_POSITION = "position";
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Titles pair by index with the fragments list, so the order of the adds in initContentView
     * must match this order.
     */
    private String[] tabTitles = {"头条", "创客", "干货"};
    private BaseFragmentAdapter tabAdapter;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.search_rel)
    RelativeLayout searchRel;
    @BindView(R.id.xf_call_img)
    ImageView xfCallImg;
    @BindView(R.id.xf_message_img)
    ImageView xfMessageImg;

    /**
     * Falls back to 0, the first tab, when the intent carries no position.
     */
    private int initialPosition = 0;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        searchRel.setVisibility(RelativeLayout.VISIBLE);
        // All three pages are the same fragment type, told apart only by the argument passed to
        // newInstance.
        BaseFragment fragment1 = ToutiaoFregment.newInstance("1");
        BaseFragment fragment2 = ToutiaoFregment.newInstance("2");
        BaseFragment fragment3 = ToutiaoFregment.newInstance("5");
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        tabAdapter = new BaseFragmentAdapter(activity, getSupportFragmentManager(), fragments, tabTitles);
        // A limit of 3 covers more than the two neighbours any of the three pages can have, so all
        // pages stay alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(tabAdapter);
        // Tabs are created from the adapter's pages and titles, so this call must follow
        // setAdapter.
        tabs.setupWithViewPager(viewPager);

        // Selecting after the tabs are attached keeps the tab strip and the pager on the same
        // page. ViewPager clamps an index outside 0..2 to the nearest page.
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    @OnClick({R.id.back_rl, R.id.search_rel,
            R.id.xf_call_img, R.id.xf_message_img})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.search_rel:
                SearchActivity.launch(activity, "3");
                break;
            case R.id.xf_call_img:
                //咨询电话
                CallUtils.dial(activity,
                        PageConstants.PHONE_NUMBER);
                break;
            case R.id.xf_message_img:
                //咨询消息
                if (UserSession.isLogin()) {
                    requestAdvice();
                } else {
                    LoginActivity.start(activity);
                }
                break;
        }
    }

    private void requestAdvice() {
        // Without a network the request is skipped with a toast, and no dialog is shown, so
        // nothing needs dismissing.
        if (!ConnectivityManage.isNetworkAvailable(activity)) {
            ToastUtil.show(getString(R.string.common_network_error));
            return;
        }
        // The progress dialog stays up until onError or onSuccess dismisses it. Touches outside it
        // do not close it.
        DialogMaker.showProgressDialog(activity, null,
                getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).setCanceledOnTouchOutside(false);

        HashMap paraMap;
        paraMap = JsonUtil.getParamMap();
        // The body is the base parameter map plus the current user's IM account and phone, sent as
        // JSON.
        paraMap.put("customerIM", UserSession.getImAccount());
        paraMap.put("customerPhone", UserSession.getPhone());

        // Tagged with this activity, so pending requests can be looked up by that tag.
        PostRequest request = OkGo.post(ApiUrls.CUSTOMER_IM_URL).tag(this).upJson(
                JsonUtil.toJson(paraMap));
        request.execute(new JsonCallback<LzyResponse<String>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LzyResponse<String> Response, Call call,
                                  Response response) {

                DialogMaker.dismissProgressDialog();
                // The response's data field is taken as the token handed to the chat launcher.
                String token = Response.data;
                CustomerChatLauncher.start(AdviceListActivity.this.activity, token);
            }
        });
    }

    /**
     * The caller picks which tab opens. For example, launch(context, 2) puts 2 under
     * EXTRA_POSITION, so the third tab is shown.
     */
    public static void launch(Context context, int initialPosition) {
        Intent intent = new Intent();
        intent.setClass(context, AdviceListActivity.class);
        intent.putExtra(EXTRA_POSITION, initialPosition);
        context.startActivity(intent);
    }

    @Override
    protected void initBeforeView(Bundle bundle) {
        // An intent without the extra yields 0 here.
        initialPosition = getIntent().getIntExtra(EXTRA_POSITION,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

}
