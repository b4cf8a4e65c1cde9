/*
 * Fetches vote data through VoteModule and hands each VoteBean the module reports to the view,
 * having registered itself as the module's listener when the module was created.
 */
package mellaro.hlhj.fhp.tmvote.presenters

import com.example.mymvp.BasePresenter

import mellaro.hlhj.fhp.tmvote.beans.VoteBean
import mellaro.hlhj.fhp.tmvote.module.VoteModule
import mellaro.hlhj.fhp.tmvote.views.VoteView

class VotePresenter : BasePresenter<VoteModule,VoteView>(),VoteModule.OnVoteResp{

    override fun createModule() {
        setModule(VoteModule())
        module?.listener = this
    }

    fun getVoteData() {
        module.getVoteData()
    }

    override fun voteResp(voteBean: VoteBean) {
        view?.gotVoteData(voteBean)
    }

}
