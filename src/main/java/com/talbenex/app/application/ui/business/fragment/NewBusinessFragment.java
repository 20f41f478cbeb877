/*
 * Shows a paged list of brands with three filter tabs (category, sort/city and join fee) and a
 * floating consultant card that slides aside while the list scrolls. Loading starts in loadData:
 * setClassify calls loadCategories, whose success builds classifyList and then calls loadBrands,
 * which posts page, tag, sort, fee and city parameters and hands each response to handleBrandPage.
 * The JoinFilterPopup callbacks write the shared filter state (selectedTagIds, sortParams,
 * joinFeeParams, cityFilter) and reload from page one. Three popup flags and filterResetPending
 * decide whether a tab tap opens or closes its popup, and whether a list tap opens a brand or only
 * clears that state. The loaders and tab handlers use the adapter, empty view and popup that
 * onActivityCreated creates, so those must exist before loading starts.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.coorchice.library.SuperTextView;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.bean.ProjectCategoryListBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.common.view.JoinFilterPopup;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.http.PageData;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.ui.business.BrandTagUtils;
import com.talbenex.app.application.ui.business.CityDataManager;
import com.talbenex.app.application.ui.business.TipsItem;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.business.adapter.FollowAdapter;
import com.talbenex.app.application.ui.homepage.activity.SearchActivity;
import com.talbenex.app.application.ui.homepage.helper.AdviserHelper;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.RvExposureUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataFragmentTitle(title = "品牌列表页")
public class NewBusinessFragment extends LazyLoadFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Tags every network call made here, so that HttpHelper.cancelTag in onDestroyView can cancel
     * them; loadBrands attaches it to its request and the HttpHelper calls receive it as their
     * first argument.
     */
    private static final String TAG = "NewBusinessFragment";
    /**
     * The category popup reports this text when its first entry is chosen; applyCategorySelection
     * swaps it for CATEGORY_LABEL so the tab shows its own title, and trackProjectScreen reports
     * it again when the tab still shows that title.
     */
    private static final String ALL_LABEL = "全部";
    /**
     * CATEGORY_LABEL, SORT_LABEL and FILTER_LABEL are the titles onClick passes to
     * onFilterTabClicked to choose which popup to toggle; CATEGORY_LABEL is also the category
     * tab's resting text, which trackProjectScreen compares against.
     */
    private static final String CATEGORY_LABEL = "品牌分类";
    private static final String SORT_LABEL = "排序";
    private static final String FILTER_LABEL = "筛选";
    @BindView(R.id.business_title_ll)
    LinearLayout businessTitleLl;

    /**
     * Made visible in initListeners2, hidden for good by the close button, and slid sideways by
     * hideConsultantCard and showConsultantCard through its translationX.
     */
    @BindView(R.id.default_adviser_rl)
    RelativeLayout defaultAdviserRl;//快速咨询
    @BindView(R.id.home_adviser_iv)
    ImageView homeAdviserIv;
    @BindView(R.id.home_contact_consultant_stv)
    SuperTextView homeContactConsultantStv;

    @BindView(R.id.home_project_list_rv)
    RecyclerView mRecyclerView;
    private FollowAdapter brandAdapter;
    /**
     * Read from the arguments in initView; when true it shows the back button, hides two title
     * views, changes the exposure source tag and changes the click source sent by the consultant
     * buttons.
     */
    private boolean singlePage;
    @BindView(R.id.rl_body)
    View mBodyV;
    @BindView(R.id.home_adviser_close_iv)
    ImageView homeAdviserCloseIv;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Comes from the "bean" argument or from setClassify; setCategories and setClassify use its id
     * to find the matching classifyList positions and its name as the tab text.
     */
    private ProjectCategoryListBean.TagListBean selectedTag;
    private EmptyView emptyView;
    /**
     * Its records are cleared before each fresh page-one load so exposures are recorded again for
     * the new list.
     */
    private RvExposureUtils exposureUtils;

@BindView(R.id.ll_join_fee_real)
LinearLayout llJoinFeeReal;//投资加盟
@BindView(R.id.ll_food_real)
LinearLayout llFoodReal;//餐饮
@BindView(R.id.ll_sort_real)
LinearLayout llSortReal;//排序

@BindView(R.id.tv_join_fee_real)
TextView mJoinFeeTvReal;//加盟费
@BindView(R.id.iv_join_fee_real)
ImageView mJoinFeeReal;//加盟费按钮

@BindView(R.id.tv_food_real)
TextView mFoodTvReal;//品牌分类
@BindView(R.id.iv_food_real)
ImageView mFoodIvReal;//品牌分类按钮

@BindView(R.id.tv_sort_real)   TextView mSortTvReal  ;//排序
@BindView(R.id.iv_sort_real)
ImageView mSortIvReal;//排序按钮
/**
 * Made visible after every brand page arrives; onFilterTabClicked uses its visibility to decide
 * how transparentBgView is laid out.
 */
