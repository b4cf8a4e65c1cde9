/*
 * Puts the radio list into the shared titled layout, with the exit icon finishing the screen.
 */
package hlhj.fhp.tvlib.activitys

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.fragment.HomeCastNew

/**
 * The home menu's screen that lists the radio stations (HomeCastNew).
 */
class BroadCastAty : BaseAty() {

    override fun getContentId(): Int = R.layout.tv_aty_host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTittle).text = "广播"
        findViewById<ImageView>(R.id.btExit).setOnClickListener { finish() }
        // A restored state already holds the restored fragment, so adding it again would put a
        // second list in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fgmContainer, HomeCastNew()).commit()
        }
    }
}
