/*
 * Supplies AppMemoryManager instances by calling AppMemoryModule.provideAppMemory on each get().
 * Nothing is cached here, so each call returns whatever the module returns, and provideAppMemory
 * turns a null result into a NullPointerException.
 */
package com.evdazo.nps_aim.dagger2.module;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppMemoryModule_ProvideAppMemoryFactory implements Factory<AppMemoryManager> {
  private final AppMemoryModule module;

  public AppMemoryModule_ProvideAppMemoryFactory(AppMemoryModule module) {
    this.module = module;
  }

  @Override
  public AppMemoryManager get() {
    return provideAppMemory(module);
  }

  public static AppMemoryModule_ProvideAppMemoryFactory create(AppMemoryModule module) {
    return new AppMemoryModule_ProvideAppMemoryFactory(module);
  }

  public static AppMemoryManager provideAppMemory(AppMemoryModule module) {
    return Preconditions.checkNotNull(
        module.provideAppMemory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
