/*
 * Sets the mNetManager and mAppMemoryManager fields of a PermissionServiceImpl from two Dagger
 * Providers held since construction. injectMembers pulls one value from each and hands it to a
 * static setter. The setters can also be called directly with instances already in hand.
 */
package com.evdazo.nps_aim.service.impl;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.NetManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionServiceImpl_MembersInjector implements MembersInjector<PermissionServiceImpl> {
  /**
   * Asked for a NetManager on every injectMembers call.
   */
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public PermissionServiceImpl_MembersInjector(
      Provider<NetManager> mNetManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  /**
   * Parameters follow the constructor's order, network manager provider first.
   */
  public static MembersInjector<PermissionServiceImpl> create(
      Provider<NetManager> mNetManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new PermissionServiceImpl_MembersInjector(
        mNetManagerProvider, mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(PermissionServiceImpl instance) {
    // The network manager is written before the memory manager. If that provider's get throws,
    // mAppMemoryManager is left unset.
    injectMNetManager(instance, mNetManagerProvider.get());
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  public static void injectMNetManager(
      PermissionServiceImpl instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }

  public static void injectMAppMemoryManager(
      PermissionServiceImpl instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
