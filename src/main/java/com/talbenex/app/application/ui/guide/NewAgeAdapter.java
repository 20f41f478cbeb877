/*
 * Shows each age tag of a guide list as one text row and reports taps by row position. The
 * constructor keeps the given list. getItemCount and onBindViewHolder read that list by position.
 * Each view holder wires its text view to the listener stored by setItemClickListener, so that
 * listener must be set before the first tap.
 */
package com.talbenex.app.application.ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.GuideSetBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NewAgeAdapter extends RecyclerView.Adapter<NewAgeAdapter.TagViewHolder> {

    private OnAgeClickListener itemClickListener;
    /**
     * Held by reference, not copied, so changes made to this list elsewhere appear only after the
     * adapter is notified.
     */
    List<GuideSetBean.TagsBean> tags;

    public NewAgeAdapter(List<GuideSetBean.TagsBean> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setItemClickListener(OnAgeClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.age_item, parent, false);

        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {

        GuideSetBean.TagsBean bean = tags.get(position);
        // Only the tag name is shown; other fields of the bean are not used for display.
        holder.ageText.setText(bean.getTagName());
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        TextView ageText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);

            ageText =  itemView.findViewById(R.id.guide_age_tv);
             ageText.setOnClickListener(new View.OnClickListener() {
                 @Override
                 @SensorsDataInstrumented
                 public void onClick(View v) {
                     // getAdapterPosition gives the row's current position, or
                     // RecyclerView.NO_POSITION (-1) while an adapter update is still pending
                     // layout.
                     itemClickListener.onAgeClick(getAdapterPosition());
                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                 }
             });

        }
    }
}
