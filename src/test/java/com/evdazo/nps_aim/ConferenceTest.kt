/*
 * Tests how conference frames from the server change AppMemoryManager's state and what the client
 * shows. The inConference helper connects the app to a test server, accepts the privacy dialog,
 * saves the settings and replays the check, conference-details and participant-list responses. It
 * then clears the printed lines, so each test sees only its own output. The sent helper picks the
 * frames the client sent to the server by type.
 */
package com.evdazo.nps_aim

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs B5, B6, C1, C2: conference state, theme, applications and role changes from the server. */
class ConferenceTest : AppTest() {
    private val memory = AppMemoryManager.instance

    /**
     * The "{" after the type keeps one frame name from matching another that only starts with it.
     */
    private fun sent(type: String) = host.server!!.received.filter { it.startsWith("$type{") }

    /** Connected, checked, and in conference 12 as participant 5 (moderator 5, speaker 9). */
    private fun inConference(extra: String = "") {
        host.startServer(File("target/server-files"))
        host.start()
        host.tap("dialog_agree_btn")
        // Idling the main looper for three seconds lets the privacy dialog's follow-up work run
        // before the settings are saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        host.page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":18080,"IsHttps":false}""")
        host.pass(1000)
        host.server("""ResponseCheckServer{"Result":1,"SessionId":"s-1","Theme":"default","ClientConfigDic":{"EnableClientReconnect":1}}""")
        // The extra text is placed inside MyConference, so a test can add fields such as
        // DeleteDocAfterEnd to the conference.
        host.server("""ResponseConferenceDetails{"MyConference":{"ConferenceId":12,"ModeratorId":5,"SpeakerId":9$extra},"MyParticipant":{"ParticipantId":5,"DisplayName":"Alice"}}""")
        host.server("""ResponseParticipantList{"ParticipantList":[{"ParticipantId":5,"DisplayName":"Alice"},{"ParticipantId":9,"DisplayName":"Bob"},{"ParticipantId":11,"DisplayName":"Carol"}]}""")
        lines.clear()
    }

    @Test
    fun conferenceStateFollowsTheServerAndEndsClean() {
        inConference(""","DeleteDocAfterEnd":true""")
        assertEquals(12, memory.conferenceInfo!!.conferenceId)
        assertEquals(5, memory.myParticipantInfo!!.participantId)

        host.server("""ReceiveParticipantChanged{"AddList":[{"ParticipantId":13,"DisplayName":"Dan"}],"ChangeList":[{"ParticipantId":9,"DisplayName":"Robert"}],"RemoveIdList":[11]}""")
        // Carol (11) is removed, Bob (9) is renamed Robert in his own position, and Dan (13) is
        // added at the end.
        assertEquals(listOf("Alice", "Robert", "Dan"), memory.participantList!!.map { it.displayName })

        host.server("""ReceiveConfRequestFinish{"ConfServiceFinish":{"RequestConfId":12,"State":1}}""")
        assertTrue(lines.any { it.startsWith("toast: ") })
        host.server("""ReceiveManagerMessage{"Message":"Break in five minutes"}""")
        assertTrue(lines.last(), lines.last().startsWith("window: ") && "Break in five minutes" in lines.last())

        val folder = File(host.app.getExternalFilesDir(null), "NPS/conference/12/40").apply { mkdirs() }
        File(folder, "40.pdf").writeText("x")
        // The folder written for document 40 of conference 12 must be gone after the end, because
        // this conference set DeleteDocAfterEnd.
        host.server("""ReceiveConferenceEnd{}""")
        assertNull(memory.conferenceInfo)
        // Ending the conference sends exactly one audio state frame, with State 0.
        assertEquals("""SendConferenceAudioState{"ConferenceId":12,"State":0}""", sent("SendConferenceAudioState").single())
        // The folder is only checked after 1200 ms, so the deletion is given that much time.
        host.pass(1200)
        assertFalse(File(host.app.getExternalFilesDir(null), "NPS/conference/12").exists())

        // a conference list while one is held ends it too
        host.server("""ResponseConferenceDetails{"MyConference":{"ConferenceId":14},"MyParticipant":{"ParticipantId":5}}""")
        host.server("""ResponseConferenceList{"ConferenceList":[]}""")
        assertNull(memory.conferenceInfo)
    }

