/*
 * Shows one vote activity: its details and rules, a paged two-column list of players, search,
 * share and sign-up. The "state" intent extra sets type in initView, and type decides which
 * buttons show and what tapping a player's vote button does. logicStart sends three presenter
 * requests. Their callbacks fill fields such as voteS, price, shareUrl and the rule lists, which
 * the sign-up and share buttons read when tapped. page and pageSize are shared by refresh,
 * load-more and dialog-dismiss reloads, and setPlayerList uses page == 1 to choose between
 * replacing the list and appending to it.
 */
package mellaro.hlhj.fhp.tmvote.activitys

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.mylhyl.superdialog.SuperDialog
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

import kotlinx.android.synthetic.main.aty_voting.*

import mellaro.hlhj.fhp.tmvote.BaseAty
import mellaro.hlhj.fhp.tmvote.Content
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.adapters.RuleListAdp
import mellaro.hlhj.fhp.tmvote.adapters.VotingAdp
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PlayerListBean
import mellaro.hlhj.fhp.tmvote.beans.SearchBean
import mellaro.hlhj.fhp.tmvote.beans.ShareBean
import mellaro.hlhj.fhp.tmvote.beans.VotingBean
import mellaro.hlhj.fhp.tmvote.customView.InfoDialog
import mellaro.hlhj.fhp.tmvote.customView.SearchPop
import mellaro.hlhj.fhp.tmvote.network.Urls
import mellaro.hlhj.fhp.tmvote.presenters.VotingPresenter
import mellaro.hlhj.fhp.tmvote.utils.ToastUtil
import mellaro.hlhj.fhp.tmvote.views.VotingView
import mellaro.hlhj.fhp.tmvote.log

class VotingAty : BaseAty<VotingView, VotingPresenter>(), VotingView, VotingAdp.OnBtVoteClick {

    /**
     * Backing list of votingAdp; every position handed to the click and vote callbacks indexes
     * into it, and getVoteResult reorders it in place.
     */
    val datas = ArrayList<PlayerListBean.DataBean.ListBean>()
    /**
     * Gate for the search icon: a tap clears it and a background thread sets it back after 100 ms,
     * so further taps in that window are ignored.
     */
    var tempBool = true
    /**
     * 1 when the "state" extra is 1, 3 when it is 3, otherwise 2; it is passed to VotingAdp and
     * decides the branch taken in btVoteClick and on item click.
     */
    var type = 0
    /**
     * One-based page of the player list: load-more increments it, while refresh and dialog
     * dismissal reset it to 1.
     */
    var page = 1
    var pageSize = 10
    private var emptyView: View? = null
    private var searchPop: SearchPop? = null
    private var totalNum = 0 // 每人可投票数
    private var avaliableNum = 0 // 可用票数
    private val ruleData = ArrayList<String>()
    private lateinit var ruleAdp: RuleListAdp
    private var loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener? = null
    private val signUpRule = ArrayList<String>()
    private lateinit var votingAdp: VotingAdp
    private var canSignUp = true
    /**
     * These fields stay empty strings until gotVotingData runs, so a sign-up tap before that
     * response passes empty extras.
     */
    private var voteS = ""
    private var voteE = ""
    private var signS = ""
    private var signE = ""
    private var price = ""
    /**
     * Filled by setShareUrl; until then the share link is built from empty strings.
     */
    private var shareUrl = ""
    private var shareTittle = ""
    private var shareImg = ""
    private var id_2 = 0
    var tempb = true
    private var isCreate = false
    private var mTitle: String? = ""
    override fun createPresenter(): VotingPresenter {
        return VotingPresenter()

    }

    override fun getContentId(): Int {
        return R.layout.aty_voting
    }

