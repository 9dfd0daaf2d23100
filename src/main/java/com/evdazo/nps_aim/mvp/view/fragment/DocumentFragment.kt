/*
 * Shows the current conference document one page at a time and links its side drawer, bottom
 * drawer, paint console and applicant dialog to a presenter and to the shared AppMemoryManager
 * state. onAttach builds the presenter, and onCreateView binds views, injects managers and calls
 * initView, which creates the page view only when the current document has finished processing.
 * onStart then rebuilds the drawers and dialog and loads the document. Drawing, erasing and page
 * turns first update the document's shared label map in memory and then report to the presenter.
 * The presenter calls back through the FragmentView methods (initMarks, refreshNetMarks,
 * refreshDocumentPage, refresh*List) to redraw. While mDocumentPageView is null, most handlers do
 * nothing.
 */
package com.evdazo.nps_aim.mvp.view.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.evdazo.comlib.base.BaseFragment
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MD5Util
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.widget.dialog.ListDialog
import com.evdazo.comlib.widget.dialog.Tip02Dialog
import com.evdazo.comlib.widget.drawer.bottom.BottomDrawer
import com.evdazo.comlib.widget.drawer.paint.PaintConsoleDrawer
import com.evdazo.comlib.widget.drawer.side.OnItemClickListener
import com.evdazo.comlib.widget.drawer.side.OnSDListener
import com.evdazo.comlib.widget.drawer.side.SideDrawer
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.enums.DocumentState
import com.evdazo.nps_aim.bean.enums.DocumentType
import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.bean.info.LabelInfo
import com.evdazo.nps_aim.bean.info.NpsMatrix
import com.evdazo.nps_aim.bean.info.ParticipantInfo
import com.evdazo.nps_aim.bean.info.WebNavToPageInfo
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.VideoManager
import com.evdazo.nps_aim.mvp.contract.DocumentContract
import com.evdazo.nps_aim.mvp.presenter.DocumentPresenter
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.mvp.view.adapter.ApplicantListAdapter
import com.evdazo.nps_aim.mvp.view.adapter.MenuFilesAdapter
import com.evdazo.nps_aim.mvp.view.adapter.MenuTagsAdapter
import com.evdazo.nps_aim.mvp.view.adapter.MenuThumbnailsAdapter
import com.evdazo.nps_aim.mvp.view.adapter.MenuToolsAdapter
import com.evdazo.nps_aim.mvp.view.adapter.MenuToolsBottomAdapter
import com.evdazo.nps_aim.mvp.view.adapter.OnMenuToolsListener
import com.evdazo.nps_aim.pdf.DocumentPageContainer
import com.evdazo.nps_aim.pdf.DocumentPageView
import com.evdazo.nps_aim.pdf.GestureType
import com.evdazo.nps_aim.web.WebRequestType
import com.evdazo.nps_aim.web.WebViewUtil
import java.io.File
import java.util.UUID
import javax.inject.Inject

/**
 * Besides the presenter's view contract, it receives the side drawer's movement through
 * OnSDListener.onMove, which slides the next-document button.
 */
class DocumentFragment : BaseFragment(), DocumentContract.FragmentView, OnSDListener {
    @BindView(R.id.document_drawer_sd)
    lateinit var mDocumentDrawerSd: SideDrawer
    @BindView(R.id.document_drawer_bd)
    lateinit var mDocumentDrawerBd: BottomDrawer
    @BindView(R.id.document_page_container)
    lateinit var mDocumentPageContainer: DocumentPageContainer
    @BindView(R.id.document_paint_console)
    lateinit var mPaintConsoleDrawer: PaintConsoleDrawer

    /**
     * Filled by the app component injection in onCreateView, so these managers must not be read
     * before the view is created.
     */
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager
    @Inject
    lateinit var mVideoManager: VideoManager

    /**
     * Each adapter stays null unless its drawer panel is configured, and every caller uses ?. so a
     * missing panel is skipped quietly.
     */
    internal var mMenuToolsAdapter: MenuToolsAdapter? = null
    internal var mMenuToolsBottomAdapter: MenuToolsBottomAdapter? = null
    internal var mMenuFilesAdapter: MenuFilesAdapter? = null
    internal var mMenuThumbnailsAdapter: MenuThumbnailsAdapter? = null
    internal var mMenuTagsAdapter: MenuTagsAdapter? = null

    /**
     * Created in onAttach; changeDocument checks isInitialized because it can run before that.
     */
    internal lateinit var mPresenter: DocumentContract.Presenter
    internal lateinit var mMainActivity: MainActivity

    /**
     * Assigned only in initView when the current document is processed; until then page, label and
     * position handlers return early.
     */
    internal var mDocumentPageView: DocumentPageView? = null

    /**
     * 权限：当前文档是否可操作
     */
    private var mDocPermission = true

    /**
     * 列表弹窗 - 申请列表
     */
    private var mApplicantListDialog: ListDialog? = null
    /**
     * Rebuilt by initApplicantListDialog and fed from the same applicantList the manager holds.
     */
    private var mApplicantListAdapter: ApplicantListAdapter? = null
    private var mTipDialog: Tip02Dialog? = null

    /**
     * Moved horizontally by onMove as the side drawer slides.
     */
    @BindView(R.id.document_next_iv)
    lateinit var mDocumentNextIv: AppCompatImageView
    /**
     * 屏幕缩放手势监听器
     */
    private val mOnDocumentViewChangeListener = object : DocumentPageContainer.OnDocumentViewChangeListener {
        // Called on each pan or zoom; it sends the new matrix for the current page without forcing
        // sync.
        override fun onDocumentViewChang(npsMatrix: NpsMatrix) {
            // 滚屏
            if (mDocumentPageView != null) {
                mPresenter.sendScanPosition(mDocumentPageView!!.currentPageNo ,npsMatrix, false)
            }
        }

        override fun onFling(flingType: Int) {
            // Fling type 1 turns to the next page and 2 to the previous page; any other value is
            // ignored.
            when (flingType) {
                1 -> onNextPage()
                2 -> onPreviousPage()
            }
        }

        // Any touch on the page collapses the side drawer.
        override fun onTouch() {
            mDocumentDrawerSd.retract()
        }
    }

