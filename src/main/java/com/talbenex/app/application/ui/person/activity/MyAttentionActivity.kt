/*
 * Shows two fragment pages in a ViewPager with a MagicIndicator tab strip above it. start() puts
 * the requested page index into the "page" extra, and mPage reads it back when initTabs selects
 * the opening page. Titles and fragments are paired by list position, so both lists must keep the
 * same length and order. ViewPagerHelper.bind keeps the indicator in step with swipes, and a title
 * click moves the pager by looking the pager up again through the activity.
 */
package com.talbenex.app.application.ui.person.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talbenex.app.application.KDApplication
import com.talbenex.app.application.R
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.ui.homepage.LinePagerIndicator
import com.talbenex.app.application.ui.homepage.adapter.TabFragmentAdapter
import com.talbenex.app.application.ui.homepage.helper.CustomerColorTransitionPagerTitleView
import com.talbenex.app.application.util.DensityUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MyAttentionActivity : BaseActivity() {
    // Bound by the older MyAttentionActivity_ViewBinding; the tabs below do not use them.
    @JvmField
    var commonRecyclerview: androidx.recyclerview.widget.RecyclerView? = null
    @JvmField
    var bgaRefreshLayout: cn.bingoogolapple.refreshlayout.BGARefreshLayout? = null

    companion object {
        /**
         * A null context returns without launching anything; page defaults to 0, the first tab.
         */
        fun start(context: Context?, page: Int = 0) {
            context ?: return
            val intent = Intent(context, MyAttentionActivity::class.java)
            intent.putExtra("page", page)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the extra is read only when initTabs first uses it; a missing extra gives 0.
     * ViewPager clamps the value to its page range, so page 5 would select the second tab.
     */
    private val mPage by lazy { intent.getIntExtra("page", 0) }
    override fun getLayoutId(): Int {
        return R.layout.activity_my_attention
    }

    override fun getTitleText(): String {
        return "我的关注"
    }

    override fun isShowToolbar(): Boolean {
        return true
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun initListeners() {

    }

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {

    }

    override fun initContentView(savedInstanceState: Bundle?) {
        initTabs()
    }


    /**
     * Fragment index 0 goes with the first title and index 1 with the second; adding a tab means
     * adding to both lists at the same position.
     */
    private fun initTabs() {
        val fragments = ArrayList<Fragment>()
        fragments.add(MyAttentionFragment.newInstance())
        fragments.add(MyAttentionAuthorListFragment.newInstance())

        //添加栏目
        val titleList = ArrayList<String>()
        titleList.add("品牌")
        titleList.add("创作者")

        val mIndicator = findViewById<MagicIndicator>(R.id.maa_magic_indicator_real)
        val commonNavigator = CommonNavigator(this)
        // adjustMode lets the titles share the navigator width instead of scrolling.
        commonNavigator.adjustMode = true
        commonNavigator.adapter = TabTitleAdapter(titleList, this@MyAttentionActivity)
        mIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(mIndicator, findViewById(R.id.maa_vp))

        val mVp = findViewById<ViewPager>(R.id.maa_vp)
        val fragmentAdapter = TabFragmentAdapter(supportFragmentManager, fragments)
        mVp.adapter = fragmentAdapter
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mVp.offscreenPageLimit = 3
        // This must come after the adapter is set, because ViewPager ignores a current item while
        // it has no adapter.
        mVp.currentItem = mPage
    }


    internal class TabTitleAdapter(
        private val titles: List<String>,
        private val activity: MyAttentionActivity
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            // An empty list gives 0, so no titles are drawn; for a non-empty list this equals
            // titles.size.
            return if (titles.isNotEmpty()) titles.size else 0
        }

        override fun getIndicator(context: Context?): IPagerIndicator {
            // Sizes are given in dp and converted to pixels through the application context;
            // passing the same color twice gives a single-colour line.
            val indicator = LinePagerIndicator(context)
            indicator.mMode = LinePagerIndicator.getLineMode()
            indicator.mLineWidth =
                DensityUtil.dp2px(KDApplication.getInstance(), 12f)
            indicator.mLineHeight =
                DensityUtil.dp2px(KDApplication.getInstance(), 3f)
            indicator.mRoundRadius =
                DensityUtil.dp2px(KDApplication.getInstance(), 1.5f)
            indicator.setGradientColors(
                Color.parseColor("#F52828"),
                Color.parseColor("#F52828")
            )
            return indicator
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            // context!! throws if the navigator passes a null context.
            val simplePagerTitleView =
                CustomerColorTransitionPagerTitleView(
                    context!!,
                    11,
                    0,
                    16f,
                    16f
                )
            simplePagerTitleView.normalColor = Color.parseColor("#666666")
            simplePagerTitleView.selectedColor = Color.parseColor("#F52828")
            simplePagerTitleView.text = titles[index]
            // The pager is found by id on every click rather than held by the adapter; the click
            // jumps straight to this title's index.
            simplePagerTitleView.setOnClickListener {
                activity.findViewById<ViewPager>(R.id.maa_vp).currentItem =
                    index
            }
            return simplePagerTitleView
        }
    }
}
