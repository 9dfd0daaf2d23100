package com.evdazo.comlib.thread;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 带优先级的任务；SEQ 为创建顺序号，同优先级时 QueuePolicy 按它排序
 */
public class PriorityRunnable implements Runnable {
    /**
     * 顺序号种子
     */
    private static final AtomicLong SEQ_SEED = new AtomicLong(0);

    /**
     * 优先级
     */
    public final Priority priority;
    /**
     * 创建顺序号，越早创建越小
     */
    public final long SEQ;
    /**
     * 实际执行的任务
     */
    private final Runnable runnable;

    public PriorityRunnable(Priority priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
        this.SEQ = SEQ_SEED.getAndIncrement();
    }

    @Override
    public void run() {
        runnable.run();
    }
}
