/*
 * Answers a search at once by passing a newly built, empty SearchBean straight to the listener,
 * without any request.
 */
package mellaro.hlhj.fhp.tmvote.module

import com.example.mymvp.BaseModule

import mellaro.hlhj.fhp.tmvote.beans.SearchBean

/**
 *  查询
 */

class PopModule: BaseModule {

    var listener: OnPopSearchListener? = null


    interface OnPopSearchListener {
        fun onPopSearchResp(searchBean: SearchBean)
    }

    fun search(){
        val searchBean = SearchBean()
        listener?.onPopSearchResp(searchBean)
    }
}
