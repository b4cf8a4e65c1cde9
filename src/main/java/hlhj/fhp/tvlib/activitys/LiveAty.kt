package hlhj.fhp.tvlib.activitys

import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View

import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.adapter.LivePagerAdp
import hlhj.fhp.tvlib.customView.GoLoginDialog
import hlhj.fhp.tvlib.fragment.LiveCommentFgm
import hlhj.fhp.tvlib.fragment.LiveInfoFgm
import hlhj.fhp.tvlib.javabean.BaseBean
import hlhj.fhp.tvlib.javabean.DanMuBean
import hlhj.fhp.tvlib.javabean.LiveDetailBean
import hlhj.fhp.tvlib.video.DanmakuVDPlayer
import kotlinx.android.synthetic.main.activity_live_aty_tv.*

class LiveAty : BaseAty() ,DanmakuVDPlayer.OnEditClickListener {


    private var url = "rtmp://live.hkstv.hk.lxdns.com/live/hks"

    // Pages shown by the ViewPager, in order: index 0 is the info fragment and index 1 is the
    // comment fragment, so tab positions map directly to these indices.
    private val fgmList = ArrayList<Fragment>()
    // Rotation stays disabled until the player reports it is prepared, and afterwards it follows
    // the full-screen lock state.
    private lateinit var orientationUtils: OrientationUtils
    // Becomes true only once the player's onPrepared callback fires.
    private var isPlay: Boolean = false
    private lateinit var infoFgm: Fragment
    private lateinit var commentFgm: Fragment
    private lateinit var pagerAdp: LivePagerAdp
    companion object {
        /**
         * Shared by every LiveAty instance through the companion object. It is set true when the
         * full-screen button is pressed and reset to false when full screen is quit.
         */
        var isLay: Boolean = false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.hide()
        // setPlayer registers this activity as the edit listener, and onEditClick casts infoFgm.
        // infoFgm is assigned by setPager a few lines later in the same synchronous onCreate, so
        // it exists before any user click can arrive.
        setPlayer()

        initListener()
        // A missing "id" extra defaults to 0, which is sent as the string "0" here and in every
        // request below.
        setPager(intent.getIntExtra("id",0).toString())
        // The detail request only controls the edit button. When code is 1, vote_status 1 shows
        // the button, 2 hides it, and any other value leaves its current visibility unchanged.
        OkGo.get<String>(Contents.baseUrl+ Contents.LIVE_DETAIL)
                .params("live_id", intent.getIntExtra("id",0).toString())
                .execute(object : StringCallback(){
                    override fun onSuccess(response: Response<String>?) {
                        val json = response?.body()
                        val detailBean = Gson().fromJson(json, LiveDetailBean::class.java)

                        val code = detailBean.code
                        if (code == 1){
                            if (detailBean.data.vote_status == 1){
                                gsyPlayer.btEdit.visibility = android.view.View.VISIBLE
                            }else if (detailBean.data.vote_status == 2){
                                gsyPlayer.btEdit.visibility = android.view.View.GONE

                            }
                        }
                    }
                })
        btExit.setOnClickListener {
            finish()
        }

    }

    override fun getContentId(): Int {
        return R.layout.activity_live_aty_tv
    }

    // Called from onPrepared, so the stored danmaku for this live_id load once playback is ready.
    // They are handed to the player only when a bean was parsed and its code is 1.
    private fun getDamu(){
        OkGo.get<String>(Contents.baseUrl + Contents.GET_DANMU)
                .params("live_id",intent.getIntExtra("id",0).toString())
                .execute(object : StringCallback(){
                    override fun onSuccess(response: Response<String>?) {
                        val bean = Gson().fromJson(response?.body(), DanMuBean::class.java)
                        if (bean != null && bean.code == 1){
                            gsyPlayer.addDanmu(bean)
                        }

                    }
                })
    }

    // Keeps the tabs and pages in sync in both directions. Selecting a tab moves the pager, and a
    // page change selects its tab. Selecting a tab that is already selected counts as a reselect,
    // which does nothing here, so the two listeners do not call each other endlessly.
    private fun initListener(){
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager.currentItem = tab?.position!!
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                tablayout.getTabAt(position)!!.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    // The order of the two add calls fixes the page order, so the tab layout must list the info
    // tab first and the comment tab second.
    private fun setPager(id :String){
        infoFgm = LiveInfoFgm.getInstence(id,1)
        commentFgm = LiveCommentFgm.getInstence(id)
        fgmList.add(infoFgm)
        fgmList.add(commentFgm)
        pagerAdp = LivePagerAdp(supportFragmentManager,fgmList)
        viewPager.adapter = pagerAdp
    }


    // Hides the action bar again every time the window regains focus, not only once in onCreate.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        supportActionBar?.hide()
    }

