/*
 * Downloads an APK, an H5 package and conference documents over HTTP with OkHttp, streaming each
 * response body into a local file and reporting errors and percentage progress through a
 * DownloadInfoEvent handed to an OnProgressListener. Every download builds its URL through
 * getDownloadUrl, which reads host, port and scheme from MMKV at call time, so changed settings
 * apply to the next request. The APK and H5 downloads are enqueued and report from OkHttp's
 * callback threads, while the conference download calls execute() and runs on the caller's thread.
 * Each started call is kept in a field so cancelTask can cancel the latest one of each type. The
 * path helpers build locations under the app's external files directory and return an empty
 * string, after showing a toast, when that directory or the input is missing.
 */
package com.evdazo.nps_aim.dagger2.manager

import android.content.Context
import com.evdazo.comlib.constant.CommonConstant
import com.evdazo.comlib.utils.ExceptionUtil
import com.evdazo.comlib.utils.FileHelpUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.DownloadInfoEvent
import com.evdazo.nps_aim.bean.enums.DocumentType
import com.evdazo.nps_aim.bean.enums.DownloadType
import com.evdazo.nps_aim.bean.info.DocumentInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 下载管理者
 */
class DownManager private constructor(private val okHttpClient: OkHttpClient, val context: Context) {
    /**
     * One instance per process; the okHttpClient and context passed on the first call are kept,
     * and arguments on later calls are ignored.
     */
    companion object {
        /*双重校验锁定的单例*/
        @Volatile
        private var instance: DownManager? = null

        fun getInstance(okHttpClient: OkHttpClient, context: Context): DownManager {
            // The unsynchronized read of the volatile field is the fast path; the second read
            // inside synchronized stops two threads that both saw null from each building an
            // instance.
            return instance ?: synchronized(this) {
                instance
                        ?: DownManager(okHttpClient, context).also {
                            instance = it
                        }
            }
        }
    }

    /**
     * Each field holds the most recent call of its type and is overwritten by the next download,
     * so cancelTask reaches only that latest call.
     */
    private var mApkCall: Call? = null
    private var mH5Call: Call? = null
    private var mMeetingFileCall: Call? = null

