package com.evdazo.nps_aim.bean.info

/**
 * PageNumber and DocumentId default to 0; Matrix stays null until set.
 */
class ClientPosition {
    /**
     * 当前页位置
     */
    var PageNumber: Int = 0
    /**
     * 当前文档ID
     */
    var DocumentId: Int = 0
    /**
     * 当前位置
     */
    var Matrix: NpsMatrix? = null
}
