/*
 * Shows search results for a keyword in one of four modes, picked by the type string that start()
 * passes in: "1" for a combined search, "2" for a paged brand list, "3" for an article search and
 * "4" for a school search. initBeforeView reads the extras, initContentView shows or hides
 * containers for the mode, and initDataAfterView sends the matching POST. Each success callback
 * stores its result lists in fields and hands them to the show methods, which fill RecyclerViews
 * and toggle section visibility. Item and tile clicks read the adapters and lists those callbacks
 * stored, so they depend on a response having arrived. Mode "2" pages through pageNum and
 * totalPages, which searchBrand, showBrandResult and onLoadMoreRequested share.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.AdviceSearchResultBean;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.bean.ProjectBean;
import com.talbenex.app.application.bean.SearchResultBean;
import com.talbenex.app.application.bean.UnivercitySearchResultBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.CustomLinearLayoutManager;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.ui.business.adapter.SearchEmptyViewHotBrandAdapter;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.ToastUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 搜索结果页
 */
public class SearchResultActivity extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.search_result_sc)
    ScrollView      searchResultSc;
    /**
     * 视频
     */
    @BindView(R.id.search_video_activity_rel)
    RelativeLayout  searchVideoActivityRel;
    @BindView(R.id.search_video_activity_rel2)
    RelativeLayout  searchVideoActivityRel2;
    @BindView(R.id.search_video_more_ll)
    LinearLayout    searchVideoMoreLl;
    @BindView(R.id.search_video_iv)
    ImageView       searchVideoIv;
    @BindView(R.id.search_video_iv2)
    ImageView       searchVideoIv2;
    @BindView(R.id.search_video_title_tv2)
    TextView        searchVideoTitleTv2;
    @BindView(R.id.search_video_title_tv)
    TextView        searchVideoTitleTv;
    @BindView(R.id.home_title_search_layout)
    RelativeLayout  homeTitleSearchLayout;
    // 品牌
    @BindView(R.id.search_brand_rel)
    RelativeLayout  searchBrandRel;
    @BindView(R.id.search_brand_more_ll)
    LinearLayout    searchBrandMoreLl;
    @BindView(R.id.search_brand_recycleview)
    RecyclerView    searchBrandRecycleview;
    @BindView(R.id.brand_name_tv)
    TextView        brandNameTv;
    @BindView(R.id.brand_all_ll)
    LinearLayout    brandAllLl;
    @BindView(R.id.video_name_tv)
    TextView        videoNameTv;
    @BindView(R.id.video_all_ll)
    LinearLayout    videoAllLl;

    @BindView(R.id.all_ll)
    LinearLayout    allLl;
    @BindView(R.id.new_search_brand_more_ll)
    LinearLayout    newSearchBrandMoreLl;
    @BindView(R.id.new_brand_all_ll)
    LinearLayout    newBrandAllLl;
    @BindView(R.id.search_result_recycleview)
    RecyclerView    searchResultRecycleview;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @BindView(R.id.cancel_tx)
    TextView  cancelTx;
    @BindView(R.id.search_input_et)
    EditText  searchInputEt;
    @BindView(R.id.search_activity_ll)
    RelativeLayout searchActivityLl;
    // 文章
    @BindView(R.id.search_advice_rel)
    RelativeLayout searchAdviceRel;
    @BindView(R.id.search_advice_ganhuo_rel)
    RelativeLayout searchAdviceGanhuoRel;
    @BindView(R.id.search_advice_more_ll)
    LinearLayout   searchAdviceMoreLl;
    @BindView(R.id.search_advice_recyclerview)
    RecyclerView   searchAdviceRecyclerview;
    @BindView(R.id.advice_name_tv)
    TextView       adviceNameTv;
    @BindView(R.id.advice_all_ll)
    LinearLayout   adviceAllLl;
    @BindView(R.id.advice_ganhuo_name_tv)
    TextView adviceGanhuoNameTv;

    @BindView(R.id.seach_empty_img)
    ImageView searchEmptyImg;
    @BindView(R.id.search_empty_rel)
    RelativeLayout searchEmptyRel;


    @BindView(R.id.search_advice_ganhuo_more_ll)
    LinearLayout  searchAdviceGanhuoMoreLl;
    @BindView(R.id.search_advice_ganhuo_recyclerview)
    RecyclerView  searchAdviceGanhuoRecyclerview;
    @BindView(R.id.advice_view)
    View          adviceView;
    @BindView(R.id.advice_ganhuo_ll)
    LinearLayout  adviceGanhuoLl;
    @BindView(R.id.advice_search_result_tv)
    TextView      adviceSearchResultTv;
    /**
     * Intent extra keys written by start() and read back in initBeforeView.
     */
    private static final String TAG_KEY = "TAG",
                                KEYWORDS_KEY = "KEYWORDS";
    /**
     * searchType stays fixed for the activity's life and selects every branch below; keyword is
     * replaced each time the user submits a new search from the keyboard.
     */
    private String              searchType, keyword;
    private ProjectBean projectResult;
    private SearchResultBean  searchResult;
    private AdviceSearchResultBean adviceSearchResult;
    private UnivercitySearchResultBean universityResult;
    /**
     * Section lists assigned from the latest response bean; they stay null until a matching search
     * succeeds, and the video tile clicks read them by index.
     */
    private List<AdviceBean> infoList,caseList,ganhuoList,articleList,skillList,lessonList,dkList;
    private List<DemandBean>videoList;
    private List<BrandListBean> brandList;
    /**
     * Adapters are rebuilt on every successful search by the show methods, and the item click
     * listeners look items up by position in whichever adapter is current.
     */
    private AdviceMutiAdapter adviceAdapter,creatorAdapter,ganhuoAdapter,brandAdapter;
    /**
     * In mode "2" this adapter is created once in initContentView and holds every loaded page; in
     * mode "1" showResultBrands replaces it with a fresh adapter for the brand preview section.
     */
    private SearchEmptyViewHotBrandAdapter resultAdapter;
    /**
     * Next page to request in mode "2": reset to 1 for a fresh search and advanced in
     * showBrandResult after each page arrives.
     */
    private int pageNum = 1;
    /**
     * Page count derived from the server total at 10 items per page; see showBrandResult.
     */
    private int totalPages = 0;
    private EmptyView emptyView;
    /**
     * type and keywords must not be null, because initContentView calls keyword.length() and
     * searchType.equals(); a type other than "1" to "4" matches no branch, so no request is sent
     * and the layout keeps its defaults.
     */
    public static void start(Context context, String type, String keywords) {
        Intent intent = new Intent();
        intent.setClass(context, SearchResultActivity.class);
        intent.putExtra(TAG_KEY, type);
        intent.putExtra(KEYWORDS_KEY, keywords);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the search bar, the scroll view of preview sections, the paged brand list
        // and the empty panel.
        return R.layout.activity_search_result_layout;
    }

    @Override
    protected boolean isShowToolbar() {
        // No base toolbar is shown; the layout supplies its own search input and cancel text.
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    /**
     * 获取参数
     */
    @Override
    protected void initBeforeView(Bundle bundle) {
        // Read before views are bound so initContentView can branch on the mode.
        searchType = getIntent().getStringExtra(TAG_KEY);
        keyword = getIntent().getStringExtra(KEYWORDS_KEY);
    }

    /**
     * 组件初始化
     */
    @Override
    protected void initContentView(Bundle bundle) {
        searchInputEt.setText(keyword);
        // Places the cursor after the prefilled keyword so typing continues at its end.
        searchInputEt.setSelection(keyword.length());
        // Mode "1" uses only the scroll view: the paged list and the third section are hidden,
        // leaving brand, information and video previews.
        if (searchType.equals("1")) {
            refreshLayout.setVisibility(View.GONE);
            adviceGanhuoLl.setVisibility(View.GONE);
        } else if (searchType.equals("2")) {
            // Mode "2" swaps the scroll view for the refresh layout with a single paged brand
            // list; pull-down refresh is off, so the list grows only through the adapter's
            // load-more callback.
            searchResultSc.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setDelegate(this);
            refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
            refreshLayout.setPullDownRefreshEnable(false);
            emptyView = EmptyViewFactory.createEmptyView(activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            searchResultRecycleview.setLayoutManager(layoutManager);
            resultAdapter = new SearchEmptyViewHotBrandAdapter(R.layout.business_recycleview_item);
            // The empty view shows while the adapter has no data; its error state is set by
            // onBrandLoadFailed.
            resultAdapter.setEmptyView(emptyView);
            resultAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
            resultAdapter.setOnLoadMoreListener(this);
            searchResultRecycleview.setAdapter(resultAdapter);
            // Retry after a failed first page: switches the empty view back to loading and
            // requests page 1 again with the current keyword.
            emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
                @Override
                public void onClick() {
                    emptyView.setViewState(EmptyView.State.LODDING);
                    searchBrand(keyword, false);
                }
            });
        } else if (searchType.equals("3")) {
            // Mode "3" has no video results, so the video section starts hidden.
            videoAllLl.setVisibility(View.GONE);
        } else if (searchType.equals("4")) {
            // Mode "4" starts with the second section hidden; showCreatorList shows it again if
            // results come back.
            adviceAllLl.setVisibility(View.GONE);
        }
    }

    /**
     * 调用接口获取数据
     */
    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // First request for the keyword passed in; each mode calls its own endpoint.
        if (searchType.equals("1")) {
            searchAll(keyword);
        } else if (searchType.equals("2")) {
            searchBrand(keyword, false);
        } else if (searchType.equals("3")) {
            searchAdvice(keyword);
        } else if (searchType.equals("4")) {
            searchUniversity(keyword);
        }
    }

    /**
     * 加载监听事件
     */
    @Override
    protected void initListeners() {
        searchInputEt.addTextChangedListener(searchTextWatcher);
        // Only the keyboard's search action triggers a query; returning false leaves the event
        // unconsumed for default handling.
        searchInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input shows a toast and sends no request.
                    if (!StringUtils.isEmpty((CharSequence) v.getText().toString())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The typed text is reported to GrowingIO as the event payload.
                            jsonObject.put("content", v.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GrowingIO.getInstance().track("result_search_input", jsonObject);
                        ((InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE))).toggleSoftInput(
                                0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // The field is updated before the request so later "more" clicks and the
                        // brand retry use the new text.
                        keyword = v.getText().toString();
                        // Reruns the search for the mode set at launch; the mode itself cannot
                        // change here.
                        if (searchType.equals("1")) {
                            searchAll(keyword);
                        } else if (searchType.equals("2")) {
                            searchBrand(keyword, false);
                        } else if (searchType.equals("3")) {
                            searchAdvice(keyword);
                        } else if (searchType.equals("4")) {
                            searchUniversity(keyword);
                        }
                    } else {
                        ToastUtil.showToast("请输入搜索内容");
                    }
                }
                return false;
            }
        });

        // First preview section: in modes "1" and "2" its rows come from resultAdapter and open
        // brand details; in modes "3" and "4" it shows article or lesson items from brandAdapter,
        // which open through ContentNavigator.
        searchBrandRecycleview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (searchType.equals("1") || searchType.equals("2")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The brand name is tracked and then passed with the brand id to the
                        // detail screen.
                        jsonObject.put("name", resultAdapter.getItem(position).getBrandName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GrowingIO.getInstance().track("result_search_brand", jsonObject);
                    NewBrandDetailsActivity.launch(activity, resultAdapter.getItem(position).getBrandName(), resultAdapter.getItem(position).getBrandId());
                } else if (searchType.equals("3")) {
                    ContentNavigator.getInstance().handleAdvice(brandAdapter.getItem(position), activity);
                } else {
                    ContentNavigator.getInstance().handleAdvice(brandAdapter.getItem(position), activity);
                }
            }
        });

        // Rows of the paged mode "2" list, all held in resultAdapter across pages, so the position
        // maps straight to a loaded brand.
        searchResultRecycleview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", resultAdapter.getItem(position).getBrandName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("result_search_brand", jsonObject);
                NewBrandDetailsActivity.launch(activity, resultAdapter.getItem(position).getBrandName(), resultAdapter.getItem(position).getBrandId());
            }
        });

        // Second section: in mode "1" it shows information items from adviceAdapter, which are
        // tracked before opening; in other modes it shows the creatorAdapter items.
        searchAdviceRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (searchType.equals("1")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("consult_detail_name",
                                adviceAdapter.getItem(position).getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GrowingIO.getInstance().track("result_search_Information", jsonObject);
                    ContentNavigator.getInstance().handleAdvice(adviceAdapter.getItem(position), activity);
                } else {
                    ContentNavigator.getInstance().handleAdvice(creatorAdapter.getItem(position), activity);
                }

            }
        });

        // Third section, filled only by showGanhuoList in modes "3" and "4".
        searchAdviceGanhuoRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentNavigator.getInstance().handleAdvice(ganhuoAdapter.getItem(position), activity);
            }
        });
    }


    /**
     * Paging runs through the adapter's onLoadMoreRequested instead, so the layout's own load-more
     * is declined by returning false.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Pull-down refresh is disabled in initContentView, so nothing is done here.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    /**
     * One handler for the cancel text, the section "more" links, both video tiles and the title
     * search area; ids without a case in the switch do nothing.
     */
    @OnClick({R.id.new_search_brand_more_ll,R.id.cancel_tx,R.id.search_brand_more_ll,R.id.search_advice_more_ll,R.id.search_video_more_ll,R.id.search_advice_ganhuo_more_ll,R.id.search_video_activity_rel,R.id.search_video_activity_rel2,R.id.home_title_search_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tx:
                // Hides the keyboard and posts a UserStatusEvent on the default EventBus before
                // closing.
                showKeyboard(false);
                EventBus.getDefault().post(new UserStatusEvent(1000012));
                finish();
                break;
            // The "more" label chosen per mode is passed to openMoreActivity alongside the mode
            // and keyword.
            case R.id.search_brand_more_ll:
                if (searchType.equals("1")) {
                    openMoreActivity(activity, searchType, keyword, "品牌");
                } else if (searchType.equals("3")) {
                    openMoreActivity(activity, searchType, keyword, "头条");
                } else if (searchType.equals("4")) {
                    openMoreActivity(activity, searchType, keyword, "课堂");
                }
                break;
            case R.id.new_search_brand_more_ll:
                openMoreActivity(activity, searchType, keyword, "品牌");
                break;
            case R.id.search_advice_more_ll:
                if (searchType.equals("1")) {
                    openMoreActivity(activity, searchType, keyword, "圈子");
                } else if (searchType.equals("3")) {
                    openMoreActivity(activity, searchType, keyword, "创客");
                } else if (searchType.equals("4")) {
                    openMoreActivity(activity, searchType, keyword, "大咖");
                }
                break;
            case R.id.search_advice_ganhuo_more_ll:
                if (searchType.equals("3")) {
                    openMoreActivity(activity, searchType, keyword, "干货");
                } else if (searchType.equals("4")) {
                    openMoreActivity(activity, searchType, keyword, "锦囊");
                }
                break;
            case R.id.search_video_more_ll:
                if (searchType.equals("1")) {
                    openMoreActivity(activity, searchType, keyword, "视频");
                } else if (searchType.equals("4")) {
                    openMoreActivity(activity, searchType, keyword, "案例");
                }
                break;
            // First video tile: in mode "1" opens the first video with its three stream URLs; in
            // mode "4" plays the first case item's attached video.
            case R.id.search_video_activity_rel:
                if (searchType.equals("1")) {
                    // Skips the tap when no combined search has succeeded yet.
                    if (videoList != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("video_name", videoList.get(0).getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GrowingIO.getInstance().track("result_search_video", jsonObject);

                        DemandBean demandBean = videoList.get(0);
                        DemandDetailActivity.start(activity,
                                demandBean.getTitle(),
                                demandBean.getCover(),
                                demandBean.getUuid(),
                                demandBean.getStandardStream(),
                                demandBean.getHighStream(),
                                demandBean.getSuperStream());
                    }
                } else if (searchType.equals("4")) {
                    // The size check guards the index 0 read.
                    if (caseList != null && caseList.size() != 0) {
                        playAdviceVideo(caseList.get(0));
                    }
                }
                break;
            // Second video tile, which showVideoList only makes visible when at least two videos
            // came back.
            case R.id.search_video_activity_rel2:
                if (searchType.equals("1")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("video_name", videoList.get(1).getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GrowingIO.getInstance().track("result_search_video", jsonObject);

                    DemandBean demandBean = videoList.get(1);
                    DemandDetailActivity.start(activity,
                            demandBean.getTitle(),
                            demandBean.getCover(),
                            demandBean.getUuid(),
                            demandBean.getStandardStream(),
                            demandBean.getHighStream(),
                            demandBean.getSuperStream());
                } else if (searchType.equals("4")) {
                    if (caseList != null && caseList.size() != 0) {
                        playAdviceVideo(caseList.get(1));
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending requests tagged with this activity so their callbacks do not update views
        // after it is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        fixInputMethodManagerLeak(this);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            searchInputEt.getText().toString();
        }

    };

    //查询院校
    private void searchUniversity(String keyWords) {
        // Sends the keyword as "title" with the base parameters as JSON; the loading dialog is
        // closed in both callbacks.
        showLoadingDialog();
        Map<String, String> map = JsonUtil.getBaseParams();
        map.put("title", keyWords);

        PostRequest postRequest =
                OkGo.post(ApiUrls.SEARCH_UNIVERSITY_URL).tag(this).upJson(JsonUtil.toJson(map));
        postRequest.execute(new JsonCallback<LzyResponse<UnivercitySearchResultBean>>()
        {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d("TAG", e.getMessage());
                // On failure the empty panel shows a load-error image and both result containers
                // are hidden.
                searchEmptyRel.setVisibility(View.VISIBLE);
                searchResultSc.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                searchEmptyImg.setImageResource(R.mipmap.bg_loaderror);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<UnivercitySearchResultBean> out, Call call, Response response) {
                // Mode "4" maps the Kt list to the first section labelled 课堂, the Dk list to the
                // second labelled 大咖 and the Jn list to the third labelled 锦囊.
                universityResult = out.data;
                skillList = universityResult.getJnList();
                lessonList = universityResult.getKtList();
                dkList = universityResult.getDkList();
                // When all three lists are null or empty the empty panel replaces the results; the
                // show calls still run, and each one hides its own section because its list is
                // empty.
                if ((skillList == null || skillList.size() == 0) && (lessonList == null || lessonList.size() == 0)
                        && (dkList == null || dkList.size() == 0)) {
                    searchEmptyRel.setVisibility(View.VISIBLE);
                    searchResultSc.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    searchEmptyRel.setVisibility(View.GONE);
                }
                // Video results are not part of this response, so the video section stays hidden.
                videoAllLl.setVisibility(View.GONE);
                showBrandList(lessonList,"2");
                showCreatorList(dkList,"2");
                showGanhuoList(skillList,"2");
                dismissLoadingDialog();
            }
        });
    }

    //查询干货、创客
    private void searchAdvice(String keyWords) {
        // Same request shape as searchUniversity, against the article search endpoint.
        showLoadingDialog();
        Map<String, String> map = JsonUtil.getBaseParams();
        map.put("title", keyWords);

        PostRequest postRequest =
                OkGo.post(ApiUrls.SEARCH_ADVICE_URL).tag(this).upJson(JsonUtil.toJson(map));
        postRequest.execute(new JsonCallback<LzyResponse<AdviceSearchResultBean>>()
        {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d("TAG", e.getMessage());
                searchEmptyRel.setVisibility(View.VISIBLE);
                searchResultSc.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                searchEmptyImg.setImageResource(R.mipmap.bg_loaderror);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<AdviceSearchResultBean> out, Call call, Response response) {
                adviceSearchResult = out.data;
                // Mode "3" maps the Tt list to the first section labelled 头条, the Ck list to the
                // second labelled 创客 and the Gh list to the third labelled 干货.
                articleList = adviceSearchResult.getTtList();
                caseList = adviceSearchResult.getCkList();
                ganhuoList = adviceSearchResult.getGhList();
                // All three lists null or empty: show the empty panel; otherwise hide it and let
                // each show method reveal its own section.
                if ((articleList == null || articleList.size() == 0) && (caseList == null || caseList.size() == 0)
                        && (ganhuoList == null || ganhuoList.size() == 0)) {
                    searchEmptyRel.setVisibility(View.VISIBLE);
                    searchResultSc.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    searchEmptyRel.setVisibility(View.GONE);
                }
                showBrandList(articleList,"1");
                showCreatorList(caseList,"1");
                showGanhuoList(ganhuoList,"1");
                dismissLoadingDialog();
            }
        });
    }

    private void searchAll(String keyWords) {
        showLoadingDialog();
        // Requests page 1 with two items each for brands, videos and the Ck group, matching the
        // two-item previews and the two video tiles.
        Map map = JsonUtil.getBaseParams();
        map.put("title", keyWords);
        map.put("brandPageSize", "2");
        map.put("brandPageNum", "1");
        map.put("vodPageSize", "2");
        map.put("vodPageNum", "1");
        map.put("ckPageSize", "2");
        map.put("ckPageNum", "1");
        map.put("isQuanzi", "1");

        PostRequest postRequest =
                OkGo.post(ApiUrls.SEARCH_ALL_URL).tag(this).upJson(JsonUtil.toJson(map));
        postRequest.execute(new JsonCallback<LzyResponse<SearchResultBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.d("TAG", e.getMessage());
                // Failure shows the error image in the empty panel and hides the results.
                searchEmptyRel.setVisibility(View.VISIBLE);
                searchResultSc.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                searchEmptyImg.setImageResource(R.mipmap.bg_loaderror);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<SearchResultBean> out, Call call, Response response) {
                searchResult = out.data;
                infoList = searchResult.getInfomations();
                brandList = searchResult.getBrands();
                videoList = searchResult.getVideoInfos();
                // The empty panel shows only when information, brands and videos are all null or
                // empty.
                if ((infoList == null || infoList.size() == 0) && (brandList == null || brandList.size() == 0)
                        && (videoList == null || videoList.size() == 0)) {
                    searchEmptyRel.setVisibility(View.VISIBLE);
                    searchResultSc.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    searchEmptyRel.setVisibility(View.GONE);
                }
                // Information goes to the second section, brands to the first and videos to the
                // tiles; the third section was hidden in initContentView.
                showAdviceList(infoList);
                showResultBrands(brandList);
                showVideoList(videoList);
                dismissLoadingDialog();
            }
        });
    }

    //干货列表
    private void showGanhuoList(List<AdviceBean> resultBeans,String type) {
        // Type "1" labels the section for mode "3"; any other value uses the mode "4" label.
        if (type.equals("1")) {
            adviceGanhuoNameTv.setText("干货");
        } else {
            adviceGanhuoNameTv.setText("锦囊");

        }
        // A non-empty list re-shows the scroll view, which an earlier empty response may have
        // hidden, along with this section.
        if(resultBeans != null && resultBeans.size() != 0) {
            allLl.setVisibility(View.VISIBLE);
            searchResultSc.setVisibility(View.VISIBLE);
            adviceGanhuoLl.setVisibility(View.VISIBLE);
            // Each call builds a new layout manager with setScrollEnabled(false), because the list
            // sits inside the outer ScrollView.
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(activity);
            linearLayoutManager.setScrollEnabled(false);
            searchAdviceGanhuoRecyclerview.setLayoutManager(linearLayoutManager);
            // The new adapter replaces the one the third section's click listener reads.
            ganhuoAdapter = new AdviceMutiAdapter(KDApplication.getContext(), resultBeans);
            searchAdviceGanhuoRecyclerview.setAdapter(ganhuoAdapter);
        }else{
            adviceGanhuoLl.setVisibility(View.GONE);
        }
    }

    //视频列表
    private void showVideoList(List<DemandBean> videoBeans) {
        // Null or empty hides the whole video section.
        if (videoBeans != null && videoBeans.size() != 0) {
            allLl.setVisibility(View.VISIBLE);
            videoAllLl.setVisibility(View.VISIBLE);
            searchResultSc.setVisibility(View.VISIBLE);
            // Only the first two videos are used; for example, five results still fill just the
            // two tiles.
            if (videoBeans.size() >= 2) {
                searchVideoTitleTv.setText(videoBeans.get(0).getTitle());
                GlideImageUtil.loadUrlWithPlaceholder(KDApplication.getContext(), videoBeans.get(0).getCover(), searchVideoIv, R.mipmap.home_banner);
                searchVideoTitleTv2.setText(videoBeans.get(1).getTitle());
                searchVideoActivityRel2.setVisibility(View.VISIBLE);
                searchVideoTitleTv2.setVisibility(View.VISIBLE);
                GlideImageUtil.loadUrlWithPlaceholder(KDApplication.getContext(), videoBeans.get(1).getCover(), searchVideoIv2, R.mipmap.home_banner);
            } else if (videoBeans.size() == 1) {
                searchVideoTitleTv.setText(videoBeans.get(0).getTitle());
                GlideImageUtil.loadUrlWithPlaceholder(KDApplication.getContext(), videoBeans.get(0).getCover(), searchVideoIv, R.mipmap.home_banner);
                searchVideoActivityRel2.setVisibility(View.GONE);
                searchVideoTitleTv2.setVisibility(View.GONE);
            }
        } else {
            videoAllLl.setVisibility(View.GONE);
        }
    }

    //创客列表
    private void showCreatorList(List<AdviceBean> resultBeans,String type) {
        // Type "1" gives the mode "3" label and any other value gives the mode "4" label.
        if (type.equals("1")) {
            adviceNameTv.setText("创客");
        } else {
            adviceNameTv.setText("大咖");

        }
        // Fills the second section and re-shows the scroll view when the list has items; otherwise
        // it hides the section.
        if(resultBeans != null && resultBeans.size() != 0) {
            allLl.setVisibility(View.VISIBLE);
            searchResultSc.setVisibility(View.VISIBLE);
            adviceAllLl.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(activity);
            linearLayoutManager.setScrollEnabled(false);
            searchAdviceRecyclerview.setLayoutManager(linearLayoutManager);
            // Replaces creatorAdapter, which the second section's click listener uses outside mode
            // "1".
            creatorAdapter = new AdviceMutiAdapter(KDApplication.getContext(), resultBeans);
            searchAdviceRecyclerview.setAdapter(creatorAdapter);
        }else{
            adviceAllLl.setVisibility(View.GONE);
        }
    }

    private void showResultBrands(List<BrandListBean> brandList) {
        // Mode "1" brand preview: a new resultAdapter receives the list through setNewData, and
        // the first section's click listener reads from it.
        if(brandList != null && brandList.size() != 0) {
            allLl.setVisibility(View.VISIBLE);
            brandAllLl.setVisibility(View.VISIBLE);
            searchResultSc.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(activity);
            linearLayoutManager.setScrollEnabled(false);
            searchBrandRecycleview.setLayoutManager(linearLayoutManager);
            resultAdapter = new SearchEmptyViewHotBrandAdapter(R.layout.business_recycleview_item);
            resultAdapter.setNewData(brandList);
            searchBrandRecycleview.setAdapter(resultAdapter);
        }else{
            brandAllLl.setVisibility(View.GONE);
        }
    }

    //资讯列表
    private void showAdviceList(List<AdviceBean> resultBeans) {
        // Mode "1" information preview in the second section, built with the three-argument
        // AdviceMutiAdapter constructor.
        if(resultBeans != null && resultBeans.size() != 0) {
            allLl.setVisibility(View.VISIBLE);
            adviceAllLl.setVisibility(View.VISIBLE);
            searchResultSc.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(activity);
            linearLayoutManager.setScrollEnabled(false);
            searchAdviceRecyclerview.setLayoutManager(linearLayoutManager);
            adviceAdapter = new AdviceMutiAdapter(KDApplication.getContext(), resultBeans,"01");
            searchAdviceRecyclerview.setAdapter(adviceAdapter);
        }else{
            adviceAllLl.setVisibility(View.GONE);
        }
    }

    //头条、课堂列表
    private void showBrandList(List<AdviceBean> resultBeans,String type) {
        // Type "1" gives the mode "3" label and any other value gives the mode "4" label for the
        // first section.
        if (type.equals("1")) {
            brandNameTv.setText("头条");
        } else {
            brandNameTv.setText("课堂");

        }
        // A non-empty list fills the first section through brandAdapter, which the first section's
        // click listener reads in modes "3" and "4".
        if(resultBeans != null && resultBeans.size() != 0) {
            allLl.setVisibility(View.VISIBLE);
            searchResultSc.setVisibility(View.VISIBLE);
            brandAllLl.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(activity);
            linearLayoutManager.setScrollEnabled(false);
            searchBrandRecycleview.setLayoutManager(linearLayoutManager);
            brandAdapter = new AdviceMutiAdapter(KDApplication.getContext(), resultBeans);
            searchBrandRecycleview.setAdapter(brandAdapter);
        }else{
            brandAllLl.setVisibility(View.GONE);
        }
    }

    /**
     * Starts SearchResultMoreActivity with the keyword and the fixed value 1001; the type and
     * label arguments are not forwarded.
     */
    private void openMoreActivity(Activity context, String type, String keywords, String searchType) {
        SearchResultMoreActivity.start(context, keywords, 1001);
    }

    private void playAdviceVideo(AdviceBean demandBean) {

        // Nothing happens when the item carries no video entity.
        if (demandBean.getVodEntity() != null) {
            DemandDetailActivity.start(activity,
                    demandBean.getVodEntity().getTitle(),
                    demandBean.getVodEntity().getCover(),
                    demandBean.getVodEntity().getUuid(),
                    demandBean.getVodEntity().getSdUrl(),
                    demandBean.getVodEntity().getHdUrl(),
                    demandBean.getVodEntity().getShdUrl());
        }
    }

    /**
     * Load-more failure marks the adapter footer as failed and re-enables the refresh layout
     * disabled in onLoadMoreRequested; first-page failure ends refreshing and puts the empty view
     * in its error state, whose click retries.
     */
    private void onBrandLoadFailed(boolean loadMore, String error) {
        if (loadMore) {
            resultAdapter.loadMoreFail();
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.endRefreshing();
            resultAdapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
        }
    }

    private void searchBrand(String keywords, boolean loadMore) {
        // Used for the first page and for every later page of mode "2"; loadMore chooses whether
        // results replace or extend the list.
        showLoadingDialog();
        // a new search starts again from the first page
        if (!loadMore) {
            pageNum = 1;
        }
        // Final copy so the anonymous callback can tell a first-page load from a load-more.
        final boolean fLoadMore = loadMore;
        // Unlike the other searches, the body is built without the base parameters: only the page
        // number, a page size of 10 and the title.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("brandPageNum", "" + pageNum);
        map.put("brandPageSize", "10");
        map.put("title", keywords);
        PostRequest request = OkGo.post(ApiUrls.SEARCH_BRAND_URL).tag(this).upJson(JsonUtil.toJson(map));
        request.execute(new JsonCallback<LzyResponse<ProjectBean>>() {
            @Override
            public void onSuccess(LzyResponse<ProjectBean> project, Call call, Response response) {
                // The page is rendered first, then the containers are toggled according to whether
                // this response's own list is empty.
                projectResult = project.data;
                showBrandResult(projectResult, fLoadMore);
                if (projectResult.getList() == null || projectResult.getList().size() == 0) {
                    searchEmptyRel.setVisibility(View.VISIBLE);
                    newBrandAllLl.setVisibility(View.GONE);
                    searchResultSc.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    newBrandAllLl.setVisibility(View.VISIBLE);
                    searchResultSc.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    searchEmptyRel.setVisibility(View.GONE);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The error message is passed along, and the loadMore flag picks which failure
                // path runs.
                onBrandLoadFailed(fLoadMore, e.getMessage());
                dismissLoadingDialog();
            }

        });
    }


    private void showBrandResult(ProjectBean projectBean, Boolean fLoad) {
        // Ceiling division by the page size of 10: a total of 25 gives 24/10+1 = 3 pages, a total
        // of 10 gives 1, and a total of 0 gives -1/10+1 = 1 because integer division truncates
        // toward zero.
        totalPages = (projectBean.getTotal() - 1) / 10 + 1;
        // pageNum always holds the next page to fetch: with 3 pages, the first load moves it from
        // 1 to 2, fetching page 2 moves it to 3, and fetching page 3 moves it to 4, which is
        // greater than 3, so loading ends.
        if (fLoad) {
            pageNum++;
            resultAdapter.addData(projectBean.getList());
            resultAdapter.loadMoreComplete();
            refreshLayout.endLoadingMore();
            if (pageNum > totalPages) {
                resultAdapter.loadMoreEnd(false);
            }
        } else {
            // First page: the data is replaced; load-more ends at once when one page covers the
            // total, and otherwise pageNum advances to 2 and load-more is enabled.
            resultAdapter.setNewData(projectBean.getList());
            refreshLayout.endRefreshing();
            if (pageNum >= totalPages) {
                resultAdapter.loadMoreEnd(false);
            } else {
                pageNum++;
                resultAdapter.setEnableLoadMore(true);
            }
            // With no data the adapter counts its empty view as the only item, so a count of 1
            // means the first page was empty and the empty view switches to its EMPTY state.
            if (resultAdapter.getItemCount() == 1)
                emptyView.setViewState(EmptyView.State.EMPTY);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The refresh layout is disabled while the next page loads; the load-more failure path
        // re-enables it, and loadMore=true keeps pageNum from being reset.
        refreshLayout.setEnabled(false);
        searchBrand(keyword, true);
    }
}
