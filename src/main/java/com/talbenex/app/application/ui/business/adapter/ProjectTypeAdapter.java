/*
 * Fills a grid of project types in which each cell shows a title and icon read from a map with
 * "text" and "img" entries. Cell views are reused through a tag-held holder. The tenth cell
 * replaces its title with a fixed label. refreshItems swaps the backing list and tells the given
 * adapter to redraw.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.app.application.R;

import java.util.List;
import java.util.Map;

public class ProjectTypeAdapter extends BaseAdapter {
	private Context context;
	private List<Map> items;
	private boolean expanded = false;
	
	public ProjectTypeAdapter(Context context,List<Map> items) {
		this.context = context;
		this.items = items;
	}
	/**
	 * The list is replaced on this instance, but the notify goes to the adapter argument, so
	 * callers pass this same adapter to update the grid.
	 */
	public void refreshItems(List<Map> items, ProjectTypeAdapter adapter){
		this.items = items;
		adapter.notifyDataSetChanged();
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
		ProjectTypeHolder holder;
		if (convertView == null) {
			holder = new ProjectTypeHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_top_gv_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.project_type_tv);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.project_type_img);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.project_type_ll);
			convertView.setTag(holder);
		} else {
			holder = (ProjectTypeHolder) convertView.getTag();
		}
		// Each map needs a non-null "text" value and an Integer resource id under "img", or the
		// call or the cast throws.
		holder.title.setText(items.get(position).get("text").toString());
		holder.icon.setImageResource((Integer) items.get(position).get("img"));
		// Position 9 is the tenth cell. Only its title changes, and its icon stays the one from
		// its own map.
		if(position==9 ){
			// 第10项显示为"更多"
			holder.title.setText("更多");
			holder.icon.setImageResource((Integer) items.get(position).get("img"));
		}
		return convertView;
	}
	
	public class ProjectTypeHolder {
		TextView title;
		ImageView icon;
		LinearLayout container;
	}

}
