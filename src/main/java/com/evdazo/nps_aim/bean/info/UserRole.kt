package com.evdazo.nps_aim.bean.info

/**
 * 角色类型
 */
class UserRole {
    /**
     * Id and RoleId are separate fields; every id defaults to 0.
     */
    var Id = 0//角色Id
    var UserId = 0//用户Id
    var ParticipantId = 0//与会Id
    var RoleId = 0//角色Id
    var UserOrgId = 0//用户团队Id

}
