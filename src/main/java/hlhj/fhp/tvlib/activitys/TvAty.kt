package hlhj.fhp.tvlib.activitys

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.fragment.HomeTvFgm

/**
 * The home menu's screen that watches TV: the channels, the one playing and its week's
 * programmes (HomeTvFgm), starting on the channel the menu gave.
 */
class TvAty : BaseAty() {

    override fun getContentId(): Int = R.layout.tv_aty_host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The home menu gives the tapped channel: its id (tid) for the guide, its name (tittle) for the title.
        findViewById<TextView>(R.id.tvTittle).text = intent.getStringExtra("tittle") ?: HomeTvFgm.tvTitle
        findViewById<ImageView>(R.id.btExit).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            // The whole extras bundle becomes the fragment's arguments, so tid and tittle reach
            // HomeTvFgm unchanged. It is added once; a restore reuses the old fragment.
            supportFragmentManager.beginTransaction().add(R.id.fgmContainer, HomeTvFgm().apply { arguments = intent.extras }).commit()
        }
    }
}
