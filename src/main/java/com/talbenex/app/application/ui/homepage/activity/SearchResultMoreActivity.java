/*
 * Shows brand search results for a keyword passed in the launching Intent, plus a suggestion list
 * driven by the first character typed. The keyword and the stored search history are read first,
 * and the first search runs in initDataAfterView. Each later search (keyboard search action,
 * suggestion tap, error retry) goes through refreshSearch to a POST request. loadSearchResults
 * turns the response into labelled sections, and showResults displays them. Typing fetches
 * suggestions for the first character only, and updateFirstWordVisibility and showResults switch
 * between the two lists, showing one and hiding the other. Submitted keywords are saved to a
 * history of at most ten entries, and RESULT_OK is set for the caller.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.utils.dialog.StatusBarUtils;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.bean.ProjectBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.business.adapter.FollowAdapter;
import com.talbenex.app.application.ui.homepage.SearchEmptyHeader;
import com.talbenex.app.application.util.RvExposureUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.HighlightUtils;
import com.talbenex.app.application.util.view.CustomSearchView;
import com.talbenex.app.application.util.view.ToastUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明：搜索结果页
 */
public class SearchResultMoreActivity extends BaseActivity {

    @BindView(R.id.common_recyclerview)
    RecyclerView commonRecyclerview;
    /**
     * Intent extra key that start writes and initBeforeView reads for the search keyword.
     */
    private static final String EXTRA_KEYWORDS = "KEYWORDS";
    // 搜索关键词
    private String keyword;
    @BindView(R.id.search_view)
    CustomSearchView sv;
    // 首字符查询结果展示
    @BindView(R.id.first_word_search_result_rv)
    RecyclerView firstWordSearchResultRv;

    private FollowAdapter followAdapter;
    private EmptyView emptyView;
    private List<String> firstWordList;
    /**
     * Prefix highlighted in each suggestion row; it is set from the first typed character and
     * reset to empty when the box is cleared.
     */
    private String firstWord = "";
    private BaseQuickAdapter<String, BaseViewHolder> firstWordAdapter;
    private SearchEmptyHeader searchEmptyHeader;
    /**
     * Replaced in initBeforeView by the stored list, and after each save by the list read back
     * from the store.
     */
    private List<String> searchHistory = new LinkedList<>();
    private PreferenceStore spCache;
    private RvExposureUtils exposureUtils;
    /**
     * True only while the suggestion-click handler writes its chosen text into the search box, so
     * the TextWatcher does not start a new first-character lookup for that text.
     */
    private boolean skipFirstWordLoad;

