package hlhj.fhp.burst.customView

/** The voting module's "加载中" dialog serves the tips screens too. */
typealias LoadingDialog = mellaro.hlhj.fhp.tmvote.customView.LoadingDialog
