/*
 * Declares two image jobs for a document, a thumbnail and a full source image, each reporting back
 * through the given listener.
 */
package com.evdazo.nps_aim.service

import com.evdazo.comlib.mvp.IService
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.service.impl.PapersImageServiceImpl

interface PapersImageService : IService {

  fun generateThumb(documentInfo: DocumentInfo, onListener: PapersImageServiceImpl.OnPapersImageListener)

  fun generateSrc(documentInfo: DocumentInfo, onListener: PapersImageServiceImpl.OnPapersImageListener)
}
