package com.evdazo.nps_aim.bean

import com.evdazo.nps_aim.bean.info.ClientPosition

/**
 * ParticipantIds defaults to null, which differs from an empty list.
 */
data class SendScanPositionToParIds(
    var Position: ClientPosition? = null,
    var ParticipantIds: List<Int>? = null,
    var ToSpeaker: Boolean = false,
)
