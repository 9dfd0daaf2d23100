/*
 * Dagger module that binds the shared VideoManager instance as a singleton of its component.
 */
package com.evdazo.nps_aim.dagger2.module

import com.evdazo.nps_aim.dagger2.manager.VideoManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * 视频
 */
@Module
class VideoModule {
    @Singleton
    @Provides
    fun provideVideo(): VideoManager {
        return VideoManager.instance
    }
}
