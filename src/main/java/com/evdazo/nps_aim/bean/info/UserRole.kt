/*
 * Gson data object linking a user, a participant, a role and a user team through five integer ids,
 * each defaulting to 0.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * 角色类型
 */
class UserRole {
    @SerializedName("Id") var id = 0//角色Id
    @SerializedName("UserId") var userId = 0//用户Id
    @SerializedName("ParticipantId") var participantId = 0//与会Id
    @SerializedName("RoleId") var roleId = 0//角色Id
    @SerializedName("UserOrgId") var userOrgId = 0//用户团队Id

}
