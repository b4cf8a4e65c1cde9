/*
 * Mediates the voting screen. Each request method forwards its arguments to VotingModule, and the
 * module's OnVotingResp callbacks pass voting details, player lists, vote results, search results
 * and share data back to the view. The only state kept here is votePosition, which links a vote
 * request to its later reply.
 */
package mellaro.hlhj.fhp.tmvote.presenters

import android.content.Context

import com.example.mymvp.BasePresenter

import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PlayerListBean
import mellaro.hlhj.fhp.tmvote.beans.SearchBean
import mellaro.hlhj.fhp.tmvote.beans.ShareBean
import mellaro.hlhj.fhp.tmvote.beans.VotingBean
import mellaro.hlhj.fhp.tmvote.module.VotingModule
import mellaro.hlhj.fhp.tmvote.views.VotingView

class VotingPresenter : BasePresenter<VotingModule,VotingView>(),VotingModule.OnVotingResp{
    /**
     * Position of the most recent vote. Each vote call overwrites it, so if two votes are pending,
     * both replies report the later position.
     */
    private var votePosition = 0;
    override fun createModule() {
        setModule(VotingModule())
        module.listener = this
    }

    fun getVotingData(id: Int, appStr: String, context: Context) {
        module.getVotingData(id,appStr,context)
    }

    fun getPlayers(id: Int, page: Int, pageSize: Int, context: Context) {
        module.getPlayerList(id,page,pageSize,context)
    }


    /**
     * The position is stored before the request is sent, so that onVoteResp can give it to the
     * view with the result.
     */
    fun vote(competitor_id:String,user_id:String,context: Context,votePostion:Int) {
        this.votePosition = votePostion
        module.vote(competitor_id,user_id,context)
    }


    fun search(activity_id:String,name:String,context: Context) {
        module.search(activity_id,name,context)
    }

    fun getShare(activity_id:Int,context: Context) {
        module.getShareUrl(activity_id,context)
    }

    override fun onVotingResp(votingBean: VotingBean) {
        view?.gotVotingData(votingBean)
    }

    override fun onPlayerListBean(playerListBean: PlayerListBean) {
        view?.setPlayerList(playerListBean)
    }

    override fun onVoteResp(baseBean: BaseBean) {
        view?.getVoteResult(baseBean,votePosition)
    }

    override fun onSearchResp(searchBean: SearchBean) {
        view?.gotSearchResult(searchBean)
    }


    override fun onShareUrlResp(baseBean: ShareBean) {
        view?.setShareUrl(baseBean)
    }

}
