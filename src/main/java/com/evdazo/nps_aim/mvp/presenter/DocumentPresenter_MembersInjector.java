/*
 * Fills in the NetManager and AppMemoryManager fields of an existing DocumentPresenter.
 * injectMembers pulls one value from each stored provider and writes it directly into the
 * presenter's field through the static inject methods. Those methods can also be called alone to
 * set one field, for example in a test.
 */
package com.evdazo.nps_aim.mvp.presenter;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentPresenter_MembersInjector implements MembersInjector<DocumentPresenter> {
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public DocumentPresenter_MembersInjector(
      Provider<NetManager> mNetManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  public static MembersInjector<DocumentPresenter> create(
      Provider<NetManager> mNetManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new DocumentPresenter_MembersInjector(mNetManagerProvider, mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(DocumentPresenter instance) {
    // The network manager is assigned before the memory manager, and each provider's get() runs
    // once per injection.
    injectMNetManager(instance, mNetManagerProvider.get());
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  public static void injectMNetManager(DocumentPresenter instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }

  public static void injectMAppMemoryManager(
      DocumentPresenter instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
