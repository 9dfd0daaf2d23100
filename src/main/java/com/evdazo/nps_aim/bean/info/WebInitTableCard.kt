/*
 * Groups a conference name, a base address, an endpoint type, a participant and a label template,
 * and all of them are nullable.
 */
package com.evdazo.nps_aim.bean.info

class WebInitTableCard {
    var conferenceName:String? = null //会议名称
    var baseUrl:String? = null   //地址
    var endPointType:Int? = null
    var participant:ParticipantInfo? = null
    var labelTemplate:LabelTemplateInfo? = null
}
