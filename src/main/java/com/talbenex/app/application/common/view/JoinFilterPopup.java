/*
 * Drives one reusable drop-down PopupWindow that shows one of four panels at a time: a province
 * and city picker, a sort list, a multi-select tag grid or a join-fee range list, each shown below
 * the given anchor view. Every show method swaps in its own content view and reapplies the same
 * width, height, focus and outside-touch settings before showAsDropDown. Choices go back through
 * FilterCallback as a display string plus either a map of query options or the selected positions.
 * The city picker keeps its last choice in selectedCity and selectedCityType so the next opening
 * can reselect it. The sort and fee panels cache their inflated views, so their label state
 * carries over between openings.
 */
package com.talbenex.app.application.common.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.ui.business.CityDataManager;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.GsonUtils;
import com.talbenex.app.application.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 招商加盟——弹出下拉筛选选择弹窗 */
public class JoinFilterPopup extends PopupWindow {
    /**
     * Inflated content for the sort and fee panels. Each is built on its first show and reused
     * after that. The city and tag panels are rebuilt on every call.
     */
    private View sortView, feeView;

    /**
     * 0 means nothing has been chosen yet. Otherwise it holds the view id of the clicked sort
     * option, which is compared against the R.id values when the sort view is first built.
     */
    private int sortType;// 智能排序等排序的选择项id
    /**
     * Each call site checks this for null, so the panels still work without a callback; they just
     * report nothing.
     */
    private FilterCallback listener;
    private String selectedCity;// 城市选择，包含全国、热门城市等
    /**
     * Set only by selectCity, from the code type of the province row. It lets a hot city picked
     * under the nation entry reopen on the nation view with that hot label selected, instead of
     * searching the provinces.
     */
    private int selectedCityType = -1;// 所选城市类型为全国时为0，否则为-1

