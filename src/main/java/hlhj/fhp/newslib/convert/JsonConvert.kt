package hlhj.fhp.newslib.convert

/** The voting module's JSON converter serves the news library too. */
typealias JsonConvert<T> = mellaro.hlhj.fhp.tmvote.network.JsonConvert<T>
