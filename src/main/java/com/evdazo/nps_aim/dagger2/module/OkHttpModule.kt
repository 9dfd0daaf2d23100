/*
 * Provides one client whose certificate trust comes from the platform's default store, wrapped in
 * an SSLContext of the configured protocol. Every user of the client shares its connect, read and
 * ping timings.
 */
package com.evdazo.nps_aim.dagger2.module

import android.content.Context
import dagger.Module
import dagger.Provides
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * The one OkHttpClient shared by the WebSocket (NetManager), the downloads (DownManager) and the
 * upload (UploadManager). Secure connections use the given SSL protocol, e.g. "TLS".
 */
@Module
class OkHttpModule(context: Context, private val protocol: String) {

    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        // Only the first manager is used, and the cast throws if it isn't an X509 manager.
        val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
        val sslContext = SSLContext.getInstance(protocol)
        // Null key managers present no client certificate, and the null randomness argument picks
        // the default source.
        sslContext.init(null, arrayOf(trustManager), null)
        return OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build()
    }
}
