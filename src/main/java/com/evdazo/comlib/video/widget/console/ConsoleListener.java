/*
 * Holds the callbacks that VideoConsole sends for user actions, plus a no-op base class so callers
 * override only the ones they need.
 */
package com.evdazo.comlib.video.widget.console;

public class ConsoleListener {

    /**
     * onForwardOrBackward gets a signed millisecond step, and onVideoProgress gets the seek bar
     * position in milliseconds when the drag ends. onChangeWindow gets the new minimized state,
     * and onTimerFinish fires after the console has hidden itself.
     */
    public interface OnConsoleListener {
        /**
         * 播放
         */
        void onPlay();

        /**
         * 暂停播放
         */
        void onPause();

        /**
         * 定时器结束
         */
        void onTimerFinish();

        /**
         * 切换窗口大小
         *
         * @param isMinimize
         */
        void onChangeWindow(boolean isMinimize);

        /**
         * 前进后退
         *
         * @param progress
         */
        void onForwardOrBackward(final int progress);


        /**
         * 视频拖动进度
         * @param progress
         */
        void onVideoProgress(final int progress);
    }

    /**
     * Every method is empty, so a subclass may override any subset.
     */
    public static class SimpleOnConsoleListener implements OnConsoleListener {

        @Override
        public void onPlay() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onTimerFinish() {

        }

        @Override
        public void onChangeWindow(boolean isMinimize) {

        }

        @Override
        public void onForwardOrBackward(int progress) {

        }

        @Override
        public void onVideoProgress(int progress) {

        }
    }
}
