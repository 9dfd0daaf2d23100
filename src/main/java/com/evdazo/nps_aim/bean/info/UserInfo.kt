/*
 * Serializable Gson data object with a user's names, phone, login time and id. LoginTime is a
 * nullable Long, so it stays null when the key is absent.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Json转换为对象
 */
class UserInfo : Serializable {
    @SerializedName("UserName") var userName: String? = null
    @SerializedName("DisplayName") var displayName: String? = null
    @SerializedName("Telephone") var telephone: String? = null
    @SerializedName("LoginTime") var loginTime/*Cookie登录有效期*/: Long? = null
    @SerializedName("UserId") var userId = 0
}
