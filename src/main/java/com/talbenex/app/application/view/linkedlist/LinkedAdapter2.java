/*
 * Right-list adapter that, in grid mode, sizes each cell to one span of the list's width and makes
 * the last cell as tall as the list, then hands binding to the LinkedGridConfig.
 */
package com.talbenex.app.application.view.linkedlist;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LinkedAdapter2 extends BaseQuickAdapter<LinkBean,BaseViewHolder> {
    private final LinkedGridConfig config;
    private final ReboundReyclerView recyclerView;

    public LinkedAdapter2(LinkedGridConfig config, @Nullable List<LinkBean> data,ReboundReyclerView recyclerView) {
        // Grid mode inflates the config's header layout id for every item, and list mode uses the
        // item layout id.
        super(config.isGridLayout()?config.getHeaderLayoutId():config.getItemLayoutId(), data);
        this.config = config;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkBean item) {
        final int itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (config.isGridLayout()) {
            try{
                ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
                if(lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // A 1080-pixel-wide list with 3 spans gives cells 360 pixels wide; a span count of
                // 0 throws and ends in the catch below.
                lp.width = recyclerView.getMeasuredWidth() / config.getSpanCount();

                // The last bean's cell is as tall as the whole list, and all other cells wrap
                // their content.
                if (itemPosition == getData().size() - 1) {
                        lp.height = recyclerView.getMeasuredHeight();
                }else{
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                helper.itemView.setLayoutParams(lp);
            }catch (Exception e) {
                e.printStackTrace();
                // On any failure the cell falls back to wrapping its content in both directions.
                helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        config.convert(helper, item, itemPosition);
    }

    public LinkedGridConfig getConfig() {
        return config;
    }
}
