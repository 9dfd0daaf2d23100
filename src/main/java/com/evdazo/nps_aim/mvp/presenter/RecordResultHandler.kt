/*
 * Receives each finished recording file. It restarts recording when the view still wants it on but
 * the recorder has stopped. It then queues the file's upload on the presenter's priority executor
 * at NORMAL priority, tagged with the tick count read before any restart.
 */
package com.evdazo.nps_aim.mvp.presenter

import com.evdazo.comlib.thread.Priority
import com.evdazo.comlib.thread.PriorityRunnable
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.recorderlib.recorder.RecordHelper
import com.evdazo.recorderlib.recorder.listener.RecordResultListener
import java.io.File

internal class RecordResultHandler(private val presenter: MainPresenter) : RecordResultListener {
  override fun onResult(file: File) {
    LogUtil.i(NpsApp.getInstance(), "录音状态 : ${presenter.mRecordManager!!.state}")
    // The ticks of this recording, read before a restart resets the count.
    val timerCount = presenter.mCurrentTimerCount
    //录音应开启但已停止时重新开始录音
    if (presenter.mView.getRecorderStatus() && presenter.mRecordManager!!.state != RecordHelper.RecordState.RECORDING) {
      LogUtil.i(NpsApp.getInstance(), "达到上传时间间隔，重启录音")
      // The restart comes before the upload is queued, so a new recording can begin while this
      // file is still waiting to upload.
      presenter.startRecorder()
    }
    // The upload runs on the executor rather than in this callback. Both file and timerCount are
    // captured by the lambda, so later changes to the presenter's count do not affect this upload.
    presenter.mPriorityExecutor.execute(PriorityRunnable(Priority.NORMAL, Runnable { presenter.uploadRecorderFile(file, timerCount) }))
  }
}
