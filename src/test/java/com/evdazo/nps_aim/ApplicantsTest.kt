/*
 * Tests the applicant dialog that opens over the document view when this client is speaker and
 * moderator 5. Server frames add applications. The answer helper taps a row button, waits 300 ms
 * and returns the last printed line, which is the frame sent to the server.
 */
package com.evdazo.nps_aim

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job C1 in the document view: applications arrive in its applicant dialog; agree, ignore and ignore all answer them. */
class ApplicantsTest : AppTest() {

    private fun answer(id: String): String {
        host.tap(id)
        host.pass(300)
        return lines.last()
    }

    @Test
    fun applicationsWhileADocumentIsOpenAreAnsweredInItsDialog() {
        // In the dialog's rows, #1 is the first application to arrive and #2 the second.
        Meeting.openAgenda(host, folder.newFolder("files"), speaker = 5, moderator = 5)

        host.server("""ReceiveAskForModerator{"ParticipantId":11}""")
        assertEquals("dialog: Requests | Close | 1 | Carol | Hand over moderator | Ignore | Ignore all", lines.last())
        host.server("""ReceiveAskForSpeaker{"ParticipantId":9}""")
        // the moderator's role waits while a presenter request is open
        host.tap("item_applicant_agree_tv#1")
        assertEquals("toast: Please handle the presenter requests first", lines.last())
        // Only the text up to "ReqId": is compared because the request id changes between runs.
        // The next line checks that the frame ends with participant 9.
        assertEquals("""server<- RequestChangeSpeaker{"ReqId":""", answer("item_applicant_agree_tv#2").substringBefore("\"ReqId\":") + "\"ReqId\":")
        assertTrue(lines.last().endsWith(""""ParticipantId":9}"""))
        // Ignoring row 1 refuses Carol (11) alone; participant 9 was already handed the presenter
        // role above.
        assertEquals("""server<- SendRefuseAsk{"AskUsers":[11]}""", answer("item_applicant_ignore_tv#1"))

        host.server("""ReceiveAskForModerator{"ParticipantId":11}""")
        host.server("""ReceiveAskForSpeaker{"ParticipantId":9}""")
        // Ignore all refuses every open application in one frame, in the order they arrived.
        assertEquals("""server<- SendRefuseAsk{"AskUsers":[11,9]}""", answer("list_ignore_tv"))
    }

    @Test
    fun ignoreAllAnswersWithoutTheBottomTools() {
        // bottomToolBar = 0 opens the document without bottom tools, yet the dialog's ignore all
        // still answers the request.
        Meeting.openAgenda(host, folder.newFolder("files"), speaker = 5, moderator = 5, bottomToolBar = 0)
        host.server("""ReceiveAskForSpeaker{"ParticipantId":9}""")
        assertEquals("""server<- SendRefuseAsk{"AskUsers":[9]}""", answer("list_ignore_tv"))
    }
}
