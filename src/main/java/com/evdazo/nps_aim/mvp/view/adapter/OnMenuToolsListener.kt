/*
 * Callbacks for the menu tool actions: whiteboard, speaker and moderator roles, screen projection,
 * mark, sign, vote, sync and free view. Several of them carry a message string with the action.
 */
package com.evdazo.nps_aim.mvp.view.adapter

interface OnMenuToolsListener {

    fun onOpenWhiteboard()

    fun onApplySpeaker(msg: String)

    fun onShowApplicantList()

    fun onFollowSpeaker(msg: String)

    fun onSyncSpeaker()

    fun onReleaseSpeaker(msg: String)

    fun onApplyModerator(msg: String)

    fun onReleaseModerator(msg: String)

    fun onOpenScreenProjection()
    fun onCloseScreenProjection()
    fun onOpenMark()
    fun onCloseMark()
    fun onOpenSign()
    fun onCloseSign()
    fun onVote()
    fun onSynchronized()
    fun onFreeView(msg: String)
}
