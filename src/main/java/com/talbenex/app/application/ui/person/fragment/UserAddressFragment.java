/*
 * Shows a list of addresses passed in through the fragment arguments and forwards the one the user
 * picks to an optional listener. newInstance stores the list as a Serializable, initPreData reads
 * it back, initViews builds the adapter and divider around it, and initListeners relays the
 * adapter's selection callback. initViews must run before initListeners because the adapter is
 * created there.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.ui.person.adapter.UserAddressListAdapter;
import com.talbenex.app.application.util.view.CustomItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserAddressFragment extends BaseFragment {

    private static final String ARG_KEY = "name";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private UserAddressListAdapter addressAdapter;
    private AddressSelectListener listener;
    private List<AddressBean> addressList;

    /**
     * 实例化fragment
     */
    public static UserAddressFragment newInstance(ArrayList<AddressBean> username) {
        UserAddressFragment fragment = new UserAddressFragment();
        Bundle bundle = new Bundle();
        // The list travels as a Serializable under ARG_KEY, so it comes back with the arguments
        // when the fragment is re-created.
        bundle.putSerializable(ARG_KEY, username);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPreData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            final Serializable serializable = getArguments().getSerializable(ARG_KEY);
            // Anything other than an ArrayList leaves addressList null, and the adapter is then
            // built with null.
            if (serializable instanceof ArrayList) {
                addressList = (List<AddressBean>) serializable;
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        addressAdapter = new UserAddressListAdapter(addressList);
        final CustomItemDecoration decoration = new CustomItemDecoration(activity);
        // An opaque ARGB colour for the row dividers.
        decoration.setDividerColor(0xffefefef);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(addressAdapter);
    }

    @Override
    protected void initListeners() {
        addressAdapter.setOnAddressSelectedListener(new UserAddressListAdapter
                .OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressBean bean) {
                // Selections made before setListener is called, or after it is given null, are
                // dropped.
                if (listener != null) listener.onAddressSelected(bean);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_address;
    }

    public interface AddressSelectListener {
        void onAddressSelected(AddressBean bean);
    }
}
