/*
 * Supplies a PapersImageServiceImpl with its PriorityExecutor by writing mPriorityExecutor from a
 * Dagger Provider when injectMembers runs. The static setter writes the same field with an
 * executor the caller passes in.
 */
package com.evdazo.nps_aim.service.impl;

import com.evdazo.comlib.thread.PriorityExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PapersImageServiceImpl_MembersInjector implements MembersInjector<PapersImageServiceImpl> {
  private final Provider<PriorityExecutor> mPriorityExecutorProvider;

  public PapersImageServiceImpl_MembersInjector(
      Provider<PriorityExecutor> mPriorityExecutorProvider) {
    this.mPriorityExecutorProvider = mPriorityExecutorProvider;
  }

  public static MembersInjector<PapersImageServiceImpl> create(
      Provider<PriorityExecutor> mPriorityExecutorProvider) {
    return new PapersImageServiceImpl_MembersInjector(mPriorityExecutorProvider);
  }

  @Override
  public void injectMembers(PapersImageServiceImpl instance) {
    // Each call takes a new value from the provider. Whether every service shares one executor
    // depends on how the provider is scoped.
    injectMPriorityExecutor(instance, mPriorityExecutorProvider.get());
  }

  public static void injectMPriorityExecutor(
      PapersImageServiceImpl instance, PriorityExecutor mPriorityExecutor) {
    instance.mPriorityExecutor = mPriorityExecutor;
  }
}
