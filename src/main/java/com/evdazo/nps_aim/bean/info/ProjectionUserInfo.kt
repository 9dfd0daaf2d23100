package com.evdazo.nps_aim.bean.info

/**
 * 投屏者
 */
class ProjectionUserInfo {
    /**
     * The name fields below default to empty strings, never null.
     */
    var ParticipantId = 0//参与人id
    var DisplayName/*显示名称*/ = ""
    var UserName/*用户名*/ = ""
}
