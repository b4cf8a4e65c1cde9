/*
 * Ties the camera module type to the camera view type through the shared base presenter.
 */
package mellaro.hlhj.fhp.tmvote.presenters

import com.example.mymvp.BasePresenter

import mellaro.hlhj.fhp.tmvote.module.CameraModule
import mellaro.hlhj.fhp.tmvote.views.CameraView

class CameraPresenter : BasePresenter<CameraModule,CameraView>() {
    override fun createModule() {
    }
}
