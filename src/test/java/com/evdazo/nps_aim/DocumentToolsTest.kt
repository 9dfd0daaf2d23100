package com.evdazo.nps_aim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdazo.comlib.utils.MD5Util
import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Jobs D3 and D6: the side drawer and bottom tools of an open document, per role; the watermark. */
class DocumentToolsTest : AppTest() {

    private val fragment get() = host.main.get().supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single()

    /** The labels of the shown rows of a tool list. */
    private fun tools(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        .map { it.findViewById<TextView>(R.id.item_menu_tool_tv).text.toString() }

    /** Pixels of the watermark's faint grey text in the lower, blank half of the page. */
    private fun watermarkPixels(): Int {
        val page = fragment.mDocumentPageView!!
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        return (page.height / 2 until page.height step 4).sumOf { y ->
            (0 until page.width step 4).count { x -> bitmap.getPixel(x, y).let { Color.red(it) in 200..250 && Color.red(it) == Color.blue(it) } }
        }
    }

    @Test
    fun drawerListsAndToolsWorkPerRoleAndTheWatermarkFollowsTheClientConfig() {
        val files = folder.newFolder("files")
        val agenda = Meeting.pdf(File(files, "101.pdf"), 3)
        val budget = Meeting.pdf(File(files, "102.pdf"), 1)
        File(files, "103.mp4").writeBytes(ByteArray(4096) { it.toByte() })
        host.startServer(files, Meeting.PORT, Meeting.PORT + 1)
        val tools = listOf(
            Meeting.toolButton("Whiteboard", speaker = true, others = true),
            Meeting.toolButton("Vote", speaker = true, others = true),
            Meeting.toolButton("Mark", speaker = true, others = false),
            Meeting.toolButton("SyncSpeaker", speaker = false, others = true),
        )
        // the conference follows the client's watermark setting: the name and the date are shown
        Meeting.join(host, speaker = 5, moderator = 9, tools = tools, conferenceWaterMark = 0,
            clientConfig = """"EnableClientReconnect":1,"ShowWaterMark":1,"ShowWaterMarkUserName":1,"ShowWaterMarkDateTime":1""")
        host.server(Meeting.topicList(Meeting.pdfEntry(101, "Agenda", agenda, 3), Meeting.pdfEntry(102, "Budget", budget, 1),
            Meeting.mediaEntry(103, "clip.mp4", MD5Util.getFileMd5(File(files, "103.mp4")))))
        host.pass(5000)
        host.page("jsCallNative", """openDocument{"DocumentId":101,"CallBack":"cb"}""")
        host.pass(1000)
        assertTrue(watermarkPixels() > 100)

        // tools: the speaker sees the speaker's buttons; Whiteboard and Vote hand over to the page
        host.tap("sd_tools_sdb")
        val side = host.main.get().findViewById<RecyclerView>(R.id.sd_tools_rv)
        assertEquals(listOf("Whiteboard", "Vote", "Mark"), tools(side))
        host.touch("item_menu_tool_tv#1", emptyList())
        assertEquals("""page<- javascript:navigateToPage('{"PageName":"Whiteboard"}')""", lines.last())
        host.tap("doc_tool_switch")
        host.pass(500)
        host.touch("item_menu_tool_tv#2", emptyList())
        assertEquals("""page<- javascript:navigateToPage('{"PageName":"Vote"}')""", lines.last())
        // once another is speaker and this client moderator, the participants' buttons show
        host.server("""ReceiveSpeakerChanged{"SpeakerId":9}""")
        host.server("""ReceiveModeratorChanged{"ModeratorId":5}""")
        assertEquals(listOf("Whiteboard", "Vote", "SyncSpeaker"), tools(side))
        assertEquals(listOf("Whiteboard", "Vote", "SyncSpeaker"), tools(host.main.get().findViewById(R.id.doc_tool_rv)))

        // thumbnails: the encrypted pictures are shown decrypted; a tap opens that page
        host.tap("sd_thumbnails_sdb")
        host.pass(1000)
        val thumbnail = host.main.get().findViewById<RecyclerView>(R.id.sd_thumbnails_rv).getChildAt(0)
            .findViewById<ImageView>(R.id.item_menu_thumbnail_iv)
        // the placeholder is a plain shape, with no size of its own
        assertTrue(thumbnail.drawable.intrinsicWidth > 0)
        host.touch("item_menu_thumbnail_iv#2", listOf(100f to 40f))
        assertEquals(2, fragment.mDocumentPageView!!.currentPageNo)

        // files: a tap opens that document; the media file opens the video window
        host.tap("sd_files_sdb")
        host.touch("item_menu_file_tv#2", emptyList())
        host.pass(500)
        assertEquals(102, fragment.mAppMemoryManager.currentDocument!!.documentId)
        assertEquals(1, fragment.mDocumentPageView!!.currentPageNo)
        host.touch("item_menu_file_tv#3", emptyList())
        assertTrue(lines.last().startsWith("window: Close | Play/Pause"))
    }
}
