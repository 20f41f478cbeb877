/*
 * Shows loading, error, no-data and search-empty states for a search, with a list of suggested
 * items and a button that opens an adviser consultation. Constructing the view inflates the layout
 * through initViews, then getTelesaleIMBean fetches the adviser for a logged-in user. bindAdviser
 * then stores that adviser and loads its avatar, and the consult click later passes the stored
 * adviser on. setViewState switches which parts are visible, while setEmptyListData and
 * setEmptyTips fill the search-empty part. Detaching from the window cancels requests sent under
 * requestTag.
 */
package com.talbenex.app.application.ui.homepage;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.im.ImMessageHelper;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.ui.business.adapter.FollowAdapter;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.TextViewUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@Deprecated
public class SearchEmptyView extends RelativeLayout {

    /**
     * States accepted by setViewState; each one maps to one combination of visible parts.
     */
    public enum ViewState {
        ERROR,
        LODDING,
        EMPTY,
        MESSAGE_EMPTY,
        SEARCH_EMPTY,
        GONE;
    }

    private View toImView;
    private ImageView statusImage;
    private RecyclerView resultRecyclerView;
    private FollowAdapter followAdapter;
    private TextView emptyTips;

    /**
     * Adviser last stored by bindAdviser; it stays null until a non-null adviser arrives, and the
     * consult click passes it on as it is.
     */
    private TelesaleBean telesale;
    private Context context;
    /**
     * Tag under which adviser requests are sent and cancelled; the three-argument constructor
     * replaces this default with the class's simple name.
     */
    private String requestTag = "searchEmptyView";
    private LinearLayout loadView, emptyDataView;
    private OnErrorClickListener errorClickListener;
    private ImageView adviserAvatar;

    public SearchEmptyView(Context context) {
        this(context, null);
    }

    public SearchEmptyView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyle so every constructor ends in the one that inflates the layout.
        this(context, attrs, -1);
    }

    private void initViews() {
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped and
        // addView at the end gives it default RelativeLayout params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_empty_layout, null);
        ImageView lodRotateView = contentView.findViewById(R.id.iv);
        GlideImageUtil.loadGifResource(context, R.drawable.loading_dialog, lodRotateView);
        loadView = (LinearLayout) contentView.findViewById(R.id.load_view_ll);
        emptyDataView = (LinearLayout) contentView.findViewById(R.id.empty_data);
        emptyTips = (TextView) contentView.findViewById(R.id.empty_tips);
        resultRecyclerView = (RecyclerView) contentView.findViewById(R.id.search_result_empty_rv);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; setEmptyListData supplies the rows later.
        followAdapter = new FollowAdapter(context, null);
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItem item = (MultipleItem) adapter.getItem(position);
                // Only BRAND rows react to a tap; other item types match no case and do nothing.
                switch (item.getItemType()) {
                    case MultipleItem.BRAND:
                        BrandListBean brand = item.getProjectBeanList();
                        NewBrandDetailsActivity.launchFull(getContext(), brand.getBrandName(), brand.getBrandId(), null, "搜索");
                        break;
                }
            }

        });
        resultRecyclerView.setAdapter(followAdapter);
        toImView = contentView.findViewById(R.id.search_result_empty_toim_iv);
        toImView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TrackUtil.track2("consultationInitiate", new BuryingPoint("click_source", "搜索页"));
                // telesale is still null here if no adviser has been bound yet.
                ConsultHelper.startConsultWithBean(getContext(), requestTag, telesale, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        statusImage = (ImageView) contentView.findViewById(R.id.status_iv);
        statusImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (errorClickListener != null) {
                    errorClickListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Starts like the LODDING state of setViewState, except that emptyDataView keeps whatever
        // visibility the layout gives it.
        statusImage.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        adviserAvatar = (ImageView) contentView.findViewById(R.id.iv_adviser);
        TextViewUtils.formatTips((TextView) contentView.findViewById(R.id.tv_tips));
        addView(contentView);
    }


    public SearchEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // context must be stored before initViews, which inflates with it, and initViews must run
        // before getTelesaleIMBean, which writes to adviserAvatar.
        this.context = context;
        requestTag = SearchEmptyView.class.getSimpleName();
        initViews();
        getTelesaleIMBean();

    }


    /**
     * 查询顾问IM信息
     *
     */
    public void getTelesaleIMBean() {
        // A logged-out user gets the default avatar and no request is sent.
        if (!UserSession.isLogin()) {
            adviserAvatar.setImageResource(R.mipmap.icon_adviser_head_no_stroke);
            return;
        }
        HttpHelper.findTelesaleIM(requestTag, null, new JsonCallback<LzyResponse<TelesaleBean>>() {
            @Override
            public void onSuccess(LzyResponse<TelesaleBean> response, Call call, Response response1) {
                // This callback overrides only onSuccess, so the avatar is changed only when a
                // reply arrives.
                bindAdviser(response.data);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same tag that getTelesaleIMBean sends with, so pending adviser requests of this
        // view are cancelled.
        HttpHelper.cancelTag(requestTag);
    }

    public void setEmptyListData(List<MultipleItem> data) {
        // Replaces the adapter's whole list rather than appending to it.
        followAdapter.setNewData(data);
    }

    public void setEmptyTips(String keyword) {
        // keyword is inserted into the tips_search_empty string before the result is read as HTML,
        // so any markup inside keyword is interpreted too.
        emptyTips.setText(Html.fromHtml(getResources().getString(R.string.tips_search_empty, keyword)));
    }

    public void setOnErrorClickListener(OnErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public interface OnErrorClickListener {
        void onClick();
    }

    /**
     * 根据当前状态显示相应的视图
     *
     */
    public void setViewState(ViewState state) {
        // Every case sets all three of statusImage, loadView and emptyDataView, so no part of an
        // earlier state stays visible. SEARCH_EMPTY does not set an image; it hides statusImage
        // and shows emptyDataView instead.
        switch (state) {
            case ERROR://加载失败视图
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.bg_loaderror);
                loadView.setVisibility(View.GONE);
                emptyDataView.setVisibility(View.GONE);
                break;
            case LODDING://加载中视图
                loadView.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                emptyDataView.setVisibility(View.GONE);
                break;
            case EMPTY://空视图
                statusImage.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                statusImage.setImageResource(R.mipmap.bg_nodata);
                emptyDataView.setVisibility(View.GONE);
                break;
            case MESSAGE_EMPTY://空视图
                statusImage.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                statusImage.setImageResource(R.mipmap.bg_message_nodata);
                emptyDataView.setVisibility(View.GONE);
                break;
            case SEARCH_EMPTY://空视图
                statusImage.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                emptyDataView.setVisibility(View.VISIBLE);
                break;
            case GONE://没有视图内容
                statusImage.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                emptyDataView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the avatar only when the adviser changes, that is, when none is stored or the IM id
     * differs. Example: binding id A, then A again, loads the avatar once; binding B afterwards
     * replaces telesale and loads B's avatar. A null adviser shows the default avatar but keeps
     * the stored telesale, so the consult button still uses the previous adviser.
     */
    public void bindAdviser(TelesaleBean data) {
        if (data != null) {
            if(telesale == null || !telesale.getImId().equals(data.getImId())){
                telesale = data;
                GlideImageUtil.loadCircleUrl(context, ImMessageHelper.getAvatarUrl(data.getImId()), adviserAvatar, R.mipmap.icon_adviser_head_no_stroke);
            }
        } else {
            adviserAvatar.setImageResource(R.mipmap.icon_adviser_head_no_stroke);
        }
    }
}
