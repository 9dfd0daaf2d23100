package com.evdazo.nps_aim.bean

import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.bean.info.ProjectionUserInfo

/**
 * Position and ProjectionUser may be null; every flag defaults to false.
 */
data class SendScanPosition(
    var Position: ClientPosition? = null,
    var ForceSync: Boolean = false,
    var ToScreen: Boolean = false,
    var ProjectionUser: ProjectionUserInfo? = null,
    var IsClose: Boolean = false,
)
