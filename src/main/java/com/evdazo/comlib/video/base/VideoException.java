/*
 * Unchecked exception for video failures. Each constructor passes its message and cause straight
 * to RuntimeException.
 */
package com.evdazo.comlib.video.base;

public class VideoException extends RuntimeException {

    public VideoException() {
        super();
    }

    public VideoException(String detailMessage) {
        super(detailMessage);
    }

    public VideoException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public VideoException(Throwable throwable) {
        super(throwable);
    }

}
