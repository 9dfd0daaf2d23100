/*
 * Issues device-level commands: sends a string over a serial port, and powers off, reboots or sets
 * the screen size by writing a command to a su shell. serialPortCommand opens, writes to and
 * closes the port in one call, using one SerialPortController kept for the object's life, and
 * onDestroy closes it once more. Each shell method starts its own su process and returns without
 * waiting for it, so only an IOException raised while starting or writing is caught, and it is
 * only printed.
 */
package com.evdazo.nps_aim.service.impl

import android_serialport_api.SerialPortController
import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.nps_aim.service.DeviceControlService
import java.io.DataOutputStream
import java.io.IOException

class DeviceControlServiceImpl constructor(private val mActivity: BaseActivity) : DeviceControlService {
    private companion object {
        // 提权
        const val COMMAND_SU = "su"
        // 重启
        const val COMMAND_RESTART = "reboot\n"
        // 关机
        const val COMMAND_SHUTDOWN = "reboot -p\n"
        // 关机（poweroffwakeup 方式）
        const val COMMAND_SHUTDOWN_GSYC = "poweroffwakeup\n"
        // 修改屏幕分辨率
        const val COMMAND_MODIFY_WM = "wm size 1920x1080\n"
    }

    private var mSerialPortController = SerialPortController()

    override fun serialPortCommand(serialPort: String, baudRate: Int, command: String) {
        LogUtil.i(mActivity, "$serialPort 串口执行连接操作！")
        // The listener only logs the connection result; nothing here waits for it or checks it
        // before the command is sent.
        mSerialPortController.openSerialPort(serialPort, baudRate, SerialPortController.OnSerialPortListener { result ->
            LogUtil.i("串口连接返回：$result")
        })
        LogUtil.i(mActivity, "执行屏幕操作！")
        mSerialPortController.sendSerialPort(command)
        LogUtil.i(mActivity, "$serialPort 串口执行关闭操作！")
        // The port is closed after every command, so each call opens it afresh.
        mSerialPortController.closeSerialPort()
    }

    override fun shutdown() {
        LogUtil.i("执行设备关机操作！")
        try {
            // Each command is written to the stdin of a su shell, and the trailing newline submits
            // it. Closing stdin lets the shell end after it; the method does not wait for it.
            val process = Runtime.getRuntime().exec(COMMAND_SU)
            val localDataOutputStream = DataOutputStream(process.outputStream)
            localDataOutputStream.writeBytes(COMMAND_SHUTDOWN_GSYC)
            localDataOutputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun restart() {
        LogUtil.i("执行设备重启操作！")
        try {
            val process = Runtime.getRuntime().exec(COMMAND_SU)
            val localDataOutputStream = DataOutputStream(process.outputStream)
            localDataOutputStream.writeBytes(COMMAND_RESTART)
            localDataOutputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The target size is fixed by COMMAND_MODIFY_WM at 1920x1080; the method takes no size
     * argument.
     */
    override fun modifyWM() {
        LogUtil.i("执行设置屏幕分辨率！")
        try {
            val process = Runtime.getRuntime().exec(COMMAND_SU)
            val localDataOutputStream = DataOutputStream(process.outputStream)
            localDataOutputStream.writeBytes(COMMAND_MODIFY_WM)
            localDataOutputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        mSerialPortController.closeSerialPort()
    }
}
