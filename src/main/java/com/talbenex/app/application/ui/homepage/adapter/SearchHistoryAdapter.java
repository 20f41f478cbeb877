/*
 * Shows search history strings as list rows, each with the text and its 1-based position. setItems
 * swaps in a new list and calls notifyDataSetChanged so the list redraws. A null list is allowed
 * and gives zero rows.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.app.application.R;

import java.util.List;

@SuppressLint({"ResourceAsColor", "InflateParams"})
public class SearchHistoryAdapter extends BaseAdapter {


    private List<String> items;

    private Context context;

    public SearchHistoryAdapter(Context context, List<String> items) {
        super();
        this.context = context;
        this.items = items;
    }

    // Replaces the list by reference rather than copying it; null is accepted because getCount
    // treats it as empty.
    public void setItems(List<String> listStr) {
        items = listStr;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        // When there is no row to reuse, both text views are looked up once and kept in the holder
        // set as the row's tag.
        if (convertView == null) {
            holder = new HistoryViewHolder();
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.search_history_item, null);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.indexView = convertView.findViewById(R.id.selector_item_img);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position));
        // The expression is evaluated left to right, so the integer sum comes first: position 0
        // shows "1" and position 9 shows "10".
        holder.indexView.setText(position + 1 + "");
        return convertView;
    }

    class HistoryViewHolder {
        TextView nameView;
        TextView indexView;
    }
}
