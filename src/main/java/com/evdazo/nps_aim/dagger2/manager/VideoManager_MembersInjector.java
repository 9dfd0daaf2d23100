/*
 * Fills in the two injectable fields of a VideoManager that has already been constructed. Each
 * injectMembers call takes one AppMemoryManager and one ActivityManager from the stored providers
 * and assigns them directly to the instance's fields. The static inject methods set a single field
 * without building an injector.
 */
package com.evdazo.nps_aim.dagger2.manager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoManager_MembersInjector implements MembersInjector<VideoManager> {
  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  private final Provider<ActivityManager> mActivityManagerProvider;

  public VideoManager_MembersInjector(
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<ActivityManager> mActivityManagerProvider) {
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
    this.mActivityManagerProvider = mActivityManagerProvider;
  }

  public static MembersInjector<VideoManager> create(
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<ActivityManager> mActivityManagerProvider) {
    return new VideoManager_MembersInjector(mAppMemoryManagerProvider, mActivityManagerProvider);
  }

  @Override
  public void injectMembers(VideoManager instance) {
    // The providers are queried on every injection, so whether instances are shared depends on
    // their scoping. The memory manager is always set before the activity manager.
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
    injectMActivityManager(instance, mActivityManagerProvider.get());
  }

  public static void injectMAppMemoryManager(
      VideoManager instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }

  public static void injectMActivityManager(
      VideoManager instance, ActivityManager mActivityManager) {
    instance.mActivityManager = mActivityManager;
  }
}
