/*
 * Shows a list of in-memory bitmaps in a grid with one image per cell, reusing cell views through
 * a tag-held holder. Every cell is disabled, so none responds to clicks or selection.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BitmapGridAdapter extends BaseAdapter {

	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private Context context;

	public BitmapGridAdapter(Context context,List<Bitmap> bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int arg0) {
		return bitmaps.get(arg0);
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		BitmapHolder holder;
		// First use inflates the cell layout and caches its image view in a holder stored as the
		// view's tag. Recycled views reuse that holder and skip the lookup.
		if (arg1 == null) {
			holder = new BitmapHolder();
			arg1 = View.inflate(context, R.layout.brand_auth_item, null);
			holder.image = (ImageView)arg1.findViewById(R.id.brand_auth_item_img);
			arg1.setTag(holder);
		} else {
			holder = (BitmapHolder)arg1.getTag();
		}
		// Runs on every bind, new or recycled, so a reused cell always shows the bitmap for its
		// current position.
		ImageUtils.loadBitmap(context, holder.image, bitmaps.get(arg0));
		return arg1;
	}

	private class BitmapHolder {
		ImageView image;
	}

}
