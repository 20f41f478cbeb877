/*
 * Renders downloadable files with a type icon, title, optional subtitle, readable size, and up to
 * three keyword tags on one line. The static formatFileSize picks the largest unit the size
 * reaches.
 */
package com.talbenex.app.application.ui.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.common.widget.FlowLayout;
import com.talbenex.app.application.common.widget.TagAdapter;
import com.talbenex.app.application.common.widget.TagFlowLayout;
import com.talbenex.app.application.util.NumberUtils;

@Deprecated
public class DownPageListAdapter extends BaseQuickAdapter<AdviceBean, BaseViewHolder> {


    public DownPageListAdapter() {
        super(R.layout.item_down_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviceBean item) {
        // With an empty file type, the layout's own file icon is shown.
        if (!TextUtils.isEmpty(item.getFileType())) {
            // Matching is case-sensitive, so "PDF" or any unknown non-empty type falls back to
            // bg_icon_default.
            int res = R.drawable.bg_icon_default;
            switch (item.getFileType()) {
                case "pdf":
                    res = R.drawable.pdf;
                    break;
                case "word":
                case "doc":
                case "docx":
                    res = R.drawable.word;
                    break;
                case "excel":
                case "xlsx":
                case "xls":
                    res = R.drawable.excel;
                    break;
                case "ppt":
                case "pptx":
                    res = R.drawable.ppt;
                    break;
            }
            helper.setImageResource(R.id.iv_file_type, res);
        } else {
            helper.setImageResource(R.id.iv_file_type, R.drawable.icon_action_file);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_des, item.getSubtitle());
        // The subtitle view is hidden when the subtitle is null or empty.
        helper.setVisible(R.id.tv_des, !TextUtils.isEmpty(item.getSubtitle()));
        helper.setText(R.id.tv_down_size, formatFileSize(item.getFileSize()));

        //设置关键字
        TagFlowLayout tagFlow = helper.getView(R.id.tag_flow);
        tagFlow.setClickable(false);
        // Hidden but still taking space when keywords are null or empty. With null keywords the
        // adapter below is not replaced, so a recycled row keeps its old tags out of sight.
        tagFlow.setVisibility(item.getKeyWords() != null && item.getKeyWords().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (item.getKeyWords() != null) {
            tagFlow.setSingleLins(true);
            TagAdapter<AdviceBean.KeyWordsBean> tagAdapter = new TagAdapter<AdviceBean.KeyWordsBean>(item.getKeyWords()) {
                @Override
                public View getView(FlowLayout parent, int position, AdviceBean.KeyWordsBean hotBrandBean) {
                    TextView label = (TextView) LayoutInflater.from(DownPageListAdapter.this.mContext).inflate(R.layout.circle_item_lable, tagFlow, false);
                    label.setText(hotBrandBean.getName());
                    // Only positions 0 to 2 are shown. Later tags are created but GONE, so at most
                    // three appear.
                    if (position > 2)
                        label.setVisibility(View.GONE);
                    return label;
                }
            };
            tagFlow.setAdapter(tagAdapter);
        }
    }


    /**
     * 格式化文件大小的单位
     */
    public static final String formatFileSize(long size) {
        // Each test uses integer division, so a unit is chosen once the size is at least one whole
        // unit. Example: 1536 bytes fails the GB and MB tests, and 1536 / 1024 = 1 gives kiloByte
        // 1.5, which goes to formatDecimal followed by " KB". Sizes under 1024, including zero and
        // negatives, print as plain bytes, for example "512 B".
        if (size / (1024L * 1024L * 1024L) >= 1) {
            float gigaByte = (float) size / (1024L * 1024L * 1024L);
            return NumberUtils.formatDecimal(gigaByte) + " GB";
        } else if (size / (1024 * 1024) >= 1) {
            float megaByte = (float) size / (1024 * 1024);
            return NumberUtils.formatDecimal(megaByte) + " MB";
        } else if (size / 1024L >= 1) {
            float kiloByte = (float) size / 1024L;
            return NumberUtils.formatDecimal(kiloByte) + " KB";
        } else {
            return size + " B";
        }
    }
}
