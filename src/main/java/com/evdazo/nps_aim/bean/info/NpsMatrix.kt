package com.evdazo.nps_aim.bean.info

/**
 * 矩阵
 */
class NpsMatrix {
    /**
     * The defaults (0,0) to (1,1) describe the whole unit area.
     */
    var LTX = 0.0//左上x
    var LTY = 0.0//左上y
    var RBX = 1.0//右下x
    var RBY = 1.0//右下y

    override fun toString(): String {
        return "LTX是$LTX-LTY是$LTY-RBX是$RBX-RBY是$RBY"
    }

    /**
     * Combines all four corners with multiplier 31, in the order LTX, LTY, RBX, RBY.
     */
    override fun hashCode(): Int {
        return ((LTX.hashCode() * 31 + LTY.hashCode()) * 31 + RBX.hashCode()) * 31 + RBY.hashCode()
    }
}
