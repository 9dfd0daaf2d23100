/*
 * Rectangle given by its top-left and bottom-right corners. A new instance spans 0,0 to 1,1 until
 * Gson overwrites the values.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * 矩阵
 */
class NpsMatrix {
    @SerializedName("LTX") var ltx = 0.0//左上x
    @SerializedName("LTY") var lty = 0.0//左上y
    @SerializedName("RBX") var rbx = 1.0//右下x
    @SerializedName("RBY") var rby = 1.0//右下y

    override fun toString(): String {
        return "LTX是$ltx-LTY是$lty-RBX是$rbx-RBY是$rby"
    }

    /**
     * Folds the four hashes with the factor 31 in the order LTX, LTY, RBX, RBY, so swapping the
     * corners gives a different hash.
     */
    override fun hashCode(): Int {
        return ((ltx.hashCode() * 31 + lty.hashCode()) * 31 + rbx.hashCode()) * 31 + rby.hashCode()
    }
}
