/*
 * Shows one article's detail screen. A request for the article by its id feeds a second request
 * for ads, and only when both succeed is the page bound, with the ads merged into the
 * recommended-article list. The article HTML, title, keywords, recommendations and source rows sit
 * in a header view above the comment list, inside a single RecyclerView driven by the comment
 * adapter. The first comment page arrives inside the detail response, and later pages are
 * requested by number through the adapter's load-more callback. Like, favorite and share read the
 * first element of the stored detail list, and like and favorite update its flags locally after
 * their request succeeds. Every request is tagged with the activity so all of them can be
 * cancelled together when it is destroyed.
 */
package com.talbenex.app.application.ui.homepage.activity;

import com.talbenex.app.application.util.ScreenUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdListBean;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.AdviceCommentBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.homepage.adapter.AdviceCommentAdapter;
import com.talbenex.app.application.ui.homepage.adapter.AdviceDetailAdapter;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.ImageSaver;
import com.talbenex.app.application.util.TimeUtil2;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.CommentDialog;
import com.talbenex.app.application.util.view.ToastUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NewAdviceDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,View.OnLayoutChangeListener{

    /**
     * Intent extra keys shared by start and initBeforeView. The id is sent with every request, as
     * informationId, busId or id, and the title extra is read into newTitle.
     */
    private static final String  KEY_TITLE="KEY_TITLE";
    private static final String  KEY_NEW_ID="KEY_NEW_ID";
    @BindView(R.id.advice_recycleview)
    RecyclerView adviceRecycleview;//页面主体


    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.xf_call_img)
    ImageView xfCallImg;//电话咨询
    @BindView(R.id.xf_message_img)
    ImageView xfMessageImg;//咨询
    @BindView(R.id.upvolate_img)
    ImageView upvolateImg;//点赞图标
    @BindView(R.id.shoucang_img)
    ImageView shoucangImg;//收藏的图标
    @BindView(R.id.upvote_ll)
    LinearLayout upvoteLl;//点赞
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;//评论
    @BindView(R.id.shoucang_ll)
    LinearLayout shoucangLl;//收藏
    @BindView(R.id.share_ll)
    LinearLayout shareLl;//分享
    @BindView(R.id.comment_bottom_ll)
    LinearLayout commentBottomLl;//底部评论
    @BindView(R.id.comment_write_edt)
    EditText commentWriteEdt;//评论输入
    @BindView(R.id.buttonSendMessage)
    TextView buttonSendMessage;//发送
    @BindView(R.id.comment_write_rel)
    RelativeLayout commentWriteRel;
    @BindView(R.id.advice_fl)
    RelativeLayout adviceFl;
    private LinearLayout aboutLl;
    /**
     * Header WebView holding the article body; it is configured in setupWebView and destroyed in
     * onDestroy.
     */
    private WebView webView;////文章内容
    private TextView title_tv,
            publish_time_tv,///发布时间
            author_tv;
    private LinearLayout keywords_ll,//关键字
            advice_detail_header_ll;
    private TextView about_tv;//关于资讯，本文参考资料
    private RecyclerView detail_rey;//推荐资讯列表
    private EmptyView emptyView;
    /**
     * Drives the whole page: its header is the article and its items are the comments.
     */
    private AdviceCommentAdapter commentAdapter;

    /**
     * Minimum growth in pixels of the root layout's bottom edge that onLayoutChange treats as the
     * soft keyboard closing. It is set to a third of the screen width in initBeforeView, so a
     * screen 1080 px wide gives 360.
     */
    private int keyboardThreshold = 0;
    private LinearLayout all_ll;//更多

    private LinearLayout title_ll;//来源
    private LinearLayout feedback_ll;//意见反馈

    private LinearLayout disclaimer_ll;//声明


    private TextView look_book_all_tv;//来源link
    private TextView title_tv2;
    private TextView feedback_tv;//意见反馈
    private TextView disclaimer_tv;//声明
    /**
     * Created on the first comment tap and reused afterwards; postComment dismisses it after a
     * successful post.
     */
    private CommentDialog commentDialog;
    /**
     * After each successful load-more this is incremented, so pageNum - 1 is the count of pages
     * shown, and that count is compared with totalPages.
     */
    private int pageNum=2;//从二取 因为第一次也获取了
    /**
     * Derived in bindDetail from the comment total with a page size of 10; stays 1 until then.
     */
    private int totalPages = 1;//总页数
    /**
     * Backing data of the comment adapter; replaced by each comment response and by the comments
     * embedded in the detail response.
     */
    private List<AdviceCommentBean> com_list = new ArrayList<>();
    private String newsId;//新闻ID
    private String newTitle;
    /**
     * Response of the detail request; only index 0 is read. It is null until the first detail load
     * succeeds, which is why the like, favorite and share branches check it. The like and favorite
     * callbacks flip flags on that element, so the next tap takes the opposite branch.
     */
    private List<AdviceBean> adviceList;//全部信息

    /**
     * Ads from the ad-list request, renumbered to strictly increasing sortNum before bindDetail
     * inserts them into the recommended list; buildAdvice reads them by index.
     */
    private List<AdListBean> adList = new ArrayList<>();
    private AdviceDetailAdapter detailAdapter;
    /**
     * Share link returned by the share-url request and passed to the share board.
     */
    private String shareUrl;
    // 隐藏点赞和评论入口
      private  boolean hideInteractions =true;
    private AdviceCommentBean adviceCommentBean;

    @Override
    protected String getTitleText() {
        return "";
    }
    /**
     * Puts the id and title into the intent. FLAG_ACTIVITY_NEW_TASK is what lets a non-activity
     * context, such as the application context, start this screen.
     */
    public static void start(Context context,String newsId,String newTitle){
        Intent intent = new Intent();
        intent.setClass(context, NewAdviceDetailActivity.class);
        intent.putExtra(KEY_NEW_ID,newsId);
        intent.putExtra(KEY_TITLE,newTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Runs before the layout exists, so it only reads the extras and computes the keyboard
     * threshold from the screen width.
     */
    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        newsId = getIntent().getStringExtra(KEY_NEW_ID);
        newTitle = getIntent().getStringExtra(KEY_TITLE);
        keyboardThreshold = ScreenUtils.getScreenWidth(this) / 3;

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {


        // Pull-down refresh is switched off below, so the delegate's refresh callback has nothing
        // to do; the layout is still used for its enabled and loading-more state.
        mRefreshLayout.setDelegate(this);
        // 设置自定义的下拉刷新和上拉加载更多视图
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        mRefreshLayout.setPullDownRefreshEnable(false);
        // The header holding the article is attached to the comment adapter, so article and
        // comments scroll as one list, and the empty view covers the loading and error states of
        // the whole page.
        commentAdapter = new AdviceCommentAdapter(com_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        emptyView = EmptyViewFactory.create(activity);
        commentAdapter.setEmptyView(emptyView);
        commentAdapter.addHeaderView(createHeaderView());
        adviceRecycleview.setLayoutManager(linearLayoutManager);
        adviceRecycleview.setAdapter(commentAdapter);
        // Tapping the error state puts the view back to loading and repeats the full
        // detail-then-ads sequence.
        emptyView.setOnErrorClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick() {
                emptyView.setViewState(EmptyView.State.LODDING);
                loadDetail();
            }
        });
        // With interactions hidden, the like and comment entries are removed and no load-more
        // listener is registered, so loadComments and the paging branch of bindComments are not
        // reached. With the flag false, both entries stay and paging is wired up.
        if(hideInteractions){
            upvoteLl.setVisibility(View.GONE);
            commentLl.setVisibility(View.GONE);
        }else {
            commentAdapter.setOnLoadMoreListener(this, adviceRecycleview);
            commentAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView());
        }


    }

    /**
     * The first load starts only after initContentView has bound the adapter and header, since the
     * callbacks write into those views.
     */
    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        loadDetail();
    }

    @Override
    protected void initListeners() {
        // Watches the root container's size to notice the soft keyboard closing.
        adviceFl.addOnLayoutChangeListener(this);
    }
