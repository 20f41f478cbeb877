/*
 * Hosts a live/demand list page with no toolbar: a ViewPager with a single tab, "商评", showing one
 * DemandListFragment of type TAB_VIDEO. Video playback from JCVideoPlayer is released on pause and
 * on any page scroll or selection. A back press is offered to the player first. The message icon
 * opens customer chat for logged-in users: it checks the network, shows a progress dialog, asks
 * the server to assign a service account and opens a chat with the returned IM id. Users who are
 * not logged in go to login. Activity results are forwarded to the fragment on the current page.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.PageConstants;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.base.BaseFragmentAdapter;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.module.chat.CustomerChatLauncher;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.homepage.fragment.DemandListFragment;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.view.ToastUtil;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明:直播列表页
 *
 */
public class LiveDemandListActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.xf_call_img)
    ImageView xfCallImg;
    @BindView(R.id.xf_message_img)
    ImageView xfMessageImg;
    private BaseFragmentAdapter pagerAdapter;
    /**
     * Holds exactly one fragment, which matches the single entry in tabTitles; the adapter
     * receives both lists together.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles = { "商评" };
    private static final String EXTRA_POSITION = "position";
    /**
     * Read from the launch extra, default 0. ViewPager.setCurrentItem clamps out-of-range values,
     * so with one page any position ends on page 0.
     */
    private int currentPage=0;

    /**
     * Like start, but with FLAG_ACTIVITY_SINGLE_TOP, so an instance already at the top of the task
     * is reused instead of a new one being stacked.
     */
    public static void startSingleTop(Context context, int position) {
        Intent intent = new Intent();
        intent.setClass(context, LiveDemandListActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, the result is also passed to the fragment on the visible
        // page, so that fragment can react to results of screens it launched.
        pagerAdapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // If the video player handles the back press, the page stays open; otherwise normal back
        // handling finishes it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video when the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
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
    protected int getLayoutId() {
        return R.layout.activity_livedemandlist;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // Read before the views are built so that initContentView can select the page.
        currentPage = getIntent().getIntExtra(EXTRA_POSITION, 0);
        LogUtil.d(activityName, "initdata");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        BaseFragment fragment = DemandListFragment.newInstance(DemandListFragment.TAB_VIDEO);
        fragments.add(fragment);
        pagerAdapter = new BaseFragmentAdapter(activity, getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);
        // The page is selected before the change listener is attached, so this first selection
        // does not trigger a video release.
        viewPager.setCurrentItem(currentPage);
         // Both scrolling and selecting stop all videos, so playback ends as soon as a swipe
         // begins, not only when the new page settles.
         viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                currentPage  = position;
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position) {
                currentPage  = position;
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
       
    }

	@OnClick({R.id.back_rl, R.id.xf_call_img, R.id.xf_message_img})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.back_rl:
			 finish();
			break;
		case R.id.xf_call_img:
			// Dials the fixed service number through CallUtils.
			CallUtils.dial(activity, PageConstants.SERVICE_PHONE);
			break;
		case R.id.xf_message_img:
			// Chat needs the logged-in user's IM account and phone, so a user who is not logged in
			// is sent to login instead.
			if (UserSession.isLoggedIn()) {
				startCustomerChat();
			} else {
			    LoginActivity.start(activity);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Plain launch with the position extra and no launch flags.
	 */
	public static void start(Context context  , int position) {
        Intent intent = new Intent();
        intent.setClass(context, LiveDemandListActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }
	// 客户在线咨询
    private void startCustomerChat() {

        // 判断网络
        if (!ConnectivityManage.isNetworkAvailable(activity)) {
            ToastUtil.showToast(this.getString(R.string.common_network_error));
            return;
        }
        // 显示加载框
        DialogMaker
                .showProgressDialog(activity, null, this
                        .getString(R.string.logining), true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        }).setCanceledOnTouchOutside(false);
        // The request body is the map from createParams plus the user's IM account and phone, sent
        // as JSON.
        HashMap params = JsonUtil.createParams();
        params.put("customerIM", UserSession.getImAccount());
        params.put("customerPhone", UserSession.getPhone());
        OkGo.post(ApiUrls.ASSIGN_CUSTOMER_SERVICE).tag(this).upJson(JsonUtil.toJson(params))
                .execute(new JsonCallback<LzyResponse<String>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The dialog is dismissed on failure without opening the chat.
                        DialogMaker.dismissProgressDialog();
                    }


                    @Override
                    public void onSuccess(LzyResponse<String> stringLzyResponse, Call call,
                            Response response) {
                        DialogMaker.dismissProgressDialog();
                        // The response data is the IM id of the assigned service account, which
                        // the chat is opened with.
                        String assignImid = stringLzyResponse.data;
                        CustomerChatLauncher.start(activity, assignImid);
                    }
                });

    }
}
