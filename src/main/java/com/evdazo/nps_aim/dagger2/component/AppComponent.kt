/*
 * Declares the single application-wide Dagger component, whose implementation Dagger generates
 * from the seven listed modules. Each inject method is a members-injection entry point: the caller
 * passes an object it created itself, and Dagger fills that object's @Inject fields and methods
 * from the module bindings. A caller must build the component once, keep it, and call inject
 * before touching any injected member, because those members stay unset until then. Because the
 * component is @Singleton, a binding with that scope yields one shared instance for as long as
 * this component instance lives.
 */
package com.evdazo.nps_aim.dagger2.component

import com.evdazo.nps_aim.dagger2.manager.VideoManager
import com.evdazo.nps_aim.dagger2.module.ActivityModule
import com.evdazo.nps_aim.dagger2.module.AppMemoryModule
import com.evdazo.nps_aim.dagger2.module.NetModule
import com.evdazo.nps_aim.dagger2.module.OkHttpModule
import com.evdazo.nps_aim.dagger2.module.ThreadExecutorModule
import com.evdazo.nps_aim.dagger2.module.UploadModule
import com.evdazo.nps_aim.dagger2.module.VideoModule
import com.evdazo.nps_aim.mvp.presenter.DocumentPresenter
import com.evdazo.nps_aim.mvp.presenter.MainPresenter
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.mvp.view.adapter.MenuToolsAdapter
import com.evdazo.nps_aim.mvp.view.adapter.MenuToolsBottomAdapter
import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment
import com.evdazo.nps_aim.mvp.view.fragment.TakePhotoFragment
import com.evdazo.nps_aim.mvp.view.fragment.WebContainerFragment
import com.evdazo.nps_aim.mvp.view.presentation.TableCardPresentation
import com.evdazo.nps_aim.service.impl.AppUpdateServiceImpl
import com.evdazo.nps_aim.service.impl.CameraServiceImpl
import com.evdazo.nps_aim.service.impl.H5UpdateServiceImpl
import com.evdazo.nps_aim.service.impl.PapersDownloadServiceImpl
import com.evdazo.nps_aim.service.impl.PapersImageServiceImpl
import com.evdazo.nps_aim.service.impl.PermissionServiceImpl
import com.evdazo.nps_aim.service.impl.ReconnectServiceImpl
import com.evdazo.nps_aim.web.DataProviderService
import com.evdazo.nps_aim.web.JavaScriptService

import dagger.Component

import javax.inject.Singleton

/**
 * 全局唯一的App组件类
 */
@Singleton
@Component(modules = [
    NetModule::class,
    OkHttpModule::class,
    AppMemoryModule::class,
    ActivityModule::class,
    UploadModule::class,
    ThreadExecutorModule::class,
    VideoModule::class
])
/**
 * Making another class injectable needs one more inject overload here, because this component
 * fills only the types it declares.
 */
interface AppComponent {

    /**
     * Dagger injects by the declared parameter type, so passing a subclass here fills only the
     * fields declared on that type and its supertypes.
     */
    fun inject(mainActivity: MainActivity)
    fun inject(mainPresenter: MainPresenter)
    fun inject(reconnectServiceImpl: ReconnectServiceImpl)
    fun inject(appUpdateServiceImpl: AppUpdateServiceImpl)
    fun inject(h5UpdateServiceImpl: H5UpdateServiceImpl)
    fun inject(cameraServiceImpl: CameraServiceImpl)
    fun inject(papersImageServiceImpl: PapersImageServiceImpl)
    fun inject(papersDownloadServiceImpl: PapersDownloadServiceImpl)
    fun inject(permissionServiceImpl: PermissionServiceImpl)
    fun inject(webContainerFragment: WebContainerFragment)
    fun inject(documentPresenter: DocumentPresenter)
    fun inject(menuToolsAdapter: MenuToolsAdapter)
    fun inject(menuToolsBottomAdapter: MenuToolsBottomAdapter)
    fun inject(dataProviderService: DataProviderService)
    fun inject(javaScriptService: JavaScriptService)
    fun inject(tableCardPresentation: TableCardPresentation)
    fun inject(documentFragment: DocumentFragment)
    fun inject(takePhotoFragment: TakePhotoFragment)
    fun inject(videoManager: VideoManager)

}