    // Takes the stream address and title from the "url" and "tittle" extras and starts playback at
    // once by simulating a press of the start button. Rotation is switched off here and only
    // enabled in onPrepared.
    private fun setPlayer() {
        gsyPlayer .setUp(intent.getStringExtra("url"), true,  intent.getStringExtra("tittle"))
        gsyPlayer.startButton.performClick()

        //设置旋转
        orientationUtils = OrientationUtils(this, gsyPlayer)
        //是否旋转
        orientationUtils.isEnable = false
        gsyPlayer.isTouchWiget = true
        //关闭自动旋转
        gsyPlayer .isRotateViewAuto = false
        gsyPlayer.isLockLand = false
        gsyPlayer.setShowFullAnimation(false)
        //设置是否需要全屏锁定屏幕功能
        gsyPlayer.setNeedLockFull(true)
        gsyPlayer.setOnEditClickListener(this)

        gsyPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {

            // Preparation completing is what enables rotation, marks playback as started and
            // triggers the danmaku fetch, in that order.
            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)
                orientationUtils.isEnable = true
                isPlay = true
                getDamu()

            }

            override fun onAutoComplete(url: String?, vararg objects: Any) {
                super.onAutoComplete(url, *objects)

            }

            override fun onClickStartError(url: String?, vararg objects: Any) {
                super.onClickStartError(url, *objects)
            }

            // Leaving full screen clears isLay, shows the full-screen button again and returns to
            // portrait.
            override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                super.onQuitFullscreen(url, *objects)
                if (orientationUtils != null) {
                    isLay = false
                    gsyPlayer.fullscreenButton.visibility = View.VISIBLE
                    orientationUtils.backToProtVideo()
                }
            }
        })

        // While the screen is locked rotation is disabled; unlocking enables it again.
        gsyPlayer.setLockClickListener { view, lock -> if (orientationUtils != null) {
            orientationUtils.isEnable = !lock
        } }

        gsyPlayer.titleTextView.visibility = View.GONE//隐藏标题
        gsyPlayer.backButton.visibility = View.GONE
        // Rotates, sets isLay and hides the button before entering full screen.
        // startWindowFullscreen returns a different player instance, so the edit listener is
        // registered on it again; otherwise edit clicks made in full screen would not reach this
        // activity.
        gsyPlayer.fullscreenButton.setOnClickListener {
            orientationUtils.resolveByClick()
            isLay = true
            gsyPlayer.fullscreenButton.visibility = View.GONE
            //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
            (gsyPlayer.startWindowFullscreen(this, false, true) as DanmakuVDPlayer).setOnEditClickListener(this)

        }
    }

    // Pauses the video before the activity's own pause handling runs.
    override fun onPause() {
        gsyPlayer .onVideoPause()
        super.onPause()
    }

    override fun onDestroy() {
        Log.e("fhp", "走一次销毁")
        super.onDestroy()
        // The player is released after super.onDestroy has run.
        gsyPlayer .release()
    }

    // Resumes the video before the activity's own resume handling runs.
    override fun onResume() {
        gsyPlayer .onVideoResume()
        super.onResume()
    }

    // Called by the player's edit listener. A null or empty token opens the login dialog and sends
    // nothing. Otherwise the text is shown on screen at once, before the request is sent, and the
    // server's reply code does not change the UI. Immersive full-screen flags are re-applied at
    // the end.
    override fun sendDanMu(str: String?) {

        if (TMSharedPUtil.getTMToken(this) == null||TMSharedPUtil.getTMToken(this).equals("")){
            GoLoginDialog(this).show()
        }else{
            gsyPlayer.addDanmaku(str, true)
            if (TMSharedPUtil.getTMToken(this) != null) {
                OkGo.get<String>(Contents.baseUrl + Contents.SEND_DANMU)
                        .params("token", TMSharedPUtil.getTMToken(this))
                        .params("live_id", intent.getIntExtra("id", 0).toString())
                        .params("vote_content", str)
                        .execute(object : StringCallback() {
                            override fun onSuccess(response: Response<String>?) {
                                val base = Gson().fromJson(response?.body(), BaseBean::class.java)
                                when (base?.code) {
                                    1 -> {
                                    }
                                    2 -> {
                                    }
                                    else -> {
                                    }
                                }
                            }
                        })
            }
            hideBottomUIMenu()
        }
    }

    // Follows the same flow as sendDanMu: the same token check, local display and SEND_DANMU
    // request, but it does not re-apply the full-screen flags afterwards.
    fun sendDM(str :String){
        if (TMSharedPUtil.getTMToken(this) == null||TMSharedPUtil.getTMToken(this).equals("")){
            GoLoginDialog(this).show()
        }else {
            gsyPlayer.addDanmaku(str, true)
            OkGo.get<String>(Contents.baseUrl + Contents.SEND_DANMU)
                    .params("token", TMSharedPUtil.getTMToken(this))
                    .params("live_id", intent.getIntExtra("id", 0).toString())
                    .params("vote_content", str)
                    .execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            val base = Gson().fromJson(response?.body(), BaseBean::class.java)
                            when (base?.code) {
                                1 -> {
                                }
                                2 -> {
                                }
                                else -> {
                                }
                            }
                        }
                    })
        }
    }
    // Forwards the edit click to the info fragment. The cast holds because setPager always builds
    // infoFgm with LiveInfoFgm.getInstence.
    override fun onEditClick() {
        (infoFgm as LiveInfoFgm).onEditClick()
    }
    // Chooses the flags by API level. Versions 12 to 18 take the first branch. On 19 and later,
    // the navigation and status bars are hidden with sticky immersive mode, so a swipe only shows
    // them briefly. Versions 11 and below are left untouched.
    protected fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            val v = this.window.decorView
            v.systemUiVisibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            val decorView = window.decorView
            val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }
    }

}