    /**
     * Launches with startActivityForResult so the caller receives the RESULT_OK set whenever a
     * keyword is saved to history; a null caller does nothing.
     */
    public static void start(Activity from, String keyword, int requestCode) {
        if(from == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(from, SearchResultMoreActivity.class);
        intent.putExtra(EXTRA_KEYWORDS, keyword);
        from.startActivityForResult(intent, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelesaleEvent(TelesaleBean event) {
        // Passes the event to the empty-result header created in initContentView.
        searchEmptyHeader.updateAdviser(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImEvent(UserStatusEvent event) {
        // Null events and states other than the three listed are ignored; the three listed states
        // make the header fetch its data again.
        if(event != null) {
            switch(event.getState()) {
                case 1000001:
                case 1000002:
                case 1000004:
                    // 再重新获取一次
                    searchEmptyHeader.getTelesaleIMBean();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result_more_layout;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra(EXTRA_KEYWORDS);
        spCache = new PreferenceStore("TalbeNex");
        // Reads history from the same store and key that saveSearchHistory writes, so new keywords
        // are merged into what earlier visits saved.
        searchHistory = spCache.getStringList("SP_KEY_SEARCH");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarDarkMode(false, activity);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        commonRecyclerview.setLayoutManager(layoutManager);
        followAdapter = new FollowAdapter(this, null);
        searchEmptyHeader = new SearchEmptyHeader(activity);
        // The header stays hidden until showResults reports a search with no matching brands.
        searchEmptyHeader.setVisibility(View.GONE);
        followAdapter.addHeaderView(searchEmptyHeader);
        followAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        emptyView = EmptyViewFactory.createEmptyView(this);
        // The empty view stays hidden until a request fails, and showResults then switches it to
        // the error state.
        emptyView.setViewState(EmptyView.State.GONE);
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                // Retry after an error: shows the loading state and repeats the search for the
                // current keyword.
                emptyView.setViewState(EmptyView.State.LODDING);
                refreshSearch(false);
            }
        });
        followAdapter.setEmptyView(emptyView);
        // With false, the adapter shows the empty view without the header when it has no data.
        followAdapter.setHeaderAndEmpty(false);
        commonRecyclerview.setAdapter(followAdapter);
        exposureUtils =   new RvExposureUtils(null);
        exposureUtils.bindRecyclerView(commonRecyclerview);

        // 首字符查询添加查询结果
        firstWordSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        firstWordAdapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_first_word_search_result, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each row highlights the current firstWord inside the suggestion text in this
                // colour; firstWord can change while the rows still come from an earlier lookup.
                int color = Color.rgb(0x49, 0x70, 0xf6);
                CharSequence text =
                        HighlightUtils.highlight(color, item, firstWord);
                helper.setText(R.id.item_search_first_word_tv, text);
            }
        };
        firstWordSearchResultRv.setAdapter(firstWordAdapter);
        firstWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a suggestion makes it the keyword, writes it into the box, runs the
                // search and saves it to history.
                keyword = firstWordAdapter.getData().get(position);
                // 抢夺一次焦点
                firstWordSearchResultRv.requestFocus();
                // 给查询框赋值
                skipFirstWordLoad = true;
                // The flag is raised only around this setText, so the watcher skips the suggestion
                // lookup for this text and works normally again afterwards.
                sv.setText(keyword);
                skipFirstWordLoad = false;
                // 然后完成查询
                refreshSearch(false);
                // 更新搜索记录
                saveSearchHistory(keyword);
            }
        });
        sv.setShowTag(true);
        // Puts the launch keyword into the search box.
        sv.setText(keyword);
    }

    @Override
    protected void onDestroy() {
        // Removes the EventBus registration made in initContentView so events stop reaching the
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Runs the first search for the keyword from the Intent.
        refreshSearch(false);
        commonRecyclerview.requestFocus();
    }

    @Override
    protected void initListeners() {
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object itemObj = adapter.getItem(position);
                // Only MultipleItem rows react. A brand row opens its detail page with the search
                // source label, a label row does nothing, and an encyclopedia row opens the wiki
                // URL built from the brand id in a web view.
                if(itemObj instanceof MultipleItem) {
                    MultipleItem multipleItem = (MultipleItem) itemObj;
                    BrandListBean itemBean = multipleItem.getProjectBeanList();
                    switch(multipleItem.getItemType()) {
                        case MultipleItem.BRAND:
                            if(itemBean != null) {
                                NewBrandDetailsActivity.launchFull(activity, itemBean.getBrandName(), itemBean.getBrandId(), null, "搜索");
                            }
                            break;
                        case MultipleItem.LABEL:

                            break;
                        case MultipleItem.SEARCH_LAYOUT_BRAND_ENCYCLOPEDIAS:
                            // 品牌百科
                            String brandUrl = String.format(ApiUrls.BRAND_WIKI, itemBean.getBrandId());
                            WebViewActivity.start(activity, "", brandUrl);
                            break;
                    }
                }
            }
        });
        // 搜索
        sv.getEditText().setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // Only the search action is handled. Blank trimmed input shows a hint and
                        // consumes the action. Otherwise the keyboard is hidden, and the trimmed
                        // text becomes the keyword, is saved to history and is searched.
                        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String root = v.getText().toString().trim();
                            if(StringUtils.isEmpty(root)) {
                                ToastUtils.show(R.string.tips_serach_hint);
                                return true;
                            }

                            // 切换软键盘
                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            keyword = root;
                            // 添加到搜索记录
                            saveSearchHistory(keyword);
                            // 刷新搜索结果
                            refreshSearch(false);
                        }
                        return false;
                    }
                });

        // 查询框输入变化监听
        sv.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Suggestions depend only on the first character, so typing "ab" after "a" fetches
                // for "a" again. Text set while skipFirstWordLoad is true is ignored, and clearing
                // the box hides the suggestion list.
                if(editable.length() > 0 && !skipFirstWordLoad) {
                    char firstLetter = editable.charAt(0);
                    firstWord = String.valueOf(firstLetter);
                    loadFirstWordResults(firstLetter);
                } else if(editable.length() == 0) {
                    firstWord = "";
                    updateFirstWordVisibility(new ArrayList<>());
                }
            }
        });

        // 取消
        sv.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and tag taps both just close the page.
                finish();
            }
        });
        // 标签点击
        sv.setTagClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /*************************************** Function Block 分隔线 *****************************************/

    private void refreshSearch(boolean isLoadMore) {
        // Writes the keyword into the empty header's tip before the request, so the tip matches
        // the search being run.
        searchEmptyHeader.setEmptyTips(keyword);// 设置空头的提示语
        // 加载搜索结果
        loadSearchResults(isLoadMore);
    }

    /*************************************** Data Block 分隔线 *****************************************/

    private void loadFirstWordResults(char char_) {

        // The character is appended to the suggestion URL as it is. Only onSuccess changes the
        // list, so after an error the previous suggestions stay.
        GetRequest request = OkGo.get(ApiUrls.SEARCH_FIRST_WORD + char_).tag(this);

        request.execute(new JsonCallback<LzyResponse<List<String>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(LzyResponse<List<String>> agentBeanLzyResponse, Call call,
                    Response response) {
                firstWordList = agentBeanLzyResponse.data;
                // A null data field counts as no suggestions, which hides the suggestion list.
                if(firstWordList == null) {
                    firstWordList = new ArrayList<>();
                }
                firstWordAdapter.setNewData(firstWordList);
                updateFirstWordVisibility(firstWordList);
            }
        });
    }

    /** 加载搜索结果 */
    private void loadSearchResults(@Deprecated boolean isLoadMore) {
        // Shows a loading dialog that both callbacks dismiss. The request always asks for the
        // first page of 15 brands whose title matches keyword.
        LoadingDialogManager.showLoading(activity);

        HashMap<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("brandPageNum", 1);
        paramsMap.put("brandPageSize", 15);
        paramsMap.put("title", keyword);

        PostRequest request =
                OkGo.post(ApiUrls.SEARCH_BRAND).tag(this)
                        .upJson(ParamUtil.toJson(paramsMap));
        request.execute(new JsonCallback<LzyResponse<ProjectBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                // A failure keeps the current rows and switches the empty view to its error state.
                showResults(null, false, true);
            }

            @Override
            public void onSuccess(LzyResponse<ProjectBean> listLzyResponse, Call call,
                    Response response) {
                LoadingDialogManager.dismissDialog();
                ProjectBean data = listLzyResponse.data;
                if(data == null) {
                    // No data counts as no result: the empty header is shown and the rows are
                    // cleared.
                    showResults(null, true, true);
                } else {
                    List<MultipleItem> itemBeanList = new ArrayList<>();
                    List<BrandListBean> firstList,second,third;

                    StringBuilder typeBuilder = new StringBuilder();
                    int childCount = 0;

                    firstList = data.getList();// 为你推荐
                    second = data.getSearchList();// 认证品牌
                    third = data.getWikiBrandList();// 品牌百科

                    /* 认证品牌为空，且品牌百科为空 查询结果为空 只展示为你推荐的内容 */
                    if((second != null && second.size() != 0)
                            || (third != null && third.size() != 0)) {
                        // 认证品牌
                        if(second != null && second.size() > 0) {
                            // Only the certified count is reported as search_result_num; it stays
                            // 0 when that list is empty.
                            childCount = second.size();
                            typeBuilder.append("认证品牌").append("  ");
                            itemBeanList
                                    .add(new MultipleItem(MultipleItem.LABEL, "认证品牌"));
                            for(BrandListBean b : second) {
                                // Exposure tag naming the section the brand was shown in.
                                b.setExposureTag("搜索-认证品牌");
                                itemBeanList.add(
                                        new MultipleItem(MultipleItem.BRAND,
                                                b));
                            }
                        }

                        // 品牌百科
                        if(third != null && third.size() > 0) {
                            typeBuilder.append("品牌百科");
                            itemBeanList.add(new MultipleItem(MultipleItem.LABEL, "品牌百科"));
                            for(BrandListBean b : third) {
                                b.setExposureTag("搜索-品牌百科");
                                itemBeanList.add(
                                        new MultipleItem(MultipleItem.SEARCH_LAYOUT_BRAND_ENCYCLOPEDIAS,
                                                b));
                            }
                        }

                        // 下方增加为您推荐
                        if((second == null || second.size() <= 5) && firstList != null && firstList.size() > 0) {
                            itemBeanList.add(
                                    new MultipleItem(MultipleItem.LABEL, "为你推荐"));
                            for(BrandListBean b : firstList) {
                                b.setExposureTag("搜索-为你推荐");
                                itemBeanList.add(
                                        new MultipleItem(MultipleItem.BRAND,
                                                b));
                            }
                        }
                        showResults(itemBeanList, false, false);
                    } else {
                        // 首先放置为你推荐
                        if(firstList != null && firstList.size() > 0) {
                            itemBeanList.add(
                                    new MultipleItem(MultipleItem.LABEL, "为你推荐"));
                            for(BrandListBean b : firstList) {
                                b.setExposureTag("搜索-为你推荐");
                                itemBeanList.add(
                                        new MultipleItem(MultipleItem.BRAND,
                                                b));
                            }
                        }
                        // With neither certified nor encyclopedia results, only recommendations
                        // are shown, flagged as no result so showResults shows the empty header
                        // above them.
                        showResults(itemBeanList, true, false);
                    }

                    // Tracked for each successful response that has data. search_result_type lists
                    // the section names that appeared, with the certified label followed by two
                    // spaces.
                    TrackUtil.track2("searchResult",
                            new BuryingPoint("keyword_type", "自定义搜索"),
                            new BuryingPoint("keyword", keyword),
                            new BuryingPoint("search_result_num",
                                    childCount),
                            new BuryingPoint("search_result_type", typeBuilder));

                }

            }
        });
    }

    /*************************************** Utility Method 分隔线 *****************************************/

    /** 根据历史纪录，修改本地存储 */
    private void saveSearchHistory(String keyword) {
        // Marks the result OK for the caller each time a keyword is saved.
        setResult(RESULT_OK);
        // 个数
        while(searchHistory.size() >= 10 && !searchHistory.contains(keyword)) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        // 数据更新
        if(!searchHistory.contains(keyword)) {
            searchHistory.add(0, keyword);
        } else {
            if(searchHistory.indexOf(keyword) != 0) {
                searchHistory.remove(searchHistory.indexOf(keyword));// 移除原位置
                searchHistory.add(0, keyword);
            }
        }
        // 存储
        spCache.putStringList("SP_KEY_SEARCH", searchHistory);
        // Reads the list back so the field holds what the store now returns.
        searchHistory = spCache.getStringList("SP_KEY_SEARCH");
    }

    private void showResults(List<MultipleItem> itemBeanList, boolean isNoResults, boolean isNetError) {
        boolean isEmpty = isNoResults;
        if(isNetError) {
            // On error the current rows stay and only the empty view's state and the header
            // change.
            emptyView.setViewState(EmptyView.State.ERROR);
            searchEmptyHeader.setVisibility(View.GONE);
        } else {
            // 清除曝光记录
            exposureUtils.clearExposureRecords();
            // 结果为空
            if(isEmpty) {
                searchEmptyHeader.setVisibility(View.VISIBLE);
                followAdapter.setNewData(itemBeanList);
            } else {
                searchEmptyHeader.setVisibility(View.GONE);
                followAdapter.setNewData(itemBeanList);
            }
        }
        // 展示
        commonRecyclerview.setVisibility(View.VISIBLE);
        firstWordSearchResultRv.setVisibility(View.GONE);
    }

    private void updateFirstWordVisibility(List<String> firstSearchResultList) {
        // An empty list shows the results; any suggestion swaps the results list out.
        if(firstSearchResultList.size() == 0) {
            firstWordSearchResultRv.setVisibility(View.GONE);
            commonRecyclerview.setVisibility(View.VISIBLE);
        } else {
            firstWordSearchResultRv.setVisibility(View.VISIBLE);
            commonRecyclerview.setVisibility(View.GONE);
        }
    }
}
