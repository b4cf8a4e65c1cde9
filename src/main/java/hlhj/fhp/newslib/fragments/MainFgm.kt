/*
 * Builds a tabbed news home screen. It requests the column list from Apis and turns each entry
 * into a TabBean. initTab then creates one custom-view tab and one RecommendFgm per column, and
 * FragmentAdp pairs them in a ViewPager. The tabs and fgmList lists are shared by disPatchColumn,
 * initTab and onActivityResult, and initTab appends to them in step so tab i always matches page
 * i. Two listeners keep tab and page selection in sync, and both call doTab to restyle the tabs.
 * getLogo refreshes the header images on every resume, and playback is released on pause, on
 * destroy and while paging.
 */
package hlhj.fhp.newslib.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import de.hdodenhof.circleimageview.CircleImageView

import hlhj.fhp.newslib.BaseFgm
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.activitys.ChooseAty
import hlhj.fhp.newslib.activitys.SearchAty
import hlhj.fhp.newslib.adapters.FragmentAdp
import hlhj.fhp.newslib.customview.ChildViewPager
import hlhj.fhp.newslib.customview.GoLoginDialog
import hlhj.fhp.newslib.javabean.ColumBean
import hlhj.fhp.newslib.javabean.LogoBean
import hlhj.fhp.newslib.javabean.TabBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CustomAction
import hlhj.fhp.newslib.network.LoadingAction
import hlhj.fhp.newslib.network.Urls
import hlhj.fhp.newslib.utils.GlideUtil
import hlhj.fhp.newslib.utils.ToastUtil

