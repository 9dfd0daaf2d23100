/*
 * Supplies NetManager instances from NetModule, each built around an OkHttpClient taken from the
 * injected provider. get() resolves the client and delegates to the static provideNetManager,
 * which checks the module's result and throws a NullPointerException with the message below if it
 * is null.
 */
package com.evdazo.nps_aim.dagger2.module;

import com.evdazo.nps_aim.dagger2.manager.NetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideNetManagerFactory implements Factory<NetManager> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideNetManagerFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NetManager get() {
    // The client is obtained before the module runs, so a failure in the client provider surfaces
    // here before NetModule is invoked.
    return provideNetManager(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideNetManagerFactory create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideNetManagerFactory(module, okHttpClientProvider);
  }

  public static NetManager provideNetManager(NetModule module, OkHttpClient client) {
    return Preconditions.checkNotNull(
        module.provideNetManager(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
