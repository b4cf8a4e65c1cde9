package hlhj.fhp.burst

/** The TV module's "how long ago" formatting serves the tips module too. */
typealias TimeUtils = hlhj.fhp.tvlib.utils.TimeUt
