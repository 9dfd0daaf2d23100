package com.evdazo.nps_aim.bean.enums

/**
 * Renaming a constant changes its name() string and valueOf() lookup.
 */
enum class WebMethodType {
    getSerialPortList,//重新获取无线串口设备
    clientUdpTraverse,//穿越Udp获取IP地址
    clearSystemCache,//清理缓存
    getSettingInfo,//获取设置信息
    saveSettingInfo,//保存设置信息
    setDeviceNoCommand,//设置设备编号信息
    showChatMessage,//显示聊天消息
    openDocument,//打开文档
    closeDocument,//关闭文档
    takePhoto,//拍照
    shareScreen,//打开分享屏幕
    closeWindow,//关闭最顶层
}
