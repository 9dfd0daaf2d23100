package com.evdazo.nps_aim.bean.enums

/**
 * 用户类型 (ParticipantInfo.UserType): 0 普通用户 1 系统用户
 */
enum class UserType(val code: Int) {
    SYSTEM_USER(1)//系统用户
}
