/*
 * Camera screen on the BaseAty flow: initView configures the camera widget, and setListener
 * attaches error, capture and side-button handlers. A captured photo leaves through EventBus and
 * closes the screen. The right button instead returns RESULT_OK with the bit field as the "bitmap"
 * extra, and the left button just closes.
 */
package mellaro.hlhj.fhp.tmvote.activitys

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import kotlinx.android.synthetic.main.aty_camera.*
import org.greenrobot.eventbus.EventBus
import mellaro.hlhj.fhp.tmvote.BaseAty
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.beans.TempEvent
import mellaro.hlhj.fhp.tmvote.camera.listener.ClickListener
import mellaro.hlhj.fhp.tmvote.camera.listener.ErrorListener
import mellaro.hlhj.fhp.tmvote.camera.listener.JCameraListener
import mellaro.hlhj.fhp.tmvote.log
import mellaro.hlhj.fhp.tmvote.presenters.CameraPresenter
import mellaro.hlhj.fhp.tmvote.views.CameraView

class CameraAty : BaseAty<CameraView, CameraPresenter>(), CameraView {

    private var bit:Bitmap? = null


    /**
     * The activity is itself the CameraView.
     */
    override fun bindView(): CameraView = this

    override fun createPresenter(): CameraPresenter = CameraPresenter()

    override fun getContentId(): Int = R.layout.aty_camera

    override fun initView() {
        camera.setMediaQuality(1600000)
        camera.setTip("")
        camera.setFeatures(257)
    }

    /**
     * Nothing starts here; the camera widget drives the flow through the listeners below.
     */
    override fun logicStart() {

    }

    override fun setListener() {
        camera.setErrorLisenter(object : ErrorListener {
            override fun onError() {
                log("fhp", "录制失败")
            }

            override fun AudioPermissionError() {
                log("fhp", "没有录音权限")
            }

        })
        camera.setJCameraLisenter(object : JCameraListener {
            override fun captureSuccess(bitmap: Bitmap?) {
                log("fhp", "得到Bitmap")
                val temp = TempEvent()
                temp.setBitmap(bitmap)
                // A sticky post keeps the last TempEvent in EventBus, so a subscriber that
                // registers after this activity finishes still receives it.
                EventBus.getDefault().postSticky(temp)
                finish()
            }

            // Recording results are ignored; only still captures are forwarded.
            override fun recordSuccess(url: String?, firstFrame: Bitmap?) {

            }
        })
        camera.setRightClickListener(object : ClickListener{
            override fun onClick() {
                log("fhp","点击了没。。。")
                val intent = Intent()
                intent.putExtra("bitmap",bit)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
        camera.setLeftClickListener(object : ClickListener{
            override fun onClick() {
                finish()
            }

        })
    }
}
