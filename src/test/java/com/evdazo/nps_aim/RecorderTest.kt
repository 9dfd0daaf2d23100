package com.evdazo.nps_aim

import android.view.View
import android.widget.TextView
import com.evdazo.comlib.utils.MD5Util
import com.evdazo.comlib.widget.recorder.RecorderConsoleBar
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job E2: the speaker of a recording conference records in segments, each uploaded and then deleted. */
class RecorderTest : AppTest() {

    @Test
    fun speakerRecordsSegmentsThatAreUploadedThenDeleted() {
        val activity = host.joinMeeting(folder.root)
        val bar = activity.findViewById<RecorderConsoleBar>(R.id.recorder_rcb)
        assertTrue(bar.isShown && bar.status)
        assertEquals(STATE_ON, awaitLine("server<- SendConferenceAudioState"))

        // segments of two timer ticks rather than AudioRecordTime's minute
        AppMemoryManager.instance.audioRecordTime = 2
        val upload = awaitLine("upload: ")
        host.pass(300)
        val fields = Regex("(\\w+)=(\\S+)").findAll(upload.removePrefix("upload: ")).associate { it.groupValues[1] to it.groupValues[2] }
        assertEquals("12", fields["confId"])
        assertEquals("5", fields["participantId"])
        assertEquals("2", fields["clientType"])
        assertTrue(fields["dateTime"]!!.matches(Regex("\\d{14}")))
        val stored = File(folder.root, "uploads/${fields["file"]}")
        assertEquals(MD5Util.getFileMd5(stored), fields["hash"])
        assertEquals("RIFF", String(stored.readBytes().copyOf(4)))
        assertTrue("file gone: NPS/recorder/${fields["file"]}" in lines)
        // the next segment runs and the bar counts on
        assertTrue(lines.any { it.startsWith("file: NPS/tempRecord/record_12_5_") && !it.endsWith(fields["file"]!!) })
        assertTrue(bar.findViewById<TextView>(R.id.recorder_time_tv).text.toString() >= "00:00:02")

        // the details again count anew, still a second a tick
        host.server(Meeting.details(speaker = 5, isAudioRecord = true))
        val started = System.nanoTime()
        host.pass(3000)
        val seconds = bar.findViewById<TextView>(R.id.recorder_time_tv).text.toString().substringAfterLast(':').toInt()
        assertTrue("$seconds", seconds <= (System.nanoTime() - started) / 1_000_000_000 + 1)

        // the bar's tap ends the recording a tick later: its state goes off and the last segment is uploaded
        host.pass(1200)
        lines.clear()
        host.tap("recorder_icon_vwv")
        assertFalse(bar.status)
        assertEquals(STATE_OFF, awaitLine("server<- SendConferenceAudioState"))
        awaitLine("upload: ")
        host.pass(300)
        assertTrue(File(activity.getExternalFilesDir(null), "NPS/recorder").list()!!.isEmpty())

        // dragged to the screen's left edge and let go, the bar hides its text there
        val text = bar.findViewById<View>(R.id.recorder_text_ll)
        val left = IntArray(2).also { text.getLocationInWindow(it) }[0]
        host.touch("recorder_text_ll", listOf(10f to 10f, 10f - left to 200f))
        assertEquals(View.GONE, text.visibility)
    }

    private fun awaitLine(prefix: String): String {
        repeat(100) { lines.lastOrNull { it.startsWith(prefix) }?.let { return it }; host.pass(100) }
        error("no $prefix")
    }

    companion object {
        const val STATE_ON = """server<- SendConferenceAudioState{"ConferenceId":12,"State":1}"""
        const val STATE_OFF = """server<- SendConferenceAudioState{"ConferenceId":12,"State":0}"""
    }
}
