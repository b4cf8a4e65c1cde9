/*
 * A dialog whose three choice buttons each close it first and then call the matching listener
 * method, so the caller's next screen opens with the dialog already gone.
 */
package hlhj.fhp.burst.customView

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import hlhj.fhp.burst.R

/**
 * What to add to a tip: "拍摄" (the camera), "图片" (up to 9 pictures) or "视频" (one video).
 */
class ChooseDialog(context: Context, private val listener: OnChooseCommitListener) : Dialog(context) {

    interface OnChooseCommitListener {
        fun shoot()

        fun img()

        fun video()
    }

    init {
        setContentView(R.layout.burst_dialog_choose)
        findViewById<TextView>(R.id.btShoot).setOnClickListener {
            dismiss()
            listener.shoot()
        }
        findViewById<TextView>(R.id.btImg).setOnClickListener {
            dismiss()
            listener.img()
        }
        findViewById<TextView>(R.id.btVideo).setOnClickListener {
            dismiss()
            listener.video()
        }
        // Cancel only closes the dialog and reaches no listener method, so the caller is not told
        // when the user backs out.
        findViewById<TextView>(R.id.btCancle).setOnClickListener { dismiss() }
    }
}
