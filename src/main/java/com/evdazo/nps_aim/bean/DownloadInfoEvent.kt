/*
 * Download result event holding a success flag that defaults to true, a download type, a document,
 * an error message and a progress count that starts at 0.
 */
package com.evdazo.nps_aim.bean

import com.evdazo.nps_aim.bean.enums.DownloadType
import com.evdazo.nps_aim.bean.info.DocumentInfo

data class DownloadInfoEvent(
    var isSuccess: Boolean = true,
    var downloadType: DownloadType? = null,
    var documentInfo: DocumentInfo? = null,
    var errorMsg: String? = null,
    var progress: Long = 0
) {
    // Java-style setters, as DownManager fills the event.
    @JvmName("successSetter") fun setSuccess(isSuccess: Boolean) { this.isSuccess = isSuccess }
    /**
     * The JvmName is required because the var already emits a JVM setter with this name and
     * signature, and without it compilation fails with a platform declaration clash.
     */
    @JvmName("downloadTypeSetter") fun setDownloadType(downloadType: DownloadType?) { this.downloadType = downloadType }
    @JvmName("errorMsgSetter") fun setErrorMsg(errorMsg: String?) { this.errorMsg = errorMsg }
    @JvmName("progressSetter") fun setProgress(progress: Long) { this.progress = progress }
}
