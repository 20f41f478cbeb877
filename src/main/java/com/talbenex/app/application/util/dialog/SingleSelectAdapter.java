/*
 * Binds a list of TextProvider labels into rows with one selectable position, shown through the
 * selected state and bold text. A click stores the row position and reports it to the
 * OnItemActionListener. Both constructors turn a null list into an empty one, and
 * setSelectedPosition accepts only indexes inside the list.
 */
package com.talbenex.app.application.util.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectAdapter extends RecyclerView.Adapter<SingleSelectAdapter.SingleSelectAdapterViewHolder> {
    private Context context;
    private List<TextProvider> items;
    private OnItemActionListener listener;
    /**
     * -1 means no selection; getSelectedItem returns null for it.
     */
    private int selectedPosition = -1;

    public SingleSelectAdapter(@NonNull Context context, List<TextProvider> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<TextProvider>() : items;
    }

    public SingleSelectAdapter(@NonNull Context context, List<TextProvider> items, int selectPosition) {
        this.context = context;
        this.items = items == null ? new ArrayList<TextProvider>() : items;
        setSelectedPosition(selectPosition);
    }

    /**
     * 代码实现 textView 的字体颜色修改
     * @param tv
     * @param originColor 字体默认颜色
     * @param pressedColor 字体点击颜色
     */
    public static void setTextColorState(TextView tv, int originColor, int pressedColor ){
        //仍需要更改时添加颜色在此
        int[] colors = new int[]{pressedColor, pressedColor, originColor};
        //根据不同状态添加颜色
        int[][] states = new int[3][];
        // ColorStateList picks the first state set that matches, so selected and pressed both take
        // pressedColor. The empty set matches anything, so it must stay last as the fallback to
        // originColor.
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};
        ColorStateList stateList = new ColorStateList(states, colors);
        tv.setTextColor(stateList);
    }


    public TextProvider getSelectedItem() {
        // The bounds check covers -1 and a list that has shrunk since the selection was made.
        if (items != null && items.size() > selectedPosition && selectedPosition >= 0) {
            return items.get(selectedPosition);
        } else {
            return null;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(final int selectItem) {
        // Out-of-range values, including -1, are ignored, so this method cannot clear an existing
        // selection.
        if (selectItem >= 0 && selectItem < items.size()) {
            selectedPosition = selectItem;
        }
    }

    @Override
    public void onBindViewHolder(SingleSelectAdapterViewHolder holder, final int position) {
        // A null entry returns early, leaving the recycled holder with its previous text, state
        // and click listener.
        TextProvider item = items.get(position);
        if (item == null) {
            return;
        }
        holder.titleView.setText(item.getLabel());
        // Selection drives both the selected state, and through it the colour set by
        // setTextColorState, and the bold typeface.
        holder.titleView.setSelected(selectedPosition == position);
        holder.titleView.setTypeface(selectedPosition == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // position is the value captured at bind time. No notify call follows, so rows
                // show the new selection only when they are next bound.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public SingleSelectAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_select_adapter, parent, false);
        return new SingleSelectAdapterViewHolder(view);
    }

    public void setOnItemClickListener(OnItemActionListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SingleSelectAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public SingleSelectAdapterViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv);
            // Text is 0xFF282828 normally and 0xFF287CFA when the row is selected or pressed.
            setTextColorState(titleView,0xFF282828,0xFF287CFA);
        }
    }
}
