package com.evdazo.nps_aim.bean.info

/**
 * 版本信息
 */
class AppVersion {
    var Id: Int = 0
    var ClientType: Int = 0
    var State: Int = 0
    var LatestVersion: String? = null
    var Url: String? = null
    var FileName: String? = null
    /**
     * Only the app package has a FileHash; the H5 fields carry none.
     */
    var FileHash: String? = null
    var LocalUrl: String? = null
    var H5Url: String? = null
    var H5FileName: String? = null
    var H5Version: String? = null
    var H5LocalUrl: String? = null
    var ChangeLog: String? = null
    var IsRemote = false //是否跳转外部浏览器升级，否则调用SDK内部升级
}
