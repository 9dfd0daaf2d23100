/*
 * Tests the document flow of conference 12 from topic list to reading. A test server serves PDFs
 * that Meeting builds. Progress is read from the page's documentProgressChanged calls, where State
 * goes 0, then 2, then 3 on success, or ends at 4 on failure. passUntil polls that output in 200
 * ms steps. The fragment getter reaches the open DocumentFragment to check its page view.
 */
package com.evdazo.nps_aim

import android.graphics.BitmapFactory
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import com.evdazo.comlib.utils.BitmapUtil
import com.evdazo.comlib.utils.MD5Util
import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs D1 and D2: conference documents are downloaded, checked, prepared, opened and read. */
class DocumentsTest : AppTest() {

    /**
     * Picks the State of each progress call for document id, in the order printed. For example, a
     * call ending "State":2}') gives 2.
     */
    private fun progress(id: Int) = lines.filter { it.startsWith("page<- javascript:documentProgressChanged('{\"DocumentId\":$id,") }
        .map { it.substringAfter("\"State\":").substringBefore('}').toInt() }

    private fun passUntil(done: () -> Boolean) {
        // Polls up to 100 times, 200 ms apart, so about 20 seconds of app time. On timeout it
        // fails with the last five lines.
        repeat(100) { if (done()) return else host.pass(200) }
        error("not done: ${lines.takeLast(5)}")
    }

    private fun conferenceDir(id: Int) = File(host.app.getExternalFilesDir(null), "NPS/conference/12/$id")

    private val fragment get() = host.main.get().supportFragmentManager.fragments.filterIsInstance<DocumentFragment>().single()

    @Test
    fun documentsAreDownloadedStoredEncryptedAndOpenedAtThePagesCall() {
        val files = folder.newFolder("files")
        // Meeting.pdf returns the hash of the file it writes. The test compares it with
        // MD5Util.getFileMd5 of the downloaded copy.
        val agenda = Meeting.pdf(File(files, "101.pdf"), 3)
        host.startServer(files, Meeting.PORT, Meeting.PORT + 1)
        Meeting.join(host)

        host.server(Meeting.topicList(Meeting.pdfEntry(101, "Agenda", agenda, 3)))
        passUntil { progress(101).lastOrNull() == 3 }

        // Wait, then Processing (downloaded, 100 %), then ProcessCompleted once the pages are rendered
        assertEquals(listOf(0, 2, 3), progress(101))
        assertTrue(lines.any { it.startsWith("page<- javascript:documentProgressChanged('{\"DocumentId\":101,\"Percent\":100,\"State\":2}')") })
        assertEquals(agenda, MD5Util.getFileMd5(File(conferenceDir(101), "101.pdf")))
        for (i in 0..2) {
            val thumb = File(conferenceDir(101), "thumb/$i.jpg")
            assertTrue("file: ${thumb.relativeTo(host.app.getExternalFilesDir(null)!!)}" in lines)
            // Plain decoding of a thumbnail fails while the decrypting loader reads it, which
            // shows it is stored encrypted.
            assertNull(BitmapFactory.decodeFile(thumb.path))
            assertNotNull(BitmapUtil.loadBitmapFromFileWithDecrypt(thumb.path))
        }

        host.page("jsCallNative", """openDocument{"DocumentId":101,"CallBack":"cb"}""")
        host.pass(1000)
        assertTrue("""page<- javascript:cb('{"DocumentId":101,"IsOpen":true}')""" in lines)
        assertEquals("screen: DocumentFragment", lines.last { it.startsWith("screen:") })
        val pageView = fragment.mDocumentPageView!!
        assertEquals(1, pageView.currentPageNo)
        assertNotNull(pageView.drawable)
        // the page images are rendered and stored encrypted too
        passUntil { File(conferenceDir(101), "src/2.jpg").exists() }
        // The first page image cannot be decoded plainly either, so it is stored encrypted like
        // the thumbnails.
        assertNull(BitmapFactory.decodeFile(File(conferenceDir(101), "src/0.jpg").path))

        // as speaker, each turn sends the position; the bounds give their toasts
        host.tap("document_next_page_iv")
        host.pass(300)
        host.tap("document_next_page_iv")
        host.pass(300)
        host.tap("document_next_page_iv")
        // At page 3 of 3, the third next tap only gives the last-page toast.
        assertEquals("toast: This is the last page", lines.last())
        assertEquals(3, pageView.currentPageNo)
        host.tap("document_last_page_iv")
        host.pass(300)
        host.tap("document_last_page_iv")
        host.pass(300)
        host.tap("document_last_page_iv")
        assertEquals("toast: This is the first page", lines.last())
        // Consecutive repeats are dropped, so a position sent more than once for the same page
        // does not change the sequence 1, 2, 3, 2, 1.
        assertEquals(listOf(1, 2, 3, 2, 1), lines.filter { it.startsWith("server<- SendScanPosition") }
            .map { it.substringAfter("\"PageNumber\":").substringBefore(',').toInt() }.distinctConsecutive())
        // the pages turned to leave no file open
        assertEquals(0, (1..2).sumOf { openUnder(File(conferenceDir(101), "src/$it.jpg")) })

        host.tap("document_back_iv")
        assertTrue("page<- javascript:closeScan()" in lines)
        assertEquals("screen: WebContainerFragment", lines.last { it.startsWith("screen:") })
    }

