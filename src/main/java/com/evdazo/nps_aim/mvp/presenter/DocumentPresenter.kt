/*
 * Acts as the presenter for the document screen. Calls from the fragment view build request beans
 * from state held in AppMemoryManager and hand them to NetManager. EventBus handlers running on
 * the main thread take replies and broadcasts, update that shared state (chiefly the current
 * document's per-page label map, the applicant list and the moderator and speaker ids), then ask
 * the view to redraw. Requests that need a document do nothing while currentDocument is null.
 * Construction registers with EventBus and creates a PapersImageServiceImpl, so onDistory must be
 * called to stop that service and unregister, or this presenter keeps receiving events.
 */
package com.evdazo.nps_aim.mvp.presenter

import android.widget.Toast
import com.evdazo.comlib.utils.EventBusUtil
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.RequestAddMarkLabel
import com.evdazo.nps_aim.bean.RequestAskForModerator
import com.evdazo.nps_aim.bean.RequestAskForSpeaker
import com.evdazo.nps_aim.bean.RequestChangeModerator
import com.evdazo.nps_aim.bean.RequestChangeSpeaker
import com.evdazo.nps_aim.bean.RequestMarkByDoc
import com.evdazo.nps_aim.bean.RequestReleaseModerator
import com.evdazo.nps_aim.bean.RequestReleaseSpeaker
import com.evdazo.nps_aim.bean.SendRefuseAsk
import com.evdazo.nps_aim.bean.SendRemoveMarkLabel
import com.evdazo.nps_aim.bean.SendScanPosition
import com.evdazo.nps_aim.bean.SendScanPositionToParIds
import com.evdazo.nps_aim.bean.enums.ResultCodeType
import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.bean.info.LabelInfo
import com.evdazo.nps_aim.bean.info.NpsMatrix
import com.evdazo.nps_aim.bean.info.ParticipantInfo
import com.evdazo.nps_aim.bean.info.ProjectionUserInfo
import com.evdazo.nps_aim.bean.response.ReceiveAddMarkLabel
import com.evdazo.nps_aim.bean.response.ReceiveAskForModerator
import com.evdazo.nps_aim.bean.response.ReceiveAskForSpeaker
import com.evdazo.nps_aim.bean.response.ReceiveModeratorChanged
import com.evdazo.nps_aim.bean.response.ReceiveRemoveMarkLabel
import com.evdazo.nps_aim.bean.response.ReceiveSpeakerChanged
import com.evdazo.nps_aim.bean.response.ReceiveUpdateTheme
import com.evdazo.nps_aim.bean.response.ResponseAddMarkLabel
import com.evdazo.nps_aim.bean.response.ResponseAskForModerator
import com.evdazo.nps_aim.bean.response.ResponseAskForSpeaker
import com.evdazo.nps_aim.bean.response.ResponseMarkByDoc
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.NetManager
import com.evdazo.nps_aim.mvp.contract.DocumentContract
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment
import com.evdazo.nps_aim.service.impl.PapersImageServiceImpl
import com.evdazo.nps_aim.web.WebRequestType
import com.evdazo.nps_aim.web.WebViewUtil

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocumentPresenter(private val mView: DocumentContract.FragmentView, private val mMainActivity: MainActivity) :
    DocumentContract.Presenter {

    /**
     * Both managers are filled by the inject call in init, which runs inside the constructor
     * before any other member can be reached.
     */
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager
    @Inject
    lateinit var mNetManager: NetManager

    /**
     * 将PDF文档转成图片的服务
     */
    private var mPapersImageService: PapersImageServiceImpl

    /**
     * Injection comes first so the managers exist before register lets any event handler run; the
     * handlers do not use the image service, which is built last.
     */
    init {
        NpsApp.getInstance().appComponent.inject(this)
        EventBusUtil.register(this)
        mPapersImageService = PapersImageServiceImpl(mMainActivity)
    }

    /**
     * The interrupt flag is set before onDestroy so any generation in progress is told to stop,
     * and unregistering last stops further events reaching a presenter whose view is gone.
     */
    override fun onDistory() {
        mPapersImageService.setSrcInterruptFlag(true)
        mPapersImageService.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Asks the server for every label of the current document; the reply arrives later in
     * responseMarkByDoc, which replaces the local label map.
     */
    override fun getMarks() {
        if (mAppMemoryManager.currentDocument != null) {
            val rbd = RequestMarkByDoc()
            rbd.documentId = mAppMemoryManager.currentDocument!!.documentId
            mNetManager.requestMarkByDoc(rbd)
        }
    }

    /**
     * Sends the label with its client reqId; the server's labelId is written back later by
     * responseAddMarkLabel, matched on that reqId. A null label or no current document means
     * nothing is sent, and isScreen is copied from the shared projection flag.
     */
    override fun addMark(pageNo: Int, labelInfo: LabelInfo?) {
        if (labelInfo == null) {
            return
        }
        if (mAppMemoryManager.currentDocument != null) {
            val ralwp = RequestAddMarkLabel()
            ralwp.reqId = labelInfo.reqId
            ralwp.label = labelInfo
            ralwp.documentId = mAppMemoryManager.currentDocument!!.documentId
            ralwp.pageNumber = pageNo
            ralwp.isScreen = mAppMemoryManager.isToScreen
            mNetManager.requestAddMarkLabel(ralwp)
        }
    }

    /**
     * Only sends the ids to delete on one page; this presenter drops labels from the local map
     * only in receiveRemoveMarkLabel, for events naming the current document.
     */
    override fun removeMarks(pageNo: Int, labelIdList: List<Int>) {
        if (mAppMemoryManager.currentDocument != null) {
            val sdp = SendRemoveMarkLabel()
            sdp.documentId = mAppMemoryManager.currentDocument!!.documentId
            sdp.pageNumber = pageNo
            sdp.labelIdList = labelIdList
            sdp.isScreen = mAppMemoryManager.isToScreen
            mNetManager.sendRemoveMarkLabel(sdp)
        }
    }

    /**
     * The moderator and speaker calls send a bare request or a participant id; their outcome comes
     * back through the response and receive handlers below, not as a return value.
     */
    override fun applyModerator() {
        mNetManager.requestAskForModerator(RequestAskForModerator())
    }

    override fun releaseModerator() {
        mNetManager.requestReleaseModerator(RequestReleaseModerator())
    }

    override fun changeModerator(info: ParticipantInfo) {
        val changeModerator = RequestChangeModerator()
        changeModerator.participantId = info.participantId
        mNetManager.requestChangeModerator(changeModerator)
    }

    override fun applySpeaker() {
        mNetManager.requestAskForSpeaker(RequestAskForSpeaker())
    }

    override fun releaseSpeaker() {
        mNetManager.requestReleaseSpeaker(RequestReleaseSpeaker())
    }

    override fun changeSpeaker(info: ParticipantInfo) {
        val changeSpeaker = RequestChangeSpeaker()
        changeSpeaker.participantId = info.participantId
        mNetManager.requestChangeSpeaker(changeSpeaker)
    }

    /**
     * Declines all listed applicant ids in one message; the local applicantList is not pruned
     * here.
     */
    override fun sendRefuseAsk(ids: ArrayList<Int>) {
        val askUsers = SendRefuseAsk()
        askUsers.askUsers = ids
        mNetManager.sendRefuseAsk(askUsers)
    }

    /**
     * Collects, in order of first label, each participant owning at least one label on the page,
     * without adding the same participant object twice. For example labels owned by 5, 3, 5 give
     * the participants for 5 then 3. A label whose owner is not in the participant list is
     * skipped. A missing document, page entry or participant list gives an empty list.
     */
    override fun getCurrentPageTags(pageNo: Int): ArrayList<ParticipantInfo> {
        val tags = ArrayList<ParticipantInfo>()
        if (mAppMemoryManager.currentDocument == null) {
            return tags
        }
        val plist = mAppMemoryManager.participantList
        val tlist = mAppMemoryManager.currentDocument!!.docLabelDic[pageNo]
        if (tlist == null || tlist.isEmpty()) {
            return tags
        }
        if (plist == null || plist.isEmpty()) {
            return tags
        }
        for (t in tlist) {
            for (p in plist) {
                if (t.participantId == p.participantId && !tags.contains(p)) tags.add(p)
            }
        }
        return tags
    }

    /**
     * Filters the page's labels by two optional conditions: a non-null isSign keeps only labels
     * with that flag, and a non-null participantInfo keeps only that participant's labels. With
     * both null every label on the page is returned. For example isSign true with participant id 7
     * keeps only entries by 7 whose isSign is true. The list is new, but its items are the same
     * objects held in the label map.
     */
    override fun getCurrentPageParticipantTags(pageNo: Int, isSign: Boolean?, participantInfo: ParticipantInfo?): ArrayList<LabelInfo> {
        val tags = ArrayList<LabelInfo>()
        if (mAppMemoryManager.currentDocument == null) {
            return tags
        }
        val tlist = mAppMemoryManager.currentDocument!!.docLabelDic[pageNo]
        if (tlist == null || tlist.isEmpty()) {
            return tags
        }
        for (t in tlist) {
            if (isSign != null) {
                if (t.isSign == isSign) {
                    if (participantInfo != null) {
                        if (t.participantId == participantInfo.participantId) {
                            tags.add(t)
                        }
                    } else {
                        tags.add(t)
                    }
                }
            } else {
                if (participantInfo != null) {
                    if (t.participantId == participantInfo.participantId) {
                        tags.add(t)
                    }
                } else {
                    tags.add(t)
                }
            }
        }
        return tags
    }

    /**
     * Sends the page and matrix only when our participant is the speaker or the shared isToScreen
     * flag is set. If the participant, conference or document is missing, or neither condition
     * holds, nothing is sent.
     */
    override fun sendScanPosition(pageNo: Int, matrix: NpsMatrix, forceSync: Boolean) {
        if (mAppMemoryManager.myParticipantInfo == null) {
            return
        }
        if (mAppMemoryManager.conferenceInfo == null) {
            return
        }
        if (mAppMemoryManager.currentDocument == null) {
            return
        }
        // A non-speaker falls through only while isToScreen is true.
        if (mAppMemoryManager.myParticipantInfo!!.participantId != mAppMemoryManager.conferenceInfo!!.speakerId) {
            if (!mAppMemoryManager.isToScreen) {
                return
            }
        }
        val sdp = SendScanPosition()
        val cp = ClientPosition()
        cp.documentId = mAppMemoryManager.currentDocument!!.documentId
        cp.pageNumber = pageNo
        cp.matrix = matrix
        sdp.position = cp
        sdp.forceSync = forceSync
        sdp.isToScreen = mAppMemoryManager.isToScreen
        val projectionUserInfo = ProjectionUserInfo()
        val part = mAppMemoryManager.myParticipantInfo
        part?.let {
            projectionUserInfo.participantId = it.participantId
            projectionUserInfo.displayName = it.displayName ?: ""
        }
        // userInfo is preferred even when its userName is null, which then becomes ""; the
        // participant's own userName is used only when userInfo itself is null.
        val userInfo = mAppMemoryManager.userInfo
        projectionUserInfo.userName = (if (userInfo != null) userInfo.userName else mAppMemoryManager.myParticipantInfo?.userName)
                ?: ""
        sdp.projectionUser = projectionUserInfo
        mNetManager.sendScanPosition(sdp)
    }

    /**
     * Only the moderator sends this. Only position and isToSpeaker are filled in, unlike the
     * projection user fields of sendScanPosition.
     */
    override fun sendScanPositionToParIds(pageNo: Int, matrix: NpsMatrix) {
        if (mAppMemoryManager.myParticipantInfo == null) {
            return
        }
        if (mAppMemoryManager.conferenceInfo == null) {
            return
        }
        if (mAppMemoryManager.currentDocument == null) {
            return
        }
        if (mAppMemoryManager.myParticipantInfo!!.participantId != mAppMemoryManager.conferenceInfo!!.moderatorId) {
            return
        }
        val sps = SendScanPositionToParIds()
        val cp = ClientPosition()
        cp.documentId = mAppMemoryManager.currentDocument!!.documentId
        cp.pageNumber = pageNo
        cp.matrix = matrix
        sps.position = cp
        sps.isToSpeaker = true
        mNetManager.sendScanPositionToParIds(sps)
    }

    /**
     * Differs from sendScanPosition by skipping the speaker and conference checks, sending
     * forceSync false, and carrying isCloseProject in isClose.
     */
    override fun sendScreenProjection(pageNo: Int, matrix: NpsMatrix, isCloseProject: Boolean) {
        if (mAppMemoryManager.currentDocument == null) {
            return
        }
        if (mAppMemoryManager.myParticipantInfo == null) {
            return
        }
        val sdp = SendScanPosition()
        val cp = ClientPosition()
        cp.documentId = mAppMemoryManager.currentDocument!!.documentId
        cp.pageNumber = pageNo
        cp.matrix = matrix
        sdp.position = cp
        sdp.forceSync = false
        sdp.isToScreen = mAppMemoryManager.isToScreen
        val projectionUserInfo = ProjectionUserInfo()
        mAppMemoryManager.myParticipantInfo?.let {
            projectionUserInfo.participantId = it.participantId
            projectionUserInfo.displayName = it.displayName ?: ""
        }
        val userInfo = mAppMemoryManager.userInfo
        projectionUserInfo.userName = (if (userInfo != null) userInfo.userName else mAppMemoryManager.myParticipantInfo?.userName)
                ?: ""
        sdp.projectionUser = projectionUserInfo
        sdp.isClose = isCloseProject
        mNetManager.sendScanPosition(sdp)
    }

    /**
     * Clears the flag that onDistory sets, then starts generation for docInfo.
     */
    override fun generatePDFSrc(docInfo: DocumentInfo) {
        mPapersImageService.setSrcInterruptFlag(false)
        mPapersImageService.generateSrc(docInfo, object : PapersImageServiceImpl.OnPapersImageListener {
            override fun onComplete(documentInfo: DocumentInfo) {

            }
        })
    }

    /**
     * 获取标注返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun responseMarkByDoc(responseMarkByDoc: ResponseMarkByDoc) {
        // A failed result or a missing document leaves the old map in place and only logs.
        if (ResultCodeType.Success.code != responseMarkByDoc.result || mAppMemoryManager.currentDocument == null) {
            LogUtil.e(NpsApp.getInstance(), "获取标注/签名列表失败")
            return
        }
        // The reply's map replaces the document's whole label map, and the same map is passed to
        // the view for drawing.
        mAppMemoryManager.currentDocument!!.docLabelDic = responseMarkByDoc.labelDic
        mView.initMarks(responseMarkByDoc.labelDic)
    }

    /**
     * 网络添加签名成功后通知,需要更新本地的id,以后进行删除的时候需要
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun responseAddMarkLabel(responseAddMarkLabel: ResponseAddMarkLabel) {
        if (mAppMemoryManager.currentDocument == null) {
            return
        }
        // Only the page named in the reply is searched; a missing or empty page makes the reply a
        // no-op.
        val pageLabels = mAppMemoryManager.currentDocument!!.docLabelDic[responseAddMarkLabel.pageNumber]
        if (pageLabels.isNullOrEmpty()) {
            return
        }
        // Every label whose reqId equals resId gets the server labelId. The loop does not stop at
        // the first match, so duplicate reqIds would all be updated.
        for (i in pageLabels.indices) {
            if (responseAddMarkLabel.resId == pageLabels[i].reqId) {
                pageLabels[i].labelId = responseAddMarkLabel.labelId
                LogUtil.i(NpsApp.getInstance(), "网络添加笔画成功，id=${responseAddMarkLabel.labelId}")
            }
        }
    }

    /**
     * 接收到主讲人在当前文档添加标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAddMarkLabel(receiveAddMarkLabel: ReceiveAddMarkLabel) {
        // Labels for another document are ignored, and a null label changes nothing and triggers
        // no refresh.
        if (mAppMemoryManager.currentDocument != null
                && mAppMemoryManager.currentDocument!!.documentId == receiveAddMarkLabel.documentId) {
            val label = receiveAddMarkLabel.label
            if (label != null) {
                LogUtil.i(NpsApp.getInstance(), "主讲人添加签名/其他人添加标注成功,labelId=" + label.labelId)
                val pageLabels = mAppMemoryManager.currentDocument!!.docLabelDic[receiveAddMarkLabel.pageNumber]
                // A missing or empty page entry is replaced by a new list, so the add below always
                // has a list to append to.
                if (pageLabels.isNullOrEmpty()) {
                    mAppMemoryManager.currentDocument!!.docLabelDic[receiveAddMarkLabel.pageNumber] = ArrayList()
                }
                mAppMemoryManager.currentDocument!!.docLabelDic[receiveAddMarkLabel.pageNumber]!!
                        .add(label)
                mView.refreshNetMarks(receiveAddMarkLabel.pageNumber)
            }
        }
    }

    /**
     * 接收到主讲人在当前文档删除标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRemoveMarkLabel(receiveRemoveMarkLabel: ReceiveRemoveMarkLabel) {
        if (mAppMemoryManager.currentDocument == null) {
            return
        }
        if (mAppMemoryManager.currentDocument!!.documentId != receiveRemoveMarkLabel.documentId) {
            return
        }
        val labelIds = receiveRemoveMarkLabel.labelIdList
        // A page with no entry, or an empty or null id list, ends the handler without a refresh.
        // Ids not found on the page are skipped.
        val pageLabels = mAppMemoryManager.currentDocument!!.docLabelDic[receiveRemoveMarkLabel.pageNumber] ?: return
        if (labelIds == null || labelIds.isEmpty()) {
            return
        }
        // Each removal is followed by break, so the inner loop never continues over a list it has
        // just changed. The write-back below stores the list that was edited in place.
        for (i in labelIds) {
            for (label in pageLabels) {
                if (label.labelId == i) {
                    pageLabels.remove(label)
                    LogUtil.i(NpsApp.getInstance(), "主讲人删除签名/其他人删除标注成功,labelId=$i")
                    break
                }
            }
        }
        mAppMemoryManager.currentDocument!!.docLabelDic[receiveRemoveMarkLabel
                .pageNumber] = pageLabels
        mView.refreshNetMarks(receiveRemoveMarkLabel.pageNumber)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun responseAskForModerator(askForModerator: ResponseAskForModerator) {
        // The success toast is shown only when the reply succeeded and the conference already has
        // a moderator, that is moderatorId is not 0.
        if (ResultCodeType.Success.code != askForModerator.result) {
            return
        }
        if (mAppMemoryManager.conferenceInfo == null) {
            return
        }
        if (mAppMemoryManager.conferenceInfo!!.moderatorId == 0) {
            return
        }
        ToastUtil.showToast(mMainActivity, mMainActivity.resources.getString(R.string.tip_apply_success), ToastUtil.TOAST_TYPE_SUCCESS, Toast.LENGTH_LONG).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(CloneNotSupportedException::class)
    fun receiveAskForModerator(askForModerator: ReceiveAskForModerator) {
        // Applications are recorded only while the document fragment exists and is visible; ones
        // arriving while it is hidden are dropped, not queued.
        val df = mMainActivity.getAppointFragment(DocumentFragment::class.java) ?: return
        if (df.isHidden) {
            return
        }
        val pid = askForModerator.participantId
        val participantList = mAppMemoryManager.participantList
        if (participantList.isNullOrEmpty() || pid == 0) {
            return
        }
        // A clone of each matching participant is stored with applyType 1, so the shared
        // participantList entry keeps its own applyType. isContainApplicantList stops the same
        // participant being listed twice for the same role.
        val size = participantList.size
        for (i in 0 until size) {
            if (participantList[i].participantId == pid) {
                val info = participantList[i].clone() as ParticipantInfo
                info.applyType = 1
                if (!isContainApplicantList(info)) {
                    mAppMemoryManager.applicantList.add(info)
                }
            }
        }
        mView.refreshApplicantList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveModeratorChanged(mc: ReceiveModeratorChanged) {
        if (mAppMemoryManager.conferenceInfo == null) {
            return
        }
        // Only the id is stored, then the view is asked to rebuild its tools list.
        mAppMemoryManager.conferenceInfo!!.moderatorId = mc.moderatorId
        mView.refreshToolsList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun responseAskForSpeaker(askForSpeaker: ResponseAskForSpeaker) {
        if (mAppMemoryManager.conferenceInfo == null) {
            return
        }
        if (mAppMemoryManager.myParticipantInfo == null) {
            return
        }
        if (ResultCodeType.Success.code != askForSpeaker.result) {
            return
        }
        // The toast is skipped when no speaker is set and there is either no moderator or our
        // participant is the moderator. For example moderatorId 0 and speakerId 0 show nothing,
        // while moderatorId 4 with our id 9 shows the toast.
        if ((mAppMemoryManager.conferenceInfo!!.moderatorId == 0
                        || mAppMemoryManager.conferenceInfo!!.moderatorId == mAppMemoryManager.myParticipantInfo!!.participantId)
                && mAppMemoryManager.conferenceInfo!!.speakerId == 0) {
            return
        }
        ToastUtil.showToast(mMainActivity, mMainActivity.resources.getString(R.string.tip_apply_success), ToastUtil.TOAST_TYPE_SUCCESS, Toast.LENGTH_LONG).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(CloneNotSupportedException::class)
    fun receiveAskForPresenter(askForSpeaker: ReceiveAskForSpeaker) {
        val df = mMainActivity.getAppointFragment(DocumentFragment::class.java) ?: return
        if (df.isHidden) {
            return
        }
        // Works as receiveAskForModerator but with applyType 2, so one participant can sit in the
        // applicant list twice, once per role.
        val pid = askForSpeaker.participantId
        val participantList = mAppMemoryManager.participantList
        if (participantList.isNullOrEmpty() || pid == 0) {
            return
        }
        val size = participantList.size
        for (i in 0 until size) {
            if (participantList[i].participantId == pid) {
                val info = participantList[i].clone() as ParticipantInfo
                info.applyType = 2
                if (!isContainApplicantList(info))
                    mAppMemoryManager.applicantList.add(info)
            }
        }
        mView.refreshApplicantList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSpeakerChanged(sc: ReceiveSpeakerChanged) {
        if (mAppMemoryManager.conferenceInfo == null) {
            return
        }
        if (mAppMemoryManager.myParticipantInfo == null) {
            return
        }
        // The new speaker id is stored before the view is told to resend its position unforced,
        // because sendScanPosition checks that id. If we are now the speaker, the web view also
        // gets the current document id under changeScanDocument.
        mAppMemoryManager.conferenceInfo!!.speakerId = sc.speakerId
        mView.refreshToolsList()
        mView.sendScanPosition(false)
        if (mAppMemoryManager.myParticipantInfo!!.participantId
                == mAppMemoryManager.conferenceInfo!!.speakerId) {

            // With no current document only the web message is skipped; the tools list and
            // position were already handled.
            if (mAppMemoryManager.currentDocument == null) {
                return
            }
            val map = HashMap<String, Any>()
            map["DocumentId"] = mAppMemoryManager.currentDocument!!.documentId
            WebViewUtil.getInstance(NpsApp.getInstance())
                    .send(WebRequestType.changeScanDocument.name, GsonUtil.toJsonString(map), null)
        }
    }

    /**
     * True when any applicant has the same participantId and applyType. The loop has no break, so
     * the whole list is always scanned.
     */
    private fun isContainApplicantList(participantInfo: ParticipantInfo): Boolean {
        var isContain = false
        for (info in mAppMemoryManager.applicantList) {
            if (participantInfo.participantId == info.participantId
                    && info.applyType == participantInfo.applyType)
                isContain = true
        }
        return isContain
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUpdateTheme(event: ReceiveUpdateTheme) {
        // Theme updates go straight to the view, with no state kept here.
        mView.notifyTheme()
    }

}
