/*
 * Fills the mDownManager and mAppMemoryManager fields of an H5UpdateServiceImpl from two Dagger
 * Providers kept since construction. injectMembers fetches one value from each provider and passes
 * it to the matching static setter. The setters can also be used on their own with ready
 * instances.
 */
package com.evdazo.nps_aim.service.impl;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.DownManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class H5UpdateServiceImpl_MembersInjector implements MembersInjector<H5UpdateServiceImpl> {
  /**
   * Asked for a DownManager each time injectMembers runs.
   */
  private final Provider<DownManager> mDownManagerProvider;

  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public H5UpdateServiceImpl_MembersInjector(
      Provider<DownManager> mDownManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mDownManagerProvider = mDownManagerProvider;
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  /**
   * Argument order matches the constructor: download manager provider, then memory manager
   * provider.
   */
  public static MembersInjector<H5UpdateServiceImpl> create(
      Provider<DownManager> mDownManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new H5UpdateServiceImpl_MembersInjector(
        mDownManagerProvider, mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(H5UpdateServiceImpl instance) {
    // The two fields are set in sequence. If the first get throws, the second field stays
    // unassigned.
    injectMDownManager(instance, mDownManagerProvider.get());
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  public static void injectMDownManager(
      H5UpdateServiceImpl instance, DownManager mDownManager) {
    instance.mDownManager = mDownManager;
  }

  public static void injectMAppMemoryManager(
      H5UpdateServiceImpl instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
