package com.evdazo.nps_aim.service

import com.evdazo.comlib.mvp.IService

/**
 * All three methods return nothing, so outcomes cannot be read from the calls.
 */
interface ReconnectService : IService {

  /**
   * Request reconnection
   */
  fun requestReconnect()

  /**
   * Reconnect once the network environment changes
   */
  fun reconnectNet(isReConnect: Boolean)

  /**
   * Turn off pop ups when connecting
   */
  fun dismissDisconnectionPop()
}
