/*
 * Runs the hot-topics page by chaining three requests, each started only from the previous one's
 * success callback. First comes a two-item demand page that fills up to two banner images, then a
 * hot brand list for a grid, then an advice list for a non-scrolling list. A failed request shows
 * a toast and stops the chain there, so every later section stays empty. All requests are tagged
 * with the activity and cancelled in onDestroy. Taps on the banners open the detail page of the
 * matching demand, and the "more" links open the advice list or close the page and post an event.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.bean.DemandBean;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.CustomLinearLayoutManager;
import com.talbenex.app.application.common.view.scrollview.MyGridView;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.homepage.adapter.AdviceMutiAdapter;
import com.talbenex.app.application.ui.homepage.adapter.BrandGridAdapter;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.ToastUtil;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Description 热点页
 */
public class HotActivity extends BaseActivity {

    /**
     * Container of the banner section; it is hidden together with both banners when the demand
     * request returns an empty list.
     */
    @BindView(R.id.hot_activity_ll)
    LinearLayout hotActivityLl;
    @BindView(R.id.hot_img_bg_iv)
    ImageView hotImgBgIv;
    @BindView(R.id.hot_activity_rel)
    RelativeLayout hotActivityRel;
    @BindView(R.id.hot_img_bg_iv2)
    ImageView hotImgBgIv2;
    @BindView(R.id.hot_activity_rel2)
    RelativeLayout hotActivityRel2;
    @BindView(R.id.hot_brand_tv1)
    TextView hotBrandTv1;
    @BindView(R.id.hot_brand_more_ll)
    LinearLayout hotBrandMoreLl;
    @BindView(R.id.hot_brand_ll)
    RelativeLayout hotBrandLl;
    @BindView(R.id.hot_brand_gv)
    MyGridView hotBrandGv;
    @BindView(R.id.hot_advice_tv)
    TextView hotAdviceTv;
    @BindView(R.id.hot_activity_ll_more_ll)
    LinearLayout hotActivityLlMoreLl;
    @BindView(R.id.hot_advice_rel)
    RelativeLayout hotAdviceRel;
    @BindView(R.id.hot_recyclerview)
    RecyclerView hotRecyclerview;
    /**
     * Null until the brand request succeeds; then it holds the same list that the grid adapter was
     * given.
     */
    private List<BrandListBean> hotBrands;
    private BrandGridAdapter hotBrandAdapter;
    private AdviceMutiAdapter adviceAdapter;
    /**
     * Replaced by the response list when the advice request succeeds; the initial empty list is
     * never shown.
     */
    List<AdviceBean> advices = new ArrayList<>();
    /**
     * Starts empty so the size checks in onClick work before the first response; the demand
     * request's success callback replaces it with the response data.
     */
    List<DemandBean> demands = new ArrayList<>();


    /**
     * Launches the page with no extras; everything it shows comes from the network.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HotActivity.class);
        context.startActivity(intent);
    }

    @Override protected boolean isShowToolbar() {
        return true;
    }

    @Override protected String getTitleText() {
        return "热点";
    }

    @Override protected View getRightToolbarView() {
        return null;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_hot_layout;
    }

    @Override protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override protected void initContentView(Bundle savedInstanceState) {

    }

    @Override protected void initListeners() {

    }

    /**
     * Only starts the request chain; the other init hooks are empty because every section is
     * filled from responses.
     */
    @Override protected void initDataAfterView(Bundle savedInstanceState) {
        loadDemands();
    }

