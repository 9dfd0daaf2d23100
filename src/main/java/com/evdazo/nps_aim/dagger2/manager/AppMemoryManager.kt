/*
 * Holds the app's shared in-memory state in one lazily created singleton: device and session
 * identity, conference, document and participant data, drawing settings, toolbar setup and
 * server-sent configuration. Each field can be read or set directly as a Kotlin property or
 * through the @JvmName-renamed accessor functions. Those functions forward to the same backing
 * field, so both routes always see the same value. Only creation of the instance is synchronized;
 * reads and writes of the fields carry no locking of their own.
 */
package com.evdazo.nps_aim.dagger2.manager

import android.graphics.Color

import com.evdazo.nps_aim.bean.info.AppVersion
import com.evdazo.nps_aim.bean.info.ClientConfigDic
import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.bean.info.ConferenceInfo
import com.evdazo.nps_aim.bean.info.ConfigInfo
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.bean.info.LabelTemplateInfo
import com.evdazo.nps_aim.bean.info.ParticipantInfo
import com.evdazo.nps_aim.bean.info.ToolBarButton
import com.evdazo.nps_aim.bean.info.UserInfo

/**
 * App运行中所使用到的内存数据
 */
class AppMemoryManager private constructor() {

    var labelTemplateInfo: LabelTemplateInfo? = null
    var deviceId: Int = 0

    var sessionId: String = ""

    var toolBarButtonList: List<ToolBarButton>? = null
    var sideToolBar: Array<String>? = null
    var bottomToolBar: Int = 0
    var clientConfigDic: ClientConfigDic? = null
    var conferenceInfo: ConferenceInfo? = null
    var currentDocument: DocumentInfo? = null
    var currentH5Version: String? = null
    /**
     * The full and visible document lists are separate objects, and their setters swap the
     * reference, so a list obtained earlier keeps its old contents.
     */
    var documentList = arrayListOf<DocumentInfo>()
    var documentVisibleList = arrayListOf<DocumentInfo>()
    var currentPosition: ClientPosition? = null
    var applicantList = arrayListOf<ParticipantInfo>()
    var isFollow = true
    var battery: Int = 0
    /**
     * Default pen colour: parseColor reads the #RRGGBB form with full alpha, giving opaque red.
     */
    var paintColor: Int = Color.parseColor("#FF0000")
    var paintSize = 2
    var markType: Int = 0
    var serverVersion: String? = null
    var participantList: List<ParticipantInfo>? = null
    var myParticipantInfo: ParticipantInfo? = null
    var userInfo: UserInfo? = null
    /**
     * The map reference never changes; its contents change only through setConfigInfos or through
     * direct edits by callers.
     */
    val configInfoMap = hashMapOf<String, String>()
    var isToScreen: Boolean = false
    var latestVersion: AppVersion? = null
    var functionSupportList: List<String>? = null
    var deviceLabel = ""
    var audioRecordTime = 0L
    var isRefreshWebView = false
    var isReconnectNet = true

    /**
     * Merges rather than replaces: an existing {a=1} with input [a=2, b=3] becomes {a=2, b=3},
     * keys missing from the input stay, and a null array changes nothing.
     */
    fun setConfigInfos(configInfos: Array<ConfigInfo>?) {
        configInfos?.forEach {
            configInfoMap[it.key] = it.value
        }
    }

    // Java-style accessors beside the properties, as most callers use them.
    @JvmName("applicantListGetter") fun getApplicantList() = applicantList
    @JvmName("audioRecordTimeGetter") fun getAudioRecordTime() = audioRecordTime
    @JvmName("batteryGetter") fun getBattery() = battery
    @JvmName("batterySetter") fun setBattery(battery: Int) { this.battery = battery }
    @JvmName("clientConfigDicGetter") fun getClientConfigDic() = clientConfigDic
    @JvmName("clientConfigDicSetter") fun setClientConfigDic(clientConfigDic: ClientConfigDic?) { this.clientConfigDic = clientConfigDic }
    @JvmName("conferenceInfoGetter") fun getConferenceInfo() = conferenceInfo
    @JvmName("conferenceInfoSetter") fun setConferenceInfo(conferenceInfo: ConferenceInfo?) { this.conferenceInfo = conferenceInfo }
    @JvmName("configInfoMapGetter") fun getConfigInfoMap() = configInfoMap
    @JvmName("currentDocumentGetter") fun getCurrentDocument() = currentDocument
    @JvmName("currentDocumentSetter") fun setCurrentDocument(currentDocument: DocumentInfo?) { this.currentDocument = currentDocument }
    @JvmName("currentPositionGetter") fun getCurrentPosition() = currentPosition
    @JvmName("documentListGetter") fun getDocumentList() = documentList
    @JvmName("documentListSetter") fun setDocumentList(documentList: ArrayList<DocumentInfo>) { this.documentList = documentList }
    @JvmName("documentVisibleListSetter") fun setDocumentVisibleList(documentVisibleList: ArrayList<DocumentInfo>) { this.documentVisibleList = documentVisibleList }
    @JvmName("followSetter") fun setFollow(isFollow: Boolean) { this.isFollow = isFollow }
    @JvmName("labelTemplateInfoSetter") fun setLabelTemplateInfo(labelTemplateInfo: LabelTemplateInfo?) { this.labelTemplateInfo = labelTemplateInfo }
    @JvmName("markTypeGetter") fun getMarkType() = markType
    @JvmName("markTypeSetter") fun setMarkType(markType: Int) { this.markType = markType }
    @JvmName("myParticipantInfoGetter") fun getMyParticipantInfo() = myParticipantInfo
    @JvmName("myParticipantInfoSetter") fun setMyParticipantInfo(myParticipantInfo: ParticipantInfo?) { this.myParticipantInfo = myParticipantInfo }
    @JvmName("participantListGetter") fun getParticipantList() = participantList
    @JvmName("participantListSetter") fun setParticipantList(participantList: List<ParticipantInfo>?) { this.participantList = participantList }
    @JvmName("sessionIdSetter") fun setSessionId(sessionId: String) { this.sessionId = sessionId }
    @JvmName("toScreenSetter") fun setToScreen(isToScreen: Boolean) { this.isToScreen = isToScreen }
    @JvmName("userInfoGetter") fun getUserInfo() = userInfo
    @JvmName("userInfoSetter") fun setUserInfo(userInfo: UserInfo?) { this.userInfo = userInfo }

    companion object {
        /**
         * SYNCHRONIZED runs the initializer at most once and makes other threads wait until it
         * finishes.
         */
        val instance: AppMemoryManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppMemoryManager()
        }

        /**
         * Lets callers write getInstance() instead of reading the instance property; it is renamed
         * for the same clash reason as the accessors.
         */
        @JvmName("instanceGetter") fun getInstance() = instance
    }

}
