/*
 * Brings the side menus and the page container in line with the page the page view shows. It sets
 * that page's labels, applies the client position matrix, reloads the page's tags, selects the
 * thumbnail and drawer row for the page index, and reports the scan position.
 */
package com.evdazo.nps_aim.mvp.view.fragment

import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.pdf.DocumentPageView

internal class RefreshDocumentPageRunnable(
    private val doc: DocumentInfo,
    private val pageView: DocumentPageView,
    private val fragment: DocumentFragment,
    private val clientPosition: ClientPosition
) : Runnable {
    override fun run() {
        fragment.apply {
            pageView.apply {
                labelInfos = doc.docLabelDic[currentPageNo]
            }
            mDocumentPageContainer.setNpsMatrix(clientPosition.matrix)
            mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(pageView.currentPageNo))
            mMenuThumbnailsAdapter?.setPosition(pageView.currentPageIndex)
            mDocumentDrawerSd.setThumbnailsToPosition(pageView.currentPageIndex)
            sendScanPosition(false)
        }
    }
}
