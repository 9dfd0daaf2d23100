/*
 * Supplies ActivityManager instances by delegating to ActivityModule.provideActivityController.
 * Both get() and the static provideActivityController pass through the same null check, so a null
 * from the module fails at once with a NullPointerException carrying the message below instead of
 * reaching an injected field.
 */
package com.evdazo.nps_aim.dagger2.module;

import com.evdazo.nps_aim.dagger2.manager.ActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityControllerFactory
    implements Factory<ActivityManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityControllerFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ActivityManager get() {
    return provideActivityController(module);
  }

  public static ActivityModule_ProvideActivityControllerFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityControllerFactory(module);
  }

  public static ActivityManager provideActivityController(ActivityModule module) {
    return Preconditions.checkNotNull(
        module.provideActivityController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
