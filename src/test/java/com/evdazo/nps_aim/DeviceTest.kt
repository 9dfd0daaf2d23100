package com.evdazo.nps_aim

import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Job G5: the server's lifter commands go to the stored serial port, power commands to the root shell. */
class DeviceTest : AppTest() {

    /** With no port stored a lift command does nothing, not even the restart a lift up schedules. */
    @Test
    fun liftCommandsGoToTheSerialPortAndPowerCommandsToTheRootShell() {
        host.startServer(folder.newFolder(), 18300, 18301)
        host.start()
        if (lines.any { it.startsWith("dialog: Privacy") }) host.tap("dialog_agree_btn")
        save(portName = "")
        host.server("""ResponseCheckServer{"Result":1,"SessionId":"s-1","DeviceId":7,"Theme":"default","ServerVersion":"1.0.0",""" +
                """"ClientConfigDic":{"EnableClientReconnect":1,"RiseScreenTime":1},"ToolBarButtons":[],"SideToolBar":[],"BottomToolBar":1,"AudioRecordTime":1}""")
        lines.clear()
        host.server("""ReceiveLifterControl{"Command":4,"CommandValue":"FF 01 0A"}""")
        host.pass(1500)
        assertFalse(lines.any { it.startsWith("serial:") || it.startsWith("shell:") })

        val port = File(folder.root, "ttyS7")
        save(portName = port.path)
        lines.clear()
        host.server("""ReceiveLifterControl{"Command":4,"CommandValue":"FF 01 0A"}""")
        host.server("""ReceiveLifterControl{"Command":5,"CommandValue":"FF 01 0B"}""")
        host.server("""ReceiveLifterControl{"Command":6,"CommandValue":"FF 01 0C"}""")
        assertArrayEquals(byteArrayOf(-1, 1, 10, -1, 1, 11, -1, 1, 12), port.readBytes())
        // the screen here is not 1920x1080: a lift up restarts the device after RiseScreenTime seconds
        host.pass(1500)
        assertEquals(listOf("shell: reboot"), lines.filter { it.startsWith("shell:") })

        host.server("""ReceiveLifterControl{"Command":2,"CommandValue":""}""")
        host.server("""ReceiveLifterControl{"Command":3,"CommandValue":""}""")
        host.pass(500)
        assertEquals(listOf("shell: reboot", "shell: poweroffwakeup", "shell: reboot"), lines.filter { it.startsWith("shell:") })
        assertEquals(listOf("serial: ${port.path} FF 01 0A", "serial: ${port.path} FF 01 0B", "serial: ${port.path} FF 01 0C"),
            lines.filter { it.startsWith("serial:") })
    }

    /** The page saves the settings with that serial port; the app connects again and checks the server. */
    private fun save(portName: String) {
        val checks = host.server!!.received.count { it.startsWith("RequestCheckServer") }
        host.page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":18300,"IsHttps":false,"BaudRate":9600,"PortName":"$portName"}""")
        repeat(100) {
            if (host.server!!.received.count { it.startsWith("RequestCheckServer") } > checks) return
            host.pass(100)
        }
        error("no check from the app")
    }
}
