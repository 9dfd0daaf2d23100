/*
 * Builds UploadManager instances from UploadModule, using an OkHttpClient taken from the injected
 * provider. get() resolves the client, then delegates to the static provideUploadManager, which
 * throws a NullPointerException if the module returns null.
 */
package com.evdazo.nps_aim.dagger2.module;

import com.evdazo.nps_aim.dagger2.manager.UploadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UploadModule_ProvideUploadManagerFactory implements Factory<UploadManager> {
  private final UploadModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public UploadModule_ProvideUploadManagerFactory(
      UploadModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UploadManager get() {
    // The client is fetched on each call, so this factory keeps no reference to it between calls.
    return provideUploadManager(module, okHttpClientProvider.get());
  }

  public static UploadModule_ProvideUploadManagerFactory create(
      UploadModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new UploadModule_ProvideUploadManagerFactory(module, okHttpClientProvider);
  }

  public static UploadManager provideUploadManager(UploadModule module, OkHttpClient client) {
    return Preconditions.checkNotNull(
        module.provideUploadManager(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
