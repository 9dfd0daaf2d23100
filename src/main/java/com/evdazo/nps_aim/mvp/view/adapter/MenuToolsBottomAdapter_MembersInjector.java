/*
 * Injects the AppMemoryManager field of a MenuToolsBottomAdapter. The provider given to create or
 * the constructor is asked for a value each time injectMembers runs, and the static setter stores
 * it.
 */
package com.evdazo.nps_aim.mvp.view.adapter;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing MenuToolsBottomAdapter by direct assignment.
 */
public final class MenuToolsBottomAdapter_MembersInjector implements MembersInjector<MenuToolsBottomAdapter> {
  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public MenuToolsBottomAdapter_MembersInjector(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  public static MembersInjector<MenuToolsBottomAdapter> create(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new MenuToolsBottomAdapter_MembersInjector(mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(MenuToolsBottomAdapter instance) {
    // If the provider throws, the field keeps its old value.
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the adapter's field must be visible from this package.
   */
  public static void injectMAppMemoryManager(MenuToolsBottomAdapter instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
