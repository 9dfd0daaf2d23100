/*
 * Receives the tapped row's view holder from SideDrawer's thumbnail, file and tag lists.
 */
package com.evdazo.comlib.widget.drawer.side;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {

    void onItemClick(RecyclerView.ViewHolder holder);
}
