/*
 * Shows a paged, pull-to-refresh list of vote activities and opens VotingAty for a tapped entry.
 * Startup runs logicStart, which asks the presenter for the app colour theme. onColorBack stores
 * the chosen drawables and colours in Content and only then requests page 1, so rows bind with the
 * theme already set. Each page arrives in onVoteListResp, which appends it to voteListDatas (the
 * list the adapter was built on) and tells the adapter whether more pages may follow.
 */
package mellaro.hlhj.fhp.tmvote.activitys

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView

import kotlinx.android.synthetic.main.vote_list.*

import mellaro.hlhj.fhp.tmvote.BaseAty
import mellaro.hlhj.fhp.tmvote.Content
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.adapters.VoteListAdp
import mellaro.hlhj.fhp.tmvote.beans.AppColorBean
import mellaro.hlhj.fhp.tmvote.beans.VoteListBean
import mellaro.hlhj.fhp.tmvote.presenters.VoteListPresenter
import mellaro.hlhj.fhp.tmvote.views.VoteListView

class VoteListAty:BaseAty<VoteListView,VoteListPresenter>(),VoteListView{
    override fun createPresenter(): VoteListPresenter {
        return VoteListPresenter()
    }

    override fun getContentId(): Int {
        return R.layout.vote_list
    }
    /**
     * Page sent to getVoteListData; refresh resets it to 1 and load-more bumps it before each
     * request.
     */
    private var page = 1
    /**
     * A response with fewer items than this ends load-more.
     */
    private var pageSize = 10


    /**
     * Shared with voteListadp, so it is changed in place with clear and addAll, each followed by
     * notifyDataSetChanged.
     */
    private var voteListDatas = ArrayList<VoteListBean.DataBean.ListBean>()
    private lateinit var voteListadp:VoteListAdp
    override fun initView() {
        var header = DefaultHeader(this)
        spView.setHeader(header as SpringView.DragHander?)
        voteListadp = VoteListAdp(voteListDatas)
        recyclerview.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        recyclerview.adapter = voteListadp
        var loadMoreListener  =object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // Incremented before the request so the next page is fetched; its items are
                // appended after those already shown.
                page ++
                presenter?.getVoteListData(page,pageSize,this@VoteListAty)
            }


        }
        voteListadp.setOnLoadMoreListener(loadMoreListener,recyclerview)
    }

    override fun logicStart() {
        loadingDialog.show()
        presenter?.getAppColor(this)
    }

    override fun bindView(): VoteListView {
        return this
    }

    override fun setListener() {
        spView.setListener(object :SpringView.OnFreshListener{
            override fun onRefresh() {
                // Clearing first keeps the refreshed page 1 from being appended to the old items.
                voteListDatas.clear()
                voteListadp.notifyDataSetChanged()
                page =1
                presenter?.getVoteListData(page,pageSize,this@VoteListAty)

            }

            override fun onLoadmore() {
            }


        })

        voteListadp.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // A null state ignores the tap, and states outside "0" to "3" do nothing.
                // VotingAty gets state 2 for both "0" and "2", and "0" is the only case that sends
                // no canSign.
                when (voteListDatas[position].state ?:return) {
                    "0" -> {
                        var intent = Intent(this@VoteListAty, VotingAty::class.java)
                        intent.putExtra("id", voteListDatas[position].activity_id)
                        intent.putExtra("state", 2)
                        startActivity(intent)
                    }
                    "1" -> {
                        var intent = Intent(this@VoteListAty, VotingAty::class.java)
                        intent.putExtra("id", voteListDatas[position].activity_id)
                        intent.putExtra("state", 1)
                        intent.putExtra("canSign",voteListDatas[position].is_enroll)
                        startActivity(intent)
                    }
                    "2" -> {
                        var intent = Intent(this@VoteListAty, VotingAty::class.java)
                        intent.putExtra("id", voteListDatas[position].activity_id)
                        intent.putExtra("state",2)
                        intent.putExtra("canSign",voteListDatas[position].is_enroll)
                        startActivity(intent)
                    }
                    "3" -> {
                        var intent = Intent(this@VoteListAty, VotingAty::class.java)
                        intent.putExtra("id", voteListDatas[position].activity_id)
                        intent.putExtra("state", 3)
                        intent.putExtra("canSign",voteListDatas[position].is_enroll)
                        startActivity(intent)
                    }
                }
            }

        })

    }

    override fun onVoteListResp(voteListBean: VoteListBean) {
        loadingDialog.dismiss()
        // Ends the header animation for both refresh and first-load responses.
        spView.onFinishFreshAndLoad()
        if (voteListBean.data!=null){
            when {
                voteListBean.data.list.size>0->{
                    // A full page means more may exist. With pageSize 10, 10 items keep load-more
                    // enabled, while 7 items or none call loadMoreEnd.
                    if (voteListBean.data.list.size>=pageSize){
                        voteListadp.loadMoreComplete()
                    }else{
                        voteListadp.loadMoreEnd()
                    }
                }
                else->{
                    voteListadp.loadMoreEnd()
                }
            }
            voteListDatas.addAll(voteListBean.data.list)
        }

        // Runs even when data is null, so an empty refresh still redraws the cleared list.
        voteListadp.notifyDataSetChanged()
    }

    override fun onColorBack(appColorBean: AppColorBean) {
        loadingDialog.dismiss()
        // "1" selects the drawables with the _r suffix and their colours, "2" the plain set; any
        // other value leaves Content unchanged.
        if (appColorBean.data.equals("1")){
            Content.vote_list_item_bac = R.drawable.list_bg_r
            Content.vote_detail_head  = R.drawable.img_bg_first_r
            Content.vote_detail_head_women  = R.drawable.img_def_r
            Content.vote_commit_bottom_bac = R.drawable.btn_tijiao_r
            Content.vote_rule_bac = R.drawable.rule_border_r
            Content.vote_text_color = "#E03434"
            Content.vote_num_text_color = "#FFD400"
            Content.shadow_Color = "#ff0000"
        }else if (appColorBean.data.equals("2")){
            Content.vote_list_item_bac = R.drawable.list_bg
            Content.vote_detail_head  = R.drawable.img_bg_first
            Content.vote_detail_head_women  = R.drawable.img_def
            Content.vote_commit_bottom_bac = R.drawable.btn_tijiao
            Content.vote_rule_bac = R.drawable.rules_border
            Content.vote_text_color = "#2472DD"
            Content.vote_num_text_color = "#2472DD"
            Content.shadow_Color = "#0657c5"
        }
        // The first list load starts here, after the theme is chosen, because VoteListAdp reads
        // Content when binding each row.
        presenter?.getVoteListData(page,pageSize,this)

    }
}
