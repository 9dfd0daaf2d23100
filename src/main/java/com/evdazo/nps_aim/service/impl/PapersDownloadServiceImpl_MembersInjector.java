/*
 * Sets the mAppMemoryManager and mDownManager fields of a PapersDownloadServiceImpl from two
 * Dagger Providers. injectMembers fetches one value from each and routes it through a static
 * setter, which callers may also use directly. Unlike AppUpdateServiceImpl_MembersInjector and
 * H5UpdateServiceImpl_MembersInjector, the memory manager comes first here.
 */
package com.evdazo.nps_aim.service.impl;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.DownManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PapersDownloadServiceImpl_MembersInjector implements MembersInjector<PapersDownloadServiceImpl> {
  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  private final Provider<DownManager> mDownManagerProvider;

  /**
   * The memory manager provider is the first parameter here and in create. Swapping the two
   * providers will not compile, because their generic types differ.
   */
  public PapersDownloadServiceImpl_MembersInjector(
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<DownManager> mDownManagerProvider) {
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
    this.mDownManagerProvider = mDownManagerProvider;
  }

  public static MembersInjector<PapersDownloadServiceImpl> create(
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<DownManager> mDownManagerProvider) {
    return new PapersDownloadServiceImpl_MembersInjector(
        mAppMemoryManagerProvider, mDownManagerProvider);
  }

  @Override
  public void injectMembers(PapersDownloadServiceImpl instance) {
    // The memory manager is assigned before the download manager. If that provider's get throws,
    // mDownManager stays unset.
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
    injectMDownManager(instance, mDownManagerProvider.get());
  }

  public static void injectMAppMemoryManager(
      PapersDownloadServiceImpl instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }

  public static void injectMDownManager(
      PapersDownloadServiceImpl instance, DownManager mDownManager) {
    instance.mDownManager = mDownManager;
  }
}
