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
    var documentList = arrayListOf<DocumentInfo>()
    var documentVisibleList = arrayListOf<DocumentInfo>()
    var currentPosition: ClientPosition? = null
    var applicantList = arrayListOf<ParticipantInfo>()
    var isFollow = true
    var battery: Int = 0
    var paintColor: Int = Color.parseColor("#FF0000")
    var paintSize = 2
    var markType: Int = 0
    var serverVersion: String? = null
    var participantList: List<ParticipantInfo>? = null
    var myParticipantInfo: ParticipantInfo? = null
    var userInfo: UserInfo? = null
    val configInfoMap = hashMapOf<String, String>()
    var isToScreen: Boolean = false
    var latestVersion: AppVersion? = null
    var functionSupportList: List<String>? = null
    var deviceLabel = ""
    var audioRecordTime = 0L
    var isRefreshWebView = false
    var isReconnectNet = true

    fun setConfigInfos(configInfos: Array<ConfigInfo>?) {
        configInfos?.forEach {
            // A later entry with the same key overwrites an earlier one, and keys not in the array
            // are kept. A null array changes nothing.
            configInfoMap[it.key] = it.value
        }
    }

    companion object {
        /**
         * SYNCHRONIZED creates exactly one instance, even when first accessed concurrently.
         */
        val instance: AppMemoryManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppMemoryManager()
        }
    }

}
