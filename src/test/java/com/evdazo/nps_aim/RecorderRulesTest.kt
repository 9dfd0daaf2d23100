package com.evdazo.nps_aim

import android.Manifest
import android.content.pm.PackageInfo
import com.evdazo.comlib.widget.recorder.RecorderConsoleBar
import com.evdazo.nps_aim.RecorderTest.Companion.STATE_OFF
import com.evdazo.nps_aim.RecorderTest.Companion.STATE_ON
import com.evdazo.recorderlib.RecordManager
import com.evdazo.recorderlib.recorder.RecordHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules job E2 rests on: who records, and only with the microphone permission. */
class RecorderRulesTest : AppTest() {
    private val states get() = lines.filter { it.startsWith("server<- SendConferenceAudioState") }
    private val recording get() = RecordManager.getInstance().state == RecordHelper.RecordState.RECORDING

    @Test
    fun onlyTheSpeakerOfARecordingConferenceRecordsAndOnlyWithTheMicrophone() {
        val activity = host.joinMeeting(folder.root, speaker = 5, isAudioRecord = false)
        val bar = activity.findViewById<RecorderConsoleBar>(R.id.recorder_rcb)
        host.server(Meeting.details(speaker = 9, isAudioRecord = true))
        host.server("""ReceiveAudioRecorderChanged{"ConferenceId":12,"State":1}""")
        host.server("""ReceiveCheckAudioRecorder{"ConferenceId":12}""")
        assertFalse(bar.isShown || recording)
        assertEquals(emptyList<String>(), states)

        // made speaker: it records, reports and answers the check
        host.server("""ReceiveSpeakerChanged{"SpeakerId":5}""")
        assertTrue(bar.isShown && bar.status && recording)
        host.server("""ReceiveCheckAudioRecorder{"ConferenceId":12}""")
        awaitStates(2)
        assertEquals(listOf(STATE_ON, STATE_ON), states)

        // the server turns it off and on again
        host.pass(1200)
        host.server("""ReceiveAudioRecorderChanged{"ConferenceId":12,"State":0}""")
        assertFalse(bar.status || recording)
        host.server("""ReceiveAudioRecorderChanged{"ConferenceId":12,"State":1}""")
        assertTrue(bar.status && recording)

        // no longer speaker: the bar goes and the recording ends
        host.pass(1200)
        host.server("""ReceiveSpeakerChanged{"SpeakerId":9}""")
        assertFalse(bar.isShown || recording)
        awaitStates(5)
        assertEquals(listOf(STATE_ON, STATE_ON, STATE_OFF, STATE_ON, STATE_OFF), states)
        awaitUploads(2)

        // speaker again, but the microphone is no longer granted (the host grants the app's own requested
        // permissions, so it is taken off the list): the bar shows stopped, and its tap gives the tip
        val info: PackageInfo = shadowOf(host.app.packageManager).getInternalMutablePackageInfo(host.app.packageName)
        info.requestedPermissions[info.requestedPermissions.indexOf(Manifest.permission.RECORD_AUDIO)] = "denied"
        host.server("""ReceiveSpeakerChanged{"SpeakerId":5}""")
        assertTrue(bar.isShown)
        assertFalse(bar.status || recording)
        awaitStates(6)
        assertEquals(STATE_OFF, states.last())
        lines.clear()
        host.tap("recorder_icon_vwv")
        assertFalse(bar.status || recording)
        assertEquals(listOf("toast: Recording needs the microphone permission"), lines)
    }

    @Test
    fun aRecordingEndsWithItsScreen() {
        host.joinMeeting(folder.root)
        host.pass(1200)
        assertTrue(recording)
        host.main.recreate()
        assertFalse(recording)
        awaitUploads(1)
    }

    private fun awaitStates(count: Int) {
        repeat(50) { if (states.size >= count) return; host.pass(100) }
    }

    private fun awaitUploads(count: Int) {
        repeat(100) { if (lines.count { it.startsWith("upload: ") } >= count) return; host.pass(100) }
        error("fewer than $count uploads")
    }
}
