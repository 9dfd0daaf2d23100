/*
 * Dagger uses this injector to fill five manager and executor fields on an existing
 * JavaScriptService from the providers it was built with. A caller obtains it through create, and
 * each injectMembers call pulls one value from every provider and writes it through the static
 * inject methods. The static methods can also set a single field without an injector.
 */
package com.evdazo.nps_aim.web;

import com.evdazo.comlib.thread.PriorityExecutor;
import com.evdazo.nps_aim.dagger2.manager.ActivityManager;
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.NetManager;
import com.evdazo.nps_aim.dagger2.manager.VideoManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JavaScriptService_MembersInjector implements MembersInjector<JavaScriptService> {
  /**
   * Every injectMembers call asks each provider again, so the provider's own scoping decides
   * whether instances share one dependency or get separate ones.
   */
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<ActivityManager> mActivityManagerProvider;

  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  private final Provider<PriorityExecutor> mPriorityExecutorProvider;

  private final Provider<VideoManager> mVideoManagerProvider;

  public JavaScriptService_MembersInjector(
      Provider<NetManager> mNetManagerProvider,
      Provider<ActivityManager> mActivityManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<PriorityExecutor> mPriorityExecutorProvider,
      Provider<VideoManager> mVideoManagerProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mActivityManagerProvider = mActivityManagerProvider;
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
    this.mPriorityExecutorProvider = mPriorityExecutorProvider;
    this.mVideoManagerProvider = mVideoManagerProvider;
  }

  public static MembersInjector<JavaScriptService> create(
      Provider<NetManager> mNetManagerProvider,
      Provider<ActivityManager> mActivityManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<PriorityExecutor> mPriorityExecutorProvider,
      Provider<VideoManager> mVideoManagerProvider) {
    // Each Provider argument has a distinct type parameter, so a swapped argument fails to compile
    // rather than filling the wrong field.
    return new JavaScriptService_MembersInjector(
        mNetManagerProvider,
        mActivityManagerProvider,
        mAppMemoryManagerProvider,
        mPriorityExecutorProvider,
        mVideoManagerProvider);
  }

  @Override
  public void injectMembers(JavaScriptService instance) {
    // Fields are set in the order shown, so if a provider's get throws, the fields before it are
    // already set and those after it keep their old values.
    injectMNetManager(instance, mNetManagerProvider.get());
    injectMActivityManager(instance, mActivityManagerProvider.get());
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
    injectMPriorityExecutor(instance, mPriorityExecutorProvider.get());
    injectMVideoManager(instance, mVideoManagerProvider.get());
  }

  /**
   * The field is assigned directly, so it must be visible from this package, and any value passed
   * in, including null, is stored as given.
   */
  public static void injectMNetManager(JavaScriptService instance,
      NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }

  public static void injectMActivityManager(JavaScriptService instance,
      ActivityManager mActivityManager) {
    instance.mActivityManager = mActivityManager;
  }

  public static void injectMAppMemoryManager(JavaScriptService instance,
      AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }

  public static void injectMPriorityExecutor(JavaScriptService instance,
      PriorityExecutor mPriorityExecutor) {
    instance.mPriorityExecutor = mPriorityExecutor;
  }

  public static void injectMVideoManager(JavaScriptService instance,
      VideoManager mVideoManager) {
    instance.mVideoManager = mVideoManager;
  }
}