    private void loadDemands() {
        // Asks for page 1 with page size 2, matching the two banner slots; the tag lets cancelTag
        // in onDestroy drop the request.
        OkGo.get(ApiUrls.DEMAND_LIST).tag(this).params("pageNum", "1")
                .params("pageSize", "2")
                .execute(new JsonCallback<LzyResponse<List<DemandBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<DemandBean>> listLzyResponse, Call call,
                            Response response) {
                        // Stored in the field so onClick indexes the same list the banners were
                        // built from.
                        demands = listLzyResponse.data;
                        showDemandBanners(demands);
                        // The brand load starts only after the demand request succeeds; if the
                        // demand request fails, the brand grid and the advice list are never
                        // loaded.
                        loadHotBrands();
                    }
                });
    }

    /**
     * Picks the layout from the count. With two or more items, both banners load the covers of
     * items 0 and 1, and any further items are ignored (with 3 items, the third is unused). With
     * one item, only the first banner loads and the second slot is hidden. With zero items, the
     * container and both slots are hidden. R.mipmap.home_banner is passed as the placeholder for
     * each image.
     */
    private void showDemandBanners(List<DemandBean> demands) {
        if(demands.size()>=2) {
            GlideImageUtil.loadUrlWithPlaceholder(activity,demands.get(0).getCover(),hotImgBgIv,R.mipmap.home_banner);
            GlideImageUtil.loadUrlWithPlaceholder(activity,demands.get(1).getCover(),hotImgBgIv2,R.mipmap.home_banner);
        }else if(demands.size()==1) {
            GlideImageUtil.loadUrlWithPlaceholder(activity,demands.get(0).getCover(),hotImgBgIv,R.mipmap.home_banner);
            hotActivityRel2.setVisibility(View.GONE);
        }else {
            hotActivityLl.setVisibility(View.GONE);
            hotActivityRel.setVisibility(View.GONE);
            hotActivityRel2.setVisibility(View.GONE);
        }
    }

    private void loadHotBrands() {
        // The URL is built by plain string concatenation of HOT_BRAND_LIST and "4", with no
        // separator added here.
        OkGo.get(ApiUrls.HOT_BRAND_LIST+"4").tag(this)
                .execute(new JsonCallback<LzyResponse<List<BrandListBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<BrandListBean>> listLzyResponse, Call call,
                            Response response) {
                        hotBrands = listLzyResponse.data;
                        setupBrandGrid(hotBrands);
                        // The advice load runs only after the brand list succeeds, which keeps the
                        // three sections loading in a fixed order.
                        loadAdvices();

                    }
                });
    }

    private void loadAdvices() {
        // The POST body is a JSON object with a single userId entry, sent through upJson.
        HashMap params = new HashMap<>();
        params.put("userId", "");
        OkGo.post(ApiUrls.ADVICE_LIST).tag(this)
                .upJson(JsonUtil.toJson(params))
                .execute(new JsonCallback<LzyResponse<List<AdviceBean>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Logs under the activity's name before showing the same message as a
                        // toast.
                        LogUtil.d(activityName, e.getMessage());
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<AdviceBean>> listLzyResponse, Call call,
                            Response response) {
                        advices = listLzyResponse.data;
                        setupAdviceList(advices);
                    }
                });
    }

    /**
     * Turns off the list's focus and calls setScrollEnabled(false) on its layout manager, so the
     * list is laid out without scrolling by itself. Each call builds a new adapter and adds
     * another touch listener; here it runs once for each successful advice response.
     */
    private void setupAdviceList(List<AdviceBean> advices) {
        hotRecyclerview.setFocusable(false);
        hotRecyclerview.setFocusableInTouchMode(false);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(activity);
        manager.setScrollEnabled(false);
        hotRecyclerview.setLayoutManager(
                manager);
        adviceAdapter =
                new AdviceMutiAdapter(activity, advices);
        hotRecyclerview.setAdapter(adviceAdapter);
        hotRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is read back from the adapter by position, and ContentNavigator
                // decides where that advice leads.
                AdviceBean adviceBean = (AdviceBean) adviceAdapter.getItem(position);
                ContentNavigator.getInstance().handleAdvice(adviceBean, HotActivity.this);
            }
        });
    }

    /**
     * The click listener captures brands, the same list given to the adapter, so grid position i
     * reads the brand name and id of item i.
     */
    private void setupBrandGrid(List<BrandListBean> brands) {
        hotBrandGv.setFocusable(false);
        hotBrandGv.setFocusableInTouchMode(false);
        hotBrandAdapter = new BrandGridAdapter(activity, brands);
        hotBrandGv.setAdapter(hotBrandAdapter);
        hotBrandGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reports the item click to VdsAgent before navigating.
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                NewBrandDetailsActivity.launch(activity, brands.get(i).getBrandName(),
                        brands.get(i).getBrandId());

            }
        });
    }

    /**
     * Routes the four bound clickable views. VdsAgent is told about each click before the switch.
     */
    @OnClick(value = { R.id.hot_brand_more_ll, R.id.hot_activity_rel, R.id.hot_activity_rel2,
            R.id.hot_activity_ll_more_ll })
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Opens the detail page for demands[0], passing its title, cover, uuid and the
            // standard, high and super stream values.
            case R.id.hot_activity_rel:
                // the banners can be tapped before the list has loaded
                if (demands.size() < 1) {
                    break;
                }
                DemandBean demand=demands.get(0);
                DemandDetailActivity.start(activity,demand
                        .getTitle(),demand.getCover(),demand.getUuid(),demand.getStandardStream(),demand.getHighStream(),demand.getSuperStream());
                break;
            case R.id.hot_activity_rel2: {
                // The second banner needs at least two items, mirroring the check for the first
                // banner.
                if (demands.size() < 2) {
                    break;
                }
                DemandBean demand2 = demands.get(1);
                DemandDetailActivity.start(activity, demand2.getTitle(), demand2.getCover(),
                        demand2.getUuid(), demand2.getStandardStream(), demand2.getHighStream(),
                        demand2.getSuperStream());
                break;
            }
            case R.id.hot_activity_ll_more_ll:
                // Opens the advice list with the argument 0.
                AdviceListActivity.launch(activity,0);
                break;
            case R.id.hot_brand_more_ll:
                // Closes this page, then posts UserStatusEvent 1000011 on the default EventBus. The
                // post still runs because finish() returns before the page is torn down.
                finish();
                EventBus.getDefault().post(new UserStatusEvent(1000011));
                break;
            default:
                break;
        }

    }

    /**
     * Cancels every request tagged with this activity, so callbacks from the chain that are still
     * pending do not run against a destroyed page.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
