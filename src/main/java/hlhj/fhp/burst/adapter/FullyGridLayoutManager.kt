package hlhj.fhp.burst.adapter

/** The voting module's grid that shows all its rows serves the tips module too. */
typealias FullyGridLayoutManager = mellaro.hlhj.fhp.tmvote.customView.FullyGridLayoutManager
