package hlhj.fhp.newslib.customview

/** The tips module's log-in prompt serves the news library too. */
typealias GoLoginDialog = hlhj.fhp.burst.activitys.GoLoginDialog
