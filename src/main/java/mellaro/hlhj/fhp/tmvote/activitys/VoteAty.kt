/*
 * VoteAty shows vote entries in a two-column grid backed by datas, which VoteAdp reads directly.
 * initView attaches the adapter and then asks the presenter for data. The presenter answers
 * through gotVoteData, which appends to datas and refreshes the grid.
 */
package mellaro.hlhj.fhp.tmvote.activitys

import kotlinx.android.synthetic.main.aty_vote.*

import mellaro.hlhj.fhp.tmvote.BaseAty
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.adapters.VoteAdp
import mellaro.hlhj.fhp.tmvote.beans.VoteBean
import mellaro.hlhj.fhp.tmvote.customView.FullyGridLayoutManager
import mellaro.hlhj.fhp.tmvote.presenters.VotePresenter
import mellaro.hlhj.fhp.tmvote.views.VoteView

class VoteAty : BaseAty<VoteView, VotePresenter>(), VoteView {
    private val datas = ArrayList<String>()
    private lateinit var voteAdp: VoteAdp

    override fun createPresenter(): VotePresenter {
        return VotePresenter()
    }

    override fun getContentId(): Int {
        return R.layout.aty_vote
    }

    override fun initView() {

        voteAdp = VoteAdp(datas)
        // Span count 2 lays the entries out in two columns.
        recyclerview.layoutManager = FullyGridLayoutManager(this, 2)
        recyclerview.adapter = voteAdp


        // The request is made after the adapter is attached, so gotVoteData can refresh it
        // straight away.
        presenter?.getVoteData()

    }

    override fun bindView(): VoteView {
        return this
    }

    override fun logicStart() {

    }

    override fun setListener() {
        btExit.setOnClickListener {
            finish()
        }
    }

    /**
     * The adapter holds the same datas list, so notifyDataSetChanged is needed for the appended
     * entries to be drawn.
     */
    override fun gotVoteData(voteBean: VoteBean) {
        datas.add("111")
        datas.add("111")
        datas.add("111")
        datas.add("111")
        datas.add("111")
        voteAdp.notifyDataSetChanged()
    }
}
