/*
 * Builds DownManager instances from DownModule, passing in an OkHttpClient taken from the injected
 * provider. get() resolves the client first, then hands the module and client to the static
 * provideDownManager, which rejects a null result with a NullPointerException. Callers that
 * already hold a client can call the static method directly.
 */
package com.evdazo.nps_aim.dagger2.module;

import com.evdazo.nps_aim.dagger2.manager.DownManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DownModule_ProvideDownManagerFactory implements Factory<DownManager> {
  private final DownModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DownModule_ProvideDownManagerFactory(
      DownModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DownManager get() {
    return provideDownManager(module, okHttpClientProvider.get());
  }

  public static DownModule_ProvideDownManagerFactory create(
      DownModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new DownModule_ProvideDownManagerFactory(module, okHttpClientProvider);
  }

  public static DownManager provideDownManager(DownModule module, OkHttpClient client) {
    return Preconditions.checkNotNull(
        module.provideDownManager(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
