package com.evdazo.nps_aim

import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules D5 rests on: a sync call is followed only when following; never a forced one by the moderator; none as speaker. */
class SyncRulesTest : AppTest() {

    private val pageView get() = host.main.get().supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single().mDocumentPageView!!

    /** The server's position to page [page], then the page's openDocument call with that sync code. */
    private fun sync(code: Int, page: Int) {
        val position = """{"PageNumber":$page,"DocumentId":101,"Matrix":{"LTX":0.0,"LTY":0.0,"RBX":1.0,"RBY":1.0}}"""
        host.server("""ReceiveScanPosition{"Position":$position,"ForceSync":false,"ToScreen":false}""")
        host.page("jsCallNative", """openDocument{"DocumentId":$code,"ScanPosition":$position,"CallBack":"cb"}""")
        host.pass(300)
    }

    @Test
    fun syncCallsAreFollowedOnlyAsTheirCodesAllow() {
        Meeting.openAgenda(host, folder.newFolder("files"), speaker = 5, moderator = 9,
            tools = listOf(Meeting.toolButton("Follow", speaker = false, others = true)))

        // as speaker there is nobody to browse along with
        sync(-5, 2)
        assertEquals("toast: You are the presenter: there is nobody to sync with", lines.last { it.startsWith("toast:") })
        assertEquals(1, pageView.currentPageNo)

        // another is speaker: followed while following, not in free view
        host.server("""ReceiveSpeakerChanged{"SpeakerId":9}""")
        sync(-3, 2)
        assertEquals(2, pageView.currentPageNo)
        host.tap("sd_tools_sdb")
        Meeting.tool(host, "Free view")
        sync(-3, 3)
        assertEquals(2, pageView.currentPageNo)

        // a forced sync is followed by a participant (it switches following on), never by the moderator
        sync(-4, 3)
        assertEquals(3, pageView.currentPageNo)
        host.server("""ReceiveModeratorChanged{"ModeratorId":5}""")
        sync(-4, 1)
        assertEquals(3, pageView.currentPageNo)
    }
}
