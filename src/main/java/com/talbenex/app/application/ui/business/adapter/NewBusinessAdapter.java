/*
 * Lists BrandListBean rows in the brand layout and hands all binding to one BrandItemBinder,
 * through which it also reads and sets the match mode.
 */
package com.talbenex.app.application.ui.business.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;

import java.util.List;

public class NewBusinessAdapter extends BaseQuickAdapter<BrandListBean, BaseViewHolder> {

    private BrandItemBinder brandBinder;
    public NewBusinessAdapter( @Nullable List<BrandListBean> data) {
        super(R.layout.item_brand_recycleview, data);
        brandBinder = BrandItemBinder.create();
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandListBean item) {
        brandBinder.bindItem(helper,item,mContext,this);
    }

    public int getMatchMode(){
        // Returns the binder's rootHeight field as is, not a boolean mode.
        return brandBinder.rootHeight;
    }

    /**
     * 设置匹配模式
     * @param isMatchBrand true 此时匹配模式。 false 不是匹配模式
     */
    public void setMatchMode(boolean isMatchBrand){
        // Only forwards the flag to the shared binder used by every row.
        brandBinder.setMatchBrand(isMatchBrand);
    }
}
