/*
 * Runnable that, if the document fragment exists, moves it to the given client position and then
 * refreshes its tools list.
 */
package com.evdazo.nps_aim.mvp.presenter

import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment

internal class RefreshDocumentRunnable(private val position: ClientPosition, private val presenter: MainPresenter) : Runnable {
  override fun run() {
    presenter.mDocumentFragment?.refreshDocumentPage(position)
    presenter.mDocumentFragment?.refreshToolsList()
  }
}
