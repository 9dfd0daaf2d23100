/*
 * Runnable that removes, for each listed document, the directory holding its saved file, and skips
 * documents whose savePath is null or blank.
 */
package com.evdazo.nps_aim.mvp.presenter

import com.evdazo.comlib.utils.CacheUtil
import com.evdazo.nps_aim.bean.info.DocumentInfo
import java.io.File

/**
 * 删除不再需要的步骤文件所在目录
 */
internal class DeleteTopicDocsRunnable(private val needDelDocs: ArrayList<DocumentInfo>) : Runnable {
  override fun run() {
    needDelDocs.forEach {
      if (!it.savePath.isNullOrBlank()) {
        // This deletes the parent folder of the saved file, not only the file, so anything else
        // stored beside it is removed as well.
        CacheUtil.deleteDirectory(File(it.savePath!!).parent)
      }
    }
  }
}
