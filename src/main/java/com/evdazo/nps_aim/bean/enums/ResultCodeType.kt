/*
 * Pairs each numeric result code with a display message. Codes are grouped by hundreds: 0 and 1
 * are generic failure and success, 10 to 13 are conference state, 300s are PIN, 400s are password,
 * 500s are guest allocation, 600s are seats, 700s are server checks, 800s are speaker and 900s are
 * voting.
 */
package com.evdazo.nps_aim.bean.enums

/**
 * Within a group, the round code names the check itself and the codes after it name its outcomes.
 * For example, 400 RequestCheckPassword is followed by 401 WrongPassword and 402 UsernameError.
 */
enum class ResultCodeType(val code: Int, val msg: String) {
    Error(0, "网络请求失败"),
    Success(1, "网络请求成功"),

    ServerInternalError(10, "服务器内部错误"),
    NoConference(11, "当前会议不存在"),
    NoParticipant(12, "没有与会人"),
    ConferenceNotStart(13, "会议没有开始"),

    PublicResult(100, ""),

    RequestCheckPin(300, "check pin"),
    InvalidPin(301, "无效的口令"),

    RequestCheckPassword(400, "检查密码"),
    WrongPassword(401, "密码错误"),
    UsernameError(402, "账号不存在"),
    ChangePassword(403, "需要重置密码"),

    RequestSystemAllocated(500, "请求系统分配"),
    NoFreeParticipant(501, "没有访客登录权限"),

    RequestSelectSeat(600, "请求选择座位"),
    SeatIsBusy(601, "该座位已被占用"),

    RequestCheckServer(700, "请求检查服务器"),
    InvalidEndPointID(701, "无效的设备类型"),
    NOAuthority(702, "许可限制"),
    RECONNECT_CONFERENCE_INVALID(703, "断线重连，会议信息无效！"),

    RequestAskForSpeaker(800, "申请主讲人"),
    YouAreAlreadySpeaker(801, "您已经是主讲人"),
    YouAreNotSpeaker(802, "您不是主讲人"),
    TargetNotOnline(803, "目标已离线"),

    Vote(900, "投票检查"),
    VoteNotExist(901, "投票信息不存在"),
    NoVotePermission(902, "没有投票权限"),
    VoteIsOver(903, "投票已经结束"),
    IsVoted(904, "您已投过票"),
    NoVoteItem(905, "没有投票选项"),
    VoteOutOfLimit(906, "投票项超出限制"),

    DecisionIsMade(907, "您已经是主持人"),
    YouAreNotModerator(908, "您不是主持人"),
}
