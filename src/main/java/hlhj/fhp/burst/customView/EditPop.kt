/*
 * A popup that sends the typed text to the COMMENT endpoint on each tap of send. It then acts on
 * the answer's code: it closes and reports success, opens the log-in prompt, or shows the server's
 * message. On success the listener gets the same string that was sent, together with the id the
 * server returns.
 */
package hlhj.fhp.burst.customView

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import hlhj.fhp.burst.Contents
import hlhj.fhp.burst.R
import hlhj.fhp.burst.activitys.GoLoginDialog

/**
 * Writes a comment on tip burstId, or a reply to comment commentId ("0" for none), sends it to
 * COMMENT and tells the listener its text and the new comment's id.
 */
class EditPop(private val context: Context, private val burstId: String, private val commentId: String,
              private val listener: CommentSuccessListener) : PopupWindow(context) {

    interface CommentSuccessListener {
        fun commmentSuccess(str: String, id: String)
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.burst_pop_edit, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable so the EditText inside the popup can receive keyboard input.
        isFocusable = true
        val etComment = contentView.findViewById<EditText>(R.id.etComment)
        contentView.findViewById<TextView>(R.id.btSend).setOnClickListener {
            // The text is read at tap time and captured by the callback, so the listener gets
            // exactly what was sent even if the field changes while the request runs.
            val text = etComment.text.toString()
            OkGo.get<String>(Contents.PUBLICK_URL + Contents.COMMENT)
                    .params("token", TMSharedPUtil.getTMToken(context))
                    .params("burst_id", burstId)
                    .params("content", text)
                    .params("comment_id", commentId)
                    .execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            val answer = Gson().fromJson(response?.body(), JsonObject::class.java)
                            // Code 1 is success and 500 opens the log-in prompt instead of a
                            // toast; any other code shows the answer's msg.
                            when (answer.get("code").asInt) {
                                1 -> {
                                    dismiss()
                                    // The popup closes before the listener runs; the new comment's
                                    // id is read from data.id of the answer, as a string.
                                    listener.commmentSuccess(text, answer.getAsJsonObject("data").get("id").asString)
                                }
                                500 -> GoLoginDialog(context).show()
                                else -> Toast.makeText(context, answer.get("msg").asString, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
        }
    }
}
