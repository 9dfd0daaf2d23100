/*
 * Two comparators for ordering queued tasks. Both put lower Priority ordinals first, so HIGH
 * precedes NORMAL and LOW. Ties break on SEQ: ascending for FIFO, descending for LIFO.
 */
package com.evdazo.comlib.thread;

import java.util.Comparator;

/**
 * 线程池队列规则；
 */
public class QueuePolicy {
    // 先进先出规则；
    static final Comparator<Runnable> FIFO = (r1, r2) -> {
        // 判断是否属于指定的类型；
        if (r1 instanceof PriorityRunnable && r2 instanceof PriorityRunnable) {
            // 比较优先级
            PriorityRunnable ent1 = (PriorityRunnable) r1;
            PriorityRunnable ent2 = (PriorityRunnable) r2;

            // Example: HIGH (0) against LOW (2) gives -2, so the HIGH task sorts first.
            int result = ent1.priority.ordinal() - ent2.priority.ordinal();
            if (result == 0) {
                return (int) (ent1.SEQ - ent2.SEQ);
            }
            return result;
        }
        else{
            // Tasks that are not PriorityRunnable compare as equal.
            return  0;
        }
    };

    // 后进先出规则；
    static final Comparator<Runnable> LIFO = (r1, r2) -> {
        // 判断是否属于指定的类型；
        if(r1 instanceof PriorityRunnable && r2 instanceof PriorityRunnable){
            // 比较优先级
            PriorityRunnable ent1 = (PriorityRunnable) r1;
            PriorityRunnable ent2 = (PriorityRunnable) r2;

            int result = ent1.priority.ordinal() - ent2.priority.ordinal();
            if (result == 0) {
                // Operands are reversed: at equal priority, SEQ 5 against SEQ 3 gives -2, so the
                // later task comes first.
                return (int) (ent2.SEQ - ent1.SEQ);
            }
            return result;
        }
        else{
            return  0;
        }

    };
}
