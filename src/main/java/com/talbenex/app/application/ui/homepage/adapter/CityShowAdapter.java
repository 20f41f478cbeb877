/*
 * Shows a city picker as one RecyclerView list: row 0 is the current-location block, row 1 a grid
 * of hot cities, row 2 a nationwide entry, and every later row is a city with an optional
 * first-letter header. Callers fill it with setCities or setCityData, which put the three fixed
 * rows at the front of allCities and rebuild the letter-to-position index that
 * getPositionForLetter reads for jumping to a letter. getItemViewType picks a row type from the
 * position alone, so the list is only consistent after one of those setters has run.
 * setLocateState changes the current city, and the next bind relabels the location row. Taps on
 * any row go to the single OnCityClickListener, which the two nested grid adapters also receive.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.util.PinyinUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Item views come in four kinds, and onCreateViewHolder and onBindViewHolder must agree on which
 * holder class goes with each view type constant.
 */
@Deprecated
public class CityShowAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private CityBean localCity;
    private LayoutInflater inflater;
    /**
     * allCities holds the three fixed rows at indices 0 to 2 followed by the caller's cities, so
     * city positions start at 3. hotCities and areaCities feed the nested grids and are refilled
     * in place, so the grid adapters keep seeing the same list objects.
     */
    private List<CityBean> allCities, hotCities, areaCities;
    /**
     * Maps a first letter to the position where a run of cities with that letter begins. It is
     * rebuilt on every data set.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * These are arbitrary but distinct view type ids, and getItemViewType chooses among them by
     * position only.
     */
    private static final int TYPE_LOCATE = 111;
    private static final int TYPE_NATION = 222;
    private static final int TYPE_HOT = 333;
    private static final int TYPE_ITEM = 444;
    private OnCityClickListener cityClickListener;
    private OnLocateClickListener locateClickListener;
    /**
     * Written by setLocateState. None of the binding code shown here reads it.
     */
    private int locateState = 11;
    /**
     * Both grid adapters are created on the first bind of their row and then reused, with only
     * notifyDataSetChanged on later binds.
     */
    private CityGridAdapter hotAdapter;
    private CurrentCityAdapter areaAdapter;

    public interface OnLocateClickListener {
        void onLocateClick();
    }

    /**
     * Starts with empty lists, so getItemCount is 0 and nothing is bound until data is supplied.
     */
    public CityShowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        letterPositions = new HashMap<>();
        allCities = new ArrayList<>();
        hotCities = new ArrayList<>();
        areaCities = new ArrayList<>();
    }

    /**
     * 设置全部城市数据
     *
     * @param citys
     */
    public void setCities(@NonNull List<CityBean> citys) {
        // Both the list and the index are cleared first, so repeated calls replace the data rather
        // than append to it.
        allCities.clear();
        letterPositions.clear();
        allCities.addAll(citys);
        // 定位 热门  全国为固定数据
        allCities.add(0, new CityBean("定位", "0", CityBean.CodeType.TYPE_CITY, ""));
        allCities.add(1, new CityBean("热门", "1", CityBean.CodeType.TYPE_ADDR, ""));
        allCities.add(2, new CityBean("全国", "2", CityBean.CodeType.TYPE_NATION, ""));
        // Records a position only where the first letter differs from the row before it. For first
        // letters A, A, B at positions 3, 4 and 5, with a different letter at position 2, the map
        // gets A→3 and B→5. If a letter appears again in a later, separate run, the later position
        // overwrites the earlier one.
        for (int i = 0; i < allCities.size(); i++) {
            String currentStr = PinyinUtil.getFirstLetter(allCities.get(i).getPinyin());
            // Row 0 has no predecessor, so it is compared with an empty string.
            String previewStr = i >= 1 ? PinyinUtil.getFirstLetter(allCities.get((i - 1)).getPinyin()) : "";
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterPositions.put(currentStr, i);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Returns -1 when no row starts with that letter, including before any data has been set.
     * Callers must check for -1 before scrolling.
     */
    public int getPositionForLetter(String letter) {
        Integer position = letterPositions.get(letter);
        if (position == null) {
            return -1;
        }
        return position;
    }

    public void setCityClickListener(OnCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void setLocateClickListener(OnLocateClickListener locateClickListener) {
        this.locateClickListener = locateClickListener;
    }

    /**
     * 设置城市数据
     * localCity 当前定位城市
     * allCities 所有城市
     * hotCities 热门城市
     */
    public void setCityData(CityBean localCity, List<CityBean> allCities, List<CityBean> hotCities, List<CityBean> areaCities) {
        // Builds the same fixed-row layout and letter index as setCities and also stores the
        // location city. A null hot list or area list leaves the previous contents in place rather
        // than clearing them.
        this.localCity = localCity;
        this.allCities.clear();
        letterPositions.clear();
        this.allCities.addAll(allCities);
        //定位 热门 全国为固定数据
        this.allCities.add(0, new CityBean("定位", "0", CityBean.CodeType.TYPE_CITY, ""));
        this.allCities.add(1, new CityBean("热门", "1", CityBean.CodeType.TYPE_ADDR, ""));
        this.allCities.add(2, new CityBean("全国", "2", CityBean.CodeType.TYPE_NATION, ""));
        for (int i = 0; i < this.allCities.size(); i++) {
            String currentStr = PinyinUtil.getFirstLetter(this.allCities.get(i).getPinyin());
            String previewStr = i >= 1 ? PinyinUtil.getFirstLetter(this.allCities.get((i - 1)).getPinyin()) : "";
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterPositions.put(currentStr, i);
            }
        }

        if (areaCities != null) {
            this.areaCities.clear();
            this.areaCities.addAll(areaCities);
        }

        if (hotCities != null) {
            this.hotCities.clear();
            this.hotCities.addAll(hotCities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the three fixed rows as well, so with any data set the count is at least 3.
        return allCities.size();
    }

    /**
     * 更新定位状态与当前城市，并刷新列表
     *
     * @param locateState
     */
    public void setLocateState(int locateState, CityBean curCity) {
        // Refreshes the whole list, because the location row's label and the area grid's current
        // city are both computed at bind time from localCity.
        this.locateState = locateState;
        localCity = curCity;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {

        // Each bind fully resets the location row: the label text, the visibility of the
        // change-area control and the click handler.
        if (TYPE_LOCATE == getItemViewType(position)) {

            // A missing city or a nationwide selection shows the country string and hides the
            // change-area control, because there is no sub-area to pick.
            if (localCity == null || localCity.getType() == CityBean.CodeType.TYPE_NATION) {
                ((LocateViewHolder) vh).locatedCity.setText(context.getString(R.string.country));
                ((LocateViewHolder) vh).changeAreaLayout.setVisibility(View.GONE);
            } else {
                // For a city-level selection, the label is the city name plus 全部.
                if (localCity.getType() == CityBean.CodeType.TYPE_CITY) {
                    ((LocateViewHolder) vh).changeAreaLayout.setVisibility(View.VISIBLE);
                    ((LocateViewHolder) vh).locatedCity.setText(localCity.getName() + "全部");
                } else {
                    // Other selections are labelled by server area type. A null type shows the
                    // plain name, TYPE_EREA builds a composite label, and any other value shows
                    // the name plus 全部.
                    if (localCity.getServerAreaType() == null) {
                        ((LocateViewHolder) vh).changeAreaLayout.setVisibility(View.VISIBLE);
                        ((LocateViewHolder) vh).locatedCity.setText(localCity.getName());
                    } else if (localCity.getServerAreaType().equals(CityBean.TYPE_EREA)) {

                        ((LocateViewHolder) vh).changeAreaLayout.setVisibility(View.VISIBLE);
                        // The composite label starts with the server city name and then adds the
                        // area name, the first comma-separated part of the name, or 全部 when the
                        // area name equals the city name.
                        StringBuilder sb = new StringBuilder();
                        sb.append(localCity.getServerCityName());
                        if (!localCity.getName().contains(",")) {
                            if (!localCity.getServerCityName().equals(localCity.getName())) {
                                sb.append(localCity.getName());
                            } else {
                                sb.append("全部");
                            }
                        } else {
                            // For a name such as "X,Y" with server city "S", the label becomes
                            // "SX".
                            sb.append(localCity.getName().split(",")[0]);
                        }
                        String name = sb.toString();
                        // Keeps the first 12 characters and adds "...". A 14-character label
                        // therefore shows 12 characters followed by the ellipsis.
                        if (name.length() > 12) {
                            name = name.substring(0, 12) + "...";
                        }
                        ((LocateViewHolder) vh).locatedCity.setText(name);
                    } else {
                        ((LocateViewHolder) vh).changeAreaLayout.setVisibility(View.VISIBLE);
                        ((LocateViewHolder) vh).locatedCity.setText(localCity.getName() + "全部");

                    }
                }

            }
            ((LocateViewHolder) vh).currentLocationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Passes localCity as it stands when the tap happens, which may be null.
                    if (cityClickListener != null)
                        cityClickListener.onCityClick(localCity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The grid is attached only to the RecyclerView of the location holder bound first.
            // Later binds just refresh the existing adapter.
            if (areaAdapter == null) {

                areaAdapter = new CurrentCityAdapter(context, areaCities);
                ((LocateViewHolder) vh).areaCityList.setLayoutManager(new GridLayoutManager(context, 3));
                ((LocateViewHolder) vh).areaCityList.setAdapter(areaAdapter);
                ((LocateViewHolder) vh).areaCityList.setNestedScrollingEnabled(false);
                // The nested adapter gets the listener as it is at this first bind, so
                // setCityClickListener must be called before the list is first shown for grid taps
                // to reach it.
                areaAdapter.setOnCityClickListener(cityClickListener);
            } else {
                areaAdapter.notifyDataSetChanged();
            }

            // Runs on every bind, so the area grid follows the latest location city.
            areaAdapter.setCurrentCity(localCity);

        } else if (TYPE_HOT == getItemViewType(position)) {

            // The hot grid follows the same lazy pattern. hotCities is refilled in place by
            // setCityData, so notifyDataSetChanged is enough to show the new entries.
            if (hotAdapter == null) {
                hotAdapter = new CityGridAdapter(context, hotCities);
                ((HotCityViewHolder) vh).hotCityList.setLayoutManager(new GridLayoutManager(context, 3));
                ((HotCityViewHolder) vh).hotCityList.setAdapter(hotAdapter);
                ((HotCityViewHolder) vh).hotCityList.setNestedScrollingEnabled(false);
                hotAdapter.setOnCityClickListener(cityClickListener);

            } else {
                hotAdapter.notifyDataSetChanged();
            }
        } else if (TYPE_NATION == getItemViewType(position)) {
            // Row 2 shows the fixed 全国 bean that the setters put at index 2. Tapping it passes
            // that bean to the listener.
            final CityBean city = allCities.get(position);
            ((NationViewHolder) vh).nationName.setText(city.getName());
            ((NationViewHolder) vh).nationName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (cityClickListener != null)
                        cityClickListener.onCityClick(city);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Guard for the fixed positions, which getItemViewType never maps to TYPE_ITEM.
            if (position < 3) {
                return;
            }
            final CityBean city = allCities.get(position);
            ((CityViewHolder) vh).name.setText(city.getName());
            // The header and divider rules compare first letters computed the same way as the
            // letter index, so headers appear at exactly the positions stored in letterPositions.
            String currentStr = PinyinUtil.getFirstLetter(allCities.get(position).getPinyin());
            String previewStr = position >= 1 ? PinyinUtil.getFirstLetter(allCities.get((position - 1)).getPinyin()) : "";
            // The last row has no successor to compare with, so its divider is always hidden.
            // The divider is hidden when the next row begins a different letter.
            if (position < allCities.size() - 1) {
                String nextStr = position >= 1 ? PinyinUtil.getFirstLetter(allCities.get((position + 1)).getPinyin()) : "";
                if (!TextUtils.equals(currentStr, nextStr)) {
                    ((CityViewHolder) vh).bottomLine.setVisibility(View.GONE);
                } else {
                    ((CityViewHolder) vh).bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                ((CityViewHolder) vh).bottomLine.setVisibility(View.GONE);
            }
            // A letter header appears only on the first row of each run, so when it scrolls to a
            // letter the list lands on that row's header.
            if (!TextUtils.equals(currentStr, previewStr)) {
                ((CityViewHolder) vh).letter.setVisibility(View.VISIBLE);
                ((CityViewHolder) vh).letter.setText(currentStr);
            } else {
                ((CityViewHolder) vh).letter.setVisibility(View.GONE);
            }
            ((CityViewHolder) vh).name.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (cityClickListener != null)
                        cityClickListener.onCityClick(city);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM and any unknown type both inflate the plain city row.
        if (viewType == TYPE_LOCATE) {

            View view = inflater.inflate(R.layout.view_locate_city, parent, false);
            return new LocateViewHolder(view);
        } else if (viewType == TYPE_NATION) {

            View view = inflater.inflate(R.layout.view_nation, parent, false);
            return new NationViewHolder(view);
        } else if (viewType == TYPE_HOT) {

            View view = inflater.inflate(R.layout.view_hot_city, parent, false);
            return new HotCityViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_city_listview, parent, false);
            return new CityViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position only, and this is what ties rows 0 to 2 to the fixed beans
        // inserted by the setters.
        int itemType;

        if (position == 0) {
            itemType = TYPE_LOCATE;
        } else if (position == 1) {
            itemType = TYPE_HOT;
        } else if (position == 2) {
            itemType = TYPE_NATION;
        } else {
            itemType = TYPE_ITEM;
        }
        return itemType;
    }

    class NationViewHolder extends ViewHolder {
        TextView nationName;

        public NationViewHolder(View itemView) {
            super(itemView);
            nationName = (TextView) itemView.findViewById(R.id.tv_item_nation_listview_name);
        }
    }

    class HotCityViewHolder extends ViewHolder {
        RecyclerView hotCityList;

        public HotCityViewHolder(View itemView) {
            super(itemView);
            hotCityList = (RecyclerView) itemView.findViewById(R.id.gridview_hot_city);
        }
    }

    /**
     * The expand/collapse listener is attached once in the constructor, not at bind time, so it
     * survives rebinding.
     */
    class LocateViewHolder extends ViewHolder {
        TextView locatedCity;
        LinearLayout changeAreaLayout, currentLocationLayout;
        ImageView arrowIcon;
        RecyclerView areaCityList;

        public LocateViewHolder(View itemView) {
            super(itemView);
            locatedCity = (TextView) itemView.findViewById(R.id.tv_located_city);
            changeAreaLayout = itemView.findViewById(R.id.ll_change_area);
            arrowIcon = itemView.findViewById(R.id.iv_area_arrow);
            currentLocationLayout = itemView.findViewById(R.id.ll_curent_location);
            areaCityList = itemView.findViewById(R.id.rc_area_city);

            changeAreaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Toggles the area grid and keeps the arrow icon matched to its state: pull
                    // when expanded, pulldown when collapsed.
                    if (areaCityList.getVisibility() == View.GONE) {
                        areaCityList.setVisibility(View.VISIBLE);
                        arrowIcon.setImageResource(R.mipmap.btn_brand_pull);
                    } else {
                        arrowIcon.setImageResource(R.mipmap.btn_brand_pulldown);
                        areaCityList.setVisibility(View.GONE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * bottomLine is the divider under a row, and onBindViewHolder shows it only when the next row
     * has the same first letter.
     */
    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView name, letter;
        View bottomLine;

        public CityViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_item_city_listview_name);

            letter = (TextView) itemView.findViewById(R.id.tv_item_city_listview_letter);

            bottomLine = itemView.findViewById(R.id.selection_bottom_line);
        }
    }

    /**
     * Shared callback for location, nationwide, city and grid taps. It receives the CityBean that
     * was tapped.
     */
    public interface OnCityClickListener {
        void onCityClick(CityBean city);
    }
}
