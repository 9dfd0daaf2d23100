package com.evdazo.nps_aim.open

/**
 * Later calls return the first instance and ignore their arg. If creator throws, instance stays
 * null and the next call retries.
 */
open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    // [arg]形参，用于有参初始化时传入参数
    fun getInstance(arg: A): T {
        // 如果 instance 已经不为 null，说明已经初始化完成
        // 不需要进行后续处理
        val i = instance
        // Lock-free fast path; relies on @Volatile so a published instance is fully visible.
        if (i != null) return i

        synchronized(this) {
            // instance 可能已经被另一个线程赋值
            // 因此此处再判断一遍
            // 若 instance 还为 null，则证明当前线程为首次初始化 instance
            val ii = instance
            if (ii != null) {
                return ii
            }
            // 执行 creator 的 invoke() 获取 instance，随后释放 creator
            return creator!!.invoke(arg).also {
                instance = it
                creator = null
            }
        }
    }
}
