/*
 * SideDrawer reports through this where neighbouring content should shift after each panel change.
 */
package com.evdazo.comlib.widget.drawer.side;

public interface OnSDListener {
    void onMove(float targetX);
}
