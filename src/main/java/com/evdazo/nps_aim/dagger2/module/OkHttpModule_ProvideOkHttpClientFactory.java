/*
 * Supplies OkHttpClient instances by calling OkHttpModule.provideOkHttpClient on each get(). A
 * null client is rejected with a NullPointerException before the network, download and upload
 * factories that take an OkHttpClient provider can use it.
 */
package com.evdazo.nps_aim.dagger2.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  public OkHttpModule_ProvideOkHttpClientFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static OkHttpModule_ProvideOkHttpClientFactory create(OkHttpModule module) {
    return new OkHttpModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpModule module) {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
