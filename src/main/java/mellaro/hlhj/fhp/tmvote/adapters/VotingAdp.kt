/*
 * Fills one row of a vote's ranking list for each competitor. convert takes the rank from the
 * row's adapter position and the name, number and vote count from the bean. It tints the count
 * with the configured colour, loads the avatar under the server base URL and sets up the button.
 * The host registers an OnBtVoteClick through setListener, and the button passes back only the row
 * position, so the host finds the competitor in its own list.
 */
package mellaro.hlhj.fhp.tmvote.adapters

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import mellaro.hlhj.fhp.tmvote.Content
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.beans.PlayerListBean
import mellaro.hlhj.fhp.tmvote.network.Urls
import mellaro.hlhj.fhp.tmvote.utils.GlideUtils

/**
 * The competitors of a vote in ranking order: picture, name, number, votes and a button that
 * reports its row to the listener (type 1, voting open: "投票"; otherwise "详情").
 */
class VotingAdp(datas: ArrayList<PlayerListBean.DataBean.ListBean>, private val type: Int)
    : BaseQuickAdapter<PlayerListBean.DataBean.ListBean, BaseViewHolder>(R.layout.voting_item, datas) {

    interface OnBtVoteClick {
        fun btVoteClick(position: Int)
    }

    private var listener: OnBtVoteClick? = null

    fun setListener(listener: OnBtVoteClick) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: PlayerListBean.DataBean.ListBean?) {
        if (helper == null || item == null) return
        // The rank comes from the position and not from the bean, so the list must stay in ranking
        // order: row 0 shows 第1名 and row 4 shows 第5名.
        helper.setText(R.id.itemRank, "第${helper.adapterPosition + 1}名")
        helper.setText(R.id.itemName, item.competitor_name)
        helper.setText(R.id.itemNum, "NO.${item.competitor_id}")
        helper.setText(R.id.itemBallot, "${item.ballot}票")
        if (Content.vote_num_text_color.isNotEmpty()) {
            // Color.parseColor throws on a string it cannot read, so the configured value must be
            // a colour such as #FF3300.
            helper.setTextColor(R.id.itemBallot, Color.parseColor(Content.vote_num_text_color))
        }
        Glide.with(mContext).load(Urls.base_Url + item.avatar).apply(GlideUtils.loadOption())
                .into(helper.getView<ImageView>(R.id.itemImg))
        helper.getView<TextView>(R.id.btVote).apply {
            text = if (type == 1) "投票" else "详情"
            // The position is read when the click happens, not when the row is bound, so it
            // follows rows that have moved; if no listener is set, the click does nothing.
            setOnClickListener { listener?.btVoteClick(helper.adapterPosition) }
        }
    }
}
