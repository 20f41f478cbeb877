/*
 * Static helpers for the adviser entry. The first looks up an avatar URL for a messaging account
 * through the NIM UI kit's user info provider. The second fills a label and an image from the
 * shared static telesaleBean, which it reads at call time. The label depends only on that bean's
 * isConsulted value.
 */
package com.talbenex.app.application.ui.homepage.helper;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.util.StringUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Description: 专属顾问
 */

public class AdviserHelper {

    /**
     * Starts as an empty bean and is shared by every caller; bindAdviserView reads its isConsulted
     * value on each call.
     */
    public static TelesaleBean telesaleBean = new TelesaleBean();

    /**
     * Description:顾问头像
     *
     * @param account 云信名称
     * @return 头像地址，账号为空或无用户信息时为 null
     */
    public static String getAvatarUrl(String account) {
        String avatarUrl = null;
        if (StringUtils.isEmpty(account)) {
            return null;
        }
        // A null result from the provider leaves avatarUrl null, so null is returned.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo != null) {
            avatarUrl = userInfo.getAvatar();
        }
        return avatarUrl;
    }

    public static void bindAdviserView(Context context, SuperTextView stv_adviser,
                                       ImageView iv_adviser) {
        // If either view is missing, nothing is bound.
        if (stv_adviser == null || iv_adviser == null) {
            return;
        }

        //是否有专属顾问
        boolean hasAdviser = false;

        // Only the value 1 counts as having an adviser; 0 or any other value gives the contact
        // label.
        if (telesaleBean.getIsConsulted()==1) {
            hasAdviser = true;
        }

        //未分配
        if (!hasAdviser) {
            stv_adviser.setText("联系顾问");
        } else {
            //已分配
            stv_adviser.setText("专属顾问");
        }

        stv_adviser.setTextColor(Color.parseColor("#FFFFFF"));

        // The image is the default resource in both cases; getAvatarUrl is not used here.
        iv_adviser.setImageResource(R.mipmap.default_adviser);
    }

}
