/*
 * Creates a PopModule and registers itself as that module's search listener, so the module's
 * search responses arrive at onPopSearchResp.
 */
package mellaro.hlhj.fhp.tmvote.presenters

import com.example.mymvp.BasePresenter

import mellaro.hlhj.fhp.tmvote.beans.SearchBean
import mellaro.hlhj.fhp.tmvote.module.PopModule
import mellaro.hlhj.fhp.tmvote.views.PopView

class PopPresenter : BasePresenter<PopModule,PopView>(),PopModule.OnPopSearchListener{
    override fun createModule() {
        setModule(PopModule())
        module.listener = this
    }

    override fun onPopSearchResp(searchBean: SearchBean) {
        return
    }
}
