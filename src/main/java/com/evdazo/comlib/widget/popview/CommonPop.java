/*
 * Builds a PopupWindow from a Builder that holds the content view and the outside-touch flag.
 * create hands the builder to the private constructor, which copies both values once. Changing the
 * Builder afterwards does not affect a window it has already made.
 */
package com.evdazo.comlib.widget.popview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用弹出窗口，由 Builder 构建
 */
public class CommonPop extends PopupWindow {

    /**
     * Width and height both wrap the content view's measured size.
     */
    private CommonPop(Context context, Builder builder) {
        super(context);
        setContentView(builder.bView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background lets the content view draw its own shape.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copied from the builder, so it is true unless setOutsideTouchable(false) was called
        // before create.
        setOutsideTouchable(builder.bOutsideTouchable);
    }

    public static class Builder {
        private final Context bContext;
        private View bView;
        /**
         * Stays true when the builder's setter is never called.
         */
        private boolean bOutsideTouchable = true;

        public Builder(Context context) {
            this.bContext = context;
        }

        /**
         * @param view 窗口内容
         */
        public Builder setView(View view) {
            this.bView = view;
            return this;
        }

        /**
         * @param outsideTouchable 点击窗口外部是否关闭
         */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.bOutsideTouchable = outsideTouchable;
            return this;
        }

        public CommonPop create() {
            return new CommonPop(bContext, this);
        }
    }
}
