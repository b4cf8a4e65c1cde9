package hlhj.fhp.newslib.customview

/** The voting module's "加载中" dialog serves the news library too. */
typealias LoadingDialog = mellaro.hlhj.fhp.tmvote.customView.LoadingDialog
