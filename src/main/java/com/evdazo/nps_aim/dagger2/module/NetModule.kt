/*
 * Dagger module that builds both the network manager and the download manager from the shared
 * OkHttpClient and the context of the Application passed to the constructor, each kept as a
 * singleton of its component.
 */
package com.evdazo.nps_aim.dagger2.module

import android.app.Application
import com.evdazo.nps_aim.dagger2.manager.DownManager
import com.evdazo.nps_aim.dagger2.manager.NetManager
import com.evdazo.nps_aim.dagger2.scoped.ApplicationContext
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class NetModule(private val application: Application) {
    @ApplicationContext
    @Singleton
    @Provides
    fun provideNetManager(okHttpClient: OkHttpClient): NetManager {
        return NetManager.getInstance(okHttpClient, application.applicationContext)
    }

    /**
     * This binds the same annotated DownManager as DownModule does, so a component should install
     * only one of these two modules.
     */
    @ApplicationContext
    @Singleton
    @Provides
    fun provideDownManager(okHttpClient: OkHttpClient): DownManager {
        return DownManager.getInstance(okHttpClient, application.applicationContext)
    }
}
