package com.evdazo.nps_aim.bean

import com.evdazo.nps_aim.bean.info.LabelInfo
import java.util.UUID

/**
 * Each instance gets a fresh random ReqId; copy() keeps the old one.
 */
data class RequestAddMarkLabel(
    var ReqId: String = UUID.randomUUID().toString(),
    var DocumentId: Int = 0,
    var Label: LabelInfo? = null,
    var PageNumber: Int = 0,
    var IsScreen: Boolean = false
)
