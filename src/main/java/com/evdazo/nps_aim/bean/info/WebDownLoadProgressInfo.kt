package com.evdazo.nps_aim.bean.info

/**
 * All three fields default to 0; nothing here bounds Percent's range.
 */
class WebDownLoadProgressInfo() {
    var DocumentId:Int = 0
    var Percent:Int = 0
    var State:Int = 0
}
