/*
 * Home screen that shows one tab and one RecommendFgm page for each news column the server
 * returns, with header buttons for column choice and search. initView sets up the pager and the
 * tab strip and then calls disPatchColumn. That method requests the column list for the stored
 * member id, copies the default columns into tabs and calls initTab, which creates each tab and
 * its fragment and then binds the pager adapter. The app logo is fetched by a separate request and
 * loaded into imgLogo with Glide.
 */
package hlhj.fhp.newslib.activitys

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lzy.okgo.model.Response
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.adapters.FragmentAdp
import hlhj.fhp.newslib.customview.GoLoginDialog
import hlhj.fhp.newslib.fragments.RecommendFgm
import hlhj.fhp.newslib.javabean.ColumBean
import hlhj.fhp.newslib.javabean.LogoBean
import hlhj.fhp.newslib.javabean.TabBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CustomAction
import hlhj.fhp.newslib.network.LoadingAction
import hlhj.fhp.newslib.utils.GlideUtil
import hlhj.fhp.newslib.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_main_aty.*

class MainAty : BaseAty() {




    private var recommendFgm : Fragment?=null
    private val tabStrs = ArrayList<String>()
    private val fgmList = ArrayList<Fragment>()
    private val tabs = ArrayList<TabBean>()
    private lateinit var fgmPagerAdp: FragmentAdp



    override fun getContentId(): Int = R.layout.activity_main_aty


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ToastUtil is given the application context, which lives longer than this activity.
        ToastUtil.init(this@MainAty.applicationContext)
    }

    override fun initListener() {
        btMore.setOnClickListener {
            // An empty stored token counts as not logged in, so the user gets the login dialog
            // instead of ChooseAty.
            if (TMSharedPUtil.getTMToken(this).isEmpty()) {
                GoLoginDialog(this@MainAty).show()
                return@setOnClickListener
            }
            startActivity(Intent(this@MainAty,ChooseAty::class.java))
        }
        btGoSearch.setOnClickListener {
            startActivity(Intent(this@MainAty,SearchAty::class.java))
        }
    }
    override fun initView() {


        // With a limit of 10, up to ten pages on each side of the current one stay alive, so
        // column fragments are not rebuilt when the user swipes between nearby tabs.
        viewPager.offscreenPageLimit = 10
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        disPatchColumn()

    }



    /**
     * 获取并处理其下所有的栏目list
     */
    fun disPatchColumn() {
        // LoadingAction runs when the request is subscribed, and onResult dismisses the loading
        // dialog itself. Only the defaultX entries become tabs, each keeping its id and
        // category_name. If defaultX is empty, the range 0..-1 runs no iterations and initTab
        // binds an adapter with no pages.
        Apis.getColumnList(TMSharedPUtil.getTMUser(this@MainAty).member_id)
            .doOnSubscribe(LoadingAction(this))
            .subscribe(object : CustomAction<Response<ColumBean>> {
                override fun onResult(t: Response<ColumBean>) {
                    getLoadingDialog().dismiss()
                    val bean = t.body()

                    (0..(bean.data.defaultX.size - 1)).forEach { i ->
                        val tabBean = TabBean()
                        tabBean.id = bean.data.defaultX[i].id
                        tabBean.name = bean.data.defaultX[i].category_name
                        tabs.add(tabBean)
                    }

                    initTab()
                }
            })

        //获取应用logo
        Apis.getLogo().doOnSubscribe {  }
                .subscribe(object : CustomAction<Response<LogoBean>> {
                    // The logo request shows no loading dialog, so it runs alongside the column
                    // request without touching that dialog.
                    override fun onResult(t: Response<LogoBean>) {
                        val bean = t.body()

                        Glide.with(this@MainAty).load(bean.data)
                                .apply(GlideUtil.loadIMGOption())
                                .into(imgLogo)

                    }

                })


    }


    private fun getTab(i: Int): View? {
        val view = LayoutInflater.from(this).inflate(R.layout.home_top_item, null)
        val itemTittle = view.findViewById(R.id.itemTittle) as TextView
        itemTittle.text = tabStrs[i]
        return view
    }

    private fun initTab() {

        // The tab and the fragment for a column are added in the same iteration, so tab i and page
        // i always belong to the same column, for example tabs[2].id drives fgmList[2].
        for (i in 0..(tabs.size - 1)) {

            val tab = tabLayout.newTab()
            tab.text =tabs[i].name
            tabLayout.addTab(tab)

            val fragment = RecommendFgm.getInstence(tabs[i].id, tabs[i].name)
            fgmList.add(fragment)
        }

        // The adapter is created only after fgmList is complete, so it starts with every column
        // page.
        fgmPagerAdp = FragmentAdp(supportFragmentManager, fgmList)
        viewPager.adapter = fgmPagerAdp
        // Linking the two means that selecting a tab switches the page, and swiping to a page
        // selects its tab.
        tabLayout.setupWithViewPager(viewPager)



    }

}
