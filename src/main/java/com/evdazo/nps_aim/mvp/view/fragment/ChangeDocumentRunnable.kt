/*
 * Switches the document screen to a new document in one pass when run. It refills the thumbnails,
 * moves the file and drawer selection to filesIndex, and resets marking and gestures to drag. It
 * then loads the document into the page view, asks the presenter for its PDF source and marks,
 * hides the loading indicator and reports the scan position.
 */
package com.evdazo.nps_aim.mvp.view.fragment

import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.pdf.GestureType

internal class ChangeDocumentRunnable(
    private val documentInfo: DocumentInfo,
    private val fragment: DocumentFragment
) : Runnable {
    override fun run() {
        fragment.apply {
            mMenuThumbnailsAdapter?.setData(documentInfo.pageList)
            mMenuFilesAdapter?.setPosition(filesIndex)
            mDocumentDrawerSd.setFilesToPosition(filesIndex)
            mAppMemoryManager.setMarkType(0)
            mMenuToolsAdapter?.notifyDataSetChanged()
            mMenuToolsBottomAdapter?.notifyDataSetChanged()
            mPaintConsoleDrawer.hide()
            mDocumentPageContainer.gestureType = GestureType.DRAG
            mDocumentPageView?.apply {
                setDocumentInfo(documentInfo)
                // Runs after setDocumentInfo, so the thumbnail selection takes the new document's
                // page index instead of the 0 that setData left.
                mMenuThumbnailsAdapter?.setPosition(currentPageIndex)
            }
            mPresenter.generatePDFSrc(documentInfo)
            mDocumentPageContainer.setOriginalScale(true, documentInfo.type)
            val currentPosition = mAppMemoryManager.currentPosition
            // isFollow is read only when the stored position points at this same document.
            if (currentPosition != null && currentPosition.documentId == documentInfo.documentId) {
                mAppMemoryManager.isFollow
            }
            mPresenter.getMarks()
            mMainActivity.dismissLoading()
            sendScanPosition(false)
        }
    }
}
