/*
 * Names the three kinds of download: the app package, H5 content and meeting data.
 */
package com.evdazo.nps_aim.bean.enums

enum class DownloadType {
    APK, H5, MEETING_DATA
}
