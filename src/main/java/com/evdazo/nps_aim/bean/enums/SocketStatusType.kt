package com.evdazo.nps_aim.bean.enums

/**
 * Failure is a failed connection attempt, distinct from an orderly Closed.
 */
enum class SocketStatusType {
    Open,//打开
    Closed,//关闭
    Failure,//连接失败
}
