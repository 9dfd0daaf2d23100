/*
 * Gives a WebContainerFragment its AppMemoryManager. injectMembers asks the stored provider for a
 * value, and the static setter assigns it to the field.
 */
package com.evdazo.nps_aim.mvp.view.fragment;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing WebContainerFragment by direct assignment.
 */
public final class WebContainerFragment_MembersInjector implements MembersInjector<WebContainerFragment> {
  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  public WebContainerFragment_MembersInjector(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    // The provider is stored here without being called.
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
  }

  /**
   * Same as calling the constructor.
   */
  public static MembersInjector<WebContainerFragment> create(
      Provider<AppMemoryManager> mAppMemoryManagerProvider) {
    return new WebContainerFragment_MembersInjector(mAppMemoryManagerProvider);
  }

  @Override
  public void injectMembers(WebContainerFragment instance) {
    // Calls get() on every injection, so injecting again may assign a different instance unless
    // the binding is scoped.
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
  }

  public static void injectMAppMemoryManager(WebContainerFragment instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }
}
