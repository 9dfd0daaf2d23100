package com.evdazo.nps_aim.bean.enums

/**
 * Chooses which preview is shown: local recording or the pushed stream.
 */
enum class VideoChannelType {
    LOCAL,//本地录制预览
    PUSH//推流录制预览
}
