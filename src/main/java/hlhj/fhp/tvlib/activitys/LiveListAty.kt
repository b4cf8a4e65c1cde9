/*
 * Puts the live list into the shared titled layout, taking its title from HomeLiveFgm.tvTitle,
 * with the exit icon finishing the screen.
 */
package hlhj.fhp.tvlib.activitys

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.fragment.HomeLiveFgm

/**
 * The home menu's screen that lists the lives (HomeLiveFgm).
 */
class LiveListAty : BaseAty() {

    override fun getContentId(): Int = R.layout.tv_aty_host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTittle).text = HomeLiveFgm.tvTitle
        findViewById<ImageView>(R.id.btExit).setOnClickListener { finish() }
        // After recreation the fragment manager restores the list itself, so the list is added
        // only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fgmContainer, HomeLiveFgm()).commit()
        }
    }
}
