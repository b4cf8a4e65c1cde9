/*
 * Builds a live TV screen with a horizontal channel strip, seven day buttons, a schedule list for
 * the chosen channel and day, and a video player for the channel's stream. onCreateView wires the
 * views, starts the channel request and presses today's day button, but nothing is fetched for the
 * schedule until the channel response sets nid. That response then picks the starting channel,
 * loads its schedule and configures the player. Channel taps and day taps both end in getShowList,
 * which reads the shared nid and chooseTime fields. A 30-second timer repeats the same schedule
 * request quietly, and the player's pause, resume and release follow the fragment lifecycle.
 */
package hlhj.fhp.tvlib.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.liaoinstan.springview.widget.SpringView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.adapter.FgmHomeTvListAdp
import hlhj.fhp.tvlib.customView.LoadingDialog
import hlhj.fhp.tvlib.javabean.ShowListBean
import hlhj.fhp.tvlib.javabean.TvListBean
import hlhj.fhp.tvlib.utils.TimeUt

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * State lives in fields that the network callbacks, click listeners and periodic refresh all read
 * and write, so nid and chooseTime together decide what every schedule request asks for.
 */
class HomeTvFgm : android.support.v4.app.Fragment() {

    /**
     * Assigned first thing in onCreateView; every view lookup in this class goes through it, so
     * touching it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    private lateinit var adp: FgmHomeTvListAdp
    /**
     * Channel strip adapter; its convert reads catDatas and catHash directly, so both must be
     * updated before notifyDataSetChanged is called.
     */
    private lateinit var catAdp: BaseQuickAdapter<TvListBean.DataBean, BaseViewHolder>
    /**
     * Backed by showListDatas, which both schedule loaders clear and refill in place, so the
     * adapter keeps pointing at the same list object.
     */
    private lateinit var showListAdp: BaseQuickAdapter<ShowListBean.DataBean.ProgramBean, BaseViewHolder>
    private var chooseTime = "" //时间标签
    private val datas = ArrayList<String>()
    /**
     * Maps each channel position to whether it is selected; convert uses !! on the lookup, so
     * every position in catDatas needs an entry before the strip is drawn, and after a load or a
     * tap exactly one entry is true.
     */
    private val catHash = HashMap<Int, Boolean>()
    /**
     * Channel list filled by getCat; its positions are the keys of catHash and the index i passed
     * to the channel click listener.
     */
    private val catDatas = ArrayList<TvListBean.DataBean>()
    /**
     * Drives the periodic schedule refresh; created in initShowList and cancelled in onDestroy.
     */
    private var timmer: Timer? = null
    private lateinit var task: TimerTask
    private var toDay = 1 //今天是周几
    /**
     * Programmes for the current channel and day, replaced wholesale on each successful schedule
     * response.
     */
    private val showListDatas = ArrayList<ShowListBean.DataBean.ProgramBean>()
    /**
     * Shown from onStart of getCat and getShowList and dismissed on their success or error;
     * reFreshShowList never touches it, so timer refreshes run without a blocking dialog.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Stream source of the channel picked when the channel list loads; setPlayer passes it to the
     * player's setUp.
     */
    private var url = ""
    /**
     * Colour for the selected channel's stroke and text; onCreateView replaces it with the stored
     * theme colour when one exists. It must be a string Color.parseColor accepts, or convert
     * throws IllegalArgumentException.
     */
    private var THEMCOLOR = "#DF3434"
    /**
     * Id of the chosen channel, sent as tv_id; -1 means no channel yet, and both schedule loaders
     * return at once while it holds that value.
     */
    private var nid = -1
    private lateinit var orientationUtils: OrientationUtils
    /**
     * Becomes true once the player reports it is prepared.
     */
    private var isPlay = false
    /**
     * Calendar.DAY_OF_WEEK saved by setTime (1 for Sunday through 7 for Saturday); the channel
     * click listener reuses it to press today's day button again.
     */
    private var dow=0

    companion object {

        /**
         * Lives in the companion object, so one value is shared by every instance of this
         * fragment.
         */
        var tvTitle = "电视"

    }

