/*
 * Defines view callbacks that receive the app colour data and the vote list, each delivered as a
 * parsed bean.
 */
package mellaro.hlhj.fhp.tmvote.views

import com.example.mymvp.BaseView
import mellaro.hlhj.fhp.tmvote.beans.AppColorBean
import mellaro.hlhj.fhp.tmvote.beans.VoteListBean

interface VoteListView : BaseView {
    fun onColorBack(appColorBean: AppColorBean)
    fun onVoteListResp(voteListBean: VoteListBean)
}