    /**
     * 文档页面监听器
     */
    private val mOnDocumentPageListener = object : DocumentPageView.OnDocumentPageListener {
        // Stamps a finished stroke with a fresh UUID request id and the local participant id. It
        // marks the stroke public only when the local participant is the conference speaker,
        // stores it in the page's list, redraws and then reports it. All four of
        // myParticipantInfo, conferenceInfo, the current document and the page view must be
        // present, or the stroke is dropped from the shared map.
        override fun onAddMarkComplete(pageNo: Int, labelInfo: LabelInfo) {
            if (mDocumentPageView != null
                    && mAppMemoryManager.myParticipantInfo != null
                    && mAppMemoryManager.conferenceInfo != null
                    && mAppMemoryManager.getCurrentDocument() != null) {
                val reqId = UUID.randomUUID().toString()
                labelInfo.reqId = reqId
                labelInfo.participantId = mAppMemoryManager.myParticipantInfo!!.participantId
                labelInfo.isPublic = mAppMemoryManager.myParticipantInfo!!.participantId == mAppMemoryManager.conferenceInfo!!.speakerId

                // 添加标注
                if (mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic()[pageNo] == null) {
                    mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic()[pageNo] = ArrayList()
                    mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic()[pageNo]!!.add(labelInfo)
                } else {
                    mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic()[pageNo]!!.add(labelInfo)
                }
                // The label map must already contain the new label, because
                // currentPageParticipantTags reads from it and also applies any participant filter
                // chosen in the tags panel.
                mDocumentPageView!!.labelInfos = currentPageParticipantTags
                mPresenter.addMark(pageNo, labelInfo)
                mMenuThumbnailsAdapter?.setDocLabelDic(mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic())
                mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(pageNo))
            }
        }

