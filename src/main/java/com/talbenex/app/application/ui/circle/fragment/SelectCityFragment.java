/*
 * Shows a list of AddressBean entries, passed in as a Serializable argument, in a RecyclerView
 * with CircleCityListAdapter. A tap in the adapter is forwarded to whatever OnCitySelectListener
 * the host has set.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.ui.circle.adapter.CircleCityListAdapter;
import com.talbenex.app.application.util.view.CustomItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCityFragment extends BaseFragment {
    private static final String ARG_NAME = "name";
    @BindView(R.id.rv)
    RecyclerView            mRecyclerView;
    private List<AddressBean> addresses;
    private  CircleCityListAdapter adapter;
    private OnCitySelectListener listener;
    
    public static SelectCityFragment newInstance(ArrayList<AddressBean> name) {
        SelectCityFragment fragment = new SelectCityFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected void initPreData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable(ARG_NAME);
            // Any non-ArrayList value, or a missing key, leaves addresses null, and that null is
            // handed to the adapter.
            if (serializable instanceof ArrayList) {
                addresses = (List<AddressBean>) serializable;
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_city;
    }
    
    @Override
    protected void initViews(Bundle savedInstanceState) {
         adapter = new CircleCityListAdapter(addresses);
        // Uses the activity field inherited from BaseFragment as the decoration's context.
        mRecyclerView.addItemDecoration(new CustomItemDecoration(activity));
        mRecyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void initListeners() {
        // Relies on initViews having created adapter already.
        adapter.setOnAddressSelectListener(new CircleCityListAdapter.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(AddressBean bean) {
                // Selections made before setOnCitySelectListener is called, or after it is cleared
                // with null, are dropped.
                if (listener!=null){
                    listener.onAddressSelected(bean);
                }
            }
        });
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
    
    }
    
    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.listener = onCitySelectListener;
    }
    
    public interface OnCitySelectListener {
        void onAddressSelected(AddressBean adr);
    }
}
