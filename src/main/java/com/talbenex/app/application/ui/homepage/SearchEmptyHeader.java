/*
 * Header view for an empty search result that shows the searched keyword, an adviser image and a
 * consult button. Construction inflates the layout and then asks the server for the adviser
 * record, but only when a login token exists. The reply is stored in telesaleBean, and the
 * button's click handler passes that field on when it starts a consultation. The requestTag links
 * the request to this view, so detaching the view cancels it.
 */
package com.talbenex.app.application.ui.homepage;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.TrackUtil;

import okhttp3.Call;
import okhttp3.Response;

public class SearchEmptyHeader extends RelativeLayout{

    private ImageView adviserImage;
    private TextView emptyTips;
    private TelesaleBean telesaleBean;

    /**
     * Every instance gets the same tag, the class's simple name.
     */
    private String requestTag = this.getClass().getSimpleName();

    public SearchEmptyHeader(Context context) {
        this(context, null);

    }

    public SearchEmptyHeader(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchEmptyHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because getTelesaleIMBean sets adviserImage right away when
        // there is no token, and that field is null before inflation.
        initView();
        getTelesaleIMBean();
    }

    /**
     * 更新头像信息
     * @param bean api 拉取
     */
    public void updateAdviser(TelesaleBean bean){
        if(bean != null){
            // A bean with the same IM id as the stored one returns early and leaves the image
            // alone; a null bean keeps the old bean but still resets the image.
            if(telesaleBean != null && telesaleBean.getImId().equals(bean.getImId()))
                return;
            telesaleBean = bean;
        }
        // The image is always the default resource; none of the bean's own data is used here.
        adviserImage.setImageResource(R.mipmap.default_adviser);

    }

    public void getTelesaleIMBean() {
        if(!AppPreferences.hasToken()){
            adviserImage.setImageResource(R.mipmap.default_adviser);
            return ;
        }
        HttpHelper.findTelesaleIM(requestTag, null, new JsonCallback<LzyResponse<TelesaleBean>>() {
            @Override
            public void onSuccess(LzyResponse<TelesaleBean> telesaleBeanLzyResponse, Call call, Response response) {
                // data may be null, in which case updateAdviser only resets the image.
                updateAdviser(telesaleBeanLzyResponse.data);
            }
        });
    }

    private void initView() {
        inflate(getContext(), R.layout.view_search_empty_header, this);
        emptyTips = findViewById(R.id.empty_tips);
        adviserImage = findViewById(R.id.iv_adviser);
        TextView rxAdvise = findViewById(R.id.tv_tips);
        SpannableStringUtils.applyBoldAntiAlias(rxAdvise);
        findViewById(R.id.search_result_empty_toim_iv)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrackUtil.trackIfLoggedIn("consultationInitiate",new BuryingPoint("click_source","搜索页"));
                                // telesaleBean is still null here if the user has no token or the
                                // request has not yet returned.
                                ConsultHelper.startConsultWithBean(getContext(), requestTag, telesaleBean, "请帮我定制开店方案");
                            }
                        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HttpHelper.cancelTag(requestTag);
    }

    public void setEmptyTips(String keyWord) {
        // The keyword fills the string resource's format argument, and the result is parsed as
        // HTML so markup in the resource is rendered.
        emptyTips.setText(Html.fromHtml(getResources().getString(R.string.tips_search_empty, keyWord)));
    }
}
