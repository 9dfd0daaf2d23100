package com.evdazo.nps_aim

import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rule D4 rests on: undo and clear take only one's own marks, of the kind in hand (mark or signature). */
class MarkRulesTest : AppTest() {

    private val tools = listOf(Meeting.toolButton("Mark", speaker = true, others = true))

    private val pageView get() = host.main.get().supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single().mDocumentPageView!!

    private fun shownLabels() = pageView.labelInfos!!.map { it.labelId }

    /** Draws a stroke, and the server answers with that LabelId. */
    private fun stroke(labelId: Int, vararg points: Pair<Float, Float>) {
        draw(*points)
        host.server("""ResponseAddMarkLabel{"DocumentId":101,"LabelId":$labelId,"PageNumber":1,"ResId":"${Meeting.reqId(host, "RequestAddMarkLabel")}"}""")
    }

    /** Touches the page, and lets the frames it sends reach the server. */
    private fun draw(vararg points: Pair<Float, Float>) {
        host.touch("document_page_container", points.toList())
        host.pass(300)
    }

    private fun tap(id: String) {
        host.tap(id)
        host.pass(300)
    }

    private fun removed() = lines.last().also { assertTrue(it, it.startsWith("server<- SendRemoveMarkLabel")) }
        .substringAfter("\"LabelIdList\":[").substringBefore(']')

    @Test
    fun undoAndClearTakeOnlyOnesOwnMarksOfTheKindInHand() {
        Meeting.openAgenda(host, folder.newFolder("files"), tools = tools)
        // saved on page 1: an own signature (60) and another's mark (88)
        host.server("""ResponseMarkByDoc{"Result":1,"LabelDic":{"1":[""" +
            """{"Color":-16776961,"Thickness":4,"PathX":[300,400],"PathY":[300,300],"LabelId":60,"ParticipantId":5,"IsSign":true},""" +
            """{"Color":-16744448,"Thickness":4,"PathX":[300,400],"PathY":[900,900],"LabelId":88,"ParticipantId":9}]}}""")
        host.tap("sd_tools_sdb")
        host.touch("item_menu_tool_tv#1", emptyList())
        stroke(77, 200f to 400f, 300f to 420f, 400f to 400f)
        stroke(78, 200f to 600f, 300f to 620f, 400f to 600f)
        stroke(79, 200f to 700f, 300f to 720f, 400f to 700f)
        assertEquals(listOf(60, 88, 77, 78, 79), shownLabels())

        tap("paint_console_revoke_ll")
        assertEquals("79", removed())
        tap("paint_console_clear_ll")
        assertEquals("77,78", removed())
        assertEquals(listOf(60, 88), shownLabels())
        // nothing of one's own marks left: undo sends nothing
        tap("paint_console_revoke_ll")
        assertTrue(lines.last().startsWith("server<- SendRemoveMarkLabel{\"DocumentId\":101,\"PageNumber\":1,\"LabelIdList\":[77,78]"))
    }
}
