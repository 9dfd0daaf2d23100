/*
 * A mutable property reference bound to one DocumentFragment that reads and writes its mPresenter
 * directly. Setting a value that is not a DocumentContract.Presenter throws ClassCastException.
 */
package com.evdazo.nps_aim.mvp.view.fragment

import com.evdazo.nps_aim.mvp.contract.DocumentContract
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ChangeDocumentPresenterReference(fragment: DocumentFragment) : MutablePropertyReference0Impl(
    fragment,
    DocumentFragment::class.java,
    "mPresenter",
    "getMPresenter()Lcom/evdazo/nps_aim/mvp/contract/DocumentContract\$Presenter;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as DocumentFragment).mPresenter
    }

    override fun set(value: Any?) {
        (this.receiver as DocumentFragment).mPresenter = value as DocumentContract.Presenter
    }
}
