/*
 * Presenter contract whose only member is the teardown callback onDistory.
 */
package com.evdazo.comlib.mvp;

public interface IPresenter {
    void onDistory();
}
