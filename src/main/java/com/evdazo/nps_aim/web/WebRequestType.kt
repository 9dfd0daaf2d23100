package com.evdazo.nps_aim.web

/**
 * 从WebView接收的请求类型
 */
enum class WebRequestType {
    /**
     * Names are passed on as strings through .name, so renaming a constant changes the message
     * type sent.
     */
    receiveSocketMessage,//接收服务器下发的消息

    documentProgressChanged,//文件进度变更
    changeScanDocument,//改变当前扫描文件
    closeScan,//关闭扫描界面
    navigateToPage,//文件列表中点击文件
    takePhotoHandler,//调用拍照功能
    onBack,//点击返回/关闭
    getH5ClientVersion,//获取H5版本

    onWebSocketClose,//WebSocket连接关闭

    changeTheme,//向服务器发送从终端修改了主题

    handleException,//异常处理

    setLabelTemplate//H5设置标签
}
