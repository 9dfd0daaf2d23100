/*
 * Activity-side view contract for showing a loading state with a message and hiding it.
 */
package com.evdazo.comlib.mvp;

public interface IActivityView {
    void showLoading(String msg);
    void dismissLoading();
}
