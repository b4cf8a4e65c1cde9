package hlhj.fhp.burst.customView

/** The voting module's picker thumbnail engine serves the tips module too. */
typealias NewGlideEngin = mellaro.hlhj.fhp.tmvote.utils.NewGlideEngin
