/*
 * Dagger module that creates one PriorityExecutor per singleton component for background work
 * queued by priority.
 */
package com.evdazo.nps_aim.dagger2.module

import com.evdazo.comlib.thread.PriorityExecutor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ThreadExecutorModule {
    @Singleton
    @Provides
    fun provideThreadExecutor(): PriorityExecutor {
        return PriorityExecutor(true)
    }
}