    /**
     * 下载apk
     *
     * @param fileHash              apk服务端存储的文件名
     * @param savePath              apk本地存储路径
     * @param onProgressListener   下载监听器
     */
    fun downloadApk(fileHash: String?, savePath: String?, onProgressListener: OnProgressListener) {
        // A single event object is created per download and then changed and re-sent at every
        // step, so a listener that keeps the reference will see its later values.
        val event = DownloadInfoEvent()
        event.setDownloadType(DownloadType.APK)
        // Missing inputs fail before any network work, reporting success false with the
        // update-info message.
        if (savePath.isNullOrEmpty() || fileHash.isNullOrEmpty()) {
            event.setSuccess(false)
            event.setErrorMsg(context.resources.getString(R.string.tip_update_info_error))
            onProgressListener.onProgress(event)
            return
        }
        // HttpUrl.parse returns null when the built string is not a valid http or https URL; then
        // no request is made and the listener is not called.
        val httpBuilder: HttpUrl.Builder? = HttpUrl.parse(getDownloadUrl(DownloadType.APK))?.newBuilder()
        if (httpBuilder != null) {
            val request: Request = Request.Builder().url(httpBuilder.build())
                .build()
            mApkCall = okHttpClient.newCall(request)
            // enqueue runs these callbacks on an OkHttp worker thread, so the listener is invoked
            // off the caller's thread.
            mApkCall?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    event.setSuccess(false)
                    event.setErrorMsg(e.localizedMessage)
                    onProgressListener.onProgress(event)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Only 200 counts as success, so codes such as 206 or 304 are reported as a
                    // server error; closing the response releases its connection.
                    if (response.code() != 200) {
                        response.close()
                        event.setSuccess(false)
                        event.setErrorMsg(context.resources.getString(R.string.tip_server_error))
                        onProgressListener.onProgress(event)
                        return
                    }
                    FileHelpUtil.buildDirAndFile(savePath)
                    // FileOutputStream opened this way truncates any existing file at savePath, so
                    // an earlier download there is overwritten from the start.
                    val fileOutputStream = FileOutputStream(savePath)

                    val bytes = ByteArray(1024)
                    var count: Int

                    // contentLength is -1 when the server sends no length, which fails the check
                    // below, so a download needs a known size to proceed.
                    val totalSize: Long? = response.body()?.contentLength()
                    var receivedSize: Long = 0
                    val inputStream: InputStream? = response.body()?.byteStream()

                    if (totalSize == null || totalSize <= 0L || inputStream == null) {
                        fileOutputStream.close()
                        response.close()
                        event.setSuccess(false)
                        event.setErrorMsg(context.resources.getString(R.string.tip_disk_error))
                        onProgressListener.onProgress(event)
                        return
                    }

                    // use closes both streams when the loop ends or throws, the output first and
                    // then the input.
                    inputStream.use { input ->
                        fileOutputStream.use { output ->
                            while (true) {
                                count = input.read(bytes)
                                if (count == -1) {
                                    break
                                }
                                output.write(bytes, 0, count)

                                receivedSize += count.toLong()
                                // Multiplying before dividing keeps integer precision: 524288
                                // bytes received of 2097152 gives 52428800 / 2097152 = 25. The
                                // listener fires after every read of up to 1024 bytes, so the same
                                // percentage repeats many times.
                                event.setProgress(receivedSize * 100 / totalSize)
                                onProgressListener.onProgress(event)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 下载H5
     *
     * @param savePath H5本地存储路径
     * @param onProgressListener 下载监听器
     */
    fun downloadH5(savePath: String?, onProgressListener: OnProgressListener) {
        val event = DownloadInfoEvent()
        event.setDownloadType(DownloadType.H5)
        if (savePath.isNullOrEmpty()) {
            event.setSuccess(false)
            event.setErrorMsg(context.resources.getString(R.string.tip_update_info_error))
            onProgressListener.onProgress(event)
            return
        }
        // Same flow as downloadApk with the H5 URL; here a missing length or stream is reported
        // with the update-info message instead of the disk message.
        val httpBuilder: HttpUrl.Builder? = HttpUrl.parse(getDownloadUrl(DownloadType.H5))?.newBuilder()
        if (httpBuilder != null) {
            val request: Request = Request.Builder().url(httpBuilder.build())
                .build()
            mH5Call = okHttpClient.newCall(request)
            mH5Call?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    event.setSuccess(false)
                    event.setErrorMsg(e.localizedMessage)
                    onProgressListener.onProgress(event)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.code() != 200) {
                        response.close()
                        event.setSuccess(false)
                        event.setErrorMsg(context.resources.getString(R.string.tip_server_error))
                        onProgressListener.onProgress(event)
                        return
                    }
                    FileHelpUtil.buildDirAndFile(savePath)

                    val fileOutputStream = FileOutputStream(savePath)
                    val bytes = ByteArray(1024)
                    var count: Int
                    val totalSize: Long? = response.body()?.contentLength()
                    var receivedSize: Long = 0
                    val inputStream: InputStream? = response.body()?.byteStream()

                    if (totalSize == null || totalSize <= 0L || inputStream == null) {
                        fileOutputStream.close()
                        response.close()
                        event.setSuccess(false)
                        event.setErrorMsg(context.resources.getString(R.string.tip_update_info_error))
                        onProgressListener.onProgress(event)
                        return
                    }

                    inputStream.use { input ->
                        fileOutputStream.use { output ->
                            while (true) {
                                count = input.read(bytes)
                                if (count == -1) {
                                    break
                                }
                                output.write(bytes, 0, count)

                                receivedSize += count.toLong()
                                // For example 3000 of 4000 bytes gives 300000 / 4000 = 75.
                                event.setProgress(receivedSize * 100 / totalSize)
                                onProgressListener.onProgress(event)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 下载conference文件
     */
    fun downloadMeetingFile(docInfo: DocumentInfo, onProgressListener: OnProgressListener) {
        // Unlike the other two downloads this one blocks the calling thread until the file is
        // fully written or an error occurs.
        val event = DownloadInfoEvent()
        event.setDownloadType(DownloadType.MEETING_DATA)
        val filePath = docInfo.savePath
        if (filePath.isNullOrEmpty()) {
            event.setSuccess(false)
            // Progress -1 marks failure for this download type, while the APK and H5 failures
            // leave progress unset.
            event.setProgress(-1)
            event.setErrorMsg(context.resources.getString(R.string.tip_update_info_error))
            onProgressListener.onProgress(event)
            return
        }

        val httpBuilder: HttpUrl.Builder? = HttpUrl.parse(getDownloadUrl(DownloadType.MEETING_DATA))?.newBuilder()

        if (httpBuilder != null) {
            // The document to fetch is chosen only by this query parameter, since the MEETING_DATA
            // URL carries no other parameters.
            httpBuilder.addQueryParameter("documentId", docInfo.documentId.toString())
            val request: Request = Request.Builder().url(httpBuilder.build())
                .build()
            try {
                mMeetingFileCall = okHttpClient.newCall(request)
                // A cancelTask call from another thread makes execute or a later read throw
                // IOException, which the catch below reports as a failure.
                val response = mMeetingFileCall?.execute()

                if (response?.body() != null && response?.code() == 200) {
                    FileHelpUtil.buildDirAndFile(filePath)

                    val fileOutputStream = FileOutputStream(filePath)
                    val bytes = ByteArray(4096)
                    var count: Int
                    val totalSize: Long? = response?.body()?.contentLength()
                    var receivedSize: Long = 0
                    val inputStream: InputStream? = response?.body()?.byteStream()

                    if (totalSize == null || totalSize <= 0L || inputStream == null) {
                        fileOutputStream.close()
                        response?.close()
                        event.setSuccess(false)
                        event.setProgress(-1)
                        event.setErrorMsg(context.resources.getString(R.string.tip_update_info_error))
                        onProgressListener.onProgress(event)
                        return
                    }
                    // Starting at 0 means a 0 percent step is never sent; with a 4096-byte buffer
                    // and 1000000 bytes total, the first report comes after three reads, as 12288
                    // * 100 / 1000000 = 1.
                    var lastProgress: Long = 0
                    var progress: Long
                    inputStream.use { input ->
                        fileOutputStream.use { output ->
                            while (true) {
                                count = input.read(bytes)
                                if (count == -1) {
                                    break
                                }
                                output.write(bytes, 0, count)

                                receivedSize += count.toLong()
                                progress = receivedSize * 100 / totalSize

                                if (lastProgress != progress) { //因为总大小基本不变，通过过滤下进度重复的数据，提高一点效率
                                    lastProgress = progress
                                    event.setProgress(progress)
                                    onProgressListener.onProgress(event)
                                }
                            }
                        }
                    }

                } else {
                    response?.close()
                    event.setSuccess(false)
                    event.setProgress(-1)
                    event.setErrorMsg(context.resources.getString(R.string.tip_server_error))
                    onProgressListener.onProgress(event)
                }
            } catch (e: IOException) {
                event.setSuccess(false)
                event.setProgress(-1)
                event.setErrorMsg(e.message)
                onProgressListener.onProgress(event)
                LogUtil.e(NpsApp.getInstance(), ExceptionUtil.errorTrackSpace(e))
            }
        }
    }

    /**
     * 获取根目录路径
     */
    fun getRootPath(): String? {
        // getExternalFilesDir returns null when shared storage is unavailable, and the exists
        // check covers a directory that could not be created.
        val rootPath: File? = context.getExternalFilesDir(null)

        return if (rootPath != null && rootPath.exists()) {
            rootPath.absolutePath
        } else {
            null
        }
    }

    /**
     * Returns an empty string on failure after a toast, so callers must check for it; otherwise
     * the result is like root/NPS/apk/name.
     */
    fun getApkFilePath(fileName: String?): String {
        var filePath = ""

        if (!fileName.isNullOrEmpty()) {
            val rootPath = getRootPath()
            if (!rootPath.isNullOrEmpty()) {
                filePath = "$rootPath/NPS/apk/$fileName"
            } else {
                ToastUtil.showToast(context, context.resources.getString(R.string.tip_disk_error), ToastUtil.TOAST_TYPE_ERROR).show()
            }
        } else {
            ToastUtil.showToast(context, context.resources.getString(R.string.tip_update_info_error), ToastUtil.TOAST_TYPE_ERROR).show()
        }

        return filePath
    }

    fun getH5FilePath(fileName: String?): String {
        var filePath = ""
        if (!fileName.isNullOrEmpty()) {
            val rootPath = getRootPath()
            if (!rootPath.isNullOrEmpty()) {
                filePath = "$rootPath/NPS/zipH5/$fileName"
            } else {
                ToastUtil.showToast(context, context.resources.getString(R.string.tip_disk_error), ToastUtil.TOAST_TYPE_ERROR).show()
            }
        } else {
            ToastUtil.showToast(context, context.resources.getString(R.string.tip_update_info_error), ToastUtil.TOAST_TYPE_ERROR).show()
        }

        return filePath
    }

    /**
     * This overload returns the H5 directory itself, without a trailing separator, unlike the
     * recorder paths below.
     */
    fun getH5FilePath(): String {
        var filePath = ""

        val rootPath = getRootPath()
        if (!rootPath.isNullOrEmpty()) {
            filePath = "$rootPath/NPS/h5"
        } else {
            ToastUtil.showToast(context, context.resources.getString(R.string.tip_disk_error), ToastUtil.TOAST_TYPE_ERROR).show()
        }

        return filePath
    }

    /**
     * Media and audio files keep their display name, a MediaUrl gets an empty name so the path
     * ends at the document directory, and any other type is saved as documentId.pdf, e.g.
     * conference 7, document 42 gives root/NPS/conference/7/42/42.pdf.
     */
    fun getMeetingFilePath(docInfo: DocumentInfo): String {
        var filePath = ""

        val rootPath = getRootPath()
        if (!rootPath.isNullOrEmpty()) {
            val fileName = when {
                DocumentType.MediaFile.code == docInfo.type || DocumentType.AudioFile.code == docInfo.type -> {
                    docInfo.displayName
                }
                DocumentType.MediaUrl.code == docInfo.type -> {
                    ""
                }
                else -> {
                    docInfo.documentId.toString() + ".pdf"
                }
            }
            val basePath = "$rootPath/NPS/conference"
            val candidate = "$basePath/${docInfo.conferenceId}${File.separator}${docInfo.documentId}${File.separator}${fileName}"
            // A display name containing parent-directory segments could resolve outside basePath;
            // such a path is refused with a toast and an empty result.
            if (isInsideDir(basePath, candidate)) {
                filePath = candidate
            } else {
                ToastUtil.showToast(context, context.resources.getString(R.string.tip_update_info_error), ToastUtil.TOAST_TYPE_ERROR).show()
            }
        } else {
            ToastUtil.showToast(context, context.resources.getString(R.string.tip_disk_error), ToastUtil.TOAST_TYPE_ERROR).show()
        }

        return filePath
    }

    /**
     * 获取录音文件存储路径
     */
    fun getRecorderFilePath(): String {
        var filePath = ""

        val rootPath = getRootPath()
        if (!rootPath.isNullOrEmpty()) {
            filePath = "$rootPath/NPS/recorder/"
        } else {
            ToastUtil.showToast(context, context.resources.getString(R.string.tip_disk_error), ToastUtil.TOAST_TYPE_ERROR).show()
        }

        return filePath
    }

    /**
     * 录音缓存文件存储路径
     */
    fun getRecorderCacheFilePath(): String {
        var filePath = ""

        val rootPath = getRootPath()
        if (!rootPath.isNullOrEmpty()) {
            filePath = "$rootPath/NPS/tempRecord/"
        } else {
            ToastUtil.showToast(context, context.resources.getString(R.string.tip_disk_error), ToastUtil.TOAST_TYPE_ERROR).show()
        }

        return filePath
    }

    /**
     * canonicalPath resolves dot segments and symbolic links before comparing; appending the
     * separator stops a sibling such as conferenceX from matching conference, and basePath itself
     * is not counted as inside. Any IOException during resolution yields false.
     */
    private fun isInsideDir(basePath: String, path: String): Boolean {
        return try {
            val base = File(basePath).canonicalPath
            File(path).canonicalPath.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Cancels only the stored call of the given type; if none has been started the call is a
     * no-op.
     */
    fun cancelTask(downloadType: DownloadType) {
        when (downloadType) {
            DownloadType.APK -> {
                mApkCall?.cancel()
            }
            DownloadType.H5 -> {
                mH5Call?.cancel()
            }
            DownloadType.MEETING_DATA -> {
                mMeetingFileCall?.cancel()
            }
        }
    }

    private fun getDownloadUrl(downloadType: DownloadType): String {
        val ip = MMKVUtil.getInstance().decodeString("server_ip")
        val port = MMKVUtil.getInstance().decodeInt("server_port", CommonConstant.SERVER_DEFAULT_PORT)
        var uri = "${ip}:${port}/bp/clientVersion/downloadFile?appType=1"
        uri = when (downloadType) {
            DownloadType.APK -> "$uri&type=2"
            DownloadType.H5 -> "$uri&type=4"
            DownloadType.MEETING_DATA -> "${ip}:${port}/bp/documentFile/downloadDocument"
        }
        // The scheme is added last, so the is_https flag decides between https and http for every
        // download type.
        return if (MMKVUtil.getInstance().decodeBoolean("is_https")) "https://$uri" else "http://$uri"
    }

    /**
     * Every outcome of a download, progress or failure, arrives through this single callback, on
     * an OkHttp thread for APK and H5 and on the caller's thread for conference files.
     */
    interface OnProgressListener {
        fun onProgress(downloadInfoEvent: DownloadInfoEvent)
    }
}
