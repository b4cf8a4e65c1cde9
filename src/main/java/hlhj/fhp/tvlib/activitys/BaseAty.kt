package hlhj.fhp.tvlib.activitys

import android.os.Bundle
import com.pelnelix.ventures.base.TMActivity

/**
 * Base of the TV and radio screens: the layout they name is set first.
 */
abstract class BaseAty : TMActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set right after super, so a subclass's onCreate finds its views at once.
        setContentView(getContentId())
    }

    abstract fun getContentId(): Int
}
