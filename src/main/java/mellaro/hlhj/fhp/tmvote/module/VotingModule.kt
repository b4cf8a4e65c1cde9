/*
 * Fetches voting-activity data through Apis and hands each parsed body to one OnVotingResp
 * listener, so the calling screen sees results only through that interface. Each method subscribes
 * right away with an object built from BaseObersever and the passed Context, and overrides only
 * onRespSuccess; any other outcome is left to BaseObersever.
 */
package mellaro.hlhj.fhp.tmvote.module

import android.content.Context
import com.example.mymvp.BaseModule
import com.lzy.okgo.model.Response
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PlayerListBean
import mellaro.hlhj.fhp.tmvote.beans.SearchBean
import mellaro.hlhj.fhp.tmvote.beans.ShareBean
import mellaro.hlhj.fhp.tmvote.beans.VotingBean
import mellaro.hlhj.fhp.tmvote.network.Apis
import mellaro.hlhj.fhp.tmvote.network.BaseObersever
import mellaro.hlhj.fhp.tmvote.network.LoadingAction

class VotingModule :BaseModule{
    /**
     * Null until a caller assigns it; every callback goes through a safe call, so a result that
     * arrives while no listener is set is dropped rather than causing a failure.
     */
    var listener : OnVotingResp? =null
    fun getVotingData(id : Int,appStr: String,context: Context){
        // Unlike vote, getShareUrl and search, no LoadingAction is attached before subscribing
        // here.
        Apis.getVoteDetail(id,appStr).subscribe(object : BaseObersever<Response<VotingBean>>(context){
            override fun onRespSuccess(t: Response<VotingBean>) {
                val votingBean = t.body()
                listener?.onVotingResp(votingBean)
            }
        })
    }
    /**
     * page and pageSize pass straight through; Apis sends pageSize under the name limit.
     */
    fun getPlayerList(id : Int,page:Int,pageSize: Int,context: Context){
        Apis.getPlayerList(id,page,pageSize).subscribe(object : BaseObersever <Response<PlayerListBean>>(context){
            override fun onRespSuccess(t: Response<PlayerListBean>) {
                val playerListBean = t.body()
                listener?.onPlayerListBean(playerListBean)
            }
        })
    }
    fun vote(competitor_id: String, user_id: String ,context: Context){
        // Apis.vote is declared nullable, hence the safe calls; doOnSubscribe comes after
        // subscribeOn, so LoadingAction runs on the thread that calls subscribe, not on the io
        // scheduler.
        Apis.vote(competitor_id,user_id)?.doOnSubscribe(LoadingAction(context))?.subscribe(object : BaseObersever <Response<BaseBean>>(context){
            override fun onRespSuccess(t: Response<BaseBean>) {
                val baseBean = t.body()
                listener?.onVoteResp(baseBean)
            }
        })
    }
    fun getShareUrl(id: Int , context: Context){
        Apis.getShare(id).doOnSubscribe(LoadingAction(context)).subscribe(object : BaseObersever <Response<ShareBean>>(context){
            override fun onRespSuccess(t: Response<ShareBean>) {
                listener?.onShareUrlResp(t.body())
            }
        })
    }
    fun search(activity_id: String, name:String ,context: Context){
        Apis.search(activity_id,name)?.doOnSubscribe(LoadingAction(context))?.subscribe(object : BaseObersever <Response<SearchBean>>(context){
            override fun onRespSuccess(t: Response<SearchBean>) {
                val searchBean = t.body()
                listener?.onSearchResp(searchBean)
            }
        })
    }
    interface OnVotingResp{
        fun onVotingResp(votingBean: VotingBean)
        fun onPlayerListBean(playerListBean: PlayerListBean)
        fun onVoteResp(baseBean: BaseBean)
        fun onShareUrlResp(shareBean: ShareBean)
        fun onSearchResp(searchBean: SearchBean)
    }
}
