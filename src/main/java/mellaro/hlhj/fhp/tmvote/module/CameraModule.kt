package mellaro.hlhj.fhp.tmvote.module

import com.example.mymvp.BaseModule

/**
 *  相机
 */

class CameraModule: BaseModule {
}
