/*
 * Runs the search screen: initBeforeView loads saved history from preferences, initContentView
 * shows it as labels and builds the hot-brand list and the suggestion list, and initDataAfterView
 * fetches hot brands plus a "guess you like" list seeded with the newest history entry.
 * initContentView needs historyList from initBeforeView, and initListeners needs firstWordAdapter
 * from initContentView. Typing asks the server for suggestions keyed only by the first character,
 * and searchKeyword is shared between the watcher, the suggestion callback and the row
 * highlighter. Submitting text, tapping a suggestion or tapping a history label moves the term to
 * the front of the saved history and opens the result screen, whose OK result reloads the history.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.kd.utils.dialog.StatusBarUtils;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.homepage.adapter.SearchBrandAdapter;
import com.talbenex.app.application.util.HighlightUtils;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.RvExposureUtils;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.CustomSearchView;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索界面
 *
 */
public class SearchActivity extends BaseActivity {
    /**
     * Shared by openSearchResult and onActivityResult, so only results from the screen opened here
     * reload the history.
     */
    private static final int SEARCH_RESULT_REQUEST_CODE = 1001;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.home_title_search_layout)
    RelativeLayout homeTitleSearchLayout;
    @BindView(R.id.search_history_ll)
    View searchHistoryLl;
    @BindView(R.id.clear_all_tv)
    View clearAllTv;
    @BindView(R.id.history_labels)
    LabelsView historyLabelsView;
    @BindView(R.id.guess_you_like)
    LabelsView guessYouLikeLv;
    @BindView(R.id.hot_brand_rv)
    RecyclerView hotBrandRv;
    @BindView(R.id.search_result_scr)
    ScrollView searchResultScr;
    @BindView(R.id.first_word_search_result_rv)
    RecyclerView firstWordSearchResultRv;
    @BindView(R.id.search_view)
    CustomSearchView sv;

    /**
     * Every history read and write goes through this store under the key "SP_KEY_SEARCH".
     */
    private PreferenceStore spUtils;
    /**
     * Newest term first; the initial empty list is replaced in initBeforeView by the stored one.
     */
    private List<String> historyList = new LinkedList<>();
    private List<BrandListBean> hotBrands;
    private SearchBrandAdapter hotBrandAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> firstWordAdapter;
    private List<String> firstWordList;
    /**
     * Tracks exposure of hot-brand rows; its records are cleared each time new hot brands are
     * bound.
     */
    private RvExposureUtils exposureUtils;
    /**
     * Holds the first character of the current input as a one-character string, or "" when the box
     * is empty; suggestion responses for any other character are dropped.
     */
    private String searchKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searc_pro_layout;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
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
    protected void initBeforeView(Bundle savedInstanceState) {
        spUtils = new PreferenceStore("TalbeNex");
        // updateHistoryVisibility and saveSearchHistory call size() on this list without a null
        // check, so the store must return a list here.
        historyList = spUtils.getStringList("SP_KEY_SEARCH");
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Hides the history section and its clear button when nothing is stored.
        updateHistoryVisibility(historyList);
        historyLabelsView.setLabels(historyList);

        hotBrandRv.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with no data; bindHotBrands fills it once loadHotBrands succeeds.
        hotBrandAdapter = new SearchBrandAdapter(null);
        hotBrandRv.setAdapter(hotBrandAdapter);
        exposureUtils = new RvExposureUtils("搜索-大家都在搜");
        exposureUtils.bindRecyclerView(hotBrandRv);
        // Hot-brand taps log the brand as a search and open the brand details page, without adding
        // anything to the history.
        hotBrandAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);
            if (!(item instanceof BrandListBean)) {
                return;
            }
            BrandListBean bean = (BrandListBean) item;
            TrackUtil.track2("searchResult", new BuryingPoint("keyword_type", "大家都在搜"), new BuryingPoint("keyword", bean.getBrandName()));
            NewBrandDetailsActivity.launchFull(activity,
                    bean.getBrandName(),
                    bean.getBrandId(),
                    null, "搜索");
        });

        firstWordSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        // Each row passes the current searchKeyword to HighlightUtils with a blue tint, so rows
        // bound after the keyword changes use the new one.
        firstWordAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_first_word_search_result, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_search_first_word_tv,
                        HighlightUtils.highlight(Color.rgb(73, 112, 246), item, searchKeyword));
            }
        };
        firstWordSearchResultRv.setAdapter(firstWordAdapter);
        StatusBarUtils.setStatusBarDarkMode(false, activity);
        TextView tvHistoryLabel = findViewById(R.id.tv_history_label);
        SpannableStringUtils.applyBoldAntiAlias(tvHistoryLabel);
        TextView tvGuessLabel = findViewById(R.id.tv_guess_label);
        SpannableStringUtils.applyBoldAntiAlias(tvGuessLabel);
        TextView tvSearchLabel = findViewById(R.id.tv_search_label);
        SpannableStringUtils.applyBoldAntiAlias(tvSearchLabel);
    }


    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        loadHotBrands();
        // Seeds the guess list with the newest history term, or null when there is none.
        loadGuessList((historyList != null && historyList.size() > 0) ? historyList.get(0) : null);
    }

    /**
     * Requests suggestions for one character appended to the URL; the request is tagged with this
     * activity.
     */
    private void loadFirstWordList(final char brankName) {

        OkGo.<LzyResponse<List<String>>>get(ApiUrls.FIRST_WORD_SEARCH_URL + brankName).tag(this)
                .execute(new JsonCallback<LzyResponse<List<String>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<String>> responStringBeanList,
                            Call call, Response response) {
                        // Drops stale replies: typing "a", clearing the box and typing "b" sets
                        // searchKeyword to "b", so a late reply for 'a' is ignored, and a reply
                        // arriving after the box is emptied (keyword "") is ignored too.
                        if (!String.valueOf(brankName).equals(searchKeyword)) {
                            dismissLoadingDialog();
                            return;
                        }
                        firstWordList = responStringBeanList.data;
                        // A null payload is treated as an empty list, which hides the suggestion
                        // list and shows the default panel.
                        if (firstWordList == null) {
                            firstWordList = new ArrayList<>();
                        }
                        firstWordAdapter.setNewData(firstWordList);
                        updateFirstWordVisibility(firstWordList);
                        dismissLoadingDialog();
                    }

                });
    }

    private void loadGuessList(final String searchKey) {
        // The loading dialog is dismissed in both onError and onSuccess.
        LoadingDialogManager.showLoading(activity);
        HttpHelper.getGuessList(activityName, searchKey,
                new JsonCallback<LzyResponse<List<BrandListBean>>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LoadingDialogManager.dismissDialog();
                        ToastUtils.showMessage(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<BrandListBean>> responseBeanGuessYouLike, Call call, Response response) {
                        LoadingDialogManager.dismissDialog();
                        // Each label keeps its BrandListBean as data, which the guess-label click
                        // listener checks for before opening the brand page.
                        guessYouLikeLv.setLabels(responseBeanGuessYouLike.data, new LabelsView.LabelTextProvider<BrandListBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, BrandListBean data) {
                                return data.getBrandName();
                            }
                        });
                    }
                });
    }


    private void loadHotBrands() {
        LoadingDialogManager.showLoading(activity);
        // Asks for five hot brands; bindHotBrands also trims whatever arrives to five.
        OkGo.<LzyResponse<List<BrandListBean>>>get(ApiUrls.HOT_BRAND_LIST_URL + 5).tag(this)
                .execute(new JsonCallback<LzyResponse<List<BrandListBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogManager.dismissDialog();
                        ToastUtils.showMessage(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<BrandListBean>> responseBeanBrandList,
                            Call call, Response response) {
                        hotBrands = responseBeanBrandList.data;
                        // A null payload becomes an empty list, so the hot-brand list is cleared
                        // rather than left with stale rows.
                        if (hotBrands == null) {
                            hotBrands = new ArrayList<>();
                        }
                        bindHotBrands(hotBrands);
                        LoadingDialogManager.dismissDialog();
                    }


                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // History is reloaded only for an OK result from the screen opened with
        // SEARCH_RESULT_REQUEST_CODE; any other result leaves historyList unchanged.
        if (resultCode == RESULT_OK && requestCode == SEARCH_RESULT_REQUEST_CODE) {
            historyList = spUtils.getStringList("SP_KEY_SEARCH");
            historyLabelsView.setLabels(historyList);
        }
    }

    @Override
    protected void initListeners() {
        firstWordAdapter.setOnItemClickListener((adapter, view, position) -> {
            // This local searchKeyword shadows the field, so a suggestion tap leaves the highlight
            // keyword unchanged.
            String searchKeyword = firstWordAdapter.getData().get(position);
            saveSearchHistory(searchKeyword);
            openSearchResult(searchKeyword);
        });

        sv.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 只给出首字母提示
                if (s.length() > 0) {
                    // Every edit re-reads only the first character: typing "nike" fires four
                    // requests, all for 'n', and the reply check keeps only those matching the
                    // latest character.
                    char charAt = s.charAt(0);
                    searchKeyword = String.valueOf(charAt);
                    loadFirstWordList(charAt);
                } else if (s.length() == 0) {
                    // Clearing the keyword before hiding the list makes any reply still pending
                    // fail the match in onSuccess.
                    searchKeyword = "";
                    updateFirstWordVisibility(new ArrayList<String>());
                }
            }
        });


        sv.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; input that is blank after trimming shows a
                // hint and consumes the event, while non-blank input is saved and searched
                // untrimmed and the method then returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String inputContent = v.getText().toString();
                    if (StringUtils.isEmpty(inputContent.trim())) {
                        ToastUtils.showMessageRes(R.string.tips_serach_hint);
                        return true;
                    }
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    saveSearchHistory(inputContent);
                    openSearchResult(inputContent);
                }
                return false;
            }

        });


        historyLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                System.out.println("label = [" + label + "], data = [" + data + "], position = [" + position + "]");
                // The label's data is turned into the search term, so tapping a history entry
                // moves it to the front of the history.
                String searchWord = data.toString();
                saveSearchHistory(searchWord);
                TrackUtil.track2("searchResult", new BuryingPoint("keyword_type", "搜索记录"), new BuryingPoint("keyword", searchWord));
                openSearchResult(searchWord);
            }
        });

        // Guess-label taps open the brand page directly and are not added to the history.
        guessYouLikeLv.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (!(data instanceof BrandListBean)) {
                    return;
                }
                BrandListBean bean = (BrandListBean) data;
                TrackUtil.track2("searchResult", new BuryingPoint("keyword_type", "猜你喜欢"), new BuryingPoint("keyword", bean.getBrandName()));
                NewBrandDetailsActivity.launchFull(activity,
                        bean.getBrandName(),
                        bean.getBrandId(),
                        null, "搜索");
            }
        });
        // The cancel control closes the screen.
        sv.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 打开搜索结果界面
     */
    private void openSearchResult(String searchKeyword) {
        // Started with SEARCH_RESULT_REQUEST_CODE so that onActivityResult reloads the history
        // when it returns OK.
        SearchResultMoreActivity.start(activity, searchKeyword, SEARCH_RESULT_REQUEST_CODE);
    }

    /**
     * 保存搜索记录，并更新界面
     */
    private void saveSearchHistory(String inputContent) {
        // With ten stored terms [a…j], saving a new "k" drops "j" and inserts "k" first, giving
        // [k,a…i]; saving a stored "c" at index 2 takes the else branch and gives [c,a,b,d…j]; a
        // term already first is left in place.
        if (historyList.size() == 10 && !historyList.contains(inputContent)) {
            historyList.remove(historyList.size() - 1);
            if (!historyList.contains(inputContent)) {
                historyList.add(0, inputContent);
            } else {
                if (historyList.indexOf(inputContent) != 0) {
                    historyList.remove(historyList.indexOf(inputContent));
                    historyList.add(0, inputContent);
                }
            }
            spUtils.putStringList("SP_KEY_SEARCH", historyList);
            // Rereads from the store after writing, so historyList holds what the store returns,
            // not the list just edited.
            historyList = spUtils.getStringList("SP_KEY_SEARCH");
        } else {
            if (!historyList.contains(inputContent)) {
                historyList.add(0, inputContent);
            } else {
                if (historyList.indexOf(inputContent) != 0) {
                    historyList.remove(historyList.indexOf(inputContent));
                    historyList.add(0, inputContent);
                }
            }
            spUtils.putStringList("SP_KEY_SEARCH", historyList);
            historyList = spUtils.getStringList("SP_KEY_SEARCH");
        }
        // Both branches end by refreshing the labels and the section visibility.
        historyLabelsView.setLabels(historyList);
        updateHistoryVisibility(historyList);
    }

    @Override
    @OnClick({R.id.clear_all_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_all_tv:
                // Clears the list in place and saves the empty list, so later saves start from an
                // empty history.
                historyList.clear();
                spUtils.putStringList("SP_KEY_SEARCH", historyList);
                historyLabelsView.setLabels(null);
                updateHistoryVisibility(historyList);
                break;
        }
    }

    /**
     * Null input changes nothing; otherwise the list is trimmed in place from the end, so 8 brands
     * lose indices 7, 6 and 5, leaving the first five.
     */
    private void bindHotBrands(List<BrandListBean> bean) {
        if (bean == null) {
            return;
        }
        while (bean.size() > 5) {
            bean.remove(bean.size() - 1);
        }
        // Clearing exposure records before new rows are set lets the new rows be counted as
        // exposed again.
        exposureUtils.clearExposureRecords();
        hotBrandAdapter.setNewData(bean);
    }


    /**
     * Logs where the search was started from, then opens this screen with no extras.
     */
    public static void launch(Context context, String buriedPoint) {
        TrackUtil.track2("searchInitiate", new BuryingPoint("search_location", buriedPoint));
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the search box each time the screen comes back to the front, such as on return
        // from the results screen.
        sv.setText("");
    }

    /**
     * 更新界面可见性
     */
    private void updateFirstWordVisibility(List<String> firstSearchResultList) {
        // The suggestion list and the default scroll panel are never shown together: an empty list
        // shows the panel, any entries show the list.
        if (firstSearchResultList.size() == 0) {
            firstWordSearchResultRv.setVisibility(View.GONE);
            searchResultScr.setVisibility(View.VISIBLE);
        } else {
            firstWordSearchResultRv.setVisibility(View.VISIBLE);
            searchResultScr.setVisibility(View.GONE);
        }
    }

    /**
     * 更新历史记录可见性
     */
    private void updateHistoryVisibility(List<String> historyTags) {
        // The clear button and the history section appear and disappear together.
        if (historyTags.size() > 0) {
            clearAllTv.setVisibility(View.VISIBLE);
            searchHistoryLl.setVisibility(View.VISIBLE);
        } else {
            clearAllTv.setVisibility(View.GONE);
            searchHistoryLl.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread; only the state value 1000012 closes the screen, and all other
     * states are just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserStatusEvent event) {
        AbsNimLog.i(activityName, "UserEvent");
        if (event.getState() == 1000012) {
            finish();
        }
    }
}
