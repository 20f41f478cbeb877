/*
 * List adapter that shows plain strings, one per row, and colours at most one row, the one whose
 * index was given at construction, in the highlight colour while every other row uses the normal
 * text colour. The selected index cannot change after construction, so moving the highlight means
 * building a new adapter.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.app.application.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableListAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<>();
    /**
     * Index of the highlighted row; a value outside 0..size-1 leaves every row in the normal
     * colour.
     */
    private int selectedPosition;

    private Context context;

    public SelectableListAdapter(Context context, List<String> items, int nowSeletePos) {
        this.context = context;
        this.items = items;
        this.selectedPosition = nowSeletePos;
    }

    @Override
    public int getCount() {
        // items must be non-null, since the count reads its size directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        //当前convertview为空的时候才创建新的View和ViewHolder
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item, null);
            viewHolder.textView = (TextView) view.findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.textView.setText(items.get(position));
        // Both branches set a colour because a recycled row may still carry the highlight from the
        // position it showed before.
        if (selectedPosition == position) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_35AEB6));
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        return view;
    }


    private class ViewHolder {
        TextView textView;
    }
}
