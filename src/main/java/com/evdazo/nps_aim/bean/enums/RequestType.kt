/*
 * Lists the kinds of request the client sends to the server. Section comments group them into
 * connection, participant, conference, document marks, moderator, speaker, scan position and
 * conference audio.
 */
package com.evdazo.nps_aim.bean.enums

/**
 * Renaming an entry changes its name() and valueOf() string. Inserting one shifts the ordinal() of
 * every later entry.
 */
enum class RequestType {
    //------------------------  Connection  -----------------------------
    RequestCheckServer, RequestReconnectServer,
    //------------------------  Participant  -----------------------------
    RequestUpdateDeviceLabel, SendDeviceState,
    //------------------------  Conference  -----------------------------
    RequestConferencesList,
    //------------------------  DocTopic  -----------------------------
    /**
     * 获取文档卡片上的 标注内容
     */
    RequestMarkByDoc,
    /**
     * Adding a mark is a Request with ResponseAddMarkLabel as its counterpart. Removing one is a
     * Send, and ResponseType has no ResponseRemoveMarkLabel entry.
     */
    RequestAddMarkLabel, SendRemoveMarkLabel,
    //------------------------ 主持人请求  -----------------------------
    RequestAskForModerator, RequestReleaseModerator, RequestChangeModerator,
    //------------------------ 主讲人请求  -----------------------------
    RequestAskForSpeaker, RequestReleaseSpeaker, SendRefuseAsk, RequestChangeSpeaker,
    //------------------------ 监听请求  -----------------------------
    SendScanPosition, SendScanPositionToParIds,

    //------------------------ 定向音频  -----------------------------
    SendConferenceAudioState
}
