/*
 * Supplies DownManager from NetModule, so NetModule and DownModule each expose a binding of this
 * type. Each get() takes an OkHttpClient from the provider, passes it to
 * NetModule.provideDownManager, and fails with a NullPointerException if the module returns null.
 */
package com.evdazo.nps_aim.dagger2.module;

import com.evdazo.nps_aim.dagger2.manager.DownManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideDownManagerFactory implements Factory<DownManager> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideDownManagerFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DownManager get() {
    // The client is fetched on every call, so repeated get() calls reuse or rebuild it according
    // to that provider's scoping.
    return provideDownManager(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideDownManagerFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideDownManagerFactory(module, okHttpClientProvider);
  }

  public static DownManager provideDownManager(NetModule module, OkHttpClient client) {
    return Preconditions.checkNotNull(
        module.provideDownManager(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
