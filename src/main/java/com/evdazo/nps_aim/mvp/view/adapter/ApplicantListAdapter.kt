/*
 * Lists applicant participants in a RecyclerView, with a row number, a name, and agree and ignore
 * buttons on each row. The agree label depends on the kind of request. Both buttons pass the row's
 * participant to the one listener registered through setOnApplicantItemClickListener. setData
 * swaps in a new list and redraws every row.
 */
package com.evdazo.nps_aim.mvp.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdazo.comlib.base.BaseActivity
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.info.ParticipantInfo

class ApplicantListAdapter(private val mActivity: BaseActivity, private var mData: List<ParticipantInfo>) : RecyclerView.Adapter<ApplicantListAdapter.ApplicantListHolder>() {

    /**
     * Stays null until a listener is registered, and the safe calls drop any taps made before
     * then.
     */
    private var mOnApplicantItemClickListener: OnApplicantItemClickListener? = null

    inner class ApplicantListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val idTv: TextView = view.findViewById(R.id.item_applicant_id_tv)
        val nameTv: TextView = view.findViewById(R.id.item_applicant_name_tv)
        val agreeTv: TextView = view.findViewById(R.id.item_applicant_agree_tv)
        val ignoreTv: TextView = view.findViewById(R.id.item_applicant_ignore_tv)
    }

    interface OnApplicantItemClickListener {
        fun onAgree(info: ParticipantInfo)
        fun onIgnore(info: ParticipantInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicantListHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_applicant, parent, false)
        mActivity.injectStyle(view)
        return ApplicantListHolder(view)
    }

    override fun onBindViewHolder(holder: ApplicantListHolder, position: Int) {
        val participantInfo = mData[position]
        // The first column is the 1-based row number, not an id from the data, so position 0 shows
        // 1.
        holder.idTv.text = (position + 1).toString()
        holder.nameTv.text = participantInfo.displayName
        // An applyType of 1 gets the moderator label, and every other value gets the speaker
        // label.
        if (participantInfo.applyType == 1) {
            holder.agreeTv.text = mActivity.resources.getString(R.string.dialog_agree_moderator)
        } else {
            holder.agreeTv.text = mActivity.resources.getString(R.string.dialog_agree_speaker)
        }
        // Listeners are bound again on each bind, so a recycled row reports the participant it now
        // shows.
        holder.agreeTv.setOnClickListener {
            mOnApplicantItemClickListener?.onAgree(participantInfo)
        }
        holder.ignoreTv.setOnClickListener {
            mOnApplicantItemClickListener?.onIgnore(participantInfo)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setData(data: List<ParticipantInfo>) {
        mData = data
        notifyDataSetChanged()
    }

    fun setOnApplicantItemClickListener(onApplicantItemClickListener: OnApplicantItemClickListener) {
        mOnApplicantItemClickListener = onApplicantItemClickListener
    }
}
