/*
 * Builds one shared instance each of eight app-wide objects (an HTTP client and the network,
 * download, upload, memory, activity, video and executor managers) and writes them into the fields
 * of activities, presenters, fragments, adapters and services on request. The Builder collects
 * module objects, requires three of them and supplies defaults for the rest, then passes them to
 * the private constructor, which wires every provider once in initialize. Each provider runs its
 * module method only on the first get(), and later inject calls reuse that object. Callers get a
 * component from builder().build() and then pass each object to the matching inject overload.
 */
package com.evdazo.nps_aim.dagger2.component;

import com.evdazo.comlib.thread.PriorityExecutor;
import com.evdazo.nps_aim.dagger2.manager.ActivityManager;
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.DownManager;
import com.evdazo.nps_aim.dagger2.manager.NetManager;
import com.evdazo.nps_aim.dagger2.manager.UploadManager;
import com.evdazo.nps_aim.dagger2.manager.VideoManager;
import com.evdazo.nps_aim.dagger2.manager.VideoManager_MembersInjector;
import com.evdazo.nps_aim.dagger2.module.ActivityModule;
import com.evdazo.nps_aim.dagger2.module.ActivityModule_ProvideActivityControllerFactory;
import com.evdazo.nps_aim.dagger2.module.AppMemoryModule;
import com.evdazo.nps_aim.dagger2.module.AppMemoryModule_ProvideAppMemoryFactory;
import com.evdazo.nps_aim.dagger2.module.NetModule;
import com.evdazo.nps_aim.dagger2.module.NetModule_ProvideDownManagerFactory;
import com.evdazo.nps_aim.dagger2.module.NetModule_ProvideNetManagerFactory;
import com.evdazo.nps_aim.dagger2.module.OkHttpModule;
import com.evdazo.nps_aim.dagger2.module.OkHttpModule_ProvideOkHttpClientFactory;
import com.evdazo.nps_aim.dagger2.module.ThreadExecutorModule;
import com.evdazo.nps_aim.dagger2.module.ThreadExecutorModule_ProvideThreadExecutorFactory;
import com.evdazo.nps_aim.dagger2.module.UploadModule;
import com.evdazo.nps_aim.dagger2.module.UploadModule_ProvideUploadManagerFactory;
import com.evdazo.nps_aim.dagger2.module.VideoModule;
import com.evdazo.nps_aim.dagger2.module.VideoModule_ProvideVideoFactory;
import com.evdazo.nps_aim.mvp.presenter.DocumentPresenter;
import com.evdazo.nps_aim.mvp.presenter.DocumentPresenter_MembersInjector;
import com.evdazo.nps_aim.mvp.presenter.MainPresenter;
import com.evdazo.nps_aim.mvp.presenter.MainPresenter_MembersInjector;
import com.evdazo.nps_aim.mvp.view.activity.MainActivity;
import com.evdazo.nps_aim.mvp.view.activity.MainActivity_MembersInjector;
import com.evdazo.nps_aim.mvp.view.adapter.MenuToolsAdapter;
import com.evdazo.nps_aim.mvp.view.adapter.MenuToolsAdapter_MembersInjector;
import com.evdazo.nps_aim.mvp.view.adapter.MenuToolsBottomAdapter;
import com.evdazo.nps_aim.mvp.view.adapter.MenuToolsBottomAdapter_MembersInjector;
import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment;
import com.evdazo.nps_aim.mvp.view.fragment.DocumentFragment_MembersInjector;
import com.evdazo.nps_aim.mvp.view.fragment.TakePhotoFragment;
import com.evdazo.nps_aim.mvp.view.fragment.WebContainerFragment;
import com.evdazo.nps_aim.mvp.view.fragment.WebContainerFragment_MembersInjector;
import com.evdazo.nps_aim.mvp.view.presentation.TableCardPresentation;
import com.evdazo.nps_aim.mvp.view.presentation.TableCardPresentation_MembersInjector;
import com.evdazo.nps_aim.service.impl.AppUpdateServiceImpl;
import com.evdazo.nps_aim.service.impl.AppUpdateServiceImpl_MembersInjector;
import com.evdazo.nps_aim.service.impl.CameraServiceImpl;
import com.evdazo.nps_aim.service.impl.CameraServiceImpl_MembersInjector;
import com.evdazo.nps_aim.service.impl.H5UpdateServiceImpl;
import com.evdazo.nps_aim.service.impl.H5UpdateServiceImpl_MembersInjector;
import com.evdazo.nps_aim.service.impl.PapersDownloadServiceImpl;
import com.evdazo.nps_aim.service.impl.PapersDownloadServiceImpl_MembersInjector;
import com.evdazo.nps_aim.service.impl.PapersImageServiceImpl;
import com.evdazo.nps_aim.service.impl.PapersImageServiceImpl_MembersInjector;
import com.evdazo.nps_aim.service.impl.PermissionServiceImpl;
import com.evdazo.nps_aim.service.impl.PermissionServiceImpl_MembersInjector;
import com.evdazo.nps_aim.service.impl.ReconnectServiceImpl;
import com.evdazo.nps_aim.service.impl.ReconnectServiceImpl_MembersInjector;
import com.evdazo.nps_aim.web.DataProviderService;
import com.evdazo.nps_aim.web.JavaScriptService;
import com.evdazo.nps_aim.web.JavaScriptService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements AppComponent. All of its state lives in the eight provider fields, which are set once
 * during construction and never reassigned.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * The net, download and upload providers all receive this provider, so after first use those
     * three managers are built around the same OkHttpClient instance.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<NetManager> provideNetManagerProvider;

    private Provider<DownManager> provideDownManagerProvider;

    private Provider<AppMemoryManager> provideAppMemoryProvider;

    private Provider<ActivityManager> provideActivityControllerProvider;

    /**
     * Gives the single UploadManager instance to MainPresenter; no other target here receives it.
     */
    private Provider<UploadManager> provideUploadManagerProvider;

    /**
     * Supplies the single PriorityExecutor that is handed to MainPresenter, PapersImageServiceImpl
     * and JavaScriptService.
     */
    private Provider<PriorityExecutor> provideThreadExecutorProvider;

    private Provider<VideoManager> provideVideoProvider;

    /**
     * Only Builder.build() can call this, and it has already checked or defaulted every module, so
     * none of these arguments is null.
     */
    private DaggerAppComponent(NetModule netModuleParam, OkHttpModule okHttpModuleParam,
            AppMemoryModule appMemoryModuleParam, ActivityModule activityModuleParam,
            UploadModule uploadModuleParam, ThreadExecutorModule threadExecutorModuleParam,
            VideoModule videoModuleParam) {

        initialize(netModuleParam, okHttpModuleParam, appMemoryModuleParam, activityModuleParam,
                uploadModuleParam, threadExecutorModuleParam, videoModuleParam);
    }

    /**
     * Returns a fresh Builder. Each component built this way caches its own objects, so two
     * components never share managers.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wraps every module factory in DoubleCheck.provider. That wrapper creates the value on the
     * first get() under a lock and returns the same object on every later call, even from several
     * threads. Nothing is constructed here; creation waits until an inject method first asks for
     * it.
     */
    private void initialize(final NetModule netModuleParam, final OkHttpModule okHttpModuleParam,
            final AppMemoryModule appMemoryModuleParam,
            final ActivityModule activityModuleParam, final UploadModule uploadModuleParam,
            final ThreadExecutorModule threadExecutorModuleParam,
            final VideoModule videoModuleParam) {

        // None of the first three providers takes another provider as input, so their order among
        // themselves does not matter.
        this.provideActivityControllerProvider =
                DoubleCheck.provider(
                        ActivityModule_ProvideActivityControllerFactory.create(activityModuleParam));

        this.provideAppMemoryProvider =
                DoubleCheck.provider(
                        AppMemoryModule_ProvideAppMemoryFactory.create(appMemoryModuleParam));

        this.provideVideoProvider = DoubleCheck.provider(VideoModule_ProvideVideoFactory.create(
                videoModuleParam));

        // This must be assigned before the three providers below. Their factories capture the
        // current value of this field, so moving it after them would hand them null, and they
        // would fail on their first get().
        this.provideOkHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpModule_ProvideOkHttpClientFactory.create(okHttpModuleParam));

        // NetManager and DownManager come from the same NetModule but are separate bindings, each
        // cached on its own. Both receive the client provider rather than a built client.
        this.provideNetManagerProvider =
                DoubleCheck.provider(
                        NetModule_ProvideNetManagerFactory.create(netModuleParam,
                                this.provideOkHttpClientProvider));

        this.provideDownManagerProvider =
                DoubleCheck.provider(
                        NetModule_ProvideDownManagerFactory.create(netModuleParam,
                                this.provideOkHttpClientProvider));

        // UploadManager comes from its own module but shares the same client provider as the two
        // network managers above.
        this.provideUploadManagerProvider =
                DoubleCheck.provider(
                        UploadModule_ProvideUploadManagerFactory.create(uploadModuleParam,
                                this.provideOkHttpClientProvider));

        this.provideThreadExecutorProvider =
                DoubleCheck.provider(ThreadExecutorModule_ProvideThreadExecutorFactory.create(
                        threadExecutorModuleParam));
    }

    /**
     * Each public inject overload hands off to a private method that sets that type's fields. The
     * instance those methods return is ignored here.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    /**
     * The body is empty, so this call sets no fields on the fragment and causes no provider to
     * create anything.
     */
    @Override
    public void inject(TakePhotoFragment takePhotoFragment) {

    }

    @Override
    public void inject(MainPresenter mainPresenter) {
        injectMainPresenter(mainPresenter);
    }

    /**
     * Likewise sets nothing on the service and triggers no provider.
     */
    @Override
    public void inject(DataProviderService dataProviderService) {

    }

    @Override
    public void inject(WebContainerFragment webContainerFragment) {
        injectWebContainerFragment(webContainerFragment);
    }

    @Override
    public void inject(DocumentFragment documentFragment) {
        injectDocumentFragment(documentFragment);
    }

    @Override
    public void inject(DocumentPresenter documentPresenter) {
        injectDocumentPresenter(documentPresenter);
    }

    @Override
    public void inject(TableCardPresentation tableCardPresentation) {
        injectTableCardPresentation(tableCardPresentation);
    }

    @Override
    public void inject(ReconnectServiceImpl reconnectService) {
        injectReconnectServiceImpl(reconnectService);
    }

    @Override
    public void inject(AppUpdateServiceImpl appUpdateService) {
        injectAppUpdateServiceImpl(appUpdateService);
    }

    @Override
    public void inject(H5UpdateServiceImpl h5UpdateService) {
        injectH5UpdateServiceImpl(h5UpdateService);
    }

    @Override
    public void inject(PermissionServiceImpl permissionService) {
        injectPermissionServiceImpl(permissionService);
    }

    @Override
    public void inject(PapersDownloadServiceImpl papersDownloadService) {
        injectPapersDownloadServiceImpl(papersDownloadService);
    }

    @Override
    public void inject(PapersImageServiceImpl papersImageService) {
        injectPapersImageServiceImpl(papersImageService);
    }

    @Override
    public void inject(CameraServiceImpl cameraService) {
        injectCameraServiceImpl(cameraService);
    }

    @Override
    public void inject(JavaScriptService javaScriptService) {
        injectJavaScriptService(javaScriptService);
    }

    @Override
    public void inject(MenuToolsAdapter menuToolsAdapter) {
        injectMenuToolsAdapter(menuToolsAdapter);
    }

    @Override
    public void inject(MenuToolsBottomAdapter menuToolsBottomAdapter) {
        injectMenuToolsBottomAdapter(menuToolsBottomAdapter);
    }

    /**
     * Fills in whatever VideoManager the caller passes. Nothing in this class ties that object to
     * the one held by provideVideoProvider.
     */
    @Override
    public void inject(VideoManager videoManager) {
        injectVideoManager(videoManager);
    }

    /**
     * Calls get() on four providers. Suppose MainActivity is injected first and MainPresenter
     * second. The presenter then receives the very same NetManager, AppMemoryManager,
     * ActivityManager and VideoManager objects as the activity, and only DownManager,
     * UploadManager and PriorityExecutor are created new.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivity_MembersInjector.injectMActivityManager(instance,
                provideActivityControllerProvider.get());
        MainActivity_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        MainActivity_MembersInjector.injectMVideoManager(instance, provideVideoProvider.get());
        MainActivity_MembersInjector.injectMNetManager(instance, provideNetManagerProvider.get());
        return instance;
    }

    /**
     * Receives seven bindings, every one except the raw OkHttpClient. That is the widest set of
     * any target; JavaScriptService comes next with five.
     */
    private MainPresenter injectMainPresenter(MainPresenter instance) {
        MainPresenter_MembersInjector.injectMNetManager(instance, provideNetManagerProvider.get());
        MainPresenter_MembersInjector.injectMDownManager(instance, provideDownManagerProvider.get());
        MainPresenter_MembersInjector.injectMUploadManager(instance,
                provideUploadManagerProvider.get());
        MainPresenter_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        MainPresenter_MembersInjector.injectMPriorityExecutor(instance,
                provideThreadExecutorProvider.get());
        MainPresenter_MembersInjector.injectMActivityManager(instance,
                provideActivityControllerProvider.get());
        MainPresenter_MembersInjector.injectMVideoManager(instance, provideVideoProvider.get());
        return instance;
    }

    /**
     * Only the AppMemoryManager is set. The memory factory takes no client provider, so injecting
     * this fragment alone never touches provideOkHttpClientProvider.
     */
    private WebContainerFragment injectWebContainerFragment(WebContainerFragment instance) {
        WebContainerFragment_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    /**
     * The VideoManager set here is the same cached object that MainActivity, MainPresenter and
     * JavaScriptService receive.
     */
    private DocumentFragment injectDocumentFragment(DocumentFragment instance) {
        DocumentFragment_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        DocumentFragment_MembersInjector.injectMVideoManager(instance,
                provideVideoProvider.get());
        return instance;
    }

    /**
     * This is the same NetManager object that MainPresenter, ReconnectServiceImpl,
     * PermissionServiceImpl and JavaScriptService receive, so any state held in it is shared by
     * all of them.
     */
    private DocumentPresenter injectDocumentPresenter(DocumentPresenter instance) {
        DocumentPresenter_MembersInjector.injectMNetManager(instance,
                provideNetManagerProvider.get());
        DocumentPresenter_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    private TableCardPresentation injectTableCardPresentation(TableCardPresentation instance) {
        TableCardPresentation_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    /**
     * Gets the shared NetManager and AppMemoryManager. Neither depends on the download or upload
     * providers, so those stay untouched if nothing else has requested them.
     */
    private ReconnectServiceImpl injectReconnectServiceImpl(ReconnectServiceImpl instance) {
        ReconnectServiceImpl_MembersInjector.injectMNetManager(instance,
                provideNetManagerProvider.get());
        ReconnectServiceImpl_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    /**
     * AppUpdateServiceImpl, H5UpdateServiceImpl, PapersDownloadServiceImpl and MainPresenter all
     * receive this one DownManager instance.
     */
    private AppUpdateServiceImpl injectAppUpdateServiceImpl(AppUpdateServiceImpl instance) {
        AppUpdateServiceImpl_MembersInjector.injectMDownManager(instance,
                provideDownManagerProvider.get());
        AppUpdateServiceImpl_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    private H5UpdateServiceImpl injectH5UpdateServiceImpl(H5UpdateServiceImpl instance) {
        H5UpdateServiceImpl_MembersInjector.injectMDownManager(instance,
                provideDownManagerProvider.get());
        H5UpdateServiceImpl_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    /**
     * Like ReconnectServiceImpl, this receives exactly the NetManager and the AppMemoryManager.
     */
    private PermissionServiceImpl injectPermissionServiceImpl(PermissionServiceImpl instance) {
        PermissionServiceImpl_MembersInjector.injectMNetManager(instance,
                provideNetManagerProvider.get());
        PermissionServiceImpl_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    private PapersDownloadServiceImpl injectPapersDownloadServiceImpl(
            PapersDownloadServiceImpl instance) {
        PapersDownloadServiceImpl_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        PapersDownloadServiceImpl_MembersInjector.injectMDownManager(instance,
                provideDownManagerProvider.get());
        return instance;
    }

    /**
     * Only the executor is set. Unlike every other service in this component, this one receives no
     * AppMemoryManager.
     */
    private PapersImageServiceImpl injectPapersImageServiceImpl(PapersImageServiceImpl instance) {
        PapersImageServiceImpl_MembersInjector.injectMPriorityExecutor(instance,
                provideThreadExecutorProvider.get());
        return instance;
    }

    private CameraServiceImpl injectCameraServiceImpl(CameraServiceImpl instance) {
        CameraServiceImpl_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    /**
     * Gets five managers, all the same instances that MainPresenter holds. A JavaScriptService
     * injected before any presenter will therefore be the one that creates them.
     */
    private JavaScriptService injectJavaScriptService(JavaScriptService instance) {
        JavaScriptService_MembersInjector.injectMNetManager(instance,
                provideNetManagerProvider.get());
        JavaScriptService_MembersInjector.injectMActivityManager(instance,
                provideActivityControllerProvider.get());
        JavaScriptService_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        JavaScriptService_MembersInjector.injectMPriorityExecutor(instance,
                provideThreadExecutorProvider.get());
        JavaScriptService_MembersInjector.injectMVideoManager(instance,
                provideVideoProvider.get());
        return instance;
    }

    /**
     * The two menu adapters, the camera service and TableCardPresentation each receive only the
     * shared AppMemoryManager.
     */
    private MenuToolsAdapter injectMenuToolsAdapter(MenuToolsAdapter instance) {
        MenuToolsAdapter_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    private MenuToolsBottomAdapter injectMenuToolsBottomAdapter(MenuToolsBottomAdapter instance) {
        MenuToolsBottomAdapter_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        return instance;
    }

    /**
     * Sets two managers on the given VideoManager. Neither the memory factory nor the activity
     * factory takes the video provider as input, so this never calls provideVideoProvider.
     */
    private VideoManager injectVideoManager(VideoManager instance) {
        VideoManager_MembersInjector.injectMAppMemoryManager(instance,
                provideAppMemoryProvider.get());
        VideoManager_MembersInjector.injectMActivityManager(instance,
                provideActivityControllerProvider.get());
        return instance;
    }

    /**
     * Collects module objects before build(). Each setter rejects null at once through
     * Preconditions.checkNotNull, which throws NullPointerException. Calling the same setter twice
     * keeps the last module passed.
     */
    public static final class Builder {
        private NetModule netModule;
        private OkHttpModule okHttpModule;
        private AppMemoryModule appMemoryModule;
        private ActivityModule activityModule;
        private UploadModule uploadModule;
        private ThreadExecutorModule threadExecutorModule;

        private VideoModule videoModule;

        private Builder() {
        }

        public Builder netModule(NetModule netModule) {
            this.netModule = Preconditions.checkNotNull(netModule);
            return this;
        }

        public Builder okHttpModule(OkHttpModule okHttpModule) {
            this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
            return this;
        }

        public Builder appMemoryModule(AppMemoryModule appMemoryModule) {
            this.appMemoryModule = Preconditions.checkNotNull(appMemoryModule);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder uploadModule(UploadModule uploadModule) {
            this.uploadModule = Preconditions.checkNotNull(uploadModule);
            return this;
        }

        public Builder threadExecutorModule(ThreadExecutorModule threadExecutorModule) {
            this.threadExecutorModule = Preconditions.checkNotNull(threadExecutorModule);
            return this;
        }

        public Builder videoModule(VideoModule videoModule) {
            this.videoModule = Preconditions.checkNotNull(videoModule);
            return this;
        }

        /**
         * Three modules are required and four fall back to new instances. For example,
         * builder().netModule(n).okHttpModule(o).uploadModule(u).build() succeeds with default
         * AppMemory, Activity, ThreadExecutor and Video modules. Leaving out uploadModule makes
         * its check throw IllegalStateException naming UploadModule.
         */
        public AppComponent build() {
            // The required checks run in order, so if several modules are missing, the exception
            // names NetModule first, then OkHttpModule, then UploadModule.
            Preconditions.checkBuilderRequirement(netModule, NetModule.class);
            Preconditions.checkBuilderRequirement(okHttpModule, OkHttpModule.class);
            // Defaults are written back into the Builder's fields. A second build() on the same
            // Builder reuses these module objects but still makes a new component with new cached
            // instances.
            if (appMemoryModule == null) {
                this.appMemoryModule = new AppMemoryModule();
            }
            if (this.activityModule == null) {
                this.activityModule = new ActivityModule();
            }
            Preconditions.checkBuilderRequirement(uploadModule, UploadModule.class);

            if (this.threadExecutorModule == null) {
                this.threadExecutorModule = new ThreadExecutorModule();
            }

            if (this.videoModule == null) {
                this.videoModule = new VideoModule();
            }

            // A new component is returned on every call, so repeated build() calls on one Builder
            // never share provider caches.
            return new DaggerAppComponent(netModule, okHttpModule, appMemoryModule,
                    activityModule, uploadModule, threadExecutorModule, videoModule);
        }
    }
}
