package com.evdazo.nps_aim.bean.enums

/**
 * Lowercase names; renaming one changes name() and valueOf() matching.
 */
enum class WebToastType {
    success,//绿色
    info,//蓝色
    error//红色
}
