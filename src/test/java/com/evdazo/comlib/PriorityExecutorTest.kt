/*
 * Checks the order in which PriorityExecutor runs queued PriorityRunnables. The order helper first
 * holds one more worker than there are processors with blocking HIGH tasks, so nothing queued can
 * start. It then queues the tasks under test, narrows the pool to one worker and releases the
 * blockers, so the queue drains one task at a time into the ran list.
 */
package com.evdazo.comlib

import com.evdazo.comlib.thread.Priority
import com.evdazo.comlib.thread.PriorityExecutor
import com.evdazo.comlib.thread.PriorityRunnable
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PriorityExecutorTest {

    /** Fills every worker with a blocked task, queues [queued], then lets the queue drain. */
    private fun order(fifo: Boolean, queued: List<Pair<Priority, String>>): List<String> {
        val executor = PriorityExecutor(fifo)
        val release = CountDownLatch(1)
        // The started latch waits for every blocker to be running, so each one occupies its own
        // worker before any task under test is queued.
        val workers = Runtime.getRuntime().availableProcessors() + 1
        val started = CountDownLatch(workers)
        repeat(workers) {
            executor.execute(PriorityRunnable(Priority.HIGH) { started.countDown(); release.await() })
        }
        assertTrue(started.await(5, TimeUnit.SECONDS))
        val ran = Collections.synchronizedList(mutableListOf<String>())
        val done = CountDownLatch(queued.size)
        // Each queued task records its name and counts down done, so the test waits for exactly
        // queued.size tasks to run.
        queued.forEach { (priority, name) -> executor.execute(PriorityRunnable(priority) { ran.add(name); done.countDown() }) }
        // one worker takes the queue in order
        executor.corePoolSize = 1
        // The core size is lowered before the maximum, so both are one by the time the blockers
        // are released and a single worker is left to take the queue.
        executor.maximumPoolSize = 1
        release.countDown()
        assertTrue(done.await(5, TimeUnit.SECONDS))
        executor.shutdown()
        return ran
    }

    @Test
    fun higherPriorityRunsFirstAndEqualPriorityInItsQueueOrder() {
        val queued = listOf(Priority.LOW to "low1", Priority.NORMAL to "normal", Priority.HIGH to "high1",
            Priority.LOW to "low2", Priority.HIGH to "high2")
        // With fifo true, tasks of equal priority keep their submission order: high1 runs before
        // high2, and low1 before low2. With fifo false, the line below expects that order reversed
        // within each priority.
        assertEquals(listOf("high1", "high2", "normal", "low1", "low2"), order(true, queued))
        assertEquals(listOf("high2", "high1", "normal", "low2", "low1"), order(false, queued))
    }
}
