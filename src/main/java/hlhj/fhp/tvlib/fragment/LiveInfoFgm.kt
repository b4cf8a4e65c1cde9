/*
 * Shows a live broadcast's title and description, plus a bottom bar that sends typed text to the
 * hosting LiveAty. onCreateView first sets the bar's visibility from the "type" argument.
 * getDetailDetail then fetches the detail, fills the text views, and may override that visibility
 * with vote_status. Sending clears the input and hides the keyboard; onEditClick opens the
 * keyboard for the same input.
 */
package hlhj.fhp.tvlib.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.activitys.LiveAty
import hlhj.fhp.tvlib.javabean.LiveDetailBean

class LiveInfoFgm : Fragment() {

    private lateinit var rootView: View
    /**
     * Broadcast id from the "id" argument, sent as live_id.
     */
    private var lid = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Null when there are no arguments; then neither branch below matches and the bar keeps
        // the layout's visibility.
        val type = arguments?.getInt("type")
        rootView = inflater.inflate(R.layout.live_fgm_info, null)
        lid = arguments?.getString("id")!!
        if (type == 1) {  //能投票
            rootView.findViewById<RelativeLayout>(R.id.bottomBar).visibility = View.VISIBLE
        } else if (type == 2) {  //不能投票
            rootView.findViewById<RelativeLayout>(R.id.bottomBar).visibility = View.GONE
        }
        // The reply arrives later, so when code is 1 and vote_status is 1 or 2 it decides the
        // bar's visibility over type.
        getDetailDetail()
        rootView.findViewById<ImageView>(R.id.btSend).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (rootView.findViewById<EditText>(R.id.etContent).text.isEmpty())
                    return
                (activity!! as LiveAty).sendDM(view!!.findViewById<EditText>(R.id.etContent).text.toString())
                rootView.findViewById<EditText>(R.id.etContent).setText("")
                // After sending, the input is cleared and the soft keyboard is hidden through the
                // field's window token.
                val imm = rootView.findViewById<EditText>(R.id.etContent).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(rootView.findViewById<EditText>(R.id.etContent).windowToken, 0)
            }
        })
        return rootView
    }

    private fun getDetailDetail() {
        OkGo.get<String>(Contents.baseUrl + Contents.LIVE_DETAIL)
                .params("live_id", lid)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        val result = response?.body()
                        val bean = Gson().fromJson(result, LiveDetailBean::class.java)
                        if (bean.code == 1) {
                            if (bean.data.vote_status == 1) {
                                rootView.findViewById<RelativeLayout>(R.id.bottomBar).visibility = View.VISIBLE
                            } else if (bean.data.vote_status == 2) {
                                rootView.findViewById<RelativeLayout>(R.id.bottomBar).visibility = View.GONE
                            }
                            rootView.findViewById<TextView>(R.id.tvTittle).text = "" + bean.data.live_title
                            rootView.findViewById<TextView>(R.id.tvInfo).text = bean.data.live_desc
                        }
                    }
                })
    }

    /**
     * Opens the soft keyboard for the input; view!! throws if the fragment's view does not exist
     * yet or has been destroyed.
     */
    fun onEditClick() {
        val imm = rootView.findViewById<EditText>(R.id.etContent).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view!!.findViewById<EditText>(R.id.etContent), 0)
    }

    companion object {
        /**
         * Puts id and type under the keys onCreateView reads; type 1 shows the bar at first and 2
         * hides it.
         */
        fun getInstence(id: String, type: Int): LiveInfoFgm {
            val fgm = LiveInfoFgm()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", type)
            fgm.arguments = bundle
            return fgm
        }
    }
}
