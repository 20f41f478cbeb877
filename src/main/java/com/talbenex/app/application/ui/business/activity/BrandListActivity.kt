/*
 * Full-screen screen that shows NewBusinessFragment, optionally narrowed to one tag bean passed in
 * by the launcher. The companion puts the bean into the intent. initBeforeView reads it back into
 * the bean field, and initContentView then hands that field to the fragment, so the field has to
 * be set before the content is built. No toolbar is shown, and the status and navigation bars are
 * made transparent.
 */
package com.talbenex.app.application.ui.business.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ProjectCategoryListBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.ui.business.fragment.NewBusinessFragment
import com.talbenex.app.application.util.view.ToastUtils

class BrandListActivity : BaseActivity() {
    /**
     * Stays null when the screen is started through start or when the extra is not a TagListBean,
     * and it is passed to the fragment as it is.
     */
    var bean: ProjectCategoryListBean.TagListBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_list
    }

    override fun initBeforeView(bundle: Bundle?) {
        val value = intent.getSerializableExtra("bean")
        value?.let {
            // The type check ignores any other Serializable stored under the same key, which
            // leaves bean null.
            if (value is ProjectCategoryListBean.TagListBean) {
                bean = value
            }
        }
    }

    override fun initContentView(bundle: Bundle?) {
        // The fragment is only created on first creation. With a saved state bundle the fragment
        // manager restores the earlier fragment, and replacing it here would swap in a fresh
        // instance.
        if (bundle == null) {
            //创建fragment
            val fragment = NewBusinessFragment.newInstanceWithTag(bean, true)
            supportFragmentManager.beginTransaction().replace(R.id.rl_content, fragment).commit()
            // Marks the fragment visible at once, since it alone fills this screen.
            fragment.setUserVisibleHint(true)
        }
    }

    override fun initDataAfterView(bundle: Bundle?) {
    }

    override fun initListeners() {
    }


    override fun isShowToolbar(): Boolean {
        return false
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun initStatusBar() {
        val builder = ImmersionBarBuilder.with(this)
        builder.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .statusBarColorTransform(R.color.colorPrimary)
                .init()
    }

    override fun getTitleText(): String? {
        return null
    }

    companion object BrandListLauncher {
        /**
         * 启动
         * 切入点：直接跳转
         */
        @JvmStatic
        fun start(context: Context?) {
            startWithBean(context, null)
        }


        /**
         * 启动
         */
        @JvmStatic
        fun startWithBean(context: Context?, bean: ProjectCategoryListBean.TagListBean?) {
            // Without a context the launch cannot start, so the user gets an error toast and
            // nothing opens.
            if (context == null) {
                ToastUtils.show(R.string.error_data)
                return
            }
            val intent = Intent(context, BrandListActivity::class.java)
            // A null bean, as from start, is still put under the key, so initBeforeView finds
            // nothing usable and the list shows untagged.
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }

    }
}
