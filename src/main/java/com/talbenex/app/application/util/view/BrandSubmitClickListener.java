/*
 * Click handler for the submit button of the get-lowest-price dialog. It captures the dialog's
 * views, lists and activity when constructed. On each click it passes all of them, plus the
 * clicked view, to PopDialogManager.forwardGetLowPriceClick.
 */
package com.talbenex.app.application.util.view;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talbenex.app.application.bean.ImBrandDynamicBean;

import java.util.List;

/**
 * "立即获取底价"弹窗提交按钮的点击：把弹窗里的输入和选择交给 {@link PopDialogManager#forwardGetLowPriceClick} 提交。
 */
public class BrandSubmitClickListener implements View.OnClickListener {

    private final PopDialogManager manager;
    private final String pageSource;
    private final ImBrandDynamicBean brandBean;
    private final EditText phoneEdit;
    private final EditText codeEdit;
    private final CheckBox agreementCb;
    private final List data;
    private final List brandIdList;
    private final Activity activity;
    private final String flag;

    public BrandSubmitClickListener(PopDialogManager manager, String pageSource, ImBrandDynamicBean brandBean,
                                    EditText phoneEdit, EditText codeEdit, CheckBox agreementCb, List data,
                                    List brandIdList, Activity activity, String flag) {
        this.manager = manager;
        this.pageSource = pageSource;
        this.brandBean = brandBean;
        this.phoneEdit = phoneEdit;
        this.codeEdit = codeEdit;
        this.agreementCb = agreementCb;
        this.data = data;
        this.brandIdList = brandIdList;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        // The EditTexts and the CheckBox are passed as views, not as values, so anything read from
        // them there reflects their contents at click time. The raw Lists pass through unchanged.
        manager.forwardGetLowPriceClick(pageSource, brandBean, phoneEdit, codeEdit, agreementCb, data, brandIdList,
                activity, flag, v);
    }
}
