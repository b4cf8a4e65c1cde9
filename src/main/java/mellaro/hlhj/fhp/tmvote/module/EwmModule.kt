package mellaro.hlhj.fhp.tmvote.module

import com.example.mymvp.BaseModule

/**
 *  获取二维码
 */

class EwmModule: BaseModule {
}
