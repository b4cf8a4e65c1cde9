/*
 * Presenter for the Ewm module and view that keeps the context it is constructed with and installs
 * a new EwmModule as its module.
 */
package mellaro.hlhj.fhp.tmvote.presenters

import android.content.Context

import com.example.mymvp.BasePresenter

import mellaro.hlhj.fhp.tmvote.module.EwmModule
import mellaro.hlhj.fhp.tmvote.views.EwmView

class EwmPresenter(context:Context) : BasePresenter<EwmModule,EwmView>() {
    private val context:Context
    init {
        this.context = context
    }
    override fun createModule() {
        setModule(EwmModule())
    }
}
