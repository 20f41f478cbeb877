/*
 * Shows a list of strings in a full-width popup that slides up from the bottom of the screen, with
 * a cancel button below the list. The constructor inflates the layout, builds the popup and wires
 * the adapter, so callers can chain setData and setOnItemClickListener and then call show with any
 * view in the target window. The cancel button and each row click both dismiss the popup; a row
 * click then forwards to the caller's listener.
 */
package com.talbenex.app.application.util.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.util.dialog.PopupDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Extends ContextWrapper to hold the construction context, which getBaseContext supplies for
 * inflation, the popup builder and the layout manager.
 */
public class BottomListDialog extends ContextWrapper {

    private TextView cancelButton;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    private PopupDialog dialog;
    public BottomListDialog(Context base) {
        super(base);
        // Building everything here keeps every field non-null before setData,
        // setOnItemClickListener or show can run.
        initView();
    }


    private void initView() {
        View contentView = View.inflate(getBaseContext(),R.layout.view_bottom_dialog,null);
         // Width fills the window and height wraps the list; the popup is focusable and
         // outside-touchable, and it uses the bottom slide animation.
         dialog = new PopupDialog.Builder(getBaseContext())
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setView(contentView)
                .setFocusable(true)
                .setAnimationStyle(R.style.pop_bottom_animation)
                .setOutsideTouchable(true)
                .create();

        cancelButton = contentView.findViewById(R.id.btn_neg);
        recyclerView = contentView.findViewById(R.id.recyclerview);

        // Each row binds its string to tv_title in item_dialog_list.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_title, item);

            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addItemDecoration(new CustomItemDecoration(getBaseContext()));
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                // The click is reported to the analytics helper after the popup is closed.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }



    public BottomListDialog setData(List<String> model){
        // Replaces the whole list rather than appending, so calling setData twice shows only the
        // second list.
        adapter.setNewData(model);
        return this;
    }


    public BottomListDialog setOnItemClickListener(final BaseQuickAdapter.OnItemClickListener itemClickListener){
        // Wraps the caller's listener so the popup always closes first; with a null listener, a
        // row tap still closes it. Calling this again replaces the earlier wrapper.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();
                if (itemClickListener != null){
                    itemClickListener.onItemClick(adapter,view,position);
                }
            }
        });

        return this;
    }

    public void show(View container) {

        // Anchors to the bottom of the container's window with no x or y offset.
        dialog.showAtLocation(container,Gravity.BOTTOM,0,0);
    }
}
