/*
 * Dagger module that exposes the process-wide AppMemoryManager from getInstance(), held as a
 * singleton of the component.
 */
package com.evdazo.nps_aim.dagger2.module

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * 应用程序内存数据
 */
@Module
class AppMemoryModule {
    @Singleton
    @Provides
    fun provideAppMemory(): AppMemoryManager {
        return AppMemoryManager.getInstance()
    }
}
