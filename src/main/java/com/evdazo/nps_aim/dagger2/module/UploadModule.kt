/*
 * Dagger module that builds the UploadManager from the graph's OkHttpClient and the context of the
 * Application passed in, kept as one singleton per component.
 */
package com.evdazo.nps_aim.dagger2.module

import android.app.Application
import com.evdazo.nps_aim.dagger2.manager.UploadManager
import com.evdazo.nps_aim.dagger2.scoped.ApplicationContext
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class UploadModule(private val application: Application) {
    @ApplicationContext
    @Singleton
    @Provides
    fun provideUploadManager(okHttpClient: OkHttpClient): UploadManager {
        return UploadManager.getInstance(okHttpClient, application.applicationContext)
    }
}
