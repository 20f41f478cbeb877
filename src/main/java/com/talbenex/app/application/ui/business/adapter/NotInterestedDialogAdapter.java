/*
 * Shows a list of tag strings as selectable text chips and tracks which positions are chosen. A
 * click updates the selection map in single- or multi-select mode and reports the new state and
 * the clicked position to two optional listeners. It then redraws every row so the chips' selected
 * state matches the map. getSelectedTags turns the chosen positions back into tag strings.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.guide.GuideListener;

import java.util.ArrayList;
import java.util.List;

public class NotInterestedDialogAdapter extends RecyclerView.Adapter<NotInterestedDialogAdapter.TagViewHolder> {

    /**
     * Maps each chosen position to -1. A position is selected exactly when its key is present,
     * since get returns 0 for missing keys and 0 never equals -1.
     */
    private SparseIntArray selectedPositions = new SparseIntArray();
    List<String> tags ;

    public NotInterestedDialogAdapter(List<String> tags) {
        this.setTags(tags);

    }

    /**
     * Value stored for every chosen position and compared against to test selection.
     */
    private final int unselectedValue = -1;
    public boolean hasSelection(){
        return selectedPositions.size()!=0;
    }

    public List<String> getSelectedTags(){
        List<String> selectTags =new ArrayList<>();
        if(hasSelection()){
            for (int i = 0; i <selectedPositions.size() ; i++) {
                // Keys come out in ascending position order, so tags are returned in list order,
                // not click order; positions are indices into the current tags list.
                selectTags.add(tags.get(selectedPositions.keyAt(i)));
            }
        }
        return selectTags;
    }
    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        String tag = tags.get(position);
        holder.textView.setText(tag);
        holder.itemView.setBackground(null);
        boolean selected = unselectedValue == selectedPositions.get(position);
        holder.textView.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_interested_adapter, parent, false);
        return new TagViewHolder(view);
    }

    private GuideListener itemClickListener;

    public void setItemClickListener(GuideListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setTags(List<String> tags) {
        // A null list becomes an empty one, so getItemCount and binding never see null. The
        // selection map is kept and nothing is notified.
        this.tags = (tags == null) ? new ArrayList<>() : tags;
    }

    private  SelectListener selectListener;

    public interface SelectListener{
        void onSelected(boolean isSelect);
    }
    public void setSelectListener(SelectListener listener){
        this.selectListener=listener;
    }
    /**
     * Affects only later clicks; positions already chosen stay chosen until the next click changes
     * them.
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    private boolean singleSelect;

    class TagViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // In single-select mode the map is cleared and the clicked position is put
                    // back, so clicking the chosen chip again keeps it selected rather than
                    // toggling it off.
                    if (singleSelect) {
                        selectedPositions.clear();
                        selectedPositions.put(position, unselectedValue);
                    } else {
                        // Multi-select toggles: a chosen position is removed and any other is
                        // added.
                        if (unselectedValue == selectedPositions.get(position)) {
                            selectedPositions.delete(position);
                        } else {
                            selectedPositions.put(position, unselectedValue);
                        }
                    }

                    if (selectListener != null) {
                        // Reports whether the clicked position is selected after the change.
                        selectListener.onSelected(unselectedValue == selectedPositions.get(position));
                    }

                    if (itemClickListener != null) {
                        // The GuideListener receives the clicked adapter position through
                        // onPageChanged.
                        itemClickListener.onPageChanged(position);
                    }
                    // Redraws every row rather than one, because single-select may have deselected
                    // another chip.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
