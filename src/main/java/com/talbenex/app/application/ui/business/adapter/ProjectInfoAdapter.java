/*
 * Binds hot-project brand cards: title, selling point, investment range, cover image, up to three
 * tags and an optional ranking badge. convert fills the texts and image, then hands the tags to
 * bindTags. bindTags measures each tag's natural width and shows only as many as fit in half the
 * screen width less a fixed margin. Each bound view is tagged with its item.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

/**
 * 热门项目Adapter
 */
public class ProjectInfoAdapter extends BaseQuickAdapter<BrandListBean, BaseViewHolder> {

    public ProjectInfoAdapter( int layoutResId) {
        super(layoutResId, null);
    }

    /**
     * 标签绑定
     */
    private void bindTags(BaseViewHolder holder,  List<String> tags){
        TextView tag1 = holder.getView(R.id.home_rv_label1_tv);
        TextView tag2 = holder.getView(R.id.home_rv_label2_tv);
        TextView tag3 = holder.getView(R.id.home_rv_label3_tv);
        // On a 1080 px screen at density 3 this is (1080 - 216) / 2 = 432 px.
        int tagMaxWidth = (mContext.getResources().getDisplayMetrics().widthPixels-DensityUtil.dp2px(72)) / 2;
        // An UNSPECIFIED spec lets each tag measure at its natural text width.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // All three are hidden first, so a recycled card never keeps tags from its previous item.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);
        if (tags != null) {
            // Only the first three tags are used and later entries are ignored. A null or empty
            // list leaves all tag views hidden.
            for (int i = 0; i < tags.size(); i++) {
                switch (i) {
                    case 0:
                        tag1.setVisibility(View.VISIBLE);
                        tag1.setText(tags.get(0));
                        tag2.setVisibility(View.GONE);
                        tag3.setVisibility(View.GONE);
                        break;
                    case 1:
                        tag2.setText(tags.get(1));
                        tag1.measure(spec, spec);
                        tag2.measure(spec, spec);
                        // Worked case with 432 px: a 200 px first tag leaves 232 px, so a 150 px
                        // second tag is shown.
                        if (tagMaxWidth - tag1.getMeasuredWidth() > tag2.getMeasuredWidth()) {
                            tag2.setVisibility(View.VISIBLE);
                        } else {
                            tag2.setVisibility(View.GONE);
                        }

                        break;
                    case 2:
                        tag3.setText(tags.get(2));
                        tag1.measure(spec, spec);
                        tag2.measure(spec, spec);
                        tag3.measure(spec, spec);
                        // Tag2's width is subtracted whether or not tag2 is shown. Continuing the
                        // example, a 100 px third tag is hidden because 432 - 200 - 150 = 82 is
                        // not greater than 100.
                        if (tagMaxWidth - tag1.getMeasuredWidth() - tag2.getMeasuredWidth() > tag3.getMeasuredWidth()) {
                            tag3.setVisibility(View.VISIBLE);
                        } else {
                            tag3.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final BrandListBean item) {
        // The item is set as the view tag before the null check, so a null item still replaces the
        // previous tag.
        holder.itemView.setTag(item);

        if (item != null) {
            SpannableStringUtils.applyBoldAntiAlias(holder.getView(R.id.project_title_tv));
            holder.setText(R.id.project_title_tv, item.getBrandName());
            holder.setText(R.id.project_describe_tv,  item.getMainPoint());
            SpannableStringUtils.applyBoldAntiAlias(holder.getView(R.id.tv_joinfee));
            // The investment range reads as "min~max万"; for example 5 and 10 give "5~10万".
            holder.setText(R.id.tv_joinfee, item.getJoinInvestMin() + "~" + item.getJoinInvestMax() + "万");
            bindTags(holder, item.getTagList());
            GlideImageUtil.loadRoundedCenterCrop(mContext,item.getCoverUrl(),holder.getView(R.id.project_cover_img),R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext,9.5f));

            ImageView img = holder.getView(R.id.home_top_bg);
            // A ranking shows the "TOP" badge text (setGone with true makes it visible), and the
            // category picks one of three backgrounds. Any other category hides both the badge
            // text and the background, as does a null ranking.
            if (item.getRanking() != null) {
                holder.setGone(R.id.home_top_text, true);
                holder.setText(R.id.home_top_text, "TOP" + item.getRanking());
                img.setVisibility(View.VISIBLE);
                switch (item.getCategory()) {
                    case "中西快餐":
                        img.setImageResource(R.drawable.home_page_fast_food);
                        break;
                    case "特色小吃":
                        img.setImageResource(R.drawable.home_page_street_food);
                        break;
                    case "饮品甜品":
                        img.setImageResource(R.drawable.home_page_tea_top);
                        break;
                    default:
                        holder.setGone(R.id.home_top_text, false);
                        img.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.setGone(R.id.home_top_text, false);
                img.setVisibility(View.GONE);
            }
        }
    }
}
