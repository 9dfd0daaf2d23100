/*
 * Runnable that deletes the whole cache directory rootPath/NPS/conference/<conferenceId> for one
 * conference, using the no-filter delete.
 */
package com.evdazo.nps_aim.mvp.presenter

import com.evdazo.comlib.utils.CacheUtil
import com.evdazo.nps_aim.bean.info.ConferenceInfo

internal class ClearConferenceDirRunnable(private val rootPath: String, private val conference: ConferenceInfo) : Runnable {
  override fun run() {
    CacheUtil.deleteDirectoryNoFilter("$rootPath/NPS/conference/${conference.conferenceId}")
  }
}
