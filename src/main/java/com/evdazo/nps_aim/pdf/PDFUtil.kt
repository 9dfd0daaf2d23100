/*
 * Decides whether a document's saved file can be opened locally. Both overloads run the same
 * checks on a path. An empty path gives false. URL-type media count as present whether or not the
 * file exists. Any other type needs the file to exist and its MD5 to equal the stored hash, which
 * is hash for media and audio files and pdfHash for every other type. The first overload reads the
 * path from the document, and the second takes it separately.
 */
package com.evdazo.nps_aim.pdf

import android.text.TextUtils
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MD5Util
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.bean.enums.DocumentType
import com.evdazo.nps_aim.bean.info.DocumentInfo
import java.io.File
import java.io.IOException

object PDFUtil {
  /**
   * Determine if the pdf file exists
   */
  @Throws(IOException::class)
  fun isHavePdfFile(documentInfo: DocumentInfo): Boolean {
    if (!documentInfo.savePath.isNullOrBlank()) {
      LogUtil.i(NpsApp.getInstance(), "打开的文档路径为：${documentInfo.savePath}")
      val file = File(documentInfo.savePath!!)
      if (file.exists()) {
        return if (documentInfo.type == DocumentType.MediaUrl.code) {
          true
        } else if (documentInfo.type == DocumentType.MediaFile.code ||
          documentInfo.type == DocumentType.AudioFile.code
        ) {
          TextUtils.equals(MD5Util.getFileMd5(file), documentInfo.hash)
        } else {
          TextUtils.equals(MD5Util.getFileMd5(file), documentInfo.pdfHash)
        }
      } else {
        return documentInfo.type == DocumentType.MediaUrl.code
      }
    }
    return false
  }

  /**
   * Determine if the pdf file exists
   */
  @Throws(IOException::class)
  fun isHavePdfFile(savePath: String?, documentInfo: DocumentInfo): Boolean {
    // Unlike the first overload, this rejects only null or empty paths, so a path of spaces
    // reaches File.
    if (!savePath.isNullOrEmpty()) {
      LogUtil.i(NpsApp.getInstance(), "极速打开的文档路径为：$savePath")
      val file = File(savePath)
      if (file.exists()) {
        return if (documentInfo.type == DocumentType.MediaUrl.code) {
          true
        } else if (documentInfo.type == DocumentType.MediaFile.code ||
          documentInfo.type == DocumentType.AudioFile.code
        ) {
          TextUtils.equals(MD5Util.getFileMd5(file), documentInfo.hash)
        } else {
          TextUtils.equals(MD5Util.getFileMd5(file), documentInfo.pdfHash)
        }
      } else {
        return documentInfo.type == DocumentType.MediaUrl.code
      }
    }
    return false
  }
}
