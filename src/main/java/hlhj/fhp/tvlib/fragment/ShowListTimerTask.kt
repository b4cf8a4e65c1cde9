package hlhj.fhp.tvlib.fragment

import android.util.Log

import java.util.TimerTask

// Refreshes the show list on the UI thread each time the timer fires
class ShowListTimerTask(private val fgm:HomeTvFgm):TimerTask() {
    override fun run() {
        Log.e("fhp", "一次")
        // run() is called on the timer's thread, so the refresh is posted to the view to run on
        // the UI thread.
        fgm.rootView.post { fgm.reFreshShowList() }
    }
}
