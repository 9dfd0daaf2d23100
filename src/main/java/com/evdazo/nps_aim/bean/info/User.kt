package com.evdazo.nps_aim.bean.info

import java.io.Serializable

/**
 * Json转换为对象
 */
class User : Serializable {
    /**
     * Serializable so a User can be passed between Android components.
     */
    var UserId = 0 //userId
    var UserName: String? = null
}
