/*
 * Loads a page of the activity list and the app colour from Apis, and forwards each parsed body to
 * the VoteListResp listener. Unlike the pay and sign-up calls, neither request attaches
 * LoadingAction.
 */
package mellaro.hlhj.fhp.tmvote.module

import android.content.Context

import com.example.mymvp.BaseModule
import com.lzy.okgo.model.Response

import mellaro.hlhj.fhp.tmvote.beans.AppColorBean
import mellaro.hlhj.fhp.tmvote.beans.VoteListBean
import mellaro.hlhj.fhp.tmvote.log
import mellaro.hlhj.fhp.tmvote.network.Apis
import mellaro.hlhj.fhp.tmvote.network.BaseObersever

/**
 *  获取投票列表数据
 */

class VoteListModule: BaseModule {


    var listener: VoteListResp? = null

    interface VoteListResp {
        fun onResp(voteListBean: VoteListBean)
        fun onColorBack(appColorBean: AppColorBean)
    }

    /**
     * page and pageSize go unchanged to Apis.getActiveList. On failure, onRespErro logs and then
     * defers to BaseObersever, so onResp is called only on success.
     */
    fun getVoteListData(page: Int, pageSize: Int, context: Context){
        val activeList = Apis.getActiveList(page, pageSize)
        activeList?.subscribe(object : BaseObersever<Response<VoteListBean>>(context){
            override fun onRespSuccess(s: Response<VoteListBean>) {
                val baseBean = s.body()
                listener?.onResp(baseBean)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }

            override fun onRespErro(t: Response<VoteListBean>) {
                log(this, "okgo", "错误")
                super.onRespErro(t)
            }
        })
    }

    fun getAppColor(context: Context) {
        val appColor = Apis.getAPPColor()
        appColor?.subscribe(object : BaseObersever<Response<AppColorBean>>(context){
            override fun onRespSuccess(s: Response<AppColorBean>) {
                val baseBean = s.body()
                log(this, "okgo", "都没到这来？？？")
                listener?.onColorBack(baseBean)
            }

            // Also forwards cached bodies. If both this and onRespSuccess fire for one request,
            // onColorBack runs twice and must tolerate repeated calls.
            override fun onacheSuccess(t: Response<AppColorBean>) {
                super.onacheSuccess(t)
                listener?.onColorBack(t.body())
            }

        })

    }
}
