/*
 * Serializable page record whose pageNo starts at 1, with an optional labelling participant.
 */
package com.evdazo.nps_aim.bean

import com.evdazo.nps_aim.bean.info.ParticipantInfo
import java.io.Serializable

data class PageInfo(
    var pageNo: Int = 1,
    var docId: Int = 0,
    var srcPath: String = "",
    var thumbPath: String = "",
    //[自訂]
    var labelParticipant: ParticipantInfo? = null
): Serializable
