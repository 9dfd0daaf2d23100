/*
 * Lists the kinds of message that arrive from the server, grouped like RequestType. Many Response
 * entries share a suffix with a RequestType entry, such as RequestCheckServer and
 * ResponseCheckServer. ResponseLogin and ResponseLogout have no such partner. Receive entries,
 * such as ReceiveConferenceEnd or ReceiveManagerMessage, carry notices with no matching request
 * name.
 */
package com.evdazo.nps_aim.bean.enums

/**
 * Renaming an entry changes the string that name() and valueOf() use. Adding one mid-list shifts
 * the ordinal() of every entry after it, so any code that matches on names or ordinals has to
 * change with it.
 */
enum class ResponseType {
    //------------------------  Connection  -----------------------------
    ResponseCheckServer, ResponseReconnectServer,
    //------------------------  System  -----------------------------
    ResponseLogin, ResponseLogout, ReceiveLifterControl, ReceiveUpdateTheme,
    //------------------------  Conference  -----------------------------
    ResponseConferenceList, ResponseConferenceDetails, ResponseParticipantList, ResponseTopicList, ReceiveTopicListChanged,
    //------------------------  DocTopic  -----------------------------
    /**
     * 获取文档卡片上的 标注内容
     */
    ResponseMarkByDoc, ResponseAddMarkLabel, ReceiveAddMarkLabel, ReceiveRemoveMarkLabel,
    //------------------------ 主持人请求  -----------------------------
    ResponseAskForModerator, ResponseChangeModerator, ResponseReleaseModerator, ReceiveAskForModerator, ReceiveModeratorChanged,
    //------------------------ 主讲人请求  -----------------------------
    ResponseAskForSpeaker, ResponseChangeSpeaker, ResponseReleaseSpeaker, ReceiveAskForSpeaker, ReceiveSpeakerChanged,
    //------------------------ 监听请求  -----------------------------
    ReceiveScanPosition,ReceiveScanPositionToParIds,

    //与会者变化
    ReceiveParticipantChanged,
    //上会业务结束
    ReceiveConfRequestFinish,
    //管理员消息
    ReceiveManagerMessage,
    //服务功能更改
    ReceiveChangeFunction,
    //会议正常结束或关闭
    ReceiveConferenceEnd,
    //------------------------ 功能完善协议  -----------------------------
    //拒绝请求通知
    ReceiveRefuseAsk,
    //音频转码变化
    ReceiveAudioRecorderChanged,
    //检测音频转码
    ReceiveCheckAudioRecorder,
    //标注模板
    ReceiveLabelTemplate
}
