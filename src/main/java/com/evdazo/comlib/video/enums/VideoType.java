/*
 * Kinds of video source a player can be given: local, network or asset.
 */
package com.evdazo.comlib.video.enums;

import java.io.Serializable;

public enum VideoType implements Serializable {
    /**
     * 本地视频
     */
    LOCAL_VIDEO,
    /**
     * 网络视频
     */
    RTSP_VIDEO,
    /**
     * assets 中的视频
     */
    ASSET_VIDEO

}
