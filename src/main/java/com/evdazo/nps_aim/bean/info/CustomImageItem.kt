package com.evdazo.nps_aim.bean.info

/**
 * Plain holder for a custom image entry; all text fields stay null until set.
 */
class CustomImageItem {
    var Key: String? = null
    var DisplayName: String? = null
    var Hash: String? = null
    var ImageUrl: String? = null
    /**
     * Defaults to false on construction.
     */
    var Enable = false //是否禁用 true 禁用 false 可用
}
