/*
 * Holds a login reply whose only field is the user object.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.User

/**用户登录信息
 *
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseLogin {
    /**
     * User stays null when the reply carries no user.
     */
    @SerializedName("User") var user: User?= null

}
