/*
 * Stand-in for the meeting server (it commands the clients, so it is not rebuilt): on 127.0.0.1
 * only, a WebSocket at /nps/ws that reports each frame it receives and sends the frames it is told
 * to send; the HTTP endpoints the app calls, serving files from a folder and storing uploads; and
 * an answer to the UDP discovery probe.
 *
 * Files served from the folder: the APK (downloadFile type=2) is its first *.apk, the H5 zip
 * (type=4) its first *.zip, a document (downloadDocument?documentId=N) the file named N.<ext>.
 * Uploads are stored in <folder>/uploads.
 */
package meetingserver

import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class MeetingServer(
    private val folder: File,
    private val httpPort: Int,
    private val udpPort: Int,
    private val report: (String) -> Unit
) {
    private val loopback = InetAddress.getByName("127.0.0.1")
    private var web = MockWebServer()
    private val sockets = CopyOnWriteArrayList<WebSocket>()
    private var udp: DatagramSocket? = null

    /** Every frame received from the app, in order. */
    val received = CopyOnWriteArrayList<String>()

    val port: Int get() = web.port

    fun start() {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        listen()
        udp = DatagramSocket(InetSocketAddress(loopback, udpPort)).also { socket ->
            Thread({ answerProbes(socket) }, "udp-stand-in").apply { isDaemon = true }.start()
        }
    }

    /** Sends a frame such as `ResponseCheckServer{...}` to every connected app. */
    fun send(frame: String) = sockets.forEach { it.send(frame) }

    /** Drops every connection without a close handshake, as a failing network does, and listens again. */
    fun drop() {
        web.shutdown()
        sockets.clear()
        web = MockWebServer()
        listen()
    }

    fun shutdown() {
        udp?.close()
        web.shutdown()
    }

    private fun listen() {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        web.start(loopback, httpPort)
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        return when (url.encodedPath()) {
            "/nps/ws" -> MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    sockets.add(webSocket)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    received.add(text)
                    report("server<- $text")
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    sockets.remove(webSocket)
                    webSocket.close(code, null)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    sockets.remove(webSocket)
                }
            })
            "/bp/clientVersion/downloadFile" ->
                serve(listFiles().firstOrNull { it.extension == if (url.queryParameter("type") == "2") "apk" else "zip" })
            "/bp/documentFile/downloadDocument" ->
                serve(listFiles().firstOrNull { it.nameWithoutExtension == url.queryParameter("documentId") })
            "/bp/conferenceFile/uploadMediaFile" -> {
                store(request)
                MockResponse().setBody("{\"IsSuccess\":true,\"Msg\":\"\"}")
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun listFiles(): List<File> = folder.listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: emptyList()

    private fun serve(file: File?): MockResponse =
        if (file == null) MockResponse().setResponseCode(404)
        else MockResponse().setBody(Buffer().write(file.readBytes()))

    /** Stores the files of a multipart/form-data upload and reports its fields. */
    private fun store(request: RecordedRequest) {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return
        val body = request.body.readByteArray()
        val fields = mutableListOf<String>()
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val headers = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (fileName == null) {
                fields.add("$name=${String(content.toByteArray(Charsets.ISO_8859_1))}")
            } else {
                val target = File(folder, "uploads/$fileName").apply { parentFile.mkdirs() }
                target.writeBytes(content.toByteArray(Charsets.ISO_8859_1))
                fields.add("$name=$fileName (${target.length()} bytes)")
            }
        }
        report("upload: ${fields.joinToString(" ")}")
    }

    /** Answers each probe with this server's address, to the sender only. */
    private fun answerProbes(socket: DatagramSocket) {
        val buffer = ByteArray(1024)
        while (!socket.isClosed) {
            val probe = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(probe)
            } catch (e: Exception) {
                return
            }
            val reply = ("{\"ServerTime\":\"${System.currentTimeMillis()}\"," +
                    "\"Addresses\":[{\"Ip\":\"127.0.0.1\",\"Port\":${web.port},\"IsHttps\":false}]}").toByteArray()
            socket.send(DatagramPacket(reply, reply.size, probe.socketAddress))
        }
    }
}
