package com.evdazo.nps_aim.bean.enums

/**
 * Codes currently equal ordinals; inserting a constant anywhere but the end breaks that.
 */
enum class DocumentType(var code: Int) {
    None(0),        //未知
    Word(1),        //word文档
    Excel(2),       //Excel文档
    PPT(3),         //PPT文档
    PDF(4),         //PDF文档
    Image(5),       //图片文档
    TXT(6),         //普通文本文档
    RAR(7),         //Rar文件
    ZIP(8),         //ZIP文件
    MediaFile(9),   //视频文件
    MediaUrl(10),   //视频流
    Other(11),      //其他文件
    AudioFile(12),  //音频文件
    OFD(13);        //OFD文档

    // Java-style accessor, as DocumentFragment and DocumentPageContainer read the code.
    @JvmName("codeGetter") fun getCode() = code
}
