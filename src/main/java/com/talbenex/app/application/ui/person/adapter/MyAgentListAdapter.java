/*
 * Binds each AgentBean to one list row: the name, the category after a prefix, a city looked up in
 * AgentDictionary, an avatar and a gender icon. The adapter base class calls convert once for each
 * row it shows, passing that row's view holder and bean.
 */
package com.talbenex.app.application.ui.person.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AgentBean;
import com.talbenex.app.application.constant.AgentDictionary;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.List;

/**
 * <p>@Description: (经纪人列表展示)</p>
 */
@Deprecated
public class MyAgentListAdapter extends BaseQuickAdapter<AgentBean, BaseViewHolder> {

    /**
     * The layout id is passed through unchanged, so that layout must contain every view id that
     * convert writes to.
     */
    public MyAgentListAdapter(int layoutResId, List<AgentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentBean item) {
        // 设置数据
        helper.setText(R.id.tv_name_my_agent_item,item.getName());
        helper.setText(R.id.tv_project_my_agent_item,"行业："+item.getCategory());
        // addresses and cities are parallel arrays. A match at index i shows cities[i], so both
        // arrays must keep the same order. With no match, the city view is cleared.
        helper.setText(R.id.tv_city_my_agent_item,"");
        for (int i = 0; i < AgentDictionary.addresses.length; i++) {
            if (AgentDictionary.addresses[i].equals(item.getAddress()) || AgentDictionary.addresses[i] == item.getAddress()) {
                helper.setText(R.id.tv_city_my_agent_item,AgentDictionary.cities[i]);
                break;
            }
        }
        // When the avatar URL is empty, the bundled default image is loaded instead. Both branches
        // load into the image view, so a reused row never keeps the previous agent's photo.
        if (!StringUtil.isEmpty(item.getUserAvatar())) {
            GlideImageUtil.loadUrlFromContext(mContext,StringUtils.identity(item.getUserAvatar()), (RoundedImageView) helper.getView(R.id.riv_photo_my_agent_item));
        }else {
            GlideImageUtil.loadResourceFromContext(mContext,R.mipmap.icon_defaultavatar, (RoundedImageView) helper.getView(R.id.riv_photo_my_agent_item));
        }
        // Only a gender equal to genders[0] gets the male icon. Any other value, including an
        // unknown one, shows the female icon.
        if (item.getGender().equals(AgentDictionary.genders[0])) {
            GlideImageUtil.loadResourceFromContext(mContext,R.mipmap.sex_man, helper.getView(R.id.iv_sex_my_agent_item));
        }else {
            GlideImageUtil.loadResourceFromContext(mContext,R.mipmap.sex_woman, helper.getView(R.id.iv_sex_my_agent_item));
        }
    }

}
