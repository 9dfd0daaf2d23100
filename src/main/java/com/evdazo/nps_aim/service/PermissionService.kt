package com.evdazo.nps_aim.service

import com.evdazo.comlib.mvp.IService

/**
 * The no-arg overload returns nothing; only the named check reports a Boolean.
 */
interface PermissionService : IService {

  /**
   * Check for runtime permissions
   */
  fun verifyPermissions()

  /**
   * Check the given permission
   */
  fun verifyPermissions(permissionsName: String): Boolean

}
