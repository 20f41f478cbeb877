/*
 * Shows a list of AddressBean entries, passed in as a Serializable argument, in a RecyclerView
 * with CircleCountyListAdapter. A tap is forwarded to the host's OnCountySelectListener. Apart
 * from the adapter and listener types, it matches the city fragment.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.ui.circle.adapter.CircleCountyListAdapter;
import com.talbenex.app.application.util.view.CustomItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCountyFragment extends BaseFragment {
    private static final String ARG_NAME = "name";
    @BindView(R.id.rv)
    RecyclerView                      mRecyclerView;
    private List<AddressBean>         addresses;
    private CircleCountyListAdapter   adapter;
    private OnCountySelectListener listener;
    
    public static SelectCountyFragment newInstance(ArrayList<AddressBean> name) {
        SelectCountyFragment fragment = new SelectCountyFragment();
        Bundle               args     = new Bundle();
        args.putSerializable(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected void initPreData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable(ARG_NAME);
            // Any non-ArrayList value, or a missing key, leaves addresses null, and that null is
            // passed to the adapter.
            if (serializable instanceof ArrayList) {
                addresses = (List<AddressBean>) serializable;
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        // Reuses the city screen's layout, so it binds the same rv id.
        return R.layout.fragment_select_city;
    }
    
    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new CircleCountyListAdapter(addresses);
        mRecyclerView.addItemDecoration(new CustomItemDecoration(activity));
        mRecyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void initListeners() {
        // Needs the adapter that initViews creates; called earlier, this would throw
        // NullPointerException.
        adapter.setOnCountySelectListener(new CircleCountyListAdapter.OnCountySelectListener() {
            @Override
            public void onCountySelected(AddressBean bean) {
                // Taps made before a listener is set, or after it is set to null, are ignored.
                if (listener!=null){
                    listener.onCountySelected(bean);
                }
            }
        });
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
    
    }
    
    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setOnCountySelectListener(OnCountySelectListener onCountySelectListener) {
        this.listener = onCountySelectListener;
    }
    
    public interface OnCountySelectListener {
        void onCountySelected(AddressBean adr);
    }
}
