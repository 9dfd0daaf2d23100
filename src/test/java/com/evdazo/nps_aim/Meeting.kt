package com.evdazo.nps_aim

import com.evdazo.comlib.utils.MD5Util
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle

/** What the document tests share: the files the server serves, and a conference brought up as the page and server do. */
object Meeting {
    const val PORT = 18100

    /** A PDF of that many pages, each with a coloured band whose height tells the page. */
    fun pdf(file: File, pages: Int): String {
        file.parentFile.mkdirs()
        PDDocument().use { document ->
            repeat(pages) { i ->
                val page = PDPage(PDRectangle.LETTER)
                document.addPage(page)
                PDPageContentStream(document, page).use {
                    it.setNonStrokingColor(0.2f, 0.4f, 0.8f)
                    it.addRect(60f, 600f - 100f * i, 492f, 120f)
                    it.fill()
                }
            }
            document.save(file)
        }
        return MD5Util.getFileMd5(file)
    }

    fun toolButton(name: String, speaker: Boolean, others: Boolean) =
        """{"Id":${name.hashCode()},"DisplayName":"$name","FuncName":"$name","Order":1,"Remark":"","Icon":"","SpeakerEnable":$speaker,"ParEnable":$others}"""

    /**
     * Accepts the privacy notice, points the app at the server, and plays the check, login, conference
     * and participant frames: this client is participant 5 (Alice), the moderator [moderator], the speaker [speaker].
     */
    fun join(
        host: Host,
        speaker: Int = 5,
        moderator: Int = 9,
        tools: List<String> = emptyList(),
        clientConfig: String = """"EnableClientReconnect":1""",
        conferenceWaterMark: Int = 0,
        isAudioRecord: Boolean = false,
        port: Int = PORT,
        bottomToolBar: Int = 1,
    ) {
        host.start()
        host.acceptPolicy()
        host.page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":$port,"IsHttps":false,"BaudRate":2400,"PortName":""}""")
        host.pass(1000)
        host.server(
            """ResponseCheckServer{"Result":1,"SessionId":"s-1","DeviceId":7,"DeviceLabel":"Seat 7","Theme":"default","ServerVersion":"1.0.0",""" +
                """"ClientConfigDic":{$clientConfig},"ConfigList":[{"Key":"WaterMarkDateTimeFormat","Value":"yyyy-MM-dd"}],""" +
                """"ToolBarButtons":[${tools.joinToString(",")}],"SideToolBar":["Documents","Thumbnail","MarkUser","FuncList"],"BottomToolBar":$bottomToolBar,"AudioRecordTime":1}"""
        )
        host.server("""ResponseLogin{"Result":1,"User":{"UserId":3,"UserName":"alice"}}""")
        host.server(details(speaker, moderator, isAudioRecord, conferenceWaterMark))
        host.server("""ResponseParticipantList{"ParticipantList":[{"ParticipantId":5,"DisplayName":"Alice"},{"ParticipantId":9,"DisplayName":"Bob"},{"ParticipantId":11,"DisplayName":"Carol"}]}""")
    }

    /** Conference 12's details: this client is participant 5 (Alice), the moderator [moderator], the speaker [speaker]. */
    fun details(speaker: Int = 5, moderator: Int = 9, isAudioRecord: Boolean = false, waterMark: Int = 0) =
        """ResponseConferenceDetails{"MyConference":{"ConferenceId":12,"Name":"Weekly","DisplayName":"Weekly","ModeratorId":$moderator,""" +
            """"SpeakerId":$speaker,"IsAudioRecord":$isAudioRecord,"ShowWaterMark":$waterMark},""" +
            """"MyParticipant":{"ParticipantId":5,"UserName":"alice","DisplayName":"Alice"},"LabelTemplate":{"Id":1,"Name":"Plain","Width":800,"Height":480}}"""

    /** Joins as [join] does, with a three-page document 101 served, listed and opened from the page. */
    fun openAgenda(host: Host, files: File, speaker: Int = 5, moderator: Int = 9, tools: List<String> = emptyList(), bottomToolBar: Int = 1) {
        val agenda = pdf(File(files, "101.pdf"), 3)
        host.startServer(files, PORT, PORT + 1)
        join(host, speaker, moderator, tools, bottomToolBar = bottomToolBar)
        host.server(topicList(pdfEntry(101, "Agenda", agenda, 3)))
        host.pass(3000)
        host.page("jsCallNative", """openDocument{"DocumentId":101,"CallBack":"cb"}""")
        host.pass(1000)
    }

    /** Touches the side drawer's tool with that label, as shown now (the drawer's tools open). */
    fun tool(host: Host, label: String) {
        val list = host.main.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sd_tools_rv)
        val shown = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.visibility == android.view.View.VISIBLE }
            .map { it.findViewById<android.widget.TextView>(R.id.item_menu_tool_tv).text.toString() }
        host.touch("item_menu_tool_tv#${shown.indexOf(label) + 1}", emptyList())
        host.pass(300)
    }

    /** The ReqId of the last frame of that kind the server received. */
    fun reqId(host: Host, frame: String) =
        host.server!!.received.last { it.startsWith(frame) }.substringAfter("\"ReqId\":\"").substringBefore('"')

    fun pdfEntry(id: Int, name: String, hash: String, pages: Int, visible: Boolean = true) =
        """{"DocumentId":$id,"DisplayName":"$name","PdfHash":"$hash","Type":4,"Visible":$visible,"PageCount":$pages}"""

    fun mediaEntry(id: Int, name: String, hash: String) =
        """{"DocumentId":$id,"DisplayName":"$name","Hash":"$hash","Type":9,"Visible":true}"""

    fun topicList(vararg documents: String, frame: String = "ResponseTopicList") =
        """$frame{"TopicList":[{"TopicId":1,"DisplayName":"Topic","Visible":true,"DocList":[${documents.joinToString(",")}]}]}"""
}
