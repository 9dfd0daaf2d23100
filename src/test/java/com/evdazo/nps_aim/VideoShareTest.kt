package com.evdazo.nps_aim

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.evdazo.comlib.R as ComlibR
import com.evdazo.comlib.video.ZSTVideoWindow
import com.evdazo.nps_aim.dagger2.manager.VideoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules E1 rests on for shared and streamed video: rtsp plays through VideoLib, a share's close ends only the share. */
class VideoShareTest : AppTest() {
    private val video get() = VideoManager.instance

    @Test
    fun shareOpensAndItsCloseEndsOnlyTheShare() {
        host.joinMeeting(folder.root, speaker = 9, isAudioRecord = false)
        host.server("""ResponseTopicList{"TopicList":[{"TopicId":1,"Visible":true,"DocList":[""" +
            """{"DocumentId":23,"DisplayName":"Camera","Hash":"rtsp://127.0.0.1:$MEDIA_PORT/cam","Type":10,"Visible":true,"TopicId":1}]}]}""")

        // an http share plays in the VLC window, live (no seeking), and its close ends it
        host.page("jsCallNative", """shareScreen{"IsClose":false,"MediaUrl":"http://127.0.0.1:$MEDIA_PORT/share.m3u8"}""")
        assertTrue(picture() is SurfaceView)
        assertEquals("window: Close | Zoom | Volume", lines.last { it.startsWith("window: ") })
        host.page("jsCallNative", """shareScreen{"IsClose":true}""")
        assertFalse(video.showing())

        // an rtsp media document plays through VideoLib, whose 1280x720 picture is fitted into the window
        host.page("jsCallNative", """openDocument{"DocumentId":23,"CallBack":"cb"}""")
        assertTrue(picture() is TextureView)
        host.pass(500)
        assertEquals(1280 to 720, picture().layoutParams.width to picture().layoutParams.height)
        assertEquals(View.GONE, video.getVideoView()!!.findViewById<View>(ComlibR.id.vlc_video_status_tv).visibility)

        // a share's close leaves a media document playing
        host.page("jsCallNative", """shareScreen{"IsClose":true}""")
        assertTrue(video.showing())

        // a share replaces it in the same rtsp window, and its close ends it
        host.page("jsCallNative", """shareScreen{"IsClose":false,"MediaUrl":"rtsp://127.0.0.1:$MEDIA_PORT/share"}""")
        assertEquals(null, video.getVideoInfo())
        host.page("jsCallNative", """shareScreen{"IsClose":true}""")
        assertFalse(video.showing())

        // a VideoLib window with no address, once closed, polls the player for the picture's size no more
        val empty = ZSTVideoWindow(host.main.get(), "", 0, 0)
        host.pass(300)
        empty.dismiss()
        host.pass(300)
        assertFalse(Thread.getAllStackTraces().keys.any { thread -> thread.stackTrace.any { it.className.startsWith(ZSTVideoWindow::class.java.name) } })
    }

    /** The player's picture: libVLC's SurfaceView or VideoLib's TextureView. */
    private fun picture(): View = video.getVideoView()!!.findViewById<ViewGroup>(ComlibR.id.video_surface_rl).getChildAt(0)
}
