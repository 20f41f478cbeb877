/*
 * Fills a grid with one brand cell per BrandListBean in the list the caller passes in. Inflated
 * cells are reused: the child views are cached in a view holder stored as the cell's tag. Each
 * time a cell is bound, it gets the brand logo (through GlideImageUtil), the brand name and the
 * main point text.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.util.image.GlideImageUtil;

import java.util.List;

@Deprecated
public class BrandGridAdapter extends BaseAdapter {

    /**
     * Held by reference, with no setter, so the caller's list is the data source; it must not be
     * null because getCount calls size on it.
     */
    private List<BrandListBean> brands;

    private Context context;

    private boolean flag = false;

    public BrandGridAdapter(Context context, List<BrandListBean> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // brand.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder = null;
        // A null convertView means there is no cell to reuse, so the three child views are looked
        // up once and kept in the holder for later binds.
        if (convertView == null) {
            holder = new BrandViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_gv_item, null);
            holder.logoView = convertView.findViewById(R.id.hot_brand_logo_iv);
            holder.nameView = convertView.findViewById(R.id.hot_brand_name_tv);
            holder.describeView = convertView.findViewById(R.id.hot_brand_describe_tv);
            convertView.setTag(holder);
        } else {
            // Reused cells carry the holder set as tag when they were built, which is what makes
            // this cast hold.
            holder = (BrandViewHolder) convertView.getTag();
        }

        // Every field is set on each call because a reused cell still shows the previous brand.
        GlideImageUtil.loadUrlRoundedWithPlaceholder(context, brands.get(position).getBrandLogo(),
                holder.logoView, R.drawable.bg_icon_default, 6);
        holder.nameView.setText(brands.get(position).getBrandName());
        holder.describeView.setText(brands.get(position).getMainPoint());
        return convertView;
    }


    /**
     * Filled once per inflated cell in getView and read on every later bind of that cell.
     */
    public class BrandViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView describeView;
    }

}
