package com.evdazo.comlib.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册工具（默认总线），重复注册、未注册时注销均不做处理
 */
public class EventBusUtil {

    /**
     * 注册订阅者；订阅者须含 @Subscribe 方法
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销订阅者
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
