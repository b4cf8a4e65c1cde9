package hlhj.fhp.tvlib.adapter

/** The news library's pager of fragments that takes a new list at once serves the TV module too. */
typealias FragmentPagerFlushAdapter = hlhj.fhp.newslib.adapters.FragmentPagerFlushAdapter
