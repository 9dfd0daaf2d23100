/*
 * Injects one AppMemoryManager into a MenuToolsAdapter. injectMembers fetches a value from the
 * stored provider and passes it to the static setter, which assigns the field.
 */
package com.evdazo.nps_aim.mvp.view.adapter;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing MenuToolsAdapter by direct assignment.
 */
public final class MenuToolsAdapter_MembersInjector implements MembersInjector<MenuToolsAdapter> {
  /**
   * Held until injection, and get() is called once for each injectMembers call.
   */
  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public MenuToolsAdapter_MembersInjector(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  public static MembersInjector<MenuToolsAdapter> create(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new MenuToolsAdapter_MembersInjector(mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(MenuToolsAdapter instance) {
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  /**
   * Can be called on its own to set the field without any provider.
   */
  public static void injectMAppMemoryManager(MenuToolsAdapter instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
