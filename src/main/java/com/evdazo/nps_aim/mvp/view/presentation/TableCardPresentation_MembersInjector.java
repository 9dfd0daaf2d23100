/*
 * Puts an AppMemoryManager into the mAppMemoryManager field of a TableCardPresentation. The
 * injector holds a Dagger Provider from construction or create, and injectMembers pulls a value
 * from it once the target object exists. The static setter does the same assignment with a value
 * the caller already has.
 */
package com.evdazo.nps_aim.mvp.view.presentation;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TableCardPresentation_MembersInjector implements MembersInjector<TableCardPresentation> {
  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public TableCardPresentation_MembersInjector(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  public static MembersInjector<TableCardPresentation> create(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new TableCardPresentation_MembersInjector(mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(TableCardPresentation instance) {
    // A fresh get runs on every injectMembers call, so whether each presentation shares one
    // manager depends on the provider's scope.
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  public static void injectMAppMemoryManager(
      TableCardPresentation instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
