/*
 * Base for the studio's chat pages that turns onDetach into a required onFragmentDetach hook,
 * which runs after the superclass has finished its own detach.
 */
package com.talbenex.app.application.live.fragment;

import com.netease.nim.uikit.common.fragment.TFragment;

/**
 * 演播室页面基类：脱离 activity 时通知子类
 */
public abstract class BaseChatFragment extends TFragment {

    @Override
    public void onDetach() {
        super.onDetach();
        onFragmentDetach();
    }

    protected abstract void onFragmentDetach();
}
