/*
 * Holds one document's data. Gson fills the fields tagged with @SerializedName from the JSON, and
 * the untagged fields keep paths, pages, labels, state and the current page, each starting from a
 * non-null default. A TopicInfo carries these objects in its DocList.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.PageInfo
import com.evdazo.nps_aim.bean.enums.DocumentState

import java.util.ArrayList
import java.util.HashMap

/**
 * 文档信息
 */
class DocumentInfo {
    @SerializedName("DocumentId") var documentId = 0 //文档Id
    @SerializedName("DisplayName") var displayName: String? = null //文档显示名称
    @SerializedName("Hash") var hash: String? = null //hash
    @SerializedName("PdfHash") var pdfHash: String? = null //pdfHash
    @SerializedName("Type") var type = 0 //文档类型 1 NPS 2 WPS 3 Img
    @SerializedName("Level") var level = 0 //文档密级
    @SerializedName("SecLevel") var secLevel = 0
    @SerializedName("CreateTime") var createTime: Long = 0 //创建时间 时间戳
    @SerializedName("OrderNum") var orderNum = 0 //排序编号
    @SerializedName("Visible") var visible = false //是否显示
    @SerializedName("TopicId") var topicId: Int = 0 //主题Id
    @SerializedName("PdfName") var pdfName: String? = null //pdf名称
    @SerializedName("PageCount") var pageCount: Int = 0 //文档页数
    var conferenceId = 0 //会议Id
    var savePath: String? = null //文档保存路径
    var saveSrcPath: String? = null //压缩文件路径
    var saveThumbPath: String? = null //文件缩略图存储路径
    var pageList: ArrayList<PageInfo> = ArrayList() //文档页码集合
    /**
     * Each Int key maps to its own list of LabelInfo, and the map starts empty rather than null.
     */
    var docLabelDic: HashMap<Int, ArrayList<LabelInfo>> = HashMap() //文档标注
    var documentState: DocumentState = DocumentState.Wait//文档状态
    var currentPageNo = 1 //当前文档页面 如果没有缓存值 则为1

    // Java-style accessors, as DocumentFragment reads the document.
    @JvmName("docLabelDicGetter") fun getDocLabelDic() = docLabelDic
    @JvmName("typeGetter") fun getType() = type
    @JvmName("currentPageNoSetter") fun setCurrentPageNo(currentPageNo: Int) { this.currentPageNo = currentPageNo }
    @JvmName("documentStateGetter") fun getDocumentState() = documentState
    @JvmName("savePathGetter") fun getSavePath() = savePath
}
