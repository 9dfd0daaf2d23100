package com.evdazo.nps_aim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup
import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job D4: marks drawn on a page, sent, numbered by the server, erased; others' marks; the saved marks on open. */
class MarksTest : AppTest() {

    private val tools = listOf(Meeting.toolButton("Mark", speaker = true, others = true))

    private val pageView get() = host.main.get().supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single().mDocumentPageView!!

    private fun shownLabels() = pageView.labelInfos!!.map { it.labelId }

    /** Touches the page, and lets the frames it sends reach the server. */
    private fun draw(vararg points: Pair<Float, Float>) {
        host.touch("document_page_container", points.toList())
        host.pass(300)
    }

    private fun removed() = lines.last().also { assertTrue(it, it.startsWith("server<- SendRemoveMarkLabel")) }
        .substringAfter("\"LabelIdList\":[").substringBefore(']')

    @Test
    fun strokesAreSentNumberedAndErasedAndOthersMarksArriveAndGo() {
        Meeting.openAgenda(host, folder.newFolder("files"), tools = tools)
        // opening asked for the document's saved marks
        assertTrue(lines.any { it.startsWith("server<- RequestMarkByDoc{") && it.contains("\"DocumentId\":101") })
        host.server("""ResponseMarkByDoc{"Result":1,"LabelDic":{}}""")

        host.tap("sd_tools_sdb")
        host.touch("item_menu_tool_tv#1", emptyList())
        assertTrue(host.main.get().findViewById<android.view.View>(R.id.document_paint_console).isShown)
        host.tap("paint_console_blue_ll")
        // the box shows its own colour whatever the skin
        val blueBox = host.main.get().findViewById<ViewGroup>(R.id.paint_console_blue_ll).getChildAt(0)
        val drawn = Bitmap.createBitmap(blueBox.width, blueBox.height, Bitmap.Config.ARGB_8888).also { blueBox.draw(Canvas(it)) }
        assertEquals(Color.BLUE, drawn.getPixel(blueBox.width / 2, blueBox.height / 2))
        host.tap("paint_console_8_ll")
        draw(200f to 500f, 350f to 560f, 500f to 600f, 650f to 560f)
        val sent = lines.last()
        assertTrue(sent, sent.startsWith("server<- RequestAddMarkLabel{\"ReqId\":") && sent.contains("\"Color\":-16776961,\"Thickness\":8,") &&
            sent.contains("\"ParticipantId\":5") && sent.contains("\"PageNumber\":1"))
        assertEquals(4, sent.substringAfter("\"PathX\":[").substringBefore(']').split(',').size)
        host.server("""ResponseAddMarkLabel{"DocumentId":101,"LabelId":77,"PageNumber":1,"ResId":"${Meeting.reqId(host, "RequestAddMarkLabel")}"}""")
        assertEquals(listOf(77), shownLabels())

        host.server("""ReceiveAddMarkLabel{"DocumentId":101,"PageNumber":1,"Label":{"Color":-16744448,"Thickness":8,"PathX":[900,1100,1300],"PathY":[700,800,700],"LabelId":88,"ParticipantId":9}}""")
        assertEquals(listOf(77, 88), shownLabels())

        // the eraser over one's own stroke removes it; over another's mark it does nothing
        host.tap("paint_console_eraser_ll")
        draw(*(520..545 step 3).map { 734f to it.toFloat() }.toTypedArray())
        assertEquals(listOf(77, 88), shownLabels())
        // nor off the stroke where one point's x meets another's y
        draw(200f to 600f, 201f to 600f)
        assertEquals(listOf(77, 88), shownLabels())
        draw(350f to 560f, 352f to 561f)
        assertEquals("77", removed())
        assertEquals(listOf(88), shownLabels())

        host.server("""ReceiveRemoveMarkLabel{"DocumentId":101,"PageNumber":1,"LabelIdList":[88]}""")
        assertEquals(emptyList<Int>(), shownLabels())
    }
}
