/*
 * Pairs a socket status type, Open by default, with an optional reason.
 */
package com.evdazo.nps_aim.bean

import com.evdazo.nps_aim.bean.enums.SocketStatusType

data class SocketStatusEvent (
    var type: SocketStatusType = SocketStatusType.Open,
    var reason: String? = null,
)
