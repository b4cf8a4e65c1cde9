/*
 * Defines view callbacks that receive voting data, the player list, search results and the share
 * URL, each delivered as a bean.
 */
package mellaro.hlhj.fhp.tmvote.views

import com.example.mymvp.BaseView
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PlayerListBean
import mellaro.hlhj.fhp.tmvote.beans.SearchBean
import mellaro.hlhj.fhp.tmvote.beans.ShareBean
import mellaro.hlhj.fhp.tmvote.beans.VotingBean

interface VotingView  : BaseView {
    fun gotVotingData(votingBean: VotingBean)
    fun setPlayerList(playerListBean: PlayerListBean)
    /**
     * votePosition comes back alongside the result and identifies which list position the vote
     * result belongs to.
     */
    fun getVoteResult(baseBean: BaseBean, votePosition: Int)
    fun gotSearchResult(searchBean: SearchBean)
    fun setShareUrl(shareBean: ShareBean)
}
