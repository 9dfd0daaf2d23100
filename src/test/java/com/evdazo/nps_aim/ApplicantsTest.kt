package com.evdazo.nps_aim

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job C1 in the document view: applications arrive in its applicant dialog; agree, ignore and ignore all answer them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Host.PageWebView::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApplicantsTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val lines = mutableListOf<String>()
    private val host = Host { lines.add(it) }

    @After
    fun stop() = host.stop()

    private fun answer(id: String): String {
        host.tap(id)
        host.pass(300)
        return lines.last()
    }

    @Test
    fun applicationsWhileADocumentIsOpenAreAnsweredInItsDialog() {
        Meeting.openAgenda(host, temp.newFolder("files"), speaker = 5, moderator = 5)

        host.server("""ReceiveAskForModerator{"ParticipantId":11}""")
        assertEquals("dialog: Requests | Close | 1 | Carol | Hand over moderator | Ignore | Ignore all", lines.last())
        host.server("""ReceiveAskForSpeaker{"ParticipantId":9}""")
        // the moderator's role waits while a presenter request is open
        host.tap("item_applicant_agree_tv#1")
        assertEquals("toast: Please handle the presenter requests first", lines.last())
        assertEquals("""server<- RequestChangeSpeaker{"ReqId":""", answer("item_applicant_agree_tv#2").substringBefore("\"ReqId\":") + "\"ReqId\":")
        assertTrue(lines.last().endsWith(""""ParticipantId":9}"""))
        assertEquals("""server<- SendRefuseAsk{"AskUsers":[11]}""", answer("item_applicant_ignore_tv#1"))

        host.server("""ReceiveAskForModerator{"ParticipantId":11}""")
        host.server("""ReceiveAskForSpeaker{"ParticipantId":9}""")
        assertEquals("""server<- SendRefuseAsk{"AskUsers":[11,9]}""", answer("list_ignore_tv"))
    }
}
