/*
 * Injects two fields of a DocumentFragment, first the memory manager and then the video manager.
 * It asks each stored provider for a value and passes it to the matching static setter. Providers
 * are not called until injectMembers runs.
 */
package com.evdazo.nps_aim.mvp.view.fragment;

import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.VideoManager;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing DocumentFragment by direct assignment.
 */
public final class DocumentFragment_MembersInjector implements MembersInjector<DocumentFragment> {
  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  private final Provider<VideoManager> mVideoManagerProvider;

  public DocumentFragment_MembersInjector(
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<VideoManager> mVideoManagerProvider) {
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
    this.mVideoManagerProvider = mVideoManagerProvider;
  }

  /**
   * Equivalent to the constructor, but returns the MembersInjector interface.
   */
  public static MembersInjector<DocumentFragment> create(
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<VideoManager> mVideoManagerProvider) {
    return new DocumentFragment_MembersInjector(mAppMemoryManagerProvider, mVideoManagerProvider);
  }

  @Override
  public void injectMembers(DocumentFragment instance) {
    // If the first provider throws, the video manager is never set.
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
    injectMVideoManager(instance, mVideoManagerProvider.get());
  }

  public static void injectMAppMemoryManager(DocumentFragment instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }

  /**
   * Static, so one field can be assigned without going through the providers.
   */
  public static void injectMVideoManager(DocumentFragment instance, VideoManager mVideoManager) {
    instance.mVideoManager = mVideoManager;
  }
}
