/*
 * Holds a page toast's type, which defaults to info, and its optional text.
 */
package com.evdazo.nps_aim.bean.info

import com.evdazo.nps_aim.bean.enums.WebToastType

/**
 * 页面Toast信息 {type, content}
 */
class WebToastInfo {
    var type: WebToastType = WebToastType.info
    var content: String? = null
}
