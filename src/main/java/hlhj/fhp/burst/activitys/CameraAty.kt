package hlhj.fhp.burst.activitys

import android.graphics.Bitmap
import android.os.Bundle
import com.pelnelix.ventures.base.TMActivity
import hlhj.fhp.burst.R
import hlhj.fhp.burst.bean.TempBean
import kotlinx.android.synthetic.main.aty_camera.*
import mellaro.hlhj.fhp.tmvote.camera.listener.ClickListener
import mellaro.hlhj.fhp.tmvote.camera.listener.JCameraListener
import org.greenrobot.eventbus.EventBus

/**
 * Takes a picture or records a video for a tip (the voting module's camera view) and hands it to
 * the submit screen as a TempBean: 120 a picture, 110 a video.
 */
class CameraAty : TMActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aty_camera)
        camera.setFeatures(259)
        // Both results go through send, which closes this screen.
        camera.setJCameraLisenter(object : JCameraListener {
            override fun captureSuccess(bitmap: Bitmap?) {
                send(120, null, bitmap)
            }

            // A video passes its file path and its first frame; a picture passes no path.
            override fun recordSuccess(url: String?, firstFrame: Bitmap?) {
                send(110, url, firstFrame)
            }
        })
        camera.setLeftClickListener(object : ClickListener {
            override fun onClick() {
                // The left button leaves without sending anything.
                finish()
            }
        })
    }

    private fun send(type: Int, path: String?, bitmap: Bitmap?) {
        val bean = TempBean()
        bean.type = type
        bean.path = path
        bean.bitmap = bitmap
        // This is a plain post, not a sticky one, so only screens already registered on the
        // default bus receive it.
        EventBus.getDefault().post(bean)
        finish()
    }
}
