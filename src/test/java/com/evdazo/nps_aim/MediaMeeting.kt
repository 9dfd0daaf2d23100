package com.evdazo.nps_aim

import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import java.io.File

/** The server stand-in's ports of the media tests. */
const val MEDIA_PORT = 18200

/** The start up to conference 12 (see [Meeting.join]), with the server stand-in serving [folder]. */
fun Host.joinMeeting(folder: File, speaker: Int = 5, isAudioRecord: Boolean = true): MainActivity {
    startServer(folder, MEDIA_PORT, MEDIA_PORT + 1)
    Meeting.join(this, speaker = speaker, isAudioRecord = isAudioRecord, port = MEDIA_PORT)
    return main.get()
}

/** Accepts the privacy policy when its dialog shows (it shows until accepted once). */
fun Host.acceptPolicy() {
    if (!MMKVUtil.getInstance().decodeBoolean("is_agree", false)) tap("dialog_agree_btn")
}
