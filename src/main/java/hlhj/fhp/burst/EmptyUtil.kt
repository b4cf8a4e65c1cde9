package hlhj.fhp.burst

/** The news library's empty-text check serves the tips module too. */
typealias EmptyUtil = hlhj.fhp.newslib.utils.EmptyUtil
