package mellaro.hlhj.fhp.tmvote.customView

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import mellaro.hlhj.fhp.tmvote.R

/**
 * Bottom popup choosing where the sign-up picture comes from: the gallery or the camera. Closing
 * it brings back the window's full brightness, which the caller dims before showing it.
 */
class ChoosePop(private val activity: Activity, private val listener: OnPopChooseListener) : PopupWindow(activity) {

    interface OnPopChooseListener {
        fun photo()
        fun camera()
    }

    init {
        contentView = LayoutInflater.from(activity).inflate(R.layout.vote_pop_choose, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable lets back close the popup; with isOutsideTouchable, a tap outside closes
        // it too.
        isFocusable = true
        isOutsideTouchable = true
        // On older platforms a popup closes on an outside touch only if it has a background
        // drawable. The white also fills the sheet.
        setBackgroundDrawable(ColorDrawable(0xffffffff.toInt()))
        contentView.findViewById<TextView>(R.id.btPhoto).setOnClickListener {
            // The popup is dismissed before the callback, so the window's brightness is restored
            // before the choice is handled.
            dismiss()
            listener.photo()
        }
        contentView.findViewById<TextView>(R.id.btCamera).setOnClickListener {
            dismiss()
            listener.camera()
        }
        contentView.findViewById<TextView>(R.id.btCancel).setOnClickListener { dismiss() }
        // This runs on every way of closing (a button, back or an outside tap), so the dimming
        // never stays behind.
        setOnDismissListener {
            val lp = activity.window.attributes
            lp.alpha = 1f
            activity.window.attributes = lp
        }
    }
}
