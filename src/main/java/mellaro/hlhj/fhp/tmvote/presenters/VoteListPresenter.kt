/*
 * Connects the vote-list view to VoteListModule. Page requests and app-colour lookups go to the
 * module, and its VoteListResp callbacks return list and colour results to the view. initView2,
 * setListener2 and logicStart2 only call back into the view, so the presenter can drive the view's
 * setup steps.
 */
package mellaro.hlhj.fhp.tmvote.presenters

import android.content.Context

import com.example.mymvp.BasePresenter

import mellaro.hlhj.fhp.tmvote.beans.AppColorBean
import mellaro.hlhj.fhp.tmvote.beans.VoteListBean
import mellaro.hlhj.fhp.tmvote.module.VoteListModule
import mellaro.hlhj.fhp.tmvote.views.VoteListView

class VoteListPresenter : BasePresenter<VoteListModule, VoteListView>(),VoteListModule.VoteListResp{


    override fun createModule() {
        setModule(VoteListModule())
        module.listener = this
    }

    fun initView2() {
        view?.initView()
    }

    fun setListener2() {
        view?.setListener()
    }

    fun getVoteListData(page: Int,pageSize:Int,context: Context) {
        module.getVoteListData(page,pageSize,context)
    }


    override fun onResp(voteListBean: VoteListBean) {
        view?.onVoteListResp(voteListBean)
    }

    fun logicStart2() {
        view?.logicStart()
    }

    fun getAppColor(context: Context) {
        module.getAppColor(context)
    }

    override fun onColorBack(appColorBean: AppColorBean) {
        view?.onColorBack(appColorBean)
    }


}