        // Only the local participant's own labels can be erased, and only those whose sign flag
        // matches the view's current mode. So a stroke drawn in signature mode cannot be erased
        // from marking mode.
        override fun onEraserComplete(pageNo: Int, labelInfo: LabelInfo) {
            if (mDocumentPageView != null
                    && mAppMemoryManager.myParticipantInfo != null
                    && mAppMemoryManager.getCurrentDocument() != null) {
                // 只能擦除自己的画笔
                if (labelInfo.participantId != mAppMemoryManager.myParticipantInfo!!.participantId
                        || labelInfo.isSign != mDocumentPageView!!.getIsSign()) {
                    return
                }

                // Removal goes to the presenter as a list of ids, the same shape revokeLabel and
                // clearLabel use.
                val labelIds = ArrayList<Int>()
                labelIds.add(labelInfo.labelId)
                mPresenter.removeMarks(mDocumentPageView!!.currentPageNo, labelIds)

                mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic()[pageNo]!!.remove(labelInfo)

                mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(pageNo))
                mDocumentPageView!!.labelInfos = currentPageParticipantTags
                mMenuThumbnailsAdapter?.setDocLabelDic(mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic())
            }
        }

        override fun onOpenDocFail(documentInfo: DocumentInfo) {
            ToastUtil.showToast(mContext, documentInfo.displayName + " 打开失败！", ToastUtil.TOAST_TYPE_ERROR).show()
        }
    }

    /**
     * Shared by the side tool adapter and the bottom tool adapter. Any change to follow,
     * projection or mark state refreshes both so they show the same toggles.
     */
    private val mOnMenuToolsListener = object : OnMenuToolsListener {
        // The four apply/release callbacks only open a confirmation dialog with codes 1 to 4. The
        // presenter call happens in showTipDialog's onOk.
        override fun onApplyModerator(titleName: String) {
            val format = resources.getString(R.string.tip_apply)
            val content = String.format(format, titleName)
            showTipDialog(content, 1)

        }

        override fun onReleaseModerator(titleName: String) {

            val format = resources.getString(R.string.tip_apply)
            val content = String.format(format, titleName)
            showTipDialog(content, 2)
        }

        override fun onApplySpeaker(titleName: String) {
            val format = resources.getString(R.string.tip_apply)
            val content = String.format(format, titleName)
            showTipDialog(content, 3)
        }

        override fun onReleaseSpeaker(titleName: String) {
            val format = resources.getString(R.string.tip_apply)
            val content = String.format(format, titleName)
            showTipDialog(content, 4)
        }

        // Turns follow mode on, redraws both tool lists and then tries to open the document the
        // speaker is currently at.
        override fun onFollowSpeaker(titleName: String) {
            mAppMemoryManager.setFollow(true)
            val format = resources!!.getString(R.string.tip_model)
            val content = String.format(format!!, titleName)
            ToastUtil.showToast(mContext, content).show()
            mMenuToolsAdapter?.notifyDataSetChanged()
            mMenuToolsBottomAdapter?.notifyDataSetChanged()

            // 打开主讲人标注的文件
            scanListOpenDocument()
        }

        // Leaves follow mode without changing the open document.
        override fun onFreeView(titleName: String) {
            mAppMemoryManager.setFollow(false)
            val format = resources!!.getString(R.string.tip_model)
            val content = String.format(format!!, titleName)
            ToastUtil.showToast(mContext, content).show()
            mMenuToolsAdapter?.notifyDataSetChanged()
            mMenuToolsBottomAdapter?.notifyDataSetChanged()
        }

        // Sends the current position with forceSync true, unlike the scroll listener.
        override fun onSynchronized() {
            sendScanPosition(true)
        }

        // Sends the current page and matrix through the presenter's per-participant variant.
        override fun onSyncSpeaker() {
            if (mDocumentPageView != null) {
                mPresenter.sendScanPositionToParIds(mDocumentPageView!!.currentPageNo, mDocumentPageContainer.npsMatrix)
            }
        }

        // Signature mode sets the page view's sign flag to true, so later strokes carry isSign and
        // the eraser, revoke and clear operations only act on signature strokes.
        override fun onOpenSign() {
            // 显示画笔工具栏
            mPaintConsoleDrawer.show()
            mMainActivity.injectStyle(mPaintConsoleDrawer)
            mDocumentPageView?.setIsSign(true)
            mDocumentPageContainer.gestureType = GestureType.PAINT
            mPaintConsoleDrawer.setIsPaint(true)
        }

        // Closing only hides the console and returns to drag gestures; the sign flag keeps its
        // value until the next open.
        override fun onCloseSign() {
            // 关闭画笔工具栏
            mPaintConsoleDrawer.hide()
            mDocumentPageContainer.gestureType = GestureType.DRAG
        }

        // The projection flag is set before the open message is sent, with false as the last
        // argument.
        override fun onOpenScreenProjection() {
            if (mDocumentPageView != null) {
                mAppMemoryManager.setToScreen(true)
                mPresenter.sendScreenProjection(mDocumentPageView!!.currentPageNo, mDocumentPageContainer.npsMatrix, false)
                ToastUtil.showToast(mContext, "开启投屏成功").show()
                mMenuToolsAdapter?.notifyDataSetChanged()
                mMenuToolsBottomAdapter?.notifyDataSetChanged()
            }
        }

        override fun onCloseScreenProjection() {
            if (mDocumentPageView != null) {
                // When closing, the message is sent with true before the flag is cleared, which is
                // the reverse order of opening.
                mPresenter.sendScreenProjection(mDocumentPageView!!.currentPageNo,
                        mDocumentPageContainer.npsMatrix, true)
                mAppMemoryManager.setToScreen(false)
                ToastUtil.showToast(mContext, "关闭投屏成功").show()
                mMenuToolsAdapter?.notifyDataSetChanged()
                mMenuToolsBottomAdapter?.notifyDataSetChanged()
            }
        }

        // Same as opening signature mode, but with the sign flag false and no style injection on
        // the console.
        override fun onOpenMark() {
            // 显示画笔工具栏
            mPaintConsoleDrawer.show()
            mDocumentPageView?.setIsSign(false)
            mDocumentPageContainer.gestureType = GestureType.PAINT
            mPaintConsoleDrawer.setIsPaint(true)
        }

        override fun onCloseMark() {
            // 关闭画笔工具栏
            mPaintConsoleDrawer.hide()
            mDocumentPageContainer.gestureType = GestureType.DRAG
        }

        // Leaves follow mode and asks the web layer to navigate to the page named "Whiteboard",
        // serialised from WebNavToPageInfo.
        override fun onOpenWhiteboard() {
            mAppMemoryManager.setFollow(false)

            val webNavToPageInfo = WebNavToPageInfo()
            webNavToPageInfo.pageName = "Whiteboard"
            WebViewUtil
                    .getInstance(mContext!!)
                    .send(WebRequestType.navigateToPage.name, GsonUtil.toJsonString(webNavToPageInfo), null)
        }

        override fun onShowApplicantList() {
            // The dialog exists only after onStart has run initApplicantListDialog.
            mApplicantListDialog?.show()
        }

        // Same navigation as the whiteboard, but to the page named "Vote".
        override fun onVote() {
            mAppMemoryManager.setFollow(false)

            val webNavToPageInfo = WebNavToPageInfo()
            webNavToPageInfo.pageName = "Vote"
            WebViewUtil
                    .getInstance(mContext!!)
                    .send(WebRequestType.navigateToPage.name, GsonUtil.toJsonString(webNavToPageInfo), null)
        }

    }

    /**
     * Colour and size go to the page view when it exists and are always stored in
     * AppMemoryManager, so initView restores them on the view and the console next time.
     */
    private val mOnPaintConsoleListener = object : PaintConsoleDrawer.OnPaintConsoleListener {
        override fun onPaintColor(color: Int) {
            LogUtil.i(NpsApp.getInstance(), "颜色$color")
            if (mDocumentPageView != null) {
                mDocumentPageView!!.setPaintColor(color)
            }
            mAppMemoryManager.paintColor = color
        }

        override fun onPaintSize(size: Int) {
            LogUtil.i(NpsApp.getInstance(), "大小$size")
            if (mDocumentPageView != null) {
                mDocumentPageView!!.setPaintSize(size)
            }
            mAppMemoryManager.paintSize = size
        }

        // Operation codes: 1 draws, 2 erases, 3 removes the last own label and 4 clears all own
        // labels; other codes do nothing.
        override fun onOperate(operateType: Int) {
            LogUtil.i(NpsApp.getInstance(), "操作$operateType")
            when (operateType) {
                // 画笔
                1 -> mDocumentPageContainer.gestureType = GestureType.PAINT
                // 橡皮擦
                2 -> mDocumentPageContainer.gestureType = GestureType.ERASER
                // 撤销
                3 -> revokeLabel()
                // 清空
                4 -> clearLabel()
                else -> {
                }
            }
        }

        // Resets the mark type to 0 through the singleton, refreshes the tool lists so the mark
        // button shows as off, and returns to drag gestures.
        override fun onClose() {
            // 关闭画笔工具栏
            AppMemoryManager.getInstance()!!.setMarkType(0)
            mMenuToolsAdapter?.notifyDataSetChanged()
            mMenuToolsBottomAdapter?.notifyDataSetChanged()
            mDocumentPageContainer.gestureType = GestureType.DRAG
        }
    }

    /**
     * 申请列表，同意、忽略按钮监听器
     */
    private val mOnApplicantItemClickListener = object : ApplicantListAdapter.OnApplicantItemClickListener {
        // An applyType 1 request goes to changeModerator and an applyType 2 request goes to
        // changeSpeaker. A type 1 request is refused with a toast while any type 2 request is
        // still pending. Once it succeeds, the whole list is cleared and the dialog closes.
        override fun onAgree(participantInfo: ParticipantInfo) {
            if (participantInfo.applyType == 1) {
                var hasSpeaker = false
                // 检查 是否有移交主讲人申请
                for (info in mAppMemoryManager.applicantList) {
                    if (info.applyType == 2) {
                        hasSpeaker = true
                        break
                    }
                }

                if (hasSpeaker) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.tip_deal_speaker)).show()
                    return
                }
                mPresenter.changeModerator(participantInfo)
                mAppMemoryManager.applicantList.clear()
                mApplicantListDialog?.dismiss()
            } else if (participantInfo.applyType == 2) {
                mPresenter.changeSpeaker(participantInfo)

                // After a speaker change only type 1 entries stay; for example [A:1, B:2, C:2]
                // becomes [A]. The list is cleared and refilled rather than replaced, so the
                // object the manager holds remains the same.
                val newApplicantList = ArrayList<ParticipantInfo>()
                for (info in mAppMemoryManager.applicantList) {
                    if (info.applyType == 1) {
                        newApplicantList.add(info)
                    }
                }
                mAppMemoryManager.applicantList.clear()
                mAppMemoryManager.applicantList.addAll(newApplicantList)
                mApplicantListAdapter?.setData(mAppMemoryManager.applicantList)

                if (mAppMemoryManager.applicantList.isNullOrEmpty()) {
                    mApplicantListDialog?.dismiss()
                }
            }

        }

        // Removes one applicant, sends a refusal with just that id, and closes the dialog once no
        // applicant is left.
        override fun onIgnore(participantInfo: ParticipantInfo) {
            mAppMemoryManager.applicantList.remove(participantInfo)
            // 拒绝
            val participantIds = ArrayList<Int>()
            participantIds.add(participantInfo.participantId)
            mPresenter.sendRefuseAsk(participantIds)
            mApplicantListAdapter?.setData(mAppMemoryManager.applicantList)

            mMenuToolsAdapter?.notifyDataSetChanged()
            mMenuToolsBottomAdapter?.notifyDataSetChanged()

            if (mAppMemoryManager.applicantList.isNullOrEmpty()) {
                mApplicantListDialog?.dismiss()
            }
        }
    }


    /**
     * The cast throws if the host is not MainActivity. The presenter is built here, before any
     * view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMainActivity = context as MainActivity
        mPresenter = DocumentPresenter(this, mMainActivity)
    }

    /**
     * The order matters: views are bound and managers injected before initView, because initView
     * reads both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_document, container, false)
        mMainActivity.injectStyle(view)
        ButterKnife.bind(this, view)
        NpsApp.getInstance().appComponent!!.inject(this)

        initView()

        return view
    }

    /**
     * The drawers are rebuilt on every start. The document is loaded only while the fragment is
     * visible, and the host's loading indicator is always dismissed.
     */
    override fun onStart() {
        super.onStart()

        initBottomDrawer()
        initSideDrawer()

        initApplicantListDialog()

        if (!isHidden()) {
            changeDocument()
        }

        mMainActivity.dismissLoading()
    }

    /**
     * On rotation, the screen metrics of the page view and container are re-read, the document is
     * reapplied and the scale is reset. Only the speaker then rebroadcasts the position, and not
     * while the fragment is hidden or a video is showing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.i(NpsApp.getInstance(), " --- 旋转屏幕 --- ")
        val documentInfo = mAppMemoryManager.getCurrentDocument() ?: return
        // 更新屏幕信息
        mDocumentPageView?.initScreenInfo()
        mDocumentPageContainer.initScreenInfo()
        //刷新视图
        mDocumentPageView?.setDocumentInfo(documentInfo)
        mDocumentPageContainer.setOriginalScale(true, documentInfo.getType())
        //查看是否同为主讲人
        if (isHidden) return
        if (mVideoManager.showing()) return

        val conferenceInfo = mAppMemoryManager.conferenceInfo
        if (conferenceInfo != null) {
            if (conferenceInfo.speakerId == mAppMemoryManager.myParticipantInfo?.participantId) {
                sendScanPosition(false)
            }
        }
    }

    /**
     * The document is reloaded when the fragment becomes visible again, before the base class
     * handles the change.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            changeDocument()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * A presenter callback with the full label map. The page shows that page's labels directly,
     * without the tags panel filter, and the position is then sent.
     */
    override fun initMarks(labelDic: Map<Int, ArrayList<LabelInfo>>) {
        if (mDocumentPageView != null) {
            mDocumentPageView!!.labelInfos = labelDic[mDocumentPageView!!.currentPageNo]
            sendScanPosition(false)
            if (mAppMemoryManager.getCurrentDocument() != null) {
                if (mMenuThumbnailsAdapter != null) {
                    mMenuThumbnailsAdapter!!.setDocLabelDic(mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic())
                }
                mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(mDocumentPageView!!.currentPageNo))
            }
        }
    }

    /**
     * Updates for pages other than the one shown are ignored, because the shared map already holds
     * them.
     */
    override fun refreshNetMarks(pageNo: Int) {
        if (mDocumentPageView != null) {
            if (pageNo == mDocumentPageView!!.currentPageNo) {
                mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(pageNo))
                mDocumentPageView!!.labelInfos = currentPageParticipantTags
                if (mAppMemoryManager.getCurrentDocument() != null) {
                    mMenuThumbnailsAdapter?.setDocLabelDic(mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic())
                }
            }
        }
    }

    override fun refreshToolsList() {
        mMenuToolsAdapter?.notifyDataSetChanged()
        mMenuToolsBottomAdapter?.notifyDataSetChanged()
    }

    /**
     * Reading filesIndex here also updates mDocPermission, which decides whether page turns are
     * allowed.
     */
    override fun refreshFilesList() {
        mMenuFilesAdapter?.setData(mAppMemoryManager.documentVisibleList)
        mMenuFilesAdapter?.setPosition(filesIndex)
    }

    /**
     * Every refresh opens the applicant dialog, even if it was closed.
     */
    override fun refreshApplicantList() {
        mApplicantListAdapter?.setData(mAppMemoryManager.applicantList)

        mMenuToolsAdapter?.notifyDataSetChanged()
        mMenuToolsBottomAdapter?.notifyDataSetChanged()

        mApplicantListDialog?.show()
    }

    /**
     * Stores the page number on the document before opening the page, so the current page of the
     * document and the container agree.
     */
    override fun refreshDocumentPage(clientPosition: ClientPosition) {
        val documentPageView = mDocumentPageView
        if (documentPageView != null) {
            val documentInfo = mAppMemoryManager.getCurrentDocument()
            if (documentInfo != null) {
                documentInfo.setCurrentPageNo(clientPosition.pageNumber)

                // 打开文档
                mDocumentPageContainer.openPage(clientPosition.pageNumber)

                // Labels, the position's matrix and drawer positions are refreshed on the UI thread
                // once the page is open.
                mMainActivity.runOnUiThread(RefreshDocumentPageRunnable(documentInfo, documentPageView, this, clientPosition))
            }
        }
    }

    /**
     * Only a processed, non-media, non-audio current document is loaded. When the local
     * participant is the speaker, the web layer first receives a changeScanDocument message with a
     * JSON DocumentId. The view update is then posted to the UI thread.
     */
    override fun changeDocument() {
        // Can be reached before onAttach, for example through onHiddenChanged, so it logs and
        // returns.
        if (!::mPresenter.isInitialized) {
            LogUtil.e(NpsApp.getInstance(), "文档变更异常！")
            return
        }

        if (mDocumentPageView == null) {
            return
        }

        val documentInfo = mAppMemoryManager.getCurrentDocument()

        if (documentInfo == null
                || documentInfo.getType() == DocumentType.MediaUrl.getCode()
                || documentInfo.getType() == DocumentType.MediaFile.getCode()
                || documentInfo.getType() == DocumentType.AudioFile.getCode()) {
            return
        }

        if (documentInfo.getDocumentState() != DocumentState.ProcessCompleted) {
            return
        }

        if (mAppMemoryManager.myParticipantInfo != null && mAppMemoryManager.conferenceInfo != null
                && mAppMemoryManager.myParticipantInfo!!.participantId == mAppMemoryManager.conferenceInfo!!.speakerId) {
            val data = HashMap<String, Any>()
            data["DocumentId"] = documentInfo.documentId
            WebViewUtil
                    .getInstance(NpsApp.getInstance())
                    .send(WebRequestType.changeScanDocument.name, GsonUtil.toJsonString(data), null)
        }

        mMainActivity.runOnUiThread(ChangeDocumentRunnable(documentInfo, this))
    }

    /**
     * The page and matrix always come from the live view and container, so callers need to pass
     * only the sync mode.
     */
    override fun sendScanPosition(forceSync: Boolean) {
        if (mDocumentPageView != null) {
            mPresenter.sendScanPosition(mDocumentPageView!!.currentPageNo, mDocumentPageContainer.npsMatrix, forceSync)
        }
    }

    override fun dismissApplicantList() {
        if (mApplicantListDialog != null) {
            mApplicantListDialog!!.dismiss()
        }
    }

    override fun showLoading(loadingMsg: String) {
        showLoadingDialog(loadingMsg)
    }

    override fun dismissLoading() {
        dismissLoadingDialog()
    }

    /**
     * Re-applies the activity's style to the dialogs that exist. Their windows can be null until
     * create() has run.
     */
    override fun notifyTheme() {
        if (mTipDialog != null) {
            if (mTipDialog!!.window != null) {
                mMainActivity.injectStyle(mTipDialog!!.window!!.decorView)
            }
        }

        if (mApplicantListDialog != null) {
            if (mApplicantListDialog!!.window != null) {
                mMainActivity.injectStyle(mApplicantListDialog!!.window!!.decorView)
            }
        }
    }

    override fun onDestroy() {
        // Lets the presenter release its resources before the fragment is torn down.
        mPresenter.onDistory()
        super.onDestroy()
    }

    /**
     * Allowed only when mDocPermission is true, which is the result of the last filesIndex read.
     * The updates run only when goPreviousPage reports an actual move. The tags filter is reset to
     * -1, so the whole page's labels are shown. Thumbnails use currentPageIndex while labels use
     * currentPageNo.
     */
    @OnClick(R.id.document_last_page_iv)
    fun onPreviousPage() {
        if (mDocumentPageView == null) return
        val documentInfo = mAppMemoryManager.getCurrentDocument() ?: return
        if (mDocPermission) {
            if (mDocumentPageContainer.goPreviousPage()) {
                documentInfo.setCurrentPageNo(mDocumentPageView!!.currentPageNo)
                mDocumentPageView!!.labelInfos = documentInfo.getDocLabelDic()[mDocumentPageView!!.currentPageNo]
                mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(mDocumentPageView!!.currentPageNo))
                mMenuThumbnailsAdapter?.setPosition(mDocumentPageView!!.currentPageIndex)
                mMenuTagsAdapter?.setPosition(-1)
                mDocumentPageContainer.setOriginalScale(false, documentInfo.getType())
                sendScanPosition(false)
                mDocumentDrawerSd.setThumbnailsToPosition(mDocumentPageView!!.currentPageIndex)
            }
        } else {
            ToastUtil.showToast(mContext, mContext.resources.getString(R.string.tip_doc_permission), ToastUtil.TOAST_TYPE_ERROR).show()
        }
    }

    /**
     * Mirrors onPreviousPage for the next page, with the same permission check and the same
     * refresh order.
     */
    @OnClick(R.id.document_next_page_iv)
    fun onNextPage() {
        if (mDocumentPageView == null) return

        val documentInfo = mAppMemoryManager.getCurrentDocument() ?: return
        if (mDocPermission) {
            if (mDocumentPageContainer.goNextPage()) {
                documentInfo.setCurrentPageNo(mDocumentPageView!!.currentPageNo)
                mDocumentPageView!!.labelInfos = documentInfo.getDocLabelDic()[mDocumentPageView!!.currentPageNo]
                mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(mDocumentPageView!!.currentPageNo))
                mMenuThumbnailsAdapter?.setPosition(mDocumentPageView!!.currentPageIndex)
                mMenuTagsAdapter?.setPosition(-1)
                mDocumentPageContainer.setOriginalScale(false, documentInfo.getType())
                sendScanPosition(false)
                mDocumentDrawerSd.setThumbnailsToPosition(mDocumentPageView!!.currentPageIndex)
            }
        } else {
            ToastUtil.showToast(mContext, mContext.resources.getString(R.string.tip_doc_permission), ToastUtil.TOAST_TYPE_ERROR).show()
        }
    }

    /**
     * Leaves follow mode, clears the current document, tells the web layer to close the scan view
     * and switches the host back to the web view.
     */
    @OnClick(R.id.document_back_iv)
    fun onBack() {
        // 取消追随
        mAppMemoryManager.setFollow(false)
        mAppMemoryManager.setCurrentDocument(null)

        WebViewUtil.getInstance(mMainActivity).send(WebRequestType.closeScan.name, null, null)

        mMainActivity.showWeb(true)
    }

    @OnClick(R.id.document_enlarge_iv)
    fun onEnlarge() {
        mDocumentPageContainer.enlarge()
    }

    @OnClick(R.id.document_reduce_iv)
    fun onReduce() {
        mDocumentPageContainer.reduce()
    }

    /**
     * The mark type is reset each time the view is created. Without a processed document, the view
     * shows a toast and mDocumentPageView stays null, which disables most of the fragment.
     */
    private fun initView() {
        mAppMemoryManager.setMarkType(0)
        val documentInfo = mAppMemoryManager.getCurrentDocument()
        if (documentInfo == null
                || documentInfo.getDocumentState() !== DocumentState.ProcessCompleted) {
            ToastUtil.showToast(mContext, mContext.resources.getString(R.string.tip_wait_downloading)).show()
            return
        }

        mDocumentPageContainer.setOnDocumentViewChangeListener(mOnDocumentViewChangeListener)
        mDocumentPageView = mDocumentPageContainer.documentPage

        // Must run after mDocumentPageView is assigned, because addWaterMark dereferences it.
        addWaterMark()

        mDocumentPageView!!.setOnDocumentPageListener(mOnDocumentPageListener)
        mDocumentPageView!!.setPaintColor(mAppMemoryManager.paintColor)
        mDocumentPageView!!.setPaintSize(mAppMemoryManager.paintSize)

        mPaintConsoleDrawer.setOnPaintConsoleListener(mOnPaintConsoleListener)
        mPaintConsoleDrawer.setPaintColor(mAppMemoryManager.paintColor)
        mPaintConsoleDrawer.setPaintSize(mAppMemoryManager.paintSize)
    }

    /**
     * The conference's showWaterMark decides the watermark: 1 shows it, 0 follows the client
     * config's showWaterMark == 1 (a missing config hides it), and any other value hides it. When
     * it is shown, the user name depends on the config flag, and a date format is read from the
     * config map only when the date flag is 1. For example, conference 0, config showWaterMark 1,
     * user name 0 and date 1 give setWaterMark(true, false, format). Without conference info,
     * nothing is set.
     */
    private fun addWaterMark() {
        val conferenceInfo = mAppMemoryManager.conferenceInfo

        if (conferenceInfo != null) {
            var showUserName = false
            var showDateTime = false
            var dateTimeFormat: String? = null

            // A missing client config counts as 0 for both flags.
            val userName = if (mAppMemoryManager.clientConfigDic == null) 0 else mAppMemoryManager.clientConfigDic!!.showWaterMarkUserName
            val dateTime = if (mAppMemoryManager.clientConfigDic == null) 0 else mAppMemoryManager.clientConfigDic!!.showWaterMarkDateTime

            var showWaterMark = false
            if (conferenceInfo.showWaterMark == 1) {// 展示
                showWaterMark = true
            } else if (conferenceInfo.showWaterMark == 0) { // 跟随
                if (mAppMemoryManager.clientConfigDic == null) {
                    showWaterMark = false
                } else {// 0:不展示;1:展示
                    showWaterMark = mAppMemoryManager.clientConfigDic!!.showWaterMark == 1
                }
            } else {// 不展示
                showWaterMark = false
            }

            if (showWaterMark) {
                showUserName = userName == 1
                if (dateTime == 1) {
                    dateTimeFormat = mAppMemoryManager.getConfigInfoMap()["WaterMarkDateTimeFormat"]
                }
            }

            mDocumentPageView!!.setWaterMark(showWaterMark, showUserName, dateTimeFormat)
        }
    }

    /**
     * Hidden when no side tools are configured. Otherwise each known key adds its panel in list
     * order, and unknown keys are skipped.
     */
    private fun initSideDrawer() {
        val sideToolBar = mAppMemoryManager.sideToolBar
        if (sideToolBar == null || sideToolBar.isEmpty()) {
            mDocumentDrawerSd.visibility = View.GONE
            return
        }
        mDocumentDrawerSd.visibility = View.VISIBLE
        mDocumentDrawerSd.setOnSDListener(this)

        for (sideToolName in mAppMemoryManager.sideToolBar!!) {
            if ("Documents" == sideToolName) {
                initFilesList()
            } else if ("Thumbnail" == sideToolName) {
                initThumbnailsList()
            } else if ("MarkUser" == sideToolName) {
                initTagsList()
            } else if ("FuncList" == sideToolName) {
                initToolsList()
            } else {
                // 存在无效的关键字
            }
        }
    }

    /**
     * A bottomToolBar value of 0 hides the drawer. Any other value shows it, even when no button
     * list exists to fill it.
     */
    private fun initBottomDrawer() {
        if (mAppMemoryManager.bottomToolBar == 0) {
            mDocumentDrawerBd.visibility = View.GONE
            return
        }

        if (mAppMemoryManager.toolBarButtonList != null) {
            mMenuToolsBottomAdapter = MenuToolsBottomAdapter(mMainActivity, mAppMemoryManager.toolBarButtonList!!, mOnMenuToolsListener)
            mDocumentDrawerBd.initRv(mMenuToolsBottomAdapter!!)
        }

        mDocumentDrawerBd.visibility = View.VISIBLE
    }

    private fun initToolsList() {
        if (mAppMemoryManager.toolBarButtonList != null) {
            mMenuToolsAdapter = MenuToolsAdapter(mMainActivity, mAppMemoryManager.toolBarButtonList!!, mOnMenuToolsListener)
            mDocumentDrawerSd.addTools(mMenuToolsAdapter)
        }
    }

    /**
     * Thumbnails use the current document's page list and label map, so pages with labels can be
     * marked. A click is handled by InitThumbnailsListItemClickListener.
     */
    private fun initThumbnailsList() {
        if (mAppMemoryManager.getCurrentDocument() != null) {
            val documentInfo = mAppMemoryManager.getCurrentDocument()
            mMenuThumbnailsAdapter = MenuThumbnailsAdapter(mMainActivity, documentInfo!!.pageList, documentInfo.getDocLabelDic())
            mDocumentDrawerSd.addThumbnails(mMenuThumbnailsAdapter!!, InitThumbnailsListItemClickListener(documentInfo, this))
        }
    }

    /**
     * Reading filesIndex both highlights the current document and sets mDocPermission.
     */
    private fun initFilesList() {
        mMenuFilesAdapter = MenuFilesAdapter(mMainActivity, mAppMemoryManager.documentVisibleList)
        mMenuFilesAdapter!!.setPosition(filesIndex)
        mDocumentDrawerSd.addFiles(mMenuFilesAdapter!!, InitFilesListItemClickListener(mMenuFilesAdapter!!, this))
    }

    /**
     * Uses page 0 when no page view exists. Picking a tag selects that participant, and the page
     * is redrawn with only that participant's labels through currentPageParticipantTags.
     */
    private fun initTagsList() {
        val currentPageNo = if (mDocumentPageView == null) 0 else mDocumentPageView!!.currentPageNo
        mMenuTagsAdapter = MenuTagsAdapter(mMainActivity, mPresenter.getCurrentPageTags(currentPageNo))
        mDocumentDrawerSd.addTags(mMenuTagsAdapter!!, object : OnItemClickListener {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder?) {
                if (viewHolder != null) {
                    mMenuTagsAdapter!!.setPosition(viewHolder.adapterPosition)

                    mDocumentPageView?.labelInfos = currentPageParticipantTags
                }
            }
        })
    }

    private fun initApplicantListDialog() {
        // An open dialog is left in place instead of being rebuilt on every onStart.
        if (mApplicantListDialog != null && mApplicantListDialog!!.isShowing()) {
            return
        }
        mApplicantListAdapter = ApplicantListAdapter(mMainActivity, mAppMemoryManager.applicantList)
        mApplicantListAdapter!!.setOnApplicantItemClickListener(mOnApplicantItemClickListener)
        mApplicantListDialog = ListDialog.Builder(mContext)
                .setTitle(mContext.resources.getString(R.string.dialog_applicant))
                .setRvAdapter(mApplicantListAdapter)
                .build()

        // create() comes before the window is read, so the decor view used for styling exists.
        mApplicantListDialog!!.create()
        mMainActivity.injectStyle(mApplicantListDialog!!.window!!.decorView)
        mApplicantListDialog!!.setOnListDialogClickListener(object : ListDialog.OnListDialogClickListener {
            // Refuses every pending applicant in one request, then clears the shared list.
            override fun onAllIgnore() {
                // 拒绝
                val participantIds = ArrayList<Int>()
                for (participantInfo in mAppMemoryManager.applicantList) {
                    participantIds.add(participantInfo.participantId)
                }
                mPresenter.sendRefuseAsk(participantIds)

                mAppMemoryManager.applicantList.clear()
                mApplicantListDialog!!.dismiss()

                mMenuToolsAdapter?.notifyDataSetChanged()
                mMenuToolsBottomAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Any new request is ignored while a tip is showing. applyType selects the presenter call on
     * confirm: 1 applies for moderator, 2 releases moderator, 3 applies for speaker, 4 releases
     * speaker.
     */
    private fun showTipDialog(content: String, applyType: Int) {
        if (mTipDialog != null && mTipDialog!!.isShowing) {
            return
        }
        mTipDialog = Tip02Dialog.Builder(mContext)
                .setMessage(content)
                .build()

        mTipDialog!!.create()
        mMainActivity.injectStyle(mTipDialog!!.window!!.decorView)
        mTipDialog!!.setOnTip02DialogClick(object : Tip02Dialog.OnTip02DialogClick {
            override fun onCancel() {
                // Cancel refreshes both tool lists so their buttons are redrawn in their current
                // state.
                mTipDialog!!.dismiss()
                mMenuToolsAdapter?.notifyDataSetChanged()
                mMenuToolsBottomAdapter?.notifyDataSetChanged()
            }

            override fun onOk() {
                mTipDialog!!.dismiss()
                when (applyType) {
                    1 -> mPresenter.applyModerator() // 申请主持人
                    2 -> mPresenter.releaseModerator()// 释放主持人
                    3 -> mPresenter.applySpeaker()// 申请主讲人
                    4 -> mPresenter.releaseSpeaker()// 释放主讲人
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * 获取当前文档当前页的所有标注人标注
     *
     * @return 不允许为空
     */
    private val currentPageParticipantTags: ArrayList<LabelInfo>
        get() {
            // Always returns a new list, empty when there is no page view or document. Position
            // -1, or no tags panel, means all labels on the current page. Otherwise only the
            // selected participant's labels are returned, with a null sign filter, so both modes
            // are included.
            val labelInfos = ArrayList<LabelInfo>()
            val documentPageView = mDocumentPageView ?: return labelInfos
            if (mMenuTagsAdapter == null || mMenuTagsAdapter!!.getPosition() == -1) {
                // 获取当前文档当前页的标注
                val documentInfo = mAppMemoryManager.getCurrentDocument() ?: return labelInfos

                if (documentInfo.getDocLabelDic()[documentPageView.currentPageNo] != null) {
                    labelInfos.addAll(documentInfo.getDocLabelDic()[documentPageView.currentPageNo]!!)
                }
            } else {
                // 获取指定标注人标注
                val participantInfo = mMenuTagsAdapter!!.getItem(mMenuTagsAdapter!!.getPosition())
                labelInfos.addAll(mPresenter.getCurrentPageParticipantTags(documentPageView.currentPageNo, null, participantInfo))
            }
            return labelInfos
        }

    /**
     * Removes the last element of the list the presenter returns for the local participant in the
     * current sign mode. For example, ids [5, 8, 12] send a removal of [12] and drop 12 from the
     * page's list.
     */
    private fun revokeLabel() {
        if (mDocumentPageView == null || mAppMemoryManager.myParticipantInfo == null
                || mAppMemoryManager.getCurrentDocument() == null) {
            return
        }

        val labelInfos = mPresenter.getCurrentPageParticipantTags(mDocumentPageView!!.currentPageNo, mDocumentPageView!!.getIsSign(), mAppMemoryManager.myParticipantInfo!!)
        if (labelInfos.isNullOrEmpty()) {
            return
        }

        // 移除一个标注
        val labelInfo = labelInfos[labelInfos.size - 1]
        val labelIds = ArrayList<Int>()
        labelIds.add(labelInfo.labelId)
        mPresenter.removeMarks(mDocumentPageView!!.currentPageNo, labelIds)

        mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic()[mDocumentPageView!!.currentPageNo]!!.remove(labelInfo)

        mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(mDocumentPageView!!.currentPageNo))
        mDocumentPageView!!.labelInfos = currentPageParticipantTags
        mMenuThumbnailsAdapter?.setDocLabelDic(mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic())
    }

    /**
     * Removes every label of the local participant in the current sign mode. The ids are sent in
     * one request, then each label is removed from the page's list if it is still present.
     */
    private fun clearLabel() {
        if (mDocumentPageView == null) {
            return
        }

        if (mAppMemoryManager.myParticipantInfo == null
                || mAppMemoryManager.getCurrentDocument() == null) {
            return
        }

        val labelInfos = mPresenter.getCurrentPageParticipantTags(mDocumentPageView!!.currentPageNo, mDocumentPageView!!.getIsSign(), mAppMemoryManager.myParticipantInfo!!)
        if (labelInfos.isNullOrEmpty()) {
            return
        }

        val labelIds = ArrayList<Int>()
        for (labelInfo in labelInfos) {
            labelIds.add(labelInfo.labelId)
        }

        mPresenter.removeMarks(mDocumentPageView!!.currentPageNo, labelIds)

        for (labelInfo in labelInfos) {
            if (mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic()[mDocumentPageView!!.currentPageNo]!!.contains(labelInfo)) {
                mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic()[mDocumentPageView!!.currentPageNo]!!.remove(labelInfo)
            }
        }

        mMenuTagsAdapter?.setData(mPresenter.getCurrentPageTags(mDocumentPageView!!.currentPageNo))
        mDocumentPageView!!.labelInfos = currentPageParticipantTags
        mMenuThumbnailsAdapter?.setDocLabelDic(mAppMemoryManager.getCurrentDocument()!!.getDocLabelDic())
    }

    // 检测是否能操作文档，-1：没权限
    internal val filesIndex: Int
        get() {
            // Scans the visible documents for the current document's id and keeps the last match.
            // With [A, B, C] and B open, it returns 1 and allows page turns. With no match, or no
            // current document, it returns -1 and blocks them.
            val allSize = mAppMemoryManager.documentVisibleList.size
            var index = -1
            for (pos in 0 until allSize) {
                if (mAppMemoryManager.getCurrentDocument() != null) {
                    if (mAppMemoryManager.documentVisibleList[pos].documentId == mAppMemoryManager.getCurrentDocument()!!.documentId) {
                        index = pos
                    }
                }
            }

            // 权限
            mDocPermission = index > -1
            return index
        }

    // 检测主讲人当前打开的文件是否自己存在并 依次打开
    private fun scanListOpenDocument() {
        // Opens the document at the speaker's position, if it is a local, non-media, non-audio
        // file. The file must exist and its MD5 must equal pdfHash; otherwise a downloading toast
        // is shown. A document without a save path is skipped silently, and with no stored
        // position nothing happens.
        val clientPosition = mAppMemoryManager.currentPosition ?: return

        // 打开文件
        for (documentInfo in mAppMemoryManager.documentList) {
            if (clientPosition.getDocumentId() == documentInfo.documentId) {
                LogUtil.i(NpsApp.getInstance(), "打开的文件：" + documentInfo.displayName + "；Id=" + clientPosition.getDocumentId())

                if (documentInfo.getType() == DocumentType.MediaFile.getCode()
                        || documentInfo.getType() == DocumentType.AudioFile.getCode()
                        || documentInfo.getType() == DocumentType.MediaUrl.getCode()) {
                    continue
                }

                // 本地文件存在且正确，则执行打开操作
                if (documentInfo.getSavePath() != null) {
                    val file = File(documentInfo.getSavePath()!!)
                    if (file.exists() && TextUtils.equals(MD5Util.getFileMd5(file), documentInfo.pdfHash)) {
                        mAppMemoryManager.setCurrentDocument(documentInfo)
                        if (mDocumentPageView != null) {
                            mDocumentPageView!!.setDocumentInfo(mAppMemoryManager.getCurrentDocument()!!)
                        }
                        mPresenter.generatePDFSrc(mAppMemoryManager.getCurrentDocument()!!)
                        changeDocument()
                    } else {
                        // 文件没下载完成，或下载失败
                        ToastUtil.showToast(mContext, mContext.resources.getString(R.string.tip_wait_downloading)).show()
                    }
                }
            }
        }
    }

    override fun onMove(translationNext: Float) {
        mDocumentNextIv.setTranslationX(translationNext)
    }
    companion object {

        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun instance(): DocumentFragment {
            val fragment = DocumentFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
