/*
 * Defines a single callback that delivers vote data to the implementing view as a VoteBean.
 */
package mellaro.hlhj.fhp.tmvote.views

import com.example.mymvp.BaseView
import mellaro.hlhj.fhp.tmvote.beans.VoteBean

interface VoteView : BaseView {
    fun gotVoteData(voteBean: VoteBean)
}
