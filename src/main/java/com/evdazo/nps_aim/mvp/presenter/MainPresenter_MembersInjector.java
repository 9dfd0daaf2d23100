/*
 * Fills in the seven injectable fields of an existing MainPresenter: network, download and upload
 * managers, app memory manager, priority executor, activity manager and video manager. The
 * constructor stores one provider per field. Each injectMembers call then asks every provider for
 * a value, in a fixed order, and writes it into the matching field through a static inject method.
 * Each static method sets exactly one field and can be used alone.
 */
package com.evdazo.nps_aim.mvp.presenter;

import com.evdazo.comlib.thread.PriorityExecutor;
import com.evdazo.nps_aim.dagger2.manager.ActivityManager;
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager;
import com.evdazo.nps_aim.dagger2.manager.DownManager;
import com.evdazo.nps_aim.dagger2.manager.NetManager;
import com.evdazo.nps_aim.dagger2.manager.UploadManager;
import com.evdazo.nps_aim.dagger2.manager.VideoManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<NetManager> mNetManagerProvider;

  private final Provider<DownManager> mDownManagerProvider;

  private final Provider<UploadManager> mUploadManagerProvider;

  private final Provider<AppMemoryManager> mAppMemoryManagerProvider;

  private final Provider<PriorityExecutor> mPriorityExecutorProvider;

  private final Provider<ActivityManager> mActivityManagerProvider;

  private final Provider<VideoManager> mVideoManagerProvider;

  /**
   * The parameter order here must match create() and the field order. Swapping two providers of
   * different types would not compile, but adding a field means updating the constructor, create()
   * and injectMembers together.
   */
  public MainPresenter_MembersInjector(
      Provider<NetManager> mNetManagerProvider,
      Provider<DownManager> mDownManagerProvider,
      Provider<UploadManager> mUploadManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<PriorityExecutor> mPriorityExecutorProvider,
      Provider<ActivityManager> mActivityManagerProvider,
      Provider<VideoManager> mVideoManagerProvider) {
    this.mNetManagerProvider = mNetManagerProvider;
    this.mDownManagerProvider = mDownManagerProvider;
    this.mUploadManagerProvider = mUploadManagerProvider;
    this.mAppMemoryManagerProvider = mAppMemoryManagerProvider;
    this.mPriorityExecutorProvider = mPriorityExecutorProvider;
    this.mActivityManagerProvider = mActivityManagerProvider;
    this.mVideoManagerProvider = mVideoManagerProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<NetManager> mNetManagerProvider,
      Provider<DownManager> mDownManagerProvider,
      Provider<UploadManager> mUploadManagerProvider,
      Provider<AppMemoryManager> mAppMemoryManagerProvider,
      Provider<PriorityExecutor> mPriorityExecutorProvider,
      Provider<ActivityManager> mActivityManagerProvider,
      Provider<VideoManager> mVideoManagerProvider) {
    // Passes the providers straight through, so create() behaves the same as calling the
    // constructor directly.
    return new MainPresenter_MembersInjector(
        mNetManagerProvider,
        mDownManagerProvider,
        mUploadManagerProvider,
        mAppMemoryManagerProvider,
        mPriorityExecutorProvider,
        mActivityManagerProvider,
        mVideoManagerProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // Each get() runs once per call in this order. If a provider throws, the fields after it stay
    // unset, and fields already assigned by this call keep their new values. Calling injectMembers
    // again overwrites every field with fresh provider results.
    injectMNetManager(instance, mNetManagerProvider.get());
    injectMDownManager(instance, mDownManagerProvider.get());
    injectMUploadManager(instance, mUploadManagerProvider.get());
    injectMAppMemoryManager(instance, mAppMemoryManagerProvider.get());
    injectMPriorityExecutor(instance, mPriorityExecutorProvider.get());
    injectMActivityManager(instance, mActivityManagerProvider.get());
    injectMVideoManager(instance, mVideoManagerProvider.get());
  }

  /**
   * Writes directly to the presenter's field, so the field must be visible from this package and
   * must not be final.
   */
  public static void injectMNetManager(MainPresenter instance, NetManager mNetManager) {
    instance.mNetManager = mNetManager;
  }

  public static void injectMDownManager(MainPresenter instance, DownManager mDownManager) {
    instance.mDownManager = mDownManager;
  }

  public static void injectMUploadManager(MainPresenter instance, UploadManager mUploadManager) {
    instance.mUploadManager = mUploadManager;
  }

  public static void injectMAppMemoryManager(
      MainPresenter instance, AppMemoryManager mAppMemoryManager) {
    instance.mAppMemoryManager = mAppMemoryManager;
  }

  /**
   * Stores the executor the presenter uses. Whether it is shared with other classes depends on the
   * binding behind mPriorityExecutorProvider.
   */
  public static void injectMPriorityExecutor(
      MainPresenter instance, PriorityExecutor mPriorityExecutor) {
    instance.mPriorityExecutor = mPriorityExecutor;
  }

  public static void injectMActivityManager(
      MainPresenter instance, ActivityManager mActivityManager) {
    instance.mActivityManager = mActivityManager;
  }

  /**
   * Runs last in injectMembers, so the video manager is the final field set.
   */
  public static void injectMVideoManager(MainPresenter instance, VideoManager mVideoManager) {
    instance.mVideoManager = mVideoManager;
  }
}