class MainFgm : BaseFgm() {
    /**
     * Assigned only inside initTab, after the first column response arrives, and replaced by a new
     * adapter each time the tabs are rebuilt.
     */
    private lateinit var fgmPagerAdp:FragmentAdp
    private var recommendFgm:Fragment?=null
    private val tabStrs = ArrayList<String>()
    /**
     * Pages handed to FragmentAdp; initTab adds exactly one RecommendFgm per entry in tabs, so
     * index i here is the page for tab i.
     */
    private val fgmList = ArrayList<Fragment>()
    /**
     * Column id and name pairs from the server, filled by the response handlers before initTab
     * reads them; onActivityResult clears it before refetching.
     */
    private val tabs = ArrayList<TabBean>()
    // Request code for the column chooser screen
    private val gochoose = 1
    /**
     * Wires the more button (column chooser) and the search box; both launch other screens and do
     * no work here.
     */
    override fun initListener() {
        rootView!!.findViewById<ImageView>(R.id.btMore).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // An empty stored token is treated as logged out: the login dialog is shown and
                // the chooser is not opened.
                if (TMSharedPUtil.getTMToken(context).length == 0){
                    GoLoginDialog(context!!).show()
                    return
                }

                val intToChoose = Intent(context,ChooseAty::class.java)
                // Starting through the fragment routes the result to this fragment's
                // onActivityResult, where requestCode is compared with gochoose.
                activity!!.startActivityFromFragment(this@MainFgm,intToChoose,gochoose)
            }
        })
        rootView!!.findViewById<FrameLayout>(R.id.btGoSearch).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intToSearch = Intent(context,SearchAty::class.java)
                startActivity(intToSearch)
            }
        })

    }

    override fun onPause() {
        super.onPause()
        Log.e("fhp","pause")
        // Stops any video playing inside the child pages as soon as this screen leaves the
        // foreground.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the logo, search image and avatar are fetched again each time
        // the screen returns.
        getLogo()
        Log.e("fhp","resume")
    }

    override fun onStop() {
        Log.e("fhp","stop")
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("fhp","destory")
        // Releases playback again on destroy, covering paths where onPause did not stop every
        // player.
        GSYVideoManager.releaseAllVideos()
    }

    override fun initView() {
        // OkGo is initialised with the application before disPatchColumn issues the first Apis
        // request below.
        OkGo.getInstance().init(this.activity?.application)
        ToastUtil.init(context)
        // A high offscreen limit keeps neighbouring column pages alive instead of recreating their
        // RecommendFgm on each swipe.
        rootView!!.findViewById<ChildViewPager>(R.id.viewPager).setOffscreenPageLimit(10)
        rootView!!.findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE


        // If the layout has no loBack view, or the stored theme color is null or empty, the
        // layout's own colors stay.
        if (rootView!!.findViewById<RelativeLayout>(R.id.loBack)!= null){
            if (TMSharedPUtil.getTMThemeColor(context) != null && TMSharedPUtil.getTMThemeColor(context).length>0) {
                rootView!!.findViewById<RelativeLayout>(R.id.loBack).setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)))

                // The btBack drawable is recolored to the theme and that same drawable object is
                // then set as the root background.
                val colorBtBack = rootView!!.findViewById<RelativeLayout>(R.id.btBack).background as GradientDrawable
                colorBtBack.setColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)))
                rootView!!.background = colorBtBack
            }
        }

        // Columns are requested only after theming, because initTab reads the theme color to style
        // the tabs.
        disPatchColumn()
    }

    /**
     * The two branches differ only in the argument to getColumnList: null when no user is stored,
     * otherwise the user's member_id. LoadingAction runs on subscribe, and each handler dismisses
     * loadingDialog before building the tabs.
     */
    fun disPatchColumn(){
        if (TMSharedPUtil.getTMUser(context) == null){
            Apis.getColumnList(null).doOnSubscribe(LoadingAction(context!!))
                .subscribe(object : CustomAction<Response<ColumBean>>{
                    override fun onResult(t: Response<ColumBean>) {
                        loadingDialog.dismiss()
                        val columBean = t.body()
                        // An empty defaultX gives the range 0..-1, which is empty, so no tabs are
                        // added and initTab sets up an empty pager; otherwise entries keep server
                        // order.
                        for (i in 0..columBean.data.defaultX.size-1){
                            val tab_new = TabBean()
                            tab_new.id = columBean.data.defaultX[i].id
                            val tab_name = columBean.data.defaultX[i].category_name
                            tab_new.name = tab_name
                            tabs.add(tab_new)
                        }

                        initTab()
                    }
                })
        }else {
            Apis.getColumnList(TMSharedPUtil.getTMUser(context).member_id).doOnSubscribe(LoadingAction(context!!))
                .subscribe(object : CustomAction<Response<ColumBean>>{
                    override fun onResult(t: Response<ColumBean>) {
                        loadingDialog.dismiss()
                        val columBean = t.body()
                        for (i in 0..columBean.data.defaultX.size-1){
                            val tab_new = TabBean()
                            tab_new.id = columBean.data.defaultX[i].id
                            val tab_name = columBean.data.defaultX[i].category_name
                            tab_new.name = tab_name
                            tabs.add(tab_new)
                        }
                        initTab()
                    }
                })
        }
    }
    private fun getLogo(){
        // The empty subscribe hook means no loading dialog is tied to this request.
        Apis.getLogo().doOnSubscribe{

        }.subscribe(object:CustomAction<Response<LogoBean>>{
            override fun onResult(t: Response<LogoBean>) {
                val logoBean = t.body()
                // The search bar is shown as soon as any response arrives, even when data turns
                // out to be null.
                rootView!!.findViewById<RelativeLayout>(R.id.loSearch).visibility = View.VISIBLE
                if (logoBean.data != null && !logoBean.data.equals("")){
                    if (!TextUtils.isEmpty(logoBean.data.search_log)){
                        // A value containing "http" is loaded as a full URL; otherwise it is
                        // appended to base_URL with no separator, so "/img/s.png" becomes base_URL
                        // + "/img/s.png".
                        if (logoBean.data.search_log.contains("http")) {
                            Glide.with(context!!).load(logoBean.data.search_log).into(view!!.findViewById<ImageView>(R.id.imgSearch))
                        }
                        else {
                            Glide.with(context!!).load(Urls.base_URL + logoBean.data.search_log).into(view!!.findViewById<ImageView>(R.id.imgSearch))
                        }
                    }
                    if (logoBean.data.logo != null && !logoBean.data.logo.equals("")){
                        rootView!!.findViewById<ImageView>(R.id.imgLogo).visibility = View.VISIBLE
                        Glide.with(context!!).load(logoBean.data.logo).apply(GlideUtil.loadIMGOption()).into(rootView!!.findViewById<ImageView>(R.id.imgLogo))
                    }else {
                        rootView!!.findViewById<ImageView>(R.id.imgLogo).visibility = View.GONE
                    }

                    // Only personal == 1 shows the avatar button; any other value hides it.
                    if (logoBean.data.personal == 1){
                        rootView!!.findViewById<CircleImageView>(R.id.btSelf).visibility = View.VISIBLE
                        // The stored user's head_pic wins over the server avatar; with no stored
                        // user the safe call yields null, so the server avatar is used. Relative
                        // paths here get a "/" inserted, so "img/a.png" becomes base_URL +
                        // "/img/a.png".
                        if (!TextUtils.isEmpty(TMSharedPUtil.getTMUser(context)?.head_pic)){
                            if (TMSharedPUtil.getTMUser(context).head_pic.contains("http")) {
                                Glide.with(context!!).load(TMSharedPUtil.getTMUser(context).head_pic).into(rootView!!.findViewById<CircleImageView>(R.id.btSelf))
                            }
                            else {
                                Glide.with(context!!).load(Urls.base_URL + "/" + TMSharedPUtil.getTMUser(context).head_pic).into(rootView!!.findViewById<CircleImageView>(R.id.btSelf))
                            }
                        }else {
                            if (logoBean.data.avatar.contains("http"))
                                Glide.with(context!!).load(logoBean.data.avatar).into(rootView!!.findViewById<CircleImageView>(R.id.btSelf))
                            else Glide.with(context!!).load(Urls.base_URL + "/" + logoBean.data.avatar).into(rootView!!.findViewById<CircleImageView>(R.id.btSelf))
                        }
                        rootView!!.findViewById<CircleImageView>(R.id.btSelf).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(p0: View?) {
                                // The user center opens through an implicit intent whose action is
                                // this app's package name plus ".usercenter.UCMain"; no component
                                // class is named.
                                val ucIntent = Intent(context!!.packageName + ".usercenter.UCMain")
                                this@MainFgm.startActivity(ucIntent)
                            }
                        })
                    }else {
                        rootView!!.findViewById<CircleImageView>(R.id.btSelf).visibility = View.GONE
                    }
                }
            }
        })
    }
    /**
     * Turns the current contents of tabs into TabLayout tabs and pages; it must run after tabs has
     * been filled and, on a rebuild, after the old tabs and lists have been cleared.
     */
    private fun initTab(){
        for (i in 0..tabs.size-1){
            val newTab = rootView!!.findViewById<TabLayout>(R.id.tabLayout).newTab()
            val tabView = LayoutInflater.from(context).inflate(R.layout.tab_my_item, null)
            tabView.findViewById<TextView>(R.id.tabText).setText(tabs[i].name)
            newTab.customView = tabView
            rootView!!.findViewById<TabLayout>(R.id.tabLayout).addTab(newTab)
            Log.e("fhp","看下但因的Id"+tabs[i].id+"在看下大小"+fgmList.size)
            val newFgm =  RecommendFgm.getInstence(tabs[i].id, tabs[i].name)
            fgmList.add(newFgm)
        }
        // The selected tab text and indicator use the theme color and unselected text uses
        // #333333; with no theme, TabLayout keeps its defaults.
        if (TMSharedPUtil.getTMThemeColor(context) != null && TMSharedPUtil.getTMThemeColor(context).length > 0) {
            rootView!!.findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)))
            rootView!!.findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(
                Color.parseColor("#333333"),
                Color.parseColor(TMSharedPUtil.getTMThemeColor(context))
            )
        }

        // Built on childFragmentManager so the column pages are nested inside this fragment.
        fgmPagerAdp = FragmentAdp(childFragmentManager,fgmList)
        rootView!!.findViewById<ChildViewPager>(R.id.viewPager).adapter = fgmPagerAdp
        rootView!!.findViewById<TabLayout>(R.id.tabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            // Selecting a tab restyles it and moves the pager. The pager then calls
            // onPageSelected, which selects the same tab again. Because that tab is already
            // selected, the loop ends there: tap tab 2, doTab(2), then currentItem = 2, then
            // onPageSelected(2), then doTab(2) and a reselect.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                doTab(p0!!.position)

                rootView!!.findViewById<ChildViewPager>(R.id.viewPager).currentItem = p0.position
            }

        })
        rootView!!.findViewById<ChildViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                // Fires continually during a swipe, so playback stops as soon as a page starts
                // moving.
                GSYVideoManager.releaseAllVideos()
            }

            override fun onPageSelected(p0: Int) {

                doTab(p0)
                // Swiping selects the matching tab so the TabLayout scrolls and highlights it
                // along with the page.
                rootView!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(p0)?.select()
            }

        })

        // TabLayout already auto-selects the first tab added, so this counts as a reselect and
        // doTab is not called; the first tab is therefore styled by hand below.
        rootView!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()

        var firstView = rootView!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.customView
        // With no columns there is no first tab to style.
        if (firstView == null) return
        firstView?.findViewById<TextView>(R.id.tabText)?.setBackgroundResource(R.drawable.tab_select_border)
        // The tab_select_border resource is used as a GradientDrawable so its 2-pixel stroke can
        // take the theme color, or #d81e07 when no theme is stored.
        var firstColorStroke = (firstView?.findViewById<TextView>(R.id.tabText)?.background) as GradientDrawable
        if (TMSharedPUtil.getTMThemeColor(context) != null && TMSharedPUtil.getTMThemeColor(context).length > 0) {
            firstColorStroke.setStroke(2, Color.parseColor(TMSharedPUtil.getTMThemeColor(context)))
            firstView?.findViewById<TextView>(R.id.tabText)?.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)))
        } else {
            firstColorStroke.setStroke(2, Color.parseColor("#d81e07"))
            firstView?.findViewById<TextView>(R.id.tabText)?.setTextColor(Color.parseColor("#d81e07"))
        }

        firstView?.findViewById<TextView>(R.id.tabText)?.background = firstColorStroke
    }
    // Highlights the tab at position and resets the others
    private fun doTab(position : Int){
        for (j in 0..rootView!!.findViewById<TabLayout>(R.id.tabLayout).tabCount - 1) {
            val currentView = rootView!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(j)?.customView
            if (j == position) {
                currentView?.findViewById<TextView>(R.id.tabText)?.setBackgroundResource(R.drawable.tab_select_border)
                val colorStroke =
                    currentView?.findViewById<TextView>(R.id.tabText)?.background as GradientDrawable
                colorStroke.setStroke(2,Color.parseColor(if (TMSharedPUtil.getTMThemeColor(context) != null && TMSharedPUtil.getTMThemeColor(context).length > 0) TMSharedPUtil.getTMThemeColor(context) else "#d81e07"))
                currentView?.findViewById<TextView>(R.id.tabText)?.background = colorStroke
                Log.e("fhpp","设置颜色失效了？")
                if (TMSharedPUtil.getTMThemeColor(context) != null && TMSharedPUtil.getTMThemeColor(context).length > 0) {
                    currentView?.findViewById<TextView>(R.id.tabText)!!
                        .setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)))
                    val themeStroke = currentView?.findViewById<TextView>(R.id.tabText)?.background as GradientDrawable
                    themeStroke.setStroke(
                        2,
                        Color.parseColor(TMSharedPUtil.getTMThemeColor(context))
                    )
                    currentView?.findViewById<TextView>(R.id.tabText)?.background = themeStroke
                } else {
                    currentView?.findViewById<TextView>(R.id.tabText)!!
                        .setTextColor(Color.parseColor("#d81e07"))
                    val defaultStroke = currentView?.findViewById<TextView>(R.id.tabText)?.background as GradientDrawable
                    defaultStroke.setStroke(
                        2,
                        Color.parseColor("#d81e07")
                    )
                    currentView?.findViewById<TextView>(R.id.tabText)?.background = defaultStroke
                }
            } else {
                currentView?.findViewById<TextView>(R.id.tabText)!!.setTextColor(Color.parseColor("#333333"))
                currentView?.findViewById<TextView>(R.id.tabText)?.background = null
            }
        }
    }



    /**
     * Content layout id supplied to BaseFgm.
     */
    override fun getContentId(): Int = R.layout.activity_main_aty

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("fhp", "到回调了")
        // Any result other than RESULT_OK, such as a cancelled chooser, leaves the current tabs
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == gochoose){
            Log.e("fhp", "到回调了2")
            // Tabs, column list and pages are cleared before refetching, so the rebuilt tabs and
            // pages are not appended after the old ones.
            rootView!!.findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
            tabs.clear()
            fgmList.clear()
            // Always requests with the stored user's member_id, since the chooser is opened only
            // when a token is present.
            Apis.getColumnList(TMSharedPUtil.getTMUser(context).member_id).doOnSubscribe(LoadingAction(context!!))
                .subscribe(object : CustomAction<Response<ColumBean>>{
                    override fun onResult(t: Response<ColumBean>) {
                        loadingDialog.dismiss()
                        val columBean = t.body()
                        for (i in 0..columBean.data.defaultX.size-1){
                            val tab_new = TabBean()
                            tab_new.id = columBean.data.defaultX[i].id
                            val tab_name = columBean.data.defaultX[i].category_name
                            tab_new.name = tab_name
                            tabs.add(tab_new)
                        }
                        initTab()
                    }
                })
        }
    }

}
