package com.evdazo.nps_aim

import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job D5: the speaker's position is sent, Sync, SyncSpeaker and Projector send theirs, a follower is moved. */
class SyncTest : AppTest() {

    private val tools = listOf(
        Meeting.toolButton("Sync", speaker = true, others = false),
        Meeting.toolButton("SyncSpeaker", speaker = false, others = true),
        Meeting.toolButton("Projector", speaker = false, others = true),
    )

    private val pageView get() = host.main.get().supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single().mDocumentPageView!!

    private fun sent(): String {
        host.pass(300)
        return lines.last { it.startsWith("server<- ") }
    }

    @Test
    fun theSpeakersPositionIsSentAndAFollowerIsMovedToTheOneReceived() {
        Meeting.openAgenda(host, folder.newFolder("files"), speaker = 5, moderator = 9, tools = tools)

        host.tap("document_next_page_iv")
        assertTrue(sent().startsWith("""server<- SendScanPosition{"Position":{"PageNumber":2,"DocumentId":101,"Matrix":{"LTX":0.0046"""))
        host.pass(300)
        host.tap("document_enlarge_iv")
        assertTrue(sent().contains(""""Matrix":{"LTX":0.1029"""))
        host.tap("sd_tools_sdb")
        Meeting.tool(host, "Sync")
        assertTrue(sent().contains(""""ForceSync":true"""))

        // no longer speaker: this client follows; the received position and the page's sync call move it
        host.server("""ReceiveSpeakerChanged{"SpeakerId":9}""")
        val position = """{"PageNumber":3,"DocumentId":101,"Matrix":{"LTX":0.25,"LTY":0.1,"RBX":0.75,"RBY":0.4}}"""
        host.server("""ReceiveScanPosition{"Position":$position,"ForceSync":false,"ToScreen":false}""")
        host.page("jsCallNative", """openDocument{"DocumentId":-3,"ScanPosition":$position,"CallBack":"cb"}""")
        assertEquals(3, pageView.currentPageNo)
        assertTrue(pageView.docScaleX > 1.5f)

        // as moderator (not speaker): SyncSpeaker sends this view to the speaker, Projector projects it
        host.server("""ReceiveModeratorChanged{"ModeratorId":5}""")
        Meeting.tool(host, "SyncSpeaker")
        // the view sent is the one received: the zoomed page was scrolled to its left edge
        val view = sent()
        assertTrue(view.startsWith("""server<- SendScanPositionToParIds{"Position":{"PageNumber":3,"DocumentId":101,"""))
        assertEquals(view, 0.25, view.substringAfter("\"LTX\":").substringBefore(',').toDouble(), 0.01)
        assertEquals(view, 0.1, view.substringAfter("\"LTY\":").substringBefore(',').toDouble(), 0.01)
        Meeting.tool(host, "Projector")
        assertTrue(sent().let { it.startsWith("""server<- SendScanPosition{"Position":{"PageNumber":3,""") && it.contains(""""ToScreen":true""") })
    }
}
