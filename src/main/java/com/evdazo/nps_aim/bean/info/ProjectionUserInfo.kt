/*
 * Gson data object naming the participant who is projecting, with both names defaulting to empty
 * strings.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * 投屏者
 */
class ProjectionUserInfo {
    @SerializedName("ParticipantId") var participantId = 0//参与人id
    @SerializedName("DisplayName") var displayName/*显示名称*/ = ""
    @SerializedName("UserName") var userName/*用户名*/ = ""
}
