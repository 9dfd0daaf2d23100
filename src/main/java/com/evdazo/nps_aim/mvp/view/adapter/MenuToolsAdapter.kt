/*
 * Shows a conference toolbar as a RecyclerView list of tool buttons whose icon, label, pressed
 * state and visibility depend on the user's role and on shared meeting state. Each bind reads the
 * injected AppMemoryManager for conference info, own participant info, follow and projection
 * flags, the mark type and the applicant list. The item view's click listener forwards actions to
 * OnMenuToolsListener, and for Mark and Sign it also writes the mark type. After every click the
 * adapter rebinds all items, so the toolbar always redraws from the memory manager rather than
 * keeping its own state.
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
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.info.ToolBarButton
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import javax.inject.Inject

/**
 * Binds one item per ToolBarButton in mData, keyed on funcName, and reports taps to
 * mOnMenuToolsListener; mActivity supplies styling, drawables and strings.
 */
class MenuToolsAdapter(private val mActivity: BaseActivity,
                       private var mData: List<ToolBarButton>,
                       private val mOnMenuToolsListener: OnMenuToolsListener) : RecyclerView.Adapter<MenuToolsAdapter.MenuToolsHolder>() {

    /**
     * Filled by the app component inside onCreateViewHolder; binding always follows holder
     * creation, so it is set before onBindViewHolder reads it.
     */
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuToolsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_tools, parent, false)
        // Styles the freshly inflated item through the activity before the holder caches its child
        // views.
        mActivity.injectStyle(view)
        // Runs for every new holder, not once, so each creation re-assigns mAppMemoryManager from
        // the app component.
        NpsApp.getInstance().appComponent.inject(this)
        return MenuToolsHolder(view)
    }

    override fun onBindViewHolder(holder: MenuToolsHolder, position: Int) {
        // Binding needs both the conference and the own participant record, since initView uses !!
        // on them for the Moderator and Presenter roles; without either the holder is left as it
        // was.
        if (mAppMemoryManager.getConferenceInfo() == null) return
        if (mAppMemoryManager.getMyParticipantInfo() == null) return
        val buttonInfo = mData[position]
        initView(holder, buttonInfo)
        initClick(holder, buttonInfo)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Picks the icon and label for each funcName, after isShowItem has reset the pressed state and
     * decided visibility. Unknown names get no icon or text here.
     */
    private fun initView(holder: MenuToolsHolder, buttonInfo: ToolBarButton) {
        isShowItem(holder, buttonInfo)
        when (buttonInfo.funcName) {
            "Moderator" -> {
                // A two-state button's displayName holds both labels separated by "/", for example
                // "A/B": the first part is shown while the user lacks the role and the second
                // while holding it. With fewer than two parts a built-in string resource is used
                // instead.
                val strArr: List<String> = buttonInfo.displayName.split("/")
                // Holding the moderator role means the conference's moderatorId equals the own
                // participantId; the "_no" icon and second label then offer to give the role up.
                if (mAppMemoryManager.getConferenceInfo()!!.moderatorId == mAppMemoryManager.getMyParticipantInfo()!!.participantId) {
                    holder.toolIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_tools_application_host_no))
                    if (!strArr.isNullOrEmpty() && strArr.size >= 2) {
                        holder.toolTv.text = strArr[1]
                    } else {
                        holder.toolTv.text = mActivity.resources.getString(R.string.label_tools_application_host_no)
                    }
                } else {
                    holder.toolIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_tools_application_host))
                    if (!strArr.isNullOrEmpty() && strArr.size >= 2) {
                        holder.toolTv.text = strArr[0]
                    } else {
                        holder.toolTv.text = mActivity.resources.getString(R.string.label_tools_application_host)
                    }
                }
            }
            "Document" -> {
                holder.toolIv.setImageDrawable(ContextCompat.getDrawable(
                        mActivity, R.drawable.selector_tools_data_browse))
                holder.toolTv.text = buttonInfo.displayName
            }
            "Whiteboard" -> {
                holder.toolIv.setImageDrawable(ContextCompat.getDrawable(
                        mActivity, R.drawable.selector_tools_whiteboard))
                holder.toolTv.text = buttonInfo.displayName
            }
            "Presenter" -> {
                val strArr: List<String> = buttonInfo.displayName.split("/")
                // Same two-label scheme as Moderator, but compared against speakerId.
                if (mAppMemoryManager.getConferenceInfo()!!.speakerId == mAppMemoryManager.getMyParticipantInfo()!!.participantId) {
                    holder.toolIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_tools_speak_no))
                    if (!strArr.isNullOrEmpty() && strArr.size >= 2) {
                        holder.toolTv.text = strArr[1]
                    } else {
                        holder.toolTv.text = mActivity.resources.getString(R.string.label_tools_speak_no)
                    }
                } else {
                    holder.toolIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_tools_speak))
                    if (!strArr.isNullOrEmpty() && strArr.size >= 2) {
                        holder.toolTv.text = strArr[0]
                    } else {
                        holder.toolTv.text = mActivity.resources.getString(R.string.label_tools_speak)
                    }
                }
            }
            "Proposer" -> {
                holder.toolIv.setImageDrawable(ContextCompat.getDrawable(
                        mActivity, R.drawable.selector_tools_applicants_list))
                holder.toolTv.text = buttonInfo.displayName
            }
            "Projector" -> {
                holder.toolIv.setImageDrawable(ContextCompat.getDrawable(
                        mActivity, R.drawable.selector_tools_projection_screen))
                holder.toolTv.text = buttonInfo.displayName
                // Shown pressed while screen projection is active; isShowItem cleared the flag
                // just before.
                holder.itemView.isPressed = mAppMemoryManager.isToScreen
            }
            "Follow" -> {
                val strArr: List<String> = buttonInfo.displayName.split("/")
                // isFollow true means the user already follows the speaker, so the button offers
                // free view (second label); otherwise it offers following (first label).
                if (mAppMemoryManager.isFollow)
                {
                    holder.toolIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_tools_free_view))
                    if (!strArr.isNullOrEmpty() && strArr.size >= 2)
                    {
                        holder.toolTv.text = strArr[1]
                    }
                    else
                    {
                        holder.toolTv.text = mActivity.resources.getString(R.string.label_tools_free_view)
                    }
                }
                else
                {
                    holder.toolIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.selector_follow_speaker))
                    if (!strArr.isNullOrEmpty() && strArr.size >= 2)
                    {
                        holder.toolTv.text = strArr[0]
                    }
                    else
                    {
                        holder.toolTv.text = mActivity.resources.getString(R.string.label_tools_follow_speaker)
                    }
                }
            }
            "Mark" -> {
                holder.toolIv.setImageDrawable(ContextCompat.getDrawable(
                        mActivity, R.drawable.selector_tools_tagging))
                holder.toolTv.text = buttonInfo.displayName
                // Mark and Sign share one mark type value: 1 presses Mark, 2 presses Sign, any
                // other value presses neither, so at most one of them looks pressed.
                holder.itemView.isPressed = mAppMemoryManager.getMarkType() == 1
            }
            "Sign" -> {
                holder.toolIv.setImageDrawable(ContextCompat.getDrawable(
                        mActivity, R.drawable.selector_tools_sign))
                holder.toolTv.text = buttonInfo.displayName
                holder.itemView.isPressed = mAppMemoryManager.getMarkType() == 2
            }
            "Vote" -> {
                holder.toolIv.setImageDrawable(ContextCompat.getDrawable(
                        mActivity, R.drawable.selector_tools_vote))
                holder.toolTv.text = buttonInfo.displayName
            }
            "Sync", "SyncSpeaker" -> {
                holder.toolIv.setImageDrawable(ContextCompat.getDrawable(
                        mActivity, R.drawable.selector_tools_synchronize))
                holder.toolTv.text = buttonInfo.displayName
            }
            else -> {
            }
        }
    }

    /**
     * 是否隐藏或显示item
     */
    private fun isShowItem(holder: MenuToolsHolder, buttonInfo: ToolBarButton) {
        // Resets the pressed state and hides the count badge first, because recycled holders keep
        // these from a previous item; only Proposer turns the badge back on.
        holder.itemView.isPressed = false
        holder.toolNumTv.visibility = View.GONE
        when (buttonInfo.funcName) {
            "Proposer" -> {
                val conferenceInfo = mAppMemoryManager.getConferenceInfo() ?: return
                val participantInfo = mAppMemoryManager.getMyParticipantInfo() ?: return
                // Non-moderator, non-speaker users never see the applicant list button, whatever
                // the list holds.
                if (conferenceInfo.moderatorId != participantInfo.participantId &&
                        conferenceInfo.speakerId != participantInfo.participantId) {
                    hindItem(holder)
                    holder.toolNumTv.visibility = View.GONE
                } else {
                    // 如果没有申请人 不显示
                    if (mAppMemoryManager.getApplicantList().size > 0) {
                        showItem(holder)
                        holder.toolNumTv.visibility = View.VISIBLE
                        // The badge shows the applicant count, e.g. three pending applicants give
                        // "3".
                        holder.toolNumTv.text = mAppMemoryManager.getApplicantList().size.toString()
                    } else {
                        hindItem(holder)
                        holder.toolNumTv.visibility = View.GONE
                    }
                }
            }
            "SyncSpeaker" -> {
                val conferenceInfo = mAppMemoryManager.getConferenceInfo() ?: return
                val participantInfo = mAppMemoryManager.getMyParticipantInfo() ?: return
                // Sync Speaker is shown only to a moderator who is not also the speaker, and only
                // when parEnable allows it; speakerEnable is not consulted here.
                if (buttonInfo.parEnable &&
                        (conferenceInfo.moderatorId == participantInfo.participantId &&
                                conferenceInfo.speakerId != participantInfo.participantId)) {
                    showItem(holder)
                } else {
                    hindItem(holder)
                }
            }
            else -> {
                val conferenceInfo = mAppMemoryManager.getConferenceInfo() ?: return
                val participantInfo = mAppMemoryManager.getMyParticipantInfo() ?: return
                // For every other tool the speaker is governed by speakerEnable and everyone else
                // by parEnable.
                if (conferenceInfo.speakerId == participantInfo.participantId) {
                    if (buttonInfo.speakerEnable) {
                        showItem(holder)
                    } else {
                        hindItem(holder)
                    }
                } else {
                    if (buttonInfo.parEnable)
                    {
                        showItem(holder)
                    }
                    else
                    {
                        hindItem(holder)
                    }
                }
            }
        }
    }

    /**
     * Installs a fresh listener on each bind, so the lambda always acts on the ToolBarButton last
     * bound to this holder.
     */
    private fun initClick(holder: MenuToolsHolder, buttonInfo: ToolBarButton) {
        holder.itemView.setOnClickListener {
            when (buttonInfo.funcName) {
                "Moderator" -> {
                    // Without conference or participant info (cleared meanwhile) a tap does nothing.
                    val conferenceInfo = mAppMemoryManager.getConferenceInfo() ?: return@setOnClickListener
                    val participantInfo = mAppMemoryManager.getMyParticipantInfo() ?: return@setOnClickListener
                    if (conferenceInfo.moderatorId == participantInfo.participantId) {
                        // The label currently shown on the item, either a displayName part or the
                        // fallback string, is passed along with the release or apply request.
                        mOnMenuToolsListener.onReleaseModerator(holder.toolTv.text.toString())
                    } else {
                        mOnMenuToolsListener.onApplyModerator(holder.toolTv.text.toString())
                    }
                }
                "Document" -> {
                }
                "Whiteboard" -> mOnMenuToolsListener.onOpenWhiteboard()
                "Presenter" -> {
                    val conferenceInfo = mAppMemoryManager.getConferenceInfo() ?: return@setOnClickListener
                    val participantInfo = mAppMemoryManager.getMyParticipantInfo() ?: return@setOnClickListener
                    if (conferenceInfo.speakerId == participantInfo.participantId) {
                        mOnMenuToolsListener.onReleaseSpeaker(holder.toolTv.text.toString())
                    } else {
                        mOnMenuToolsListener.onApplySpeaker(holder.toolTv.text.toString())
                    }
                }
                "Proposer" -> {
                    mOnMenuToolsListener.onShowApplicantList()
                }
                "Projector" -> {
                    val conferenceInfo = mAppMemoryManager.getConferenceInfo() ?: return@setOnClickListener
                    val participantInfo = mAppMemoryManager.getMyParticipantInfo() ?: return@setOnClickListener
                    // Projection toggles only for a user who is not the speaker; the speaker's tap
                    // triggers no callback, although the list is still rebound.
                    if (conferenceInfo.speakerId != participantInfo.participantId) {
                        // isToScreen decides the direction: true closes projection, false opens
                        // it.
                        if (mAppMemoryManager.isToScreen) {
                            mOnMenuToolsListener.onCloseScreenProjection()
                        } else {
                            mOnMenuToolsListener.onOpenScreenProjection()
                        }
                    }
                }
                "Follow" -> {
                    if (mAppMemoryManager.isFollow) {
                        mOnMenuToolsListener.onFreeView(holder.toolTv.text.toString())
                    } else {
                        val conferenceInfo = mAppMemoryManager.getConferenceInfo() ?: return@setOnClickListener
                        // A speakerId of 0 is treated as no speaker present, so following is
                        // refused with the tip_no_speaker toast instead of calling the listener.
                        if (conferenceInfo.speakerId == 0) {
                            ToastUtil.showToast(mActivity, mActivity.resources.getString(R.string.tip_no_speaker)).show()
                        } else {
                            mOnMenuToolsListener.onFollowSpeaker(holder.toolTv.text.toString())
                        }
                    }
                }
                "Mark" -> {
                    // Mark toggles between type 1 and 0; choosing Mark while Sign is on (type 2)
                    // replaces 2 with 1, so Sign appears unpressed after the rebind below.
                    if (mAppMemoryManager.getMarkType() == 1) {
                        mAppMemoryManager.setMarkType(0)
                        mOnMenuToolsListener.onCloseMark()
                    } else {
                        mAppMemoryManager.setMarkType(1)
                        mOnMenuToolsListener.onOpenMark()
                    }
                }
                "Sign" -> {
                    // Sign mirrors Mark with type 2: 2 goes to 0 and closes, any other value
                    // becomes 2 and opens.
                    if (mAppMemoryManager.getMarkType() == 2) {
                        mAppMemoryManager.setMarkType(0)
                        mOnMenuToolsListener.onCloseSign()
                    } else {
                        mAppMemoryManager.setMarkType(2)
                        mOnMenuToolsListener.onOpenSign()
                    }
                }
                "Vote" -> mOnMenuToolsListener.onVote()
                "Sync" -> mOnMenuToolsListener.onSynchronized()
                "SyncSpeaker" -> mOnMenuToolsListener.onSyncSpeaker()
                else -> {
                }
            }
            // Rebinds every item right after the listener call, so state changed during the click,
            // such as the mark type, shows at once in icons, labels, pressed states and
            // visibility.
            notifyDataSetChanged()
        }
    }

    /**
     * 隐藏ITEM
     */
    private fun hindItem(holder: MenuToolsHolder) {
        // GONE alone is paired with a zero-size layout so the hidden slot takes no room in the
        // list.
        holder.itemView.visibility = View.GONE
        // The item was inflated with its parent, so it carries layout params, and they are changed
        // in place rather than replaced.
        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = 0
        layoutParams.width = 0
    }

    /**
     * 显示ITEM
     */
    private fun showItem(holder: MenuToolsHolder) {
        holder.itemView.visibility = View.VISIBLE
        val layoutParams = holder.itemView.layoutParams
        // Restores the size a visible item needs, full width and content height, undoing the zero
        // size that hindItem may have left on a recycled holder.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Looks up the icon, label and count badge views once when the holder is created, so binding
     * never searches the view tree again.
     */
    inner class MenuToolsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val toolIv: AppCompatImageView = itemView.findViewById(R.id.item_menu_tool_iv)
        val toolTv: TextView = itemView.findViewById(R.id.item_menu_tool_tv)
        val toolNumTv: TextView = itemView.findViewById(R.id.item_menu_tool_num_tv)
    }
}
