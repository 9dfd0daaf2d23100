/*
 * Dagger module that builds the DownManager from the graph's OkHttpClient and the context of the
 * Application given to the constructor, so the module has to be created with that Application.
 */
package com.evdazo.nps_aim.dagger2.module

import android.app.Application
import com.evdazo.nps_aim.dagger2.manager.DownManager
import com.evdazo.nps_aim.dagger2.scoped.ApplicationContext
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * 下载
 */
@Module
class DownModule(private val application: Application) {
    @ApplicationContext
    @Singleton
    @Provides
    fun provideDownManager(okHttpClient: OkHttpClient): DownManager {
        return DownManager.getInstance(okHttpClient, application.applicationContext)
    }
}
