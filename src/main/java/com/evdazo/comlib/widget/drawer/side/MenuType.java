/*
 * Lists the panels a SideDrawer can open, each paired with the title text shown for it; NONE means
 * closed.
 */
package com.evdazo.comlib.widget.drawer.side;

import java.io.Serializable;

public enum MenuType implements Serializable {

    NONE(""),

    TOOLS("工具栏"),

    THUMBNAILS("预览"),

    FILES("资料列表"),

    TAGS("标注人");

    private String name;

    MenuType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
