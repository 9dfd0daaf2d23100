/*
 * Fragment-side counterpart of IActivityView, with the same show and dismiss loading calls.
 */
package com.evdazo.comlib.mvp;

public interface IFragmentView {
    void showLoading(String msg);
    void dismissLoading();
}
