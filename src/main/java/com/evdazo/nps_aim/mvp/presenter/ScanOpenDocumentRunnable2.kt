package com.evdazo.nps_aim.mvp.presenter

import com.evdazo.nps_aim.bean.enums.VideoChannelType
import com.evdazo.nps_aim.bean.info.DocumentInfo

/**
 * Shows documentInfo on the local video channel. The other constructor values are kept as fields.
 */
internal class ScanOpenDocumentRunnable2(private val documentInfo: DocumentInfo,
                                        private val presenter: MainPresenter,
                                        private val docId: Int,
                                        private val pageNo: Int,
                                        private val callBackName: String?,
                                        private val isReDownload: Boolean) : Runnable {
  /**
   * Only documentInfo is passed to showVideo.
   */
  override fun run() {
    presenter.mActivity.showVideo(VideoChannelType.LOCAL,
        documentInfo = documentInfo)
  }
}
