package com.evdazo.nps_aim.bean.enums

/**
 * 文档状态; code is what the page gets in documentProgressChanged's State.
 */
enum class DocumentState(val code: Int) {
    Wait(0),            //等待下载
    Downloading(1),     //下载中
    Processing(2),      //处理中（生成缩略图、页面图片）
    ProcessCompleted(3),//处理完成
    Fail(4)             //失败
}
