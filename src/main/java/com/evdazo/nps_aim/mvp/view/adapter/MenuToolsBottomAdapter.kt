/*
 * Renders a toolbar of tool buttons from a list of ToolBarButton entries and routes taps to an
 * OnMenuToolsListener. Each entry is matched by its funcName. Binding runs in a fixed order: a
 * null check on the shared conference and participant info, then isShowItem to pick visibility
 * from the user's role and the button's enable flags, then initView to pick the icon, label and
 * pressed state, then initClick to attach the tap handler. State is read from AppMemoryManager
 * both through its singleton and through the injected mAppMemoryManager field, which is filled
 * when the first holder is created. Most taps end in notifyDataSetChanged, so every item is
 * rebound and its label and pressed state follow the new shared state.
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
 * Adapter for the bottom tool menu; the hosting BaseActivity supplies resources and styling, and
 * the listener receives every tool action.
 */
class MenuToolsBottomAdapter(
    /**
     * 上下文
     */
    private val mActivity: BaseActivity,

    /**
     * 列表数据
     */
    private var mData: List<ToolBarButton>,

    private val mOnMenuToolsListener: OnMenuToolsListener,
) : RecyclerView.Adapter<MenuToolsBottomAdapter.MenuToolsHolder>() {

    /**
     * Each new item view gets the activity's style injection. This call also fills
     * mAppMemoryManager, so it must run before any bind or tap uses that field; it runs again for
     * every holder created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuToolsHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_menu_tools_bottom, parent, false)
        mActivity.injectStyle(view)
        NpsApp.instance.appComponent.inject(this)
        return MenuToolsHolder(view)
    }

    /**
     * Binds one toolbar button, or leaves the holder as it is when the shared conference state is
     * missing.
     */
    override fun onBindViewHolder(holder: MenuToolsHolder, position: Int) {
        val conferenceInfo = AppMemoryManager.instance.conferenceInfo
        val myParticipantInfo = AppMemoryManager.instance.myParticipantInfo
        if (null == conferenceInfo || null == myParticipantInfo) {
            // This toast is shown once for each item bound while the info is missing, and the 2 is
            // passed to ToastUtil unchanged.
            ToastUtil.showToast(
                mActivity,
                mActivity.resources.getString(R.string.tip_conference_info_error),
                2
            ).show()
            // Returning here skips initView and initClick, so a recycled holder keeps its previous
            // icon, label, visibility and click listener.
            return
        }
        // 获取数据
        val buttonInfo = mData[position]

        // 设置布局
        initView(holder, buttonInfo)

        // 初始化点击事件
        initClick(holder, buttonInfo)
    }

    /**
     * The count includes hidden buttons: they are collapsed to zero size, not removed from mData.
     */
    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * 初始化视图
     */
    private fun initView(holder: MenuToolsHolder, buttonInfo: ToolBarButton) {

        // isShowItem runs first because it resets the pressed state; the Mark, Sign and Projector
        // branches below then set their own pressed state, and that setting must come after the
        // reset to last.
        isShowItem(holder, buttonInfo)

        // A funcName with no branch here leaves the icon and text as they were, whether from the
        // layout or from the holder's last binding.
        when (buttonInfo.funcName) {
            // 同步
            "Sync" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_synchronize_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
            }
            // 资料浏览
            "Document" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_data_browse_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
            }
            // 同步投影,
            "SyncSpeaker" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_synchronize_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
            }
            // 申请列表
            "Proposer" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_applicants_list_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
            }

            // 白板
            "Whiteboard" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_whiteboard_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
            }

            // 标记
            "Mark" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_tagging_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
                // Mark and Sign share markType, so at most one of them is drawn pressed: 1 presses
                // Mark, 2 presses Sign and 0 presses neither.
                holder.itemView.isPressed = AppMemoryManager.instance.markType == 1
            }

            // 签名
            "Sign" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_sign_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
                holder.itemView.isPressed = AppMemoryManager.instance.markType == 2
            }

            // 投屏仪
            "Projector" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_projection_screen_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
                // The pressed look mirrors isToScreen, which the tap handler for this button reads
                // but does not change.
                holder.itemView.isPressed = AppMemoryManager.instance.isToScreen
            }


            // 投票
            "Vote" -> {
                holder.toolIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_tools_vote_s
                    )
                )
                holder.toolTv.text = buttonInfo.displayName
            }


            // 申请控制权限
            "Moderator" -> {
                // displayName can hold two labels joined by "/", for example "Apply/Release" gives
                // ["Apply", "Release"]: index 0 shows when the user is not moderator, index 1 when
                // they are. A name without "/" splits to one element and falls back to the string
                // resource.
                val split = buttonInfo.displayName.split("/")
                // The !! calls rely on the null check at the start of onBindViewHolder, which
                // reads the same singleton.
                when (AppMemoryManager.instance.conferenceInfo!!.moderatorId) {
                    AppMemoryManager.instance.myParticipantInfo!!.participantId -> {
                        holder.toolIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.icon_tools_application_host_no_s
                            )
                        )
                        if (!split.isNullOrEmpty() && split.size >= 2) {
                            holder.toolTv.text = split[1]
                        } else {
                            holder.toolTv.text =
                                mActivity.resources.getString(R.string.label_tools_application_host_no)
                        }
                    }
                    else -> {
                        holder.toolIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.icon_tools_application_host_s
                            )
                        )
                        if (!split.isNullOrEmpty() && split.size >= 2) {
                            holder.toolTv.text = split[0]
                        } else {
                            holder.toolTv.text =
                                mActivity.resources.getString(R.string.label_tools_application_host)
                        }
                    }
                }

            }

            // 申请发言
            "Presenter" -> {
                // This uses the same two-label pattern as Moderator, keyed on speakerId: index 1
                // is for the current speaker, index 0 for everyone else.
                val split = buttonInfo.displayName.split("/")
                when (AppMemoryManager.instance.conferenceInfo!!.speakerId) {
                    AppMemoryManager.instance.myParticipantInfo!!.participantId -> {
                        holder.toolIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.icon_tools_speak_no_s
                            )
                        )
                        if (!split.isNullOrEmpty() && split.size >= 2) {
                            holder.toolTv.text = split[1]
                        } else {
                            holder.toolTv.text =
                                mActivity.resources.getString(R.string.label_tools_speak_no)
                        }
                    }
                    else -> {
                        holder.toolIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.icon_tools_speak_s
                            )
                        )
                        if (!split.isNullOrEmpty() && split.size >= 2) {
                            holder.toolTv.text = split[0]
                        } else {
                            holder.toolTv.text =
                                mActivity.resources.getString(R.string.label_tools_speak)
                        }
                    }
                }

            }


            // 跟随发言人
            "Follow" -> {
                val split = buttonInfo.displayName.split("/")
                // When isFollow is true the button offers free view (index 1); otherwise it offers
                // following the speaker (index 0).
                when (AppMemoryManager.instance.isFollow) {
                    true -> {
                        holder.toolIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.icon_tools_free_view_s
                            )
                        )
                        if (!split.isNullOrEmpty() && split.size >= 2) {
                            holder.toolTv.text = split[1]
                        } else {
                            holder.toolTv.text =
                                mActivity.resources.getString(R.string.label_tools_free_view)
                        }
                    }
                    else -> {
                        holder.toolIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.icon_tools_follow_speaker_s
                            )
                        )
                        if (!split.isNullOrEmpty() && split.size >= 2) {
                            holder.toolTv.text = split[0]
                        } else {
                            holder.toolTv.text =
                                mActivity.resources.getString(R.string.label_tools_follow_speaker)
                        }
                    }
                }

            }
        }
    }

    /**
     * 判断是否显示
     */
    private fun isShowItem(holder: MenuToolsHolder, buttonInfo: ToolBarButton) {
        // Holders are recycled, so the pressed state and the count badge from a previous item are
        // cleared before any branch decides.
        holder.itemView.isPressed = false
        holder.toolNumTv.visibility = View.GONE

        when (buttonInfo.funcName) {
            //申请列表
            "Proposer" -> {
                // An early return leaves the item's visibility as its previous binding set it;
                // only the pressed state and the badge have been reset.
                val conferenceInfo = mAppMemoryManager.conferenceInfo ?: return
                val myParticipantInfo = mAppMemoryManager.myParticipantInfo ?: return
                // The applicant list is shown only to the moderator or the speaker, and only while
                // it has entries. With 3 applicants the badge reads "3", and with 0 the item
                // collapses.
                if (conferenceInfo.moderatorId == myParticipantInfo.participantId ||
                    conferenceInfo.speakerId == myParticipantInfo.participantId
                ) {
                    // 申请列表有数据
                    if (mAppMemoryManager.getApplicantList().size > 0) {
                        showItem(holder)
                        holder.toolNumTv.visibility = View.VISIBLE
                        holder.toolNumTv.text =
                            mAppMemoryManager.getApplicantList().size.toString()
                    } else {
                        hindItem(holder)
                        holder.toolNumTv.visibility = View.GONE
                    }
                } else {
                    hindItem(holder)
                    holder.toolNumTv.visibility = View.GONE
                }
            }
            "SyncSpeaker" -> {
                val conferenceInfo = mAppMemoryManager.conferenceInfo ?: return
                val myParticipantInfo = mAppMemoryManager.myParticipantInfo ?: return
                // 同步投影权限‘已开启的情况下，会议主持人可以选择与发言人保持同步
                if (buttonInfo.parEnable && conferenceInfo.moderatorId == myParticipantInfo.participantId && conferenceInfo.speakerId != myParticipantInfo.participantId) {
                    showItem(holder)
                } else {
                    hindItem(holder)
                }
            }
            else -> {
                val conferenceInfo = mAppMemoryManager.conferenceInfo ?: return
                val myParticipantInfo = mAppMemoryManager.myParticipantInfo ?: return
                // The speaker is judged by speakerEnable. Everyone else, the moderator included,
                // is judged by parEnable.
                if (conferenceInfo.speakerId == myParticipantInfo.participantId) {
                    // 当前是发言人
                    if (buttonInfo.speakerEnable) {
                        showItem(holder)
                    } else {
                        hindItem(holder)
                    }
                } else {
                    // 当前是与会人员
                    if (buttonInfo.parEnable) {
                        showItem(holder)
                    } else {
                        hindItem(holder)
                    }
                }
            }
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initClick(holder: MenuToolsHolder, buttonInfo: ToolBarButton) {
        // 点击事件
        holder.itemView.setOnClickListener {
            // The listener captures buttonInfo and holder from this binding; each rebind replaces
            // it with a fresh one.
            when (buttonInfo.funcName) {
                // 同步
                "Sync" -> {
                    mOnMenuToolsListener.onSynchronized()
                }
                // 资料浏览
                "Document" -> {

                }
                // 同步投影
                "SyncSpeaker" -> {
                    mOnMenuToolsListener.onSyncSpeaker()
                }

                // 申请列表
                "Proposer" -> {
                    mOnMenuToolsListener.onShowApplicantList()
                }

                // 申请控制权限
                "Moderator" -> {
                    // The choice between release and apply must match the bind-time check, so the
                    // label passed on is the one the user saw. Without conference or participant
                    // info (cleared meanwhile) a tap does nothing.
                    val conferenceInfo = mAppMemoryManager.conferenceInfo ?: return@setOnClickListener
                    val participantInfo = mAppMemoryManager.myParticipantInfo ?: return@setOnClickListener
                    when (conferenceInfo.moderatorId) {
                        participantInfo.participantId -> {
                            // The label passed on is the text shown right now, which the release
                            // branch of initView set from index 1 or from the fallback resource.
                            mOnMenuToolsListener.onReleaseModerator(holder.toolTv.text.toString())
                        }
                        else -> {
                            mOnMenuToolsListener.onApplyModerator(holder.toolTv.text.toString())
                        }
                    }
                }

                //申请发言
                "Presenter" -> {
                    // These checks mirror the speakerId check in initView, so release is offered
                    // only to the current speaker.
                    val conferenceInfo = mAppMemoryManager.conferenceInfo ?: return@setOnClickListener
                    val participantInfo = mAppMemoryManager.myParticipantInfo ?: return@setOnClickListener
                    when (conferenceInfo.speakerId) {
                        participantInfo.participantId -> {
                            mOnMenuToolsListener.onReleaseSpeaker(holder.toolTv.text.toString())
                        }
                        else -> {
                            mOnMenuToolsListener.onApplySpeaker(holder.toolTv.text.toString())
                        }
                    }

                }

                // 跟随发言人
                "Follow" -> {
                    when (mAppMemoryManager.isFollow) {
                        true -> {
                            // The free-view label shown on the button is passed along, so the
                            // listener gets the same text the user saw.
                            mOnMenuToolsListener.onFreeView(holder.toolTv.text.toString())
                        }
                        else -> {
                            // 跟随发言人
                            val conferenceInfo = mAppMemoryManager.conferenceInfo ?: return@setOnClickListener
                            // A speakerId of 0 is handled as no current speaker: the tip is shown
                            // and no follow is requested.
                            if (conferenceInfo.speakerId == 0) {
                                ToastUtil.showToast(
                                    mActivity,
                                    mActivity.resources.getString(R.string.tip_no_speaker)
                                ).show()
                            } else {
                                mOnMenuToolsListener.onFollowSpeaker(holder.toolTv.text.toString())
                            }
                        }
                    }

                }

                // 标记
                "Mark" -> {
                    // markType toggles between 1 and 0. If Sign is active (2), a tap here sets it
                    // straight to 1 and calls only onOpenMark, not onCloseSign.
                    when (mAppMemoryManager.markType) {
                        1 -> {
                            mAppMemoryManager.markType = 0
                            mOnMenuToolsListener.onCloseMark()
                        }
                        else -> {
                            mAppMemoryManager.markType = 1
                            mOnMenuToolsListener.onOpenMark()
                        }
                    }

                }

                // 签名
                "Sign" -> {
                    // This mirrors Mark with value 2: from 1 (Mark active), a tap sets 2 and calls
                    // only onOpenSign.
                    when (mAppMemoryManager.markType) {
                        2 -> {
                            mAppMemoryManager.markType = 0
                            mOnMenuToolsListener.onCloseSign()
                        }
                        else -> {
                            mAppMemoryManager.markType = 2
                            mOnMenuToolsListener.onOpenSign()
                        }
                    }
                }

                // 投屏仪
                "Projector" -> {
                    val conferenceInfo = mAppMemoryManager.conferenceInfo ?: return@setOnClickListener
                    val participantInfo = mAppMemoryManager.myParticipantInfo ?: return@setOnClickListener
                    // Only a participant who is not the speaker can toggle projection; a tap by
                    // the speaker just rebinds.
                    if (conferenceInfo.speakerId != participantInfo.participantId) {
                        if (mAppMemoryManager.isToScreen) {
                            mOnMenuToolsListener.onCloseScreenProjection()
                        } else {
                            mOnMenuToolsListener.onOpenScreenProjection()
                        }
                    }
                }

                // 投票
                "Vote" -> {
                    mOnMenuToolsListener.onVote()
                }

                // 白板
                "Whiteboard" -> {
                    mOnMenuToolsListener.onOpenWhiteboard()
                }
            }

            // Rebinding every item refreshes pressed states and labels after markType or other
            // shared state changes. The return@setOnClickListener paths above skip this call.
            notifyDataSetChanged()
        }
    }


    /**
     * 隐藏条目
     */
    private fun hindItem(holder: MenuToolsHolder) {
        // Setting GONE alone is not enough: the size is also set to 0 so that the collapsed item
        // takes no space in the list.
        holder.itemView.visibility = View.GONE
        holder.itemView.layoutParams.apply {
            height = 0
            width = 0
        }
    }

    /**
     * 显示条目
     */
    private fun showItem(holder: MenuToolsHolder) {
        // A holder recycled from a hidden item still has zero width and height, so the sizes are
        // restored to WRAP_CONTENT along with visibility.
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }


    // 工具栏
    inner class MenuToolsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three views are looked up once when the holder is created and reused for every later
         * binding.
         */
        val toolIv: AppCompatImageView = itemView.findViewById(R.id.item_menu_tool_iv)
        val toolTv: TextView = itemView.findViewById(R.id.item_menu_tool_tv)
        val toolNumTv: TextView = itemView.findViewById(R.id.item_menu_tool_num_tv)
    }

    /**
     * This field is injected by inject(this) in onCreateViewHolder; reading it before the first
     * holder exists throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager
}
