/*
 * Shows a two-column table in which each row's title comes from the ylfx_array string resource by
 * position and its value comes from the row's String item. Rows alternate between two background
 * colours, and the last row is drawn in bold. updateData replaces all rows at once.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;

import java.util.ArrayList;

public class BrandYlfxAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Row titles, indexed by row position; the nth data item is shown beside titles[n].
     */
    private String[] titles;

    public BrandYlfxAdapter(int layoutResId, ArrayList<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        titles = context.getResources().getStringArray(R.array.ylfx_array);
    }

    /**
     * Starts with no data and no titles; convert loads the titles from the adapter's own context.
     */
    public BrandYlfxAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Odd positions use f2f9fb and even positions use d9eeef, so adjacent rows differ.
        if (helper.getAdapterPosition() % 2 != 0) {
            helper.getView(R.id.brand_ylfx_item_ll).setBackgroundResource(R.color.color_f2f9fb);
        } else {
            helper.getView(R.id.brand_ylfx_item_ll).setBackgroundResource(R.color.color_d9eeef);
        }

        // The title comes from titles by position and the value is the row's item. An adapter made
        // without a context reads the titles on its first row.
        if (titles == null) {
            titles = mContext.getResources().getStringArray(R.array.ylfx_array);
        }
        helper.setText(R.id.brand_ylfx_title_tv, titles[helper.getPosition()]);
        helper.setText(R.id.brand_ylfx_content_tv, item);

        // The last row, at data size minus one, is bold. Other rows are set back to normal because
        // recycled views keep the typeface of the row they last showed.
        if (helper.getPosition() == getData().size() - 1) {
            ((TextView) helper.getView(R.id.brand_ylfx_title_tv)).setTypeface(Typeface
                    .DEFAULT_BOLD);
            ((TextView) helper.getView(R.id.brand_ylfx_content_tv)).setTypeface(Typeface
                    .DEFAULT_BOLD);
        } else {
            ((TextView) helper.getView(R.id.brand_ylfx_title_tv)).setTypeface(Typeface
                    .defaultFromStyle(Typeface.NORMAL));
            ((TextView) helper.getView(R.id.brand_ylfx_content_tv)).setTypeface(Typeface
                    .defaultFromStyle(Typeface.NORMAL));
        }

    }

    /**
     * Replaces the rows with the new list and rebinds.
     */
    public void updateData(ArrayList<String> newData){
        setNewData(newData);
    }

}
