/*
 * Application subclass that sets up process-wide services once at start and keeps a static handle
 * to itself. In onCreate it first publishes itself through the companion instance, then installs
 * MultiDex, MMKV and the skin framework, and builds the Dagger AppComponent from seven modules. It
 * then stores false under "is_restart", installs the crash handler and logs a startup banner with
 * the Wi-Fi IP. The MMKV write depends on MMKV.initialize having run earlier in onCreate.
 */
package com.evdazo.nps_aim

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.multidex.MultiDex
import com.tencent.mmkv.MMKV
import com.evdazo.comlib.log.CrashHandler
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.comlib.utils.WifiUtil
import com.evdazo.nps_aim.dagger2.component.AppComponent
import com.evdazo.nps_aim.dagger2.component.DaggerAppComponent
import com.evdazo.nps_aim.dagger2.module.ActivityModule
import com.evdazo.nps_aim.dagger2.module.AppMemoryModule
import com.evdazo.nps_aim.dagger2.module.NetModule
import com.evdazo.nps_aim.dagger2.module.OkHttpModule
import com.evdazo.nps_aim.dagger2.module.ThreadExecutorModule
import com.evdazo.nps_aim.dagger2.module.UploadModule
import com.evdazo.nps_aim.dagger2.module.VideoModule
import com.evdazo.skinlib.SkinManager
import kotlin.properties.Delegates

@Suppress("DEPRECATION")
class NpsApp: Application() {

    companion object {
        /**
         * Delegates.notNull makes any read before onCreate assigns it throw IllegalStateException
         * rather than return null.
         */
        var instance: NpsApp by Delegates.notNull()

        // Java-style access to the instance, as most callers write it.
        @JvmName("instanceGetter") fun getInstance() = instance

    }

    /**
     * Reading appComponent before onCreate has built this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAppComponent: AppComponent

    val appComponent: AppComponent
        get() = mAppComponent

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup step, so code reached during the later steps can already
        // use the instance.
        instance = this
        MultiDex.install(this)
        //初始化MMKV
        MMKV.initialize(this)
        //初始化皮肤框架
        SkinManager.getInstance().init(this)
        //Dagger2 的注入
        mAppComponent =
            DaggerAppComponent
                .builder()
                .okHttpModule(OkHttpModule(this, "TLS"))
                .netModule(NetModule(this))
                .uploadModule(UploadModule(this))
                .appMemoryModule(AppMemoryModule())
                .threadExecutorModule(ThreadExecutorModule())
                .activityModule(ActivityModule())
                .videoModule(VideoModule())
                .build()

        MMKVUtil.getInstance().encode("is_restart", false)

        // Replaces the JVM-wide default handler, so an uncaught exception on any thread that has
        // no handler of its own goes to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this))

        printPowerOn()

    }

    /**
     * 获取android唯一id标识
     */
    @SuppressLint("HardwareIds")
    fun getDeviceUniqueId(): String {
        // On Android 8 and later, ANDROID_ID is a hex string scoped to the app signing key and the
        // user, so it differs between apps and user profiles.
        return Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun printPowerOn() {
        LogUtil.e(this, "**********************************************************")
        LogUtil.e(this, "应用开启成功")
        val wifiUtil = WifiUtil.getInstance(this)
        LogUtil.e(this, "当前设备IP地址：${wifiUtil.connectionWifiIPAddress}")
        LogUtil.e(this, "**********************************************************")
    }
}
