package com.evdazo.nps_aim.bean.enums

/**
 * 升降台控制命令类型 (ReceiveLifterControl.Command)
 */
enum class LifterControlType(val code: Int) {
    Other(0),       //其他
    PowerOn(1),     //开机
    PowerOff(2),    //关机
    PowerRestart(3),//重启
    LiftUp(4),      //上升
    LiftDown(5),    //下降
    LiftStop(6)     //停止
}
