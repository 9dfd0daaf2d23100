package com.evdazo.nps_aim

import com.evdazo.nps_aim.mvp.view.presentation.TableCardPresentation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job E4: a secondary display shows the table card page, which is told the label template. */
class TableCardTest : AppTest() {
    private val templates get() = lines.filter { it.startsWith("page<- javascript:setLabelTemplate(") }

    @Test
    fun secondDisplayShowsTheTableCardWithTheConferencesLabelTemplate() {
        host.joinMeeting(folder.root, speaker = 9, isAudioRecord = false)
        assertEquals(emptyList<String>(), templates)

        host.display()
        val card = ShadowDialog.getLatestDialog() as TableCardPresentation
        assertTrue(card.isShowing && card.display.displayId != android.view.Display.DEFAULT_DISPLAY)
        assertEquals("file:///android_asset/h5/index.html?endpointtype=2#/single-table-card", shadowOf(card.mWebContainerWv).lastLoadedUrl)
        assertEquals(
            """page<- javascript:setLabelTemplate('{"conferenceName":"Weekly","baseUrl":"http://127.0.0.1:$MEDIA_PORT","endPointType":2,""" +
                """"participant":{"ParticipantId":5,"UserName":"alice","DisplayName":"Alice","DeviceId":0,"SeatId":0,"OnLine":false,"OrderId":0,"UserType":0,"applyType":0},""" +
                """"labelTemplate":{"Id":1,"Name":"Plain","Width":800,"Height":480,"BgLayoutMode":0}}')""",
            templates.single())

        // a new template for this conference is passed on, one for another conference is not
        host.server("""ReceiveLabelTemplate{"ConfId":12,"LabelTemplate":{"Id":2,"Name":"Bold","Width":800,"Height":480}}""")
        host.server("""ReceiveLabelTemplate{"ConfId":13,"LabelTemplate":{"Id":3,"Name":"Other","Width":800,"Height":480}}""")
        assertEquals(2, templates.size)
        assertTrue(""""labelTemplate":{"Id":2,"Name":"Bold"""" in templates.last())

        // and so are the conference's details when they come again
        host.server(Meeting.details(speaker = 9, isAudioRecord = false))
        assertEquals(3, templates.size)
        assertTrue(""""labelTemplate":{"Id":1,"Name":"Plain"""" in templates.last())

        // the screen made anew: its card goes with it, and the new screen shows its own
        host.main.recreate()
        host.settle()
        assertFalse(card.isShowing)
        assertTrue((ShadowDialog.getLatestDialog() as TableCardPresentation).let { it !== card && it.isShowing })
    }
}
