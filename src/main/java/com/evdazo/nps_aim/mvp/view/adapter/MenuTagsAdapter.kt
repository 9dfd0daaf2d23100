/*
 * Lists participants as tags in a RecyclerView, each with a one-letter badge styled by user type
 * and the full display name. At most one row is selected. mCurrentPosition and
 * mCurrentParticipantInfo hold that selection together, setPosition toggles it, and setData
 * carries it over to a new list by matching participantId.
 */
package com.evdazo.nps_aim.mvp.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdazo.comlib.base.BaseActivity
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.enums.UserType
import com.evdazo.nps_aim.bean.info.ParticipantInfo

class MenuTagsAdapter(private val mActivity: BaseActivity, private var mData: ArrayList<ParticipantInfo>) : RecyclerView.Adapter<MenuTagsAdapter.MenuTagsHolder>() {

    /**
     * -1 means nothing is selected, and getItem turns it into null.
     */
    private var mCurrentPosition = -1
    private var mCurrentParticipantInfo: ParticipantInfo? = null

    inner class MenuTagsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagTypeTv: TextView = view.findViewById(R.id.item_menu_tag_type_tv)
        val tagTv: TextView = view.findViewById(R.id.item_menu_tag_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuTagsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_tags, parent, false)
        mActivity.injectStyle(view)
        return MenuTagsHolder(view)
    }

    override fun onBindViewHolder(holder: MenuTagsHolder, position: Int) {
        val info = mData[position]
        // System users get the normal badge shape, and every other userType gets the guest shape.
        if (info.userType == UserType.SYSTEM_USER.code) {
            holder.tagTypeTv.setBackgroundResource(R.drawable.shape_tags_normal)
        } else {
            holder.tagTypeTv.setBackgroundResource(R.drawable.shape_tags_guest)
        }
        val displayName = info.displayName
        // Null or blank names give an empty badge, which also keeps substring off an empty string.
        // Otherwise the badge is the first character, so "Alice" shows "A".
        if (displayName.isNullOrBlank()) {
            holder.tagTypeTv.text = ""
        } else {
            holder.tagTypeTv.text = displayName.substring(0, 1)
        }
        holder.tagTv.text = info.displayName
        holder.itemView.isPressed = mCurrentPosition == holder.adapterPosition
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Negative positions, such as -1 for no selection, return null, but indexes at or past the
     * size still throw.
     */
    fun getItem(position: Int): ParticipantInfo? {
        return if (position < 0) {
            null
        } else {
            mData[position]
        }
    }

    // Keeps the selection on the same participant when the list is replaced
    fun setData(data: ArrayList<ParticipantInfo>?) {
        when {
            data.isNullOrEmpty() -> {
                mCurrentPosition = -1
                mCurrentParticipantInfo = null
                // Empties the list object the adapter already holds instead of swapping in a new
                // one.
                mData.clear()
            }
            else -> {
                mData = data
                // For example, if the selected participantId is at index 2 and the new list has it
                // at index 0, the selection moves to 0 and picks up the new object. If the id is
                // absent, both fields reset to nothing selected.
                if (mCurrentParticipantInfo != null) {
                    var currentIndex = -1
                    for (index in data.indices) {
                        if (mData[index].participantId == mCurrentParticipantInfo!!.participantId) {
                            currentIndex = index
                            mCurrentParticipantInfo = mData[index]
                            break
                        }
                    }
                    mCurrentPosition = currentIndex
                    if (currentIndex == -1) {
                        mCurrentParticipantInfo = null
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Calling with the selected position clears the selection, so a second tap on the same row
     * deselects it, while any other position moves the selection there.
     */
    fun setPosition(position: Int) {
        if (mCurrentPosition == position) {
            mCurrentPosition = -1
            mCurrentParticipantInfo = null
        } else {
            mCurrentPosition = position
            mCurrentParticipantInfo = getItem(position)
        }
        notifyDataSetChanged()
    }

    fun getPosition(): Int {
        return mCurrentPosition
    }
}
