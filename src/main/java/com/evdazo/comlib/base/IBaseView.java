package com.evdazo.comlib.base;

import android.util.AttributeSet;

/**
 * Custom views: init inflates and finds the children, retrieveAttributes reads the XML attributes.
 */
public interface IBaseView {
    /**
     * 初始化
     */
    void init();

    /**
     * 获取自定义参数
     *
     * @param attrs 属性集
     */
    void retrieveAttributes(AttributeSet attrs);
}
