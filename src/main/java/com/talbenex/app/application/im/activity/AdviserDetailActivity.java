/*
 * Shows an adviser's profile. start() packs a TelesaleBusinessCardBean and an IM id into the
 * Intent, and initBeforeView reads them back into fields. initDataAfterView then calls
 * bindAdviserInfo, which fills the views that AdviserDetailActivity_ViewBinding assigned, builds
 * one tag chip per evaluation string and loads the avatar for the IM id. bindAdviserInfo depends
 * on both the fields and the bound views being set before it runs.
 */
package com.talbenex.app.application.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.TelesaleBusinessCardBean;
import com.talbenex.app.application.im.ImMessageHelper;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.widget.FlowLayout;
import com.talbenex.app.application.common.widget.TagFlowLayout;
import com.talbenex.app.application.common.widget.TagAdapter;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;

/**
 * 展示客户顾问信息
 *
 */
public class AdviserDetailActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start() and initBeforeView; both must use the same names.
     */
    private static final String EXTRA_BEAN = "bean";
    private static final String EXTRA_IM_ID = "imId";
    /**
     * These fields are package-private so AdviserDetailActivity_ViewBinding can assign and later
     * clear them.
     */
    @BindView(R.id.adviser_detail_head_img)
    RoundedImageView mHeadView;

    @BindView(R.id.adviser_detail_flow)
    TagFlowLayout tagFlowLayout;

    @BindView(R.id.adviser_name_text)
    TextView mTvName;

    @BindView(R.id.adviser_level_text)
    TextView mTvLevel;

    @BindView(R.id.adviser_detail_describe_text)
    TextView serviceAndWork;

    @BindView(R.id.adviser_detail_rtb)
    RatingBar mRatingBar;

    @BindView(R.id.adviser_detail_work_num_text)
    TextView mWorkYear;

    @BindView(R.id.adviser_detail_people_num_text)
    TextView mServiceNum;
    private String imId;
    private TelesaleBusinessCardBean telesaleCard;

    /**
     * Without a card the method returns early, so the layout keeps its defaults and the avatar is
     * not loaded either.
     */
    private void bindAdviserInfo() {
        if (telesaleCard == null) {
            return;
        }
        mTvName.setText(telesaleCard.getTelSaleName());
        mTvLevel.setText(telesaleCard.getDictionaryRank());
        serviceAndWork
                .setText(String.format("服务%1$s年/评价%2$.1f", telesaleCard.getWorkRange(), telesaleCard.getServiceScore()));
        mRatingBar.setRating(telesaleCard.getServiceScore());
        mWorkYear.setText(telesaleCard.getWorkYear() + "年");
        mServiceNum.setText(telesaleCard.getServiceNum() + "人");
        // Each evaluation string becomes a white, rounded chip with a grey outline; the setPadding
        // values are in pixels.
        tagFlowLayout.setAdapter(new TagAdapter<String>(telesaleCard.getDictionaryEvaluationList()) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                SuperTextView button = new SuperTextView(activity);
                button.setStrokeWidth(1);
                button.setStrokeColor(Color.parseColor("#C1C1C1"));
                button.setCorner(45);
                button.setSolid(Color.WHITE);
                button.setText(data);
                button.setTextSize(14);
                button.setTextColor(Color.BLACK);
                button.setPadding(30, 10, 30, 10);
                return button;
            }
        });

        // The avatar URL comes from the IM id passed to start(), not from the card, and the
        // default adviser avatar is used as the placeholder.
        GlideImageUtil.loadUrlWithPlaceholder(activity, ImMessageHelper.getAvatarUrl(imId), mHeadView,
                R.drawable.icon_avatar_default_gw_big);
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    /**
     * A null context or card shows an error toast and starts nothing; the IM id is passed on
     * without being checked.
     */
    public static void start(Context context, TelesaleBusinessCardBean data, String imId) {
        if (context == null || data == null) {
            ToastUtils.show(R.string.error_data);
            return;
        }
        context.startActivity(new Intent(context, AdviserDetailActivity.class)
                .putExtra(EXTRA_BEAN, data)
                .putExtra(EXTRA_IM_ID, imId));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // The instanceof check means a missing or wrongly typed bean extra leaves telesaleCard
        // null, and bindAdviserInfo then does nothing.
        if (getIntent() != null) {
            Serializable extra = getIntent().getSerializableExtra(EXTRA_BEAN);
            if (extra instanceof TelesaleBusinessCardBean) {
                telesaleCard = (TelesaleBusinessCardBean) extra;
            }
            imId = getIntent().getStringExtra(EXTRA_IM_ID);
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        bindAdviserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_adviser_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "顾问介绍";
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }
    @Override
    protected void initContentView(Bundle savedInstanceState) { }
}
