/*
 * Converts socket messages of the form "TypeName{json}" into objects and back again. The header is
 * the trimmed text before the first "{". getResponseBody saves server-check replies and turns them
 * into response beans, and wraps every other message in a ResponseForWebViewEvent.
 * getLocalResponseBody turns only the listed types into beans and returns null for the rest.
 * getResponseJson builds the same format from an object, and responseJsonToBean finds the target
 * class by reflection from the header.
 */
package com.evdazo.nps_aim.web

import android.annotation.SuppressLint
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.bean.ResponseForWebViewEvent
import com.evdazo.nps_aim.bean.enums.ResponseType

object ResponseParser {
    /**
     * 获取WebView的下发的内容体
     */
    @SuppressLint("DefaultLocale")
    fun getResponseBody(response: String): Any {
        // "ResponseLogin {\"a\":1}" gives "ResponseLogin"; with no "{" at all, the whole trimmed
        // string becomes the header.
        val responseHeader = response.substringBefore("{").trim()
        val responseBody = when (responseHeader) {
            ResponseType.ResponseCheckServer.name -> {//服务器检查
                // The raw text is stored, header included, not just the JSON part.
                MMKVUtil.getInstance().encode("check_server_json", response)
                responseJsonToBean(response, responseHeader)
            }
            else -> {
                // Keeps the full raw message, header included, for forwarding.
                ResponseForWebViewEvent(responseHeader, response)
            }
        }

        return responseBody
    }

    /**
     * 获取本地model的响应结果
     */
    @SuppressLint("DefaultLocale")
    fun getLocalResponseBody(response: String): Any? {
        val responseHeader = response.substringBefore("{").trim()
        val responseBody = when (responseHeader) {
            // A header must equal one of these enum names exactly, including case; anything else
            // falls through to null.
            ResponseType.ResponseReconnectServer.name,//重连服务
            ResponseType.ResponseLogin.name,//登录服务
            ResponseType.ResponseLogout.name,//退出服务
            ResponseType.ResponseConferenceList.name,//议程列表
            ResponseType.ReceiveUpdateTheme.name,//主题修改
            ResponseType.ReceiveLifterControl.name,//升降移动
            ResponseType.ResponseMarkByDoc.name,//文件批注参数返回
            ResponseType.ResponseAddMarkLabel.name,//添加标签
            ResponseType.ReceiveAddMarkLabel.name,//添加标签
            ResponseType.ReceiveRemoveMarkLabel.name,//删除标签
            ResponseType.ResponseAskForModerator.name,//添加切换批注人权限申请
            ResponseType.ResponseChangeModerator.name,//返回切换批注人结果
            ResponseType.ResponseReleaseModerator.name,//释放批注人权限
            ResponseType.ReceiveAskForModerator.name,//server返回的切换批注人结果
            ResponseType.ReceiveModeratorChanged.name,//server返回的批注人状态改变
            ResponseType.ResponseAskForSpeaker.name,//申请成为发言人权限申请，返回结果
            ResponseType.ResponseChangeSpeaker.name,//申请成为发言人ResponseChangeSpeaker，服务器广播结果
            ResponseType.ResponseReleaseSpeaker.name,//释放发言权限
            ResponseType.ReceiveAskForSpeaker.name,//同意或拒绝 主持人申请
            ResponseType.ReceiveSpeakerChanged.name,//申请成为发言人ResponseChangeSpeaker，广播结果
            ResponseType.ReceiveRefuseAsk.name,//被拒绝申请

            ResponseType.ResponseConferenceDetails.name,//会议通知
            ResponseType.ResponseTopicList.name,//主题列表返回
            ResponseType.ReceiveTopicListChanged.name,//影响参会人消息 会议期间，修改文档和主题的返回结果 需要重新拉取参会人界面和topic listS
            ResponseType.ResponseParticipantList.name,//参会人列表返回
            ResponseType.ReceiveParticipantChanged.name,//参会人变更 交接 返回结果
            //影响参会人界面类消息
            ResponseType.ReceiveScanPosition.name,
            ResponseType.ReceiveScanPositionToParIds.name,


            //快速跳转的消息，通知共享页请求完成
            ResponseType.ReceiveConfRequestFinish.name,
            //收到管理端消息，Server 需要处理转发
            ResponseType.ReceiveManagerMessage.name,

            ResponseType.ReceiveChangeFunction.name,
            ResponseType.ReceiveConferenceEnd.name,
            ResponseType.ReceiveLabelTemplate.name,//获取到标签模版的消息
            ResponseType.ReceiveAudioRecorderChanged.name,//广播录音状态，例如开启轮询之类
            ResponseType.ReceiveCheckAudioRecorder.name -> {//通知客户端允许录音
                // Parsing needs a class under bean.response whose simple name is the header.
                responseJsonToBean(response, responseHeader)
            }
            else -> null
        }

        return responseBody
    }


    /**
     * 获取重联之后重新发送socket的json字符串
     *
     * @param any       存放的对象
     * @param className 存放的对象的类名
     */
    fun getResponseJson(any: Any, className: String): String {
        // "a.b.ResponseLogin" splits to ["a","b","ResponseLogin"], and the last part is glued
        // straight onto the JSON, giving "ResponseLogin{...}", the shape the parsers split on "{".
        val classHeader = className.split(".")
        val responseJson = GsonUtil.toJsonString(any)

        return classHeader[classHeader.size - 1] + responseJson
    }

    /**
     * json转化为相应响应体的实例
     */
    private fun responseJsonToBean(response: String, className: String): Any {
        // Class.forName throws ClassNotFoundException when no class has that name, and nothing
        // here catches it.
        val clazz = Class.forName(NpsApp.getInstance().packageName + ".bean.response." + className)
        val bodyJson = "{" + response.substringAfter("{")
        // A null result from Gson becomes an empty string so the return type stays non-null.
        return GsonUtil.gsonToBean(bodyJson, clazz) ?: ""
    }

}
