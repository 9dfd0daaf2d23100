/*
 * Uploads a recorded media file to the server as a multipart form and deletes the local copy once
 * the server's JSON reply reports success. The target URL is rebuilt from server settings stored
 * in MMKV on every call. The upload blocks the calling thread, so it has to run off Android's main
 * thread.
 */
package com.evdazo.nps_aim.dagger2.manager

import android.content.Context

import com.evdazo.comlib.constant.CommonConstant
import com.evdazo.comlib.utils.ExceptionUtil
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.bean.response.ResponseUploadRecorder

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class UploadManager private constructor(
    private val mOkHttpClient: OkHttpClient,
    private val context: Context
) {
    /**
     * Same double-checked singleton as NetManager; arguments passed after the first creation are
     * ignored.
     */
    companion object {
        @Volatile
        private var instance: UploadManager? = null

        fun getInstance(okHttpClient: OkHttpClient, context: Context): UploadManager =
            instance ?: synchronized(this) {
                instance ?: UploadManager(okHttpClient, context).also { instance = it }
            }
    }

    /**
     * Each params entry becomes a plain text form part, in the map's iteration order. The file
     * follows as a part named "file", with its own name as the filename.
     */
    fun upLoadRecorderFile(file: File, params: HashMap<String, String>) {
        //创建MultipartBody.Builder，用于添加请求的数据
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        //对于简单的参数形式
        for ((key, value) in params) {
            builder.addFormDataPart(key, value)
        }
        //上传的文件
        builder.addFormDataPart(
            "file", file.name, RequestBody.create(
                MediaType.parse("application/octet-stream"), file
            )
        )
        //根据Builder创建请求
        val body: RequestBody = builder.build()
        val request: Request = Request.Builder()
            .url(getUploadUrl())
            .post(body)
            .build()

        try {
            // execute blocks until a response arrives or an IOException is thrown. Only
            // IOException is caught, so any other exception, such as one raised while parsing the
            // reply, reaches the caller.
            val response: Response = mOkHttpClient.newCall(request).execute()
            // Any status other than 200 is ignored without a log, and the file stays on disk; the
            // response is closed either way.
            if (response.code() == 200 && response.body() != null) {
                // string() reads the whole body into memory and consumes it, so the body cannot be
                // read a second time.
                val string = response.body()!!.string()
                val responseBody =
                    GsonUtil.gsonToBean(string, ResponseUploadRecorder::class.java)
                // Only a reply with isSuccess true deletes the file. A false reply keeps the file
                // and logs the server's msg.
                if (responseBody.isSuccess) {
                    LogUtil.i(NpsApp.instance, "----- Upload上传 --- ${file.name} --- 成功！")
                    //上传成功，文件移除
                    file.delete()
                } else {
                    LogUtil.e(
                        NpsApp.instance,
                        "----- Upload上传 --- ${file.name} --- 异常：${responseBody.msg}"
                    )
                }
            }
            response.close()
        } catch (e: IOException) {
            LogUtil.e(NpsApp.instance, ExceptionUtil.errorTrackSpace(e))
        }
    }

    /**
     * 	获取上传地址
     */
    private fun getUploadUrl(): String {
        val url = "http://" + MMKVUtil.getInstance()
            .decodeString("server_ip") + ":" +
                MMKVUtil.getInstance().decodeInt("server_port", CommonConstant.SERVER_DEFAULT_PORT) +
                "/bp/conferenceFile/uploadMediaFile"
        return when (MMKVUtil.getInstance().decodeBoolean("is_https")) {
            true -> url.replace("http", "https")
            false -> url
        }
    }
}
