/*
 * Takes a photo and reports the outcome through the supplied listener.
 */
package com.evdazo.nps_aim.service

import com.evdazo.comlib.mvp.IService
import com.evdazo.nps_aim.service.impl.CameraServiceImpl

interface CameraService : IService {
  fun takePhoto(onCameraListener: CameraServiceImpl.OnCameraListener)
}
