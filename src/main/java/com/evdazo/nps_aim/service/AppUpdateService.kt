package com.evdazo.nps_aim.service

import com.evdazo.comlib.mvp.IService

/**
 * checkUpdateH5 and notifyTheme repeat the names in H5UpdateService.
 */
interface AppUpdateService : IService {

  /**
   * Check for App updates
   */
    fun checkUpdateApk()

  /**
   * Check for H5 updates
   */
    fun checkUpdateH5()

  /**
   * Installation package
   */
    fun installApk()

  /**
   * Notify that the application theme has changed
   */
    fun notifyTheme()
}