    @Test
    fun themeIsStoredAppliedAndToldToThePage() {
        inConference()
        val activity = host.main.get()
        fun background() = (activity.window.decorView.background as ColorDrawable).color
        host.server("""ReceiveAskForSpeaker{"ParticipantId":9}""")
        // The speaker request opens the applicant dialog, so the theme change can also be checked
        // on a dialog's window.
        val dialog = ShadowDialog.getLatestDialog()
        fun dialogBackground() = (dialog.window!!.decorView.background as ColorDrawable).color

        host.server("""ReceiveUpdateTheme{"Theme":"cloud"}""")
        // The cloud colours are kept so the dark theme can be shown to change both the window and
        // the dialog.
        val cloud = background() to dialogBackground()
        host.server("""ReceiveUpdateTheme{"Theme":"dark"}""")
        assertEquals("dark", MMKVUtil.getInstance().decodeString("current_theme", ""))
        assertEquals("page<- javascript:changeTheme('dark')", lines.last())
        assertNotEquals(cloud.first, background())
        assertNotEquals(cloud.second, dialogBackground())
    }

    @Test
    fun applicationsAreListedAgreedIgnoredAndRefused() {
        inConference()
        host.server("""ReceiveAskForSpeaker{"ParticipantId":9}""")
        host.server("""ReceiveAskForModerator{"ParticipantId":11}""")
        host.server("""ReceiveAskForModerator{"ParticipantId":11}""")
        // The second moderator request from 11 does not add a second entry. The list keeps one
        // entry per applicant, in arrival order, with applyType 2 for 9 and 1 for 11.
        assertEquals(listOf(9 to 2, 11 to 1), memory.applicantList.map { it.participantId to it.applyType })
        assertTrue(lines.any { it.startsWith("dialog: ") && "Bob" in it })

        // no moderator change while a presenter request waits
        host.tap("item_applicant_agree_tv#2")
        host.pass(300)
        assertTrue(lines.last().startsWith("toast: "))
        assertTrue(sent("RequestChangeModerator").isEmpty())

        host.tap("item_applicant_agree_tv#1")
        host.pass(300)
        assertTrue("\"ParticipantId\":9" in sent("RequestChangeSpeaker").single())
        // Agreeing to Bob's request removes his entry and leaves only Carol's.
        assertEquals(listOf(11), memory.applicantList.map { it.participantId })

        host.server("""ReceiveAskForSpeaker{"ParticipantId":13}""")
        host.server("""ReceiveAskForSpeaker{"ParticipantId":9}""")
        // Row 1 is now Carol's request, so ignoring it refuses 11 alone.
        host.tap("item_applicant_ignore_tv#1")
        host.pass(300)
        assertEquals("""SendRefuseAsk{"AskUsers":[11]}""", sent("SendRefuseAsk").last())
        host.tap("list_ignore_tv")
        host.pass(300)
        // Ignore all refuses only 9. Participant 13, who is not in the participant list, is not in
        // the refusal, and the list is empty afterwards.
        assertEquals("""SendRefuseAsk{"AskUsers":[9]}""", sent("SendRefuseAsk").last())
        assertTrue(memory.applicantList.isEmpty())
    }

    @Test
    fun roleChangesAreToldAndKept() {
        inConference()
        // SpeakerId 5 is this client, so this client becomes the presenter.
        host.server("""ReceiveSpeakerChanged{"SpeakerId":5}""")
        assertEquals("toast: You are now the presenter", lines.last())
        host.server("""ReceiveSpeakerChanged{"SpeakerId":9}""")
        assertEquals("toast: You are no longer the presenter", lines.last())
        // A speaker id of 0 is kept as it is in the conference info.
        host.server("""ReceiveSpeakerChanged{"SpeakerId":0}""")
        assertEquals(0, memory.conferenceInfo!!.speakerId)

        // This client (5) was the moderator, so handing the role to 11 produces the loss-of-role
        // toast.
        host.server("""ReceiveModeratorChanged{"ModeratorId":11}""")
        assertEquals("toast: You are no longer the moderator", lines.last())
        host.server("""ReceiveModeratorChanged{"ModeratorId":9}""")
        // The new moderator's toast uses the name from the participant list, Bob for 9.
        assertEquals("toast: Bob is now the moderator", lines.last())
        host.server("""ReceiveRefuseAsk{}""")
        assertEquals("toast: Your request was declined", lines.last())
    }
}
