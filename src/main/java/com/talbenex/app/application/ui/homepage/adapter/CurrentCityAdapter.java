/*
 * Shows a grid of cities from a CityBean list, highlighting one cell according to the current city
 * given through setCurrentCity. The highlighted cell gets the light background and color_35AEB6;
 * every other cell gets the plain background and color_333333. Clicks go to an optional listener,
 * then to SensorsData tracking. When a current city is set, a click on the first cell renames that
 * cell's bean to the current city's server city name before handing it on. Neither setter
 * refreshes the grid.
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
class CurrentCityAdapter extends RecyclerView.Adapter<CurrentCityAdapter.HotCityViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private CityShowAdapter.OnCityClickListener listener;

    private List<CityBean> cities;
    /**
     * Null until setCurrentCity is called; it decides which cell is highlighted and what name the
     * first cell reports on click.
     */
    private CityBean currentCity;

    CurrentCityAdapter(Context context, List<CityBean> cities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public void onBindViewHolder(HotCityViewHolder holder, final int position) {
        // Captured as final, so the click handler uses the bean bound at this moment rather than
        // reading the list again.
        final CityBean cityBean = cities.get(position);
        String showName = cityBean.getShowName(4);
        holder.nameView.setText(showName);

        // With no current city, a current city of CodeType TYPE_CITY, or no server area type, the
        // first cell is the highlighted one.
        if (currentCity == null
                || currentCity.getType() == CityBean.CodeType.TYPE_CITY
                || currentCity.getServerAreaType() == null) {
            // Both branches set the background and the colour because a reused cell keeps whatever
            // style it last had.
            if (position == 0) {
                holder.itemView.setBackgroundResource(R.drawable.location_hot_city_bg_light);
                holder.nameView
                        .setTextColor(context.getResources().getColor(R.color.color_35AEB6));

            } else {
                holder.itemView.setBackgroundResource(R.drawable.location_hot_city_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333333));

            }
        } else {
            // A server area type equal to CityBean.TYPE_CITY also highlights the first cell.
            if (currentCity.getServerAreaType().equals(CityBean.TYPE_CITY)) {
                if (position == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.location_hot_city_bg_light);
                    holder.nameView
                            .setTextColor(context.getResources().getColor(R.color.color_35AEB6));

                } else {
                    holder.itemView.setBackgroundResource(R.drawable.location_hot_city_bg);
                    holder.nameView
                            .setTextColor(context.getResources().getColor(R.color.color_333333));

                }
            } else {
                // Otherwise the highlight follows the type code: with cities A, B and C where only
                // B shares the current city's type code, B is highlighted and A and C are plain.
                // The current city's type code must not be null here, because equals is called on
                // it.
                if (currentCity.getTypeCode().equals(cityBean.getTypeCode())) {
                    holder.itemView.setBackgroundResource(R.drawable.location_hot_city_bg_light);
                    holder.nameView
                            .setTextColor(context.getResources().getColor(R.color.color_35AEB6));

                } else {
                    holder.itemView.setBackgroundResource(R.drawable.location_hot_city_bg);
                    holder.nameView
                            .setTextColor(context.getResources().getColor(R.color.color_333333));

                }
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener, the click is only tracked and the bean is left unchanged.
                if (listener != null) {
                    // This renames the list item itself when a current city has been set.
                    if (position == 0 && currentCity != null) {
                        cityBean.setName(currentCity.getServerCityName());
                        listener.onCityClick(cityBean);
                    } else {
                        listener.onCityClick(cityBean);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public HotCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotCityViewHolder(
                inflater.inflate(R.layout.item_hot_city_gridview, parent, false));
    }

    /**
     * Only stores the value; cells already bound keep their style until they are bound again.
     */
    public void setCurrentCity(CityBean curentCity) {
        this.currentCity = curentCity;
    }

    public void setOnCityClickListener(CityShowAdapter.OnCityClickListener onCityClickListener) {
        this.listener = onCityClickListener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    static class HotCityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        HotCityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_hot_city_name);
        }
    }
}
