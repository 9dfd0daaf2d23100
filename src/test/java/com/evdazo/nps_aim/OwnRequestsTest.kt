package com.evdazo.nps_aim

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job C3: the Moderator and Presenter tools ask to take or give up a role once confirmed; a success is told. */
class OwnRequestsTest : AppTest() {

    private fun confirm(answer: String) {
        host.tap(answer)
        host.pass(300)
    }

    @Test
    fun roleRequestsAreConfirmedThenSentAndTheirSuccessIsTold() {
        Meeting.openAgenda(host, folder.newFolder("files"), speaker = 9, moderator = 9, tools = listOf(
            Meeting.toolButton("Moderator", speaker = true, others = true), Meeting.toolButton("Presenter", speaker = true, others = true)))
        host.tap("sd_tools_sdb")

        Meeting.tool(host, "Request moderator")
        assertEquals("dialog: Confirm: Request moderator? | Cancel | OK", lines.last())
        confirm("tip02_ok_tv")
        assertTrue(lines.last().startsWith("server<- RequestAskForModerator{\"ReqId\":"))
        host.server("""ResponseAskForModerator{"Result":1,"ResId":"${Meeting.reqId(host, "RequestAskForModerator")}"}""")
        assertEquals("toast: Request sent", lines.last())

        // cancelled: nothing is sent
        Meeting.tool(host, "Request presenter")
        confirm("tip02_cancel_tv")
        assertTrue(lines.none { it.startsWith("server<- RequestAskForSpeaker") })
        Meeting.tool(host, "Request presenter")
        confirm("tip02_ok_tv")
        assertTrue(lines.last().startsWith("server<- RequestAskForSpeaker{\"ReqId\":"))
        host.server("""ResponseAskForSpeaker{"Result":1,"ResId":"${Meeting.reqId(host, "RequestAskForSpeaker")}"}""")
        assertEquals("toast: Request sent", lines.last())

        // once moderator, the same tool gives the role up
        host.server("""ReceiveModeratorChanged{"ModeratorId":5}""")
        Meeting.tool(host, "Release moderator")
        confirm("tip02_ok_tv")
        assertTrue(lines.last().startsWith("server<- RequestReleaseModerator{"))

        // logged out while the tools still show: a tap asks nothing
        host.server("""ResponseLogout{"Result":1}""")
        lines.clear()
        Meeting.tool(host, "Release moderator")
        assertTrue(lines.none { it.startsWith("dialog: ") || it.startsWith("server<- ") })
    }
}
