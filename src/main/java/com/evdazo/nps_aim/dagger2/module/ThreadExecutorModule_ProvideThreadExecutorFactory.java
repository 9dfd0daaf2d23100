/*
 * Supplies the PriorityExecutor by calling ThreadExecutorModule.provideThreadExecutor on each
 * get(). This factory holds no state beyond the module, so sharing a single executor depends on
 * how it is scoped where it is bound. A null result fails with a NullPointerException.
 */
package com.evdazo.nps_aim.dagger2.module;

import com.evdazo.comlib.thread.PriorityExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreadExecutorModule_ProvideThreadExecutorFactory
    implements Factory<PriorityExecutor> {
  private final ThreadExecutorModule module;

  public ThreadExecutorModule_ProvideThreadExecutorFactory(ThreadExecutorModule module) {
    this.module = module;
  }

  @Override
  public PriorityExecutor get() {
    return provideThreadExecutor(module);
  }

  public static ThreadExecutorModule_ProvideThreadExecutorFactory create(
      ThreadExecutorModule module) {
    return new ThreadExecutorModule_ProvideThreadExecutorFactory(module);
  }

  public static PriorityExecutor provideThreadExecutor(ThreadExecutorModule module) {
    return Preconditions.checkNotNull(
        module.provideThreadExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
