package com.evdazo.nps_aim

import com.evdazo.recorderlib.RecordManager
import com.evdazo.recorderlib.recorder.RecordHelper
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rule job E2 rests on for its files: which recordings are uploaded and which only deleted. */
class RecorderFilesTest : AppTest() {

    @Test
    fun emptyAndTicklessRecordingsAreDeletedWhileLeftoversAreUploadedAfterACheck() {
        val files = host.app.getExternalFilesDir(null)!!
        // Named like the conference's own segments (conference 12, participant 5); the last part
        // of the name must come back as the upload's dateTime.
        val full = File(files, "NPS/recorder/record_12_5_20240105093000.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2000) { it.toByte() }) }
        // Zero bytes: it must be removed without an upload line.
        val empty = File(files, "NPS/recorder/record_12_5_20240105094000.wav").apply { createNewFile() }
        val cached = File(files, "NPS/tempRecord/record_12_5_20240105095000.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1000)) }

        host.joinMeeting(folder.root, speaker = 9)
        awaitUploads(2)
        host.pass(300)
        val uploads = lines.filter { it.startsWith("upload: ") }
        assertTrue(uploads.any { "dateTime=20240105093000 " in it && "(2000 bytes)" in it })
        assertTrue(uploads.any { "dateTime=20240105095000 " in it && "(1000 bytes)" in it })
        assertFalse(full.exists() || empty.exists() || cached.exists())

        // a recording stopped before the timer's first tick is deleted, not uploaded
        lines.clear()
        host.server("""ReceiveSpeakerChanged{"SpeakerId":5}""")
        // Speaker first, then recording off at once, before the timer's first tick.
        host.server("""ReceiveAudioRecorderChanged{"ConferenceId":12,"State":0}""")
        assertFalse(RecordManager.getInstance().state == RecordHelper.RecordState.RECORDING)
        host.pass(1000)
        assertTrue(lines.none { it.startsWith("upload: ") })
        // A segment was started in tempRecord, yet it left no upload and nothing in either folder.
        assertTrue(lines.any { it.startsWith("file: NPS/tempRecord/record_12_5_") })
        assertTrue(File(files, "NPS/recorder").list()!!.isEmpty() && File(files, "NPS/tempRecord").list()!!.isEmpty())
    }

    private fun awaitUploads(count: Int) {
        // Checks up to 100 times, with host.pass(100) between checks, and returns as soon as
        // enough upload lines are logged.
        repeat(100) { if (lines.count { it.startsWith("upload: ") } >= count) return; host.pass(100) }
        error("fewer than $count uploads")
    }
}
