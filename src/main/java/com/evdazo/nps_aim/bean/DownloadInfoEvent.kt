package com.evdazo.nps_aim.bean

import com.evdazo.nps_aim.bean.enums.DownloadType
import com.evdazo.nps_aim.bean.info.DocumentInfo

/**
 * isSuccess defaults to true, so failure events must set false explicitly.
 */
data class DownloadInfoEvent(
    var isSuccess: Boolean = true,
    var downloadType: DownloadType? = null,
    var documentInfo: DocumentInfo? = null,
    var errorMsg: String? = null,
    var progress: Long = 0
)
