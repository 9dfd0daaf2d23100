/*
 * Stand-in for the maker's skin library (not to be had): it recolours the views it is given for
 * the current skin, one of comlib's ThemeType strings "default", "cloud" or "dark". The given root
 * gets the skin's background, every view below it with a plain colour background the skin's panel
 * colour (at that background's opacity), and every text view standing on such colours the skin's
 * text colour.
 */
package com.evdazo.skinlib;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    // background, panel, text: light grey and white with dark text; deep blue or near black with
    // light text
    private static final int[] DEFAULT = {0xFFF2F4F7, 0xFFFFFFFF, 0xFF212121};
    private static final int[] CLOUD = {0xFF0D2B52, 0xFF163D6E, 0xFFE6F0FF};
    private static final int[] DARK = {0xFF121212, 0xFF262626, 0xFFE0E0E0};

    private int[] mColors = DEFAULT;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /**
     * The skins are built in, so there is nothing to load.
     */
    public void init(Application application) {
    }

    /**
     * An unknown skin name falls back to the default skin.
     */
    public void changeSkin(String skin) {
        if ("cloud".equals(skin)) {
            mColors = CLOUD;
        } else if ("dark".equals(skin)) {
            mColors = DARK;
        } else {
            mColors = DEFAULT;
        }
    }

    public void injectSkin(View root) {
        root.setBackgroundColor(mColors[0]);
        apply(root, true);
    }

    /**
     * onSkin tells whether the colour behind the view is the skin's. A drawable or image background
     * (a button, an icon) is kept, and so is the text colour on it.
     */
    private void apply(View view, boolean onSkin) {
        if (view instanceof TextView && onSkin) {
            ((TextView) view).setTextColor(mColors[2]);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                Drawable background = child.getBackground();
                boolean color = background instanceof ColorDrawable;
                int alpha = color ? ((ColorDrawable) background).getAlpha() : 0;
                if (alpha != 0) {
                    // a see-through panel (over a video) stays as see-through
                    child.setBackgroundColor(alpha << 24 | mColors[1] & 0xFFFFFF);
                }
                apply(child, background == null || color && alpha == 0 ? onSkin : color);
            }
        }
    }
}
