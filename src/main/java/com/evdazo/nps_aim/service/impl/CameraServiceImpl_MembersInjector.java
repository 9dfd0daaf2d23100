/*
 * Assigns the mAppMemoryManager field of a CameraServiceImpl from a Dagger Provider when
 * injectMembers is called. The static setter does the same with a value the caller supplies.
 */
package com.evdazo.nps_aim.service.impl;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraServiceImpl_MembersInjector implements MembersInjector<CameraServiceImpl> {
  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public CameraServiceImpl_MembersInjector(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  public static MembersInjector<CameraServiceImpl> create(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new CameraServiceImpl_MembersInjector(mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(CameraServiceImpl instance) {
    // The value is requested only at injection time, so building the injector never touches the
    // provider.
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  public static void injectMAppMemoryManager(
      CameraServiceImpl instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
