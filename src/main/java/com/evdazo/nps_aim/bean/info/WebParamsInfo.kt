package com.evdazo.nps_aim.bean.info

class WebParamsInfo  {
    /**
     * ParticipantId is non-null and reads as 0 when never assigned.
     */
    var ParticipantId:Int = 0
}
