/*
 * Shows a list of selectable tag chips and tracks which positions are chosen, in either
 * single-select or multi-select mode. The selection lives in a SparseIntArray keyed by position:
 * the value -1 held in unselectedFlag marks a selected entry, and missing keys read back as 0.
 * Taps in the view holder update that map, notify both listeners and redraw the whole list.
 * selectByTagIds restores a selection from a comma-separated id string. In last-other mode the
 * final tag gets extra handling: its state is reported to SelectListener and, in multi-select, it
 * gets its own background.
 */
package com.talbenex.app.application.ui.guide;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.DeviceAttrBean;
import com.talbenex.app.application.bean.GuideSetBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LastOtherAdapter extends RecyclerView.Adapter<LastOtherAdapter.AgeViewHolder> {
    List<GuideSetBean.TagsBean> tags;
    /**
     * Keys are adapter positions, and SparseIntArray keeps them in ascending order, which fixes
     * the order returned by getSelectedTags.
     */
    private SparseIntArray selectedPositions = new SparseIntArray();
    private final int unselectedFlag = -1;
    private GuideListener clickListener;
    private boolean singleSelect = true;//单选多选模式
    private boolean lastOtherMode;//是否是最后一项模式
    private SelectListener selectListener;

    public LastOtherAdapter(List<GuideSetBean.TagsBean> tags) {
        super();
        setTags(tags);
    }

    // 是否有选中任意项
    public boolean hasSelection() {
        return this.selectedPositions.size() != 0;
    }

    //是否选中最后一项 其他项
    public boolean isLastOtherSelected() {
        // Reads position size - 1. With an empty list this is key -1, which is never stored, so
        // the result is false.
        return unselectedFlag == this.selectedPositions.get(tags.size() - 1);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    // 返回勾选的标签数据
    public List<GuideSetBean.TagsBean> getSelectedTags() {
        List<GuideSetBean.TagsBean> selectTags = new ArrayList<>();
        if (hasSelection()) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                int key = selectedPositions.keyAt(i);
                GuideSetBean.TagsBean tagsBean = tags.get(key);
                selectTags.add(tagsBean);
            }
        }
        return selectTags;
    }

    @Override
    public void onBindViewHolder(AgeViewHolder holder, int position) {
        GuideSetBean.TagsBean model = tags.get(position);
        holder.tagText.setText(model.getTagName());
        holder.itemView.setBackground(null);
        //根据unselectedFlag 判断是否被选中
        boolean selected = unselectedFlag == selectedPositions.get(position);
        // The special background is set only in multi-select last-other mode; in every other case
        // the background cleared above stays null.
        if (lastOtherMode) {
            if(!singleSelect) {//单选不添加
                //如果是最后一个选项，按是否选中设置背景
                if (this.tags.size() - 1 == position) {
                    int selectedBg = selected ? R.drawable.bg_select_down_arrows : 0;
                    holder.itemView.setBackgroundResource(selectedBg);
                }
            }
        }

        holder.tagText.setSelected(selected);
    }

    @Override
    public AgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.age_item, parent, false);
        return new AgeViewHolder(view);
    }

    /**
     * Replaces the current selection with the tags whose ids appear in the comma-separated tagId;
     * a null or empty tagId leaves the old selection untouched. Each id selects the first matching
     * position, and unknown or empty ids are skipped. Example: "a,,c" over tags a, b, c selects
     * positions 0 and 2, and since 2 is the last position, SelectListener receives true. This
     * method does not call notifyDataSetChanged, so the rows show the change only when they are
     * next bound.
     */
    public void selectByTagIds(DeviceAttrBean deviceAttrBean) {
        if (deviceAttrBean != null && tags != null && tags.size() != 0) {
            String tagId = deviceAttrBean.getTagId();
            if (TextUtils.isEmpty(tagId)) {
                return;
            }
            String[] tagIds = tagId.split(",");
            if (tagIds == null || tagIds.length == 0) return;
            selectedPositions.clear();
            for (String id : tagIds) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                //这里应该是时间复杂度为O(n*m)的查找
                for (int i = 0; i < tags.size(); i++) {
                    GuideSetBean.TagsBean gender = tags.get(i);
                    if (gender != null && id.equals(gender.getTagId())) {
                        selectedPositions.put(i, -1);//如果通过，就设置已选中
                        if (tags.size() - 1 == i) {
                            if (selectListener != null) {
                                selectListener.onSelected(unselectedFlag == selectedPositions.get(i));
                            }
                        }
                        break;//找到对应的model后不再继续查找
                    }
                }
            }
        }
    }

    class AgeViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        public AgeViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.guide_age_tv);
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int selectedIndex = getAdapterPosition();
                    //点击切换勾选，勾选->非勾选，非勾选->勾选
                    boolean lastWasSelected = isLastOtherSelected();
                    // Single-select replaces the whole map with this position, so tapping an
                    // already selected item keeps it selected. Multi-select toggles the tapped
                    // position.
                    if (singleSelect) {
                        selectedPositions.clear();
                        selectedPositions.put(selectedIndex, -1);
                    } else {
                        int state = selectedPositions.get(selectedIndex);
                        if (unselectedFlag == state) {
                            selectedPositions.delete(selectedIndex);
                        } else {
                            selectedPositions.put(selectedIndex, -1);
                        }
                    }
                    if (lastOtherMode) {
                        if (selectListener != null) {
                            //最后选中的item是否可点击箭头
                            if (tags.size() - 1 == selectedIndex) {
                                selectListener.onSelected(unselectedFlag == selectedPositions.get(selectedIndex));
                            } else if (singleSelect && lastWasSelected) {
                                selectListener.onSelected(false);
                            }
                        }
                    }
                    if (clickListener != null) {
                        clickListener.onPageChanged(selectedIndex);
                    }
                    // Redraws the whole list, since a single-select tap can change two rows.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * 设置点击的回调
     */
    public void setClickListener(final GuideListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Null becomes an empty list, so the count and position lookups never see null. The list is
     * stored as given, and selectedPositions is not cleared, so positions chosen against an
     * earlier list stay selected.
     */
    public void setTags(List<GuideSetBean.TagsBean> tags) {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        this.tags = tags;
    }

    public void setLastOtherMode(boolean b) {
        this.lastOtherMode = b;
    }
    // 设置选择回调监听
    public void setSelectListener(SelectListener selelctListener) {
        this.selectListener = selelctListener;
    }

    /**
     * 设置是否是单选
     *
     * @param isSingle true 单选， false， 多选
     */
    public void setSingleSelect(boolean isSingle) {
        singleSelect = isSingle;
    }

    public interface SelectListener {
        void onSelected(boolean state);
    }
}
