/*
 * Lists documents in a RecyclerView, with each row showing an icon picked from the document's type
 * code and the document's display name. One row at a time is drawn pressed to mark the current
 * document. Its index lives in mCurrentPosition, which setPosition changes and getPosition reads,
 * and getItem returns the DocumentInfo at a given index. setData and setPosition both redraw the
 * whole list, because either one can change the icon, text or pressed state of any row.
 */
package com.evdazo.nps_aim.mvp.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evdazo.comlib.base.BaseActivity
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.enums.DocumentType
import com.evdazo.nps_aim.bean.info.DocumentInfo

class MenuFilesAdapter(private val mActivity: BaseActivity, private var mData: List<DocumentInfo>) : RecyclerView.Adapter<MenuFilesAdapter.MenuFilesHolder>() {

    /**
     * Index of the highlighted row. It starts at 0, so the first document shows pressed before any
     * setPosition call. It is not checked against the list size, and setData leaves it unchanged,
     * so after a shorter list arrives it can point past the end and then no row is pressed.
     */
    private var mCurrentPosition = 0

    inner class MenuFilesHolder(view: View) : RecyclerView.ViewHolder(view) {
        val fileIv: AppCompatImageView = view.findViewById(R.id.item_menu_file_iv)
        val fileTv: TextView = view.findViewById(R.id.item_menu_file_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuFilesHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_files, parent, false)
        mActivity.injectStyle(view)
        return MenuFilesHolder(view)
    }

    override fun onBindViewHolder(holder: MenuFilesHolder, position: Int) {
        val info = mData[position]
        val type = info.type
        // Codes are tested in order and the first match wins. MediaFile and MediaUrl share the
        // video icon, RAR and ZIP share one archive icon, and any code not listed falls through to
        // the generic icon.
        when {
            type == DocumentType.Word.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_word))
            }
            type == DocumentType.Excel.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_excel))
            }
            type == DocumentType.PPT.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_ppt))
            }
            type == DocumentType.PDF.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_pdf))
            }
            type == DocumentType.MediaFile.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_video))
            }
            type == DocumentType.MediaUrl.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_video))
            }
            type == DocumentType.AudioFile.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_audio))
            }
            type == DocumentType.Image.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_pic))
            }
            type == DocumentType.TXT.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_txt))
            }
            type == DocumentType.RAR.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_rar))
            }
            type == DocumentType.ZIP.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_rar))
            }
            type == DocumentType.OFD.code -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_ofd))
            }
            else -> {
                holder.fileIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_file_else))
            }
        }
        holder.fileTv.text = info.displayName
        // Set on every bind, to true or false, so a recycled view never keeps the highlight of the
        // row it showed before.
        holder.itemView.isPressed = mCurrentPosition == position
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * There is no bounds check, so an index outside the list throws.
     */
    fun getItem(position: Int): DocumentInfo {
        return mData[position]
    }

    fun setData(data: List<DocumentInfo>) {
        mData = data
        notifyDataSetChanged()
    }

    fun setPosition(position: Int) {
        mCurrentPosition = position
        notifyDataSetChanged()
    }

    fun getPosition(): Int {
        return mCurrentPosition
    }
}
