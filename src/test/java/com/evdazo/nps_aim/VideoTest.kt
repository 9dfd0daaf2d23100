/*
 * Joins a meeting with a local clip whose MD5 is the document's hash, lists it in the topics,
 * waits for it to be processed and opens it in the floating player. The console is then driven by
 * view ids through pause, jumps, seeking, mute, zoom and close, and its state is read back from
 * its widgets, the host's event lines and the system services. Elapsed time comes from the
 * console's time text, so each playing check lets simulated time pass.
 */
package com.evdazo.nps_aim

import android.media.AudioManager
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import com.evdazo.comlib.utils.MD5Util
import com.evdazo.comlib.video.widget.VideoSwitch
import com.evdazo.nps_aim.bean.enums.DocumentState
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.VideoManager
import java.io.File
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job E1: a media document from the topic list plays in the floating player, driven by its console. */
class VideoTest : AppTest() {

    @Test
    fun mediaDocumentPlaysInTheFloatingPlayerUntilClosedOrDropped() {
        val files = folder.newFolder("files")
        val clip = File(files, "21.mp4").apply { writeBytes(Random(21).nextBytes(400_000)) }
        host.app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0)
        host.joinMeeting(files, speaker = 9, isAudioRecord = false)
        val doc = """{"DocumentId":21,"DisplayName":"clip.mp4","Hash":"${MD5Util.getFileMd5(clip)}","Type":9,"Visible":true,"TopicId":1}"""
        host.server("""ResponseTopicList{"TopicList":[{"TopicId":1,"Visible":true,"DocList":[$doc]}]}""")
        // Waits at most 100 passes of 100 ms for processing; nothing fails here, the next
        // assertion does.
        for (i in 0 until 100) if (AppMemoryManager.instance.documentList[0].documentState != DocumentState.ProcessCompleted) host.pass(100)
        assertTrue("file: NPS/conference/12/21/clip.mp4" in lines)

        host.page("jsCallNative", """openDocument{"DocumentId":21,"CallBack":"cb"}""")
        assertTrue("window: Close | Play/Pause | -10s | 00:00:00 | / | 00:00:30 | +10s | Zoom | Volume" in lines)
        val window = VideoManager.instance.getVideoView()!!
        val volume = window.findViewById<SeekBar>(R.id.video_volume_sb)
        // Folds the "hh:mm:ss" text into seconds, e.g. "00:00:15" gives (0*60+0)*60+15 = 15.
        fun seconds() = window.findViewById<TextView>(R.id.video_current_time_tv).text.split(":").fold(0) { s, part -> s * 60 + part.toInt() }
        // 1.1 s is more than one half-second tick, so a playing clip shows a later time after it.
        fun plays(): Boolean = seconds().let { before -> host.pass(1100); seconds() > before }
        assertTrue(plays())
        assertEquals(60, volume.progress)

        // the switch shows the state it was switched to
        val switch = window.findViewById<VideoSwitch>(R.id.video_switch_btn)
        host.tap("video_switch_rl")
        assertFalse(plays() || switch.getSelected())
        host.tap("video_switch_rl")
        assertTrue(plays() && switch.getSelected())
        // the shown time is the one of the last half-second tick, the jump's the player's own
        val now = seconds()
        host.tap("video_forward_rl")
        // The text may still show the tick before the jump, hence 10 or 11 rather than exactly 10.
        assertTrue(seconds() - now in 10..11)
        host.tap("video_backward_rl")
        assertTrue(seconds() - now in 0..1)
        host.drag("video_progress_sb", 0.5f)
        host.pass(600)
        // Half of the 30 s bar is 15; the range allows for a lagging tick and the 0.6 s played
        // since.
        assertTrue(seconds() in 14..17)

        host.tap("video_volume_rl")
        assertEquals(0, volume.progress)
        host.tap("video_volume_rl")
        assertEquals(60, volume.progress)
        // Mute and unmute move only the console's bar; the stream volume set above is still 9.
        assertEquals(9, host.app.getSystemService(AudioManager::class.java).getStreamVolume(AudioManager.STREAM_MUSIC))

        val params = { window.layoutParams as WindowManager.LayoutParams }
        host.tap("video_zoom_rl")
        assertEquals(host.app.resources.getDimension(R.dimen.x500).toInt() * 2, params().width)
        host.tap("video_zoom_rl")
        // The second tap fills the screen width and puts the window back at the origin.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params().width)
        assertEquals(0 to 0, params().x to params().y)

        // closed, the console no longer follows the system volume
        host.tap("vlc_close_rl")
        assertFalse(VideoManager.instance.showing() || window.isAttachedToWindow)
        // Closing unregisters the volume receiver, so system volume changes no longer reach the
        // console.
        assertTrue(shadowOf(host.app).registeredReceivers.none { it.broadcastReceiver.javaClass.simpleName == "SystemVolumeReceiver" })

        // played again, then dropped from the topic list: the video closes with a tip
        host.page("jsCallNative", """openDocument{"DocumentId":21,"CallBack":"cb"}""")
        assertTrue(VideoManager.instance.getVideoView()!!.visibility == View.VISIBLE)
        host.server("""ReceiveTopicListChanged{"TopicList":[{"TopicId":1,"Visible":true,"DocList":[]}]}""")
        assertFalse(VideoManager.instance.showing())
        assertTrue("toast: The media being played has been deleted" in lines)
        host.pass(500)
        // Half a second after the drop, the downloaded copy is removed.
        assertEquals("file gone: NPS/conference/12/21/clip.mp4", lines.last { it.startsWith("file gone:") })
    }
}
