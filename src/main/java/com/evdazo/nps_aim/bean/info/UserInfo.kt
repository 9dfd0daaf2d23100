package com.evdazo.nps_aim.bean.info

import java.io.Serializable

/**
 * Json转换为对象
 */
class UserInfo : Serializable {
    var UserName: String? = null
    var DisplayName: String? = null
    var Telephone: String? = null
    /**
     * Nullable, so an unset value is null rather than 0.
     */
    var LoginTime/*Cookie登录有效期*/: Long? = null
    var UserId = 0
}
