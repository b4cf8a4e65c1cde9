package hlhj.fhp.burst

/** The voting module's bitmap-to-file helper serves the tips module too. */
typealias FileUtil = mellaro.hlhj.fhp.tmvote.utils.FileUtil