    /**
     * Order matters: initCatRcy creates catAdp, which setListener needs, and starts the channel
     * request; setTime runs before that request is answered, so chooseTime already holds today's
     * date when getCat calls getShowList.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fgm_home_tv, null)

        // context!! throws if the fragment is not attached; onCreateView runs while it is
        // attached.
        loadingDialog = LoadingDialog(context!!)

        // The stored colour is used only when it is non-null and non-empty; otherwise the default
        // stays.
        if (TMSharedPUtil.getTMThemeColor(context) != null && TMSharedPUtil.getTMThemeColor(context).isNotEmpty()) {
            THEMCOLOR = TMSharedPUtil.getTMThemeColor(context)
        }

        initCatRcy()
        initShowList()

        // Pressing today's button here sets chooseTime; the getShowList call it triggers returns
        // early because nid is still -1.
        setTime()

        setListener()

        return rootView
    }

    /**
     * Creates the schedule adapter and starts the periodic refresh timer.
     */
    private fun initShowList() {
        // A row whose online value is 1 is the programme on air: its itemImg is shown and both
        // texts turn red. Other rows hide the image and use grey. Both branches set every
        // property, so a recycled row never keeps the other state.
        showListAdp = object : BaseQuickAdapter<ShowListBean.DataBean.ProgramBean, BaseViewHolder>(R.layout.tv_showlist_item, showListDatas) {
            override fun convert(helper: BaseViewHolder?, item: ShowListBean.DataBean.ProgramBean?) {
                helper?.setText(R.id.itemTime, item?.time)
                helper?.setText(R.id.itemTittle, item?.name)

                val picImg = helper?.getView<View>(R.id.itemImg)

                if (item != null && item.getOnline() == 1) {
                    picImg?.visibility = View.VISIBLE
                    helper?.setTextColor(R.id.itemTime, Color.parseColor("#df0f0f"))
                    helper?.setTextColor(R.id.itemTittle, Color.parseColor("#df0f0f"))
                } else {
                    picImg?.visibility = View.GONE
                    helper?.setTextColor(R.id.itemTime, Color.parseColor("#333333"))
                    helper?.setTextColor(R.id.itemTittle, Color.parseColor("#333333"))
                }


            }
        }
        // Vertical list; getShowList and reFreshShowList cast this layout manager to
        // LinearLayoutManager to scroll, so it must stay a LinearLayoutManager.
        rootView.findViewById<RecyclerView>(R.id.recyclerview).adapter = showListAdp
        rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The task runs first at delay 0 and then every 30 seconds; each run posts reFreshShowList
        // to the main thread (ShowListTimerTask), which returns at once while nid is -1, so no
        // request is made before a channel is known. The timer is cancelled only in onDestroy.
        timmer = Timer()
        task = ShowListTimerTask(this)
        timmer?.schedule(task, 0, 30 * 1000)
    }

