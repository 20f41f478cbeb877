/*
 * Renders a consulting card: a list of brands fetched from the brand-by-tag endpoint, shown four
 * at a time, with a refresh button that moves to the next page and wraps back to the first.
 * bindContentView rebuilds the list adapter, resets paging and posts the request. A successful
 * response is kept in project, and showPage pages through its list on each refresh. Tapping a
 * brand records an analytics event and posts two P2P messages for this message's session to the
 * event bus: a fixed text and a BrandAttachment card built from the brand.
 */
package com.talbenex.app.application.chat.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ProjectBean;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.chat.extension.ConsultingAttachment;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.CMRVItemDecoration;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.TrackUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ConsultingViewHolder extends MsgViewHolderBase {
    private TextView refreshView;
    private RecyclerView phraseList;
    private ConsultingAttachment attachment;

    /**
     * Number of brands shown per page.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * Index of the next page to show; showPage advances it and each bind resets it to 0.
     */
    private int pageIndex = 0;

    private BaseQuickAdapter<BrandListBean, BaseViewHolder> adapter;

    /**
     * Last successful response; it stays null until a request succeeds, which onRefreshClick
     * checks before paging.
     */
    private ProjectBean project;

    public ConsultingViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_consulting;
    }

    @Override
    public void inflateContentView() {
        refreshView = findViewById(R.id.consulting_tv_refresh);
        phraseList = findViewById(R.id.consulting_nim_rv_phrase);
        phraseList.addItemDecoration(new CMRVItemDecoration(context, 1, 1));
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    public void bindContentView() {
        attachment = (ConsultingAttachment) message.getAttachment();
        refreshView.setOnClickListener(view -> {
            onRefreshClick(view);
        });
        // Paging starts over for each bound message, so the first response shows the first four
        // brands.
        pageIndex = 0;
        adapter = new BaseQuickAdapter<BrandListBean, BaseViewHolder>(R.layout.nim_consulting_hot_list_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, BrandListBean item) {
                TextView textView = helper.getView(R.id.nim_brand_name_text);
                int position = helper.getLayoutPosition();
                Drawable drawable = null;
                // Rows 0 to 3 get a rank icon to the left of the name, and later rows get none.
                // Bounds are set from each drawable's minimum size because setCompoundDrawables
                // uses the bounds exactly as given.
                switch (position) {
                    case 0:
                        drawable = mContext.getResources().getDrawable(R.drawable.nim_consulting_hot_list_one);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    case 1:
                        drawable = mContext.getResources().getDrawable(R.drawable.nim_consulting_hot_list_two);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    case 2:
                        drawable = mContext.getResources().getDrawable(R.drawable.nim_consulting_hot_list_three);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    case 3:
                        drawable = mContext.getResources().getDrawable(R.drawable.nim_consulting_hot_list_four);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                }
                if (null != drawable) {
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
                textView.setText(item.getBrandName());
                // The range reads min~max followed by 万; for example 10 and 20 give "10~20万".
                helper.setText(R.id.nim_money_text, item.getJoinInvestMin() + "~" + item.getJoinInvestMax() + "万");
            }
        };
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onBrandItemClick(baseQuickAdapter, view, position);
        });
        phraseList.setAdapter(adapter);
        // The body asks for page 1 with a page size of 20 for a single fixed tag id, and the
        // request is tagged with this holder.
        List<String> list = new ArrayList<>();
        list.add("cfd5676148124e799145f2e44f55163e");
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", "20");
        map.put("tagIdList", list);
        ((PostRequest) OkGo.post(ApiUrls.BRAND_LIST_BY_TAG).tag(this).upJson(ParamUtil.toJson(map))).execute(new JsonCallback<LzyResponse<ProjectBean>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(LzyResponse<ProjectBean> listLzyResponse, Call call, Response response) {
                // On success the whole list is stored and its first page shown; the error path
                // only runs the callback's default handling.
                project = listLzyResponse.data;
                showPage(project.getList());
            }
        });
    }

    /**
     *  单击刷新按钮
     */
    @SensorsDataInstrumented
    private void onRefreshClick(View view){
        // 数据尚未加载时不刷新
        if (project != null) {
            // Each tap shows the next four brands, and after the last page it wraps back to the
            // first.
            showPage(project.getList());
        }
        // The click is reported to analytics whether or not a page was shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     *  品牌菜单点击
     */
    private void onBrandItemClick(BaseQuickAdapter baseQuickAdapter, View view ,int position){
        // The card copies the tapped brand's fields, and its investment text uses the same
        // min~max万 format as the list row.
        BrandListBean brandListBean = (BrandListBean) baseQuickAdapter.getItem(position);
        BrandAttachment brandAttachment = new BrandAttachment();
        brandAttachment.setBrandId(brandListBean.getBrandId());
        brandAttachment.setName(brandListBean.getBrandName());
        brandAttachment.setCategoryName(brandListBean.getCategory());
        brandAttachment.setBrandLogo(brandListBean.getListPicUrl());
        brandAttachment.setMainPoint(brandListBean.getMainPoint());
        brandAttachment.setLocation(brandListBean.getLocation());
        brandAttachment.setInvestmentAmount(brandListBean.getJoinInvestMin() + "~" + brandListBean.getJoinInvestMax() + "万");
        // The event marks a brand message with fixed content and is_first_time set to false.
        TrackUtil
                .track2("consultationMessageInitiate",
                        new BuryingPoint("message_type",
                                "品牌消息"),
                        new BuryingPoint("message_content",
                                "我想了解该品牌"),
                        new BuryingPoint("brand_name",
                                brandListBean.getBrandName()),
                        new BuryingPoint("brand_id", brandListBean.getBrandId()),
                        new BuryingPoint("$is_first_time", false)

                );
        // The text message is posted before the card, both addressed as P2P to this message's
        // session, on the default event bus rather than sent from here.
        EventBus.getDefault().post(MessageBuilder.createTextMessage(message.getSessionId(), SessionTypeEnum.P2P, "我想了解该品牌"));
        EventBus.getDefault().post(MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.P2P, brandAttachment));
    }

    /**
     * With 10 brands and pageIndex 0, calls show 0–4, then 4–8, then 8–10. On the next call start
     * is 12, which is at least 10, so it resets and shows 0–4 with pageIndex 1. An empty list
     * resets and shows nothing, and a null list changes nothing.
     */
    private void showPage(List<BrandListBean> brandList) {
        if (null == brandList) {
            return;
        }
        int indexStart = pageIndex * PAGE_SIZE;
        if (indexStart >= brandList.size()) {
            pageIndex = 0;
            indexStart = 0;
        }
        // The pre-increment moves pageIndex on before the end is computed, so the end is that of
        // the page being shown.
        int indexEnd = Math.min(++pageIndex * PAGE_SIZE, brandList.size());
        // subList is a view backed by the stored list, not a copy.
        adapter.setNewData(brandList.subList(indexStart, indexEnd));
    }
}
