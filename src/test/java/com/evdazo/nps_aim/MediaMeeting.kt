package com.evdazo.nps_aim

import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import java.io.File

/** The server stand-in's ports of the media tests. */
const val MEDIA_PORT = 18200

/** Conference 12 where this client (participant 5) is the recording speaker, or a listener while participant 9 speaks. */
fun details(speakerId: Int = 5, isAudioRecord: Boolean = true) =
    """ResponseConferenceDetails{"MyConference":{"ConferenceId":12,"Name":"Weekly","DisplayName":"Weekly","ModeratorId":9,"SpeakerId":$speakerId,"IsAudioRecord":$isAudioRecord},""" +
        """"MyParticipant":{"ParticipantId":5,"UserName":"alice","DisplayName":"Alice"},"LabelTemplate":{"Id":1,"Name":"Plain","Width":800,"Height":480}}"""

/**
 * The README's start up to a conference: the server stand-in serving [folder], the policy accepted, the
 * server set and checked, the user logged in, then [details].
 */
fun Host.joinMeeting(folder: File, details: String): MainActivity {
    startServer(folder, MEDIA_PORT, MEDIA_PORT + 1)
    val activity = start()
    acceptPolicy()
    pass(2000)
    page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":$MEDIA_PORT,"IsHttps":false,"BaudRate":2400,"PortName":""}""")
    // a later start in the same class (the app keeps singletons) asks to reconnect instead, once its old
    // connection is found dead; the check's answer sets it up all the same
    for (i in 0 until 300) if (server!!.received.none { it.startsWith("RequestCheckServer") || it.startsWith("RequestReconnectServer") }) pass(100) else break
    server("""ResponseCheckServer{"Result":1,"SessionId":"s-1","DeviceId":7,"DeviceLabel":"Seat 7","Theme":"cloud","ServerVersion":"1.0.0","ClientConfigDic":{"EnableClientReconnect":1},"AudioRecordTime":1}""")
    server("""ResponseLogin{"Result":1,"User":{"UserId":3,"UserName":"alice"}}""")
    server(details)
    return activity
}

/** Accepts the privacy policy; accepted once, it stays so for a later start in the same test class. */
fun Host.acceptPolicy() {
    if (!MMKVUtil.getInstance().decodeBoolean("is_agree", false)) tap("dialog_agree_btn")
}
