/*
 * Shows hot cities in a RecyclerView grid, one text cell per CityBean, labelled with
 * getShowName(4). A click goes first to an optional listener set through setOnCityClickListener,
 * then to SensorsData click tracking. The city list is held by reference and must not be null.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CityBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@Deprecated
class CityGridAdapter extends RecyclerView.Adapter<CityGridAdapter.CityViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Stays null until setOnCityClickListener is called; while null, clicks are only tracked.
     */
    private CityShowAdapter.OnCityClickListener listener;

    private List<CityBean> cities;

    CityGridAdapter(Context context, List<CityBean> cities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        String showName = cities.get(position).getShowName(4);
        holder.nameView.setText(showName);
        // A new click handler replaces the old one on every bind. The city is read from the list
        // when the click happens, using the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(cities.get(position));
                }

                // Runs after the listener and whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the cell the RecyclerView's layout
        // params while leaving the adding of the view to the RecyclerView.
        return new CityViewHolder(
                inflater.inflate(R.layout.item_hot_city_gridview, parent, false));
    }

    public void setOnCityClickListener(CityShowAdapter.OnCityClickListener onCityClickListener) {
        this.listener = onCityClickListener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Caches the name view so binding does not search the cell again.
     */
    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        CityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_hot_city_name);
        }
    }
}
