/*
 * Shared strings for the video code: messages shown for playback errors, completion and loading,
 * two key names, and a not-empty suffix.
 */
package com.evdazo.comlib.video.enums;

public interface VideoConstant {
    String VLC_EXCEPTION_01 = "暂不支持播放该类型音视频文件";

    String VLC_EXCEPTION_02 = "音视频文件播放地址不能为空";

    String VLC_EXCEPTION_03 = "暂无播放源信息";

    String VLC_EXCEPTION_04 = "加载播放组件异常";

    String VLC_EXCEPTION_05 = "播放失败";

    String VLC_EXCEPTION_06 = "播放完毕";


    String VLC_MEDIA_LOADING = "音视频加载中...";



    String VLC_PLAYER_URL_KEY = "PlayerUrl";


    String VLC_VIDEO_TYPE_KEY = "VlcVideoType";

    String VLC_EXCEPTION_NOT_NULL = "不能为空！";

}