    override fun initView() {
        // Inflated without a parent; votingAdp shows it in place of the list whenever datas is
        // empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        emptyView?.findViewById<ImageView>(R.id.img1)?.setImageResource(Content.vote_detail_head_women)
        ToastUtil.context = applicationContext
        // A missing "state" extra falls to the else branch, so the default mode is type 2.
        when (intent.getIntExtra("state", 0)) {
            1 -> {
                type = 1
                findViewById<TextView>(R.id.btGoSign).visibility = View.GONE
                findViewById<TextView>(R.id.tvVoteNum).visibility = View.VISIBLE
                emptyView?.findViewById<LinearLayout>(R.id.loGirl)?.visibility = View.GONE

            }
            3 -> {
                type = 3
                findViewById<TextView>(R.id.tvVoteNum).visibility = View.GONE
                findViewById<TextView>(R.id.btGoSign).visibility = View.GONE
                emptyView?.findViewById<LinearLayout>(R.id.loGirl)?.visibility = View.GONE
            }
            else -> {
                type = 2
                findViewById<TextView>(R.id.tvVoteNum).visibility = View.GONE
                // canSign defaults to -1, and then neither branch runs, so btGoSign and loGirl
                // keep the visibility set by their layouts.
                if (intent.getIntExtra("canSign", -1) == 0) { // 不可报名
                    findViewById<TextView>(R.id.btGoSign).visibility = View.GONE
                    emptyView?.findViewById<LinearLayout>(R.id.loGirl)?.visibility = View.GONE

                } else if (intent.getIntExtra("canSign", -1) == 1) {// 还有报名资格
                    findViewById<TextView>(R.id.btGoSign).visibility = View.VISIBLE
                    // 还在报名中
                    emptyView?.findViewById<LinearLayout>(R.id.loGirl)?.visibility = View.VISIBLE

                    // This second sign-up entry sits inside the empty view and passes the same
                    // extras as btGoSign; they are read at click time, so they carry whatever
                    // gotVotingData has stored by then.
                    emptyView?.let {
                        (it.findViewById<View>(R.id.btGoSignUp) as TextView).apply {
                            setTextColor(Color.parseColor(Content.shadow_Color))
                            setOnClickListener {
                                startActivity(Intent(this@VotingAty,SignUpAty::class.java).apply {
                                    putExtra("title",mTitle)
                                    putExtra("id",intent.getIntExtra("id",0))
                                    putExtra("voteS",voteS)
                                    putExtra("voteE",voteE)
                                    putExtra("signS",signS)
                                    putExtra("signE",signE)
                                    putExtra("rule",signUpRule)
                                    putExtra("price",price)
                                })
                            }
                        }
                    }

                }
            }
        }
        findViewById<RelativeLayout>(R.id.headBack).setBackgroundResource(Content.vote_detail_head)
        findViewById<RelativeLayout>(R.id.ruleLo).setBackgroundResource(Content.vote_rule_bac)
        // type must be set before this line, because the adapter receives it at construction.
        votingAdp = VotingAdp(datas, type)
        votingAdp.setListener(this)


        recyclerview.apply {
            adapter = votingAdp
            isNestedScrollingEnabled = true
            layoutManager = StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL)
        }
        ruleAdp = RuleListAdp(ruleData)
        ruleList.apply {
            layoutManager = LinearLayoutManager(this@VotingAty, OrientationHelper.VERTICAL, false)
            adapter = ruleAdp
        }
        spView.header = DefaultHeader(this)
        // Increments page before requesting, so setPlayerList sees page > 1 and appends instead of
        // clearing.
        loadMoreListener = BaseQuickAdapter.RequestLoadMoreListener {
            page++
            presenter?.getPlayers(intent.getIntExtra("id", 0), page, pageSize, this)
        }
        votingAdp.setOnLoadMoreListener(loadMoreListener, recyclerview)
        votingAdp.setEmptyView(emptyView)
    }

    /**
     * Relies on votingAdp, which is lateinit and created in initView, so initView must already
     * have run.
     */
    override fun setListener() {
        spView.setListener(object : SpringView.OnFreshListener {
            // Resetting page to 1 makes setPlayerList clear datas before adding the fresh first
            // page.
            override fun onRefresh() {
                page = 1
                presenter?.getPlayers(intent.getIntExtra("id", 0), page, pageSize, this@VotingAty)


            }

            // Left empty; paging comes from the adapter's load-more listener, not from the
            // SpringView footer.
            override fun onLoadmore() {

            }
        })

        // Rank is the list position plus one (position 0 gives "1"), so it relies on datas being
        // in ranking order. Mode 1 opens the dialog with flag 1 and other modes with flag 0. On
        // dismiss, page 1 is reloaded so ballot counts and order refresh. Any exception thrown
        // here is caught and discarded.
        votingAdp.setOnItemClickListener { _, _, position ->
            try {
                tempb = false
                val bundle = Bundle().apply {
                    putString("name",datas[position].competitor_name)
                    putString("num",datas[position].competitor_id.toString())
                    // The avatar value is appended to Urls.base_Url to form the image address.
                    putString("img",Urls.base_Url + datas[position].avatar)
                    putString("des",datas[position].profile)
                    putString("id",datas[position].competitor_id.toString())
                    putString("rank",(position + 1).toString())
                }
                log(this@VotingAty,"fhp","一次")
                if(type == 1){
                    val dialog = InfoDialog(this@VotingAty, bundle, 1)
                    dialog.show()
                    dialog.setOnDismissListener {
                        page = 1
                        presenter?.getPlayers(intent.getIntExtra("id", 0), page, pageSize, this@VotingAty)
                    }




                }else{
                    val dialog = InfoDialog(this@VotingAty, bundle, 0)
                    dialog.show()
                    dialog.setOnDismissListener {
                        page = 1
                        presenter?.getPlayers(intent.getIntExtra("id", 0), page, pageSize, this@VotingAty)
                    }
                }
            }catch (e:Exception){

            }

        }

        btMore.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val shareHelper =  TMShareUtil.getInstance(this@VotingAty)
                val linkShare = TMLinkShare()
                linkShare.apply {
                    thumb = shareImg
                    description = "快来参与投票"
                    url = shareUrl
                    setTitle(shareTittle)
                }

                shareHelper.shareLink(linkShare)

            }

        })

        btGoSign.setOnClickListener {
            startActivity(Intent(this@VotingAty,SignUpAty::class.java).apply {
                putExtra("title",mTitle)
                putExtra("id",intent.getIntExtra("id",0))
                putExtra("voteS",voteS)
                putExtra("voteE",voteE)
                putExtra("signS",signS)
                putExtra("signE",signE)
                putExtra("rule",signUpRule)
                putExtra("price",price)
            })
        }
        etSearch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // compoundDrawables[2] is the right-hand drawable. The tap counts only when x lies
                // in its band: with width 600, paddingRight 20 and a drawable 40 wide, x must
                // exceed 540.
                val drawable = etSearch.compoundDrawables[2]
                // 点击右侧搜索图标时搜索，100ms 内不重复触发
                if (event.action == MotionEvent.ACTION_DOWN &&
                    event.x > etSearch.width - etSearch.paddingRight - drawable.intrinsicWidth && tempBool) {

                    if (etSearch.text.isEmpty()) {
                        ToastUtil.toast("请输入选手姓名/编号")
                    } else {
                        presenter?.search(intent.getIntExtra("id", 0).toString(),
                            etSearch.text.toString(), this@VotingAty)
                    }
                    tempBool = !tempBool
                    val thread = object : Thread() {
                        override fun run() {
                            sleep(100)
                            tempBool = true
                        }
                    }
                    thread.start()
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false
            }

        })


    }

    /**
     * Callback for getVotingData: it stores the dates, fee and title that later go to SignUpAty,
     * and fills the header, rule list and vote counter.
     */
    override fun gotVotingData(votingBean: VotingBean) { // 获得活动



        loadingDialog.dismiss()

        voteS = votingBean.data.start_time
        voteE = votingBean.data.end_time
        signS = votingBean.data.enroll_start
        signE = votingBean.data.enroll_end
        tvTittle.text = votingBean.data.title
        mTitle = votingBean.data.title
        price = votingBean.data.entry_fee

        // State "1" shows the activity period. Any other state shows the enrolment period, but
        // falls back to the activity period if either enrolment date is empty.
        if (votingBean.data.state == "1") {
            tvTime.text = "活动时间 ：${votingBean.data.start_time}至${votingBean
            .data.end_time}"
        } else {
            tvTime.text = "报名 ：${votingBean.data.enroll_start}至${votingBean.data.enroll_end}"
            if (TextUtils.isEmpty(votingBean.data.enroll_start)
                || TextUtils.isEmpty(votingBean.data.enroll_end)){
                tvTime.text = "活动时间 ：${votingBean.data.start_time}至${votingBean
                .data.end_time}"
            }
        }
        totalNum = votingBean.data.ballot_number
        avaliableNum = votingBean.data.user.ballot
        tvVoteNum.text = "每人最多可投${totalNum}次，当前可用票数${avaliableNum}"
        log(this, "设置了？")
        run {

            // Each call appends without clearing, so a second call would duplicate the rules.
            if (votingBean.data.rule != null) {
                ruleData.addAll(votingBean.data.rule)
            }
        }

        // Global voter id that btVoteClick sends with each vote; a vote sent before this response
        // uses whatever UID already holds.
        Content.UID = votingBean.data.user.user_id.toString()
        ruleAdp.notifyDataSetChanged()


        // 报名规则
        if (votingBean.data.enroll_rule != null) {
            signUpRule.addAll(votingBean.data.enroll_rule)
        }
        canSignUp = (votingBean.data.is_enroll == 1)

    }

    /**
     * The three requests are sent without waiting on one another. The loading dialog shown here is
     * dismissed by gotVotingData, setShareUrl, getVoteResult or gotSearchResult, whichever runs
     * first. The device's ANDROID_ID string goes with the activity request.
     */
    override fun logicStart() {
        loadingDialog.show()
        presenter?.getVotingData(intent.getIntExtra("id", 0),
            Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID), this)
        presenter?.getPlayers(intent.getIntExtra("id", 0), page, pageSize, this)
        presenter?.getShare(intent.getIntExtra("id", 0), this)

    }

    /**
     * Stops the SpringView animation, then clears on page 1 and appends. A full page (size >=
     * pageSize) calls loadMoreComplete so another page can load, while a shorter or empty page
     * calls loadMoreEnd. With pageSize 10, 10 items allow more but 7 end paging. A null data or
     * list leaves the load-more state unchanged.
     */
    override fun setPlayerList(playerListBean: PlayerListBean) { // 获得列表
        spView.onFinishFreshAndLoad()

        if (page == 1) {
            datas.clear()
            votingAdp.notifyDataSetChanged()
        }
        if (playerListBean.data != null) {
            if (playerListBean.data.list != null) {

                if (playerListBean.data.list.size > 0) {
                    datas.addAll(playerListBean.data.list)
                    votingAdp.notifyDataSetChanged()
                    if (playerListBean.data.list.size >= pageSize) {
                        votingAdp.loadMoreComplete()
                        return
                    }
                }
                votingAdp.loadMoreEnd()

            }
        }

    }

    override fun bindView(): VotingView {
        return this
    }


    /**
     * Counts the vote locally, then bubbles the player toward the front. Each step swaps when a
     * player's ballot is >= the one before it, so ties place the voted player ahead. Example:
     * ballots [5,3,3], vote at position 2 gives [5,3,4]. The first step swaps to [5,4,3], and the
     * second step finds 4 < 5 and stops swapping.
     */
    override fun getVoteResult(baseBean: BaseBean, position: Int) { // 投票成功
        loadingDialog.dismiss()
        datas[position].ballot = datas[position].ballot + 1
        for (i in 0 until position) {
            if (datas[position - i].ballot >= datas[position - i - 1].ballot) {
                // 排序
                var tempdata = PlayerListBean.DataBean.ListBean()
                tempdata = datas[position - i - 1]
                datas[position - i - 1] = datas[position - i]
                datas[position - i] = tempdata
            }
        }

        // The remaining count is decremented locally, not re-read from the server.
        avaliableNum--
        tvVoteNum.text = "每人最多可投${totalNum}次，当前可用票数${avaliableNum}"
        votingAdp.notifyDataSetChanged()
        ToastUtil.toast("投票成功")
    }

    /**
     * In type 1 a confirmation dialog sends the vote, and position travels through presenter.vote
     * back to getVoteResult. In other types the player's info dialog opens with flag 0, as on item
     * click, and dismissing it reloads page 1.
     */
    override fun btVoteClick(position: Int) { //对选手投票
        if (type == 1) {
            SuperDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认给“${datas[position].competitor_name}”投一票？")
                .setPositiveButton("确定", object : SuperDialog.OnClickPositiveListener {
                    override fun onClick(v: View?) {
                        // datas[position] is read when the confirm button is pressed, so a reload
                        // in the meantime can point position at another player.
                        presenter?.vote(datas[position].competitor_id.toString(), Content.UID, this@VotingAty, position)

                    }

                }).setNegativeButton("取消", object : SuperDialog.OnClickNegativeListener {
                    override fun onClick(v: View?) {

                    }
                })
                .build()

        } else {
            val bundle = Bundle().apply {
                putString("name", datas[position].competitor_name)
                putString("num", datas[position].competitor_id.toString())
                putString("img", Urls.base_Url + datas[position].avatar)
                putString("des", datas[position].profile)
                putString("id", datas[position].competitor_id.toString())
                putString("rank", (position + 1).toString())
            }
            val dialog = InfoDialog(this, bundle, 0)
            dialog.show()

            dialog.setOnDismissListener {
                page = 1
                presenter?.getPlayers(intent.getIntExtra("id", 0), page, pageSize, this)
            }

        }
    }

    /**
     * An empty result only shows a toast. Otherwise the popup toggles: if it is already showing, a
     * new search closes it and restores the normal border, and setdata still receives the new
     * result either way.
     */
    override fun gotSearchResult(searchBean: SearchBean) {
        loadingDialog.dismiss()
        if (searchBean.data.list.size == 0) {
            ToastUtil.toast("没有搜索到结果")
            return
        }
        if (searchPop == null) {
            // Created on first use, with its width taken from the search box at that moment.
            searchPop = SearchPop(this, etSearch.width)
        }
        if (searchPop!!.isShowing) {
            searchPop?.dismiss()
            etSearch.setBackgroundResource(R.drawable.search_border)
        } else {
            searchPop?.showAsDropDown(etSearch)
            etSearch.setBackgroundResource(R.drawable.search_border_2)
        }
        searchPop?.setdata(searchBean)

    }

    /**
     * Stores the link, title and image that the share button reads when tapped.
     */
    override fun setShareUrl(baseBean: ShareBean) {
        loadingDialog.dismiss()

        shareUrl = baseBean.data.url
        shareTittle = baseBean.data.share_title
        shareImg = baseBean.data.image

    }


}
