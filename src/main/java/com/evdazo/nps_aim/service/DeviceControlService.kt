package com.evdazo.nps_aim.service

import com.evdazo.comlib.mvp.IService

/**
 * Every method here is a one-way command with no result returned.
 */
interface DeviceControlService : IService {
  /**
  Reboot the device
   */
  fun restart()

  /**
  Shutdown device
   */
  fun shutdown()

  fun modifyWM()

  /**
   * Serial port reading and instruction transmission
   */
  fun serialPortCommand(serialPort: String, baudRate: Int, command: String)
}
