package com.evdazo.nps_aim.bean.info

/**
 * All three fields are nullable, so DocumentId may be absent.
 */
class WebOpenDocumentInfo {
    var DocumentId:Int? = null
    var ScanPosition:ClientPosition? = null
    var CallBack:String? = null
}
