/*
 * Callback with one method, which asks the owner to close the video popup.
 */
package com.evdazo.comlib.video.base;

public interface OnVideoListener {
    /**
     * 关闭弹窗
     */
    void dismiss();
}
