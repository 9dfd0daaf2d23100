package com.evdazo.nps_aim

import android.os.Looper
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URLEncoder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs B1-B4, B7, B8: settings, check server, relay, reconnect, device state and label. */
class ServerLinkTest : AppTest() {
    private val memory = AppMemoryManager.instance

    /**
     * The "{" after the type keeps frames whose name only begins with it out of the count.
     */
    private fun received(type: String) = host.server!!.received.filter { it.startsWith("$type{") }

    /** Accepts the policy and saves the stand-in's address; the socket opens. */
    private fun connect(port: Int = 18080) {
        host.startServer(File("target/server-files"))
        host.start()
        host.tap("dialog_agree_btn")
        // past the start's own check of the stored address (none yet)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        host.page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":$port,"IsHttps":false}""")
        host.pass(1000)
    }

    /**
     * Result 1 is the success the other tests build on; reconnect feeds EnableClientReconnect,
     * which decides whether a dropped link is retried.
     */
    private fun checkServer(result: Int = 1, reconnect: Int = 1) = host.server(
        """ResponseCheckServer{"Result":$result,"SessionId":"s-1","DeviceLabel":"Seat 7","Theme":"cloud","ClientConfigDic":{"EnableClientReconnect":$reconnect}}""")

    @Test
    fun settingsAreAnsweredValidatedStoredAndConnect() {
        // Port 0 is refused: the page gets handleException('1') and no server address is stored.
        connect(port = 0)
        assertEquals("page<- javascript:handleException('1')", lines.last())
        assertEquals("", MMKVUtil.getInstance().decodeString("server_ip", ""))

        host.page("jsCallNative", """getSettingInfo{"CallBack":"onSetting"}""")
        // No port has been saved yet, so the settings answer carries port 80.
        assertTrue(lines.last(), lines.last().startsWith("page<- javascript:onSetting('{") && "\"Port\":80" in lines.last())

        host.page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":18080,"IsHttps":false,"BaudRate":9600,"PortName":"/dev/ttyS1"}""")
        host.pass(1000)
        assertEquals(18080, MMKVUtil.getInstance().decodeInt("server_port", 80))
        assertEquals("/dev/ttyS1", MMKVUtil.getInstance().decodeString("serialPort", ""))
        // One valid save sends exactly one check request, and that request carries the battery
        // level.
        assertEquals(1, received("RequestCheckServer").size)
        assertTrue("\"Battery\":80" in received("RequestCheckServer").single())
    }

    @Test
    fun checkServerSuccessStoresAndThemesOtherResultsStillInitThePage() {
        connect()
        checkServer()
        assertEquals("s-1", memory.sessionId)
        assertEquals("cloud", MMKVUtil.getInstance().decodeString("current_theme", ""))
        assertTrue("page<- javascript:changeTheme('cloud')" in lines)

        lines.clear()
        checkServer(result = 702)
        // For a result other than success, the page gets the stored check answer URL-encoded, as
        // it gets relayed frames; 702 shows in it as Result%22%3A702.
        val stored = URLEncoder.encode(MMKVUtil.getInstance().decodeString("check_server_json"), "UTF-8")
        assertEquals("page<- javascript:receiveSocketMessage('$stored')", lines.single { "receiveSocketMessage" in it })
        assertTrue("Result%22%3A702" in stored)
        assertFalse(lines.any { "changeTheme" in it })
    }

    @Test
    fun framesAreRelayedBothWays() {
        connect()
        host.server("""ReceiveChangeFunction{"IsForce":false,"Name":"Vote"}""")
        // Frames from the server reach the page URL-encoded inside receiveSocketMessage.
        val encoded = URLEncoder.encode("""ReceiveChangeFunction{"IsForce":false,"Name":"Vote"}""", "UTF-8")
        assertEquals("page<- javascript:receiveSocketMessage('$encoded')", lines.last())

        // Frames from the page reach the server unchanged.
        host.page("sendSocketMessage", """RequestConferenceList{"ReqId":"r1"}""")
        host.pass(300)
        assertEquals("""RequestConferenceList{"ReqId":"r1"}""", host.server!!.received.last())
    }

    @Test
    fun aDroppedConnectionReconnectsAfterTenSecondsWithTheOldSession() {
        connect()
        checkServer()
        host.server("drop")
        assertTrue(lines.any { it.startsWith("window: ") && "Reconnecting" in it })

        // nothing before the retry is due, the old session with it after
        host.pass(300)
        // 300 ms after the drop, the retry is not yet due.
        assertTrue(received("RequestReconnectServer").isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        host.pass(1000)
        assertTrue("\"OldSessionId\":\"s-1\"" in received("RequestReconnectServer").single())

        // a reconnect the server no longer accepts ends the conference; any other failure checks again
        host.server("""ResponseConferenceDetails{"MyConference":{"ConferenceId":12,"SpeakerId":9},"MyParticipant":{"ParticipantId":5}}""")
        // Result 703 is the refused reconnect: the conference just set by the details is cleared,
        // and the session comes from CurrentSessionId.
        host.server("""ResponseReconnectServer{"Result":703,"CurrentSessionId":"s-2"}""")
        assertNull(memory.conferenceInfo)
        assertEquals("s-2", memory.sessionId)
        host.server("""ResponseReconnectServer{"Result":0}""")
        // Result 0 stands for any other failure: it sends a fresh check, the second after the one
        // from connect.
        assertEquals(2, received("RequestCheckServer").size)
    }

    @Test
    fun reconnectOffTellsThePageAndSavingSettingsCancelsARetry() {
        connect()
        checkServer(reconnect = 0)
        host.server("drop")
        // With EnableClientReconnect 0, a drop is only reported to the page.
        assertTrue("page<- javascript:onWebSocketClose()" in lines)

        checkServer()
        host.server("drop")
        host.page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":18080,"IsHttps":false}""")
        host.pass(1000)
        // Counted after the save, so only a check or reconnect left pending by the earlier drop
        // could raise it.
        val checks = received("RequestCheckServer").size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        host.pass(1000)
        assertEquals(checks, received("RequestCheckServer").size)
        assertTrue(received("RequestReconnectServer").isEmpty())
    }

    /** An address that takes the connection but never answers, then the right one: the first connection's end is no failure. */
    @Test
    fun aFormerConnectionEndingAfterTheNewOneOpenedLeavesItUp() {
        // A local listener on a free port that accepts once and never answers; its five-second
        // timeout makes accept fail instead of hanging if the app never connects.
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { silent ->
            silent.soTimeout = 5000
            connect(port = silent.localPort)
            silent.accept().use {
                host.page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":18080,"IsHttps":false}""")
                host.pass(1000)
                // The check answer arrives while the silent connection is still open; leaving the
                // use blocks closes it afterwards.
                checkServer()
            }
        }
        host.pass(1000)
        assertFalse(lines.any { it.startsWith("window: ") && "Reconnecting" in it })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        host.pass(1000)
        // Only the check from the second save: the end of the first connection led to no retry.
        assertEquals(1, received("RequestCheckServer").size)
        assertTrue(received("RequestReconnectServer").isEmpty())
    }

    @Test
    fun batteryIsSentEveryTwoMinutesOnlyWhenItChanged() {
        connect()
        checkServer()
        host.battery(60)
        // Two minutes is the report period; the level changed to 60, so one report goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        host.pass(300)
        assertEquals("""SendDeviceState{"Battery":60}""", received("SendDeviceState").single())
        // Another period with the level unchanged sends nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        host.pass(300)
        assertEquals(1, received("SendDeviceState").size)
    }

    @Test
    fun deviceLabelNeedsAServerAndALabel() {
        host.start()
        // With no server set, the label command is refused with a toast.
        host.page("jsCallNative", """setDeviceNoCommand{"DeviceNo":"Seat 8"}""")
        assertEquals("toast: Please set the server address and the device label first", lines.last())

        host.stop()
        connect()
        checkServer()
        host.page("jsCallNative", """setDeviceNoCommand{"DeviceNo":"Seat 8"}""")
        host.pass(300)
        // The check answer set Seat 7; the new label is sent to the server and kept in memory.
        assertTrue("\"DeviceLabel\":\"Seat 8\"" in received("RequestUpdateDeviceLabel").single())
        assertEquals("Seat 8", memory.deviceLabel)
    }
}
