/*
 * Serializable Gson data object pairing a user id with a user name.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Json转换为对象
 */
class User : Serializable {
    @SerializedName("UserId") var userId = 0 //userId
    @SerializedName("UserName") var userName: String? = null
}
