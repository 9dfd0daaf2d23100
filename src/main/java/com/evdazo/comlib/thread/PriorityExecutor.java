package com.evdazo.comlib.thread;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 优先级线程池：所有线程都忙时，等待的任务按 QueuePolicy 排序（先按优先级，再按 SEQ）
 */
public class PriorityExecutor extends ThreadPoolExecutor {
    /**
     * 核心线程数
     */
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * 空闲线程存活时间（秒）
     */
    private static final long KEEP_ALIVE_SECONDS = 30L;
    /**
     * 初始队列容量（队列无界）
     */
    private static final int INITIAL_QUEUE_CAPACITY = 16;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "PriorityExecutor#" + mCount.getAndIncrement());
        }
    };

    /**
     * @param fifo true：同优先级先进先出；false：同优先级后进先出
     */
    public PriorityExecutor(boolean fifo) {
        // The queue is unbounded, so the pool never grows past its core size.
        super(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(INITIAL_QUEUE_CAPACITY, fifo ? QueuePolicy.FIFO : QueuePolicy.LIFO),
                THREAD_FACTORY);
        // Idle threads end after the keep-alive time and are made again on the next task.
        allowCoreThreadTimeOut(true);
    }
}
