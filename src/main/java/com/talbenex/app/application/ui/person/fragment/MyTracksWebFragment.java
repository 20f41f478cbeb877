/*
 * A fragment that only supplies its layout and a Sensors Data page title; every init hook,
 * including the private initView run after onActivityCreated, is empty, and onDestroyView just
 * defers to the superclass.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.NewBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

@SensorsDataFragmentTitle(title = "我的足迹页-资讯")
public class MyTracksWebFragment extends NewBaseFragment {

	public static MyTracksWebFragment newInstance(){
		return new MyTracksWebFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_collection_web;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Calls the private no-argument initView, not the overridden initView(Bundle).
		initView();
	}

	private void initView() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
