package com.evdazo.nps_aim.bean.info

class WebOpenTakePhoto() {
    /**
     * Defaults to true; only an explicit false assignment clears it.
     */
    var visible:Boolean = true
    var CallBack:String? = null
}
