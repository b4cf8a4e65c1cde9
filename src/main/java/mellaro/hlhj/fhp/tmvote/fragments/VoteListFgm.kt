/*
 * Vote list screen with pull-to-refresh and paged loading. On start it shows a loading dialog and
 * requests the app colour. onColorBack stores a theme in Content, then requests the first page, so
 * the list waits for the colour reply. Refresh restarts at page 1 and load-more moves to the next
 * page. onVoteListResp appends each page and marks whether more remain. A tap opens VotingAty with
 * a state chosen from the item.
 */
package mellaro.hlhj.fhp.tmvote.fragments

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import mellaro.hlhj.fhp.tmvote.BaseFgm
import mellaro.hlhj.fhp.tmvote.Content
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.activitys.VotingAty
import mellaro.hlhj.fhp.tmvote.adapters.VoteListAdp
import mellaro.hlhj.fhp.tmvote.beans.AppColorBean
import mellaro.hlhj.fhp.tmvote.beans.VoteListBean
import mellaro.hlhj.fhp.tmvote.log
import mellaro.hlhj.fhp.tmvote.presenters.VoteListPresenter
import mellaro.hlhj.fhp.tmvote.views.VoteListView

/**
 * 投票列表界面
 */
class VoteListFgm : BaseFgm<VoteListView, VoteListPresenter>(), VoteListView {

    /**
     * One-based page number: raised by load-more, reset to 1 by refresh, and used as it stands by
     * onColorBack.
     */
    private var page = 1
    /**
     * Used as the request size and as the full-page threshold that decides whether more pages
     * remain.
     */
    private var pageSize = 10
    private lateinit var voteListadp: VoteListAdp
    /**
     * Backing list shared with voteListadp. Responses append to it, and click positions index into
     * it.
     */
    private val voteListDatas = ArrayList<VoteListBean.DataBean.ListBean>()

    override fun createPresenter(): VoteListPresenter = VoteListPresenter()

    override fun getContentId(): Int = R.layout.vote_list

    override fun initView() {
        log(this, "fhppp", "initView")
        rootView.findViewById<SpringView>(R.id.spView).setHeader(DefaultHeader(context))
        voteListadp = VoteListAdp(voteListDatas)
        rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recyclerview).adapter = voteListadp

        voteListadp.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is advanced before the request, so the reply is the next page and gets
                // appended.
                page += 1
                presenter?.getVoteListData(page, pageSize, context!!)
            }
        }, rootView.findViewById<RecyclerView>(R.id.recyclerview))
    }

    override fun logicStart() {
        // Dismissed by whichever of onColorBack or onVoteListResp runs.
        loadingDialog.show()
        log(this, "fhppp", "logicStart")
        // Only the colour is requested here; the first list request is sent from onColorBack.
        presenter?.getAppColor(context!!)
    }

    override fun bindView(): VoteListView = this

    override fun setListener() {
        rootView.findViewById<SpringView>(R.id.spView).setListener(object : SpringView.OnFreshListener {
            override fun onRefresh() {
                // Refresh clears local data and restarts at page 1. The adapter is notified of the
                // clear at once and again when the response arrives in onVoteListResp.
                voteListDatas.clear()
                voteListadp.notifyDataSetChanged()
                page = 1
                presenter?.getVoteListData(page, pageSize, context!!)
            }

            override fun onLoadmore() {
            }
        })

        voteListadp.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Items without a state ignore taps.
                if (voteListDatas[position].state == null) return
                var intent: Intent
                // Maps the item state to the extra sent to VotingAty. "1" gives 1 and "3" gives 3.
                // "0" and "2" both give 2, but only "1" and "2" also pass is_enroll as canSign.
                // Any other value opens nothing.
                when (voteListDatas[position].state) {
                    "1" -> {
                        intent = Intent(context, VotingAty::class.java)
                        intent.putExtra("id", voteListDatas[position].activity_id)
                        intent.putExtra("state", 1)
                        intent.putExtra("canSign", voteListDatas[position].is_enroll)
                    }
                    "0" -> {
                        intent = Intent(context, VotingAty::class.java)
                        intent.putExtra("id", voteListDatas[position].activity_id)
                        intent.putExtra("state", 2)
                    }
                    "2" -> {
                        intent = Intent(context, VotingAty::class.java)
                        intent.putExtra("id", voteListDatas[position].activity_id)
                        intent.putExtra("state", 2)
                        intent.putExtra("canSign", voteListDatas[position].is_enroll)
                    }
                    "3" -> {
                        intent = Intent(context, VotingAty::class.java)
                        intent.putExtra("id", voteListDatas[position].activity_id)
                        intent.putExtra("state", 3)
                    }
                    else -> return
                }
                startActivity(intent)
            }
        })
    }

    override fun onVoteListResp(voteListBean: VoteListBean) {
        log(this, "fhppp", "onVoteListResp")
        loadingDialog.dismiss()
        // Stops the refresh or load animation whether or not the reply has data.
        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
        if (voteListBean.data != null) {

            //是否为列表页最后一页
            if (voteListBean.data.list.size > 0) {
                // A full page means more may follow. With pageSize 10, a reply of 10 calls
                // loadMoreComplete, and a reply of 7 or 0 calls loadMoreEnd.
                if (voteListBean.data.list.size >= pageSize) {
                    voteListadp.loadMoreComplete()
                } else {
                    voteListadp.loadMoreEnd()
                }
            } else {
                voteListadp.loadMoreEnd()
            }

        }
        // Replies with null data add nothing, but the adapter is still notified.
        if (voteListBean.data != null) voteListDatas.addAll(voteListBean.data.list)
        voteListadp.notifyDataSetChanged()

    }

    override fun onColorBack(appColorBean: AppColorBean) {
        loadingDialog.dismiss()
        // "1" selects the resources with the _r suffix and red text colours. "2" selects the plain
        // resources and blue colours. Any other value leaves Content unchanged.
        if (appColorBean.data == "1") {
            Content.vote_list_item_bac = R.drawable.list_bg_r
            Content.vote_detail_head = R.drawable.img_bg_first_r
            Content.vote_detail_head_women = R.drawable.img_def_r
            Content.vote_commit_bottom_bac = R.drawable.btn_tijiao_r
            Content.vote_rule_bac = R.drawable.rule_border_r
            Content.vote_text_color = "#E03434"
            Content.vote_num_text_color = "#FFD400"
            Content.shadow_Color = "#ff0000"
        } else if (appColorBean.data == "2") {
            Content.vote_list_item_bac = R.drawable.list_bg
            Content.vote_detail_head = R.drawable.img_bg_first
            Content.vote_detail_head_women = R.drawable.img_def
            Content.vote_commit_bottom_bac = R.drawable.btn_tijiao
            Content.vote_rule_bac = R.drawable.rules_border
            Content.vote_text_color = "#2472DD"
            Content.vote_num_text_color = "#2472DD"
            Content.shadow_Color = "#0657c5"
        }
        // This sends the first list request, after the theme is stored. It uses the current page
        // value.
        presenter?.getVoteListData(page, pageSize, context!!)
    }

}
