/*
 * Supplies VideoManager instances by calling VideoModule.provideVideo on each get(), and turns a
 * null result into a NullPointerException. Nothing here fills the mAppMemoryManager or
 * mActivityManager fields of the returned object.
 */
package com.evdazo.nps_aim.dagger2.module;

import com.evdazo.nps_aim.dagger2.manager.VideoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoModule_ProvideVideoFactory implements Factory<VideoManager> {
  private final VideoModule module;

  public VideoModule_ProvideVideoFactory(VideoModule module) {
    this.module = module;
  }

  @Override
  public VideoManager get() {
    return provideVideo(module);
  }

  public static VideoModule_ProvideVideoFactory create(VideoModule module) {
    return new VideoModule_ProvideVideoFactory(module);
  }

  public static VideoManager provideVideo(VideoModule module) {
    return Preconditions.checkNotNull(
        module.provideVideo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
