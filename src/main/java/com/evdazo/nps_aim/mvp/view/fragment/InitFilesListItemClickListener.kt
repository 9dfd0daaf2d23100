/*
 * Handles a tap on a row in the files menu. Unprocessed files show an error toast, except media
 * URLs, which skip that check. Media files, audio files and media URLs open in the video player.
 * Any other type becomes the current document and the fragment switches to it, but only when a
 * different row is tapped. Each accepted tap also moves the drawer to the row and rebinds the
 * list.
 */
package com.evdazo.nps_aim.mvp.view.fragment

import androidx.recyclerview.widget.RecyclerView
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.widget.drawer.side.OnItemClickListener
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.enums.DocumentState
import com.evdazo.nps_aim.bean.enums.DocumentType
import com.evdazo.nps_aim.bean.enums.VideoChannelType
import com.evdazo.nps_aim.mvp.view.adapter.MenuFilesAdapter

internal class InitFilesListItemClickListener(
    private val adapter: MenuFilesAdapter,
    private val fragment: DocumentFragment
) : OnItemClickListener {
    override fun onItemClick(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            val adapterPosition = it.adapterPosition
            // NO_POSITION means the holder is no longer bound, so the tap is ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val item = adapter.getItem(adapterPosition)
                // Set on the item before any branch runs, including the toast branch, so the file
                // opens at page 1.
                item.currentPageNo = 1
                if (item.type == DocumentType.MediaUrl.code || item.documentState == DocumentState.ProcessCompleted) {
                    when (item.type) {
                        DocumentType.MediaFile.code, DocumentType.AudioFile.code -> {
                            fragment.mMainActivity.showVideo(VideoChannelType.LOCAL, null, item)
                        }

                        DocumentType.MediaUrl.code -> {
                            fragment.mMainActivity.showVideo(VideoChannelType.LOCAL, null, item)
                        }

                        else -> {
                            // Tapping the row that is already selected does nothing, so the
                            // document is not reloaded. Otherwise the document is stored as
                            // current and following is turned off before changeDocument is called.
                            if (adapter.getPosition() != it.adapterPosition) {
                                fragment.mAppMemoryManager.setCurrentDocument(item)
                                adapter.setPosition(adapterPosition)
                                fragment.mAppMemoryManager.setFollow(false)
                                fragment.changeDocument()
                            }
                        }
                    }
                    fragment.mDocumentDrawerSd.setFilesToPosition(adapterPosition)
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtil.showToast(
                        fragment.mContext,
                        fragment.mContext.resources.getString(R.string.tip_no_download),
                        ToastUtil.TOAST_TYPE_ERROR
                    ).show()
                }
            }
        }
    }
}