@BindView(2131298255) LinearLayout mTopFilterLayout ;//中间条
/**
 * Shown by expandFilter and hidden by collapseFilter and onPopupDismiss.
 */
@BindView(2131298851)   View  transparentBgView  ;//筛选以外透明背景

    /**
     * Null until categories load; entry 0 is the "All" entry added by setCategories, and popup
     * positions index straight into this list.
     */
    private List<ProjectCategoryListBean.TagListBean> classifyList;//分类list
    private JoinFilterPopup filterPopup;
    /**
     * Sent as "tagList" in every brand request; rebuilt by applyCategorySelection and setClassify.
     */
    private List<String> selectedTagIds = new ArrayList();
    /**
     * Indices into classifyList of the chosen categories, handed to the category popup to
     * preselect them; starts as [0], the "All" entry.
     */
    private List<Integer> selectedPositions = new ArrayList();
    /**
     * Next page to request: loadBrands(false) resets it to 1 and handleBrandPage adds one after
     * every response, so a load-more request sends the page after the last one received.
     */
    private int pageNum = 1;
    /**
     * onFilterTabClicked sets at most one of the three flags when it opens a popup;
     * resetPopupFlags clears all three on resume, retry, a list tap with a popup open and the
     * phone button.
     */
    private boolean foodPopupShowing = false; //分类筛选是否展开
    private boolean sortPopupShowing = false; //排序分类是否展开
    private boolean joinFeePopupShowing = false; //投资加盟费是否展开
    /**
     * Set when the user starts dragging the list, or taps the list or retry with a popup open; the
     * next tab tap then treats its popup as closed and opens it instead of collapsing it, and
     * expandFilter clears it again.
     */
    private boolean filterResetPending = false;  //滑动后是否需要还原筛选效果
    private boolean initialLoad = true;
    private PreferenceStore preferences;

    /**
     * Starts as the nation-wide entry and is replaced by onCityChosen; loadBrands sends its type
     * and, for some types, its code.
     */
    private CityBean cityFilter = CityDataManager.getNationCity();
    /**
     * Both maps stay null until the first choice in their popup; a null choice becomes an empty
     * map, and loadBrands copies every entry into the request.
     */
    private Map<String,String> sortParams ; //加入条件：排序
    private Map<String,String> joinFeeParams ;

    /**
     * Built in createFilterListener and handed to filterPopup in onActivityCreated; it receives
     * every popup selection.
     */
    private  JoinFilterPopup.FilterCallback filterListener;

    public static NewBusinessFragment newInstance() {
        // No preselected tag and the tabbed layout; loadData then falls back to the "All"
        // category.
        return newInstanceWithTag(null,false);
    }

    public static NewBusinessFragment newInstanceWithTag(ProjectCategoryListBean.TagListBean tag,boolean singlePage) {
        NewBusinessFragment newBusinessFragment = new NewBusinessFragment();
        Bundle bundle = new Bundle();
        // Stored under "bean" and "singlePage", read back by initData and initView respectively.
        bundle.putSerializable("bean", tag);
        bundle.putBoolean("singlePage",singlePage);
        newBusinessFragment.setArguments(bundle);
        return newBusinessFragment;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        preferences = new PreferenceStore("TalbeNex");
        // Index 0 is where setCategories places the "All" entry, so the popup preselects it until
        // a passed tag is matched.
        selectedPositions.add(0);// 默认选中 “全部” 标签
        // A missing or non-TagListBean value leaves selectedTag null, which setClassify treats as
        // "All".
        Serializable serializable = getArguments().getSerializable("bean");
        if (serializable instanceof ProjectCategoryListBean.TagListBean) {
            selectedTag = (ProjectCategoryListBean.TagListBean) serializable;
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        ImmersionBarBuilder.setTitleBar(getActivity(), businessTitleLl);//设置沉浸式状态栏高度
        // Unregistered in onDestroyView; the two @Subscribe handlers below refresh the consultant
        // card.
        EventBus.getDefault().register(this);
        singlePage = getArguments().getBoolean("singlePage",false);
        exposureUtils = new RvExposureUtils("品牌列表");
        if(singlePage){
            businessTitleLl.findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
            businessTitleLl.findViewById(R.id.order_view).setVisibility(View.GONE);
            businessTitleLl.findViewById(R.id.mall_view).setVisibility(View.GONE);
            exposureUtils.setSourceTag("品牌列表页2");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_business;
    }

    private void loadConsultant() {
        // Without a token nothing is requested and the consultant card keeps its default content.
        if (!AppPreferences.hasToken()) {
            return;
        }

        HttpHelper.findTelesaleIM(TAG, null, new JsonCallback<LzyResponse<TelesaleBean>>() {

            @Override
            public void onSuccess(LzyResponse<TelesaleBean> telesaleBeanLzyResponse, Call call, Response response) {
                // The result is kept in the static AdviserHelper.telesaleBean before binding the
                // avatar and button, so other screens reading that field see the latest
                // consultant.
                AdviserHelper.telesaleBean = telesaleBeanLzyResponse.data;
                AdviserHelper.bindAdviserView(activity, homeContactConsultantStv, homeAdviserIv);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void trackProjectScreen(boolean isLoadMore, PageData<List<BrandListBean>> projectBean) {
        // Only page-one loads are reported, so paging further down does not log the same search
        // again.
        if (!isLoadMore) {
            int total = 0;
            if(null != projectBean){
                total = projectBean.getTotal();
            }
            List<String> list = new ArrayList<>();
            // The tab still showing CATEGORY_LABEL means nothing but "All" is chosen; otherwise
            // every selected id is matched against classifyList and its name added, in
            // selectedTagIds order.
            if(CATEGORY_LABEL.equals(mFoodTvReal.getText())){
                list.add(ALL_LABEL);
            }else {
                for(String tagId : selectedTagIds){
                    for(ProjectCategoryListBean.TagListBean tagListBean : classifyList){
                        if(tagId.equals(tagListBean.getId())){
                            list.add(tagListBean.getName());
                        }
                    }
                }
            }

            TrackUtil.track2("projectScreen", new BuryingPoint("food_category", list),
                    new BuryingPoint("investment_interval", mJoinFeeTvReal.getText()),
                    new BuryingPoint("sorting_way", mSortTvReal.getText()),
                    new BuryingPoint("search_result_num", total));
        }
    }

    //错误页点击重试
    private void retryLoad(){
        // A failed category load leaves classifyList null, so retry starts again from categories
        // (which then load brands); with no popup flag set it reloads page one; otherwise the tap
        // only marks the filter state for reset and clears the flags, without reloading.
        if (classifyList == null){
            loadCategories();
        }else if(!foodPopupShowing && !sortPopupShowing && !joinFeePopupShowing){
            loadBrands(false);
        }else {
            filterResetPending = true;
            resetPopupFlags();
        }
    }

    private void expandFilter(ImageView itemIcon,TextView mTitle){
        itemIcon.setImageResource(R.mipmap.btn_geton);
        mTitle.setTextColor( getResources().getColor(R.color.color_F42828));
        // Opening a tab clears any pending reset, so its next tap collapses it normally.
        filterResetPending = false;
        transparentBgView.setVisibility(View.VISIBLE);
    }
    private void collapseFilter(ImageView itemIcon,TextView mTitle){
        itemIcon.setImageResource(R.mipmap.btn_pulldown);
        mTitle.setTextColor( getResources().getColor(R.color.color_747474));
        // Dismisses the single shared popup, so filterPopup must already be built in
        // onActivityCreated.
        filterPopup.dismiss();
        transparentBgView.setVisibility(View.GONE);
    }

    private void setCategories(List<ProjectCategoryListBean.TagListBean> categories) {
        // A null list leaves classifyList as it was; otherwise it is rebuilt with "All" first, so
        // popup position i maps to classifyList.get(i). Example: categories [A, B] give [All, A,
        // B], and choosing B reports position 2.
        if (categories != null) {
            if (classifyList == null) {
                classifyList = new ArrayList<>();
            } else {
                classifyList.clear();
            }
            // 在列表加入 “全部” 标签, “全部” 标签的id使用固定值
            ProjectCategoryListBean.TagListBean all = new ProjectCategoryListBean.TagListBean();
            all.setName(ALL_LABEL);
            // setClassify sends this same id as the default tag when no category is passed.
            all.setId("3b2a259107b74fc88b807277a53e2d11");
            classifyList.add(all);
            classifyList.addAll(categories);
        }
        try {
            // Every index whose id equals the passed tag's id becomes selected, and the tab shows
            // its name; any exception during the match is printed and ignored.
            if (null != selectedTag) {
                mFoodTvReal.setText(selectedTag.getName());
                selectedPositions.clear();
                for (int i = 0; i < classifyList.size(); i++) {
                    ProjectCategoryListBean.TagListBean bean = classifyList.get(i);
                    if (selectedTag.getId().equals(bean.getId())) {
                        selectedPositions.add(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载分类列表
     */
    private void loadCategories() {
        // The brand list is requested only after categories succeed, so classifyList is ready for
        // trackProjectScreen and the category popup; a failure shows the error page, whose retry
        // comes back here because classifyList stays null.
        LoadingDialogManager.show(getActivity());
        HttpHelper.getCategoryList(TAG, new JsonCallback<LzyResponse<List<ProjectCategoryListBean>>>() {
            @Override
            public void onSuccess(LzyResponse<List<ProjectCategoryListBean>> listLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismiss();
                List<ProjectCategoryListBean.TagListBean> bean = BrandTagUtils.findBrandChildList(listLzyResponse.data);
                setCategories(bean);
                loadBrands(false); //分类完成后加载品牌列表
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialogManager.dismiss();
                super.onError(call, response, e);
                onLoadFailed(false, e.getMessage());
            }
        });
    }

    /**
     * 品牌列表转换为adapter的展示数据
     *
     * @param brands
     */
    @NonNull
    private List<MultipleItem> toMultipleItems(List<BrandListBean> brands) {
        // Wraps each brand as a BRAND row; a null list yields an empty list, so handleBrandPage
        // never passes null to the adapter.
        List<MultipleItem> list = new ArrayList<MultipleItem>();
        if (brands != null) {
            for (BrandListBean bean : brands) {
                list.add(new MultipleItem(MultipleItem.BRAND, bean));
            }
        }
        return list;
    }
    /**
     * 获取列表纵向滑动距离
     */
    private int getScrollDistance() {
        // Estimates the offset as if every row above had the first visible row's height: position
        // times height minus the child's top. Example: position 3, height 300px, top -120 gives
        // 900 + 120 = 1020px.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int itemHeight = firstVisibleChildView.getHeight();
        int distance = (firstVisibleItemPosition) * itemHeight - firstVisibleChildView.getTop();
        LogUtils.logInfoTagged("YDistance==", distance+"");
        return distance;
    }

    /**
     * Names keep classifyList order, so the indices the popup returns line up with classifyList
     * and selectedPositions; a null list gives an empty list.
     */
    private List<String> getTagNames(List<ProjectCategoryListBean.TagListBean> classifyList) {
        List<String> tagNames = new ArrayList<>();
        if (null != classifyList) {
            for (ProjectCategoryListBean.TagListBean bean : classifyList) {
                tagNames.add(bean.getName());
            }
        }
        return tagNames;
    }

    /**
     * 初始化监听事件(Adapter)
     */
    private void initListeners2() {
        // Starts with null data; handleBrandPage and showListState fill it later.
        brandAdapter = new FollowAdapter(activity, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Footer layout and the ids of its loading, failed and finished states.
        brandAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.load_more_footer3;
            }
            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }
            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }
            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        // Reaching the end calls onLoadMoreRequested, which loads the next page.
        brandAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Lets the empty view show together with any header.
        brandAdapter.setHeaderAndEmpty(true);
        emptyView = EmptyViewFactory.create(activity);
        // Starts hidden; showListState and onLoadFailed switch it, and a tap on its error state
        // calls retryLoad.
        emptyView.setViewState(EmptyView.State.GONE);
        emptyView.setOnErrorClickListener( new EmptyView.ClickListener(){
            @Override
            public void onClick() {
                retryLoad();
            }
        });

        brandAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(brandAdapter);
        exposureUtils.bindRecyclerView(mRecyclerView);

        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Object item = adapter.getItem(i);
                // Only BRAND rows react; the label and tip rows added by loadGuessYouLike do
                // nothing on tap.
                if(item instanceof MultipleItem) {
                    MultipleItem multipleItem = ((MultipleItem) item);
                    if(multipleItem.getItemType() == MultipleItem.BRAND) {
                        BrandListBean bean = multipleItem.getProjectBeanList();
                        // With any popup flag set, the tap only marks the filter state for reset
                        // instead of opening the detail page.
                        if(!foodPopupShowing && !sortPopupShowing && !joinFeePopupShowing) {
                            TrackUtil.track2("projectListClick", new BuryingPoint("brand_name", bean.getBrandName()),
                                            new BuryingPoint("brand_id", bean.getBrandId()),
                                            new BuryingPoint("brand_classification", bean.getCategory()) );

                            NewBrandDetailsActivity.start(getContext(),bean.getBrandId(),"品牌列表");
                        }else {
                            filterResetPending = true; //取消筛选
                            resetPopupFlags();
                        }
                    }
                }
            }
        });


        // Built here but attached only in onResume and detached in onPause.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag marks the filter state for reset, so the next tab tap reopens
                // its popup.
                if(newState == 1){ // 1 = SCROLL_STATE_DRAGGING
                    filterResetPending = true;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Content moving up hides the card; any other delta, zero included, shows it
                // again.
                if(dy > 0){
                    hideConsultantCard();
                }else{
                    showConsultantCard();
                }
            }
        };
        defaultAdviserRl.setVisibility(View.VISIBLE);//显示快速咨询
        loadConsultant();
    }
    private void loadGuessYouLike() {
        // Appends suggestions to the adapter's own list. Example: 3 brand rows and 4 suggestions
        // give 3 + label + 4 = 8 rows; 0 brand rows give tip + label + 4 = 6 rows.
        LoadingDialogManager.show(activity);
        HttpHelper.guessYouLike(TAG, new JsonCallback<LzyResponse<List<BrandListBean>>>() {

            @Override
            public void onSuccess(LzyResponse<List<BrandListBean>> listLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismiss();
                List<BrandListBean> list = listLzyResponse.data;
                if (list != null && list.size() != 0) {

                    // The adapter's own list is changed in place and then handed back through
                    // showListState to refresh the view.
                    List items = brandAdapter.getData();

                    // The tip row appears only when the filtered search found nothing, above the
                    // label row.
                    if(items.size() == 0) {
                        TipsItem tipsItem = new TipsItem("暂无相关数据");
                        tipsItem.setTopMargin(DensityUtil.dp2px(24.0F));
                        items.add(tipsItem);
                    }
                    items.add(new MultipleItem(MultipleItem.LABEL, "猜你喜欢"));
                    for (BrandListBean item : list ) {
                        items.add(new MultipleItem(MultipleItem.BRAND,item));
                    }

                    showListState(items, false, false);

                } else {
                    // An empty result keeps any brand rows and shows the empty state only when there are none.
                    List items = brandAdapter.getData();
                    showListState(items, items.isEmpty(), false);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismiss();
                // A failure shows the error view but keeps the rows already listed.
                showListState(null, false, true);
            }
        });
    }

    /**
     * 品牌列表查询
     * @param isLoadMore 是否加载更多
     */
    private void loadBrands(final Boolean isLoadMore) {
        // A fresh load starts over at page one with a loading dialog; load-more keeps pageNum,
        // which handleBrandPage already advanced.
        if(!isLoadMore) {
            pageNum = 1;
            LoadingDialogManager.show(getActivity());
        }
        // The body carries one filter entry whose "tagList" is the selected category ids.
        List<Map<String, Object>> filterList = new ArrayList<>();

        Map<String, Object> tagFilter = new HashMap<>();
        tagFilter.put("classifyCode", "BRAND_CATEGORY");
        tagFilter.put("tagList", selectedTagIds);
        filterList.add(tagFilter);

        HashMap<String, Object> paramMap = new HashMap<>();
        // pageNum is sent as a string and pageSize as the number 20.
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", 20);
        paramMap.put("list", filterList);

        // Sort entries are copied first and fee entries second, so a key in both maps takes the
        // fee value.
        if(sortParams != null){
            for (Map.Entry<String, String> entry : sortParams.entrySet()) {
                paramMap.put( entry.getKey(), entry.getValue() );
            }
        }

        if(joinFeeParams != null){
            for (Map.Entry<String, String> entry : joinFeeParams.entrySet()) {
                paramMap.put( entry.getKey(), entry.getValue() );
            }
        }
        // searchType is sent whenever a city filter exists; cityCode only for the city, address
        // and nation types.
        if(null != cityFilter){
            paramMap.put("searchType",cityFilter.getType().getTypeToint()+"");
            switch (cityFilter.getType()) {
                case TYPE_CITY:
                case TYPE_ADDR:
                case TYPE_NATION:
                    paramMap.put("cityCode",cityFilter.getTypeCode());
                    break;
                default:
                    break;
            }
        }

        PostRequest request = (PostRequest) OkGo.post(ApiUrls.BRAND_LIST)
                .tag(TAG).upJson(ParamUtil.toJsonObjectMap(paramMap));
        request.execute(new JsonCallback<LzyResponse<PageData<List<BrandListBean>>>>() {
            @Override
            public void onSuccess(LzyResponse<PageData<List<BrandListBean>>> pageDataLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismiss();
                PageData<List<BrandListBean>> pageData = pageDataLzyResponse.data;
                // The page is applied first and then logged, and trackProjectScreen ignores
                // load-more responses.
                handleBrandPage(pageData, isLoadMore);
                trackProjectScreen(isLoadMore, pageData);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismiss();
                // Load-more failures mark the footer; page-one failures show the error view.
                onLoadFailed(isLoadMore, e.getMessage());
            }
        });
    }
    /**
     * 处理品牌列表分页
     *
     * @param page
     * @param isLoadMore 是否加载更多
     */
    private void handleBrandPage(PageData<List<BrandListBean>> page, Boolean isLoadMore) {
        // A null page gives no rows and a page count of 0, so loading ends at once. Example with 3
        // pages: page one moves pageNum to 2 and enables loading more, page two to 3, page three
        // to 4, and 4 > 3 ends it.
        List<MultipleItem> data = new ArrayList<>();
        int pageCount = 0;
        if (null != page) {
            pageCount = page.getPages();
            data = toMultipleItems(page.getList());
        }
        pageNum += 1;
        if (isLoadMore) {
            brandAdapter.addData(data);
            brandAdapter.loadMoreComplete();
            if (pageNum > pageCount) {
                brandAdapter.loadMoreEnd(false);
            }
            mTopFilterLayout.setVisibility(View.VISIBLE);
        } else {
            // Exposure records are cleared before the list is replaced, so rows seen in the old
            // list count again.
            exposureUtils.clearExposureRecords();
            brandAdapter.setNewData(data);
            if (pageNum > pageCount) {
                brandAdapter.loadMoreEnd(false);
            } else {
                brandAdapter.setEnableLoadMore(true);
            }
            // Fewer than 5 rows after a fresh load append suggestions below them; load-more pages
            // never trigger this.
            if(brandAdapter.getData().size() < 5){
                loadGuessYouLike();
            }
            mTopFilterLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showListState( List<MultipleItem> data,boolean noData, boolean errorFlag) {
        // An error only switches the view and leaves the rows untouched; otherwise noData chooses
        // the empty or hidden view and data replaces the adapter list.
        if(errorFlag) {
            emptyView.setViewState(EmptyView.State.ERROR);
        } else {
            if(noData) {
                emptyView.setViewState(EmptyView.State.EMPTY);
            }else{
                emptyView.setViewState(EmptyView.State.GONE);
            }
            brandAdapter.setNewData(data);
        }

    }

    private void applyCategorySelection(List<Integer> selectPos, String selectText, TextView tvView) {
        // Choosing "All" shows the tab's own title again instead of the word "All".
        if(selectText.equals(ALL_LABEL)){
            selectText = CATEGORY_LABEL;
        }
        if (selectedTagIds != null && selectedTagIds.size() != 0) {
            selectedTagIds.clear();
        }
        // Ids are rebuilt from the chosen positions, skipping empty ids. Example: positions [1, 3]
        // send the ids of classifyList entries 1 and 3.
        if(!selectPos.isEmpty()){
            for(int i = 0; i< selectPos.size();i++) {
                String tagId = classifyList.get(selectPos.get(i)).getId();
                if(!TextUtils.isEmpty(tagId)){
                    selectedTagIds.add(tagId);
                }
            }
        }

        // Keeps the popup's own list, so the next opening preselects exactly these positions.
        selectedPositions = selectPos;
        tvView.setText(selectText);

        loadBrands(false);
    }
    private void resetPopupFlags(){
        // Only the flags change; the popup, icons and background are left as they are.
        foodPopupShowing = false;
        sortPopupShowing = false;
        joinFeePopupShowing = false;
    }
    private void createFilterListener(){
        if(null != filterListener){
            filterListener = null;
        }
        filterListener = new JoinFilterPopup.FilterCallback() {
                // Resolved once when the listener is built and reused by onPopupDismiss.
                private final int     grayColor = NewBusinessFragment.this.getResources().getColor(R.color.color_747474);
                @Override
                public void onSortSelected(String selectTitle, Map<String,String> selectMap) {
                    mSortTvReal.setText(selectTitle);
                    // A null map clears the sort to an empty map, so loadBrands adds no sort keys.
                    if (selectMap == null) {
                        sortParams = new HashMap<>();
                    }else {
                        sortParams = selectMap;
                    }
                    loadBrands(false);
                    sortPopupShowing = false;
                }
                @Override
                public void onTagsSelected(List<Integer> selectPos, String selectTitle, String selectText, boolean isPop) {
                    // Only events titled CATEGORY_LABEL are handled; the popup's isPop value
                    // becomes the category flag after the reload starts.
                    if (selectTitle.equals(CATEGORY_LABEL)) {
                        applyCategorySelection(selectPos, selectText, mFoodTvReal);
                        foodPopupShowing = isPop;
                    }
                }

                @Override
                public void onFeeSelected(String selectTitle, Map<String,String> selectMap) {
                    mJoinFeeTvReal.setText(selectTitle);
                    // A null map clears the fee range to an empty map, so loadBrands adds no fee
                    // keys.
                    if (selectMap == null) {
                        joinFeeParams = new HashMap<>();
                    }else {
                        joinFeeParams = selectMap;
                    }
                    loadBrands(false);
                    joinFeePopupShowing = false;
                }

                @Override
                public void onCityChosen(String selectTitle, CityBean cityBean) {
                    // The sort tab opens the city popup, so the chosen city's title is written
                    // into the sort tab.
                    mSortTvReal.setText(selectTitle);
                    cityFilter = cityBean;
                    loadBrands(false);
                    sortPopupShowing = false;
                }

                @Override
                public void onPopupDismiss() {
                    // All three tabs return to their resting icon and color; the popup flags are
                    // not changed here.
                    mFoodIvReal.setImageResource(R.mipmap.btn_pulldown);
                    mSortIvReal.setImageResource(R.mipmap.btn_pulldown);
                    mJoinFeeReal.setImageResource(R.mipmap.btn_pulldown);

                    mFoodTvReal.setTextColor( grayColor);
                    mSortTvReal.setTextColor( grayColor);
                    mJoinFeeTvReal.setTextColor( grayColor);
                    transparentBgView.setVisibility(View.GONE);
                }
            };
    }

    private void onFilterTabClicked(List<Integer> selectPos, View view, String title) {
            // Each tab toggles its own popup; a pending reset forces its flag off so the tap opens
            // the popup. Example: open category, drag the list, tap category again: the popup
            // opens again rather than collapsing. Only the category tab passes preselected
            // positions.
            if(title.equals(CATEGORY_LABEL)) { //品牌分类
                if (filterResetPending) {
                    foodPopupShowing = false;
                }
                if (foodPopupShowing) {
                    collapseFilter(mFoodIvReal,mFoodTvReal);
                    foodPopupShowing = false;
                } else {
                    expandFilter(mFoodIvReal,mFoodTvReal);
                    filterPopup.showTagPopup(getActivity(), getTagNames(classifyList), selectPos, view, title);
                    foodPopupShowing = true;
                    sortPopupShowing = false;
                    joinFeePopupShowing = false;
                }
            } else if (title.equals(SORT_LABEL)) { //排序
                if (filterResetPending) {
                    sortPopupShowing = false;
                }
                if (sortPopupShowing) {
                    collapseFilter(mSortIvReal,mSortTvReal);
                    sortPopupShowing = false;
                } else {
                    expandFilter(mSortIvReal,mSortTvReal);
                    filterPopup.showCityPopup( getActivity(), TAG, view);
                    sortPopupShowing = true;
                    foodPopupShowing = false;
                    joinFeePopupShowing = false;
                }
            }else if (title.equals(FILTER_LABEL)) { // 筛选
                if (filterResetPending) {
                    joinFeePopupShowing = false;
                }
                if (joinFeePopupShowing) {
                    collapseFilter(mJoinFeeReal,mJoinFeeTvReal);
                    joinFeePopupShowing = false;
                } else {
                    expandFilter(mJoinFeeReal,mJoinFeeTvReal);
                    filterPopup.showJoinFeePopup( getActivity(), view);
                    joinFeePopupShowing = true;
                    foodPopupShowing = false;
                    sortPopupShowing = false;
                }
            }

        //依据mTopFilterLayout是否可见设置透明背景的位置
        if(mTopFilterLayout.getVisibility() == View.VISIBLE){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            transparentBgView.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

            int height =  DensityUtil.dip2px(KDApplication.getInstance(),204.0F)- getScrollDistance();
            layoutParams.setMargins(0,height,0,0);
            transparentBgView.setLayoutParams(layoutParams);
        }
    }


    private void onLoadFailed(boolean loadMore, String error) {
        // Load-more failures put the footer into its failed state; a page-one failure shows the
        // error view and re-enables load-more.
        if (loadMore) {
            brandAdapter.loadMoreFail();
        } else {
            emptyView.setViewState(EmptyView.State.ERROR);
            brandAdapter.setEnableLoadMore(true);
        }
    }

    @OnClick({R.id.home_adviser_iv, R.id.home_adviser_close_iv, R.id.title_search_view, R.id.ll_food_real, R.id.ll_sort_real, R.id.ll_join_fee_real, R.id.order_view, R.id.mall_view, R.id.home_contact_consultant_stv, 2131298255, R.id.tv_back})
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.home_adviser_close_iv:
                defaultAdviserRl.setVisibility(View.GONE);
                break;
            case R.id.home_adviser_iv: //顾问头像
            case R.id.home_contact_consultant_stv://联系顾问
                // The click source sent differs by singlePage, so the two list layouts are counted
                // apart.
                if(singlePage){
                    TrackUtil.trackIfLoggedIn("consultationInitiate",new BuryingPoint("click_source","品牌列表页2-联系顾问"));
                }else{
                    TrackUtil.trackIfLoggedIn("consultationInitiate",new BuryingPoint("click_source","品牌列表页-联系顾问"));
                }
                TrackUtil.setViewClickName(v,"快速咨询");
                ConsultHelper.startConsult(v.getContext(), TAG);
                break;

            case R.id.ll_food_real: // 筛选：品牌分类
                // Only the category tab passes preselected positions; the sort and fee tabs pass
                // null.
                onFilterTabClicked(selectedPositions, llFoodReal,CATEGORY_LABEL);
                break;
            case R.id.ll_join_fee_real: // 筛选界面点击
                onFilterTabClicked(null, llJoinFeeReal,FILTER_LABEL);
                break;
            case R.id.ll_sort_real:  //筛选：排序
                onFilterTabClicked(null, llSortReal,SORT_LABEL);
                break;
            case R.id.mall_view: //电话咨询
                // Clears the popup flags before the phone dialog opens.
                resetPopupFlags();
                TrackUtil.track2("callPopup", new BuryingPoint("click_source", "品牌列表页"),
                        new BuryingPoint("$is_first_time", AppPreferences.isFirstStart()));
                CallUtils.showCallDialog(getActivity(), AppConstants.SERVICE_PHONE);
                break;
            case R.id.title_search_view: //顶部搜索
                SearchActivity.launch(getActivity(),"品牌");
                break;
            case R.id.order_view: //顶部咨询
                TrackUtil.trackIfLoggedIn("consultationInitiate",new BuryingPoint("click_source","品牌列表页-顶部咨询"));
                ConsultHelper.startConsultWithQuestion(v.getContext(), TAG, "您好，我想了解更多品牌的加盟情况~");
                break;
            case R.id.tv_back:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener and cancelling TAG requests keeps callbacks from reaching views
        // after they are destroyed; the EventBus registration from initView ends here.
        scrollListener = null;
        HttpHelper.cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one received.
        loadBrands(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached on pause and attached again in onResume, so scroll events only act while the
        // page is in front.
        mRecyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerView.addOnScrollListener(scrollListener);
        // Every popup flag is cleared on resume, so the next tab tap opens its popup.
        resetPopupFlags();
    }

    //快速咨询隐藏动画
    public void hideConsultantCard() {
        // Starts only when the card rests at 0, so repeated scroll events during the slide do not
        // restart it; it moves 80 pixels right over 100 ms.
        if(defaultAdviserRl.getTranslationX() == 0) {
            AnimatorSet setHideConsultantCard = new AnimatorSet();
            ObjectAnimator translationX =
                    ObjectAnimator.ofFloat(defaultAdviserRl, "translationX", 0, 80);
            setHideConsultantCard.play(translationX);
            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> animatorList = new ArrayList<>();
            animatorList.add(setHideConsultantCard);
            animatorSet.setDuration(100);
            animatorSet.playTogether(animatorList);
            animatorSet.start();
        }
    }

    //快速咨询显示动画
    public void showConsultantCard(){
        // Starts only when the card rests at exactly 80, that is after a hide has finished, and
        // slides it back to 0 over 200 ms; a scroll down during a hide shows nothing until a later
        // scroll event.
        if(defaultAdviserRl.getTranslationX() == 80){
            AnimatorSet setShowConstantCard = new AnimatorSet();
            ObjectAnimator translationX =
                    ObjectAnimator.ofFloat(defaultAdviserRl, "translationX", 80, 0);
            setShowConstantCard.play(translationX);
            List<Animator> animatorList = new ArrayList<>();
            animatorList.add(setShowConstantCard);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.playTogether(animatorList);
            animatorSet.start();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelesaleEvent(TelesaleBean bean) {
        // Any consultant event refetches the consultant and rebinds the card.
        loadConsultant();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserStatusEvent eventMsg) {
        // Only these three state codes reload the consultant; every other state is ignored.
        if (eventMsg.getState() == 1000001
                ||eventMsg.getState() == 1000002
                ||eventMsg.getState() == 1000004) {
            loadConsultant(); //初始化咨询顾问
        }
    }

    public void setClassify(ProjectCategoryListBean.TagListBean selectTagList,boolean isFrist) {
        // A null tag resets the query to the fixed "All" id and loads categories, which then load
        // brands.
        selectedTag = selectTagList;
        if(null == selectTagList){
            selectedTagIds.clear();
            selectedTagIds.add("3b2a259107b74fc88b807277a53e2d11"); //加入默认查询关键字
            loadCategories();
        }else {
            selectedTagIds.clear();
            selectedTagIds.add(selectTagList.getId()); //替换查询关键字
            // The first call loads categories, which then load brands; later calls only move the
            // selection and reload brands.
            if(isFrist){ //第一次加载品牌分类
                loadCategories();
            }else { // 标签切换会改变选择标签颜色，不需要重新加载品牌分类
                // With categories not loaded yet, nothing is reloaded here and the new tag id
                // waits for the next load.
                if(null != classifyList && classifyList.size() > 0){
                    selectedPositions.clear();
                    for (int i =0; i<classifyList.size();i++) {
                        ProjectCategoryListBean.TagListBean bean = classifyList.get(i);
                        if (selectedTag.getId().equals(bean.getId())) {
                            selectedPositions.add(i);
                        }
                    }
                    mFoodTvReal.setText(selectTagList.getName());
                    loadBrands(false);
                }
            }
        }
    }

    /**
     * 初始化数据（第一次）
     */
    @Override
    protected void loadData() {
        // The first load, with the tag passed in the arguments or null for "All".
        setClassify(selectedTag,true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and empty view are built before the filter listener and popup, and the popup
        // takes the listener only after createFilterListener has made it.
        initListeners2();
        createFilterListener();
        filterPopup = new JoinFilterPopup();
        filterPopup.setFilterCallback(filterListener);
    }
}
