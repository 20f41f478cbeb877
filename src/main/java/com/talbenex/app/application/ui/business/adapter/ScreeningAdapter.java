/*
 * Shows filter options as text cells in a grid, with one cell marked through the label's selected
 * state. toggleSelection moves the mark, and index 0 is the fallback when a selection is cleared.
 * A null option list is replaced by an empty one.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.app.application.R;

import java.util.ArrayList;
import java.util.List;

public class ScreeningAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    /**
     * Starts at 0, so the first option is marked before any tap.
     */
    private int selectedPosition = 0;

    public ScreeningAdapter(List<String> items, Context context) {
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 再次选中同一项时恢复为第0项
    public void toggleSelection(int position) {
        // For example, with 2 selected, toggling 2 returns to 0 and toggling 3 selects 3. No
        // notify is sent here, so cells change only when the list rebinds them.
        if (selectedPosition == position){
            selectedPosition=0;
        } else{
            selectedPosition = position;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreeningHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_screening_layout_gridview_item, parent, false);
            holder = new ScreeningHolder();
            holder.label = convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder = (ScreeningHolder) convertView.getTag();
        }

        // Set on every bind so a recycled cell does not keep a stale selected state.
        holder.label.setSelected(selectedPosition == position);
        holder.label.setText(items.get(position));

        return convertView;
    }

    private static class ScreeningHolder {
        TextView label;
    }

}
