/*
 * Gson model of a conference bulletin, tied to its conference by ConfId, with CreateTime held as
 * an Int.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

//会议公告
class BulletinInfo {
    @SerializedName("BulletinId") var bulletinId: Int = 0
    @SerializedName("ConfId") var confId: Int = 0
    @SerializedName("CreateTime") var createTime: Int = 0
    @SerializedName("Title") var title: String? = null
    @SerializedName("Content") var content: String? = null
}
