package com.evdazo.nps_aim.bean.response

/**驳回申请
 * 服务器驳回参会终端上次的 AIM 消息请求时向其发送。服务端需要在拒绝与该参会终端相关的请求时，主动向该参会终端发送此消息
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveRefuseAsk {
}
