/*
 * Gathers shared constants: directory paths under the /NPS root, locations of the bundled H5 page,
 * config keys, client channel values and feature name strings. Most path constants join ROOT_PATH
 * with a segment, so changing ROOT_PATH moves every directory built from it. CrashHandler, for
 * instance, appends ANDROID_ERROR_PATH to the app's external files directory.
 */
package com.evdazo.comlib.constant;

public interface CommonConstant {
    //缓存路径
    String ROOT_PATH = "/NPS";
    /**
     * Resolves to "/NPS/recorder/"; the trailing slash lets a file name be appended directly,
     * while RECORDER_PATH_KEY names the same directory without the slash.
     */
    String RECORDER_PATH = ROOT_PATH + "/recorder/";//摄像头图片
    /**
     * Unlike its neighbours, it is not prefixed with ROOT_PATH.
     */
    String THUMB_PATH = "/thumb/";//缩略图
    String APK_PATH = ROOT_PATH + "/apk/";
    String ANDROID_ERROR_PATH = ROOT_PATH + "/error/";
    String WEB_LOG_PATH = ROOT_PATH + "/webLog/";//日志目录
    String DEBUG_LOG_PATH = ROOT_PATH + "/log/";
    String H5_DOWNLOAD_PATH = ROOT_PATH + "/zipH5/";//H5解压后路径目录
    String CONFERENCE_PATH = ROOT_PATH + "/conference/";//电子卡片路径
    String RECORDER_CACHE_PATH = ROOT_PATH + "/tempRecord/";//摄像头图片
    //清缓存时需判断此项，不可清缓存
    String MMKV_PATH_KEY = "/mmkv";
    String RECORDER_PATH_KEY = ROOT_PATH + "/recorder";//摄像头图片
    String RECORDER_CACHE_PATH_KEY = ROOT_PATH + "/tempRecord";//摄像头图片
    String ANDROID_ERROR_PATH_KEY = ROOT_PATH + "/errorAndroid";
    String WEB_ERROR_PATH_KEY = ROOT_PATH + "/errorWeb";
    String H5_PATH_KEY = ROOT_PATH + "/h5";
    /**
     * Holds the same value as H5_PATH_KEY, "/NPS/h5".
     */
    String H5_PATH = ROOT_PATH + "/h5";
    String PDF_PASSWORD = "<PDF_PASSWORD>";

    /**
     * URL form of the H5 entry page packaged in the app's assets; URI_H5_CONFIG is an
     * asset-relative path into the same h5 folder.
     */
    String URI_H5_INDEX = "file:///android_asset/h5/index.html";

    String HTTP_SEPARATOR =  "://";
    String JS_CHANNEL_ID = "HNPS_Handlers";
    String JSON_SEPARATOR = "{";
    String URI_H5_CONFIG = "h5/config.json";
    String APK = "apk";

    String CODE_FORMAT_UTF_8 = "UTF-8";

    int SERVER_DEFAULT_PORT = 80;
    int DEFAULT_BAUD_RATE = 2400;
    String SRC_PATH = "/src/";

    String UDP_MESSAGE = "server";

    String STR_RTSP = "rtsp";
    String CONFIG_KEY_VlcParameters = "VlcParameters";
    String CONFIG_KEY_Media_Protocol = "Media_Protocol";
    String CONFIG_KEY_Media_ScreenMode = "Media_ScreenMode";

    String CONFIG_KEY_WaterMarkDateTimeFormat = "WaterMarkDateTimeFormat";

    String CLIENT_CHANNEL_NAME = "智能多媒体交互平台";//用户注册时填写的渠道名
    int CLIENT_CHANNEL_TYPE = 2; //客户端类型 (1：iOS，2：Android，3：WinPC，4：MacPC，5：Web，6：Template)
    int PROJECTOR_CHANNEL_TYPE = 7; //客户端类型 (6：Template，7：TPScreen))

    String FUN_PRESENTER = "Presenter";//演示者
    String FUN_PROJECTOR = "Projector";//投影
    String FUN_MODERATOR = "Moderator";//主持人
    String FUN_VOTE = "Vote";//投票表决
    String FUN_MARK = "Mark";//打分选人
    String FUN_WHITEBOARD = "Whiteboard";//白板
    String FUN_SIGN = "Sign";//签到
    String FUN_PROPOSER = "Proposer";//提议
    String FUN_DOCUMENT = "Document";//会议文档
    String FUN_IM = "IM";//会议交流
    String FUN_SYNC_SPEAKER = "SyncSpeaker";//同步分屏
    String FUN_SYNC = "Sync";//同步
    String FUN_FOLLOW = "Follow";//跟随人员
}
