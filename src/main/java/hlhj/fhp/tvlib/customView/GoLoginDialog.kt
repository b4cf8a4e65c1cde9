package hlhj.fhp.tvlib.customView

/** The tips module's log-in prompt serves the TV module too. */
typealias GoLoginDialog = hlhj.fhp.burst.activitys.GoLoginDialog
