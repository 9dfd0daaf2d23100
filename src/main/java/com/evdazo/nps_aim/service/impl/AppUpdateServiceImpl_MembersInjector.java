/*
 * Sets the mDownManager and mAppMemoryManager fields of an AppUpdateServiceImpl from two Dagger
 * Providers. The providers are stored at construction, and injectMembers takes one value from each
 * and hands it to a static setter. Those setters can also be called directly with instances the
 * caller already holds.
 */
package com.evdazo.nps_aim.service.impl;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.DownManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppUpdateServiceImpl_MembersInjector implements MembersInjector<AppUpdateServiceImpl> {
  /**
   * Source of the DownManager. It is queried once per injectMembers call, not when the injector is
   * built.
   */
  private final Provider<DownManager> mDownManagerProvider;

  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public AppUpdateServiceImpl_MembersInjector(
      Provider<DownManager> mDownManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mDownManagerProvider = mDownManagerProvider;
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  /**
   * Takes its arguments in the same order as the constructor, download manager provider first.
   */
  public static MembersInjector<AppUpdateServiceImpl> create(
      Provider<DownManager> mDownManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new AppUpdateServiceImpl_MembersInjector(
        mDownManagerProvider, mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(AppUpdateServiceImpl instance) {
    // The download manager is assigned first. If that provider's get throws, mAppMemoryManager is
    // left unset.
    injectMDownManager(instance, mDownManagerProvider.get());
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  public static void injectMDownManager(
      AppUpdateServiceImpl instance, DownManager mDownManager) {
    instance.mDownManager = mDownManager;
  }

  public static void injectMAppMemoryManager(
      AppUpdateServiceImpl instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
