package com.evdazo.nps_aim.service

import com.evdazo.comlib.mvp.IService
import com.evdazo.nps_aim.bean.info.DocumentInfo

/**
 * The interrupt flag covers all downloads and conversions, not one document.
 */
interface PapersDownloadService : IService {

  /**
   * Set whether to interrupt all download and conversion data nodes
   */
  fun setInterruptFlag(isInterrupt: Boolean)

  /**
   * Download data nodes
   */
  fun downloadFile(documentList: ArrayList<DocumentInfo>)
}
