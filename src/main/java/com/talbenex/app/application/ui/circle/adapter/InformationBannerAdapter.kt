/*
 * Binds recommended items into the pages of a banner view, each page inflated from one layout. For
 * every page it loads the cover with 8dp rounded corners. It then forces the title and shadow
 * overlay visible before setting the title text, so a page shows both whatever visibility the
 * layout or a reused view had.
 */
package com.talbenex.app.application.ui.circle.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class InformationBannerAdapter(val context: Context) : BaseBannerAdapter<ReCommendBean?>() {

    override fun bindData(
            holder: BaseViewHolder<ReCommendBean?>?,
            data: ReCommendBean?,
            position: Int,
            pageSize: Int
    ) {
        GlideImageUtil.loadRoundedCorners(context, data?.coverUrl1,holder?.itemView?.findViewById(R.id.banner_image),R.drawable.bg_icon_default,DensityUtil.dp2px(8f))
        holder?.itemView?.findViewById<TextView>(R.id.nbd_banner_title_text)?.visibility = View.VISIBLE
        holder?.itemView?.findViewById<ImageView>(R.id.banner_shadow_image)?.visibility = View.VISIBLE
        holder?.itemView?.findViewById<TextView>(R.id.nbd_banner_title_text)?.text = data?.title
    }

    /**
     * Every view type maps to the same layout, so all pages share one structure.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner_mode
    }
}
