/*
 * Service contract whose single member is the onDestroy teardown callback.
 */
package com.evdazo.comlib.mvp;

public interface IService {
    void onDestroy();
}
