package com.evdazo.comlib.widget.message;

/**
 * @describe : 消息窗口类型
 */
public enum MessageType {
    /**
     * 系统消息
     */
    SYSTEM,
    /**
     * 聊天消息
     */
    CHAT
}
