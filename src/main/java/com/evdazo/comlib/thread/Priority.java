package com.evdazo.comlib.thread;

/**
 * Declaration order matters: QueuePolicy compares ordinals, so HIGH sorts first.
 */
public enum Priority {
    HIGH,     // 高优先级；
    NORMAL,   // 普通优先级；
    LOW       // 低优先级；
}
