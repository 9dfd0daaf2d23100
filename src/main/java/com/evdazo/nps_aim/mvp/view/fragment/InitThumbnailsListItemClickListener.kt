/*
 * Handles a tap on a page thumbnail. It selects the row, opens that page in the container, sets
 * the labels of the shown page and clears the tag selection. It then reports the scan position,
 * resets the scale for the current document type and moves the drawer to the row.
 */
package com.evdazo.nps_aim.mvp.view.fragment

import androidx.recyclerview.widget.RecyclerView
import com.evdazo.comlib.widget.drawer.side.OnItemClickListener
import com.evdazo.nps_aim.bean.info.DocumentInfo

internal class InitThumbnailsListItemClickListener(
    private val currentDoc: DocumentInfo,
    private val fragment: DocumentFragment
) : OnItemClickListener {
    override fun onItemClick(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            val adapterPosition = it.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {//==-1无刷新必要
                val adapter = fragment.mMenuThumbnailsAdapter!!
                adapter.setPosition(adapterPosition)
                // The page number comes from the item, not the position; the two line up only when
                // pages are numbered consecutively from 1.
                fragment.mDocumentPageContainer.openPage(adapter.getItem(adapterPosition).pageNo)
                fragment.mDocumentPageView?.let { view ->
                    view.labelInfos = currentDoc.docLabelDic[view.currentPageNo]
                }
                fragment.mMenuTagsAdapter!!.setPosition(-1)
                fragment.sendScanPosition(false)
                val currentDocument = fragment.mAppMemoryManager.currentDocument!!
                fragment.mDocumentPageContainer.setOriginalScale(false, currentDocument.type)
                fragment.mDocumentDrawerSd.setThumbnailsToPosition(adapterPosition)
            }
        }
    }
}