    /**
     * The dismiss listener is installed here, not in a constructor. A popup shown before a
     * callback is set will not report onPopupDismiss.
     */
    public void setFilterCallback(FilterCallback listener) {
        this.listener = listener;
        // Replaces any earlier dismiss listener on this PopupWindow. The listener field is read
        // when the dismiss happens, so a later setFilterCallback also redirects dismiss events.
        setOnDismissListener(
                new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (JoinFilterPopup.this.listener != null) {
                            JoinFilterPopup.this.listener.onPopupDismiss();
                        }
                    }
                });
    }

    /** 显示城市选择器 */
    public void showCityPopup(Activity activity, String select, View parentView) {
        // All panel building runs inside the loader callback. A null province list returns without
        // showing anything.
        CityDataManager.loadCityList(
                activity,
                select,
                new CityDataManager.CityListCallback() {
                    @Override
                    public void onLoaded(ArrayList<AddressBean> provinces) {
                        if (provinces == null) {
                            return;
                        }
                        // 最左边的省列表
                        List<AddressBean> leftData = new ArrayList<>();
                        // The nation entry is put first, so it sits at adapter index 0, above the
                        // provinces from the loader.
                        leftData.add(CityDataManager.createNationAddress());
                        leftData.addAll(provinces);
                        // 热门城市
                        ArrayList<AddressBean> hotCities = new ArrayList<>();
                        // Hot cities are a fixed list of name and code pairs with no sub lists.
                        // They only fill the city grid when the nation entry is selected.
                        hotCities.add(new AddressBean("北京", "110000", null));
                        hotCities.add(new AddressBean("上海", "310000", null));
                        hotCities.add(new AddressBean("广州", "440100", null));
                        hotCities.add(new AddressBean("青岛", "370200", null));
                        hotCities.add(new AddressBean("杭州", "330100", null));
                        hotCities.add(new AddressBean("南京", "320100", null));
                        hotCities.add(new AddressBean("成都", "510100", null));
                        hotCities.add(new AddressBean("济南", "370100", null));
                        hotCities.add(new AddressBean("天津", "120000", null));
                        hotCities.add(new AddressBean("郑州", "410100", null));

                        View view =
                                LayoutInflater.from(activity)
                                        .inflate(R.layout.pop_join_area_layout, null);
                        NestedScrollView nsv = view.findViewById(R.id.nsv);
                        TextView hotCityText = view.findViewById(R.id.hot_city_text);
                        RecyclerView recyclerView = view.findViewById(R.id.rv_left);
                        // The left column is 112dp wide, and its height scales with screen width.
                        // For example, a 1080px wide screen gives (int)(1080 * 0.9866667f) =
                        // 1065px.
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(
                                        DensityUtil.dp2px(112f),
                                        (int)
                                                (activity.getResources().getDisplayMetrics().widthPixels
                                                        * 0.9866667f));
                        recyclerView.setLayoutParams(layoutParams);
                        // labels holds the city grid for the chosen province, or the hot cities.
                        // allLabels holds the single nation chip. Both are single-select with at
                        // most one label chosen.
                        LabelsView labels = view.findViewById(R.id.labels);
                        labels.setSelectType(LabelsView.SelectType.SINGLE);
                        labels.setMaxSelect(1);
                        labels.setLabelWidth(DensityUtil.dp2px(90f));
                        labels.setLabelHeight(DensityUtil.dp2px(37f));

                        LabelsView allLabels = view.findViewById(R.id.all_labels);
                        allLabels.setSelectType(LabelsView.SelectType.SINGLE);
                        allLabels.setMaxSelect(1);
                        allLabels.setLabelWidth(DensityUtil.dp2px(90f));
                        allLabels.setLabelHeight(DensityUtil.dp2px(37f));

                        ProvinceAdapter provinceAdapter = new ProvinceAdapter(leftData);
                        // Tapping a province only rebinds the right-hand grids through
                        // bindProvince. Nothing is reported until a city label or the nation chip
                        // is tapped.
                        provinceAdapter.setCitySelectListener(
                                new CitySelectListener() {
                                    @Override
                                    public void onCitySelected(AddressBean city) {
                                        bindProvince(
                                                hotCityText, allLabels, labels, hotCities, city);
                                    }
                                });
                        recyclerView.setAdapter(provinceAdapter);
                        // Both label grids end in selectCity, which reports the choice and
                        // dismisses the popup.
                        labels.setOnLabelClickListener(
                                (tv, data, position) -> {
                                    onProvinceLabelClick(provinceAdapter, tv, data, position);
                                });
                        allLabels.setOnLabelClickListener(
                                (tv, data, position) -> {
                                    onAllLabelClick(provinceAdapter, tv, data, position);
                                });

                        // -1的时候没有选中任何东西
                        int position = -1;
                        // Keeps the matched city's label index for the scroll decision below. It
                        // stays 0 in the nation branch.
                        int selection = 0;
                        // The nation view is used when the last choice was the nation chip itself,
                        // or a hot city picked while the nation row was selected (selectedCityType
                        // 0). On a first opening selectedCity is null and selectedCityType is -1,
                        // so control goes to the province search and then to the fallback below.
                        if ("全国".equals(selectedCity) || selectedCityType == 0) {
                            // indexOfName also sets the adapter's selectedName, which is what
                            // highlights the row when it binds. It returns 0 when the name is
                            // absent.
                            position = provinceAdapter.indexOfName("全国");
                            hotCityText.setVisibility(View.VISIBLE);
                            allLabels.setVisibility(View.VISIBLE);
                            ArrayList<AddressBean> list = new ArrayList<>();
                            list.add(CityDataManager.createNationAddress());
                            fillAllLabels(allLabels, list);
                            fillLabels(labels, hotCities);
                            if ("全国".equals(selectedCity)) {
                                allLabels.setSelects(0);
                            } else {
                                // If no hot city matches, the grid is shown with nothing selected.
                                for (int k = 0; k < hotCities.size(); k++) {
                                    if (hotCities.get(k).getName().equals(selectedCity)) {
                                        labels.setSelects(k);
                                    }
                                }
                            }
                        } else {
                            hotCityText.setVisibility(View.GONE);
                            allLabels.setVisibility(View.GONE);
                            // Searches every province's sub list for the saved city name. On a
                            // match, the province row is highlighted and the grid is filled with
                            // that province's cities. If several provinces hold the same name, the
                            // last one scanned wins, because later matches overwrite position, the
                            // grid and selection.
                            for (AddressBean bean : leftData) {
                                ArrayList<AddressBean> cities = bean.getSubList();
                                if (cities != null) {
                                    for (int i = 0; i < cities.size(); i++) {
                                        if (cities.get(i).getName().equals(selectedCity)) {
                                            position = provinceAdapter.indexOfName(bean.getName());
                                            fillLabels(labels, cities);
                                            labels.setSelects(i);
                                            selection = i;
                                        }
                                    }
                                }
                            }
                        }
                        // Only reachable from the province search branch, since indexOfName never
                        // returns -1. With no match, the popup falls back to the nation view with
                        // nothing selected, and the call below also marks the nation row as
                        // highlighted.
                        if (position == -1) {
                            position = provinceAdapter.indexOfName("全国");
                            hotCityText.setVisibility(View.VISIBLE);
                            allLabels.setVisibility(View.VISIBLE);
                            ArrayList<AddressBean> list = new ArrayList<>();
                            list.add(CityDataManager.createNationAddress());
                            fillAllLabels(allLabels, list);
                            fillLabels(labels, hotCities);
                        }
                        // Brings the highlighted province row into view in the left list.
                        recyclerView.scrollToPosition(position);
                        // A matched city past label index 12, for example index 13, makes the
                        // scroll view jump to its bottom. post defers the scroll to a later pass
                        // on the UI thread, after the labels just set have had a chance to lay
                        // out.
                        if (selection > 12) {
                            labels.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            nsv.fullScroll(View.FOCUS_DOWN);
                                        }
                                    });
                        }

                        // The same window setup appears in every panel: full width, height of the
                        // content, not focusable, touchable outside, no background drawable.
                        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Replaces whatever panel this shared PopupWindow showed last.
                        setContentView(view);

                        setFocusable(false);
                        setOutsideTouchable(true);
                        setBackgroundDrawable(null);
                        showAsDropDown(parentView);
                    }
                });
    }

    /**
     * Builds the four-option sort list once and keeps it in sortView. The initial selected state
     * below is applied only on that first build; after that, the click handler keeps the same
     * TextViews in sync.
     */
    @Deprecated
    public void showSortPopup(Activity activity, View parentView) {
        if (sortView == null) {
            View view =
                    LayoutInflater.from(activity)
                            .inflate(R.layout.pop_intelligent_sort_layout, null);
            TextView tvIntelligentSort = view.findViewById(R.id.tv_intelligent_sort);
            TextView tvMostWatched = view.findViewById(R.id.tv_most_watched);
            TextView tvMininum_amount = view.findViewById(R.id.tv_mininum_amount);
            TextView tvHighest_amount = view.findViewById(R.id.tv_highest_amount);

            // sortType 0 means no choice yet, so the first option is highlighted by default.
            // Otherwise the option whose id equals sortType is highlighted.
            if (sortType == 0) {
                tvIntelligentSort.setSelected(true);
                tvMostWatched.setSelected(false);
                tvMininum_amount.setSelected(false);
                tvHighest_amount.setSelected(false);
            } else {
                tvIntelligentSort.setSelected(sortType == R.id.tv_intelligent_sort);
                tvMostWatched.setSelected(sortType == R.id.tv_most_watched);
                tvMininum_amount.setSelected(sortType == R.id.tv_mininum_amount);
                tvHighest_amount.setSelected(sortType == R.id.tv_highest_amount);
            }
            View.OnClickListener listener =
                    new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            tvIntelligentSort.setSelected(v.getId() == R.id.tv_intelligent_sort);
                            tvMostWatched.setSelected(v.getId() == R.id.tv_most_watched);
                            tvMininum_amount.setSelected(v.getId() == R.id.tv_mininum_amount);
                            tvHighest_amount.setSelected(v.getId() == R.id.tv_highest_amount);
                            // Remembers the clicked option's id.
                            sortType = v.getId();
                            // Intelligent sort sends an empty map. Most watched sets attentionSort
                            // to 2. Lowest and highest amount set amountSort to 1 and 2. text is
                            // the clicked option's label.
                            Map<String, String> options = new HashMap<>();
                            String text = null;
                            switch (v.getId()) {
                                case R.id.tv_intelligent_sort:
                                    text = tvIntelligentSort.getText().toString();
                                    break;
                                case R.id.tv_most_watched:
                                    options.put("attentionSort", "2");
                                    text = tvMostWatched.getText().toString();
                                    break;
                                case R.id.tv_mininum_amount:
                                    options.put("amountSort", "1");
                                    text = tvMininum_amount.getText().toString();
                                    break;
                                case R.id.tv_highest_amount:
                                    options.put("amountSort", "2");
                                    text = tvHighest_amount.getText().toString();
                                    break;
                                default:
                                    break;
                            }
                            // The callback runs before dismiss, so onSortSelected is always
                            // delivered before onPopupDismiss.
                            if (JoinFilterPopup.this.listener != null) {
                                JoinFilterPopup.this.listener.onSortSelected(text, options);
                            }
                            dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    };
            tvIntelligentSort.setOnClickListener(listener);
            tvMostWatched.setOnClickListener(listener);
            tvMininum_amount.setOnClickListener(listener);
            tvHighest_amount.setOnClickListener(listener);
            sortView = view;
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(sortView);
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        showAsDropDown(parentView);
    }

    /** 显示TAG弹窗选择器 */
    public void showTagPopup(
            Activity activity,
            final List<String> tabList,
            List<Integer> select,
            View parentView,
            final String keys) {
        // Unlike the sort and fee panels, the tag panel is inflated anew on each call, using
        // tabList as labels and select as the initial selection. keys is passed back unchanged to
        // onTagsSelected.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_tag_layout, null);
        setContentView(view);

        final LabelsView labels = view.findViewById(R.id.labels);
        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setOnClickListener(
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // The reset button clears the grid and reselects index 0, which the click
                        // rules below treat as excluding every other label.
                        labels.clearSelects();
                        labels.setSelects(0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        TextView btn2 = view.findViewById(R.id.btn2);
        btn2.setOnClickListener(
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // The confirm button dismisses first, so here onPopupDismiss arrives
                        // before onTagsSelected. With an empty selection nothing is reported.
                        dismiss();
                        if (!labels.getSelectLabelDatas().isEmpty()) {
                            String text;
                            // The summary text is the first selected label, plus an ellipsis when
                            // more are chosen. For example, labels A and B give A...
                            if (labels.getSelectLabelDatas().size() > 1) {
                                text = (String) labels.getSelectLabelDatas().get(0) + "...";
                            } else {
                                text = (String) labels.getSelectLabelDatas().get(0);
                            }
                            if (JoinFilterPopup.this.listener != null) {
                                // Positions come from getSelectLabels, and the summary from
                                // getSelectLabelDatas.
                                JoinFilterPopup.this.listener.onTagsSelected(
                                        labels.getSelectLabels(), keys, text, false);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        labels.setSelectType(LabelsView.SelectType.MULTI);
        labels.setMaxSelect(0);
        labels.setLabels(tabList);
        labels.setSelects(select);
        labels.setOnLabelClickListener(
                new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView tv, Object data, int position) {
                        // Treats index 0 as a choice that excludes the others, judged on the
                        // selection just after the tap. No selection reverts to 0, and 0 alone is
                        // kept. One non-zero label, or two labels without 0, are left as they are.
                        List<Integer> selectLabels = labels.getSelectLabels();
                        if (selectLabels.size() == 0) {
                            labels.setSelects(0);
                        } else if (selectLabels.size() == 1 && selectLabels.contains(0)) {
                            labels.setSelects(0);
                        } else if (selectLabels.size() == 2 && selectLabels.contains(0)) {
                            // 按下标移除最先选中的一项
                            selectLabels.remove(0);
                            // remove(0) above takes the int overload, so it drops whatever sits at
                            // list position 0, not the value 0. For a selection of 0 then 3, this
                            // leaves only 3.
                            labels.setSelects(selectLabels);
                        } else if (selectLabels.size() > 2 && !selectLabels.contains(0)) {
                            // Three or more labels without 0 are reapplied unchanged.
                            labels.setSelects(selectLabels);
                        } else if (selectLabels.size() > 2 && selectLabels.contains(0)) {
                            // Three or more labels including 0 collapse back to 0 alone; for
                            // example 0, 2 and 5 become just 0.
                            selectLabels.clear();
                            selectLabels.add(0);
                            labels.setSelects(selectLabels);
                        }
                    }
                });

        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        showAsDropDown(parentView);
    }

    /** 显示加盟费弹窗选择器 */
    public void showJoinFeePopup(final Activity activity, View parentView) {
        // Built once and cached in feeView. Since the same LabelsView is reused, the last tapped
        // range stays selected on the next opening. The layout root itself is the LabelsView,
        // hence the cast.
        if (feeView == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_join_fee_layout, null);
            LabelsView labels = (LabelsView) view;
            labels.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
            labels.setMaxSelect(1);
            List<String> list = new ArrayList<>();
            list.add("全部");
            list.add("1-10万");
            list.add("10-20万");
            list.add("20-30万");
            list.add("30-50万");
            list.add("50万以上");
            labels.setLabels(list);
            // The first label, covering every range, is selected at build time.
            labels.setSelects(0);
            labels.setOnLabelClickListener(
                    new LabelsView.OnLabelClickListener() {
                        @Override
                        public void onLabelClick(TextView tv, Object data, int position) {
                            String str = null;
                            Map<String, String> options = new HashMap<>();
                            // Maps the label position to an investment range. Position 2 gives
                            // joinInvestMin 10 and joinInvestMax 20 with the text 10-20万. Position
                            // 5 sets only a minimum of 50. Position 0 sends an empty map with the
                            // join_fee string as its text.
                            switch (position) {
                                case 0:
                                    str = activity.getString(R.string.join_fee);
                                    break;
                                case 1:
                                    options.put("joinInvestMin", "1");
                                    options.put("joinInvestMax", "10");
                                    str = data.toString();
                                    break;
                                case 2:
                                    options.put("joinInvestMin", "10");
                                    options.put("joinInvestMax", "20");
                                    str = data.toString();
                                    break;
                                case 3:
                                    options.put("joinInvestMin", "20");
                                    options.put("joinInvestMax", "30");
                                    str = data.toString();
                                    break;
                                case 4:
                                    options.put("joinInvestMin", "30");
                                    options.put("joinInvestMax", "50");
                                    str = data.toString();
                                    break;
                                case 5:
                                    options.put("joinInvestMin", "50");
                                    str = data.toString();
                                    break;
                                default:
                                    break;
                            }
                            // Reported before dismiss, as in the sort panel.
                            if (JoinFilterPopup.this.listener != null) {
                                JoinFilterPopup.this.listener.onFeeSelected(str, options);
                            }
                            JoinFilterPopup.this.dismiss();
                        }
                    });
            feeView = labels;
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(feeView);
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        showAsDropDown(parentView);
    }

    /**
     * Reports the tapped city through selectCity. The code type comes from the province row
     * highlighted on the left, not from the tapped label, so hot cities share the type of the
     * nation row.
     */
    private void onProvinceLabelClick(
            ProvinceAdapter listAdapter, TextView view, Object object, int position) {
        LogUtils.logDebug("position:" + position + ",," + GsonUtils.toJson(object));
        selectCity((AddressBean) object, CityDataManager.getCodeType(listAdapter.findSelected()));
    }

    /**
     * Handles the nation chip grid the same way as the city labels.
     */
    private void onAllLabelClick(
            ProvinceAdapter listAdapter, TextView view, Object object, int position) {
        LogUtils.logDebug("position:" + position + ",," + GsonUtils.toJson(object));
        selectCity((AddressBean) object, CityDataManager.getCodeType(listAdapter.findSelected()));
    }

    /**
     * Records and reports the choice only when both a callback and an address exist, but dismisses
     * in every case. A nation code type sets selectedCityType to 0. So picking 上海 under the nation
     * row reopens the nation view with hot label 1 selected. The CityBean carries the tapped name
     * and gb code plus the province row's code type.
     */
    private void selectCity(AddressBean address, CityBean.CodeType oriCodeType) {
        if (listener != null && address != null) {
            selectedCity = address.getName();
            if (CityBean.CodeType.TYPE_NATION == oriCodeType) {
                selectedCityType = 0;
            } else {
                selectedCityType = -1;
            }
            CityBean cityBean =
                    new CityBean(
                            address.getName(), null, oriCodeType, address.getGbCode());
            listener.onCityChosen(selectedCity, cityBean);
        }
        dismiss();
    }

    /**
     * Rebinds the right side for a tapped province. By default it hides the hot header and nation
     * chip and shows the province's sub list. For the nation entry it instead shows the nation
     * chip and replaces that grid with the hot cities.
     */
    private void bindProvince(
            TextView hotCityText,
            LabelsView allLabels,
            LabelsView labels,
            ArrayList<AddressBean> hotCities,
            AddressBean item) {
        hotCityText.setVisibility(View.GONE);
        allLabels.setVisibility(View.GONE);
        fillLabels(labels, item.getSubList());
        if ("全国".equals(item.getName())) {
            ArrayList<AddressBean> list = new ArrayList<>();
            list.add(CityDataManager.createNationAddress());
            fillAllLabels(allLabels, list);
            fillLabels(labels, hotCities);
            hotCityText.setVisibility(View.VISIBLE);
            allLabels.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows each AddressBean by its name. The click handlers cast the label data back to
     * AddressBean.
     */
    private void fillAllLabels(LabelsView labels, ArrayList<AddressBean> list) {
        labels.setLabelItems(
                list,
                new LabelsView.LabelTextProvider<AddressBean>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int position, AddressBean data) {
                        return data.getName();
                    }
                });
    }

    /**
     * Used for the city grid, with the same name-only text as fillAllLabels.
     */
    private void fillLabels(LabelsView labels, ArrayList<AddressBean> list) {
        labels.setLabelItems(
                list,
                new LabelsView.LabelTextProvider<AddressBean>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int position, AddressBean data) {
                        return data.getName();
                    }
                });
    }

    /**
     * Left column of provinces, highlighted by name rather than by position. selectedName is set
     * either by a tap or as a side effect of indexOfName.
     */
    private class ProvinceAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
        private String selectedName;
        private CitySelectListener citySelectListener;

        public ProvinceAdapter(@Nullable List<AddressBean> data) {
            super(R.layout.item_pop_join_left_list, data);
        }

        /**
         * Each bind highlights the row whose name equals selectedName and installs a fresh click
         * listener for that item. The highlight only applies when the item's root view is a
         * TextView.
         */
        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            View view = helper.itemView;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setSelected(item.getName().equals(selectedName));
                textView.setText(item.getName());
            }
            helper.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            selectItem(item);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }

        private void selectItem(AddressBean item) {
            if (item == null) {
                return;
            }
            // notifyDataSetChanged rebinds every row, so the old highlight clears and the new one
            // shows. The listener then swaps the right-hand grids.
            selectedName = item.getName();
            notifyDataSetChanged();
            if (citySelectListener != null) {
                citySelectListener.onCitySelected(item);
            }
        }

        public AddressBean findSelected() {
            // Returns the first row whose name matches selectedName, or null when none matches.
            for (AddressBean bean : getData()) {
                if (bean.getName().equals(selectedName)) {
                    return bean;
                }
            }
            return null;
        }

        public void setCitySelectListener(CitySelectListener listener) {
            this.citySelectListener = listener;
        }

        public int indexOfName(String select) {
            // Besides returning the index, this marks select as the highlighted name even when it
            // is not found. An empty or null name, or no match, yields 0, which is the nation row
            // in showCityPopup.
            selectedName = select;
            if (!TextUtils.isEmpty(select)) {
                for (int i = 0; i < getData().size(); i++) {
                    if (select.equals(getData().get(i).getName())) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Lets the adapter hand a tapped province back to the popup without holding the popup's views.
     */
    interface CitySelectListener {
        void onCitySelected(AddressBean addressBean);
    }

    /**
     * Every method here is invoked from a click or dismiss handler of this popup.
     */
    public interface FilterCallback {
        /** 标签选择 */
        void onTagsSelected(List<Integer> position, String key, String selected, boolean isMulti);

        /** 加盟费用选择 */
        void onFeeSelected(String selected, Map<String, String> options);

        @Deprecated
        void onSortSelected(String selected, Map<String, String> options);

        /**
         * key is the tapped display name, the same value saved as selectedCity. The CityBean adds
         * the province row's code type and the gb code.
         */
        void onCityChosen(String key, CityBean addressBean);

        /**
         * Fired through the dismiss listener installed by setFilterCallback, on every dismissal,
         * not only after a choice.
         */
        void onPopupDismiss();
    }
}
