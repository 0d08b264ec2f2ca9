/*
 * Serializable box of four Ints; only top and height can be reassigned after construction.
 */
package com.gm.scan.counts.bean

import java.io.Serializable

data class LocationResponse (
        var top:Int,
        val left:Int,
        val width:Int,
        var height:Int
): Serializable
