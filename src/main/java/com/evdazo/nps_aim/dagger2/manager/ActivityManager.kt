/*
 * Tracks live Activities in one process-wide stack, so other code can find, count and finish them
 * without holding references itself. Each Activity must be added when created and removed when
 * destroyed, or lookups will see stale or missing entries. The newest entry counts as the current
 * Activity, and class lookups match only the exact runtime class.
 */
package com.evdazo.nps_aim.dagger2.manager

import android.app.Activity

import java.util.Stack

/**
 * Activity 资源管理器[栈]，可对Activity资源进行集中管理
 */
class ActivityManager private constructor() {

    private var mActivityStack: Stack<Activity> = Stack()

    companion object {
        // PUBLICATION mode may run the initializer on several threads at once but keeps only the
        // first result, so every caller shares one manager.
        val instance: ActivityManager by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
            ActivityManager()
        }
    }

    /**
     * 添加进资源管理器中
     */
    fun addActivity(activity: Activity) {
        mActivityStack.add(activity)
    }

    /**
     * 从资源管理器中移除（Activity 销毁时）
     */
    fun removeActivity(activity: Activity) {
        mActivityStack.remove(activity)
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    val currentActivity: Activity
        get() = mActivityStack.lastElement()

    // Java-style accessor, as VideoManager and MainPresenter call it.
    @JvmName("currentActivityGetter") fun getCurrentActivity() = currentActivity

    /**
     * 获取Activity栈的大小，也就是Activity的个数
     */
    val activityCount: Int
        get() = mActivityStack.size

    fun isActivityContain(cls: Class<*>): Boolean {
        for (activity in mActivityStack) {
            if (activity.javaClass == cls) {
                return true
            }
        }
        return false
    }

    fun getActivity(cls: Class<*>): Activity? {
        for (activity in mActivityStack) {
            if (activity.javaClass == cls) {
                return activity
            }
        }
        return null
    }

    /**
     * Returns the 1-based distance from the top, or -1 if absent; with A, B and C pushed in that
     * order, C gives 1 and A gives 3.
     */
    fun search(activity: Activity): Int {
        return mActivityStack.search(activity)
    }

    /**
     * 结束当前Activity（栈中最后一个压入的）
     */
    fun finishActivity() {
        // Throws NoSuchElementException when the stack is empty, as currentActivity does.
        val activity: Activity = mActivityStack.lastElement()
        finishActivity(activity)
    }

    /**
     * 结束指定的Activity
     */
    private fun finishActivity(activity: Activity?) {
        if (activity != null) {
            mActivityStack.remove(activity)
            activity.finish()
        }
    }


    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {

        // iterate over a copy, finishActivity removes from the stack
        for (activity in ArrayList(mActivityStack)) {
            if (activity.javaClass == cls) {
                finishActivity(activity)
            }
        }

    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        // Walks from oldest to newest calling finish(), then drops every entry at once instead of
        // waiting for each Activity to remove itself.
        var i = 0
        val size = mActivityStack.size
        while (i < size) {
            if (null != mActivityStack.get(i)) {
                mActivityStack.get(i).finish()
            }
            i++
        }

        mActivityStack.clear()
    }

}