    /**
     * Attaches the channel tap handler; catAdp must already exist, so this runs after initCatRcy.
     */
    private fun setListener() {

        /**
         * 频道点击监听
         */
        catAdp.setOnItemClickListener { _, view, i ->


            nid = catDatas.get(i).id

            // Marks only the tapped position true: with four channels and a tap at index 1 the map
            // becomes false, true, false, false. The range comes from catHash.size, which getCat
            // set to the channel count.
            for (key in 0..(catHash.size - 1)) {
                catHash.put(key, (key == i))
            }
            catAdp.notifyDataSetChanged()


            //切回今天的节目单
            when (dow) {
                // Re-presses today's day button so chooseTime returns to today and getShowList
                // runs for the new nid. The mapping matches setTime: dow 1 (Sunday) presses btDay7
                // and dow 4 (Wednesday) presses btDay3.
                1-> {
                rootView.findViewById<LinearLayout>(R.id.btDay7).performClick()
                }
                2->{
                    rootView.findViewById<LinearLayout>(R.id.btDay1).performClick()
                }
                3->{
                    rootView.findViewById<LinearLayout>(R.id.btDay2).performClick()
                }
                4->{
                    rootView.findViewById<LinearLayout>(R.id.btDay3).performClick()
                }
                5->{
                    rootView.findViewById<LinearLayout>(R.id.btDay4).performClick()
                }
                6->{
                    rootView.findViewById<LinearLayout>(R.id.btDay5).performClick()
                }
                7->{
                    rootView.findViewById<LinearLayout>(R.id.btDay6).performClick()
                }



            }


            // Gives the player the tapped channel's tv_source, set after the schedule request so
            // both follow the same tap.
            rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).setUp(catDatas.get(i).tv_source, false, "")

            //点击后,播放选中的



        }


    }

    /**
     * Builds the channel strip adapter, attaches it horizontally and starts the channel request.
     */
    private fun initCatRcy() {
        catAdp = object : BaseQuickAdapter<TvListBean.DataBean, BaseViewHolder>(R.layout.home_new_tv_cat_item, catDatas) {
            override fun convert(helper: BaseViewHolder?, item: TvListBean.DataBean?) {

                helper?.setText(R.id.itemTittle, item?.channel_name)

                val textView = helper?.getView<TextView>(R.id.itemTittle)

                // The catHash lookup uses !!, so a position without an entry throws
                // NullPointerException; getCat fills the map before notifying the adapter.
                if (catHash.get(helper?.adapterPosition!!)!!) {

                    Log.e("fhp", "--------------------------设置次1")

                    // mutate gives this view its own copy of the background, so setStroke does not
                    // alter other items sharing the same drawable state; the cast requires the
                    // item layout's background to be a GradientDrawable.
                    val bgDrawable = textView?.background?.mutate() as GradientDrawable
                    // A 2-pixel stroke in the theme colour marks the selected channel, matched by
                    // the text colour below.
                    bgDrawable.setStroke(2, Color.parseColor(THEMCOLOR))
                    textView?.setBackground(bgDrawable)
                    helper?.setTextColor(R.id.itemTittle, Color.parseColor(THEMCOLOR))
                } else {
                    Log.e("fhp", "--------------------------设置次2")

                    // Unselected channels get the same 2-pixel stroke in grey.
                    val bgDrawable = textView?.background?.mutate() as GradientDrawable
                    bgDrawable.setStroke(2, Color.parseColor("#999999"))
                    textView?.setBackground(bgDrawable)
                }
            }
        }

        rootView.findViewById<RecyclerView>(R.id.catList).adapter = catAdp
        rootView.findViewById<RecyclerView>(R.id.catList).layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)

        // The request is asynchronous; the strip stays empty until onSuccess adds the channels.
        getCat()
    }

    /**
     * Fetches the channel list and picks the starting channel, then chains into getShowList and
     * setPlayer.
     */
    private fun getCat() {

        OkGo.get<String>(Contents.baseUrl + Contents.TV_LIST)
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        loadingDialog.show()
                    }

                    override fun onSuccess(response: Response<String>?) {

                        // Ends any pull-to-refresh animation on the SpringView before the body is
                        // parsed.
                        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                        loadingDialog.dismiss()

                        val gson = Gson()
                        // response!! throws on a null response, and Gson throws
                        // JsonSyntaxException on a malformed body.
                        val bean = gson.fromJson(response!!.body(), TvListBean::class.java)

                        // Only code 1 loads channels; any other code leaves the strip empty and
                        // nid at -1 without a message.
                        if (bean.code == 1) {

                            //加载频道
                            catDatas.addAll(bean.data)
                            // With no channels this returns before nid is set, so getShowList and
                            // the timer refresh stay idle and setPlayer never runs.
                            if (catDatas.isEmpty()) return

                            // The channel the host gave (argument tid) starts selected, the first
                            // one when none is given; url and nid below are taken from it too.
                            val chosen = Math.max(0, catDatas.indexOfFirst { it.id == arguments?.getInt("tid", -1) })
                            // With a tid matching the channel at index 2 of four, chosen is 2 and
                            // this loop stores false, false, true, false; with no match
                            // indexOfFirst gives -1, which Math.max lifts to 0.
                            for (key in 0..(catDatas.size - 1)) {
                                catHash.put(key, key == chosen)
                            }

                            catAdp.notifyDataSetChanged()

                            //设置选中频道的地址
                            url = catDatas.get(chosen).tv_source
                            nid = catDatas.get(chosen).id
                            // Uses chooseTime already set to today by setTime; setPlayer comes
                            // after url is assigned because it reads url.
                            getShowList()
                            setPlayer()


                        }


                    }

                    // On failure only the refresh animation and dialog are closed; channels stay
                    // empty and nid stays -1.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                        loadingDialog.dismiss()
                    }

                })


    }

    /**
     * Loads the schedule for nid on chooseTime with the loading dialog and shows the server's
     * message on a non-success code.
     */
    private fun getShowList() {

        // Guards the calls made before the channel list arrives, such as the day button pressed in
        // setTime.
        if(nid==-1){
            return
        }

        // tv_id and program_date come from the shared fields, so a tap that changes either must
        // update them before calling this.
        OkGo.get<String>(Contents.baseUrl + Contents.SHOW_LIST)
                .params("tv_id", nid)
                .params("program_date", chooseTime)
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        loadingDialog.show()
                    }

                    override fun onSuccess(response: Response<String>?) {

                        loadingDialog.dismiss()

                        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()

                        val str = response?.body()

                        val gson = Gson()
                        val bean = gson.fromJson<ShowListBean>(str, ShowListBean::class.java)

                        if (bean.code == 1) {

                            // Clearing and refilling the same list lets the adapter, which holds
                            // this list, show the new rows after notifyDataSetChanged.
                            showListDatas.clear()
                            showListDatas.addAll(bean.data.program)
                            showListAdp.notifyDataSetChanged()

                            var curP = 0

                            // Keeps the last row with online 1: for online values 0, 0, 1, 0 curP
                            // ends at 2. With no on-air row curP stays 0, and an empty list skips
                            // the loop since 0..-1 is empty.
                            for (i in 0..(showListDatas.size - 1)) {
                                if (showListDatas.get(i).online == 1) {
                                    curP = i
                                    // pp keeps that same on-air index on the fragment after the
                                    // response is handled.
                                    pp = i
                                    Log.e("fhp", "I=${i}时，在播放")
                                }

                            }

                            Log.e("fhp", "滑动到${curP}")

                            //滑动到该位置
                            val layoutManager = rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager as LinearLayoutManager
                            // Offset 0 puts the on-air programme at the top of the list.
                            layoutManager.scrollToPositionWithOffset(curP, 0)

                        } else {

                            // context is null once the fragment is detached, and then no toast is
                            // shown.
                            context?.let { Toast.makeText(it, bean.msg, Toast.LENGTH_SHORT).show() }
                        }

                    }

                    // Errors only close the dialog and refresh animation; the previous schedule
                    // stays on screen.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        loadingDialog.dismiss()
                        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                    }


                })

    }

    var pp = 0

    /**
     * Same request and list update as getShowList but without the loading dialog, and failures are
     * ignored; internal so ShowListTimerTask can call it.
     */
    internal fun reFreshShowList() {

        // Timer ticks that come before the channel list loads return here without a request.
        if(nid==-1){
            return
        }
        OkGo.get<String>(Contents.baseUrl + Contents.SHOW_LIST)
                .params("tv_id", nid)
                .params("program_date", chooseTime)
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                    }

                    override fun onSuccess(response: Response<String>?) {

                        // Also ends the SpringView refresh state, so a tick that lands during a
                        // pull-to-refresh stops its animation.
                        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                        val str = response?.body()

                        val gson = Gson()
                        val bean = gson.fromJson<ShowListBean>(str, ShowListBean::class.java)

                        if (bean.code == 1) {

                            // Replaces the rows in place as in getShowList, so the on-air marking
                            // follows the current time on each tick.
                            showListDatas.clear()
                            showListDatas.addAll(bean.data.program)
                            showListAdp.notifyDataSetChanged()

                            var curP = 0

                            // Same rule as getShowList: the last row with online 1 wins and curP
                            // stays 0 when none is on air.
                            for (i in 0..(showListDatas.size - 1)) {
                                if (showListDatas.get(i).online == 1) {
                                    curP = i
                                    pp = i
                                    Log.e("fhp", "I=${i}时，在播放")
                                }

                            }

                            Log.e("fhp", "滑动到${curP}")

                            //滑动到该位置
                            val layoutManager = rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager as LinearLayoutManager
                            // Each refresh scrolls back to the on-air row, even if the user has
                            // scrolled elsewhere in the list.
                            layoutManager.scrollToPositionWithOffset(curP, 0)

                        } else {

                            // A non-success code still shows the server's message on every tick
                            // while attached.
                            context?.let { Toast.makeText(it, bean.msg, Toast.LENGTH_SHORT).show() }

                        }

                    }

                    // Failures are ignored; the next tick repeats the request 30 seconds later.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                    }


                })

    }

    /**
     * Configures the player for the current url; it is called only from getCat's success path, so
     * orientationUtils exists only after channels load.
     */
    private fun setPlayer() {

        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).setUp(url, false, "")
        // OrientationUtils is tied to the activity and this player and is kept disabled until
        // onPrepared enables it.
        orientationUtils = OrientationUtils(activity, rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer))
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false)

        //是否可以滑动调整
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).isIsTouchWiget = true
        //设置旋转
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).isRotateViewAuto = false
        //全屏时不锁定横屏
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).setLockLand(false)
        //全屏动画
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).setShowFullAnimation(false)
        //是否需要全屏锁定屏幕功能
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).setNeedLockFull(true)

        // Callbacks keep orientationUtils in step with the player's state.
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).setVideoAllCallBack(object : GSYSampleCallBack() {
            // Rotation and fullscreen become possible only once the stream is prepared.
            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true)
                isPlay = true
            }

            // Leaving fullscreen hands orientation back through backToProtVideo.
            override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                super.onQuitFullscreen(url, *objects)
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo()
                }
            }

            override fun onAutoComplete(url: String?, vararg objects: Any) {
                super.onAutoComplete(url, *objects)
            }

            override fun onClickStartError(url: String?, vararg objects: Any) {
                super.onClickStartError(url, *objects)
            }
        })
        // While the screen lock is on, orientation changes are disabled; unlocking enables them
        // again.
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).setLockClickListener(object : LockClickListener {
            override fun onClick(view: View?, lock: Boolean) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock)
                }
            }
        })
        // Hides the player's own title and back button inside the page.
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).titleTextView.visibility = View.GONE
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).backButton.visibility = View.GONE
        //设置全屏按键功能
        rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                orientationUtils.resolveByClick()
                rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).startWindowFullscreen(context, false, true)
            }
        })


    }

    /**
     * Wires the seven day buttons, fills their labels and presses today's button.
     */
    private fun setTime() {
        // list holds the labels shown on the buttons and list2 the values sent as program_date;
        // both are read at indexes 0 to 6, so each needs at least seven entries or get throws
        // IndexOutOfBoundsException.
        val list = TimeUt.printWeekdays()
        val list2 = TimeUt.printWeekdays2()

        Log.e("fhp", "日期1" + list.toString() + "日期2" + list2)

        // Each of the seven handlers has the same shape: store its list2 entry in chooseTime,
        // reload the schedule, then colour its own tv and label as chosen and the other six as
        // unchosen. btDay1 uses index 0 and btDay7 uses index 6.
        rootView.findViewById<LinearLayout>(R.id.btDay1).setOnClickListener {
            chooseTime = list2.get(0)
            getShowList()

            rootView.findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_one).setBackgroundResource(R.drawable.day_choose)

            rootView.findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv3).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv4).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv5).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv6).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv7).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setBackgroundResource(R.drawable.day_unchoose)

        }

        // Second day: list2 index 1.
        rootView.findViewById<LinearLayout>(R.id.btDay2).setOnClickListener {
            chooseTime = list2.get(1)
            getShowList()

            rootView.findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_two).setBackgroundResource(R.drawable.day_choose)

            rootView.findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv3).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv4).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv5).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv6).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv7).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setBackgroundResource(R.drawable.day_unchoose)

        }

        // Third day: list2 index 2.
        rootView.findViewById<LinearLayout>(R.id.btDay3).setOnClickListener {
            chooseTime = list2.get(2)
            getShowList()

            rootView.findViewById<TextView>(R.id.tv3).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_three).setBackgroundResource(R.drawable.day_choose)

            rootView.findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv4).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv5).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv6).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv7).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setBackgroundResource(R.drawable.day_unchoose)

        }

        // Fourth day: list2 index 3.
        rootView.findViewById<LinearLayout>(R.id.btDay4).setOnClickListener {
            chooseTime = list2.get(3)
            getShowList()

            rootView.findViewById<TextView>(R.id.tv4).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_four).setBackgroundResource(R.drawable.day_choose)

            rootView.findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv3).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv5).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv6).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv7).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setBackgroundResource(R.drawable.day_unchoose)

        }

        // Fifth day: list2 index 4.
        rootView.findViewById<LinearLayout>(R.id.btDay5).setOnClickListener {
            chooseTime = list2.get(4)
            getShowList()

            rootView.findViewById<TextView>(R.id.tv5).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_five).setBackgroundResource(R.drawable.day_choose)

            rootView.findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv3).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv4).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv6).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv7).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setBackgroundResource(R.drawable.day_unchoose)

        }

        // Sixth day: list2 index 5.
        rootView.findViewById<LinearLayout>(R.id.btDay6).setOnClickListener {
            chooseTime = list2.get(5)
            getShowList()

            rootView.findViewById<TextView>(R.id.tv6).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_six).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_six).setBackgroundResource(R.drawable.day_choose)

            rootView.findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv3).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv4).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv5).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv7).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_seven).setBackgroundResource(R.drawable.day_unchoose)

        }

        // Seventh day: list2 index 6.
        rootView.findViewById<LinearLayout>(R.id.btDay7).setOnClickListener {
            chooseTime = list2.get(6)
            getShowList()

            rootView.findViewById<TextView>(R.id.tv7).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_seven).setTextColor(resources.getColor(R.color.choose))
            rootView.findViewById<TextView>(R.id.tv_seven).setBackgroundResource(R.drawable.day_choose)

            rootView.findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_one).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_two).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv3).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_three).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv4).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_four).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv5).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_five).setBackgroundResource(R.drawable.day_unchoose)

            rootView.findViewById<TextView>(R.id.tv6).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setTextColor(resources.getColor(R.color.unChosse))
            rootView.findViewById<TextView>(R.id.tv_six).setBackgroundResource(R.drawable.day_unchoose)

        }

        // Labels are set after the handlers, so any later re-press shows the same texts.
        rootView.findViewById<TextView>(R.id.tv_one).setText(list.get(0))
        rootView.findViewById<TextView>(R.id.tv_two).setText(list.get(1))
        rootView.findViewById<TextView>(R.id.tv_three).setText(list.get(2))
        rootView.findViewById<TextView>(R.id.tv_four).setText(list.get(3))
        rootView.findViewById<TextView>(R.id.tv_five).setText(list.get(4))
        rootView.findViewById<TextView>(R.id.tv_six).setText(list.get(5))
        rootView.findViewById<TextView>(R.id.tv_seven).setText(list.get(6))


        //启动时，直接选中今天
         dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // The mapping treats btDay1 as Monday: dow 2 (Monday) selects btDay1 and list2 index 0,
        // dow 7 (Saturday) btDay6 and index 5, and dow 1 (Sunday) btDay7 and index 6. The handler
        // pressed here sets chooseTime again to the same value.
        when(dow){
            1->{
                chooseTime = list2.get(6)
                toDay = 1 //今天是周几
                rootView.findViewById<LinearLayout>(R.id.btDay7).performClick()
            }
            2->{
                toDay = 2 //今天是周几
                chooseTime = list2.get(0)
                rootView.findViewById<LinearLayout>(R.id.btDay1).performClick()

            }
            3->{
                toDay = 3 //今天是周几
                chooseTime = list2.get(1)
                rootView.findViewById<LinearLayout>(R.id.btDay2).performClick()

            }
            4->{
                toDay = 4 //今天是周几
                chooseTime = list2.get(2)
                rootView.findViewById<LinearLayout>(R.id.btDay3).performClick()

            }
            5->{
                toDay = 5 //今天是周几
                chooseTime = list2.get(3)
                rootView.findViewById<LinearLayout>(R.id.btDay4).performClick()

            }
            6->{
                toDay = 6 //今天是周几
                chooseTime = list2.get(4)
                rootView.findViewById<LinearLayout>(R.id.btDay5).performClick()

            }
            7->{
                toDay = 7 //今天是周几
                chooseTime = list2.get(5)
                rootView.findViewById<LinearLayout>(R.id.btDay6).performClick()

            }
        }


    }


    /**
     * While fullscreen is open the player exposes a full-window player, and the lifecycle calls
     * must reach that one instead of the inline view.
     */
    private fun getCurPlay(): GSYVideoPlayer {
        return if (rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).fullWindowPlayer != null) {
            rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer).fullWindowPlayer
        } else rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer)
    }

    /**
     * Pauses whichever player is visible before the fragment pauses.
     */
    override fun onPause() {
        getCurPlay().onVideoPause()
        super.onPause()
    }

    /**
     * Resumes whichever player is visible when the fragment comes back.
     */
    override fun onResume() {
        getCurPlay().onVideoResume()
        super.onResume()
    }

    /**
     * Releases the visible player, then stops the timer so no more refresh ticks are scheduled for
     * this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        getCurPlay().release()
        timmer?.cancel()
        //频道列表未加载成功时播放器未初始化
        if (::orientationUtils.isInitialized)
            orientationUtils.releaseListener()
    }


}
