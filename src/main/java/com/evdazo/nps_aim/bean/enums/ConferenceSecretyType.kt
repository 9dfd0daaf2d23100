package com.evdazo.nps_aim.bean.enums

/**
 * 会议保密类型
 */
enum class ConferenceSecretyType {
    None//不保密
}
