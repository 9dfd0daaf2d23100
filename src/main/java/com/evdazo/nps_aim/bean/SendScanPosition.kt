/*
 * Gson body carrying a client position, sync, screen and close flags, and an optional projection
 * user; objects default to null and flags to false.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.bean.info.ProjectionUserInfo

/**
 * isToScreen is written to JSON under the key ToScreen.
 */
data class SendScanPosition(
    @field:SerializedName("Position") var position: ClientPosition? = null,
    @field:SerializedName("ForceSync") var forceSync: Boolean = false,
    @field:SerializedName("ToScreen") var isToScreen: Boolean = false,
    @field:SerializedName("ProjectionUser") var projectionUser: ProjectionUserInfo? = null,
    @field:SerializedName("IsClose") var isClose: Boolean = false,
)
