package com.evdazo.nps_aim.bean.info

/**
 * Json转换为对象
 */
class WebCallback {
    /**
     * Starts empty, so it is never null after construction.
     */
    var CallBack/*服务端回调方法名*/: String = ""

}
