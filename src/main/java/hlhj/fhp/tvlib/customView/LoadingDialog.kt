package hlhj.fhp.tvlib.customView

/** The voting module's "加载中" dialog serves the TV module too. */
typealias LoadingDialog = mellaro.hlhj.fhp.tmvote.customView.LoadingDialog