/**
 * 事件刷新
 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStatusEvent(UserStatusEvent status) {
        // Either of the two listed states reloads the article. The request carries the current
        // userId, so the like and favorite flags in the new response match that id.
        if (status.getState() == 1000001) {
            loadDetail();
        } else if (status.getState() == 1000004) {
            loadDetail();
        }
    }

    /**
     * Every activity result is forwarded to the share helper after the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    /**
     * One handler serves the annotated bottom-bar views and the source-link text in the header.
     * The header is inflated separately, outside the views the annotation binds, so that text view
     * is registered by hand in bindHeaderListeners.
     */
    @OnClick({R.id.share_ll, R.id.comment_ll, R.id.shoucang_ll, R.id.upvote_ll, R.id.xf_call_img
            , R.id.xf_message_img})
    @Override
    public void onClick(View view) {
        switch (view.getId()) { //打电话
            case R.id.xf_call_img:
                CallUtils.call(activity, AppConstants.SERVICE_PHONE_AFTER_SALES);
                break;
            case R.id.look_book_all_tv:
                // Opens the source link in an external viewer only when it is non-empty and
                // contains "http"; otherwise the tap does nothing.
                String url = adviceList.get(0).getSourceUrl();
                if (!StringUtils.isEmpty(url)&&url.contains("http")) {
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            case R.id.comment_ll://评论
                // Without a token, the user is sent to login with a page label. With one, the
                // bottom bar is hidden while the comment dialog is shown, anchored to the comment
                // entry.
                if (AppPreferences.hasToken()) {
                    commentBottomLl.setVisibility(View.GONE);
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(activity);

                    }
                    commentDialog.showDialog(commentLl, new CommentDialog.CommentListener() {
                        @Override
                        public void onComment(String content) {
                            postComment(content);

                        }
                    });
                } else {
                    gotoLogin("广告详情页-评论");
                }
                break;
            case R.id.upvote_ll://点赞
                if (AppPreferences.hasToken()) {
                    if (adviceList != null) {
                        // Likes == 1 means already liked, so the tap cancels; any other value
                        // likes. The flag changes only when the request succeeds.
                        if (adviceList.get(0).getLikes() == 1) {
                            cancelLike();//点赞状态
                        } else {
                            like();
                        }
                    }
                } else {//去登录
                    gotoLogin("广告详情页-点赞");
                }
                break;
            case R.id.shoucang_ll://收藏
                if (AppPreferences.hasToken()) {
                    if (adviceList != null) {
                        // Same toggle as for likes, using the favorite flag on the first article.
                        if (adviceList.get(0).getCollFlag() == 1) {
                            cancelCollect();
                        } else {
                            collect();
                        }
                    }
                } else {//去登录
                    gotoLogin("广告详情页-收藏");
                }
                break;
            case R.id.share_ll://分享
                // Sharing needs no token, but it does need the loaded article for its title and
                // image.
                if (adviceList != null) {
                    shareAdvice();
                }
                break;
            case R.id.xf_message_img:
                // Labels the view for click tracking before opening the consult screen with this
                // activity's name.
                TrackUtil.setViewClickName(view,"快速咨询");
                ConsultHelper.startConsultLegacy(view.getContext(),activityName);
                break;
            default:
                break;
        }
    }

    /**
     * 广告文章详情
     */
    private void loadDetail() {
        // Posts the article id and current user id. On success the code and list go to loadAdList
        // rather than being bound directly, so the page is drawn only after ads arrive. On failure
        // the error state is shown, with isLoadMore false.
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("informationId", newsId);
        param.put("userId", AppPreferences.getUserId());
        OkGo.post(ApiUrls.ADVICE_DETAIL).tag(this).upJson(ParamUtil.toJson(param)).execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoadFailed(false, e.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<List<AdviceBean>> simpleResponse, Call call, Response response) {
                // The raw response code is passed along because loadAdList uses it to choose
                // between binding and the tip dialog.
                adviceList = simpleResponse.data;
                loadAdList(simpleResponse.code, adviceList);
            }
        });

    }

    /**
     * 添加头部视图
     */
    private View createHeaderView() {
        // Inflated without a parent because the adapter adds it as a header. Every view found here
        // is used later by bindDetail, so this must run before any response is bound.
        View headerView = View.inflate(activity, R.layout.advice_detail_header, null);
        webView = (WebView) headerView.findViewById(R.id.html_tv);
        title_tv = (TextView) headerView.findViewById(R.id.advice_title_tv);
        publish_time_tv = (TextView) headerView.findViewById(R.id.advice_publish_time_tv);
        author_tv = (TextView) headerView.findViewById(R.id.author_tv);
        keywords_ll = (LinearLayout) headerView.findViewById(R.id.keywords_ll);
        advice_detail_header_ll = (LinearLayout) headerView.findViewById(R.id.advice_detail_header_ll);
        all_ll = (LinearLayout) headerView.findViewById(R.id.bzy_all_ll);
        title_ll = (LinearLayout) headerView.findViewById(R.id.bzy_title_ll);
        feedback_ll = (LinearLayout) headerView.findViewById(R.id.bzy_feedback_ll);
        disclaimer_ll = (LinearLayout) headerView.findViewById(R.id.bzy_disclaimer_ll);
        aboutLl = (LinearLayout) headerView.findViewById(R.id.about_ll);
        about_tv = (TextView) headerView.findViewById(R.id.about_tv);
        look_book_all_tv = (TextView) headerView.findViewById(R.id.look_book_all_tv);
        title_tv2 = (TextView) headerView.findViewById(R.id.bzy_title_tv);
        feedback_tv = (TextView) headerView.findViewById(R.id.bzy_feedback_tv);
        disclaimer_tv = (TextView) headerView.findViewById(R.id.bzy_disclaimer_tv);
        detail_rey = (RecyclerView) headerView.findViewById(R.id.advice_detail_rey);
        // Divider between recommended items, inset 20 dp from the left.
        detail_rey.addItemDecoration(
                new CustomItemDecoration(activity, 1, R.color.color_EEEEEE)
                        .setLeftOffset(DensityUtil.dpToPxNoContext(20.0F)));
        detail_rey.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Listeners are attached only after every header view is found, since they reference
        // look_book_all_tv and detail_rey.
        bindHeaderListeners();
        return headerView;
    }

    /**
     * 加载评论
     *
     * @param isLoadMore
     */
    private void loadComments(final boolean isLoadMore) {
        // Sends the current time as timeLine, with descending order, the page number from pageNum
        // and a page size of 10, which is the same size bindDetail uses to compute totalPages.
        String timeLine = String.valueOf(System.currentTimeMillis());

        HashMap<String, String> param = new HashMap<>();
        param.put("informationId", newsId);
        param.put("timeLine", timeLine);
        param.put("sortFlag", "desc");//排序
        param.put("pageNum", "" + pageNum);//页码
        param.put("pageSize", "10");//单页记录数。
        OkGo.post(ApiUrls.COMMENT_LIST).tag(this).upJson(ParamUtil.toJson(param)).execute(new JsonCallback<LzyResponse<List<AdviceCommentBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onLoadFailed(isLoadMore, e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<List<AdviceCommentBean>> listLzyResponse, Call call, Response response) {
                // Overwrites com_list with just the new page; bindComments then appends or
                // replaces from it depending on isLoadMore.
                com_list = listLzyResponse.data;
                bindComments(com_list, isLoadMore);
            }
        });

    }

    /**
     * 页面刷新
     * 下拉刷新回调
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * 获取更多资讯广告数据
     */
    private void loadAdList(final int code, final List<AdviceBean> adviceBeans) {
        // Skips the second request when the activity is already closing, since its callback would
        // bind the views of a finished screen.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        HashMap<String, String> param = ParamUtil.newStringMap();
        // Posts a fixed app id together with the article id.
        param.put("appId", "1");
        param.put("informationId", newsId);

        OkGo.post(ApiUrls.AD_LIST).tag(this).upJson(ParamUtil.toJson(param)).execute(new JsonCallback<LzyResponse<List<AdListBean>>>() {
            @Override
            public void onSuccess(LzyResponse<List<AdListBean>> listLzyResponse, Call call, Response response) {
                adList = listLzyResponse.data;
                // Makes sortNum strictly increasing in list order: each ad whose number is not
                // above its predecessor's becomes predecessor + 1. For [2, 2, 1] the second
                // becomes 3 and the third 4, giving [2, 3, 4], so later ads are inserted after
                // earlier ones in bindDetail.
                if (adList != null && adList.size() > 1) {//设置好前后对比的权重
                    for (int i = 1; i < adList.size(); i++) {
                        AdListBean lastAd = adList.get(i - 1);
                        AdListBean currentAd = adList.get(i);
                        if (lastAd.getSortNum() >= currentAd.getSortNum()) {
                            currentAd.setSortNum(lastAd.getSortNum() + 1);
                        }
                    }
                }
                // The code comes from the detail response, not the ad response. One specific code
                // shows the tip dialog instead of binding, and in both cases the loading dialog is
                // dismissed afterwards.
                if (!String.valueOf(code).equals("10001")) {
                    bindDetail(adviceBeans);
                } else {
                    showOfflineDialog();
                }
           dismissLoadingDialog();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // An ad failure is handled like a detail failure: the page shows the error state
                // and is not bound, even though the detail data already arrived.
                onLoadFailed(false, e.getMessage());
                dismissLoadingDialog();
            }
        });
    }
    /**
     * On confirmation this closes the screen and posts a status event for other subscribers;
     * cancel leaves the screen as it is.
     */
    private void showOfflineDialog() {
        PopDialogManager.newInstance().showTipDialog("该条资讯已下架，请您查看其他资讯",this, new PopDialogManager.ActionListener() {
            @Override
            public void onSure() {
                finish();
                EventBus.getDefault().post(new UserStatusEvent(1000014));
            }

            @Override
            public void onCancel() {

            }
        });
    }
    /**
     * A load-more failure only marks the adapter's footer as failed and re-enables the refresh
     * layout disabled in onLoadMoreRequested. A first-load failure ends any refresh, switches the
     * empty view to its error state with retry, and hides the bottom comment bar.
     */
    private void onLoadFailed(boolean isLoadMore, String errMsg) {
        if (isLoadMore) {
            commentAdapter.loadMoreFail();
            mRefreshLayout.setEnabled(true);
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.endRefreshing();
            }
            commentAdapter.setEnableLoadMore(true);
            emptyView.setViewState(EmptyView.State.ERROR);
            if (commentBottomLl != null) {
                commentBottomLl.setVisibility(View.GONE);
            }
        }

    }


  /**
   * Matches runs of whitespace, tabs and line breaks; bindDetail removes them from the HTML before
   * tags are stripped.
   */
  private   String whitespaceRegex="\\s*|\t|\r|\n";
    /**
     * 正则表达式匹配HTML标签
     */
  private String htmlTagRegex="<[^>]*>";
    /**
     * Replaces every tag with nothing and stores the remaining text in plainText for the share
     * description. For example, "<p>Hi <b>you</b></p>" becomes "<p>Hi<b>you</b></p>" after
     * whitespace removal, and then "Hiyou".
     */
    private void parseHtmlContent(String hmtl) {
        Pattern pattern = Pattern.compile(htmlTagRegex);
        Matcher matcher = pattern.matcher(hmtl);
        plainText = matcher.replaceAll("");
        AbsNimLog.d("DEV", "htmlContent == "+plainText);
    }

    /***
     * 初始化webView
     * @param html
     */

    private void setupWebView(String html) {
        // Single-column layout and JavaScript are turned on before loading, because the appended
        // script needs JavaScript to resize images.
        WebSettings webSettings = webView.getSettings();
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient());
        // Null or empty HTML loads nothing. Otherwise the fragment is wrapped in html and body
        // tags with a script that caps every img at 100% width, and the same document is passed
        // both to the WebView and to SensorsDataAutoTrackHelper.
        if (null != html && !html.equals("")) {
            String newData = "<html><body>" + html
                    + "<script>var imgstyle=document.getElementsByTagName('img');for(i=0;i<imgstyle.length;i++){imgstyle[i].style.maxWidth='100%'}</script></body></html>";
            WebView view=webView;
            view.loadDataWithBaseURL(null, newData, "text/html", "utf-8",
                    null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(view, null, newData, "text/html", "utf-8",
                    null);
        }
     // The long-press listener is set even when no HTML was loaded.
     webView.setOnLongClickListener(new View.OnLongClickListener() {
         @Override
         public boolean onLongClick(View v) {
             // Only image hits, plain or inside a link, open the save dialog and consume the
             // press; any other target returns false so the default long-press handling still
             // runs. On confirmation, the hit result's extra, which is the image URL, is passed to
             // ImageSaver.
             final WebView.HitTestResult result=webView.getHitTestResult();
             if (result.getType() == WebView.HitTestResult. IMAGE_TYPE  ||
                     result.getType() == WebView.HitTestResult. SRC_IMAGE_ANCHOR_TYPE ) {
                 //弹出保存图片的对话框
                 AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                 builder.setTitle("提示");
                 builder.setMessage("保存图片到本地");
                 builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         ImageSaver. saveImage (result.getExtra(), activity);
                     }
                 });

                 builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
                 builder.create().show();
                 return true;
             }

             return false;
         }
     });
    }

    /**
     * Tag-free, whitespace-free article text. It stays null until bindDetail parses content, and
     * in that case the share description is empty.
     */
    private String plainText;
    /**
     * 绑定数据
     *
     * @param adviceBeans
     */
    private void bindDetail(List<AdviceBean> adviceBeans) {
        // Shows the bottom bar, then fills the header from the first article only; any further
        // list elements are ignored.
        if (commentBottomLl != null) {
            commentBottomLl.setVisibility(View.VISIBLE);
        }

        final AdviceBean adviceBean = adviceBeans.get(0);
        if (adviceBean != null) {
            // setupWebView runs for any content, including null, while plain text is derived only
            // when content exists.
            setupWebView(adviceBean.getContent());
            if (adviceBean.getContent() != null) {
                parseHtmlContent(Pattern.compile(whitespaceRegex).matcher(adviceBean.getContent()).replaceAll(""));
            }
            advice_detail_header_ll.setVisibility(View.VISIBLE);
            title_tv.setText(adviceBean.getTitle());
            // The formatter receives both the parsed publish time and the parsed current time.
            String pubTime = TimeUtil2.formatPublishTime(TimeUtil2.parseTime(adviceBean.getPublishTime()), TimeUtil2.parseTime(System.currentTimeMillis()));
            publish_time_tv.setText("发布时间: "+pubTime);
            author_tv.setText(adviceBean.getAuthor());
            renderKeywords(keywords_ll, adviceBean.getKeyWords());
            List<AdviceBean> moduleList = adviceBean.getNominates();
            // Inserts each ad at its 1-based sortNum position in the server's recommended list, or
            // appends it when the number exceeds the current size. With three recommendations and
            // ads numbered 2 and 3, the first goes to index 1 (size 4) and the second to index 2,
            // and the trim below then keeps recommendation 1 and both ads.
            if (adList != null && moduleList != null) {

                //广告排序调整
                for (int i = 0; i < adList.size(); i++) {
                    if (adList.get(i).getSortNum() <= moduleList.size()) {
                        moduleList.add(adList.get(i).getSortNum() - 1, buildAdvice( i));
                    } else {
                        moduleList.add(moduleList.size(),buildAdvice( i));
                    }
                }
            } else {
                moduleList = adviceBean.getNominates();
            }
            //只显示3条模块资讯
            if (moduleList == null || moduleList.size() == 0) {
                aboutLl.setVisibility(View.GONE);
            } else {
                // Removes items from the end until at most three remain, so ads placed late in the
                // list can be cut.
                while (moduleList.size() > 3) {
                    moduleList.remove(moduleList.size() - 1);
                }
                // A new adapter is built on each bind, and the tap listener reads from whichever
                // adapter is current.
                detailAdapter = new AdviceDetailAdapter(getApplicationContext(), moduleList);

                detail_rey.setAdapter(detailAdapter);
            }

            //来源网址控制
            if (!StringUtils.isEmpty(adviceBean.getSourceUrl())) {
                look_book_all_tv.setVisibility(View.VISIBLE);
            } else {
                look_book_all_tv.setVisibility(View.GONE);
            }

            if (adviceBean.getSourceTitle() != null) {
                title_ll.setVisibility(View.VISIBLE);
                title_tv2.setText(adviceBean.getSourceTitle());
            } else {
                title_ll.setVisibility(View.GONE);
            }

            if (adviceBean.getSpecialSettings() != null) {
                feedback_ll.setVisibility(View.VISIBLE);
                // This row always shows a fixed address; the article field only decides whether
                // the row is visible.
                feedback_tv.setText("feedback@mail.example");
            } else {
                feedback_ll.setVisibility(View.GONE);
            }

            if (adviceBean.getDisclaimer() != null) {
                disclaimer_ll.setVisibility(View.VISIBLE);
                disclaimer_tv.setText(adviceBean.getDisclaimer());
            } else {
                disclaimer_ll.setVisibility(View.GONE);
            }
            // Must run after the four rows above are set, since it reads the visibility just
            // assigned. When none of them is shown, the whole source block is hidden.
            if (look_book_all_tv.getVisibility() != View.VISIBLE && title_ll.getVisibility() != View.VISIBLE && feedback_ll.getVisibility() != View.VISIBLE && disclaimer_ll.getVisibility() != View.VISIBLE) {
                all_ll.setVisibility(View.GONE);
            } else {
                all_ll.setVisibility(View.VISIBLE);
            }
            // Icons follow the server's flags, where 1 means favorited or liked; the like and
            // favorite callbacks later change icon and flag together.
            if (adviceBean.getCollFlag() == 1) {
                shoucangImg.setImageResource(R.mipmap.icon_follow_hover);
            } else {
                shoucangImg.setImageResource(R.mipmap.icon_follow);
            }
            if (adviceBean.getLikes() == 1) {
                upvolateImg.setImageResource(R.mipmap.advice_dianzan_hover);
            } else {
                upvolateImg.setImageResource(R.mipmap.advice_dianzan_normal);
            }
            //评论的渲染
            totalPages = (adviceBean.getCommentEntity().getTotal() - 1) / 10 +1;
            if (adviceBean.getCommentEntity().getData()!=null) {
                com_list = adviceBeans.get(0).getCommentEntity().getData();
                commentAdapter.setNewData(com_list);
                // With pageNum at its initial 2, paging ends at once when totalPages is 1;
                // otherwise the footer can request more.
                if (pageNum - 1 >= totalPages) {
                    commentAdapter.loadMoreEnd(false);//防止页面数量不够无效加载
                } else {
                    commentAdapter.setEnableLoadMore(true);
                }
            } else {
                commentAdapter.isUseEmpty(false);//关闭空页面设置
                commentAdapter.setHeaderAndEmpty(true);//保证有头部,空页面依然动态显示
                emptyView.setViewState(EmptyView.State.GONE);
            }

        }
        //强制获取焦点，防止webview拿走焦点
        title_tv.requestFocus();
        title_tv.setFocusable(true);
        title_tv.setFocusableInTouchMode(true);
        // Redraws the adapter so the header changes made above are displayed even when no new
        // comment data was set.
        commentAdapter.notifyDataSetChanged();


    }
    /**详情WebView跳转逻辑*/
    private class DetailWebViewClient extends WebViewClient {
        /**
         * Every link tapped inside the article loads in the same WebView and is also passed to the
         * analytics helper. Returning true stops the platform from handling the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
            return true;
        }
    }
    /**
     * 构建一个广告
     *
     */
    private AdviceBean buildAdvice( int index) {
        // Turns the ad at the index into an AdviceBean with content type "6", carrying the title,
        // option type, link, business id, subtitle and icon (as its single photo), so it can sit
        // in the same list as the recommended articles.
        AdviceBean ad = new AdviceBean();
        List<AdviceBean.PhotosBean> photosBeans = new ArrayList<>();
        AdviceBean.PhotosBean photosBean = new AdviceBean.PhotosBean();
        ad.setContentType("6");
        ad.setTitle(adList.get(index).getTitle());
        ad.setOptionType((adList.get(index).getOptionType()));
        ad.setH5Href(adList.get(index).getH5Href());//跳转链接
        ad.setBusId(adList.get(index).getBusId());
        ad.setPromotionCopy(adList.get(index).getPromotionCopy());//副标题
        photosBean.setUrl(adList.get(index).getIconHref());//链接
        photosBeans.add(photosBean);
        ad.setPhotos(photosBeans);
        return ad;
    }
    /**
     * 绑定点击事件
     */
    private void bindHeaderListeners() {
        look_book_all_tv.setOnClickListener(this);
        // Taps on recommended items, ads included, go to the content navigator with the current
        // adapter's item at that position.
        detail_rey.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position){
                ContentNavigator.getInstance().handleAdvice(detailAdapter.getItem(position), activity);
            }
        });
    }
    /**
     * Nothing happens for a null container or list, and an empty list clears and hides the
     * container. Otherwise at most three keywords are added as text views separated by 1 by 1
     * dividers in the same color, with an icon only on the first one.
     */
    private void renderKeywords(LinearLayout keywordView, List<AdviceBean.KeyWordsBean> keywords) {
        if (keywordView == null || keywords == null) {
            return;
        }
        keywordView.removeAllViews();
        int count = keywords.size();
        if (count == 0) {
            keywordView.setVisibility(View.GONE);
            return;
        }
        int color = getResources().getColor(R.color.color_F46E65);
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setSize(1, 1);
        dividerDrawable.setColor(color);
        int paddingTB = DensityUtil.dpToPx(activity, 4.0F);
        int paddingLR = DensityUtil.dpToPx(activity, 5.0F);
        keywordView.setDividerDrawable(dividerDrawable);
        keywordView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        keywordView.setDividerPadding(paddingTB);
        keywordView.setVisibility(View.VISIBLE);
        // For five keywords only the first three are added; for two, both are added.
        int max = 3;
        if (count <= max) {
            max = count;
        }
        for (int i = 0; i < max; i++) {
            AdviceBean.KeyWordsBean keyword = keywords.get(i);
            TextView textView = new TextView(activity);
            textView.setText(keyword.getName());
            textView.setTextColor(color);
            textView.setTextSize(13);
            textView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT);
            textView.setLayoutParams(lp);
            if (i == 0) {
                textView.setCompoundDrawablePadding(DensityUtil.dpToPxAlt(activity, 10.0F));
                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_redeye), null, null, null);
            }
            keywordView.addView(textView);
        }
    }

    /**
     * Load-more appends the page and advances pageNum before the end check. After page 2 of 3,
     * pageNum becomes 3 and loading stays enabled; after page 3 it becomes 4, 4 - 1 >= 3 holds,
     * and the footer shows the end. A non-load-more call replaces the data and ends any refresh.
     */
    private void bindComments(List<AdviceCommentBean> adviceCommentBeans, Boolean isLoadMore) {
        if (isLoadMore) {
            pageNum++;
            commentAdapter.loadMoreComplete();
            mRefreshLayout.endLoadingMore();
            commentAdapter.addData(com_list);
            if (pageNum-1 >= totalPages) {
                commentAdapter.loadMoreEnd(false);//防止页面数量不够无效加载
            }
        } else {
            commentAdapter.setNewData(com_list);
            mRefreshLayout.endRefreshing();
            commentAdapter.setEnableLoadMore(true);
            if (pageNum-1 >= totalPages ) {
                commentAdapter.loadMoreEnd(false);//防止页面数量不够无效加载
            } else {
                commentAdapter.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 发表评论,已废弃
     *
     * @param commentsText
     */
    @Deprecated
    private void postComment(String commentsText) {
        // Stops with a network-error toast before any request when offline. On success the comment
        // dialog is dismissed; the comment list is not reloaded here.
        if (!ConnectivityManage.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.common_network_error));
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("informationId", newsId);
        params.put("commentPerson", AppPreferences.getUserId());
        params.put("commentContent", commentsText);
        params.put("commentType", "1");//0点赞 1 评论

        OkGo.post(ApiUrls.POST_COMMENT).tag(this).upJson(ParamUtil.toJson(params)).execute(new JsonCallback<LzyResponse<Object>>() {


            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, Response response2) {
                // 关闭评论输入框
                ToastUtils.showToast(R.string.send_sucess);
                commentDialog.dismissDialog();
                dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * @deprecated
     * 点赞
     */
    @Deprecated
    private void like() {
        // The token is checked here as well as in onClick, and a missing one opens login without a
        // label. Success sets the liked icon and flag; failure only logs, leaving the flag
        // unchanged.
        if (!AppPreferences.hasToken()) {
            gotoLogin(null);
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", newsId);
        params.put("userId", AppPreferences.getUserId());
        OkGo.post(ApiUrls.LIKE).tag(this).upJson(ParamUtil.toJson(params)).execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onSuccess(LzyResponse<JSONObject> response, Call call, Response response2) {

                ToastUtils.showToast("点赞成功");
                upvolateImg.setImageResource(R.mipmap.advice_dianzan_hover);
                //设置为点赞成功
                adviceList.get(0).setLikes(1);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.d(activityName, e.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * @deprecated
     * 取消点赞
     */
    @Deprecated
    private void cancelLike() {
        // Mirror of like: success restores the normal icon and clears the flag.
        if (!AppPreferences.hasToken()) {
            gotoLogin(null);
            return;
        }
        showLoadingDialog();

        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", newsId);
        params.put("userId", AppPreferences.getUserId());
        OkGo.post(ApiUrls.CANCEL_LIKE).tag(this).upJson(ParamUtil.toJson(params)).execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onSuccess(LzyResponse<JSONObject> response, Call call, Response response2) {

                ToastUtils.showToast("取消点赞");
                upvolateImg.setImageResource(R.mipmap.advice_dianzan_normal);
                //设置为点赞取消
                adviceList.get(0).setLikes(0);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.d(activityName, e.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Success posts a status event for other subscribers, switches the icon and sets the flag to
     * 1, so the next tap cancels.
     */
    private void collect() {
        if (!AppPreferences.hasToken()) {
            gotoLogin("广告详情页-收藏");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", newsId);
        params.put("userId", AppPreferences.getUserId());
        OkGo.post(ApiUrls.COLLECT).tag(this).upJson(ParamUtil.toJson(params)).execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onSuccess(LzyResponse<JSONObject> response, Call call, Response response2) {
                ToastUtils.showToast("收藏成功");
                EventBus.getDefault().post(new UserStatusEvent(1000003));
                shoucangImg.setImageResource(R.mipmap.icon_follow_hover);
                adviceList.get(0).setCollFlag(1);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.d(activityName, e.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Unlike collect, no token check is made here; the caller in onClick has already required one.
     * Success posts the same event, restores the icon and clears the flag.
     */
    private void cancelCollect() {
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("busId", newsId);
        params.put("userId", AppPreferences.getUserId());
        showLoadingDialog();
        OkGo.post(ApiUrls.CANCEL_COLLECT).tag(this).upJson(ParamUtil.toJson(params)).execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onSuccess(LzyResponse<JSONObject> response, Call call, Response response2) {
                ToastUtils.showToast("取消收藏");
                EventBus.getDefault().post(new UserStatusEvent(1000003));
                shoucangImg.setImageResource(R.mipmap.icon_follow);
                adviceList.get(0).setCollFlag(0);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.d(activityName, e.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 分享
     */
    private void shareAdvice() {
        // Fetches a share link for the article id, then opens the share board with the title, the
        // first photo if there is one, and a description taken from plainText.
        showLoadingDialog();
        HashMap<String, String> param = ParamUtil.newStringMap();
        param.put("id", newsId);
        OkGo.post(ApiUrls.SHARE_URL).tag(this).upJson(ParamUtil.toJson(param)).execute(new JsonCallback<LzyResponse<String>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(LzyResponse<String> simpleResponse, Call call, Response response) {
                shareUrl = simpleResponse.data;
                AbsNimLog.i(activityName, "shareUrl:" + shareUrl);
                String photoUrl = adviceList.get(0).getPhotos()==null||adviceList.get(0).getPhotos().size() ==0?null: adviceList.get(0).getPhotos().get(0).getUrl();

                // The description is the first 30 characters of plainText plus "...", or the whole
                // text plus "..." when it is shorter, and empty when there is no text. A
                // 50-character text yields 30 characters and "...", and a 10-character text yields
                // all 10 and "...".
                String desc = StringUtils.isEmpty(plainText) ? null : plainText.length() >= 30 ? plainText.substring(0, 30) : plainText;
                desc = desc == null ? "" : desc + "...";
                ShareHelper.getInstance().shareBoardWithImage(activity, shareUrl, adviceList.get(0).getTitle(),
                        photoUrl, desc);
                // Event labels are set after the board has been opened.
                ShareHelper.getInstance().setLegacyLabels("consult_detail_share_wechat", "consult_detail_share_circle", "consult_detail_share_sina",
                        "consult_detial_share_qq", "consult_detail_name", adviceList.get(0).getTitle());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Requests are cancelled first so no callback touches the views released below. The WebView is
     * destroyed before super.onDestroy, and the input-method cleanup runs last.
     */
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        UMShareAPI.get(activity).release();
        webView.destroy();
        super.onDestroy();
        fixInputMethodManagerLeak(this);

    }
//软键盘隐藏时恢复底部评论栏
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero, so the first layout pass is ignored. A bottom edge that
        // grows by more than the threshold counts as the keyboard closing, which hides the input
        // row and brings back the bottom bar.
        if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
            //判断是否为软键盘隐藏
            commentWriteRel.setVisibility(View.GONE);
            commentBottomLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    /**
     * The refresh layout is disabled for the duration of a page load and is re-enabled by
     * onLoadFailed when the load fails.
     */
    @Override
    public void onLoadMoreRequested() {
        mRefreshLayout.setEnabled(false);
       loadComments(true);
    }

    /**
     * The refresh layout's load-more callback does no work and returns false; comment paging goes
     * through the adapter's onLoadMoreRequested instead.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        return false;
    }

    /**
     * Share state is cleared on every stop, after the default handling, not only when the screen
     * closes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //关闭分享
        ShareHelper.getInstance().clearShareState();
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_advice_detail_layout;
    }

}
