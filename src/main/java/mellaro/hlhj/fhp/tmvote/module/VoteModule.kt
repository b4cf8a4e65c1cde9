/*
 * Returns vote data at once as a freshly built, empty VoteBean handed to the listener; nothing is
 * fetched.
 */
package mellaro.hlhj.fhp.tmvote.module

import com.example.mymvp.BaseModule

import mellaro.hlhj.fhp.tmvote.beans.VoteBean

/**
 *  投票操作
 */

class VoteModule : BaseModule {

    var listener: OnVoteResp? = null

    interface OnVoteResp {
        fun voteResp(voteBean: VoteBean)
    }

    fun getVoteData() {
        val voteBean = VoteBean()
        listener?.voteResp(voteBean)
    }


}
