package com.evdazo.nps_aim.service

import com.evdazo.comlib.mvp.IService

/**
 * Same two methods as in AppUpdateService, declared separately.
 */
interface H5UpdateService : IService {

  /**
   * Check for H5 updates
   */
  fun checkUpdateH5()

  /**
   * Notify that the application theme has changed
   */
  fun notifyTheme()
}
