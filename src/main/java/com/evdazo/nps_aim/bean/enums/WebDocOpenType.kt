package com.evdazo.nps_aim.bean.enums

/**
 * Page openDocument modes, passed in place of a DocumentId. The codes are negative so that they
 * never equal a real DocumentId.
 */
enum class WebDocOpenType(val code: Int) {
    OPEN_DOC(-1),          //显示文档
    MODERATOR_SYNC(-2),    //主持人同步所有人
    SPEAKER_SYNC(-3),      //发言人同步所有人
    SPEAKER_FORCE_SYNC(-4),//发言人强制同步
    SYNC_BROWSE(-5)        //多端同步浏览
}
