/*
 * Fills the four manager fields of a MainActivity. create or the constructor stores the providers.
 * injectMembers asks each provider for a value and passes it to the matching static setter. The
 * setters can also set a single field on their own, without any provider.
 */
package com.evdazo.nps_aim.mvp.view.activity;

import com.evdazo.nps_aim.dagger2.manager.ActivityManager;
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.NetManager;
import com.evdazo.nps_aim.dagger2.manager.VideoManager;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing MainActivity by direct assignment.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Not called until injectMembers runs, so building the injector creates no managers.
   */
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<VideoManager> mVideoManagerProvider;

  private final Provider<ActivityManager> mActivityManagerProvider;

  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public MainActivity_MembersInjector(
      Provider<NetManager> mNetManagerProvider,
      Provider<VideoManager> mVideoManagerProvider,
      Provider<ActivityManager> mActivityManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mVideoManagerProvider = mVideoManagerProvider;
    this.mActivityManagerProvider = mActivityManagerProvider;
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface type.
   */
  public static MembersInjector<MainActivity> create(
      Provider<NetManager> mNetManagerProvider,
      Provider<VideoManager> mVideoManagerProvider,
      Provider<ActivityManager> mActivityManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new MainActivity_MembersInjector(mNetManagerProvider, mVideoManagerProvider, mActivityManagerProvider, mAppMemoryManagerProvider);
  }

  /**
   * Each call gets new values from get(), so injecting twice may swap in other instances unless
   * those bindings are scoped.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in order: net, video, activity, then memory. A provider that throws leaves
    // the later fields unset.
    injectMNetManager(instance, mNetManagerProvider.get());
    injectMVideoManager(instance, mVideoManagerProvider.get());
    injectMActivityManager(instance, mActivityManagerProvider.get());
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  /**
   * Each setter assigns one field directly, so that field on MainActivity can't be private.
   */
  public static void injectMNetManager(MainActivity instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }

  public static void injectMVideoManager(MainActivity instance, VideoManager mVideoManager) {
    instance.mVideoManager = mVideoManager;
  }

  public static void injectMActivityManager(MainActivity instance, ActivityManager mActivityManager) {
    instance.mActivityManager = mActivityManager;
  }

  public static void injectMAppMemoryManager(MainActivity instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