    @Test
    fun failedDownloadsEndFailAndAreFetchedAgainWhileAMatchingLocalCopyIsKept() {
        val files = folder.newFolder("files")
        val agenda = Meeting.pdf(File(files, "101.pdf"), 1)
        File(files, "105.pdf").writeBytes(ByteArray(0))
        host.startServer(files, Meeting.PORT, Meeting.PORT + 1)
        Meeting.join(host)

        Meeting.pdf(File(files, "106.pdf"), 1)
        // 104 is not on the server, 105 is empty, 106 does not match its hash
        host.server(Meeting.topicList(
            Meeting.pdfEntry(101, "Agenda", agenda, 1),
            Meeting.pdfEntry(104, "Minutes", "0".repeat(32), 2),
            Meeting.pdfEntry(105, "Empty", MD5Util.getFileMd5(File(files, "105.pdf")), 1),
            Meeting.pdfEntry(106, "Wrong", agenda, 1),
        ))
        // Waiting for 106 to reach state 4 also gives 104 and 105 time to end.
        passUntil { progress(106).lastOrNull() == 4 }
        assertEquals(listOf(0, 4), progress(104))
        assertEquals(listOf(0, 4), progress(105))
        assertEquals(4, progress(106).last())
        // Document 106 fails on its hash after downloading, so it never reaches state 3.
        assertTrue(3 !in progress(106))

        // a failed document is answered false on open and downloaded again
        host.page("jsCallNative", """openDocument{"DocumentId":104,"CallBack":"cb"}""")
        assertTrue("""page<- javascript:cb('{"DocumentId":104,"IsOpen":false}')""" in lines)
        passUntil { progress(104).size == 4 }
        // Opening the failed document 104 starts a second attempt, which fails again. Its progress
        // then reads 0, 4, 0, 4.
        assertEquals(listOf(0, 4, 0, 4), progress(104))

        // the list again: the local copy whose hash matches is kept (the server's file has changed meanwhile) ...
        val local = File(conferenceDir(101), "101.pdf")
        Meeting.pdf(File(files, "101.pdf"), 2)
        // The server's file is now a two-page PDF, but the list still carries the local copy's
        // hash, so nothing is downloaded.
        host.server(Meeting.topicList(Meeting.pdfEntry(101, "Agenda", agenda, 1), frame = "ReceiveTopicListChanged"))
        host.pass(1500)
        assertEquals(agenda, MD5Util.getFileMd5(local))
        // ... and one whose hash differs from the list's is downloaded again
        val newer = MD5Util.getFileMd5(File(files, "101.pdf"))
        host.server(Meeting.topicList(Meeting.pdfEntry(101, "Agenda", newer, 2), frame = "ReceiveTopicListChanged"))
        // A list with the new hash makes the client fetch the file again until the local copy
        // matches it.
        passUntil { MD5Util.getFileMd5(local) == newer }
    }

    @Test
    fun theMouseWheelTurnsPagesThatFitTheScreenEitherWay() {
        val files = folder.newFolder("files")
        val wide = File(files, "101.pdf")
        // Two 1000 × 300 pages are wider than they are tall.
        PDDocument().use { document -> repeat(2) { document.addPage(PDPage(PDRectangle(1000f, 300f))) }; document.save(wide) }
        host.startServer(files, Meeting.PORT, Meeting.PORT + 1)
        Meeting.join(host)
        host.server(Meeting.topicList(Meeting.pdfEntry(101, "Wide", MD5Util.getFileMd5(wide), 2)))
        host.pass(3000)
        host.page("jsCallNative", """openDocument{"DocumentId":101,"CallBack":"cb"}""")
        host.pass(1000)
        // five notches down turn to the next page, five up back
        wheel(-1f)
        // A negative scroll value is a notch down and turns to the next page. A positive value
        // turns back.
        assertEquals(2, fragment.mDocumentPageView!!.currentPageNo)
        wheel(1f)
        assertEquals(1, fragment.mDocumentPageView!!.currentPageNo)
    }

    private fun wheel(notch: Float) {
        val page = host.main.get().findViewById<View>(R.id.document_page_container)
        val coords = MotionEvent.PointerCoords().apply { x = 500f; y = 300f; setAxisValue(MotionEvent.AXIS_VSCROLL, notch) }
        val properties = MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_MOUSE }
        // Sends five mouse scroll events at (500, 300) on the page container, 100 ms apart, then
        // waits 500 ms for the turn to finish.
        repeat(5) {
            page.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, arrayOf(properties), arrayOf(coords),
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0))
            host.pass(100)
        }
        host.pass(500)
    }

    /**
     * Keeps the first of each run of equal values, so [1, 1, 2, 2, 1] becomes [1, 2, 1].
     */
    private fun List<Int>.distinctConsecutive() = filterIndexed { i, v -> i == 0 || this[i - 1] != v }
}
