/*
 * Defines the MVP contract for the document screen. The Presenter side takes user actions: taking,
 * switching or releasing the speaker and moderator roles, sending the scan or projection position
 * for a page, and adding or removing per-page mark labels. The FragmentView side is called back to
 * redraw pages, file and tool lists, the applicant list and marks. Both sides address pages by
 * number, and marks are carried as LabelInfo lists.
 */
package com.evdazo.nps_aim.mvp.contract

import com.evdazo.comlib.mvp.IFragmentView
import com.evdazo.comlib.mvp.IPresenter
import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.bean.info.LabelInfo
import com.evdazo.nps_aim.bean.info.NpsMatrix
import com.evdazo.nps_aim.bean.info.ParticipantInfo

interface DocumentContract {
  /**
   * Implemented by the document presenter. The methods that return lists answer at once for the
   * page asked, and the rest are commands with no result.
   */
  interface Presenter : IPresenter {
    /**
     * 自己申请或者打开发言
     */
    fun applySpeaker()

    /**
     * 自己申请或者打开主持
     */
    fun applyModerator()

    /**
     * 切换发言
     */
    fun changeSpeaker(info: ParticipantInfo)

    /**
     * 切换主持
     */
    fun changeModerator(info: ParticipantInfo)

    /**
     * 自己释放发言
     */
    fun releaseSpeaker()

    /**
     * 自己释放主持
     */
    fun releaseModerator()

    /**
     * 指定发送发言的位置
     */
    fun sendScanPosition(pageNo: Int,matrix: NpsMatrix,forceSync: Boolean)

    /**
     * 向指定参与人发送发言的位置
     */
    fun sendScanPositionToParIds(pageNo: Int,matrix: NpsMatrix)

    /**
     * 向单个或者多个参与人发送投屏位置
     */
    fun sendScreenProjection(pageNo: Int,matrix: NpsMatrix,isCloseProject: Boolean)

    /**
     * 获取当前页参与人的签字标签
     */
    fun getCurrentPageParticipantTags(pageNo: Int,isSign: Boolean?,participantInfo: ParticipantInfo?): ArrayList<LabelInfo>

    /**
     * 获取当前页应该显示的批注
     */
    fun getCurrentPageTags(pageNo: Int): ArrayList<ParticipantInfo>

    /**
    * 获取本地标记
    * */
    fun getMarks()


    /**
     * 发送标签拒绝签字申请
     * */
    fun sendRefuseAsk(ids: ArrayList<Int>)

    /**
     * 设置批注标签
     */
    fun addMark (pageNo: Int, labelInfo: LabelInfo?)

    /**
     * 移除批注标签
     */
    fun removeMarks (pageNo: Int, labelIdList: List<Int>)

    /**
     * Builds a PDF source for the given document. It returns nothing, so any result has to reach
     * the caller through the view or the document object.
     */
    fun generatePDFSrc(docInfo: DocumentInfo)
  }

  /**
   * Callbacks the presenter makes into the document fragment, with pages identified by the same
   * numbers used in the Presenter methods.
   */
  interface FragmentView : IFragmentView {
    /**
     * 刷新文档的每一页位置
     **/
    fun refreshDocumentPage(clientPosition: ClientPosition)

    /**
     * 同时刷新文档列表和工具列表
     */
    fun changeDocument()

    /**
     * 刷新单页批注信息
     */
    fun refreshNetMarks(pageNo: Int)
    /**
     * 刷新步骤文件列表
     */
    fun refreshFilesList()

    /**
     * 刷新工具显示列表
     */
    fun refreshToolsList()

    /**
     * 刷新申请名单
     */
    fun refreshApplicantList()

    /**
     * 隐藏申请列表
     */
    fun dismissApplicantList()
    /**
     * This takes only forceSync, unlike the Presenter method of the same name, which also needs
     * the page number and NpsMatrix.
     */
    fun sendScanPosition(forceSync: Boolean)
    /**
     * 初始话本地标签
     * */
    fun initMarks(labelDic: Map<Int,ArrayList<LabelInfo>>)
    /**
     * 进入主题时刷新主题内容
     */
    fun notifyTheme()
  }
}
