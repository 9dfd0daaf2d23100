/*
 * Lists the selectable themes, each tied to a lowercase string that getType() returns.
 */
package com.evdazo.comlib.constant;

public enum ThemeType {
    /**
     * 默认
     */
    DEFAULT("default"),
    /**
     * 深蓝
     */
    CLOUD("cloud"),
    /**
     * 深黑
     */
    DARK("dark");

    ThemeType(String type) {
        this.type = type;
    }

    final String type;

    public String getType() {
        return type;
    }

}
