/*
 * Dagger module that binds the shared ActivityManager instance as a singleton of its component.
 */
package com.evdazo.nps_aim.dagger2.module

import com.evdazo.nps_aim.dagger2.manager.ActivityManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Activity管理
 */
@Module
class ActivityModule {
    @Singleton
    @Provides
    fun provideActivityController(): ActivityManager {
        return ActivityManager.instance
    }
}
