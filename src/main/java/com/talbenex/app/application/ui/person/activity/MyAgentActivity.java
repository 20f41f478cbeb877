/*
 * Shows a paged list of agents fetched by POST in a pull-to-refresh list. Pull-to-refresh resets
 * pageNum to 1. The adapter's load-more footer asks for the next page while hasMore is true.
 * appendAgents advances pageNum after each successful page, so refresh, load-more and error
 * retries all share that one counter. Tapping a row opens a chat with that agent's account id.
 * EventBus messages can clear the list or trigger a refresh. Every request is tagged with the
 * activity and cancelled in onDestroy.
 */
package com.talbenex.app.application.ui.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AgentBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.KDRefreshViewHolder;
import com.talbenex.app.application.event.MessageEvent;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.module.chat.CustomerChatLauncher;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.person.adapter.MyAgentListAdapter;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户招商经理界面（废弃）
 */
@Deprecated
public class MyAgentActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    private MyAgentListAdapter adapter;
    private List<AgentBean> agents = new ArrayList<>();
    /**
     * The page to request next. It starts at 1 and returns to 1 on refresh. After page 1 succeeds
     * it becomes 2, so the next load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Gates onLoadMoreRequested. It turns false once a response reports its pageNum equal to
     * pages.
     */
    private boolean hasMore = true;
    private EmptyView emptyView;
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAgentActivity.class);
        // NEW_TASK lets this be called from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @BindView(R.id.common_recyclerview)
    RecyclerView rvMyAgent;
    @BindView(R.id.bga_refreshLayout)
    BGARefreshLayout bgaRefreshLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.my_agent);
    }

    @Override
    protected void initListeners() {
        bgaRefreshLayout.setDelegate(this);
        rvMyAgent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, so the tapped row's account id is what
                // is passed to the chat launcher, with null as the last argument.
                CustomerChatLauncher.start(MyAgentActivity.this, ((AgentBean) MyAgentActivity.this.adapter.getData().get(position)).getAccId(), null);
            }
        });
        // Tapping the error state shows loading and retries the current pageNum without resetting
        // it, so a failed page 3 is asked for again.
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                emptyView.setViewState(EmptyView.State.LODDING);
                requestAgents();
            }
        });

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The refresh layout's own load-more is declined because paging goes through the adapter's
        // load-more listener instead.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNum = 1;
        // Resets the adapter's load-more footer before page 1 is fetched again.
        adapter.loadMoreComplete();
        requestAgents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request carrying this activity as its tag, matching the tag set in
        // requestAgents, so no callback updates views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            requestAgents();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        bgaRefreshLayout.setRefreshViewHolder(new KDRefreshViewHolder(activity, true));
        rvMyAgent.setLayoutManager(new LinearLayoutManager(this));
        emptyView = EmptyViewFactory.createEmptyView(activity);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        adapter.setOnLoadMoreListener(this);
        rvMyAgent.setAdapter(adapter);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        bgaRefreshLayout.beginRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            // The null checks keep events that arrive before the fields are set from failing. Code
            // 1000004 empties the list in place, and code 1000001 starts a full refresh.
            if (event.getCode() == 1000004&&adapter!=null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // Once the data is cleared, a count of 1 means the adapter is showing nothing but
                // its empty view, which is switched to the empty state.
                if (adapter.getItemCount() == 1) {
                    emptyView.setViewState(EmptyView.State.EMPTY);
                }
            } else if (event.getCode() == 1000001&&bgaRefreshLayout!=null) {
                bgaRefreshLayout.beginRefreshing();
            }
        }

    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // The agents list is passed to the adapter as its initial data.
        adapter = new MyAgentListAdapter(R.layout.my_agent_item_layout, agents);
    }
    private void appendAgents(List<AgentBean> agents) {
        // pageNum advances on every successful page, even one that carries no items.
        pageNum++;
        bgaRefreshLayout.endRefreshing();
        adapter.addData(agents);
    }
    private void requestAgents() {
        // The phone is sent only when a user is logged in. Paging is sent as strings, for example
        // pageNum "3" and pageSize "10" for the third page.
        HashMap<String, String> params = JsonUtil.createParams();
        if (UserSession.isLogin()) {
            params.put("phone", UserSession.getPhone());
        }
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "10");
        // Tagging with this activity is what lets onDestroy cancel the request.
        PostRequest request = (PostRequest) OkGo.post(ApiUrls.MY_AGENT_LIST).tag(this).upJson(JsonUtil.toJson(params));
        request.execute(new JsonCallback<LzyResponse<List<AgentBean>>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // A failure stops the refresh spinner, marks load-more as failed so the footer can
                // retry, and switches the empty view to its error state.
                bgaRefreshLayout.endRefreshing();
                adapter.loadMoreFail();
                emptyView.setViewState(EmptyView.State.ERROR);
            }

            @Override
            public void onSuccess(LzyResponse<List<AgentBean>> listLzyResponse, Call call, okhttp3.Response response) {
                // The server's pageNum, not the local counter, decides between replacing and
                // appending. A response for page 1 clears the old rows, while page 2 or later
                // closes the footer and appends.
                if (listLzyResponse.pageNum == 1) {
                    adapter.getData().clear();
                } else {
                    adapter.loadMoreComplete();
                }
                appendAgents(listLzyResponse.data);
                // A response with pageNum 3 and pages 3 is the last page: load-more ends and
                // hasMore stops further requests. Any other pair re-enables load-more.
                if (listLzyResponse.pageNum == listLzyResponse.pages) {
                    hasMore = false;
                    adapter.loadMoreEnd(false);
                } else {
                    hasMore = true;
                    adapter.setEnableLoadMore(true);
                }
                LogUtil.i(activityName,"getItemCount:"+adapter.getItemCount());
                // only the empty view is left
                if (adapter.getItemCount() == 1) {
                    emptyView.setViewState(EmptyView.State.EMPTY);
                }
            }
        });
    }

}
