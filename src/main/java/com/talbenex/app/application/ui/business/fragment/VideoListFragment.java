/*
 * A deprecated, paged video list for a brand, built on the inherited ImageListFragment.
 * readImageLists takes the first page from the arguments, and createAdapter shows it, turning on
 * load-more only when that page holds at least 10 items. When the list reaches its end,
 * loadMoreVideos asks the server for the next page of 10 and appends the result. pageNum is shared
 * state: it is raised before each request and lowered again on error. Pull-to-refresh is off while
 * a page loads, and tapping an item opens the player activity with every loaded video.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.VideoBean;
import com.talbenex.app.application.bean.VideoInfoBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.business.activity.ProjectDetailsJcVideoPlayActivity;
import com.talbenex.app.application.ui.business.adapter.VideoListAdapter;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@Deprecated
public class VideoListFragment extends ImageListFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Number of the last page shown; 1 stands for the page passed in through the arguments.
     */
    private int pageNum = 1;
    private ArrayList<VideoInfoBean> videoList;

    public VideoListFragment() {
    }

    /**
     * The video list is stored under "video_list", the key readImageLists reads back.
     */
    public static BaseFragment newInstance(String brandShopId, @LayoutRes int itemLayoutRes, Serializable videos) {
        VideoListFragment instance = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("BRANDID", brandShopId);
        args.putInt("resId", itemLayoutRes);
        args.putSerializable("video_list", videos);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected BaseQuickAdapter createAdapter(@NonNull RecyclerView contentRV) {
        final BaseQuickAdapter<VideoInfoBean, BaseViewHolder> adapter = new VideoListAdapter(activity, videoList);
        // A first page of fewer than 10 items, the page size used in loadMoreVideos, means there
        // is nothing more, so load-more is never attached.
        if (videoList != null && videoList.size() >= 10) {
            adapter.setOnLoadMoreListener(this, contentRV);
        }
        // A new adapter shows only the first page again, so paging restarts from page 1.
        pageNum = 1;
        return adapter;
    }

    @Override
    protected void readImageLists(Bundle bundle) {
        Serializable obj = bundle.getSerializable("video_list");
        // 可以强转
        if (obj instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<VideoInfoBean> list = (ArrayList<VideoInfoBean>) obj;
            videoList = list;
        }

        // A missing value or one of another type leaves the list null; replacing it with an empty
        // list means the adapter never receives null.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
    }

    @Override
    protected void onInitialized() {

    }

    @Override
    public void onItemClicked(BaseQuickAdapter adapter, View view, int pos) {
        // With no activity there is nothing to start the player from.
        if (getActivity() == null) {
            return;
        }
        VideoInfoBean clickedVideo = (VideoInfoBean) adapter.getItem(pos);

        // The URL and cover lists are built in adapter order, so pos indexes the clicked video in
        // both; duration and size come from the clicked item alone.
        List<VideoInfoBean> cacheVideoList = adapter.getData();
        if (cacheVideoList != null && cacheVideoList.size() != 0) {
            ArrayList<String> videoUrlList = new ArrayList<>();
            ArrayList<String> coverImgUrlList = new ArrayList<>();
            for (VideoInfoBean vib : cacheVideoList) {
                videoUrlList.add(vib.getVideoUrl());
                coverImgUrlList.add(vib.getCoverdUrl());
            }
            ProjectDetailsJcVideoPlayActivity.startWithLists(getActivity(),videoUrlList,coverImgUrlList,pos,clickedVideo.getDuration(),clickedVideo.getSize());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreVideos();
    }

    private void loadMoreVideos() {
        // When offline the page number is left unchanged, and loadMoreFail lets the user retry the
        // same page.
        if (!ConnectivityManage.isNetworkAvailable(getActivity())) {
            ToastUtils.showResToast(R.string.common_network_error);
            adapter.loadMoreFail();
            return;
        }
        // Every callback path below turns refresh back on.
        refreshLayout.setEnabled(false);
        // Raised before the request, so the first load after the initial page asks for page 2.
        pageNum++;

        // The request is tagged with this fragment, so OkGo can cancel it by that tag.
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("brandId", brandId);
        postMap.put("pageNum", pageNum + "");
        postMap.put("pageSize", "10");
        postMap.put("type", "0");
        ((PostRequest) OkGo.post(ApiUrls.VIDEO_LIST)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(postMap)))
                .execute(new JsonCallback<LzyResponse<VideoBean>>() {
                    @Override
                    public void onError(Call call, Response response, Exception ex) {
                        super.onError(call, response, ex);
                        ToastUtils.showTextToast(ex.getMessage());
                        // the page was not loaded, so a retry asks for it again
                        pageNum--;
                        refreshLayout.setEnabled(true);
                        // Marks the load as failed so the list offers a retry of the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(LzyResponse<VideoBean> LzyResponse, Call call, Response response) {
                        // Ends the loading state first, before any check below decides whether
                        // more pages remain.
                        adapter.loadMoreComplete();
                        VideoBean videoBean = LzyResponse.data;
                        if (videoBean != null) {
                            // If the server reports 3 pages and pageNum has reached 4, nothing is
                            // added and load-more is closed.
                            if (pageNum > videoBean.getPages()) {
                                adapter.loadMoreEnd();
                                refreshLayout.setEnabled(true);
                                return;
                            }

                            // This local list hides the field of the same name; new items go only
                            // to the adapter.
                            List<VideoInfoBean> videoList = videoBean.getList();
                            if (videoList != null && videoList.size() > 0) {

                                adapter.addData(videoList);

                            }

                            // On the last page, for example page 3 of 3, the items are still added
                            // before load-more is closed.
                            if (videoBean.getPages() == videoBean.getPageNum()) {
                                adapter.loadMoreEnd();
                            }

                        } else {
                            // A response with no data is treated as the end of the list.
                            adapter.loadMoreEnd();
                        }
                        refreshLayout.setEnabled(true);
                    }
                });
    }
}
